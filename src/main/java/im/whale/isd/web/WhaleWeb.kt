/*
 * Configuration hub and entry point for the web layer: a singleton whose companion holds
 * process-wide settings and forwards menu, cookie and holder-cache calls to manager objects. These
 * settings cover the default engine, user agent, debug flag, cache limit, whitelist checker,
 * interceptor, header provider, URL replacer and tracker. init takes the Application, starts the
 * web engine, preloads WebView instances, can free them on low memory, and registers the built-in
 * JS bridge calls. createSystemWebView then draws on that preload cache. Settings are shared
 * static state, so switching engine or turning off holder caching also clears the matching cache.
 */
package im.whale.isd.web

import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.MutableContextWrapper
import android.content.res.Configuration
import android.util.Log
import im.whale.isd.web.api.web.ICheckAndReplaceLoadUrl
import im.whale.isd.web.api.web.IUrlLoadHeaderProvider
import im.whale.isd.web.api.web.IWebFragmentHolder
import im.whale.isd.web.api.web.IWebSupport
import im.whale.isd.web.api.web.IWebViewHolder
import im.whale.isd.web.api.web.WebResourceInterceptor
import im.whale.isd.web.impl.jsbridge.WhaleJsBridge
import im.whale.isd.web.impl.jsbridge.jscall.WebClosePageJsCall
import im.whale.isd.web.impl.jsbridge.jscall.WebPrefTrackJsCall
import im.whale.isd.web.impl.jsbridge.jscall.WebReadyJsCall
import im.whale.isd.web.impl.menu.IWebBottomMenuItem
import im.whale.isd.web.impl.menu.MenuActionManager
import im.whale.isd.web.impl.web.WebEngineImplManager
import im.whale.isd.web.impl.web.WebFragmentHolder
import im.whale.isd.web.impl.web.WebHolderCache
import im.whale.isd.web.impl.web.WebViewInstanceCache
import im.whale.isd.web.impl.web.system.SystemWebView

/**
 * The constructor is private, so the only instance comes from getInstance. Settings are internal
 * companion fields so other classes in the module can read them directly.
 */
class WhaleWeb private constructor(): IWebSupport {
    companion object {
        private const val TAG = "[web-sdk]"

        /**
         * 默认内核，x5 或 system
         */
        internal var defaultEngine: String = "x5"

        @JvmStatic
        fun getDefaultEngine(): String {
            return defaultEngine
        }

        /**
         * 自定义User-Agent
         */
        internal var userAgent: String? = null

        /**
         * web是否开启调试
         */
        internal var isWebDebug: Boolean = true

        /**
         * 允许最多缓存几个WebView的Holder
         */
        internal var maxHolderCacheSize: Int = 5

        /**
         * 界面close时是否需要缓存Holder，由业务方决策
         */
        internal var isNeedCachedWhenActivityFinish: Boolean = true

        /**
         * 域名白名单检测接口
         */
        internal var whiteListChecker: WebInWhiteListChecker? = null

        /**
         * 资源拦截器
         */
        internal var webResourceInterceptor: WebResourceInterceptor? = null

        /**
         * url header provider
         */
        internal var urlLoadHeaderProvider: IUrlLoadHeaderProvider? = null

        /**
         * 替换url
         */
        internal var urlReplace: ICheckAndReplaceLoadUrl? = null

        /**
         * 数据上报接口
         */
        internal var dataTracker: WebDataTracker? = null

        @JvmStatic
        fun getInstance(): WhaleWeb {
            return SingletonHolder.holder
        }

        @JvmStatic
        fun setDefaultX5Engine() {
            // Preloaded WebViews are discarded only when the engine really changes; selecting the
            // engine that is already the default keeps the cache.
            if ("x5" != defaultEngine) {
                WebViewInstanceCache.clearCache()
            }
            defaultEngine = "x5"
        }

        @JvmStatic
        fun setDefaultSystemEngine() {
            if ("system" != defaultEngine) {
                WebViewInstanceCache.clearCache()
            }
            defaultEngine = "system"
        }

        @JvmStatic
        fun setUserAgent(ua: String?) {
            userAgent = ua
        }

        @JvmStatic
        fun setDebug(isDebug: Boolean) {
            isWebDebug = isDebug
        }

        @JvmStatic
        fun setMaxWebCacheSize(size: Int): Boolean {
            // Caps the value at 64 and returns false when the cap applied. For example, 100 stores
            // 64 and returns false, while 10 stores 10 and returns true. Zero or negative values
            // are stored unchanged.
            maxHolderCacheSize = if (size > 64) 64 else size
            return size <= 64
        }

        @JvmStatic
        fun registerMenuAction(actionName: String?, action: IWebBottomMenuItem?) {
            MenuActionManager.registerMenuAction(actionName, action)
        }

        @JvmStatic
        fun removeMenuAction(actionName: String?) {
            MenuActionManager.removeMenuAction(actionName)
        }

        /**
         * Both overloads do nothing without a holder. This one passes an icon URL and no resource
         * id; the overload below passes the reverse.
         */
        @JvmStatic
        fun showBottomMenus(title: String?, iconUrl: String?, webHolder: IWebViewHolder?) {
            if (webHolder == null) {
                return
            }
            MenuActionManager.showMenus(title, iconUrl, null, webHolder)
        }

        @JvmStatic
        fun showBottomMenus(title: String?, iconRes: Int?, webHolder: IWebViewHolder?) {
            if (webHolder == null) {
                return
            }
            MenuActionManager.showMenus(title, null, iconRes, webHolder)
        }

        @JvmStatic
        fun saveCookies(host: String?, values: List<String>?) {
            WebEngineImplManager.saveCookies(host, values)
        }

        @JvmStatic
        fun setNeedCachedWhenActivityFinish(isNeedCached: Boolean?) {
            // A null argument leaves the setting untouched. Passing false also empties the holder
            // cache at once, while passing true does not bring anything back.
            if (isNeedCached != null) {
                this.isNeedCachedWhenActivityFinish = isNeedCached
                if (!isNeedCached) {
                    WebHolderCache.clear()
                }
            }
        }

        @JvmStatic
        fun checkWebHolderCacheAvailable(): Boolean {
            // True while the cache holds fewer holders than the limit. With the default limit of
            // 5, four cached holders give true and five give false.
            return WebHolderCache.getSize() < maxHolderCacheSize
        }

        @JvmStatic
        fun removeWebCacheByTag(tag: String?) {
            if (tag == null) {
                return
            }
            WebHolderCache.removeWebCache(tag)
        }

        @JvmStatic
        fun getWebCacheByTag(tag: String?): IWebViewHolder? {
            return WebHolderCache.getWebCache(tag)
        }

        @JvmStatic
        fun removeAllWebCaches() {
            WebHolderCache.clear()
        }

        @JvmStatic
        fun injectWebDataTracker(tracker: WebDataTracker?) {
            // Null is ignored, so an injected tracker cannot be removed through this method.
            // setWhiteListChecker, by contrast, accepts null.
            if (tracker == null) {
                return
            }
            dataTracker = tracker
        }

        @JvmStatic
        fun setWhiteListChecker(checker: WebInWhiteListChecker?) {
            whiteListChecker = checker
        }

        @JvmStatic
        fun setCheckAndReplaceLoadUrl(replace: ICheckAndReplaceLoadUrl?) {
            urlReplace = replace;
        }

        @JvmStatic
        internal fun trackEvent(eventName: String?, data: Map<String, Any>?) {
            // Does nothing until a tracker has been injected.
            dataTracker?.trackEvent(eventName, data)
        }

        @JvmStatic
        internal fun isInWhiteList(url: String?): Boolean {
            // With no checker set, every URL, including null, counts as whitelisted.
            return whiteListChecker?.isInWhiteList(url) ?: true
        }

        @JvmStatic
        fun setWebResourceInterceptor(
            interceptor: WebResourceInterceptor?
        ) {
            webResourceInterceptor = interceptor
        }

        @JvmStatic
        fun setUrlLoadHeaderProvider(provider: IUrlLoadHeaderProvider?) {
            urlLoadHeaderProvider = provider
        }
    }

    /**
     * The steps run in this order: engine init, WebView preload, the optional low-memory hook,
     * then JS call registration. Passing false for isLowMemoryStopCache keeps preloaded views in
     * memory under pressure. The log line reports how long the whole setup took.
     */
    fun init(application: Application, isLowMemoryStopCache: Boolean = true) {
        val start = System.currentTimeMillis()
        WebEngineImplManager.initWebEngine(application)
        WebViewInstanceCache.preloadWebView(application)
        if (isLowMemoryStopCache) {
            application.registerComponentCallbacks(object : ComponentCallbacks {
                override fun onConfigurationChanged(newConfig: Configuration) {
                }

                // 内存不足时释放预加载的WebView
                override fun onLowMemory() {
                    WebViewInstanceCache.clearCache()
                }
            })
        }
        WhaleJsBridge.registerJsCalls(
            WebReadyJsCall(), WebPrefTrackJsCall(),
            WebClosePageJsCall()
        )
        Log.d(TAG, "init cost time: ${System.currentTimeMillis() - start}")
    }

    override fun createFragmentHolder(): IWebFragmentHolder {
        return WebFragmentHolder()
    }

    override fun saveCookie(context: Context?, host: String?, cookie: String?) {
    }

    override fun saveCookies(context: Context?, cookies: Map<String, Set<String>>) {
    }

    /**
     * A cached view is reused only if it is a SystemWebView whose context is a
     * MutableContextWrapper. Every other case returns a new SystemWebView built on the given
     * context.
     */
    internal fun createSystemWebView(context: Context, needCache: Boolean = false): SystemWebView {
        val cacheWebView = WebViewInstanceCache.popWebViewInstance(context)
        // A popped instance of any other type is not returned here, and the method goes on to
        // create a new view.
        val webView = if (cacheWebView is SystemWebView) cacheWebView else null
        val applicationContext = context.applicationContext
        if (webView != null) {
            val baseContext = webView.context
            if (baseContext is MutableContextWrapper) {
                val contextWrapper = if (baseContext is MutableContextWrapper) baseContext else null
                if (contextWrapper != null) {
                    // The preloaded view was wrapped in a MutableContextWrapper, so pointing its
                    // base at the caller's context makes context-dependent work go through the
                    // current screen's context rather than the preload context.
                    contextWrapper.baseContext = context//更换新的Context
                    return webView
                }
                return if (needCache) {
                    val applicationContext = SystemWebView(MutableContextWrapper(applicationContext))
                    val contextWrapper = if (context is MutableContextWrapper) context else null
                    if (contextWrapper != null) {
                        contextWrapper.baseContext = context
                    }
                    applicationContext
                } else {
                    SystemWebView(context)
                }
            }
            return SystemWebView(context)
        }
        return SystemWebView(context)
    }

    override fun clearCookie(context: Context?) {

    }

    /**
     * Set through setWhiteListChecker and consulted by isInWhiteList with the URL being checked.
     */
    interface WebInWhiteListChecker {
        fun isInWhiteList(url: String?): Boolean
    }

    /**
     * Receives every event passed to trackEvent once injected through injectWebDataTracker.
     */
    interface WebDataTracker {
        fun trackEvent(eventName: String?, data: Map<String, Any>?)
    }

    /**
     * A Kotlin object is initialized on first access, so the WhaleWeb instance is built on the
     * first getInstance call, and later calls return that same instance.
     */
    private object SingletonHolder {
        val holder = WhaleWeb()
    }
}
