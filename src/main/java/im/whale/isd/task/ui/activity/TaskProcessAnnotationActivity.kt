/*
 * Lets the user write a remark, attach up to three images and submit them as an inspection
 * annotation for one task item. The screen is opened through startActivity, which passes the ids
 * as extras. Picked images are first checked for storage permission and then added from the
 * Matisse picker into images. The image browser can return a shorter list of images. On confirm,
 * toUploadImages uploads each local file through WosManager and counts finished uploads in two
 * atomic counters. When the last upload finishes, createTask sends the request through TaskEngine,
 * and the result comes back as UI events that are only listened to between onStart and onStop.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil
import com.tellalor.base.utils.ViewUtils
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.databinding.ActivityTaskProcessAnnotationBinding
import im.whale.isd.task.adapter.TaskRectifyImgListAdapter
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskInspectionAnnotationRequest
import im.whale.isd.task.engine.response.TaskInspectionAnnotationResponse
import im.whale.isd.wos.WosManager
import im.whale.wos.WosUploadCallback
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

class TaskProcessAnnotationActivity: BActivity<ActivityTaskProcessAnnotationBinding>(), View.OnClickListener
    , UIEventListener {

    private var itemId = 0L
    private var resultItemId = 0L
    // Counts images that have finished: already-uploaded URLs, successful uploads and failed
    // uploads alike. It is reset at the start of each submit.
    private val uploadAction = AtomicInteger()
    // Counts images that ended with a usable URL. A submit only goes ahead when this equals
    // images.size at the moment uploadAction reaches it.
    private val uploadSucCount = AtomicInteger()
    // Holds local file paths from the picker and http URLs, at most three, in the order they were
    // added.
    private val images = ArrayList<String>()
    private var adapter: TaskRectifyImgListAdapter? = null
    private var taskId = ""

    companion object {
        /**
         * The extra keys here must match those read in initData. The ids travel unchanged into the
         * request built in createTask.
         */
        fun startActivity(context: Context, taskId: String, itemId: Long, resultItemId: Long) {
            val intent = Intent(context, TaskProcessAnnotationActivity::class.java).apply {
                putExtra("taskId", taskId)
                putExtra("itemId", itemId)
                putExtra("result_item_id", resultItemId)
            }
            context.startActivity(intent)
        }
    }

    override fun init(bundle: Bundle?) {
        initData()
        initListener()
    }

    private fun initData() {
        // Missing extras fall back to "" and 0L, and those defaults are sent as they are.
        taskId = intent.getStringExtra("taskId") ?: ""
        itemId = intent.getLongExtra("itemId", 0L)
        resultItemId = intent.getLongExtra("result_item_id", 0L)

        binding.titleBar.setTvCenter(getString(R.string.task_annotation))
        binding.titleBar.isSetFitsSystemWindows = true

        adapter = TaskRectifyImgListAdapter(images)
        adapter?.setItemClick(object : TaskRectifyImgListAdapter.ItemClickListener{
            override fun onClick(position: Int, bean: String?) {
                // Opens the browser on all current images at the tapped position. Its result comes
                // back in onActivityResult under IMG_BROWSER.
                ImgBrowserActivity.startActivity(this@TaskProcessAnnotationActivity, ImgBrowserActivity.imgUrlsToCaptureBeans(images),position,true)
            }

            // After a delete fewer than three images remain, so the add button must be usable
            // again.
            override fun onDelete(position: Int) {
                adapter?.removeAt(position)
                if (binding.ivAdd.visibility != View.VISIBLE) {
                    binding.ivAdd.visibility = View.VISIBLE
                }
            }

        })
        // With no item animator, setList and removeAt redraw the horizontal list without
        // animations.
        binding.list.itemAnimator = null
        binding.list.layoutManager  =
            LinearLayoutManager(this).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        binding.list.adapter = adapter
    }

    private fun initListener() {
        binding.ivAdd.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        binding.etRemarkContent.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Recomputed on every edit, for example typing 12 characters shows "12 / 500".
                binding.tvRemarkContentCount.text = "${binding.etRemarkContent.text?.length} / 500"
            }

            override fun afterTextChanged(s: Editable?) {}

        })
    }

    override fun finish() {
        // The keyboard is hidden on both exit paths: a programmatic finish after success and a
        // back press.
        ViewUtils.hide_keyboard_from(this@TaskProcessAnnotationActivity, binding.etRemarkContent)
        super.finish()
    }

    override fun onBackPressed() {
        ViewUtils.hide_keyboard_from(this@TaskProcessAnnotationActivity, binding.etRemarkContent)
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        when(v.id) {
            binding.ivAdd.id -> {
                requestStoragePermissions()
            }
            binding.tvConfirm.id -> {
                // The remark is required, while images are optional; an empty remark stops here
                // before any upload starts.
                if (binding.etRemarkContent.text == null || binding.etRemarkContent.text?.length ==0) {
                    ToastUtil.toastMsg(getString(R.string.task_process_tips_4))
                    return
                }

                toUploadImages()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The listeners are registered here and removed in onStop, so a result that arrives while
        // the screen is stopped is not handled by this screen.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_ANNOTATION_OK,this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_ANNOTATION_FAIL,this)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_TASK_INSPECTION_ANNOTATION_OK)
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_TASK_INSPECTION_ANNOTATION_FAIL)
    }


    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            // annotation request failed
            EventConst.EVENT_TASK_INSPECTION_ANNOTATION_FAIL -> {
                dismissLoadingDialog()
                // Shows whatever object came with the failure event as its string form; the
                // entered data stays so the user can retry.
                ToastUtil.toastMsg("${msg.obj}")
            }
            // annotation request succeeded
            EventConst.EVENT_TASK_INSPECTION_ANNOTATION_OK -> {
                dismissLoadingDialog()
                if (msg.obj != null) {
                    // Forwards the response under a separate event so other listeners receive the
                    // new annotation, then the screen closes.
                    XApp.sendEvent(EventConst.EVENT_TASK_INSPECTION_ANNOTATION_DATA,msg.obj as TaskInspectionAnnotationResponse)
                }
                ToastUtil.toastMsg(R.string.task_create_commit_finish)
                finish()
            }
        }
    }


    private fun createTask(resultFiles: List<String>) {
        val files = ArrayList<TaskInspectionAnnotationRequest.AnnotateFile>()
        resultFiles.forEach {
            // AnnotateFile is created through an outer TaskInspectionAnnotationRequest instance,
            // as an inner class needs one. Every URL is sent with file_type "image".
            files.add(TaskInspectionAnnotationRequest().AnnotateFile().apply {
                this.url = it
                this.file_type = "image"
            })
        }
        // Nothing is returned; the outcome arrives later as an OK or FAIL event handled in
        // handleUIEvent.
        TaskEngine.getInstance().taskInspectionAnnotation(TaskInspectionAnnotationRequest().apply {
            annotate = binding.etRemarkContent.text?.toString()
            id = resultItemId
            proc_id = taskId
            item_id = itemId
            annotate_files = files
        })
    }


    private fun choosePhotos() {
        // The picker allows only the remaining slots: with one image already added, maxSelectable
        // is 2. Request code 2 is matched in onActivityResult.
        Matisse.from(this)
            .choose(MimeType.ofImage())
            .capture(false)
            .captureStrategy(
                CaptureStrategy(
                    true,
                    "im.whale.isd.fileprovider"
                )
            )
            .showSingleMediaType(true)
            .theme(R.style.CustomMatisseTheme)
            .maxSelectable(3 - images.size)
            .restrictOrientation(SCREEN_ORIENTATION_PORTRAIT)
            .imageEngine(GlideEngine())
            .showPreview(false)
            .forResult(2)
    }

    private fun requestStoragePermissions() {
        // The lambda runs choosePhotos once the helper gets the permission.
        Android13Permissions.requestStoragePermissions(this) {
            choosePhotos()
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        var isSuccess: Boolean = true
        // Any single denied entry fails the whole request, while an empty grantResults array
        // counts as success. The requestCode is not checked.
        for (item in grantResults) {
            if (item == PackageManager.PERMISSION_DENIED) {
                isSuccess = false
            }
        }
        if (isSuccess) {
            choosePhotos()
        } else {
            ToastUtil.toastMsg(getString(R.string.permission_storage_and_camera))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picker or browser results leave images and the add button unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                data?.let {
                    // Null paths are skipped, and new paths are appended after existing images.
                    for (item in Matisse.obtainPathResult(data)) {
                        item?.let {
                            images.add(it)
                        }
                    }

                    // Only exactly three images hide the add button, which matches the picker's 3
                    // - images.size limit.
                    if (images.size == 3) {
                        binding.ivAdd.visibility = View.GONE
                    } else {
                        binding.ivAdd.visibility = View.VISIBLE
                    }
                    adapter?.setList(images)
                }
            } else if (requestCode == ImgBrowserActivity.IMG_BROWSER) {
                if (data != null) {
                    // The browser returns the images that remain. Blank URLs are dropped, and the
                    // list is replaced only when the count changed, so a same-size result keeps
                    // the current list.
                    val list = data.getSerializableExtra("list") as ArrayList<CaptureBean>
                    val urls = ArrayList<String>()
                    for (item in list) {
                        if (!TextUtils.isEmpty(item.url)) urls.add(item.url)
                    }
                    if (urls.size != images.size) {
                        images.clear()
                        images.addAll(urls)
                        adapter?.setList(images)
                    }
                    if (images.size == 3) {
                        binding.ivAdd.visibility = View.GONE
                    } else {
                        binding.ivAdd.visibility = View.VISIBLE
                    }
                }

            }
        }
    }

    // Both counters are reset for each submit, and the images list decides the target count. For
    // example, one http URL and two local files give action=1, success=1 at once. Two successful
    // uploads bring this to 3/3, and createTask runs. If one upload fails, action reaches 3 with
    // success 2 and uploadFail runs instead. URLs are collected in completion order, not image
    // order.
    private fun toUploadImages() {
        showLoadingDialog()
        uploadAction.set(0)
        uploadSucCount.set(0)
        val urls = ArrayList<String>()
        images.let { images ->
            if (images.size == 0) {
                // With no images the request is sent at once with an empty file list.
                createTask(urls)
            } else {
                images.forEach {
                    // already uploaded images are counted as successful uploads
                    if (it.startsWith("http")) {
                        urls.add(it)
                        uploadAction.incrementAndGet()
                        uploadSucCount.incrementAndGet()
                        // This branch only finishes the round when every image is already a URL,
                        // because local uploads complete later in their callbacks.
                        if (uploadAction.get() == images.size) {
                            if (uploadSucCount.get() == images.size) {
                                createTask(urls)
                            } else {
                                uploadFail()
                            }
                        }
                    } else {
                        WosManager.asyncUploadFile(
                            "spot-check-center",
                            "Inspection_Center",
                            File(it),
                            object : WosUploadCallback {
                                override fun onProgress(currentSize: Long, totalSize: Long) {

                                }

                                override fun onSuccess(url: String?) {
                                    (url ?: "").let {
                                        uploadAction.incrementAndGet()
                                        // A null or empty URL still counts as finished but not as
                                        // a success, so the round ends in uploadFail.
                                        if (!TextUtils.isEmpty(it)) {
                                            urls.add(it)
                                            uploadSucCount.incrementAndGet()
                                        }

                                        if (uploadAction.get() == images.size) {
                                            if (uploadSucCount.get() == images.size) {
                                                createTask(urls)
                                            } else {
                                                uploadFail()
                                            }
                                        }
                                    }
                                }

                                override fun onFail(errorCode: Int, msg: String?) {
                                    uploadAction.incrementAndGet()
                                    // Only the last finishing callback reports. If an earlier
                                    // upload failed, a later onSuccess sees success below size and
                                    // calls uploadFail instead.
                                    if (uploadAction.get() == images.size) {
                                        uploadFail()
                                    }
                                    TrackUtil.logEventWOSError(msg)
                                }

                            })
                    }
                }
            }
        }
    }

    private fun uploadFail() {
        // The images are kept, so pressing confirm again uploads every local file again and reuses
        // the http URLs.
        dismissLoadingDialog()
        ToastUtil.toastMsg(R.string.upload_img_fail)
    }
}
