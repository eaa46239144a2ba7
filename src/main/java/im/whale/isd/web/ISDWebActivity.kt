/*
 * Hosts a web page in a fragment container, keeps the toolbar's title, back arrow and app icon in
 * step with load events, and passes keyboard height changes to the page's JavaScript. It also
 * exports PDFs in bulk. The download button registers an "openPDFConfirm" JS call and loads one
 * hidden WebView per id in procList. Each page that reports success is printed to an A4 PDF
 * through PrintDocumentAdapter, with the layout and write callbacks built as ProxyBuilder proxies.
 * Export progress lives in companion-object fields that are reset at each start. procList and
 * pdfUrl are read from the router body in onPageFinish, so that must run before an export.
 */
package im.whale.isd.web

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.facade.annotation.Route
import com.android.dx.stock.ProxyBuilder
import com.bumptech.glide.Glide
import com.tellalor.base.utils.HandlerUtils
import com.tellalor.base.utils.SystemServiceUtil
import com.tellalor.base.utils.ToastUtil
import com.tellalor.flutter.whale_page_router.router.OpenInfo

import im.whale.isd.R
import im.whale.isd.arouter.ARouterConstant
import im.whale.isd.common.DataCenter
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.LanguageUtils
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.databinding.ActivityIsdWebBinding
import im.whale.isd.router.Router
import im.whale.isd.router.interceptor.WebWhiteList
import im.whale.isd.task.utils.ShareUtils
import im.whale.isd.web.api.jsbridge.IJsCall
import im.whale.isd.web.api.jsbridge.IJsMethod
import im.whale.isd.web.api.jsbridge.JsCallResult
import im.whale.isd.web.api.web.IWebFragmentHolder
import im.whale.isd.web.api.web.IWebShouldOverrideUrlLoading
import im.whale.isd.web.api.web.IWebUrlLoadIntercept
import im.whale.isd.web.api.web.IWebViewHolder
import im.whale.isd.web.api.web.WebInitConfig
import im.whale.isd.web.api.web.callbacks.WebCloseInterceptorCallback
import im.whale.isd.web.api.web.callbacks.WebConfigChangedCallback
import im.whale.isd.web.api.web.callbacks.WebViewLoadStageListener
import im.whale.isd.web.impl.jsbridge.WhaleJsBridge
import im.whale.isd.web.impl.utils.getString
import im.whale.isd.web.impl.web.system.SystemWebViewHolder
import im.whale.isd.web.jsbridge.CopyImage
import im.whale.isd.web.jsbridge.GetBarHeight
import im.whale.isd.web.jsbridge.GetLocal
import im.whale.isd.web.jsbridge.OnNativeCallBack
import im.whale.isd.web.jsbridge.OpenOnlineWebView
import im.whale.isd.web.jsbridge.SaveLocal

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.text.SimpleDateFormat

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Route(path = ARouterConstant.WHALE_ISD_WEB)
@WhalePage(desc = "数智空间Web页面", pageName = "isd_new_web_page")
class ISDWebActivity : BActivity<ActivityIsdWebBinding>(),
    KeyboardHeightHelper.KeyboardHeightListener {
    /**
     * Created and set up in onCreate; it reports changes through onKeyboardChanged.
     */
    private lateinit var keyboardHelper: KeyboardHeightHelper
    interface WhaleJSInstance2Callback {
        fun onFail()

        fun onCall()
    }

    /**
     * Built on first access, which happens when onCreate calls initWebFragment; every toolbar and
     * back action goes through this holder.
     */
    private val webFragmentHolder: IWebFragmentHolder by lazy {
        WhaleWeb.getInstance().createFragmentHolder()
    }
    /**
     * Taken from the intent and replaced on config changes; while non-empty it keeps onWebTitleGet
     * from overwriting the toolbar title.
     */
    private var customTitle: String? = null
    private var customIconUrl: String? = null

    /**
     * Keyed by the returnId that onResult receives; filled and emptied through addResultCallback
     * and removeResultCallback.
     */
    private val onResultMap: MutableMap<String, IWebOnPageResult> by lazy { mutableMapOf() }

    override fun init(savedInstanceState: Bundle?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cookies are stored before initWebFragment starts loading the URL.
        initWebCookies()
        // A missing url extra becomes an empty string rather than null.
        val mUrl = intent.getStringExtra(EXT_URL) ?: ""
        initWebFragment(mUrl)
        keyboardHelper = KeyboardHeightHelper(this)
        keyboardHelper.setKeyboardHeightListener(this)
        keyboardHelper.setup()
        // The export starts only when the network is connected; otherwise only a toast is shown.
        binding.download.setOnClickListener {
            if (SystemServiceUtil.isNetConnected()) {
                startToDownloadAll()
            } else {
                ToastUtil.toastMsg(getString(R.string.network_error_check_phone))
            }
        }
        binding.ivTopRightMenuClose.setOnClickListener {
            finish()
        }
        binding.ivTopRightMenuMore.setOnClickListener {
            // Does nothing until the fragment has a web holder.
            val webHolder = webFragmentHolder.webHolder ?: return@setOnClickListener
            val title = webHolder.title
            val customIconUrl = webHolder.webConfig?.customIconUrl
            WhaleWeb.showBottomMenus(title, customIconUrl, webHolder)
        }
        binding.ivTopLeftBack.setOnClickListener {
            onBackPressed()
        }
        webFragmentHolder.setWebConfigChangedCallback(object : WebConfigChangedCallback {
            override fun onWebConfigChanged(webConfig: WebInitConfig) {
                webConfig.customTitle?.let {
                    customTitle = webConfig.customTitle
                    binding.isdWebTitle.text = customTitle
                }
            }
        })
    }

    /**
     * Back first walks the web history. At the first page the close interceptor can veto, and only
     * then does the activity close.
     */
    override fun onBackPressed() {
        if (webFragmentHolder.canGoBack()) {
            webFragmentHolder.goBack()
        } else {
            val webCloseInterceptor: WebCloseInterceptorCallback? =
                webFragmentHolder.webHolder?.webCloseInterceptor
            if (webCloseInterceptor?.intercept() == true) {
                // 页面关闭被拦截,无事发生
            } else {
                // 页面真正的退出需要的操作
                super.onBackPressed()
            }
        }
    }

    /**
     * State shared by webViewToPdf and onLayoutSuccess for the PDF being produced. Each
     * webViewToPdf call overwrites these fields.
     */
    var descriptor: ParcelFileDescriptor? = null
    var printAdapter: PrintDocumentAdapter? = null
    var ranges: Array<PageRange>? = null
    var dexCacheFile: File? = null

    companion object {
        private const val EXT_APP_ID = "appId"
        private const val EXT_ENGINE = "isd_web_engine"
        private const val EXT_ICON = "icon"
        private const val EXT_REFRESH_ENABLE = "isd_web_refresh_enable"
        private const val EXT_TAG = "tag"
        private const val EXT_TITLE = "name"
        private const val EXT_URL = "url"
        private const val TAG = "ISDWebActivity"

        /**
         * Companion fields are shared by every instance of this activity. isLoading is true while
         * an export runs and gates the openPDFConfirm handler.
         */
        @get:Synchronized
        @set:Synchronized
        var isLoading = false

        /**
         * Set by the dialog's cancel button; after that, further openPDFConfirm calls are ignored,
         * but prints already started still finish.
         */
        @get:Synchronized
        @set:Synchronized
        var isCancel = false

        /**
         * Dialog views built by initDialogLayout and released in onDestroy.
         */
        @get:Synchronized
        @set:Synchronized
        var mDialog: Dialog? = null

        @get:Synchronized
        @set:Synchronized
        var text: TextView? = null

        @get:Synchronized
        @set:Synchronized
        var cancelText: TextView? = null

        @get:Synchronized
        @set:Synchronized
        var progress: ProgressBar? = null

        /**
         * Ids taken from the router body; one hidden WebView is loaded per id, and the export
         * counts as done when successNum reaches its size.
         */
        @get:Synchronized
        val procList = mutableListOf<String>()

        /**
         * Count of finished PDF writes in the current export, reset to 0 when an export starts.
         */
        @get:Synchronized
        @set:Synchronized
        var successNum: Int = 0

        @get:Synchronized
        @set:Synchronized
        var total: Int = 0

        /**
         * Marks proIds already sent to printing so a repeated confirmation for the same id
         * produces no second PDF; cleared per export.
         */
        @get:Synchronized
        val printMap = hashMapOf<String, Boolean>()
    }

    /**
     * Path of the most recently created PDF; it is shared directly when the export had a single
     * id.
     */
    var shareFilePath = ""
    /**
     * Base page URL from the router body; startToDownloadAll appends proc_id to it.
     */
    var pdfUrl = ""

    /**
     * Prints the given WebView to a new PDF in the app's downloads folder. It creates the file,
     * opens a descriptor, lays the page out as A4, then onLayoutSuccess writes the pages.
     */
    private fun webViewToPdf(mWebView: WebView, proId: String) {
        if(printMap[proId] == true) return
        printMap[proId] = true
        // ProxyBuilder writes the generated callback classes into this private dex directory.
        dexCacheFile = this.getDir("dex", 0)
        if (!dexCacheFile!!.exists()) {
            dexCacheFile?.mkdir()
        }
        var fd: ParcelFileDescriptor? = null
        try {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // The name is two spaces, "task_id=", the proId and a timestamp, e.g. proId "42" gives
            // "  task_id=42<timestamp>.pdf"; the PDF list filter later matches on "task_id".
            val newFile = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + File.separator + "  task_id=" + proId + simpleDateFormat.format(
                System.currentTimeMillis()
            ) + ".pdf")
            val downloadDir = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString())
            // Resolving canonical paths rejects a proId that has path parts such as "../x", which
            // would place the file outside the downloads folder.
            if (newFile.canonicalFile.parentFile != downloadDir.canonicalFile) {
                Log.e("ISDWebActivity", "invalid task id: $proId")
                return
            }
            // Deleting first ensures the print starts from an empty file.
            if (newFile.exists()) {
                newFile.delete()
            }
            newFile.createNewFile()
            val outputStream = newFile.path
            shareFilePath = outputStream
            // Kept in the field so onLayoutSuccess can pass the same descriptor to onWrite.
            descriptor =
                ParcelFileDescriptor.open(newFile, ParcelFileDescriptor.MODE_READ_WRITE)
            fd = descriptor
            // A4 at 240x240 dpi in color with no margins; the same attributes are passed as both
            // old and new layout attributes.
            val attr = PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(PrintAttributes.Resolution("id", "print", 240, 240))
                .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build()
            // The last page index is contentHeight*240/heightMils with integer division; with A4's
            // 11690 mils, a contentHeight of 5000 gives 1200000/11690 = 102.
            ranges = arrayOf(
                PageRange(
                    0,
                    (mWebView.contentHeight * 240 / PrintAttributes.MediaSize.ISO_A4.heightMils)
                )
            )
            // onStart must come before onLayout; the result arrives through the proxy callback.
            printAdapter = mWebView.createPrintDocumentAdapter()
            printAdapter?.onStart()
            printAdapter?.onLayout(
                attr,
                attr,
                CancellationSignal(),
                getLayoutResultCallback(InvocationHandler { proxy, method, args ->
                    if (method!!.name == "onLayoutFinished") {
                        Log.e("ISDWebActivity", "startToDownloadAll444444: "  )
                        onLayoutSuccess()
                    } else {
                        closeDescriptor(fd)
                        Toast.makeText(
                            this,
                            "The export failed, please try again",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    return@InvocationHandler null
                }, dexCacheFile!!),
                Bundle()
            )
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            closeDescriptor(fd)
            onExportFailed()
        } catch (e: IOException) {
            Log.e("ISDWebActivity", "startToDownloadAl333error: ")
            e.printStackTrace()
            closeDescriptor(fd)
            onExportFailed()
        }
    }

    /**
     * Second step of the print: writes the pages in ranges into descriptor. Each finished write
     * advances the shared progress, and the last one ends the export.
     */
    private fun onLayoutSuccess() {
        // Captured now so the handler closes this descriptor even if a later export replaces the
        // field.
        val fd = descriptor
        try {
            val handler = InvocationHandler { proxy, method, args ->
                if (method!!.name.startsWith("onWrite")) {
                    closeDescriptor(fd)
                }
                // Only a finished write is counted; failed or cancelled writes never advance
                // successNum.
                if (method.name == "onWriteFinished") {
                    successNum += 1
                    // Progress UI is updated on the main thread 100 ms later, showing
                    // "successNum/total".
                    HandlerUtils.getMainHandler().postDelayed({
                        text?.text = "$successNum/$total"
                        progress?.max = total
                        progress?.progress = successNum
                        // With 3 ids, the third finished write shows 3/3, dismisses the dialog and
                        // toasts success.
                        if (successNum == procList.size) {
                            isLoading = false
                            mDialog?.dismiss()
                            Toast.makeText(
                                this,
                                getString(R.string.transfer_download_success),
                                Toast.LENGTH_SHORT
                            ).show()
                            // One id shares its file at once; otherwise the list also picks up
                            // PDFs from earlier exports that are still in the folder.
                            if (shareFilePath.isNotEmpty() && procList.size == 1) {
                                // 单个文件直接分享
                                ShareUtils.shareNative(this, File(shareFilePath), "application/pdf")
                            } else {
                                try {
                                    // 多个文件时打开已下载的 PDF 列表页
                                    val pdfList = File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString())
                                        .listFiles()
                                        ?.filter { it.path.contains("task_id") && it.path.endsWith(".pdf") }
                                        ?.map {
                                            // Size uses integer division, e.g. 2560 bytes becomes
                                            // "2 KB"; taskId is left empty.
                                            hashMapOf(
                                                "taskId" to "",
                                                "fileName" to it.name,
                                                "fileSizeStr" to "${it.length() / 1024} KB",
                                                "filePath" to it.absolutePath
                                            )
                                        }
                                    // Opens the PDF list page, passing the file maps under
                                    // "downloadPDFList".
                                    val info = OpenInfo(
                                        "whale://flutter/task_center_pdf_list_page",
                                        hashMapOf<String, Any?>("downloadPDFList" to pdfList)
                                    )
                                    Router.getSharedInstance().open(info)
                                } catch (e: Exception) {

                                }
                            }
                        }
                    }, 100)
                }
                return@InvocationHandler null
            }
            val writeResultCallback = getWriteResultCallback(handler, dexCacheFile!!)
            printAdapter?.onWrite(
                ranges,
                descriptor,
                CancellationSignal(),
                writeResultCallback
            )
        } catch (e: Exception) {
            closeDescriptor(fd)
        }
    }

    /**
     * Close errors are only printed, so callers can call this with a null or already closed
     * descriptor.
     */
    private fun closeDescriptor(fd: ParcelFileDescriptor?) {
        try {
            fd?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Clears isLoading so later openPDFConfirm calls are ignored, then dismisses the dialog.
     */
    private fun onExportFailed() {
        isLoading = false
        mDialog?.dismiss()
        Toast.makeText(this, "The export failed, please try again", Toast.LENGTH_SHORT).show()
    }

    /**
     * Builds a runtime subclass of LayoutResultCallback whose every method call is forwarded to
     * invocationHandler; the generated class is cached in dexCacheDir.
     */
    fun getLayoutResultCallback(
        invocationHandler: InvocationHandler,
        dexCacheDir: File
    ): PrintDocumentAdapter.LayoutResultCallback {
        return ProxyBuilder.forClass(PrintDocumentAdapter.LayoutResultCallback::class.java)
            .dexCache(dexCacheDir)
            .handler(invocationHandler)
            .build() as PrintDocumentAdapter.LayoutResultCallback
    }


    /**
     * Same as getLayoutResultCallback, for WriteResultCallback.
     */
    fun getWriteResultCallback(
        invocationHandler: InvocationHandler?,
        dexCacheDir: File
    ): PrintDocumentAdapter.WriteResultCallback {
        return ProxyBuilder.forClass(PrintDocumentAdapter.WriteResultCallback::class.java)
            .dexCache(dexCacheDir)
            .handler(invocationHandler)
            .build() as PrintDocumentAdapter.WriteResultCallback
    }

    /**
     * Starts a bulk export. It sets isLoading, builds the dialog and registers the confirm
     * handler, then resets the counters and replaces the hidden WebViews with one per id.
     */
    private fun startToDownloadAll() {
        Log.e("ISDWebActivity", "startToDownlzoadAll11111: ")
        isLoading = true
        initDialogLayout()
        WhaleJsBridge.registerJsCalls(object : IJsCall {
            // Answers the page with the current session token.
            override fun getResult(): JsCallResult {
                return JsCallResult.newSuccessInstance(DataCenter.getInstance().token)
            }

            override fun onAction(
                context: Context,
                web: IWebViewHolder,
                jsMethod: IJsMethod
            ): Boolean {
                // Acts only while an export is running and not cancelled. A "success" value of
                // "true" prints that page's WebView for its "id"; anything else shows a failure
                // toast.
                if(isLoading && !isCancel) {
                    val success = jsMethod.data?.getString("success", "false")
                    if(success == "true") {
                        // Posted to the main handler because the WebView and print adapter are
                        // used on the UI thread.
                        HandlerUtils.getMainHandler().post {
                            webViewToPdf((web.webView as WebView), jsMethod.data?.getString("id", "") ?: "")
                        }
                    } else {
                        ToastUtil.toastMsg(getString(R.string.download_apk_failed))
                    }
                }
                // Always returns true, including when the call is ignored.
                return true
            }
            override fun action(): String {
                return "openPDFConfirm"
            }
        })
        // Reset before the dialog shows, so a cancel from a previous export does not carry over.
        isCancel = false
        cancelText?.setOnClickListener {
            isCancel = true
            mDialog?.dismiss()
        }
        mDialog?.show()
        // total is fixed at procList's size for this run.
        successNum = 0
        printMap.clear()
        total = procList.size
        // Children are collected before removeAllViews so each old WebView can still be destroyed
        // afterwards.
        val oldViews = (0 until binding.llPdf.childCount).map { binding.llPdf.getChildAt(it) }
        binding.llPdf.removeAllViews()
        oldViews.forEach { (it as? WebView)?.destroy() }
        // For id "7" the URL is "$pdfUrl?proc_id=7" plus the language suffix. Each WebView is
        // added to llPdf at 25% scale so it lays out and loads.
        for (i in procList) {
            val webViewHolder = SystemWebViewHolder()
            webViewHolder.initWebView(this, null)
            val url = LanguageUtils.getH5UrlLanguageSuffix(
                "$pdfUrl?proc_id=$i",
                this
            )
            webViewHolder.loadUrl(url)
            (webViewHolder.webView as WebView).setInitialScale(25)
            binding.llPdf.addView(webViewHolder.webView as WebView)
        }
    }

    /**
     * Builds a non-cancelable progress dialog, 75% of the screen width, centered and shifted 100
     * px up; it is shown later by startToDownloadAll.
     */
    private fun initDialogLayout() {
        mDialog = Dialog(this)
        val view = View.inflate(this, R.layout.dialog_upload, null)
        text = view.findViewById<TextView>(im.whale.isd.web.R.id.text)
        val top = view.findViewById<TextView>(im.whale.isd.web.R.id.top)
        top.text = getString(R.string.dowloaded_pdf)
        cancelText = view.findViewById<TextView>(R.id.cancel)
        progress = view.findViewById<ProgressBar>(R.id.progress_bar)
        mDialog?.setContentView(view)
        mDialog?.setCancelable(false)
        mDialog?.setCanceledOnTouchOutside(false)
        val window = mDialog?.window
        val dialogWindowAttr = window?.attributes
        dialogWindowAttr?.let {
            it.width = (Resources.getSystem().displayMetrics.widthPixels * 0.75).toInt()
        }
        dialogWindowAttr?.let {
            it.height =
                WindowManager.LayoutParams.WRAP_CONTENT
        }
        dialogWindowAttr?.let {
            it.gravity = Gravity.CENTER
        }
        dialogWindowAttr?.let {
            it.y = -100
        }
        window?.attributes = dialogWindowAttr
    }

    /**
     * Hands the result to the callback registered under returnId, with a null result turned into
     * an empty map. Nothing happens when the id is null or empty or no callback is registered.
     */
    override fun onResult(from: OpenInfo, returnId: String?, result: Map<String?, Any?>?) {
        WhaleLogUtils.i("H5", "Router:: onResult=$returnId", null)
        if (returnId != null && returnId.isNotEmpty() && onResultMap.isNotEmpty()) {
            onResultMap[returnId]?.onPageResult(from, HashMap<Any?, Any?>(result ?: emptyMap()))
        }
    }

    /**
     * Stores the same session token under three cookie names, plus the environment value, for one
     * host; the leading dot makes them domain cookies.
     */
    private fun initWebCookies() {
        val host = ".webapp.example"
        val cookies = listOf(
            "_t_v2=${DataCenter.getInstance().token}",
            "_t_v2_LOCAL=${DataCenter.getInstance().token}",
            "_t_v2_DEV=${DataCenter.getInstance().token}",
            "_app_env=${DataCenter.getInstance().envValue}",
        )
        WhaleWeb.saveCookies(host, cookies)
    }

    /**
     * Reads the intent extras, builds the web config and adds the web fragment, then wires the
     * title, back, whitelist and config callbacks.
     */
    private fun initWebFragment(url: String) {
        customTitle = intent.getStringExtra(EXT_TITLE)
        // A poc_id of "-100" hides the header and registers the extra JS calls.
        intent.getStringExtra("poc_id")?.let {
            if ("-100" == it) {
                binding.head.visibility = View.GONE
                registerChatBiCallBack(this)
            }
        }
        // Falls back to the default engine when the intent names none.
        val extEngine = intent.getStringExtra(EXT_ENGINE) ?: WhaleWeb.getDefaultEngine()

        val appId = intent.getStringExtra(EXT_APP_ID) ?: ""
        if (customTitle?.isNotEmpty() == true) {
            binding.isdWebTitle.text = customTitle
        }
        val tag = intent.getStringExtra(EXT_TAG) ?: ""
        customIconUrl = intent.getStringExtra(EXT_ICON)

        showIcon()

        // appId is stored under "whale_appfy_id"; checkAndShowBackIcon reads it back to choose
        // between back arrow and app icon.
        val webConfig = WebInitConfig.getDefault(customTitle, tag)
        webConfig.customIconUrl = customIconUrl
        webConfig.putExtras(Bundle().apply {
            putString("whale_appfy_id", appId)
        })
        //创建web 容器
        webFragmentHolder.initWebFragment(
            extEngine, url, webConfig
        ).addToActivity(supportFragmentManager, R.id.isd_web_fragment_container, null)
        webFragmentHolder.addWebLoadCallback(object : WebViewLoadStageListener() {
            override fun onWebTitleGet(web: IWebViewHolder, title: String) {
                // A non-empty custom title always wins over the page's own title.
                if (!customTitle.isNullOrEmpty()) {
                    return
                }
                binding.isdWebTitle.text = title
            }

            override fun onWebVisitedHistoryUpdate(
                web: IWebViewHolder,
                url: String?,
                isReload: Boolean
            ) {
                checkAndShowBackIcon()
            }

            override fun onPageFinish(web: IWebViewHolder, url: String?) {
                super.onPageFinish(web, url)
                checkAndShowBackIcon()
                // Reads the router body. A Boolean "download" toggles the download button and
                // resets the scale to 100, "procList" replaces the ids and "pdfUrl" sets the base
                // URL. A value of another type makes its cast throw.
                val download = openInfo?.body?.get("download")
                download?.let {
                    if(download as Boolean) {
                        binding.download.visibility = View.VISIBLE
                    } else {
                        binding.download.visibility = View.GONE
                    }
                    val webViewHolder = webFragmentHolder.webHolder
                    webViewHolder?.let {
                        (webViewHolder.webView as? WebView)?.setInitialScale(100)
                    }
                }
                val proList = openInfo?.body?.get("procList")
                proList?.let {
                    procList.clear()
                    procList.addAll(it as List<String>)
                }
                val pdfUrlTmp = openInfo?.body?.get("pdfUrl")
                pdfUrlTmp?.let {
                    pdfUrl = pdfUrlTmp as String
                }
            }
        })
        // A URL that the whitelist intercepts is blocked (true) with a notice; null leaves the
        // decision to the holder.
        webFragmentHolder.setShouldInterceptUrlLoading(object : IWebShouldOverrideUrlLoading {
            override fun shouldOverrideUrlLoading(
                webHolder: IWebViewHolder,
                url: String?
            ): Boolean? {
                if (WebWhiteList.getInstance().interceptURL(url)) {
                    webFragmentHolder.showLoadUrlNotInWhiteListNotice(url)
                    checkAndShowBackIcon()
                    return true
                }
                return null
            }
        })
        webFragmentHolder.setCanBackStateChanged(object :
            IWebFragmentHolder.OnCanBackStateChangedListener {
            // While the web can go back the arrow replaces the app icon; otherwise showIcon
            // decides whether the icon appears.
            override fun onCanBackStateChanged(canGoBack: Boolean) {
                if (canGoBack) {
                    binding.ivTopLeftBack.visibility = View.VISIBLE
                    binding.ivTopLeftIcon.visibility = View.GONE
                } else {
                    binding.ivTopLeftBack.visibility = View.GONE
                    showIcon()
                }
            }
        })
        webFragmentHolder.setWebConfigChangedCallback(object : WebConfigChangedCallback {
            override fun onWebConfigChanged(webConfig: WebInitConfig) {
                webConfig.customTitle?.let {
                    customTitle = webConfig.customTitle
                    binding.isdWebTitle.text = title
                }
            }
        })
        webFragmentHolder.setUrlLoadIntercept(object : IWebUrlLoadIntercept {
            override fun showLoadUrlNotInWhiteListNotice(url: String?) {
                webFragmentHolder.showLoadUrlNotInWhiteListNotice(url)
                checkAndShowBackIcon()
            }

            override fun hideLoadUrlNotInWhiteListNotice() {
                webFragmentHolder.hideLoadUrlNotInWhiteListNotice()
            }
        })
    }

    /**
     * Runs in lifecycleScope, so it is dropped once the activity is destroyed. It waits 30 ms
     * before reading canGoBack.
     */
    private fun checkAndShowBackIcon() {
        lifecycleScope.launch {
            delay(30)
            val appfy_id = webFragmentHolder.webHolder?.webConfig?.extras?.getString("whale_appfy_id")
            // Pages with an app id show the back arrow only when history allows it; pages without
            // one always show the arrow.
            if (!appfy_id.isNullOrEmpty()) {
                if (webFragmentHolder.canGoBack()) {
                    binding.ivTopLeftBack.visibility = View.VISIBLE
                    binding.ivTopLeftIcon.visibility = View.GONE
                } else {
                    binding.ivTopLeftBack.visibility = View.GONE
                    showIcon()
                }
            } else {
                binding.ivTopLeftBack.visibility = View.VISIBLE
                binding.ivTopLeftIcon.visibility = View.GONE
            }

        }
    }

    /**
     * Shows the icon from customIconUrl, falling back to the default app icon if loading fails;
     * with no URL the icon is hidden.
     */
    private fun showIcon() {
        if (!customIconUrl.isNullOrEmpty()) {
            binding.ivTopLeftIcon.visibility = View.VISIBLE
            Glide.with(this).load(customIconUrl)
                .error(im.whale.isd.R.mipmap.whale_web_ic_default_app_icon)
                .into(binding.ivTopLeftIcon)
        } else {
            binding.ivTopLeftIcon.visibility = View.GONE
        }
    }

    /**
     * Tags the request with this page's uniqueId as its source and resultId as its function id
     * before routing it.
     */
    private fun open(url: String, body: Map<String, Any>?, resultId: String?) {
        WhaleLogUtils.i("H5", "Router:: open=$url", body)
        val openInfo = OpenInfo(url, body)
        openInfo.fromPageId = uniqueId
        openInfo.fromFuncId = resultId
        Router.getSharedInstance().open(openInfo)
    }

    fun addResultCallback(key: String, callback: IWebOnPageResult) {
        onResultMap[key] = callback
    }

    fun removeResultCallback(key: String) {
        onResultMap.remove(key)
    }

    /**
     * Companion fields outlive the activity, so the dialog and its views are released here.
     */
    override fun onDestroy() {
        super.onDestroy()
        mDialog = null
        text = null
        cancelText = null
        progress = null
    }

    /**
     * Registers the six extra JS calls that the page can invoke.
     */
    private fun registerChatBiCallBack(activity: ISDWebActivity) {
        // 注册H5 回调行为
        WhaleJsBridge.registerJsCalls(
            CopyImage(),
            GetBarHeight(),
            GetLocal(),
            OnNativeCallBack(),
            OpenOnlineWebView(),
            SaveLocal()
        )
    }

    override fun onKeyboardChanged(visible: Boolean, height: Float) {
        WhaleLogUtils.d("ISDWebActivity","==onKeyboardChanged== visible"+ visible+ " height"+height)
        onKeyboardStateChange(visible,height)
    }

    private fun onKeyboardStateChange(isopen: Boolean, kHeight: Float){
        // For visible=true and height 812.7 this evaluates
        // "window.whaleCallbacks.onKeyboardStateChange({isopen:true, keyboardHeight:812})"; toInt
        // drops the fraction.
        val keyboard = "window.whaleCallbacks.onKeyboardStateChange({isopen:"+isopen+", keyboardHeight:"+kHeight.toInt()+"})"
        webFragmentHolder.webHolder?.evaluateJavascript(keyboard, null)
    }

}
