/*
 * Lets the user submit a rectification record for one task: a remark, and for some companies a
 * root cause, plus the images and videos that back it up. `init` asks for task-center settings,
 * restores a per-user draft from `SpUtils` and builds the media list. Media arrive from the
 * camera, from Matisse album picks or through event-bus messages, and all of it lands in `images`;
 * `reFlashImage` then rebuilds the adapter from that list. Confirm checks the inputs, uploads any
 * local files through `ImageUploadManager` with a progress dialog, then calls
 * `TaskEngine.updateTaskStatus`. The success event sets `isSubmitted` and finishes, and
 * `onDestroy` writes the draft back, or an empty string once the record has been submitted.
 */
package im.whale.isd.task.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.SelectionCreator
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item
import com.zhihu.matisse.internal.utils.MediaStoreCompat

import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.beans.Beans
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.common.i18n.map.IMapHolder
import im.whale.isd.common.i18n.map.LocationChangedListener
import im.whale.isd.common.i18n.map.LocationInfo
import im.whale.isd.common.ui.activity.ImageCaptureActivity
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.KeyboardUtils
import im.whale.isd.common.utils.PermissionUtilK
import im.whale.isd.common.widget.dialog.LoadingDialog
import im.whale.isd.databinding.ActivityTaskRectifyBinding
import im.whale.isd.flutter.plugin.FlutterPluginHelper
import im.whale.isd.router.Router
import im.whale.isd.task.TaskCenter
import im.whale.isd.task.adapter.TaskOfflineTableItemImageAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskRetifyRecord
import im.whale.isd.task.engine.request.TaskStatusUpdateRequest
import im.whale.isd.task.engine.response.TaskCenterSettingPermissionResponse
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.ext.getUploadFileList
import im.whale.isd.task.utils.ImageUploadManager
import im.whale.isd.task.widget.TaskRectificationImageVideoSelectDialog

import kotlin.math.max

/**
 * Handles clicks for the add, confirm and save views, and receives event-bus messages (settings,
 * status update, media lists, edited photo) through `handleUIEvent`.
 */
class TaskRectifyActivity : BActivity<ActivityTaskRectifyBinding>(), View.OnClickListener,
    UIEventListener {

    companion object {
        const val MAX_IMAGE_COUNT = 5

        /**
         * Puts the task id under the "taskId" extra, which `initData` reads back; if the extra is
         * missing, `taskId` falls back to an empty string.
         */
        fun startActivity(context: Context, taskId: String) {
            val intent = Intent(context, TaskRectifyActivity::class.java)
            intent.putExtra("taskId", taskId)
            context.startActivity(intent)
        }
    }

    private lateinit var adapter: TaskOfflineTableItemImageAdapter
    /**
     * These three views belong to the upload dialog and are re-bound by `initDialogLayout` on each
     * upload; they stay null until the first upload, hence the `?.` calls.
     */
    var text: TextView? = null
    var cancelText: TextView? = null
    var progress: ProgressBar? = null
    private var taskId: String = ""
    private var mLoadDialog: LoadingDialog? = null
    /**
     * Set to true by the Matisse filter whenever an item passes the duration check.
     */
    private var isVideo: Boolean = false
    /**
     * Decides which `ImgDoodleActivity` entry point the camera result uses: with this flag set,
     * `locationInfo` is passed along as well.
     */
    private var isWatermarkCamera: Boolean = false//是否可以开启增加水印相机

    // 拍照 、选择图片、选择视频类型,默认拍照
    private var selectType: Int = 1
    /**
     * 1 = image, 2 = video; picks the Matisse MIME set in `choosePhotos` and the result branch in
     * `onActivityResult`.
     */
    private var selectLocalType: Int = 1
    private var mediaStoreCompat: MediaStoreCompat? = null

    /**
     * Single source of truth for the record's media: the adapter is rebuilt from it, it is
     * uploaded and submitted, and it is saved in the draft. Entries whose `file` does not start
     * with "http" count as local files still to upload.
     */
    private val images = arrayListOf<TaskOnlineInspectionTableBean.FileInfo>()

    /**
     * Filled only by the settings-permission success event; while it is empty, `getPhoto` refuses
     * to open the media picker.
     */
    private var rectificationTaskImageSourceList = ArrayList<String>()

    /**
     * Resolved from the `Beans` factory on first use, which is the location request in `initData`.
     */
    private val mapHolder: IMapHolder by lazy {
        Beans.factory().get(IMapHolder::class.java)
    }

    /**
     * Stays empty until the one-shot location callback fires; it is only used as the watermark
     * address for the doodle screen.
     */
    private var locationInfo: String = ""//地址信息
    /**
     * Order matters: `initData` sets `taskId` before the draft key is built, and `initAdapter`
     * must run before `reFlashImage` can fill the list.
     */
    override fun init(bundle: Bundle?) {
        addInspectionPermission()
        initData()
        initListener()
        if (isZus()) {
            showZusInfo()
        } else {
            hideZusInfo()
        }
        initAdapter()

        //根据用户维度来生成key
        val key =
            (DataCenter.getInstance().loginInfo.user_info.id)+DataCenter.getInstance().companyID+"taskRecord$taskId"
        val s = SpUtils.getString(key)
        val gson = Gson()

        val type =
            object : TypeToken<TaskRetifyRecord>() {}.type
        // After a successful submit `onDestroy` stores an empty string, which Gson parses to null,
        // so no draft is restored.
        val result =
            gson.fromJson<TaskRetifyRecord>(s, type)
        if (result != null) {
            binding.etRemarkContent.setText(result.exp)
            binding.etRootCauseContent.setText(result.root_cause)
            images.addAll(result.files)
            // Only rebuilds the list when the draft held media; the remark and root-cause fields
            // are restored either way.
            if (images.size > 0) {
                reFlashImage()
            }

        }
    }

    /**
     * True only for three fixed company IDs; for those, the root cause and the remark become
     * visible and required on confirm.
     */
    private fun isZus(): Boolean {
        return DataCenter.getInstance().companyID == "3642559845536210432" || DataCenter.getInstance().companyID == "3642082751653213440"
                || DataCenter.getInstance().companyID == "c53ac779-662f-4e2b-a63d-5fd351f0ef51"
    }

    /**
     * Shows the root-cause row and the required-star markers for both the root cause and the
     * remark.
     */
    private fun showZusInfo() {
        binding.tvRootCause.visibility = View.VISIBLE
        binding.tvRootCauseStar.visibility = View.VISIBLE
        binding.llRootCause.visibility = View.VISIBLE
        binding.tvRemarkStar.visibility = View.VISIBLE
    }

    private fun hideZusInfo() {
        binding.tvRootCause.visibility = View.GONE
        binding.tvRootCauseStar.visibility = View.GONE
        binding.llRootCause.visibility = View.GONE
        binding.tvRemarkStar.visibility = View.GONE
    }

    /**
     * Only fires the request; the reply comes back as `EVENT_TASK_CENTER_SETTING_PERMISSION_OK` or
     * `FAIL` and is handled in `handleUIEvent`, whose listeners `onStart` registers.
     */
    private fun addInspectionPermission() {
        TaskEngine.getInstance().getSettingPermission()
    }

    private fun initData() {
        taskId = intent.getStringExtra("taskId").orEmpty()

        // Keeps only the address from the location result, for use by the watermark camera path.
        mapHolder.requestLocationOnce(this, object : LocationChangedListener {
            override fun onLocationChanged(location: LocationInfo) {
                locationInfo = location.address
            }
        }, true)

        binding.titleBar.setTvCenter(getString(R.string.task_detail_rectify_record_submit))
        binding.titleBar.isSetFitsSystemWindows = true
        mLoadDialog = LoadingDialog(this)
        // With no item animator, the full-list replacements done by `reFlashImage` are not
        // animated.
        binding.list.itemAnimator = null
        binding.list.layoutManager =
            LinearLayoutManager(this).apply { orientation = LinearLayoutManager.HORIZONTAL }
    }

    private fun initAdapter() {
        adapter = TaskOfflineTableItemImageAdapter()
        adapter.setEventType(1)
        adapter.setCallback(object : TaskOfflineTableItemImageAdapter.Callback {
            // Removes the same index from the adapter and from `images`; this relies on both lists
            // sharing one order, which `reFlashImage` keeps by mapping `images` one to one.
            // `getOrNull` skips the removal if the index is past the end of `images`.
            override fun onDeleteImage(position: Int) {
                adapter.removeAt(position)
                //同步更新数据源
                images.getOrNull(position)?.let {
                    images.removeAt(position)
                }
                // Deleting an item frees a slot, so the add button is shown again.
                if (binding.ivAdd.visibility != View.VISIBLE) {
                    binding.ivAdd.visibility = View.VISIBLE
                }
            }

            // Opens the browser over every item in `images`, starting at the tapped position.
            override fun onPreviewImage(position: Int, imgData: TaskOnlineInspectionTableBean.FileInfo) {
                val data = arrayListOf<CaptureBean>()
                images.forEach {
                    val capture = CaptureBean()
                    capture.url = it.file
                    capture.type = it.file_type
                    data.add(capture)
                }
                ImgBrowserActivity.startActivity(
                    this@TaskRectifyActivity,
                    data,
                    position,
                    false
                )
            }
        })
        binding.list.adapter = adapter

    }


    private fun initListener() {
        binding.tvConfirm.setOnClickListener(this)
        binding.tvSave.setOnClickListener(this)
        binding.ivAdd.setOnClickListener(this)

        binding.etRemarkContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Shows the current length against the 5000 limit, for example "3 / 5000" after
                // typing "abc".
                binding.tvRemarkContentCount.text = "${binding.etRemarkContent.text?.length} / 5000"
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        binding.etRootCauseContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                binding.tvRootCauseContentCount.text =
                    "${binding.etRootCauseContent.text?.length} / 5000"
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

    }

    /**
     * Confirm needs at least one media item and, for the companies in `isZus`, a non-empty remark
     * and root cause. For example, with images present but a blank remark, only the `input_remark`
     * toast appears. Save just finishes the screen, and the draft is written in `onDestroy`.
     */
    override fun onClick(v: View) {
        when (v.id) {
            binding.ivAdd.id -> {//添加图片
                getPhoto()
            }
            binding.tvConfirm.id -> {//确认提交
                if (images.size == 0) {
                    ToastUtil.toastMsg(getString(R.string.task_rectify_img_tip))
                    return
                }
                if (isZus()) {
                    val remark = binding.etRemarkContent.text?.toString()
                    if (remark.isNullOrEmpty()) {
                        ToastUtil.toastMsg(getString(R.string.input_remark))
                        return
                    }
                }
                if (isZus()) {
                    val root = binding.etRootCauseContent.text?.toString()
                    if (root.isNullOrEmpty()) {
                        ToastUtil.toastMsg(getString(R.string.input_content))
                        return
                    }
                }
                commitInfo(images)
            }
            binding.tvSave.id -> {
                finish()
            }
            else -> {
            }
        }
    }

    /**
     * Inflates a fresh upload layout into the shared `mDialog` on every upload. The width is 75%
     * of the screen, so 1080 px gives 810; the dialog is centred and moved 100 px up; it cannot be
     * dismissed by back or by touching outside.
     */
    private fun initDialogLayout() {
        val view = View.inflate(this, R.layout.dialog_upload, null)
        text = view.findViewById(R.id.text)
        cancelText = view.findViewById(R.id.cancel)
        progress = view.findViewById(R.id.progress_bar)
        mDialog.setContentView(view)
        mDialog.setCancelable(false)
        mDialog.setCanceledOnTouchOutside(false)

        val dialogWindow = mDialog.window
        val lp = dialogWindow?.attributes
        //设置宽度
        lp?.width = (Resources.getSystem().displayMetrics.widthPixels * 0.75).toInt()
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        //设置显示位置
        lp?.gravity = Gravity.CENTER
        //设置偏移量
        lp?.y = -100
        dialogWindow?.attributes = lp
    }


    /**
     * If any entry is still a local path, the files are uploaded with a progress dialog and the
     * status update is sent from the upload's completion block. Otherwise the status update is
     * sent at once.
     */
    private fun commitInfo(urls: List<TaskOnlineInspectionTableBean.FileInfo>) {
        var isFile = images.find { !it.file.startsWith("http") }

        isFile?.let {
            // Clears any earlier cancel or failure, so it cannot block this new attempt.
            isCancel = false
            initDialogLayout()
            cancelText?.setOnClickListener {
                isCancel = true
                mDialog.dismiss()
            }

            mDialog.show()
            ImageUploadManager.asyncUploadFile2(images, { total, successCount, failedCount ->
                text?.post {
                    text?.text = "${successCount + failedCount}/$total"
                    progress?.max = total
                    progress?.progress = successCount + failedCount
                }
                // For example, total 4 with 3 successes and 1 failure shows "4/4", then sets
                // `isCancel`, shows the failure toast and closes the dialog, so the completion
                // block below sends nothing.
                if (successCount + failedCount == total) {
                    if (failedCount > 0) {
                        isCancel = true
                        ToastUtil.toastMsg(getString(R.string.device_bade_data_status_upload_failed))
                        mDialog.dismiss()
                    }
                }
            }) {
                // Stops here after a user cancel or a failed upload.
                if (isCancel) {
                    return@asyncUploadFile2
                }
                TaskEngine.getInstance().updateTaskStatus(TaskStatusUpdateRequest().apply {
                    status = 1
                    exp = binding.etRemarkContent.text?.toString()
                    proc_id = taskId
                    // Reads each entry's `file` when this block runs, after the upload has
                    // finished.
                    files = urls.map { it.file }
                    if (isZus()) {
                        root_cause = binding.etRootCauseContent.text?.toString()
                    }
                })
                mDialog.dismiss()
            }
        } ?: let {
            TaskEngine.getInstance().updateTaskStatus(TaskStatusUpdateRequest().apply {
                status = 1
                exp = binding.etRemarkContent.text?.toString()
                proc_id = taskId
                files = urls.map { it.file }

                if (isZus()) {
                    root_cause = binding.etRootCauseContent.text?.toString()
                }
            })
        }

    }

    /**
     * Shared by the cancel button, the progress callback and the completion block of the current
     * upload.
     */
    var isCancel = false
    /**
     * Set only by the status-update success event; it makes `onDestroy` store an empty draft.
     */
    private var isSubmitted = false
    /**
     * One dialog is created lazily and reused; `initDialogLayout` replaces its content view each
     * time.
     */
    val mDialog: Dialog by lazy {
        Dialog(this, R.style.UpdateDialogStyle1)
    }

    private fun requestCameraPermissions() {
        // Camera capture needs the camera and audio permissions; both local-picker modes need
        // storage access instead. `onRequestPermissionsResult` repeats this same split.
        if (selectType == 1) {
            PermissionUtilK.requestCameraAndAudioPermisson(this) {
                takePhoto()
            }
        } else {
            Android13Permissions.requestStoragePermissions(this) {
                choosePhotos()
            }
        }
    }

    private fun takePhoto() {
        val videoList = adapter.data.filter { it.file_type == "video" }
        // Passes 1 once five or more videos are present, otherwise 2, using the same five-video
        // cap as the select dialog.
        if (videoList.size >= 5) {
            ImageCaptureActivity.startUnUploadActivity(this, 1)
        } else {
            ImageCaptureActivity.startUnUploadActivity(this, 2)
        }
    }

    /**
     * Request code for the Matisse picker, matched in `onActivityResult`.
     */
    private val REQUESTALBUM = 222
    private fun choosePhotos() {
        val imageList = adapter.data.filter { it.file_type == "image" }
        val videoList = adapter.data.filter { it.file_type == "video" }
        // Remaining quotas are 20 images and 5 videos. For example, 18 images and 5 videos give 2
        // and 0, so only `maxSelectable(2)` is applied. With both at zero, `selectionCreator`
        // stays null and the chain below does nothing.
        val canSelectImage = max(20 - imageList.size, 0)
        val canSelectVideo = max(5 - videoList.size, 0)

        val selectTypeToMimeType = when (selectLocalType) {
            1 -> MimeType.ofImage()
            2 -> MimeType.ofVideo()
            else -> MimeType.ofAll()
        }

        var selectionCreator: SelectionCreator? = null
        if (canSelectImage > 0 && canSelectVideo > 0) {
            selectionCreator = Matisse.from(this).choose(selectTypeToMimeType)
                .maxSelectablePerMediaType(canSelectImage, canSelectVideo)
        } else if (canSelectImage > 0) {
            selectionCreator =
                Matisse.from(this).choose(selectTypeToMimeType).maxSelectable(canSelectImage)
        } else if (canSelectVideo > 0) {
            selectionCreator =
                Matisse.from(this).choose(selectTypeToMimeType).maxSelectable(canSelectVideo)
        }
        // The picker shows one media type, locked to portrait, with Glide loading and no preview;
        // the result comes back under `REQUESTALBUM`.
        selectionCreator?.capture(false)
            ?.captureStrategy(CaptureStrategy(true, "im.whale.isd.fileprovider"))
            ?.showSingleMediaType(true)
            ?.theme(R.style.CustomMatisseTheme)
            ?.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            ?.imageEngine(GlideEngine())
            ?.addFilter(object : Filter() {
                override fun constraintTypes(): MutableSet<MimeType> {
                    return MimeType.ofVideo()
                }

                override fun filter(context: Context?, item: Item): IncapableCause? {
                    // The limit is 2 * 60 * 1000 = 120000 ms, so a 150000 ms video is rejected
                    // with the `task_offline_select_video` message.
                    if (item.duration > 2 * 60 * 1000 && item.isVideo) {
                        return IncapableCause(getString(R.string.task_offline_select_video))
                    } else {

                        isVideo = true
                    }
                    return null
                }
            })
            ?.showPreview(false)
            ?.forResult(REQUESTALBUM)
    }

    private fun getPhoto() {
        // The source list stays empty until the settings event delivers allowed sources, so before
        // that, or after a failed request, tapping add only shows a toast.
        if (rectificationTaskImageSourceList.isNotEmpty()) {
            showImageVideoSelectDialog()
        } else {
            ToastUtil.toastMsg(getString(R.string.rectification_task_permission_info))
        }
    }

    private fun showImageVideoSelectDialog() {
        val selectDialog = TaskRectificationImageVideoSelectDialog()
        // The dialog receives the caps (20 images, 5 videos) and the current counts, so it can
        // judge how many more of each may be added.
        selectDialog.setMaxCount(20, 5)
        val imageList = adapter.data.filter { it.file_type == "image" }
        val videoList = adapter.data.filter { it.file_type == "video" }
        selectDialog.setImageAndVideoCount(imageList.size, videoList.size)
        selectDialog.setRectificationTaskImageSourceList(rectificationTaskImageSourceList)
        selectDialog.setCallback(object : TaskRectificationImageVideoSelectDialog.Callback {
            // Each option sets `selectType` (and `selectLocalType`) before asking for permissions,
            // because the permission callbacks read these fields later.
            override fun onLiTakePhoto() {
                selectType = 1
                requestCameraPermissions()
                selectDialog.dismissAllowingStateLoss()
            }

            override fun onLiLocalImage() {
                selectType = 2
                selectLocalType = 1
                requestCameraPermissions()
                selectDialog.dismissAllowingStateLoss()
            }

            override fun onLiLocalVideo() {
                selectType = 3
                selectLocalType = 2
                requestCameraPermissions()
                selectDialog.dismissAllowingStateLoss()
            }

            override fun dismiss() {

            }
        })
        selectDialog.show(
            supportFragmentManager,
            "taskOfflineImageVideoSelectDialog"
        )
    }

    override fun finish() {
        // Hides the soft keyboard before leaving, both here and on back press.
        KeyboardUtils.hideSoftInput(binding.etRemarkContent)
        super.finish()
    }

    override fun onBackPressed() {
        KeyboardUtils.hideSoftInput(binding.etRemarkContent)
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // A single `fileInfo` returned under code 102 is wrapped as a `FileImg` and sent on to
            // `TaskInspectionDeviceImgSelectedActivity`.
            if (requestCode == 102) {
                val uploadInfo = data?.getSerializableExtra("fileInfo") as? TaskOnlineInspectionTableBean.FileInfo
                uploadInfo?.let {
                    val aImg = TaskDetailResponse.FileImg()
                    aImg.url = it.file
                    aImg.file_type = it.file_type
                    val result = arrayListOf<TaskDetailResponse.FileImg>()
                    result.add(aImg)
                    if (result.size > 0) {
                        TaskInspectionDeviceImgSelectedActivity.startActivity(this@TaskRectifyActivity, result, 0, 13, false, false)
                    }
                }
            } else if (requestCode == REQUESTALBUM) {
                data?.let { albumData ->
                    val result = Matisse.obtainPathResult(albumData)
                    // Converts the picked paths with `getUploadFileList`, passing 20.
                    val uploadList = result.getUploadFileList(20)
                    when (selectLocalType) {
                        1 -> {//本地照片
                            // Local images go through the selection screen; an empty list falls
                            // through without doing anything.
                            if (uploadList.isNotEmpty()) {
                                transformSelectFileImage(uploadList)
                                return
                            }
                        }
                        2 -> {//本地视频
                            // Any non-empty video pick adds the whole list directly.
                            uploadList.firstOrNull()?.let {
                                uploadSelectVideo(uploadList)
                            }
                        }
                        else -> {
                        }
                    }
                }
            } else if (requestCode == 1) {//拍照回传
                // Request code 1 uses the path kept in `mediaStoreCompat`; a null or empty path is
                // ignored.
                val fileName = mediaStoreCompat?.currentPhotoPath
                if (!TextUtils.isEmpty(fileName)) {
                    if(isWatermarkCamera){
                        ImgDoodleActivity.startActivity(this@TaskRectifyActivity,fileName!!, "ImgDoodleActivity_key_submit_correction",true,locationInfo)
                    }else{
                        ImgDoodleActivity.startActivity(this@TaskRectifyActivity,fileName!!, "ImgDoodleActivity_key_submit_correction")
                    }
                    return

                }
            }
        }
    }

    /**
     * Marks every picked file as "image" and opens the selection screen; this is the same launch
     * as for code 102, except the fifth argument is true here.
     */
    private fun transformSelectFileImage(uploadList: List<TaskOnlineInspectionTableBean.FileInfo>) {
        val result = arrayListOf<TaskDetailResponse.FileImg>()
        if (uploadList.isNotEmpty()) {
            uploadList.forEach {
                val aImg = TaskDetailResponse.FileImg()
                aImg.url = it.file
                aImg.file_type = "image"
                result.add(aImg)
            }
        }
        if (result.isNotEmpty()) {
            TaskInspectionDeviceImgSelectedActivity.startActivity(this, result, 0, 13, true, false)
        }


    }

    /**
     * Videos skip the selection screen: they are appended and the list is rebuilt.
     */
    private fun uploadSelectVideo(uploadList: List<TaskOnlineInspectionTableBean.FileInfo>) {
        images.addAll(uploadList)
        reFlashImage()
    }

    /**
     * Copies each entry into a new `FileInfo`, so the adapter holds its own objects rather than
     * the ones in `images`.
     */
    private fun reFlashImage() {
        val adapterInfo = images.map { image ->
            val info = TaskOnlineInspectionTableBean.FileInfo()
            info.file = image.file
            info.file_type = image.file_type
            info
        }
        adapter.setList(adapterInfo)
        // 判断是否达到上限图片数，达到则隐藏添加按钮
        val imageList = adapter.data.filter { it.file_type == "image" }
        val videoList = adapter.data.filter { it.file_type == "video" }

        // The add button stays visible while either quota has room: 20 images and 3 videos keeps
        // it visible, and only 20 images together with 5 videos hides it.
        if (imageList.size < 20 || videoList.size < 5) {
            binding.ivAdd.visibility = View.VISIBLE
        } else {
            binding.ivAdd.visibility = View.GONE
        }
        // Starts `asyncUploadFile2` over the whole `images` list with no-op progress and
        // completion callbacks.
        ImageUploadManager.asyncUploadFile2(images, { total, successCount, failedCount ->
        }) {}
    }


    /**
     * 权限的回调
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any single denial fails the check, so [GRANTED, DENIED] gives false, while an empty
        // result array counts as granted.
        var result = true
        for (grantResult in grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                result = false
            }
        }
        if (result) {
            if (selectType == 1) {
                takePhoto()
            } else {
                choosePhotos()
            }
        } else {
            ToastUtil.toastMsg(getString(R.string.permission_storage_and_camera))
        }
    }




    /**
     * Closes the Flutter `task_detail` page and registers five listeners; the status-update pair
     * is removed again in `onStop`, and the other three in `onDestroy`.
     */
    override fun onStart() {
        super.onStart()
        Router.getSharedInstance().closeForPageURL("whale://flutter/task_detail", false)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG_LIST, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_UPDATE_TASK_STATUS_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_UPDATE_TASK_STATUS_FAIL, this)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_UPDATE_TASK_STATUS_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_UPDATE_TASK_STATUS_FAIL)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This listener stays registered from create to destroy, so the edited photo is received
        // even while another screen covers this one.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_SUBMIT_CORRECTION_IMAGE_ITEM_UPLOAD, this)
    }

    override fun onDestroy() {
        //根据用户维度来生成key
        val key = (DataCenter.getInstance().loginInfo.user_info.id)+DataCenter.getInstance().companyID+"taskRecord$taskId"
        val gson = Gson()
        val result = TaskRetifyRecord()
        result.exp = binding.etRemarkContent.text?.toString()
        result.files = images
        // Root cause is stored only for the companies in `isZus`, matching when the field is
        // shown.
        if (isZus()) {
            result.root_cause = binding.etRootCauseContent.text?.toString()
        }

        // An empty string after a successful submit clears the draft, so reopening the task starts
        // blank.
        val jsonString = if (isSubmitted) "" else gson.toJson(result)
        SpUtils.saveString(key, jsonString)
        super.onDestroy()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_SUBMIT_CORRECTION_IMAGE_ITEM_UPLOAD)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG_LIST)
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            // On success it marks the record submitted, asks Flutter to refresh the task list, the
            // to-do detail and the task detail, shows a toast and closes.
            EventConst.EVENT_UPDATE_TASK_STATUS_OK -> {
                dismissLoadingDialog()
                isSubmitted = true
                FlutterPluginHelper.sendNotificationToFlutter("task.center.refresh.list", mutableMapOf<String, String>())
                FlutterPluginHelper.sendNotificationToFlutter("task.center.refresh.todo.detail", mutableMapOf<String, String>())
                FlutterPluginHelper.sendNotificationToFlutter("task.center.refresh.task.detail", mutableMapOf<String, String>())
                ToastUtil.toastMsg(getString(R.string.task_detail_rectify_record_rectified))
                finish()
            }
            EventConst.EVENT_UPDATE_TASK_STATUS_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(getString(R.string.device_bade_data_status_upload_failed))
            }
            // The photo taken for the rectification, edited and saved by ImgDoodleActivity.
            EventConst.EVENT_SUBMIT_CORRECTION_IMAGE_ITEM_UPLOAD -> (msg.obj as? String)?.let { path ->
                images.add(TaskOnlineInspectionTableBean.FileInfo().apply { file = path; file_type = "image" })
                reFlashImage()
            }
            EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG_LIST -> {
                // Expects `msg.obj` to hold an ArrayList of `FileImg`; each one is converted to a
                // `FileInfo` with the same URL and type.
                val data = msg.obj as java.util.ArrayList<TaskDetailResponse.FileImg>
                if (data.isNotEmpty()) {
                    val uploadFileList = data.map {
                        val uploadFile = TaskOnlineInspectionTableBean.FileInfo()
                        uploadFile.file_type = it.file_type
                        uploadFile.file = it.url
                        uploadFile
                    }

                    images.addAll(uploadFileList)
                    reFlashImage()
                }

            }

            EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_OK -> {
                dismissLoadingDialog()
                val data = msg.obj
                val taskCenterSettingRes =
                    if (data is TaskCenterSettingPermissionResponse) data else null
                // The list is cleared first, so a repeated settings event replaces the allowed
                // sources instead of appending duplicates; a null or empty setting leaves it
                // empty.
                rectificationTaskImageSourceList.clear()
                taskCenterSettingRes?.let {
                    // The settings object is also stored through `TaskCenter` before its image
                    // sources are read.
                    TaskCenter.saveTaskCenterSettings(it)
                    it.multi_setting?.rectificationTaskImageSource?.let { multiSettingList ->
                        if (multiSettingList.isNotEmpty()) {
                            rectificationTaskImageSourceList.addAll(multiSettingList)
                        }
                    }
                }
            }
            EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_FAIL -> {
                dismissLoadingDialog()
                // Shows whatever `msg.obj` holds, converted to a string, as the toast text.
                ToastUtil.toastMsg("${msg.obj}")
            }


        }
    }


}
