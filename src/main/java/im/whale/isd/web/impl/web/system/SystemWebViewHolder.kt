/*
 * Wraps a platform WebView behind the IWebViewHolder interface, so callers can load pages, run
 * JavaScript, pick files and launch activities without touching the WebView directly. initWebView
 * creates the WebView once and installs a WebViewClient and a WebChromeClient. Each of their
 * events goes to the optional IWebClient or IWebChromeClient, to the registered load-stage
 * listeners and to the loading callback. The fields isLoading and isNeedShowLoading are set
 * whenever a load or reload starts and cleared in onPageFinished, and they decide whether a newly
 * attached loading callback shows at once. File-chooser and activity-result callbacks are held in
 * fields until the matching result method answers them once. finishAndCacheWebView either parks
 * the holder in WebHolderCache, with its context moved to the application context and its
 * references dropped, or destroys it.
 */
package im.whale.isd.web.impl.web.system

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.MutableContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LifecycleCoroutineScope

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
import im.whale.isd.web.impl.web.WebHolderCache

import java.util.UUID

internal class SystemWebViewHolder : IWebViewHolder {

    companion object {
        private const val TAG = "[web-sys]"
    }

    /**
     * Random per holder and fixed for its lifetime; it is what getWebHolderUniqueId returns.
     */
    private val uuid = UUID.randomUUID().toString()

    /**
     * Set by setActivityLauncher and used by launchActivity; finishAndCacheWebView clears it when
     * the holder is cached.
     */
    private var activityLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * originUrl keeps the first non-empty URL ever passed to loadUrlInner, and lastOpenUrl keeps
     * the most recent one. lastOpenUrl is recorded even before a WebView exists, and initWebView
     * replays it.
     */
    private var originUrl: String? = null
    private var lastOpenUrl: String? = null
    /**
     * isNeedShowLoading and isLoading are both raised when a load starts and lowered in
     * onPageFinished. setWebLoadingCallback shows the loading UI only while both are true.
     */
    internal var isNeedShowLoading = true
    private var isLoading = false

    private var webConfig: WebInitConfig? = null
    private var webView: WebView? = null
    private var webSettings: IWebSettings? = null
    /**
     * Held between launchActivity and onActivityResult, and answered at most once.
     */
    private var currentActivityResultCallback: WebOnActivityResultCallback? = null
    private var interceptUrlLoadCallback: WebInterceptUrlLoadCallback? = null
    private var webLoadingCallback: WebLoadingCallback? = null
    /**
     * A set, so adding the same listener twice registers it once. Every listener is notified in
     * each page stage callback.
     */
    private val webLoadListeners = mutableSetOf<WebViewLoadStageListener>()
    private var webClient: IWebClient? = null
    private var webChromeClient: IWebChromeClient? = null
    /**
     * uploadMsgs is the multi-file callback from onShowFileChooser, and uploadMsg is the
     * single-file one from openFileChooser. Each stays set only while a chooser request is
     * pending.
     */
    private var uploadMsgs: ValueCallback<Array<Uri>>? = null
    private var uploadMsg: ValueCallback<Uri>? = null
    private var urlLoadIntercept: IWebUrlLoadIntercept? = null

    private var webConfigChangedCallback: WebConfigChangedCallback? = null

    private var webCloseInterceptor: WebCloseInterceptorCallback? = null

    override fun canGoBack(): Boolean {
        return this.webView?.canGoBack() == true
    }

    override fun goBack() {
        this.webView?.goBack()
    }

    /**
     * With no WebView nothing happens, not even the loading UI. Otherwise the loading state is
     * raised before the reload, so onPageFinished can clear it.
     */
    override fun reload() {
        this.webView?.let {
            this.isNeedShowLoading = true
            this.isLoading = true
            this.webLoadingCallback?.showLoading(this)
            Log.d(TAG, "reload web, url is ${this.webView?.url ?: "NULL"}")
            it.reload()
        }
    }

    /**
     * Uses only the provider's default headers. Even an empty map from the provider goes to the
     * header-taking load.
     */
    override fun loadUrl(url: String?) {
        val headParams = WhaleWeb.urlLoadHeaderProvider?.provideHeaderParams()
        loadUrlInner(url, headParams)
    }

    /**
     * Merges the provider's default headers with the caller's, the caller's put second so it wins
     * on a shared key. For example, defaults {a=1} and caller {a=2, b=3} give {a=2, b=3}. When
     * both are null or empty, the URL loads with no header map at all.
     */
    override fun loadUrl(url: String?, headerParams: Map<String, String>?) {
        val defaultHearderParams =
            WhaleWeb.urlLoadHeaderProvider?.provideHeaderParams()
        if ((defaultHearderParams.isNullOrEmpty() && headerParams.isNullOrEmpty())) {
            loadUrlInner(url, null)
        } else {
            val newHeaderParams = mutableMapOf<String, String>()
            if (defaultHearderParams?.isNotEmpty() == true) {
                newHeaderParams.putAll(defaultHearderParams)
            }
            if (headerParams?.isNotEmpty() == true) {
                newHeaderParams.putAll(headerParams)
            }
            loadUrlInner(url, newHeaderParams)
        }
    }

    /**
     * A null or empty URL is ignored entirely, so neither URL field changes. A non-empty URL is
     * recorded before the WebView check, so a load requested before initWebView is kept and
     * replayed when the WebView is created.
     */
    private fun loadUrlInner(url: String?, headerParams: Map<String, String>?) {
        url?.let { u ->
            if (u.isNotEmpty()) {
                Log.d(TAG, "load url: $u, with header")
                lastOpenUrl = u
                if (originUrl == null) {
                    originUrl = u
                }

                this.webView?.let {
                    this.isNeedShowLoading = true
                    this.isLoading = true
                    this.webLoadingCallback?.showLoading(this)
                    if (headerParams != null) {
                        it.loadUrl(u, headerParams)
                    } else {
                        it.loadUrl(u)
                    }
                }
            }
        }
    }

    override fun getWebHolderUniqueId(): String {
        return uuid
    }

    /**
     * Runs in two modes. On the first call it builds and wires the WebView. On later calls it only
     * points the existing WebView's MutableContextWrapper at the given context, which is how a
     * cached holder is reattached to a new screen. A null context does nothing.
     */
    override fun initWebView(context: Context?, config: WebInitConfig?) {
        if (context == null) {
            return
        }
        val aWebView = this.webView
        if (aWebView == null) {
            // The loading state is raised here so a loading callback set later through
            // setWebLoadingCallback still shows.
            this.isLoading = true
            this.webConfig = config
            this.webLoadingCallback?.showLoading(this)
            val webView = WhaleWeb.getInstance().createSystemWebView(
                context,
                WhaleWeb.isNeedCachedWhenActivityFinish
            )
            webView.initWebSettings()
            webView.webViewClient = object : WebViewClient() {
                override fun shouldInterceptRequest(
                    webView: WebView?,
                    url: String?
                ): WebResourceResponse? {
                    // A client result is copied into a platform WebResourceResponse with the same
                    // MIME type, encoding, status, reason, headers and body. A null result or a
                    // missing client leaves the request to the default handling.
                    val result =
                        this@SystemWebViewHolder.webClient?.shouldInterceptRequest(
                            this@SystemWebViewHolder, url
                        )

                    result?.let {
                        return WebResourceResponse(
                            it.mimeType, it.encoding, it.statusCode, it.reasonPhrase,
                            it.responseHeaders, it.data
                        )
                    }
                    return super.shouldInterceptRequest(webView, url)
                }

                override fun shouldInterceptRequest(
                    webView: WebView?,
                    request: WebResourceRequest?
                ): WebResourceResponse? {
                    // Same conversion as the URL-only variant; the platform request is wrapped
                    // before the client sees it.
                    val result =
                        this@SystemWebViewHolder.webClient?.shouldInterceptRequest(
                            this@SystemWebViewHolder,
                            request?.let {
                                SystemWebResourceRequestWrapper(it)
                            }
                        )

                    result?.let {
                        return WebResourceResponse(
                            it.mimeType, it.encoding, it.statusCode, it.reasonPhrase,
                            it.responseHeaders, it.data
                        )
                    }

                    return super.shouldInterceptRequest(webView, request)
                }

                override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
                    return super.shouldOverrideKeyEvent(view, event)
                }

                // Same client-result conversion as the other interception methods, with the extra
                // Bundle passed through to the client.
                fun shouldInterceptRequest(
                    view: WebView?,
                    request: WebResourceRequest?,
                    extra: Bundle?
                ): WebResourceResponse? {
                    val result =
                        this@SystemWebViewHolder.webClient?.shouldInterceptRequest(
                            this@SystemWebViewHolder,
                            request?.let { SystemWebResourceRequestWrapper(it) },
                            extra
                        )

                    result?.let {
                        return WebResourceResponse(
                            it.mimeType, it.encoding, it.statusCode, it.reasonPhrase,
                            it.responseHeaders, it.data
                        )
                    }

                    return super.shouldInterceptRequest(view, request)
                }

                override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
                    val result = this@SystemWebViewHolder.webClient?.shouldOverrideUrlLoading(
                        this@SystemWebViewHolder,
                        url
                    )
                    // A true client answer means the client handled the URL itself. A false answer
                    // reroutes the URL through this holder's loadUrl. That attaches the default
                    // headers and resets the loading state, and the WebView's own navigation is
                    // consumed. A null or empty URL falls through to the default.
                    if (result == true) {
                        return true
                    }
                    result?.let {
                        if (url?.isNotEmpty() == true) {
                            this@SystemWebViewHolder.loadUrl(url)
                            return true
                        }
                    }
                    return super.shouldOverrideUrlLoading(webView, url)
                }

                // The default handling runs first, then the client, then every load-stage
                // listener, each receiving the holder and not the raw WebView.
                override fun doUpdateVisitedHistory(
                    webView: WebView?,
                    url: String?,
                    isReload: Boolean
                ) {
                    super.doUpdateVisitedHistory(webView, url, isReload)
                    this@SystemWebViewHolder.webClient?.doUpdateVisitedHistory(
                        this@SystemWebViewHolder,
                        url,
                        isReload
                    )

                    webLoadListeners.forEach {
                        it.onWebVisitedHistoryUpdate(this@SystemWebViewHolder, url, isReload)
                    }
                }

                override fun shouldOverrideUrlLoading(
                    webView: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    val result = this@SystemWebViewHolder.webClient?.shouldOverrideUrlLoading(
                        this@SystemWebViewHolder,
                        request?.let { SystemWebResourceRequestWrapper(it) }
                    )
                    // A true client answer means the client handled the request itself. With a
                    // false answer but no request, the WebView is told to continue the navigation
                    // itself.
                    if (result == true) {
                        return true
                    }
                    result?.let {
                        if (request == null) {
                            return false
                        }
                        // A non-empty request URL is loaded again through the holder's loadUrl,
                        // and the WebView's navigation is consumed. An empty URL, or no client
                        // answer, falls through to the default.
                        if (request.url?.toString()?.isNotEmpty() == true) {
                            this@SystemWebViewHolder.loadUrl(request.url.toString())
                            return true
                        }
                    }
                    return super.shouldOverrideUrlLoading(webView, request)
                }

                // A client returning true suppresses both the default handling and the listener
                // notification. Listeners hear only main-frame errors, with error code 0 when the
                // error object is null.
                override fun onReceivedError(
                    webView: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    val requestWrapper = request?.let { SystemWebResourceRequestWrapper(it) }
                    val errorWrapper = error?.let { SystemWebResourceError(it) }
                    val result = this@SystemWebViewHolder.webClient?.onReceivedError(
                        this@SystemWebViewHolder,
                        requestWrapper,
                        errorWrapper
                    )

                    if (result != true) {
                        super.onReceivedError(webView, request, error)

                        Log.d(TAG, "onReceivedError: $requestWrapper, $errorWrapper")

                        if (request?.isForMainFrame == true) {
                            webLoadListeners.forEach {
                                it.onPageLoadError(
                                    this@SystemWebViewHolder,
                                    error?.errorCode ?: 0,
                                    error?.description?.toString(),
                                    request.url?.toString()
                                )
                            }
                        }
                    }
                }

                // Older error callback, with the same true-suppresses rule. Listeners are notified
                // only when the failing URL equals the WebView's current URL, which stands in for
                // the main-frame check of the newer variant.
                override fun onReceivedError(
                    webView: WebView?,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?
                ) {
                    val result = this@SystemWebViewHolder.webClient?.onReceivedError(
                        this@SystemWebViewHolder,
                        errorCode,
                        description,
                        failingUrl
                    )
                    if (result != true) {
                        super.onReceivedError(webView, errorCode, description, failingUrl)

                        Log.d(TAG, "onReceivedError: $errorCode, $description, $failingUrl")
                        if (failingUrl?.equals(webView?.url) == true) {
                            webLoadListeners.forEach {
                                it.onPageLoadError(
                                    this@SystemWebViewHolder,
                                    errorCode,
                                    description,
                                    failingUrl
                                )
                            }
                        }
                    }
                }

                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    Log.d(
                        TAG, "onReceivedSslError, url: ${this@SystemWebViewHolder.webView?.url}, " +
                                "error: ${error?.primaryError}"
                    )

                    // Certificate errors are only ignored in web debug mode
                    if (WhaleWeb.isWebDebug) {
                        handler?.proceed()
                    } else {
                        handler?.cancel()
                    }

                }

                // Listeners are told first. A set client then replaces the default handling
                // instead of adding to it.
                override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
                    Log.d(TAG, "onPageStarted: ${url ?: "NULL"}")

                    webLoadListeners.forEach {
                        it.onPageStart(this@SystemWebViewHolder, url, favicon)
                    }

                    // 可以外部设置自己的用于扩展
                    val webCli = this@SystemWebViewHolder.webClient
                    if (webCli != null) {
                        webCli.onPageStarted(this@SystemWebViewHolder, url, favicon)
                    } else {
                        super.onPageStarted(webView, url, favicon)
                    }
                }

                // The loading flags are cleared before the client runs, so isLoading() reads false
                // inside the client's onPageFinished. The loading UI is dismissed last, after
                // listeners and client.
                override fun onPageFinished(webView: WebView?, url: String?) {
                    Log.d(TAG, "onPageFinished: ${url ?: "NULL"}")

                    webLoadListeners.forEach {
                        it.onPageFinish(this@SystemWebViewHolder, url)
                    }

                    this@SystemWebViewHolder.isLoading = false
                    if (this@SystemWebViewHolder.isNeedShowLoading) {
                        this@SystemWebViewHolder.isNeedShowLoading = false
                    }

                    // 可以外部设置自己的用于扩展
                    val webCli = this@SystemWebViewHolder.webClient
                    if (webCli != null) {
                        webCli.onPageFinished(this@SystemWebViewHolder, url)
                    } else {
                        super.onPageFinished(webView, url)
                    }

                    this@SystemWebViewHolder.webLoadingCallback?.dismissLoading(
                        this@SystemWebViewHolder
                    )
                }
            }
            webView.webChromeClient = object : WebChromeClient() {

                // Page console output is logged under its own tag, and then the default handling
                // decides the return value.
                override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                    Log.d("[web-console]", consoleMessage?.message() ?: "null")
                    return super.onConsoleMessage(consoleMessage)
                }

                override fun getDefaultVideoPoster(): Bitmap? {
                    // A black one-pixel bitmap is returned as the poster shown for videos before
                    // playback.
                    val bitmap: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    canvas.drawColor(Color.BLACK)
                    canvas.drawBitmap(bitmap, 0F, 0F, null)
                    return bitmap
                }

                override fun onJsPrompt(
                    view: WebView?,
                    url: String?,
                    message: String?,
                    defaultValue: String?,
                    result: JsPromptResult?
                ): Boolean {
                    return super.onJsPrompt(view, url, message, defaultValue, result)
                }

                // The hidden chooser call of older WebViews. The callback is kept only while the
                // chrome client accepts the request; otherwise it is dropped at once so no stale
                // callback is answered later.
                override fun openFileChooser(
                    uploadMsg: ValueCallback<Uri>?,
                    acceptType: String?,
                    capture: String?
                ) {
                    this@SystemWebViewHolder.uploadMsg = uploadMsg
                    if (this@SystemWebViewHolder.webChromeClient?.openFileChooser(
                            acceptType,
                            capture
                        ) != true
                    ) {
                        this@SystemWebViewHolder.uploadMsg = null
                    }
                }

                // The callback is stored before the chrome client is asked, so a result delivered
                // through onFileChooseResult(s) can reach it. If the client does not return true,
                // the callback is dropped and the default handling's answer is returned.
                override fun onShowFileChooser(
                    webView: WebView?,
                    filePathCallback: ValueCallback<Array<Uri>>?,
                    fileChooserParams: FileChooserParams?
                ): Boolean {
                    this@SystemWebViewHolder.uploadMsgs = filePathCallback
                    return this@SystemWebViewHolder.webChromeClient?.onShowFileChooser(
                        this@SystemWebViewHolder,
                        filePathCallback,
                        fileChooserParams?.let {
                            SystemFileChooserParamsWrapper(it)
                        }
                    ) == true || run {
                        this@SystemWebViewHolder.uploadMsgs = null
                        super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
                    }
                }

                // Each progress value goes both to the chrome client and to the loading callback's
                // onProcess.
                override fun onProgressChanged(webView: WebView?, newProgress: Int) {
                    super.onProgressChanged(webView, newProgress)
                    this@SystemWebViewHolder.webChromeClient?.onProgressChanged(
                        this@SystemWebViewHolder, newProgress
                    )

                    webLoadingCallback?.onProcess(this@SystemWebViewHolder, newProgress)
                }

                // Listeners never receive a null title. The chrome client gets the title exactly
                // as the WebView reported it.
                override fun onReceivedTitle(webView: WebView?, title: String?) {
                    super.onReceivedTitle(webView, title)

                    webLoadListeners.forEach {
                        it.onWebTitleGet(this@SystemWebViewHolder, title ?: "")
                    }

                    this@SystemWebViewHolder.webChromeClient?.onReceivedTitle(
                        this@SystemWebViewHolder,
                        title
                    )
                }

                override fun onReceivedIcon(webView: WebView?, icon: Bitmap?) {
                    super.onReceivedIcon(webView, icon)

                    webLoadListeners.forEach {
                        it.onWebIconGet(this@SystemWebViewHolder, icon)
                    }

                    this@SystemWebViewHolder.webChromeClient?.onReceivedIcon(
                        this@SystemWebViewHolder,
                        icon
                    )
                }
            }
            // The holder stores the WebView before the pending URL is replayed, because
            // loadUrlInner loads nothing while webView is null.
            this@SystemWebViewHolder.webView = webView

            val lastUrl = lastOpenUrl
            if (!lastUrl.isNullOrEmpty()) {
                this@SystemWebViewHolder.loadUrl(lastUrl)
            }

            //注入jsbridge支持
            WhaleJsBridge.injectJsBridgeSupport(this)
        } else {
            val context1 = aWebView.context
            // Only a MutableContextWrapper can be repointed. Any other context is left as created.
            if (context1 is MutableContextWrapper && context1.baseContext != context) {
                context1.baseContext = context
            }
        }
    }

    override fun setActivityLauncher(launcher: ActivityResultLauncher<Intent>?) {
        this.activityLauncher = launcher
    }

    /**
     * The callback is stored and the launch made inside a post to the WebView's thread. Nothing
     * happens at all while there is no WebView, and a second launch before a result replaces the
     * stored callback.
     */
    override fun launchActivity(intent: Intent, resultCallback: WebOnActivityResultCallback?) {
        this.webView?.post {
            this.currentActivityResultCallback = resultCallback
            this.activityLauncher?.launch(intent)
        }
    }

    /**
     * Clears the callback after calling it, so one result answers one launch and a repeated result
     * goes nowhere.
     */
    override fun onActivityResult(resultCode: Int?, data: Intent?) {
        this.currentActivityResultCallback?.onActivityResult(resultCode, data)
        this.currentActivityResultCallback = null
    }

    override fun getWebView(): View? {
        return this.webView
    }

    override fun getWebConfig(): WebInitConfig? {
        return this.webConfig
    }

    /**
     * A null client is ignored, so the current client cannot be removed this way; only
     * finishAndCacheWebView clears it.
     */
    override fun setWebViewClient(client: IWebClient?) {
        if (null == client) {
            return
        }
        this.webClient = client
    }

    override fun setWebViewChromeClient(chromeClient: IWebChromeClient?) {
        if (null == chromeClient) {
            return
        }
        this.webChromeClient = chromeClient
    }

    /**
     * The single-file callback takes priority and the call stops there. Otherwise the multi-file
     * callback gets a one-element array, or null when uri is null. Only one callback is answered
     * per call.
     */
    override fun onFileChooseResult(uri: Uri?) {
        if (uploadMsg != null) {
            uploadMsg?.onReceiveValue(uri)
            uploadMsg = null

            return
        }
        if (uploadMsgs != null) {
            uploadMsgs?.onReceiveValue(uri?.let { arrayOf(uri) })
            uploadMsgs = null
        }
    }

    /**
     * The multi-file callback takes priority. Otherwise the single-file callback gets the first
     * URI, or null for a null or empty array.
     */
    override fun onFileChooseResults(uris: Array<Uri>?) {
        if (uploadMsgs != null) {
            uploadMsgs?.onReceiveValue(uris)
            uploadMsgs = null
            return
        }
        if (uploadMsg != null) {
            val aResult = if (uris?.isNotEmpty() == true) {
                uris[0]
            } else {
                null
            }
            uploadMsg?.onReceiveValue(aResult)
            uploadMsg = null
        }
    }

    /**
     * A non-empty custom title from the config always overrides the page's own title.
     */
    override fun getTitle(): String? {
        if (webConfig?.customTitle.isNullOrEmpty()) {
            return this.webView?.title
        }
        return webConfig?.customTitle
    }

    override fun getOriginUrl(): String? {
        return this.originUrl
    }

    override fun getUrl(): String? {
        return this.webView?.url
    }

    override fun getLastOpenUrl(): String? {
        return this.lastOpenUrl
    }

    override fun getContext(): Context? {
        return this.webView?.context
    }

    /**
     * Unwraps a MutableContextWrapper to the context it currently points at. That is an Activity
     * while the holder is in use and the application context while it is cached.
     */
    override fun getBaseContext(): Context? {
        val ctx = this.webView?.context

        return if (ctx is MutableContextWrapper) {
            ctx.baseContext
        } else {
            ctx
        }
    }

    override fun applyLongClickSaveImage() {

    }

    override fun stopLoading() {
        this.webView?.stopLoading()
    }

    override fun onResume() {
        this.webView?.onResume()
    }

    override fun onPause() {
        this.webView?.onPause()
    }

    /**
     * Reads 0 when there is no WebView.
     */
    override fun getWebScrollY(): Int {
        return this.webView?.scrollY ?: 0
    }

    override fun applyWebConfigChanged() {

    }

    /**
     * Shows the loading UI right away when a load started before this callback was attached and
     * has not finished yet.
     */
    override fun setWebLoadingCallback(callback: WebLoadingCallback?) {
        this.webLoadingCallback = callback
        if (this.isLoading && this.isNeedShowLoading) {
            this.webLoadingCallback?.showLoading(this)
        }
    }

    override fun addWebLoadListener(listener: WebViewLoadStageListener?) {
        if (null == listener) {
            return
        }
        this.webLoadListeners.add(listener)
    }

    override fun removeWebLoadListener(listener: WebViewLoadStageListener?) {
        if (null == listener) {
            return
        }
        this.webLoadListeners.remove(listener)
    }

    /**
     * Ignored unless both arguments are non-null and a WebView exists.
     */
    override fun addJavascriptInterface(jsObj: Any?, name: String?) {
        if (null != jsObj && null != name) {
            this.webView?.addJavascriptInterface(jsObj, name)
        }
    }

    /**
     * Creates the settings wrapper on the first call and returns the same one afterwards. It
     * returns null while no WebView exists.
     */
    override fun getWebSettings(): IWebSettings? {
        if (null == this.webView) {
            return null
        }
        if (null == this.webSettings) {
            this.webSettings = SystemWebViewSettingsWrapper(this.webView!!)
        }
        return this.webSettings!!
    }

    override fun onWebReady() {
        this.webLoadListeners.forEach {
            it.onWebReady(this)
        }
    }

    override fun isLoading(): Boolean {
        return this.isLoading
    }

    /**
     * A missing prefix is added, so "foo()" runs as "javascript:foo()". Exceptions thrown by the
     * call are logged and not rethrown. A null code or missing WebView runs nothing and never
     * calls valueCallback.
     */
    override fun evaluateJavascript(jsCode: String?, valueCallback: JsValueCallback?) {
        jsCode?.let {
            val code = if (jsCode.startsWith("javascript:")) {
                jsCode
            } else {
                "javascript:${jsCode}"
            }
            try {
                Log.d(TAG, "eval js: $code")
                webView?.evaluateJavascript(code) { result ->
                    valueCallback?.onReceiveValue(result)
                }
            } catch (exception: Exception) {
                Log.e(TAG, "eval js error: $code", exception)
            }
        }
    }

    /**
     * A null callbackId sends nothing. The result string is passed inside a JS template literal,
     * escaped by toJsTemplateString.
     * For id "7" with no result, the script is window.whaleCallbacks['7']().
     */
    override fun evaluateJsBridgeCallback(callbackId: String?, jsCallResult: JsCallResult?) {
        callbackId ?: return
        if (null != jsCallResult) {
            evaluateJavascript(
                "javascript:window.whaleCallbacks['$callbackId'](`${jsCallResult.toJsTemplateString()}`)",
                null
            )
        } else {
            evaluateJavascript(
                "javascript:window.whaleCallbacks['$callbackId']()",
                null
            )
        }
    }

    /**
     * Set from outside and only handed back by lifecycleScope; this holder does not launch
     * anything on it.
     */
    internal var lifecycleCoroutineScope: LifecycleCoroutineScope? = null
    override fun lifecycleScope(): LifecycleCoroutineScope? {
        return this.lifecycleCoroutineScope
    }

    override fun setLifecycleScope(scope: LifecycleCoroutineScope?) {
        this.lifecycleCoroutineScope = scope
    }

    /**
     * Forwards the URL to the intercept callback, and does nothing when none is set.
     */
    override fun interceptUrlLoading(url: String?) {
        this.interceptUrlLoadCallback?.interceptUrlLoad(url)
    }

    override fun setWebInterceptUrlLoadingCallback(callback: WebInterceptUrlLoadCallback?) {
        this.interceptUrlLoadCallback = callback
    }

    /**
     * Calls the callback only when a config exists. Without a config nothing is sent.
     */
    override fun notifyIfWebConfigChanged() {
        this.webConfig?.let {
            this.webConfigChangedCallback?.onWebConfigChanged(it)
        }
    }

    override fun setWebConfigChangedCallback(callback: WebConfigChangedCallback?) {
        this.webConfigChangedCallback = callback
    }

    /**
     * The explicit tag wins over the config's cachedTag. If caching is off or no tag is found, the
     * holder is destroyed and false is returned. If there is no WebView, or its context is not a
     * MutableContextWrapper, false is returned and nothing is destroyed. Otherwise the result is
     * whatever WebHolderCache.addWebCache reports.
     */
    override fun finishAndCacheWebView(tag: String?): Boolean {
        val cachedTag = tag ?: this.webConfig?.cachedTag
        if (WhaleWeb.isNeedCachedWhenActivityFinish && !cachedTag.isNullOrEmpty()) {
            webView?.let { aWebView ->
                val ctx = aWebView.context
                if (ctx is MutableContextWrapper) {
                    this.activityLauncher = null
                    this.currentActivityResultCallback = null
                    // 将当前Web的Context设置为ApplicationContext，避免内存泄漏，因为activity已经finish了
                    // 该holder会被缓存，当再用到的时候，会动态设置Context为当前使用时的Activity
                    ctx.baseContext = aWebView.context.applicationContext
                    val holderViewGrop =
                        if (aWebView.parent is ViewGroup) aWebView.parent as ViewGroup else null
                    // 当其真正从Activity里面脱离了，才真正会有效完全
                    holderViewGrop?.removeView(aWebView)
                    // 释放相关引用，避免内存泄漏
                    this.webLoadListeners.clear() // 释放相关的控件和视图的引用
                    // The loading callback, both clients and the interceptors are dropped too. A
                    // holder reused from the cache needs them set again before it reports events.
                    this.webLoadingCallback = null
                    this.webClient = null
                    this.webChromeClient = null
                    this.interceptUrlLoadCallback = null
                    this.webConfigChangedCallback = null
                    this.urlLoadIntercept = null

                    val res = WebHolderCache.addWebCache(
                        cachedTag, this
                    )
                    if (res) {
                        Log.d(
                            TAG,
                            "add web holder cache with tag: ${cachedTag}"
                        )
                    }
                    return res
                } else {
                    return false
                }
            } ?: return false
        } else {
            Log.d(TAG, "not need cache web holder")
            destroy()
            return false
        }
    }

    /**
     * True only while the WebView's wrapper points at an Activity. A cached holder whose wrapper
     * points at the application context, or a holder with no WebView, reports false.
     */
    @Suppress("KotlinConstantConditions")
    override fun isWebInUse(): Boolean {
        return (webView?.context as? MutableContextWrapper)?.let {
            if (it.baseContext is Activity) {
                return true
            }
            return false
        } ?: false
    }

    /**
     * Clears the page and history, detaches the WebView from its parent before destroying it, then
     * drops the reference. Later calls to the holder's WebView methods then do nothing, and
     * calling destroy again is harmless.
     */
    override fun destroy() {
        this.webView?.let { web ->
            web.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            web.clearHistory()
            val parent = web.parent as? ViewGroup
            parent?.removeView(web)
            web.destroy()
        }

        if (this.webView != null) {
            this.webView = null
        }
    }

    /**
     * Stored for the two white-list notice methods below. Each of them does nothing when no
     * intercept is set.
     */
    override fun setUrlLoadIntercept(intercept: IWebUrlLoadIntercept?) {
        this.urlLoadIntercept = intercept
    }

    override fun showLoadUrlNotInWhiteListNotice(url: String?) {
        this.urlLoadIntercept?.showLoadUrlNotInWhiteListNotice(url)
    }

    override fun hideLoadUrlNotInWhiteListNotice() {
        this.urlLoadIntercept?.hideLoadUrlNotInWhiteListNotice()
    }

    override fun setWebCloseInterceptor(interceptor: WebCloseInterceptorCallback?) {
        this.webCloseInterceptor = interceptor
    }

    override fun getWebCloseInterceptor(): WebCloseInterceptorCallback? {
        return webCloseInterceptor
    }

    override fun setWebOnScrollChangedListener(listener: WebOnScrollChangedListener?) {

    }
}
