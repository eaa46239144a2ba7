/*
 * Provides a screen for filing feedback about a web app: the user picks a report type, types a
 * remark, attaches up to four images and submits. Submitting checks the type and remark, then
 * sends each local image through WosManager while keeping entries that already start with "http".
 * Two atomic counters track finished and successful uploads, and the request is posted only once
 * every image has finished and succeeded. The request runs as a flow on the IO dispatcher and logs
 * its outcome to analytics; the collector then closes the loading dialog, shows a toast and, on
 * success, finishes the screen. The `images` list holds the picked paths, and the picker result,
 * the adapter and the upload loop all read it.
 */
package im.whale.isd.workbench

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellalor.base.utils.ToastUtil
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.databinding.ActivityWebAppReportBinding
import im.whale.isd.workbench.api.WorkbenchApi
import im.whale.isd.workbench.model.H5AppFeedbackRequest
import im.whale.isd.wos.WosManager
import im.whale.wos.WosUploadCallback
import java.io.File
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class WebAppReportActivity : BActivity<ActivityWebAppReportBinding>() {

    companion object {
        /**
         * Caps the number of attached images; it sets how many more the picker may choose and when
         * the add button is hidden.
         */
        const val MAX_IMAGE_COUNT = 4

        @JvmStatic
        fun startActivity(activity: Activity, appId: String?, appName: String?, title: String? = null) {
            val intent = Intent(activity, WebAppReportActivity::class.java)
            intent.putExtra("appId", appId)
            intent.putExtra("appName", appName)
            intent.putExtra("title", title)
            activity.startActivity(intent)
        }
    }

    /**
     * Builds the Retrofit service on first use, with synchronized initialization so only one
     * instance is created.
     */
    private val workbenchApi: WorkbenchApi by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        RetrofitFlow.getRetrofit().create(WorkbenchApi::class.java)
    }
    /**
     * Counts uploads that have finished, whether they succeeded or failed; it is compared with
     * `images.size` to detect when the last one is done.
     */
    private val uploadAction = AtomicInteger()
    /**
     * Counts only the uploads that produced a usable URL, so a report is sent only when this also
     * equals `images.size`.
     */
    private val uploadSucCount = AtomicInteger()
    private var reportType : ReportType = ReportType.NONE
    private val images = ArrayList<String>()
    /**
     * The adapter is built from the same `images` list that the picker result appends to.
     */
    private val adapter: WebAppReportImageAdapter = WebAppReportImageAdapter(images, object : WebAppReportImageAdapter.ItemClickListener {
        override fun onDelete(position: Int) {
            // Once an image is deleted there is room for another, so the add button is shown
            // again.
            if (binding.ivAdd.visibility != View.VISIBLE) {
                binding.ivAdd.visibility = View.VISIBLE
            }
        }

        override fun onClick(position: Int, bean: String) {
            ImgBrowserActivity.startActivity(
                this@WebAppReportActivity,
                ImgBrowserActivity.imgUrlsToCaptureBeans(images), position, true
            )
        }
    })

    /**
     * Registered as a field initializer so it exists before the activity starts, which the
     * Activity Result API requires.
     */
    private val startActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            if (data != null) {
                val paths: List<String> = Matisse.obtainPathResult(data)
                for (path in paths) {
                    if (path != null) {
                        images.add(path)
                    }
                }
                // For example, with one image already attached, the picker allows three more;
                // choosing all three brings the count to 4 and hides the add button.
                binding.ivAdd.visibility = if (images.size == MAX_IMAGE_COUNT) View.GONE else View.VISIBLE
                adapter.setList(images)
            }
        }

    override fun init(bundle: Bundle?) {
        val appId = intent.getStringExtra("appId") ?: ""
        val appName = intent.getStringExtra("appName") ?: ""
        // The title combines the app name with a string resource; if no name was passed, it falls
        // back to an empty string.
        binding.titleBar.setTvCenter(getString(R.string.web_app_report_title, appName))
        binding.titleBar.isSetFitsSystemWindows = true

        binding.llReportType.setOnClickListener {
            // The dialog receives the current type and reports the user's choice back through
            // `setReportType`.
            WebAppReportSelectType(reportType, object : WebAppReportSelectType.ReportTypeSelectedListener {
                override fun onReportTypeSelected(type: ReportType) {
                    setReportType(type)
                }
            }).show(supportFragmentManager, "WebAppReportSelectType")
        }
        binding.etRemarkContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    // Only displays the running length against 5000; this listener does not trim
                    // or block longer text.
                    binding.tvRemarkContentCount.text = "${it.length} / 5000"
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        binding.llConfirm.setOnClickListener {
            // Both checks must pass before any upload starts. A remark made only of spaces is not
            // empty, so it passes.
            if (reportType == ReportType.NONE) {
                ToastUtil.toastMsg(getString(R.string.web_app_report_type_empty_warn))
                return@setOnClickListener
            }
            if (binding.etRemarkContent.text.isNullOrEmpty()) {
                ToastUtil.toastMsg(getString(R.string.web_app_report_remark_empty_warn))
                return@setOnClickListener
            }
            toUploadImages(appId, appName)
        }
        binding.ivAdd.setOnClickListener {
            requestStoragePermissions()
        }
        // Starts with no type chosen, so the label shows the select prompt in the lighter colour
        // until the user picks one.
        setReportType(ReportType.NONE)
        // With the item animator cleared, changes to the list are drawn without animation.
        binding.rvImageList.itemAnimator = null
        binding.rvImageList.adapter = adapter
        binding.rvImageList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
    }

    /**
     * Stores the type used later in `createReport` and updates the label text and colour to match;
     * only NONE gets the lighter colour.
     */
    fun setReportType(type: ReportType) {
        reportType = type
        binding.tvReportTypeValue.text = when(type) {
            ReportType.NONE -> getString(R.string.web_app_report_type_select)
            ReportType.SYSTEM_ERROR -> getString(R.string.web_app_report_type_system_error)
            ReportType.OPTIMIZATION_SUGGESTION -> getString(R.string.web_app_report_type_optimization_suggestion)
        }
        binding.tvReportTypeValue.setTextColor(ContextCompat.getColor(
            this,
            if (type == ReportType.NONE) R.color.color_59000022 else R.color.color_D9000022
        ))
    }

    private fun requestStoragePermissions() {
        // Opens the picker only from this callback, so the picker is reached only through the
        // permission request.
        Android13Permissions.requestStoragePermissions(this) {
            choosePhotos()
        }
    }

    private fun choosePhotos() {
        Matisse.from(this@WebAppReportActivity)
            .choose(MimeType.ofImage())
            .capture(false)
            .captureStrategy(CaptureStrategy(true, "im.whale.isd.fileprovider"))
            .showSingleMediaType(true)
            .theme(R.style.CustomMatisseTheme)
            .maxSelectable(MAX_IMAGE_COUNT - images.size)
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .imageEngine(GlideEngine())
            .showPreview(false)
            .forResult(startActivity)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        var result = true
        // Any single denial blocks the picker. With an empty `grantResults` array, `result` stays
        // true and the picker opens.
        for (grantResult in grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                result = false
            }
        }
        if (result) {
            choosePhotos()
        } else {
            ToastUtil.toastMsg(getString(R.string.permission_storage_and_camera))
        }
    }

    /**
     * Resets both counters before each submit, so an earlier attempt does not affect this one.
     */
    private fun toUploadImages(appId: String, appName: String) {
        showLoadingDialog()

        uploadAction.set(0)
        uploadSucCount.set(0)
        // Upload callbacks add to it from several threads.
        val uploadImageUrls: MutableList<String> = Collections.synchronizedList(ArrayList())
        // With no attachments, nothing needs to upload and the report is sent with an empty URL
        // list.
        if (images.size == 0) {
            createReport(appId, appName, uploadImageUrls)
            return
        }
        for (path in images) {
            // Entries that are already URLs are counted as finished and successful right away. If
            // every entry is a URL, the last one reaches `images.size` and the report is sent.
            if (path.startsWith("http")) {
                uploadImageUrls.add(path)
                uploadAction.incrementAndGet()
                uploadSucCount.incrementAndGet()
                if (uploadAction.get() == images.size) {
                    if (uploadSucCount.get() == images.size) {
                        createReport(appId, appName, uploadImageUrls)
                    } else {
                        uploadFail()
                    }
                }
                continue
            }
            WosManager.asyncUploadFile("", "" , File(path), object : WosUploadCallback {
                override fun onProgress(currentSize: Long, totalSize: Long) { }
                // A null or empty URL still counts as finished but not as a success. For example,
                // with 3 images, if one returns empty, the counts end at 3 finished and 2
                // succeeded, so `uploadFail` runs instead of `createReport`.
                override fun onSuccess(url: String?) {
                    (url ?: "").let {
                        uploadAction.incrementAndGet()
                        if (!TextUtils.isEmpty(it)) {
                            uploadImageUrls.add(it)
                            uploadSucCount.incrementAndGet()
                        }
                        if (uploadAction.get() == images.size) {
                            if (uploadSucCount.get() == images.size) {
                                createReport(appId, appName, uploadImageUrls)
                            } else {
                                uploadFail()
                            }
                        }
                    }
                }
                // A failure only marks the upload finished. If this is the last one to finish, the
                // report is dropped; if a later upload finishes last, its `onSuccess` check sees
                // the lower success count and calls `uploadFail`.
                override fun onFail(errorCode: Int, msg: String?) {
                    uploadAction.incrementAndGet()
                    if (uploadAction.get() == images.size) {
                        uploadFail()
                    }
                    TrackUtil.logEventWOSError(msg)
                }
            })
        }
    }

    /**
     * The `images` parameter is the list of uploaded URLs, and it hides the activity's field of
     * the same name inside this method.
     */
    private fun createReport(appId: String, appName: String, images: List<String>) {
        val remark = binding.etRemarkContent.text.toString()
        val options = reportType.type
        // Adds the id to the name sent to the server, for example "Foo" and "42" become "Foo（42）";
        // with an empty id, the name is sent unchanged.
        val appName = if (appId.isNotEmpty()) "$appName（$appId）" else appName
        Log.d("WebAppReportActivity", "createReport[appId: $appId, reportType: $options, remark: $remark, images: {${images.joinToString(",")}}]")
        lifecycleScope.launch {
            // Sends the feedback request and reports its outcome to analytics
            flow<String> {
                var traceId: String? = null
                var path: String? = null
                try {
                    val response = workbenchApi.h5AppFeedback(
                        H5AppFeedbackRequest(
                        options,
                        remark,
                        images,
                        appName,
                        "数智空间APP")
                    )
                    // The trace id and the request path are used only as fields in the analytics
                    // events below.
                    traceId = response.headers()["whale_trace_id"]
                    try {
                        // The path is read in its own try block, so a failure here is only logged
                        // and the request still continues.
                        path = response.raw().request().url().encodedPath()
                    } catch (e: Exception) {
                        Log.e("retro-flow", "get request url failed", e)
                    }
                    val bapiRes = response.body()
                    // A request counts as successful only with HTTP 200, a body, errorCode 10000
                    // and non-null data; anything else is reported as "biz_err" when the HTTP
                    // status was 200 and as "http_err" otherwise.
                    if (response.code() != 200 || bapiRes == null || bapiRes.errorCode != 10000 || bapiRes.data == null) {
                        Log.e("RetrofitFlow", "response.code() is ${response.code()}.request bapiRes is $bapiRes")
                        AnalyticsHelper.trackApiRequestFailed(
                            traceId ?: "",
                            if (response.code() == 200) "biz_err" else "http_err",
                            path ?: "",
                            bapiRes?.errorCode ?: response.code(),
                            bapiRes?.errorMsg ?: response.message() ?: "server error"
                        )
                        if (response.code() != 200) {
                            throw HttpException()
                        }
                        throw ApiException(
                            bapiRes?.errorCode ?: response.code(),
                            bapiRes?.errorMsg ?: response.message() ?: "response error"
                        )
                    }
                    AnalyticsHelper.trackApiRequestSuccess(traceId ?: "", path ?: "", bapiRes.errorCode ?: 0, "")
                    // Emits the response data, which the collector below treats as the signal that
                    // the request succeeded.
                    emit(bapiRes.data!!)
                } catch (e: Exception) {
                    // Cancellation and the two exceptions thrown just above pass through without
                    // being tracked a second time.
                    if (e is CancellationException || e is ApiException || e is HttpException) throw e
                    // ApiException is rethrown unchanged, and anything else becomes HttpException.
                    Log.e("RetrofitFlow", "Exception is $e")
                    // Other errors, such as network exceptions, are tracked with code -1.
                    AnalyticsHelper.trackApiRequestFailed(traceId ?: "", "http_err", path ?: "", -1, e.message ?: "unknown error")
                    if (e is ApiException) {
                        throw e
                    }
                    throw HttpException()
                }
            }
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // Only logs the cause of the failure; the `catch` below handles what the user
                    // sees.
                    if (it != null) {
                        Log.e("retro-flow", "request error", it)
                    }
                }.catch {
                    // Any exception that reaches this point closes the loading dialog and shows
                    // the failure toast, so the screen stays open and the user can retry.
                    dismissLoadingDialog()
                    ToastUtil.toastMsg(getString(R.string.web_app_report_fail))
                }
                .collect {
                    dismissLoadingDialog()
                    ToastUtil.toastMsg(getString(R.string.web_app_report_success))
                    AnalyticsHelper.trackEvent("app_feedback_submit", hashMapOf("alivia_appfy_id" to appId))
                    finish()
                }
        }
    }

    /**
     * Closes the dialog opened by `toUploadImages` and leaves the entered data in place so the
     * user can submit again.
     */
    private fun uploadFail() {
        dismissLoadingDialog()
        ToastUtil.toastMsg(getString(R.string.upload_img_fail))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                ImgBrowserActivity.IMG_BROWSER -> {
                    if (data != null) {
                        // Reads the list returned by the image browser, keeping only CaptureBean
                        // entries and skipping beans with a null url.
                        val captureBeans =
                            (data.getSerializableExtra("list") as? ArrayList<*>)?.filterIsInstance<CaptureBean>()
                        if (captureBeans != null) {
                            val imgList = ArrayList<String>()
                            for (captureBean in captureBeans) {
                                captureBean.url?.let { imgList.add(it) }
                            }
                            // The adapter is refreshed only when the returned count differs from
                            // `images`, and the add button's visibility is then set from
                            // `images.size`.
                            if (imgList.size != images.size) {
                                adapter.setList(imgList)
                                if (images.size == MAX_IMAGE_COUNT) {
                                    binding.ivAdd.visibility = View.GONE
                                } else {
                                    binding.ivAdd.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
