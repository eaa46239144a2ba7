/*
 * Wraps one lazily created WebFragment and forwards navigation, loading, config and listener calls
 * to it. initWebFragment attaches the fragment's holder. It first looks in WebHolderCache under
 * config.cachedTag. Otherwise it builds a new holder through WebEngineImplManager, fills the
 * fragment arguments and loads the url. DefaultFragmentAction then adds the fragment to a
 * container, at most once per tag in a given FragmentManager.
 */
package im.whale.isd.web.impl.web

import android.app.Activity
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import im.whale.isd.web.api.web.IWebFragmentHolder
import im.whale.isd.web.api.web.IWebShouldOverrideUrlLoading
import im.whale.isd.web.api.web.IWebUrlLoadIntercept
import im.whale.isd.web.api.web.IWebViewHolder
import im.whale.isd.web.api.web.WebInitConfig
import im.whale.isd.web.api.web.callbacks.WebConfigChangedCallback
import im.whale.isd.web.api.web.callbacks.WebViewLoadStageListener

class WebFragmentHolder : IWebFragmentHolder {

    /**
     * Set only by initWebFragment; it is used only to register load listeners.
     */
    private var webHolder: IWebViewHolder? = null

    /**
     * Created on first access and then kept, so every call on this holder, including repeated
     * initWebFragment calls, works on the same fragment instance.
     */
    private val webFragment: WebFragment by lazy { WebFragment() }

    override fun canGoBack(): Boolean {
        return webFragment.canGoBack()
    }

    override fun goBack() {
        webFragment.goBack()
    }

    override fun reload() {
        webFragment.reload()
    }

    override fun loadUrl(url: String?) {
        webFragment.loadUrl(url)
    }

    override fun loadUrl(url: String?, headerParams: Map<String, String>?) {
        webFragment.loadUrl(url, headerParams)
    }

    override fun initWebFragment(engineType: String?, url: String?, config: WebInitConfig?): IWebFragmentHolder.WebFragmentAction {
        // Passed to the fragment as "ext_start_time" on the new-holder path only.
        val startTime = System.currentTimeMillis()
        var cacheWeb: IWebViewHolder? = null
        // A non-null config with a known cachedTag reuses that holder as it is, unless another
        // page still uses it. On that path no arguments are set and `url` is not loaded.
        if (config != null) {
            cacheWeb = WebHolderCache.getNotUsedWebCache(config.cachedTag)
        }
        if (cacheWeb != null) {
            this.webHolder = cacheWeb

            Log.d(TAG, "Get a cached web, tag is ${config?.cachedTag ?: "NULL"}, url is ${this.webHolder?.url ?: "NULL"}")
            webFragment.webHolder = this.webHolder
        } else {
            this.webHolder = WebEngineImplManager.createHolder(engineType)

            val arguments = Bundle().apply {
                // Matches createHolder: anything other than "system", null included, is recorded
                // as "x5", so the argument always names the engine actually built.
                val webEngineType = when (engineType) {
                    "system" -> "system"
                    else -> "x5"
                }
                putString("ext_web_engine", webEngineType)
                if (config != null) {
                    // Without a config the fragment gets no "ext_web_extras" bundle.
                    putBundle("ext_web_extras", config.toBundle())
                }
                putLong("ext_start_time", startTime)
            }
            webFragment.arguments = arguments

            webFragment.webHolder = this.webHolder
            // The load is issued only after the arguments and the holder are in place on the
            // fragment.
            webFragment.loadUrl(url)
        }
        return DefaultFragmentAction(webFragment)
    }

    /**
     * Reads the fragment's holder, which is null until initWebFragment has run.
     */
    override fun getWebHolder(): IWebViewHolder? {
        return webFragment.webHolder
    }

    override fun getFragment(): Fragment {
        return webFragment
    }

    override fun getActivity(): Activity? {
        return webFragment.activity
    }

    override fun setWebFragmentConfig(config: WebInitConfig?) {
        webFragment.setWebConfig(config)
    }

    override fun showLoadUrlNotInWhiteListNotice(url: String?) {
        webFragment.showLoadUrlNotInWhiteListNotice(url)
    }

    override fun hideLoadUrlNotInWhiteListNotice() {
        webFragment.hideLoadUrlNotInWhiteListNotice()
    }

    override fun setShouldInterceptUrlLoading(shouldIntercept: IWebShouldOverrideUrlLoading?) {
        webFragment.webShouldOverrideUrlLoading = shouldIntercept
    }

    override fun setCanBackStateChanged(listener: IWebFragmentHolder.OnCanBackStateChangedListener?) {
        webFragment.canGoBackChangedListener = listener
    }

    override fun setWebConfigChangedCallback(callback: WebConfigChangedCallback?) {
        webFragment.setWebConfigChangedCallback(callback)
    }

    override fun setUrlLoadIntercept(intercept: IWebUrlLoadIntercept?) {
        webFragment.setUrlLoadIntercept(intercept)
    }

    override fun addWebLoadCallback(callback: WebViewLoadStageListener?) {
        // Before initWebFragment the holder is null, so the listener is dropped without error and
        // is not queued for later.
        callback?.let {
            this.webHolder?.addWebLoadListener(callback)
        }
    }

    class DefaultFragmentAction(private val fragment: Fragment) : IWebFragmentHolder.WebFragmentAction {

        override fun addToActivity(fragmentManager: FragmentManager, containerId: Int, tag: String?) {
            val actualTag = tag ?: DEFAULT_TAG
            // If a fragment already sits under the tag, nothing is added. For example, two holders
            // using the default tag in one FragmentManager show only the first one's fragment.
            if (fragmentManager.findFragmentByTag(actualTag) == null) {
                fragmentManager
                        .beginTransaction()
                        .add(containerId, this.fragment, actualTag)
                        .commit()
            }
        }

        companion object {
            const val DEFAULT_TAG = "isd_base_web_fragment"
        }
    }

    companion object {
        private const val TAG = "[web-frag-h]"
    }
}
