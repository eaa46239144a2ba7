/*
 * Collects a written reason and up to three photos for rejecting or appealing a task, then submits
 * them as a task status update. The intent extras set taskId and processType: processType 2
 * selects the reject wording and status 2, and any other value selects the appeal wording and
 * status 3. Photos come from the Matisse picker after a storage permission request. They are kept
 * in images, shown by the adapter, and can be trimmed through the adapter or the image browser
 * result. On confirm, local paths are uploaded to WOS and http paths are reused, and createTask
 * runs once every image is counted. The outcome arrives as UI events that are only registered
 * between onStart and onStop.
 */
package im.whale.isd.task.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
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
import im.whale.isd.databinding.ActivityTaskProcessFlowBinding
import im.whale.isd.flutter.plugin.FlutterPluginHelper
import im.whale.isd.task.adapter.TaskRectifyImgListAdapter
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskStatusUpdateRequest
import im.whale.isd.wos.WosManager
import im.whale.wos.WosUploadCallback
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * 待处置-驳回/申诉编写原因页面
 */
class TaskProcessFlowActivity : BActivity<ActivityTaskProcessFlowBinding>(), View.OnClickListener, UIEventListener {
    private var adapter: TaskRectifyImgListAdapter? = null

    /**
     * uploadAction counts images whose upload has finished, whether it succeeded or failed.
     * uploadSucCount counts those that produced a URL. Both are reset on each confirm and compared
     * with images.size to decide when to submit.
     */
    private val uploadAction = AtomicInteger()
    private val uploadSucCount = AtomicInteger()
    /**
     * Holds local file paths or already-uploaded http URLs and is capped at three by the picker
     * limit and by hiding the add button. The adapter is built on this same list.
     */
    private val images = ArrayList<String>()
    private var taskType = 5
    private var processType = 2 //待处置 2:驳回 其他:申诉
    private var taskId = ""

    companion object {
        /**
         * processType 2 opens the reject flow and any other value opens the appeal flow; initData
         * reads these extras back under the same keys.
         */
        fun startActivity(context: Context, taskId: String, taskType: Int, processType: Int) {
            val intent = Intent(context, TaskProcessFlowActivity::class.java)
            intent.putExtra("taskId", taskId)
            intent.putExtra("taskType", taskType)
            intent.putExtra("processType", processType)
            context.startActivity(intent)
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        initData()
        initListener()
    }

    private fun initData() {
        taskId = intent.getStringExtra("taskId").orEmpty()
        taskType = intent.getIntExtra("taskType", 5)
        processType = intent.getIntExtra("processType", 2)
        if (processType == 2) {
            binding.titleBar.setTvCenter(getString(R.string.task_process_turn_down))
            binding.tvProcessType.text = getString(R.string.task_process_turn_down_reason)
        } else {
            binding.titleBar.setTvCenter(getString(R.string.task_process_appeal))
            binding.tvProcessType.text = getString(R.string.task_process_appeal_reason)
        }

        binding.titleBar.isSetFitsSystemWindows = true
        adapter = TaskRectifyImgListAdapter(images).apply {
            setItemClick(object : TaskRectifyImgListAdapter.ItemClickListener {
                // The browser receives the whole list and the tapped position; its returned list
                // is handled in onActivityResult under IMG_BROWSER.
                override fun onClick(position: Int, bean: String) {
                    ImgBrowserActivity.startActivity(
                        this@TaskProcessFlowActivity,
                        ImgBrowserActivity.imgUrlsToCaptureBeans(images),
                        position,
                        true
                    )
                }

                override fun onDelete(position: Int) {
                    // After any deletion fewer than three images remain, so the add button must be
                    // visible again.
                    adapter?.removeAt(position)
                    if (binding.ivAdd.visibility != View.VISIBLE)
                        binding.ivAdd.visibility = View.VISIBLE
                }
            })
        }
        binding.list.itemAnimator = null
        binding.list.layoutManager = LinearLayoutManager(this).apply { orientation = LinearLayoutManager.HORIZONTAL }
        binding.list.adapter = adapter
    }

    private fun initListener() {
        binding.ivAdd.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)

        binding.etRemarkContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads the editor's current length on every change, so typing "abc" shows "3 /
                // 5000".
                binding.tvRemarkContentCount.text = "${binding.etRemarkContent.text?.length} / 5000"
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    override fun finish() {
        // The keyboard is hidden before finishing so it does not stay up over the previous screen.
        ViewUtils.hide_keyboard_from(this, binding.etRemarkContent)
        super.finish()
    }

    override fun onBackPressed() {
        ViewUtils.hide_keyboard_from(this, binding.etRemarkContent)
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.ivAdd.id -> {
                requestStoragePermissions()
            }

            binding.tvConfirm.id -> {
                // Only the reason text is required; with no images, toUploadImages submits
                // straight away with an empty file list. The warning shown depends on reject
                // versus appeal.
                if (binding.etRemarkContent.text != null && binding.etRemarkContent.text?.isNotEmpty() == true) {
                    toUploadImages()
                } else {
                    if (processType == 2) {
                        ToastUtil.toastMsg(getString(R.string.task_process_tips_1))
                    } else {
                        ToastUtil.toastMsg(getString(R.string.task_process_tips_2))
                    }
                }
            }
        }
    }


    override fun onStart() {
        super.onStart()
        // Listening only while started means status results are handled while this screen is
        // visible and are removed again in onStop.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_UPDATE_TASK_STATUS_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_UPDATE_TASK_STATUS_FAIL, this)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_UPDATE_TASK_STATUS_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_UPDATE_TASK_STATUS_FAIL)
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            // On success it refreshes the native task list and both Flutter detail pages before
            // closing.
            EventConst.EVENT_UPDATE_TASK_STATUS_OK -> {
                dismissLoadingDialog()
                XApp.sendEvent(EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA)
                FlutterPluginHelper.sendNotificationToFlutter(
                    "task.center.refresh.todo.detail",
                    LinkedHashMap<String, String>()
                )
                FlutterPluginHelper.sendNotificationToFlutter(
                    "task.center.refresh.task.detail",
                    LinkedHashMap<String, String>()
                )
                ToastUtil.toastMsg(R.string.task_create_commit_finish)
                finish()
            }
            EventConst.EVENT_UPDATE_TASK_STATUS_FAIL -> {
                dismissLoadingDialog()
                // The string template turns a null obj into "null", so the comparison below never
                // throws.
                val message = "${msg.obj}"
                // 82021 任务已取消
                if (message == "82021") {
                    ToastUtil.toastMsgLong(R.string.task_current_cancelll)
                    XApp.sendEvent(EventConst.EVENT_TASK_CENTER_CLOSE_FLUTTER_PAGE)
                    XApp.sendEvent(EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA)
                    // Besides finishing itself, it broadcasts a finish request tagged with this
                    // class name.
                    XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskProcessFlowActivity")
                    finish()
                } else {
                    ToastUtil.toastMsg(message)
                }
            }
        }
    }

    private fun createTask(paths: List<String>) {
        TaskEngine.getInstance().updateTaskStatus(TaskStatusUpdateRequest().apply {
            // processType 2 sends status 2, and every other value sends 3, matching the reject and
            // appeal wording chosen in initData.
            status = if (processType == 2) 2 else 3
            exp = binding.etRemarkContent.text?.toString()
            proc_id = taskId
            // paths holds the uploaded URLs collected by toUploadImages, in the order they were
            // added there.
            files = paths
        })
    }

    private fun choosePhotos() {
        Matisse.from(this@TaskProcessFlowActivity)
            .choose(MimeType.ofImage())
            .capture(false)
            .captureStrategy(CaptureStrategy(true, "im.whale.isd.fileprovider"))
            .showSingleMediaType(true)
            .theme(R.style.CustomMatisseTheme)
            .maxSelectable(3 - images.size)
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .imageEngine(GlideEngine())
            .showPreview(false)
            .forResult(2)
    }

    private fun requestStoragePermissions() {
        // choosePhotos is handed over as the callback to run once access is available.
        Android13Permissions.requestStoragePermissions(this) {
            choosePhotos()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults, from an interrupted request, counts as not granted.
        var allGranted = grantResults.isNotEmpty()
        // A single denied entry is enough to block the picker and show the storage/camera toast.
        for (grant in grantResults) {
            if (grant == PackageManager.PERMISSION_DENIED) {
                allGranted = false
            }
        }
        if (allGranted) {
            choosePhotos()
        } else {
            ToastUtil.toastMsg(getString(R.string.permission_storage_and_camera))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                2 -> {
                    if (data == null) {
                        return
                    }
                    val urls = Matisse.obtainPathResult(data)
                    urls.forEach { url ->
                        if (url != null) {
                            // Null paths are skipped, and new picks are appended after the images
                            // already held.
                            images.add(url)
                        }
                    }
                    // The add button hides at exactly three. For example, two existing images plus
                    // one new pick give three, and the button disappears.
                    if (images.size == 3) {
                        binding.ivAdd.visibility = View.GONE
                    } else {
                        binding.ivAdd.visibility = View.VISIBLE
                    }
                    adapter?.setList(images)
                }

                ImgBrowserActivity.IMG_BROWSER -> {
                    if (data == null) {
                        return
                    }
                    // The browser returns CaptureBean entries. Those with an empty url are dropped
                    // before comparing.
                    val list = data.getSerializableExtra("list") as ArrayList<CaptureBean>
                    val tempImageList = ArrayList<String>()
                    list.forEach {
                        if (!TextUtils.isEmpty(it.url)) {
                            tempImageList.add(it.url)
                        }
                    }
                    // 只处理删除情况
                    if (tempImageList.size != images.size) {
                        // The comparison is by count only, so a returned list of the same size
                        // leaves images untouched.
                        images.clear()
                        images.addAll(tempImageList)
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

    private fun toUploadImages() {
        showLoadingDialog()
        // The counters are reset so a retry after a failed batch starts from zero.
        uploadAction.set(0)
        uploadSucCount.set(0)

        val uploadFiles = ArrayList<String>()
        if (images.size != 0) {
            for (path in images) {
                // 已上传的网络图片直接计为成功
                if (path.startsWith("http")) {
                    uploadFiles.add(path)
                    uploadAction.incrementAndGet()
                    uploadSucCount.incrementAndGet()
                    // This check runs after each remote path, so when every image is an http URL,
                    // the last loop pass calls createTask synchronously. For example, with two
                    // URLs the second pass sees 2 == 2.
                    if (uploadAction.get() == images.size) {
                        if (uploadSucCount.get() == images.size) {
                            createTask(uploadFiles)
                        } else {
                            uploadFail()
                        }
                    }
                } else {
                    // Each local file uploads asynchronously, and whichever completion brings
                    // uploadAction up to images.size decides the batch. For example, with one http
                    // URL and two local files, the loop counts 1, and after both uploads succeed
                    // both counters reach 3 and createTask runs with the remote URL first and the
                    // new URLs in completion order.
                    WosManager.asyncUploadFile(
                        "spot-check-center",
                        "Inspection_Center",
                        File(path),
                        object : WosUploadCallback {
                            override fun onProgress(currentBytes: Long, totalBytes: Long) {}

                            override fun onSuccess(url: String?) {
                                if (url != null) {
                                    uploadAction.incrementAndGet()
                                    // An empty URL counts as finished but not as successful, so
                                    // the batch then ends in uploadFail instead of createTask.
                                    if (!TextUtils.isEmpty(url)) {
                                        uploadFiles.add(url)
                                        uploadSucCount.incrementAndGet()
                                    }
                                    if (uploadAction.get() == images.size) {
                                        if (uploadSucCount.get() == images.size) {
                                            createTask(uploadFiles)
                                        } else {
                                            uploadFail()
                                        }
                                    }
                                }
                            }

                            override fun onFail(code: Int, desc: String?) {
                                uploadAction.incrementAndGet()
                                // Any failure keeps uploadSucCount below images.size. If this is
                                // the last completion it fails the batch here; otherwise the last
                                // success callback reaches uploadFail. The description is logged
                                // either way.
                                if (uploadAction.get() == images.size) {
                                    uploadFail()
                                }
                                TrackUtil.logEventWOSError(desc)
                            }

                        })
                }
            }
        } else {
            // With no images, the reason is submitted directly with an empty file list.
            createTask(uploadFiles)
        }
    }

    /**
     * The loading dialog is closed and images are kept, so pressing confirm again retries the
     * whole batch.
     */
    private fun uploadFail() {
        dismissLoadingDialog()
        ToastUtil.toastMsg(R.string.upload_img_fail)
    }
}
