/*
 * Hosts a WhaleWeb fragment in an activity and connects it to native behaviour. onCreate reads the
 * launch intent and attaches the fragment to the container. It then wires load, URL-override,
 * config and white-list callbacks on one shared holder, and registers a JS call that closes the
 * activity. KeyboardHeightHelper reports keyboard changes, which are forwarded into the page as a
 * JavaScript callback. The poc_id extra shows or hides the native header and decides whether the
 * JS call is registered; it is also stored in the companion's shared list.
 */
package im.whale.isd.web

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import im.whale.isd.common.DataCenter
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.databinding.ActivityIsdH5WebBinding
import im.whale.isd.router.interceptor.WebWhiteList
import im.whale.isd.web.api.jsbridge.IJsCall
import im.whale.isd.web.api.jsbridge.IJsMethod
import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.IWebFragmentHolder
import im.whale.isd.web.api.web.IWebShouldOverrideUrlLoading
import im.whale.isd.web.api.web.IWebUrlLoadIntercept
import im.whale.isd.web.api.web.IWebViewHolder
import im.whale.isd.web.api.web.WebInitConfig
import im.whale.isd.web.api.web.callbacks.WebConfigChangedCallback
import im.whale.isd.web.api.web.callbacks.WebViewLoadStageListener
import im.whale.isd.web.impl.jsbridge.WhaleJsBridge
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 只需要提供web容器的
 *
 */
@WhalePage(pageName = "echo_web_page", desc = "Whale EchoWeb页面")
class ISDWebH5Activity : BActivity<ActivityIsdH5WebBinding>(), KeyboardHeightHelper.KeyboardHeightListener {


    /**
     * Created lazily on first access, which happens in initWebFragment during onCreate; the same
     * holder then serves every callback and each JavaScript evaluation.
     */
    private val webFragmentHolder: IWebFragmentHolder by lazy {
        WhaleWeb.getInstance().createFragmentHolder()
    }
    private var customTitle: String? = null
    private var customIconUrl: String? = null
    private val TAG = "==ISDWebH5Activity=="
    private var poc_id: String? = null
    private var pocId = ""

    data class Promise(
        val bar_height: Int
    )


    private lateinit var keyboardHelper: KeyboardHeightHelper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra makes toString() on the null String? return the text "null", which is
        // handled like any other value that is not "-1".
        pocId = intent.getStringExtra(POC_ID).toString()
        // The listener is set before setup() attaches the layout listener; a layout pass with no
        // listener would still flip isKeyboardVisible, and that transition would not be reported
        // again.
        keyboardHelper = KeyboardHeightHelper(this)
        keyboardHelper.setKeyboardHeightListener(this)
        keyboardHelper.setup()
        // The native header row is shown only for poc_id "-1"; every other value, including a
        // missing extra, hides it.
        if (pocId == "-1") {
            binding.llWebHead.visibility = View.VISIBLE
        } else {
            binding.llWebHead.visibility = View.GONE
        }
        // The url extra is required: a missing value throws a NullPointerException here, before
        // any fragment is created.
        val url: String = intent.getStringExtra("url")!!
        initWebFragment(url)

        binding.ivTopLeftBack.setOnClickListener {
            finish()
        }

        webFragmentHolder.setWebConfigChangedCallback(object : WebConfigChangedCallback {
            override fun onWebConfigChanged(config: WebInitConfig) {

            }

        })
        // Runs last, so it sees the pocId parsed above and the same url extra.
        registerH5Bridge()
    }


    override fun init(savedInstanceState: Bundle?) {
    }


    companion object {
        private const val EXT_ENGINE = "isd_web_engine"
        private const val EXT_ICON = "icon"
        private const val EXT_TAG = "tag"
        private const val EXT_TITLE = "name"
        private const val EXT_APP_ID = "appId"
        private const val POC_ID = "poc_id"

        /**
         * Companion properties are shared by all instances of this activity; each annotated
         * accessor is a synchronized method.
         */
        @get:Synchronized
        @set:Synchronized
        var mDialog: Dialog? = null

        @get:Synchronized
        @set:Synchronized
        var total: Int = 0

        /**
         * Only the getter is synchronized, not changes to the list's contents.
         */
        @get:Synchronized
        val procList: MutableList<String> = ArrayList()

        @get:Synchronized
        @set:Synchronized
        var isLoading: Boolean = false

        @get:Synchronized
        @set:Synchronized
        var isCancel: Boolean = false

    }


    override fun onKeyboardChanged(visible: Boolean, height: Float) {
        WhaleLogUtils.d(TAG, "==onKeyboardChanged== visible" + visible + " height" + height)
        onKeyboardStateChange(visible, height)
    }

    /**
     * The height is truncated to whole dp, so visible with 291.7 sends {isopen:true,
     * keyboardHeight:291}. If the holder has no web view yet, the event is dropped.
     */
    private fun onKeyboardStateChange(isopen: Boolean, kHeight: Float) {
        val js = "window.whaleCallbacks.onKeyboardStateChange({isopen:${isopen}, keyboardHeight:${kHeight.toInt()}})"
        val webHolder = webFragmentHolder.webHolder ?: return
        webHolder.evaluateJavascript(js, null)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }


    /**
     * Clears the shared dialog reference and detaches the container's views when this activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.e("tomas", "onDestroy: ")
        mDialog = null
        binding.isdWebContainer.removeAllViews()
    }

    /**
     * The app id travels in the config extras under whale_appfy_id, and checkAndShowBackIcon later
     * reads it back from the web view's config.
     */
    private fun initWebFragment(url: String) {
        customTitle = intent.getStringExtra(EXT_TITLE)
        val poc_id = intent.getStringExtra(POC_ID)
        Log.e("==tomas==", "initWebFragment: " + customTitle + ":::" + poc_id)
        // 解析外部参数
        val dstWebEngine = intent.getStringExtra(EXT_ENGINE) ?: WhaleWeb.getDefaultEngine()
        val appId = intent.getStringExtra(EXT_APP_ID) ?: ""
        // 设置标题，外部未传递标题时使用webView页面的title
        val finalTitle = customTitle
        // A non-empty title extra is set here, and onWebTitleGet then leaves it in place instead
        // of showing the page title.
        if (finalTitle.isNullOrEmpty().not()) {
            binding.isdWebTitle.text = finalTitle
        }
        val tag = intent.getStringExtra(EXT_TAG) ?: ""
        customIconUrl = intent.getStringExtra(EXT_ICON)
        // 处理URL和参数
        val newWebConfig = WebInitConfig.getDefault(customTitle, tag)
        newWebConfig.customIconUrl = customIconUrl
        val bundle = Bundle()
        bundle.putString("whale_appfy_id", appId)
        newWebConfig.putExtras(bundle)
        this.poc_id = intent.getStringExtra(POC_ID)
        // Only a present poc_id replaces the shared list with that single entry; without it, the
        // list keeps whatever an earlier instance left there.
        this.poc_id?.let {
            procList.clear()
            procList.add(it)
        }

        // The fragment is placed in isdWebContainer; every callback below is registered on the
        // same holder after this call.
        webFragmentHolder.initWebFragment(dstWebEngine, url, newWebConfig)
            .addToActivity(
                supportFragmentManager,
                binding.isdWebContainer.id,
                null
            )

        webFragmentHolder.addWebLoadCallback(object : WebViewLoadStageListener() {
            override fun onWebTitleGet(web: IWebViewHolder, title: String) {
                // 未在外部显式指定标题时，显示web页面的标题
                if (customTitle.isNullOrEmpty().not()) {
                    return
                }
                binding.isdWebTitle.text = title
            }

            override fun onWebVisitedHistoryUpdate(
                web: IWebViewHolder,
                url: String,
                isReload: Boolean
            ) {
                checkAndShowBackIcon()
            }

            override fun onPageFinish(web: IWebViewHolder, url: String) {
                super.onPageFinish(web, url)
                checkAndShowBackIcon()
            }

        })
        // Returning true consumes any URL that the white list intercepts and shows the notice
        // instead; returning null gives no decision from this callback.
        webFragmentHolder.setShouldInterceptUrlLoading(object : IWebShouldOverrideUrlLoading {
            override fun shouldOverrideUrlLoading(web: IWebViewHolder, url: String): Boolean? {
                if (WebWhiteList.getInstance().interceptURL(url)) {
                    webFragmentHolder.showLoadUrlNotInWhiteListNotice(url)
                    checkAndShowBackIcon()
                    return true
                }
                return null
            }

        })
        webFragmentHolder.setCanBackStateChanged(object : IWebFragmentHolder.OnCanBackStateChangedListener {
                override fun onCanBackStateChanged(canBack: Boolean) {
                }
            })
        webFragmentHolder.setWebConfigChangedCallback(object : WebConfigChangedCallback {
            override fun onWebConfigChanged(config: WebInitConfig) {

            }

        })
        // Routes the white-list notices back through the holder itself and re-runs the back-icon
        // check after showing one.
        webFragmentHolder.setUrlLoadIntercept(object : IWebUrlLoadIntercept {
            override fun showLoadUrlNotInWhiteListNotice(url: String) {
                webFragmentHolder.showLoadUrlNotInWhiteListNotice(url)
                checkAndShowBackIcon()
            }

            override fun hideLoadUrlNotInWhiteListNotice() {
                webFragmentHolder.hideLoadUrlNotInWhiteListNotice()
            }
        })
    }

    /**
     * Waits 30 ms inside lifecycleScope, so the work is cancelled along with the activity. It then
     * reads whale_appfy_id from the current web view's config extras.
     */
    private fun checkAndShowBackIcon() {
        lifecycleScope.launch {
            delay(30)
            val webViewHolder = webFragmentHolder.webHolder
            val cfg = webViewHolder?.getWebConfig()
            val bundle = cfg?.extras
            val appId = bundle?.getString("whale_appfy_id")

        }
    }




    /**
     * Kept as a field so that the same IJsCall instance is handed to WhaleJsBridge.
     */
    private var onNavigateBack: IJsCall? = null
    private fun registerH5Bridge() {
        // The onNavigateBack action closes this activity and returns false, and its result carries
        // the current DataCenter token.
        onNavigateBack = object : IJsCall {
            override fun action(): String {
                return "onNavigateBack"
            }

            override fun onAction(
                context: Context,
                web: IWebViewHolder,
                jsMethod: IJsMethod
            ): Boolean {
                finish()
                return false
            }

            override fun getResult(): JsCallResult {

                return JsCallResult.newSuccessInstance(
                    DataCenter.getInstance().token
                )
            }

        }
        val pageUrl = intent.getStringExtra("url") ?: return
        // The action is registered only when poc_id is not "-1" and the white list does not
        // intercept the page URL; for example, poc_id "7" on an allowed URL registers it.
        if (pocId != "-1" && !WebWhiteList.getInstance().interceptURL(pageUrl)) {
            WhaleJsBridge.registerJsCall(
                onNavigateBack!!
            )
        }


    }
}
