/*
 * Hosts a web page inside a fragment. onCreate reads an engine name from the arguments, obtains an
 * IWebViewHolder from WebEngineImplManager and hands it the lifecycle scope, an activity-result
 * launcher and any stored config callback. onViewCreated inflates the layout, adds the holder's
 * view to the container and wires load-stage, loading-indicator, URL-intercept, client and
 * chrome-client callbacks. Navigation first passes through WhaleWeb.urlReplace, and a "not in
 * white list" overlay counts as one back step. File uploads share the pending callback, params,
 * MIME type and camera URI fields across the chooser launcher, the permission launcher and the
 * camera helpers, and each path ends by passing URIs or null to the pending callback and clearing
 * that state.
 */
package im.whale.isd.web.impl.web

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import im.whale.isd.web.R
import im.whale.isd.web.WhaleWeb
import im.whale.isd.web.api.web.IFileChooserParams
import im.whale.isd.web.api.web.IWebBaseAction
import im.whale.isd.web.api.web.IWebChromeClient
import im.whale.isd.web.api.web.IWebClient
import im.whale.isd.web.api.web.IWebFragmentHolder
import im.whale.isd.web.api.web.IWebResourceError
import im.whale.isd.web.api.web.IWebResourceRequest
import im.whale.isd.web.api.web.IWebShouldOverrideUrlLoading
import im.whale.isd.web.api.web.IWebUrlLoadIntercept
import im.whale.isd.web.api.web.IWebViewHolder
import im.whale.isd.web.api.web.WebInitConfig
import im.whale.isd.web.api.web.callbacks.WebConfigChangedCallback
import im.whale.isd.web.api.web.callbacks.WebInterceptUrlLoadCallback
import im.whale.isd.web.api.web.callbacks.WebLoadingCallback
import im.whale.isd.web.api.web.callbacks.WebViewLoadStageListener
import im.whale.isd.web.api.web.external.WhaleWebResourceResponse
import im.whale.isd.web.impl.pref.WebPerformance
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Serves both as the fragment that shows the page and as the IWebBaseAction and
 * IWebUrlLoadIntercept that container code calls. Most calls forward to webHolder and do nothing
 * while it is null.
 */
class WebFragment : Fragment(), IWebBaseAction, IWebUrlLoadIntercept {

    companion object {
        const val TAG = "[web-fragment]"

        const val KEY_WEB_EXTRAS = "ext_web_extras"
        const val KEY_WEB_ENGINE = "ext_web_engine"
        /**
         * Read with getLong in onViewCreated. Only a value above zero triggers the container-init
         * duration event.
         */
        const val KEY_START_TIME = "ext_start_time" //页面打开时间
    }

    /**
     * A null argument is ignored, so an earlier config is kept rather than cleared.
     */
    internal fun setWebConfig(config: WebInitConfig?) {
        if (config == null) return
        this.config = config
    }

    private var config: WebInitConfig? = null

    private var webContainer: FrameLayout? = null

    private var webLoadFailedLayout: LinearLayout? = null
    private var webLoadFailedRetryLayout: LinearLayout? = null
    private var webLoadUrlOnBrowserLayout: LinearLayout? = null
    private var webLoadUrlOnBrowserBtn: TextView? = null
    private var loadingImg: ImageView? = null

    internal var webShouldOverrideUrlLoading: IWebShouldOverrideUrlLoading? = null

    private var webUrlLoadIntercept: IWebUrlLoadIntercept? = null

    /**
     * Overwritten in onCreate from the arguments.
     */
    private var webEngine = WhaleWeb.defaultEngine

    /**
     * The setter accepts only the first non-null holder. Later assignments, including null, are
     * dropped, so one holder serves the fragment for its whole life.
     */
    internal var webHolder: IWebViewHolder? = null
        set(value) {
            if (value != null && field == null) {
                field = value
            }
        }

    internal var canGoBackChangedListener: IWebFragmentHolder.OnCanBackStateChangedListener? = null

    private var webConfigChangedCallback: WebConfigChangedCallback? = null

    /**
     * The callback is stored so onCreate can pass it to a holder created later. It is also pushed
     * now if a holder already exists.
     */
    internal fun setWebConfigChangedCallback(callback: WebConfigChangedCallback?) {
        webConfigChangedCallback = callback
        webHolder?.setWebConfigChangedCallback(callback)
    }

    /**
     * Shared by onShowFileChooser, the result handler, the permission flow and onDestroy. Every
     * path that finishes a chooser request must clear it through cleanupPendingChooser.
     */
    private var pendingFileChooserCallback: ValueCallback<Array<Uri>>? = null
    private var pendingFileChooserParams: IFileChooserParams? = null
    /**
     * Set only by selectImage when a temp photo file exists. The result handler returns it when
     * the result intent carries no data.
     */
    private var cameraPhotoUri: Uri? = null
    private var pendingMimeType: String? = null

    /**
     * Assigned in onCreate, which is before the fragment starts, so the registration is accepted
     * by the Activity Result API. Results go to the holder.
     */
    private lateinit var activityLauncher: ActivityResultLauncher<Intent>

    /**
     * Registered as a field initializer during construction. Every permission result goes to
     * handlePermissionsResult.
     */
    private val permissionsLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            handlePermissionsResult(permissions)
        }

    /**
     * Turns a chooser or camera result into the URI array for the page. Example: RESULT_OK with
     * clipData of 3 items gives 3 URIs. RESULT_OK with neither data nor clipData gives
     * [cameraPhotoUri] if one was prepared. A cancel leaves results null.
     */
    private val fileChooserLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val intent = result.data
        var results: Array<Uri>? = null

        if (result.resultCode == Activity.RESULT_OK) {
            // An empty result intent is read as a camera capture, whose image was already written
            // to the EXTRA_OUTPUT URI saved in cameraPhotoUri.
            if (intent == null || (intent.data == null && intent.clipData == null)) {
                // 相机拍照的情况
                cameraPhotoUri?.let { uri ->
                    results = arrayOf(uri)
                }
            } else {
                // 文件选择的情况
                intent.clipData?.let { clipData ->
                    results = Array(clipData.itemCount) { clipData.getItemAt(it).uri }
                } ?: run {
                    intent.data?.let { uri ->
                        results = arrayOf(uri)
                    }
                }
            }
        }

        // 持久化 URI 权限
        if (results != null) {
            // URIs with no persistable grant, such as the FileProvider camera URI, throw
            // SecurityException. That exception is logged per URI, so the remaining URIs still
            // reach the callback.
            results!!.forEach { uri ->
                try {
                    context?.contentResolver?.takePersistableUriPermission(
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                } catch (e: SecurityException) {
                    Log.e(TAG, "无法持久化 URI 权限", e)
                }
            }
        }

        // The page's request is completed exactly once here, with null on cancel. cameraPhotoUri
        // is cleared separately because cleanupPendingChooser leaves it alone.
        pendingFileChooserCallback?.onReceiveValue(results)
        cleanupPendingChooser()
        cameraPhotoUri = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate")
        // The "x5" default applies when arguments exist but lack the key. WhaleWeb.defaultEngine
        // applies only when there are no arguments at all.
        this.webEngine = arguments?.getString(KEY_WEB_ENGINE, "x5") ?: WhaleWeb.defaultEngine

        // A holder injected before onCreate is kept. Otherwise one is built for the chosen engine.
        if (webHolder == null) {
            webHolder = WebEngineImplManager.createHolder(webEngine)
        }

        this.webHolder?.setLifecycleScope(lifecycleScope)

        // Holder result handling is wrapped so that any exception it throws is logged instead of
        // crashing the fragment.
        activityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                try {
                    webHolder?.onActivityResult(
                        result.resultCode, result.data
                    )
                    Log.e(TAG, "onActivityResult success")
                } catch (e: Exception) {
                    Log.e(TAG, "onActivityResult failed", e)
                }
            }

        this.webHolder?.setActivityLauncher(activityLauncher)
        // Re-applies a callback that setWebConfigChangedCallback stored before the holder existed.
        webConfigChangedCallback?.let {
            this.webHolder?.setWebConfigChangedCallback(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.whale_web_frag_base_web, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated")
        webContainer = view.findViewById(R.id.web_view_container)
        webLoadFailedLayout = view.findViewById(R.id.ll_web_view_load_failed)
        webLoadFailedRetryLayout = view.findViewById(R.id.ll_web_view_load_failed_retry)
        webLoadUrlOnBrowserLayout = view.findViewById(R.id.ll_web_view_open_url_on_browser)
        webLoadUrlOnBrowserBtn = view.findViewById(R.id.tv_web_view_open_url_on_browser)
        // Retry hides the failure overlay before reloading. onPageLoadError shows it again if the
        // reload fails too.
        webLoadFailedRetryLayout?.setOnClickListener {
            webLoadFailedLayout?.visibility = View.GONE
            webHolder?.reload()
        }
        webHolder?.addWebLoadListener(object : WebViewLoadStageListener() {
            override fun onPageStart(web: IWebViewHolder, url: String?, icon: Bitmap?) {
                super.onPageStart(web, url, icon)
            }

            override fun onPageFinish(web: IWebViewHolder, url: String?) {
                super.onPageFinish(web, url)
                // In debug builds, after every page finish, a script element is appended to the
                // page head to load an in-page console. Errors are swallowed inside the page
                // script.
                if (WhaleWeb.isWebDebug) {
                    val js =
                        "try{if(document.head){var script=document.createElement('script');script.type='text/javascript';script.src='https://static.example/cdn/vconsole.min.js';script.onload=function(){var vConsole=new window.VConsole()};document.head.appendChild(script)}}catch(e){console.log('load vsoncole failed',e)}"
                    web.evaluateJavascript(js, null)
                }
                //注入性能收集代码
                WebPerformance.injectJsPerformanceTimingJS(web)
            }

            override fun onPageLoadError(
                web: IWebViewHolder, errorCode: Int, description: String?, failingUrl: String?
            ) {
                super.onPageLoadError(web, errorCode, description, failingUrl)
                webLoadFailedLayout?.visibility = View.VISIBLE
            }
        })
        // The loading image is looked up on the first showLoading and its animated drawable is
        // started with Glide then. Later calls only toggle visibility.
        this.webHolder?.setWebLoadingCallback(object : WebLoadingCallback {
            override fun showLoading(web: IWebViewHolder) {
                if (loadingImg == null) {
                    loadingImg = view.findViewById(R.id.img_web_view_loading)
                    loadingImg?.let {
                        Glide.with(this@WebFragment)
                            .load(R.drawable.whale_web_gif_web_loading)
                            .into(it)
                    }
                }
                loadingImg?.visibility = View.VISIBLE

            }

            override fun dismissLoading(web: IWebViewHolder) {
                loadingImg?.visibility = View.GONE
                // Clearing the Glide request stops the animation while the indicator is hidden.
                loadingImg?.let { Glide.with(this@WebFragment).clear(it) }
            }

            override fun onProcess(web: IWebViewHolder, newProgress: Int) {

            }
        })
        // The init config comes from the extras bundle and is null when no extras were passed. The
        // holder's view joins the container only after initWebView has created it.
        this.webHolder?.let { holder ->
            val arg = arguments?.getBundle(KEY_WEB_EXTRAS)
            val config = arg?.let {
                WebInitConfig.fromExtras(it)
            }
            holder.initWebView(requireContext(), config)
            holder.webView?.let { webView ->
                webContainer?.addView(webView)
            }
            // The blocked URL shows the browser overlay, and since the overlay makes canGoBack
            // true, the back-state listener is told right away.
            holder.setWebInterceptUrlLoadingCallback(object : WebInterceptUrlLoadCallback {
                override fun interceptUrlLoad(url: String?) {
                    showLoadUrlNotInWhiteListNotice(url)
                    canGoBackChangedListener?.onCanBackStateChanged(canGoBack())
                }
            })
            // Applies an intercept that setUrlLoadIntercept stored before the view existed.
            webUrlLoadIntercept?.let {
                holder.setUrlLoadIntercept(it)
            }
        }
        applyWebClient()
        applyWebChromeClient()
        // getLong returns 0 for a missing key, so tracking is skipped. Example: a start of 1000
        // and a current time of 1450 record a duration of 450 ms.
        val startTime = arguments?.getLong(KEY_START_TIME) ?: -1L
        if (startTime > 0) {
            val duration = System.currentTimeMillis() - startTime
            WhaleWeb.trackEvent(
                "app_web_pref_container_init",
                mapOf("page_uuid" to (webHolder?.webHolderUniqueId ?: ""), "duration" to duration)
            )
        }
        Log.d(TAG, "WebView UA is ${webHolder?.webSettings?.userAgentString ?: "null"}")
    }

    /**
     * A visible browser overlay counts as a back step, so the host routes back presses here before
     * leaving.
     */
    override fun canGoBack(): Boolean {
        if (webLoadUrlOnBrowserLayout?.visibility == View.VISIBLE) {
            return true
        }
        return webHolder?.canGoBack() == true
    }

    /**
     * Back closes the overlay first, then it walks the holder's history.
     */
    override fun goBack() {
        if (webLoadUrlOnBrowserLayout?.visibility == View.VISIBLE) {
            hideLoadUrlNotInWhiteListNotice()
            return
        }
        webHolder?.goBack()
    }
    override fun reload() {
        webHolder?.reload()
    }
    /**
     * urlReplace may return null, which falls back to the original URL. Example: "a" rewritten to
     * "b" loads "b". A null URL skips rewriting and is passed through as is.
     */
    override fun loadUrl(url: String?) {
        if (url != null) {
            val replacedUrl = WhaleWeb.urlReplace?.checkAndReplace(webHolder, url) ?: url
            if (replacedUrl != url)
            {
                webHolder?.loadUrl(replacedUrl)
                return
            }
        }
        webHolder?.loadUrl(url)
    }

    /**
     * Same rewrite rule as loadUrl(url), with the headers sent along to whichever URL is loaded.
     */
    override fun loadUrl(url: String?, headerParams: Map<String, String>?) {
        if (url != null) {
            val replacedUrl = WhaleWeb.urlReplace?.checkAndReplace(webHolder, url) ?: url
            if (replacedUrl != url)
            {
                webHolder?.loadUrl(replacedUrl, headerParams)
                return
            }
        }
        webHolder?.loadUrl(url, headerParams)
    }

    /**
     * After resuming the holder, the page's show hook is called through JS.
     */
    override fun onResume() {
        super.onResume()
        this.webHolder?.onResume()
        this.webHolder?.evaluateJavascript("window.whaleCallbacks.h5OnShow_callback()", null)

    }

    /**
     * The page's hide hook runs after the holder has been paused.
     */
    override fun onPause() {
        super.onPause()
        this.webHolder?.onPause()
        this.webHolder?.evaluateJavascript("window.whaleCallbacks.h5OnHide_callback()", null)

    }

    /**
     * Either the holder caches its web view, or the page gets its close hook before the holder is
     * destroyed. Any chooser still waiting is then completed with null so the page request does
     * not stay open.
     */
    override fun onDestroy() {
        if (WhaleWeb.isNeedCachedWhenActivityFinish) {
            this.webHolder?.finishAndCacheWebView(null)
        } else {
            this.webHolder?.evaluateJavascript("window.whaleCallbacks.h5OnClose_callback()", null)
            this.webHolder?.destroy()
        }
        super.onDestroy()
        pendingFileChooserCallback?.let {
            it.onReceiveValue(null)
        }
        cleanupPendingChooser()
    }

    /**
     * The intercept is stored so onViewCreated can apply it to a holder created later. It is also
     * applied now if the holder exists.
     */
    fun setUrlLoadIntercept(checkAndReplace: IWebUrlLoadIntercept?) {
        this.webHolder?.setUrlLoadIntercept(checkAndReplace)
        this.webUrlLoadIntercept = checkAndReplace
    }

    /**
     * A null URL leaves the overlay hidden. Otherwise the button opens the URL with ACTION_VIEW in
     * another app, and any failure, such as no matching activity, shows a toast.
     */
    override fun showLoadUrlNotInWhiteListNotice(url: String?) {
        if (url != null) {
            webLoadUrlOnBrowserLayout?.visibility = View.VISIBLE
            webLoadUrlOnBrowserBtn?.setOnClickListener {
                try {
                    val uri = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                } catch (e: Exception) {
                    Log.e(TAG, "Open in browser error: $url", e)
                    Toast.makeText(
                        context, R.string.whale_web_open_url_on_browser_failed, Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Hiding the overlay changes canGoBack, so the listener gets the new value.
     */
    override fun hideLoadUrlNotInWhiteListNotice() {
        this.webLoadUrlOnBrowserLayout?.visibility = View.GONE
        canGoBackChangedListener?.onCanBackStateChanged(this.canGoBack())
    }

    /**
     * Most client callbacks do nothing and return null. Resource requests go to
     * WhaleWeb.webResourceInterceptor when one is set.
     */
    private fun applyWebClient() {
        webHolder?.setWebViewClient(object : IWebClient {
            override fun onPageStarted(web: IWebViewHolder, url: String?, favicon: Bitmap?) {

            }

            override fun onPageFinished(web: IWebViewHolder, url: String?) {

            }

            override fun onReceivedError(
                web: IWebViewHolder, errorCode: Int, description: String?, failingUrl: String?
            ): Boolean? {
                return null
            }

            override fun onReceivedError(
                web: IWebViewHolder, request: IWebResourceRequest?, error: IWebResourceError?
            ): Boolean? {
                return null
            }

            override fun doUpdateVisitedHistory(web: IWebViewHolder, url: String?, isReload: Boolean) {

            }

            override fun shouldInterceptRequest(
                web: IWebViewHolder, url: String?
            ): WhaleWebResourceResponse? {
                val interceptor = WhaleWeb.webResourceInterceptor
                if (interceptor != null) {
                    return interceptor.shouldInterceptRequest(web, url)
                }
                return null
            }

            override fun shouldInterceptRequest(
                web: IWebViewHolder, request: IWebResourceRequest?
            ): WhaleWebResourceResponse? {
                val interceptor = WhaleWeb.webResourceInterceptor
                if (interceptor != null) {
                    return interceptor.shouldInterceptRequest(web, request)
                }
                return null
            }

            override fun shouldInterceptRequest(
                web: IWebViewHolder, request: IWebResourceRequest?, bundle: Bundle?
            ): WhaleWebResourceResponse? {
                val interceptor = WhaleWeb.webResourceInterceptor
                if (interceptor != null) {
                    return interceptor.shouldInterceptRequest(web, request, bundle)
                }
                return null
            }

            // The rewrite is checked before the custom override. A changed URL is loaded straight
            // on webHolder, not through this fragment's loadUrl, so it is not rewritten a second
            // time at this step, and true is returned. Example: "a" becomes "b", so "b" loads and
            // true is returned.
            override fun shouldOverrideUrlLoading(
                web: IWebViewHolder, request: IWebResourceRequest?
            ): Boolean? {
                val url = request?.url?.toString()
                WhaleWeb.urlReplace?.let {
                    if (url != null) {
                        val changedUrl = it.checkAndReplace(web, url)
                        if (changedUrl != null && url != changedUrl) {
                            webHolder?.loadUrl(changedUrl)
                            return true
                        }
                    }
                }
                if (webShouldOverrideUrlLoading != null) {
                    return webShouldOverrideUrlLoading!!.shouldOverrideUrlLoading(
                        web, request?.url?.toString()
                    )
                }
                return null
            }

            // Same order as the request-based overload: rewrite first, then
            // webShouldOverrideUrlLoading, then null.
            override fun shouldOverrideUrlLoading(web: IWebViewHolder, url: String?): Boolean? {
                if (url != null) {
                    var changedUrl = WhaleWeb.urlReplace?.checkAndReplace(web, url)
                    if (changedUrl != null && url != changedUrl) {
                        webHolder?.loadUrl(changedUrl)
                        return true
                    }
                }
                if (webShouldOverrideUrlLoading != null) {
                    return webShouldOverrideUrlLoading!!.shouldOverrideUrlLoading(
                        web, url
                    )
                }
                return null
            }

        })
    }

    /**
     * The chrome client is mostly empty. Its one active path is onShowFileChooser.
     */
    private fun applyWebChromeClient() {
        this.webHolder?.setWebViewChromeClient(object : IWebChromeClient {
            override fun onProgressChanged(webView: IWebViewHolder, newProgress: Int) {

            }

            override fun onReceivedIcon(webView: IWebViewHolder, icon: Bitmap?) {

            }

            override fun onReceivedTitle(webView: IWebViewHolder, title: String?) {

            }

            override fun openFileChooser(acceptType: String?, capture: String?): Boolean? {
                return true
            }

            // The callback is stored first so fileChooserLauncher's result can reach it. If
            // createIntent returns null, nothing launches and the callback stays pending until
            // another result or onDestroy completes it.
            override fun onShowFileChooser(
                webView: IWebViewHolder?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooser: IFileChooserParams?
            ): Boolean? {
                pendingFileChooserCallback = filePathCallback
                val intent = fileChooser?.createIntent()
                if (intent != null) {
                    fileChooserLauncher.launch(intent)
                }
                return true
            }
        })
    }

        /**
         * Collects only the permissions not yet granted. CAMERA is checked on every version, and
         * storage permissions only on SDK Q (29) and lower. If any are missing the request goes
         * out and handlePermissionsResult resumes by pendingMimeType. Otherwise selectImage runs
         * now. Returns false only when the fragment has no context.
         */
        private fun checkAndRequestPermissionsForImage(): Boolean {
            val context = this.context ?: return false
            val permissions = mutableListOf<String>()
    
            // 检查相机权限
            if (ContextCompat.checkSelfPermission(
                    context, Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.CAMERA)
            }
    
            // 对于 Android 10 及以下版本，还需要检查存储权限
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(
                        context, Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
                if (ContextCompat.checkSelfPermission(
                        context, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }
    
            if (permissions.isNotEmpty()) {
                permissionsLauncher.launch(permissions.toTypedArray())
            } else {
                selectImage()
            }
            return true
        }
    
        /**
         * Same flow as the image check with RECORD_AUDIO added for the soundtrack. When nothing is
         * missing it goes straight to recordVideo.
         */
        private fun checkAndRequestPermissionsForVideo(): Boolean {
            val context = this.context ?: return false
            val permissions = mutableListOf<String>()
    
            // 检查相机权限
            if (ContextCompat.checkSelfPermission(
                    context, Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.CAMERA)
            }
    
            // 视频录制需要录音权限
            if (ContextCompat.checkSelfPermission(
                    context, Manifest.permission.RECORD_AUDIO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(Manifest.permission.RECORD_AUDIO)
            }
    
            // 对于 Android 10 及以下版本，还需要检查存储权限
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                if (ContextCompat.checkSelfPermission(
                        context, Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
                if (ContextCompat.checkSelfPermission(
                        context, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }
    
            if (permissions.isNotEmpty()) {
                permissionsLauncher.launch(permissions.toTypedArray())
            } else {
                recordVideo()
            }
            return true
        }
    
        /**
         * A denial shows a toast and completes the pending chooser with null.
         */
        private fun handlePermissionsResult(permissions: Map<String, Boolean>) {
            var allGranted = permissions.isNotEmpty()
    
            // Any single denial cancels the request, and so does an empty result map.
            permissions.forEach { (_, isGranted) ->
                if (!isGranted) {
                    allGranted = false
                }
            }
    
            if (!allGranted) {
                showPermissionDeniedMessage()
                // 如果权限被拒绝，我们需要通知等待的回调
                pendingFileChooserCallback?.onReceiveValue(null)
                cleanupPendingChooser()
                return
            }
    
            // 权限已授予，继续执行原来的操作
            when (pendingMimeType) {
                "image/*" -> selectImage()
                "video/*" -> recordVideo()
                else -> openFileInput()
            }
        }
    
        /**
         * Runs only while pendingFileChooserParams is set. Builds a gallery chooser and adds the
         * camera as an extra option only when a temp file and its URI exist. Any exception,
         * including a FileProvider authority not declared for "<package>.fileprovider", completes
         * the callback with null.
         */
        private fun selectImage() {
            pendingFileChooserParams?.let { params ->
                try {
                    // 创建相机拍照 Intent
                    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    
                    // 为拍照创建临时文件
                    val photoFile = createImageFile()
                    photoFile?.let {
                        val uri = FileProvider.getUriForFile(
                            requireContext(),
                            "${requireContext().packageName}.fileprovider",
                            it
                        )
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                        // Saved so the result handler can return the captured photo, since the
                        // result intent then has no data.
                        cameraPhotoUri = uri
                    }
    
                    // 创建文件选择 Intent
                    val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                        type = "image/*"
                        addCategory(Intent.CATEGORY_OPENABLE)
                    }
    
                    val chooserIntent = Intent.createChooser(intent, "")
    
                    // 添加拍照 Intent
                    cameraPhotoUri?.let {
                        chooserIntent.putExtra(
                            Intent.EXTRA_INITIAL_INTENTS, arrayOf(takePictureIntent)
                        )
                    }
    
                    fileChooserLauncher.launch(chooserIntent)
                } catch (e: Exception) {
                    Log.e(TAG, "启动图片选择失败", e)
                    pendingFileChooserCallback?.onReceiveValue(null)
                    cleanupPendingChooser()
                }
            }
        }
    
        /**
         * Runs only while pendingFileChooserParams is set. On Q and above the recording target is
         * a new MediaStore row under Movies. Below Q no output is set, so the result URI comes
         * only from the returned intent, because cameraPhotoUri is not set here.
         */
        private fun recordVideo() {
            pendingFileChooserParams?.let { params ->
                try {
                    // 创建视频录制 Intent
                    val recordVideoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply {
                        // 设置视频质量和时长限制
                        putExtra(
                            MediaStore.EXTRA_VIDEO_QUALITY,
                            1
                        ) // 1 为高质量，0 为低质量
                        putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60) // 限制为60秒
                    }
    
                    // 为视频创建 Uri
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val contentValues = ContentValues().apply {
                            put(
                                MediaStore.Video.Media.DISPLAY_NAME, "video_${System.currentTimeMillis()}.mp4"
                            )
                            put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                            put(
                                MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES
                            )
                        }
                        // insert may return null. The intent then launches without EXTRA_OUTPUT.
                        val uri = context?.contentResolver?.insert(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues
                        )
                        uri?.let {
                            recordVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, it)
                        }
                    }
    
                    fileChooserLauncher.launch(recordVideoIntent)
                } catch (e: Exception) {
                    Log.e(TAG, "启动视频录制失败", e)
                    pendingFileChooserCallback?.onReceiveValue(null)
                    cleanupPendingChooser()
                }
            }
        }
    
    
        /**
         * The name is JPEG_ plus a yyyyMMdd_HHmmss stamp plus the random suffix and ".jpg" from
         * createTempFile, in the app's external Pictures dir. When that dir is null,
         * createTempFile falls back to the system temp dir.
         */
        @Throws(IOException::class)
        private fun createImageFile(): File? {
            val context = this.context ?: return null
    
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            val imageFileName = "JPEG_${timeStamp}_"
            val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            storageDir?.mkdirs()
    
            return File.createTempFile(
                imageFileName, ".jpg", storageDir
            )
        }
    
        /**
         * Launches the params' own intent. Only ActivityNotFoundException is caught, which
         * completes the callback with null.
         */
        private fun openFileInput() {
            pendingFileChooserParams?.let { params ->
                val intent = params.createIntent()
    
                try {
                    fileChooserLauncher.launch(intent)
                } catch (e: ActivityNotFoundException) {
                    Log.e(TAG, "No activity found for file chooser", e)
                    pendingFileChooserCallback?.onReceiveValue(null)
                    cleanupPendingChooser()
                }
            }
        }
    
        /**
         * Same launch and failure handling as openFileInput.
         */
        private fun onReceiveValue() {
            pendingFileChooserParams?.let { params ->
                val intent = params.createIntent()
    
                try {
                    fileChooserLauncher.launch(intent)
                } catch (e: ActivityNotFoundException) {
                    Log.e(TAG, "No activity found for file chooser", e)
                    pendingFileChooserCallback?.onReceiveValue(null)
                    cleanupPendingChooser()
                }
            }
        }
    
        /**
         * cameraPhotoUri is left alone here. The result handler clears it after using it.
         */
        private fun cleanupPendingChooser() {
            pendingFileChooserCallback = null
            pendingFileChooserParams = null
            pendingMimeType = null
        }
    
        /**
         * Does nothing when the fragment is detached.
         */
        private fun showPermissionDeniedMessage() {
            val context = this.context ?: return
            Toast.makeText(
                context,
                "no permission",
                Toast.LENGTH_LONG
            ).show()
        }

}
