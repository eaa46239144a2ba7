/*
 * Wraps one X5WebView behind IWebViewHolder so callers never touch the engine's own types.
 * initWebView creates the view once, installs engine-level client and chrome adapters that forward
 * each event to the host IWebClient, IWebChromeClient, the stage listeners and the loading
 * callback, then replays any pending URL. Every load passes through loadUrlInner, which records
 * originUrl and lastOpenUrl and raises the shared isLoading and isNeedShowLoading flags that
 * onPageFinished later clears. File-chooser and activity-result callbacks are parked in fields
 * until the host delivers a result, which consumes them once. finishAndCacheWebView either
 * repoints the view's MutableContextWrapper at the application context, drops every host callback
 * and hands the holder to WebHolderCache, or tears the view down through destroy; a later
 * initWebView on a cached holder only swaps the base context back.
 */
package im.whale.isd.web.impl.web.x5

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.MutableContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LifecycleCoroutineScope
import com.tencent.smtt.export.external.interfaces.ConsoleMessage
import com.tencent.smtt.export.external.interfaces.JsPromptResult
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import im.whale.isd.web.WhaleWeb
import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.IWebChromeClient
import im.whale.isd.web.api.web.IWebClient
import im.whale.isd.web.api.web.IWebSettings
import im.whale.isd.web.api.web.IWebUrlLoadIntercept
import im.whale.isd.web.api.web.IWebViewHolder
import im.whale.isd.web.api.web.WebInitConfig
import im.whale.isd.web.api.web.callbacks.JsValueCallback
import im.whale.isd.web.api.web.callbacks.WebCloseInterceptorCallback
import im.whale.isd.web.api.web.callbacks.WebConfigChangedCallback
import im.whale.isd.web.api.web.callbacks.WebInterceptUrlLoadCallback
import im.whale.isd.web.api.web.callbacks.WebLoadingCallback
import im.whale.isd.web.api.web.callbacks.WebOnActivityResultCallback
import im.whale.isd.web.api.web.callbacks.WebOnScrollChangedListener
import im.whale.isd.web.api.web.callbacks.WebViewLoadStageListener
import im.whale.isd.web.impl.jsbridge.WhaleJsBridge
import im.whale.isd.web.impl.web.WebEngineImplManager
import im.whale.isd.web.impl.web.WebHolderCache
import java.util.UUID

/**
 * 持有 X5WebView
 * 为了避免 Activity 销毁后因与 Context 绑定造成的内存泄露,使用 MutableContextWrapper 来避免
 * 该类同时实现 IWebViewHolder, 作为 X5WebView 的信息以及类不直接外传,使用间接的接口 IWebViewHolder 来操作
 *
 * X5WebViewHolder 实现需要注意,真正使用 WebView 的是 X5WebView, 该类只是一个代理
 * holder 和 X5WebView 应该尽量简单
 */
internal class X5WebViewHolder: IWebViewHolder{

    /**
     * The single engine view. It is null until initWebView gets a non-null context and again after
     * destroy, so every delegating method uses a null-safe call and does nothing while it is null.
     */
    private var webView: X5WebView? = null

    /**
     * Host-side client. When it is null, the engine callbacks below fall back to the base
     * WebViewClient behaviour. It is set only through setWebViewClient and cleared when the holder
     * is cached.
     */
    private var webClient: IWebClient? = null
    /**
     * Host-side chrome client. It receives progress, title, icon and file-chooser events, and it
     * decides whether a chooser request is accepted.
     */
    private var webChromeClient: IWebChromeClient? = null
    /**
     * Last non-empty URL passed to a load, stored even when no view exists yet so that initWebView
     * can load it right after creating the view.
     */
    private var lastOpenUrl: String? = null
        private set

    /**
     * Pending single-file chooser callback from the openFileChooser path. It is kept only while
     * the host has accepted the request, and it is cleared after one result.
     */
    private var uploadMsg: ValueCallback<Uri>? = null
    /**
     * Pending multi-file chooser callback from onShowFileChooser, with the same one-shot lifetime
     * as uploadMsg.
     */
    private var uploadMsgs: ValueCallback<Array<Uri?>?>? = null
    /**
     * Callback for the activity started by launchActivity. Only one is held at a time, so a second
     * launch before a result replaces the first.
     */
    private var currentActivityResultCallback: WebOnActivityResultCallback? = null
    private var activityLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * True from the start of a create, load or reload until onPageFinished; isLoading() reports it
     * and setWebLoadingCallback reads it.
     */
    private var isLoading = false
    /**
     * First non-empty URL ever loaded through this holder; later loads never overwrite it.
     */
    private var originUrl: String? = null
    /**
     * Settings wrapper, built lazily by getWebSettings and then reused.
     */
    private var webSettings: IWebSettings? = null


    private var webLoadingCallback: WebLoadingCallback? = null

    /**
     * Random identifier fixed for the lifetime of this instance and returned by
     * getWebHolderUniqueId.
     */
    private val uuid = UUID.randomUUID().toString()

    private var webConfig: WebInitConfig? = null

    private var interceptUrlLoadCallback : WebInterceptUrlLoadCallback? = null

    private var webConfigChangedCallback: WebConfigChangedCallback? = null

    /**
     * A set, so adding the same listener twice registers it once; each page stage iterates it
     * before the host client is called.
     */
    private val webLoadListeners: MutableSet<WebViewLoadStageListener> = mutableSetOf()

    /**
     * Target for the white-list notice calls; it is cleared when the holder is cached.
     */
    private var urlLoadIntercept: IWebUrlLoadIntercept? = null

    private var webCloseInterceptor: WebCloseInterceptorCallback? = null

    /**
     * 用于外部控制生命周期
     */
    internal var lifecycleCoroutineScope: LifecycleCoroutineScope? = null

    /**
     * 用于控制是否需要显示加载框,避免 WebView 被缓存后页面直接恢复时页面加载过程也显示加载框,影响体验
     */
    internal var isNeedShowLoading = true

    /**
     * Left empty here, so calls through the interface have no effect on the X5 view.
     */
    override fun applyWebConfigChanged() {
    }

    override fun applyLongClickSaveImage() {
    }

    /**
     * Without a view there is no history, so the answer is false.
     */
    override fun canGoBack(): Boolean {
        webView?.let {
            return it.canGoBack()
        }
        return false
    }

    override fun goBack() {
        webView?.goBack()
    }


    /**
     * Re-raises both loading flags and shows the loading indicator before the engine reloads, so a
     * reload always shows the indicator until onPageFinished dismisses it. Nothing happens without
     * a view.
     */
    override fun reload() {
        webView?.let {
            isNeedShowLoading = true
            isLoading = true
            webLoadingCallback?.showLoading(this)
            Log.d(TAG, "reload web, url is ${webView?.url ?: "NULL"}")
            it.reload()
        }
    }

    /**
     * Uses only the globally provided headers; when the provider or its result is null,
     * loadUrlInner takes the plain no-header path.
     */
    override fun loadUrl(url: String?) {
        val customHeader = WhaleWeb.urlLoadHeaderProvider?.provideHeaderParams()
        loadUrlInner(url, customHeader)
    }

    /**
     * Merges provider headers first and caller headers second, so the caller wins on a duplicate
     * key. Example: provider {"A":"1"} and caller {"A":"2","B":"3"} give {"A":"2","B":"3"}. When
     * both are null or empty, null is passed and the engine's no-header load is used.
     */
    override fun loadUrl(url: String?, headerParams: Map<String, String>?) {
        val customHeader = WhaleWeb.urlLoadHeaderProvider?.provideHeaderParams()
        val tempHeader = if (!customHeader.isNullOrEmpty() || !headerParams.isNullOrEmpty()) {
            val target = mutableMapOf<String, String>()
            if (!customHeader.isNullOrEmpty()) {
                target.putAll(customHeader)
            }
            if (!headerParams.isNullOrEmpty()) {
                target.putAll(headerParams)
            }
            target
        } else null
        loadUrlInner(url, tempHeader)
    }

    /**
     * A null or empty URL is ignored entirely, with no state change. The URL bookkeeping happens
     * before the view check, so a load requested before initWebView is remembered and replayed
     * later.
     */
    private fun loadUrlInner(url: String?, headerParams: Map<String, String>?) {
        if (url.isNullOrEmpty()) return

        lastOpenUrl = url
        if (originUrl == null) {
            originUrl = url
        }

        webView?.let {
            isNeedShowLoading = true
            isLoading = true
            webLoadingCallback?.showLoading(this)

            // Any non-null map takes the header path, including an empty one coming from the
            // one-argument overload.
            if (headerParams != null) {
                Log.d(TAG, "load url: $url, with ${headerParams.size} header params")
                it.loadUrl(url, headerParams)
                return
            }

            Log.d(TAG, "load url: ${url}")
            it.loadUrl(url)
        }
    }

    override fun getWebHolderUniqueId(): String {
        return uuid
    }

    /**
     * A null context does nothing. The first call with a context builds the view; later calls only
     * rebind the wrapper's base context.
     */
    override fun initWebView(context: Context?, config: WebInitConfig?) {
        System.currentTimeMillis()
        context?.let { c ->
            if (webView == null) {
                // The flags are raised before the view exists, so a loading callback registered
                // later through setWebLoadingCallback still shows the indicator for this first
                // load.
                isLoading = true
                webConfig = config
                webLoadingCallback?.showLoading(this)

                // Passes the global cache flag to the factory. All client and chrome wiring
                // happens inside this apply block, before any URL is loaded.
                webView = WebEngineImplManager.createX5WebView(c, WhaleWeb.isNeedCachedWhenActivityFinish).apply {
                    // init default settings
                    // 设置 WebView 默认配置
                    initWebSettings()

                    this.setWebViewClient(object : WebViewClient() {

                        override fun shouldOverrideKeyEvent(
                            p0: WebView?,
                            p1: android.view.KeyEvent?
                        ): Boolean {
                            return super.shouldOverrideKeyEvent(p0, p1)
                        }

                        override fun shouldOverrideUrlLoading(p0: WebView?, p1: WebResourceRequest?): Boolean {
                            val wrapWebRequest = p1?.let { X5WebResourceRequestWrapper(it) }
                            val intercept = this@X5WebViewHolder.webClient?.shouldOverrideUrlLoading(
                                this@X5WebViewHolder,
                                wrapWebRequest
                            )
                            if (intercept == true) {
                                return true
                            }
                            if (intercept != null) {
                                if (p1 == null) {
                                    return false
                                }
                                if (p1.url?.toString()?.isNotEmpty() == true) {
                                    this@X5WebViewHolder.loadUrl(p1.url?.toString())
                                    return true
                                }
                                return super.shouldOverrideUrlLoading(p0, p1)
                            }
                            return super.shouldOverrideUrlLoading(p0, p1)
                        }

                        // String-URL variant with the same rule: host true consumes, host false
                        // re-routes a non-empty URL through loadUrl, and null or an empty URL
                        // keeps the default behaviour.
                        override fun shouldOverrideUrlLoading(p0: WebView?, url: String?): Boolean {
                            val intercept = this@X5WebViewHolder.webClient?.shouldOverrideUrlLoading(
                                this@X5WebViewHolder,
                                url
                            )
                            if (intercept == true) {
                                return true
                            }
                            if (intercept != null) {
                                if (!url.isNullOrEmpty()) {
                                    this@X5WebViewHolder.loadUrl(url)
                                    return true
                                }
                                return super.shouldOverrideUrlLoading(p0, url)
                            }
                            return super.shouldOverrideUrlLoading(p0, url)
                        }

                        // HTTP errors only get the default handling plus a log line; no listener
                        // or host client hears about them.
                        override fun onReceivedHttpError(
                            p0: WebView?,
                            p1: WebResourceRequest?,
                            p2: WebResourceResponse?
                        ) {
                            super.onReceivedHttpError(p0, p1, p2)
                            Log.d(TAG, "onReceivedHttpError, url: ${p1?.url}, error:${p2?.statusCode}，${p2?.reasonPhrase}")
                        }

                        // When the global debug flag is set, the certificate error is accepted;
                        // otherwise the handler cancels, so the failing resource does not load.
                        override fun onReceivedSslError(
                            p0: WebView?,
                            handler: SslErrorHandler?,
                            p2: SslError?
                        ) {
                            Log.d(TAG, "onReceivedSslError, url: ${p0?.url}, error: ${p2?.primaryError}")
                            if (WhaleWeb.isWebDebug) {
                                handler?.proceed()
                                return
                            }
                            handler?.cancel()
                        }

                        // A non-null host response is copied field by field into the X5 response
                        // type the engine expects; null lets the engine fetch the resource
                        // normally. The two overloads below follow the same rule for request
                        // objects.
                        override fun shouldInterceptRequest(
                            p0: WebView?,
                            p1: String?
                        ): WebResourceResponse? {
                            val intercept = this@X5WebViewHolder.webClient?.shouldInterceptRequest(this@X5WebViewHolder, p1)
                            return if (intercept != null) {
                                WebResourceResponse(
                                    intercept.mimeType, intercept.encoding,
                                    intercept.statusCode,intercept.reasonPhrase, intercept.responseHeaders, intercept.data)
                            } else {
                                super.shouldInterceptRequest(p0, p1)
                            }
                        }

                        override fun shouldInterceptRequest(
                            p0: WebView?,
                            p1: WebResourceRequest?
                        ): WebResourceResponse? {
                            val wrapWebRequest = p1?.let { X5WebResourceRequestWrapper(it) }
                            val intercept = this@X5WebViewHolder.webClient?.shouldInterceptRequest(this@X5WebViewHolder, wrapWebRequest)
                            return if (intercept != null) {
                                WebResourceResponse(
                                    intercept.mimeType, intercept.encoding, intercept.statusCode, intercept.reasonPhrase, intercept.responseHeaders, intercept.data
                                )
                            } else {
                                super.shouldInterceptRequest(p0, p1)
                            }
                        }

                        override fun shouldInterceptRequest(
                            p0: WebView?,
                            p1: WebResourceRequest?,
                            p2: Bundle?
                        ): WebResourceResponse? {
                            val wrapWebRequest = p1?.let { X5WebResourceRequestWrapper(it) }
                            // The extra Bundle goes to the host, but the fallback calls the
                            // two-argument super, so the bundle is not passed on there.
                            val intercept = this@X5WebViewHolder.webClient?.shouldInterceptRequest(this@X5WebViewHolder, wrapWebRequest, p2)
                            return if (intercept != null) {
                                WebResourceResponse(
                                    intercept.mimeType,
                                    intercept.encoding,
                                    intercept.statusCode,
                                    intercept.reasonPhrase,
                                    intercept.responseHeaders,
                                    intercept.data
                                )
                            } else {
                                super.shouldInterceptRequest(p0, p1)
                            }
                        }

                        // Listeners are notified first. The base implementation runs only when no
                        // host client is set, so a host client replaces it rather than adding to
                        // it.
                        override fun onPageStarted(
                            p0: WebView?,
                            p1: String?,
                            p2: Bitmap?
                        ) {
                            Log.d(TAG, "onPageStarted: ${p1 ?: "NULL"}")
                            webLoadListeners.forEach {
                                it.onPageStart(this@X5WebViewHolder, p1, p2)
                            }
                            if (this@X5WebViewHolder.webClient != null) {
                                this@X5WebViewHolder.webClient?.onPageStarted(this@X5WebViewHolder, p1, p2)
                            } else {
                                super.onPageStarted(p0, p1, p2)
                            }
                        }

                        // Order matters. Listeners come first, then both flags are cleared, then
                        // the host client or default runs, and the indicator is dismissed last.
                        // Clearing isNeedShowLoading keeps a callback registered afterwards from
                        // showing the indicator for a finished page.
                        override fun onPageFinished(p0: WebView?, p1: String?) {
                            Log.d(TAG, "onPageFinished: ${p1 ?: "NULL"}")

                            webLoadListeners.forEach {
                                it.onPageFinish(this@X5WebViewHolder, p1)
                            }

                            isLoading = false
                            if (isNeedShowLoading) {
                                isNeedShowLoading = false
                            }
                            if (this@X5WebViewHolder.webClient != null) {
                                this@X5WebViewHolder.webClient?.onPageFinished(this@X5WebViewHolder, p1)
                            } else {
                                super.onPageFinished(p0, p1)
                            }
                            webLoadingCallback?.dismissLoading(this@X5WebViewHolder)
                        }

                        // The default runs first, then the host client, then the listeners, so
                        // listeners see the history change after the host has.
                        override fun doUpdateVisitedHistory(
                            p0: WebView?,
                            url: String?,
                            isReload: Boolean
                        ) {
                            super.doUpdateVisitedHistory(p0, url, isReload)
                            Log.d(TAG, "doUpdateVisitedHistory, url: $url, isReload: $isReload")

                            webClient?.doUpdateVisitedHistory(this@X5WebViewHolder, url, isReload)
                            webLoadListeners.forEach {
                                it.onWebVisitedHistoryUpdate(this@X5WebViewHolder, url, isReload)
                            }
                        }

                        // A host returning true handles the error completely and skips the
                        // default, the log and the listeners. Otherwise only main-frame failures
                        // reach the listeners, with a missing error code reported as 0, so failed
                        // sub-resources such as images stay silent.
                        override fun onReceivedError(
                            p0: WebView?,
                            p1: WebResourceRequest?,
                            p2: WebResourceError?
                        ) {
                            val wrapRequest = p1?.let { X5WebResourceRequestWrapper(it) }
                            val wrapError = p2?.let { X5WebResourceError(it) }
                            if (this@X5WebViewHolder.webClient?.onReceivedError(this@X5WebViewHolder, wrapRequest, wrapError) != true) {
                                super.onReceivedError(p0, p1, p2)
                                Log.d(TAG, "onReceivedError: ${wrapRequest?.url?.toString()}, " +
                                        "error: ${wrapError?.errorCode}, ${wrapError?.description}")

                                p1?.let { request ->
                                    if (request.isForMainFrame) {
                                        webLoadListeners.forEach {
                                            it.onPageLoadError(this@X5WebViewHolder,
                                                p2?.errorCode ?: 0,
                                                p2?.description?.toString(), p1.url?.toString())
                                        }
                                    }
                                }
                            }
                        }

                        // Legacy variant with the same host rule. Since there is no request object
                        // here, a failure counts as a page error only when the failing URL equals
                        // the view's current URL.
                        override fun onReceivedError(
                            p0: WebView?,
                            p1: Int,
                            p2: String?,
                            p3: String?
                        ) {
                            if (this@X5WebViewHolder.webClient?.onReceivedError(this@X5WebViewHolder, p1, p2, p3) != true) {
                                super.onReceivedError(p0, p1, p2, p3)
                                Log.d(TAG, "onReceivedError: $p1, $p2, $p3")
                                if (p3 != null && p3 == p0?.url) {
                                    webLoadListeners.forEach {
                                        it.onPageLoadError(this@X5WebViewHolder, p1, p2, p3)
                                    }
                                }
                            }
                        }
                    })
                    this.setWebChromeClient(object : WebChromeClient() {
                        override fun onJsPrompt(
                            view: WebView?,
                            url: String?,
                            message: String?,
                            defaultValue: String?,
                            result: JsPromptResult?
                        ): Boolean {
                            return super.onJsPrompt(view, url, message, defaultValue, result)
                        }

                        // Returns a 1x1 black bitmap that the engine uses as the default video
                        // poster.
                        override fun getDefaultVideoPoster(): Bitmap {
                            //X5特有的处理方式
                            val bitmap = Bitmap.createBitmap(1,1, Bitmap.Config.ARGB_8888)
                            val canvas = Canvas(bitmap).apply {
                                drawColor(Color.BLACK)
                            }
                            canvas.drawBitmap(bitmap, 0f, 0f, null)
                            return bitmap
                        }

                        // Progress, 0 to 100 from the engine, goes both to the host chrome client
                        // and to the loading callback.
                        override fun onProgressChanged(p0: WebView?, p1: Int) {
                            super.onProgressChanged(p0, p1)
                            this@X5WebViewHolder.webChromeClient?.onProgressChanged(this@X5WebViewHolder, p1)
                            webLoadingCallback?.onProcess(this@X5WebViewHolder, p1)
                        }

                        // Listeners get an empty string for a null title, while the host chrome
                        // client gets the raw nullable value.
                        override fun onReceivedTitle(p0: WebView?, p1: String?) {
                            super.onReceivedTitle(p0, p1)
                            webLoadListeners.forEach {
                                it.onWebTitleGet(this@X5WebViewHolder, p1 ?: "")
                            }
                            this@X5WebViewHolder.webChromeClient?.onReceivedTitle(
                                this@X5WebViewHolder,
                                p1
                            )
                        }

                        override fun onReceivedIcon(p0: WebView?, p1: Bitmap?) {
                            super.onReceivedIcon(p0, p1)
                            webLoadListeners.forEach {
                                it.onWebIconGet(this@X5WebViewHolder, p1)
                            }
                            this@X5WebViewHolder.webChromeClient?.onReceivedIcon(
                                this@X5WebViewHolder,
                                p1
                            )
                        }

                        // The engine callback is stored before the host is asked, so the host can
                        // complete it later through onFileChooseResult. If the host does not
                        // return true, the stored callback is dropped and the default chooser
                        // handling runs.
                        override fun openFileChooser(
                            valueCallback: ValueCallback<Uri>?,
                            acceptType: String?,
                            capture: String?
                        ) {
                            uploadMsg = valueCallback
                            val result = this@X5WebViewHolder.webChromeClient?.openFileChooser(acceptType, capture)
                            if (result != true) {
                                uploadMsg = null
                                super.openFileChooser(valueCallback, acceptType, capture)
                            }
                        }

                        // The same handshake for the multi-file chooser. Returning true tells the
                        // engine the host now owns p1 and will answer it through
                        // onFileChooseResults.
                        override fun onShowFileChooser(
                            p0: WebView?,
                            p1: ValueCallback<Array<Uri?>?>?,
                            p2: WebChromeClient.FileChooserParams?
                        ): Boolean {
                            uploadMsgs = p1
                            val wrapChooserParams = p2?.let { X5FileChooserParamsWrapper(it) }
                            val result = this@X5WebViewHolder.webChromeClient?.onShowFileChooser(this@X5WebViewHolder, p1, wrapChooserParams)
                            if (result == true) {
                                return true
                            }
                            uploadMsgs = null
                            return super.onShowFileChooser(p0, p1, p2)
                        }

                        // Page console output is logged under its own tag, separate from the
                        // holder's log lines.
                        override fun onConsoleMessage(p0: ConsoleMessage?): Boolean {
                            Log.d("[web-console]", p0?.message() ?: "null")
                            return super.onConsoleMessage(p0)
                        }

                        override fun onRequestFocus(p0: WebView?) {
                            super.onRequestFocus(p0)
                            Log.d(TAG, "onRequestFocus: ${p0?.url}")
                        }
                    })

                }


                // load url when webView it created
                // 在 webView 创建完成后,加载 url
                if (!lastOpenUrl.isNullOrEmpty()) {
                    // Replays a URL requested before the view existed. It goes through loadUrl, so
                    // provider headers are attached; loads made before the view existed had no
                    // view and only stored the URL.
                    this.loadUrl(lastOpenUrl)
                }

                // inject whale native js bridge object into h5
                // 将 whale 原生的 js 桥注入到 h5 页面
                WhaleJsBridge.injectJsBridgeSupport(this)
            } else {
                // The view already exists here, for example when the holder came from
                // WebHolderCache. The wrapper's base is pointed at the new context so the view
                // works against the current Activity; a non-wrapper context is left untouched.
                val activityContext = webView!!.context
                if (activityContext is MutableContextWrapper) {
                    if (activityContext.baseContext != c) {
                        activityContext.baseContext = c
                    }
                }
            }

        }
    }

    /**
     * The launcher is owned by the host and cleared when the holder is cached, after which
     * launchActivity starts nothing.
     */
    override fun setActivityLauncher(launcher: ActivityResultLauncher<Intent>?) {
        this.activityLauncher = launcher
    }

    /**
     * The launch is posted to the view's queue, and the callback is stored right before launching.
     * Without a view nothing is posted and the callback is never called.
     */
    override fun launchActivity(
        intent: Intent,
        resultCallback: WebOnActivityResultCallback?
    ) {
        webView?.let { wv ->
            wv.post {
                currentActivityResultCallback = resultCallback
                activityLauncher?.launch(intent)
            }
        }
    }

    /**
     * Delivers the result at most once, then clears the callback so a stray second result is
     * ignored.
     */
    override fun onActivityResult(resultCode: Int?, data: Intent?) {
        currentActivityResultCallback?.onActivityResult(resultCode, data)
        currentActivityResultCallback = null
    }

    override fun getWebView(): View? {
        return webView
    }

    override fun getWebConfig(): WebInitConfig? {
        return webConfig
    }

    /**
     * A null client is ignored, so the current client cannot be removed here; only
     * finishAndCacheWebView clears it.
     */
    override fun setWebViewClient(client: IWebClient?) {
        if (client == null) return
        webClient = client
    }

    /**
     * Same null rule as setWebViewClient.
     */
    override fun setWebViewChromeClient(chromeClient: IWebChromeClient?) {
        chromeClient ?: return
        this.webChromeClient = chromeClient
    }

    /**
     * A pending single-file request is served first. Otherwise a pending multi-file request gets a
     * one-element array, or null when uri is null. Each callback is answered once and then
     * cleared.
     */
    override fun onFileChooseResult(uri: Uri?) {
        uploadMsg?.let {
            it.onReceiveValue(uri)
            uploadMsg = null
        } ?: run {
            uploadMsgs?.let {
                it.onReceiveValue(uri?.let { uriResult -> arrayOf(uriResult) })
                uploadMsgs = null
            }
        }
    }

    /**
     * The mirror of onFileChooseResult. When only a single-file request is pending, it gets the
     * first element, or null for a null or empty array.
     */
    override fun onFileChooseResults(uris: Array<Uri?>?) {
        uploadMsgs?.let {
            it.onReceiveValue(uris)
            uploadMsgs = null
        } ?: run {
            uploadMsg?.let {
                it.onReceiveValue(if (uris.isNullOrEmpty()) null else uris[0])
                uploadMsg = null
            }
        }
    }

    /**
     * A non-empty customTitle from the init config takes priority over the page title; null when
     * there is neither a config title nor a view.
     */
    override fun getTitle(): String? {
        if (webConfig?.customTitle?.isNotEmpty() == true) {
            return webConfig!!.customTitle
        }
        webView?.let {
            return it.title
        }
        return null
    }

    override fun getOriginUrl(): String? {
        return originUrl
    }

    override fun getUrl(): String? {
        return webView?.url
    }

    override fun getLastOpenUrl(): String? {
        return lastOpenUrl
    }

    override fun getContext(): Context? {
        return webView?.context
    }

    /**
     * Unwraps the MutableContextWrapper to return the Activity or application context it currently
     * points at; any other context is returned as is.
     */
    override fun getBaseContext(): Context? {
        if (webView?.context is MutableContextWrapper) {
            return (webView?.context as MutableContextWrapper).baseContext
        }
        return webView?.context
    }

    override fun stopLoading() {
        webView?.stopLoading()
    }

    override fun onResume() {
        webView?.onResume()
    }

    override fun onPause() {
        webView?.onPause()
    }

    /**
     * Reports 0 while there is no view.
     */
    override fun getWebScrollY(): Int {
        webView?.let {
            return it.webScrollY
        }
        return 0
    }

    /**
     * When a load is already running and still wants an indicator, the new callback is told to
     * show it at once; otherwise it waits for the next load.
     */
    override fun setWebLoadingCallback(callback: WebLoadingCallback?) {
        this.webLoadingCallback = callback
        // 如果在设置 callback 之前已经开始了 web 页面的加载行为,则这里需要主动将 callback 绑定上
        // 避免需要显示页面时没有 加载框显示
        if (isLoading && isNeedShowLoading) {
            callback?.showLoading(this)
        }
    }

    /**
     * Null listeners are ignored; duplicates collapse because the store is a set.
     */
    override fun addWebLoadListener(listener: WebViewLoadStageListener?) {
        listener ?: return
        webLoadListeners.add(listener)
    }

    override fun removeWebLoadListener(listener: WebViewLoadStageListener?) {
        listener ?: return
        webLoadListeners.remove(listener)
    }

    /**
     * Both the object and the name must be non-null, and a view must exist, or the call has no
     * effect.
     */
    override fun addJavascriptInterface(jsObj: Any?, name: String?) {
        jsObj ?: return
        name ?: return

        webView?.apply {
            addJavascriptInterface(jsObj, name)
        }
    }

    override fun setWebOnScrollChangedListener(listener: WebOnScrollChangedListener?) {
        webView?.let {
            it.setWebOnScrollChangedListener(listener)
        }
    }

    /**
     * Returns null without a view. Otherwise the wrapper is created on the first call and the same
     * instance is returned afterwards.
     */
    override fun getWebSettings(): IWebSettings? {
        val wv = webView ?: return null
        if (webSettings == null) {
            webSettings = X5WebViewSettingsWrapper(wv)
        }
        return webSettings
    }

    /**
     * Fans out to every registered listener; the host calls this when it considers the page ready.
     */
    override fun onWebReady() {
        webLoadListeners.forEach { it.onWebReady(this) }
    }

    override fun isLoading(): Boolean {
        return isLoading
    }

    /**
     * Adds the "javascript:" prefix when it is missing, so "alert(1)" becomes
     * "javascript:alert(1)". A null script is ignored, and exceptions thrown while submitting are
     * logged, not rethrown.
     */
    override fun evaluateJavascript(jsCode: String?, valueCallback: JsValueCallback?) {
        jsCode ?: return
        val jsCallCode = if (!jsCode.startsWith("javascript:")) {
            "javascript:$jsCode"
        } else jsCode

        try {
            Log.d(TAG, "eval js: $jsCallCode")
            webView?.evaluateJavascript(jsCallCode) {
                valueCallback?.onReceiveValue(it)
            }
        } catch (e: Exception) {
            Log.e(TAG, "eval js error: $jsCallCode", e)
        }
    }

    /**
     * Builds a call to the page's window.whaleCallbacks entry for the id, passing the result's
     * template string inside a JS template literal. Without a result it makes a no-argument call;
     * for id "42" that is javascript:window.whaleCallbacks['42'](). A null id does nothing.
     */
    override fun evaluateJsBridgeCallback(callbackId: String?, jsCallResult: JsCallResult?) {
        callbackId ?: return
        val h5CallbackJs = if (jsCallResult != null) {
            "javascript:window.whaleCallbacks['$callbackId'](`${jsCallResult.toJsTemplateString() }`)"
        } else {
            "javascript:window.whaleCallbacks['$callbackId']()"
        }
        evaluateJavascript(h5CallbackJs, null)
    }

    override fun lifecycleScope(): LifecycleCoroutineScope? {
        return lifecycleCoroutineScope
    }

    override fun setLifecycleScope(scope: LifecycleCoroutineScope?) {
        this.lifecycleCoroutineScope = scope
    }

    /**
     * Forwards to the registered callback; without one the call is dropped.
     */
    override fun interceptUrlLoading(url: String?) {
        interceptUrlLoadCallback?.interceptUrlLoad(url)
    }

    override fun setWebInterceptUrlLoadingCallback(callback: WebInterceptUrlLoadCallback?) {
        this.interceptUrlLoadCallback = callback
    }

    /**
     * Fires only when both a config and a callback exist; the current config object is passed as
     * is.
     */
    override fun notifyIfWebConfigChanged() {
        webConfig?.let { config ->
            webConfigChangedCallback?.onWebConfigChanged(config)
        }
    }

    override fun setWebConfigChangedCallback(callback: WebConfigChangedCallback?) {
        webConfigChangedCallback = callback
    }

    /**
     * 销毁 web
     */
    override fun finishAndCacheWebView(tag: String?): Boolean {
        // An explicit tag wins over the config's cachedTag. If caching is off globally or no tag
        // is found, the view is destroyed and false returned. A missing view or a non-wrapper
        // context returns false without destroying anything. Otherwise the result of
        // WebHolderCache.addWebCache is returned.
        val realCacheTag = tag ?: webConfig?.cachedTag
        return if (WhaleWeb.isNeedCachedWhenActivityFinish && !realCacheTag.isNullOrEmpty()) {
            webView?.let {
                val context = it.context
                if (context is MutableContextWrapper) {
                    activityLauncher = null
                    currentActivityResultCallback = null
                    // Points the wrapper at the application context so the cached view stops
                    // referring to the finishing Activity; isWebInUse turns false from here on.
                    context.baseContext = it.context.applicationContext
                    (it.parent as? ViewGroup)?.removeView(it)
                    // Every host-side listener and callback is dropped before caching, so a later
                    // owner must register its own through the setters.
                    webLoadListeners.clear()
                    webLoadingCallback = null

                    webClient = null
                    webChromeClient = null
                    interceptUrlLoadCallback = null
                    webConfigChangedCallback = null
                    urlLoadIntercept = null

                    // The holder itself is cached, with its view, URLs, uuid and config intact, so
                    // a later initWebView only rebinds the context.
                    val result = WebHolderCache.addWebCache(realCacheTag, this)
                    if (result) {
                        Log.d(TAG, "add web holder cache with tag: $realCacheTag")
                    }
                    return result
                }
            }
            return false
        } else {
            Log.d(TAG, "not need cache web holder")
            destroy()
            return false
        }
    }

    /**
     * In use only while the wrapper's base is an Activity; a cached holder, whose base is the
     * application context, reports false.
     */
    override fun isWebInUse(): Boolean {
        val c = this.webView?.context
        return c is MutableContextWrapper && c.baseContext is Activity
    }

    /**
     * Loads an empty page and clears history before detaching and destroying, then drops the
     * reference. The holder keeps its URLs, so a later initWebView with a context would create a
     * fresh view.
     */
    override fun destroy() {
        webView?.let {
            it.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            it.clearHistory()
            (it.parent as? ViewGroup)?.removeView(it)
            it.destroy()
        }

        if (webView != null) {
            webView = null
        }
    }

    override fun setUrlLoadIntercept(intercept: IWebUrlLoadIntercept?) {
        urlLoadIntercept = intercept
    }

    /**
     * Both notice calls do nothing until setUrlLoadIntercept has supplied a target.
     */
    override fun showLoadUrlNotInWhiteListNotice(url: String?) {
        urlLoadIntercept?.showLoadUrlNotInWhiteListNotice(url)
    }

    override fun hideLoadUrlNotInWhiteListNotice() {
        urlLoadIntercept?.hideLoadUrlNotInWhiteListNotice()
    }

    /**
     * The holder only stores the interceptor; getWebCloseInterceptor hands it back for the caller
     * to consult.
     */
    override fun setWebCloseInterceptor(interceptor: WebCloseInterceptorCallback?) {
        webCloseInterceptor = interceptor
    }

    override fun getWebCloseInterceptor(): WebCloseInterceptorCallback? {
        return webCloseInterceptor
    }

    companion object {

        private const val TAG = "[web-x5]"
    }
}
