/*
 * Shows one video record inside a media preview page: either a local recording looked up by
 * database id, or a cloud record passed serialized in the arguments. onViewCreated reads the
 * arguments and sets isLocalPre, then initVideo sets up the player, its callbacks and the action
 * buttons, whose visibility depends on business permissions. Button clicks and the long-press
 * bottom dialog lead to delete, download, create-task and upload actions, most of which hand off
 * to the activity-scoped MediaPreviewViewModel. isLocalPre picks the local or the cloud path in
 * nearly every action, so it must be set before initVideo runs.
 */
package im.whale.isd.media

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.beans.Beans
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.ClickUtil
import im.whale.isd.common.utils.PhotoUtils
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.common.video.TransferTask
import im.whale.isd.common.view.VideoView
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.FragmentVideoPreviewItemBinding
import im.whale.isd.permissions.BizPermEnum.TaskCenterRectification
import im.whale.isd.permissions.BizPermEnum.VIActionDeleteVideo
import im.whale.isd.permissions.BizPermEnum.VIActionRecording
import im.whale.isd.permissions.BizPermEnum.VIActionScreenshots
import im.whale.isd.permissions.BizPermEnum.VIActionUploadCloud
import im.whale.isd.permissions.BizPermEnum.VIActionVideoDownload
import im.whale.isd.permissions.IBizPermission
import im.whale.isd.task.data.VideoInspectionRepository
import im.whale.isd.task.ui.activity.CreateTaskActivity
import im.whale.isd.videoDevice.engine.CameraEngine
import im.whale.isd.videoDevice.engine.VideoDeviceEngine
import im.whale.isd.videoDevice.engine.response.VideoRecordListResponse
import im.whale.isd.videoShop.api.entitys.CapturesItem
import im.whale.isd.videoShop.ui.activity.VideoPicDetailActivity
import im.whale.isd.videoShop.widget.BottomVideoRecordDialog
import im.whale.isd.wos.WosManager
import im.whale.wos.WosUploadCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class PreViewVideoItemFragment : BFragment<FragmentVideoPreviewItemBinding>(), View.OnClickListener {

    /**
     * The record being shown. It stays null until the arguments are read or the async database
     * lookup returns, so every action guards on it.
     */
    private var videoRecordItem: VideoRecordListResponse.VideoRecordItem? = null

    /**
     * Scoped to the host activity, so list data, loading state and media-change events are shared
     * with everything else in that activity.
     */
    internal val viewModel by activityViewModels<MediaPreviewViewModel>()

    /**
     * Index of this page in viewModel.getData(). It is also handed to the player as its play
     * position.
     */
    private var position = 0
    private var type = 0

    /**
     * Fallback shop used when the record has no shopId of its own, and passed on to the detail and
     * create-task screens.
     */
    private var shopId: String = ""
    private var shopName: String = ""

    override fun initView() {
    }

    override fun initData() {
    }

    companion object {
        fun getInstance(): PreViewVideoItemFragment {
            return PreViewVideoItemFragment()
        }

        var isDialogRequest = false

        const val ID = "id"
        const val KEY_VIDEO = "key_video"
        const val POSITION = "position"
        const val KEY_SHOP_ID = "key_shop_id"
        const val KEY_SHOP_NAME = "key_shop_name"
        /**
         * Ten minutes in milliseconds. A record whose end_time minus start_time exceeds this
         * cannot be attached to a task: a span of 600001 is rejected, while exactly 600000 is
         * allowed.
         */
        const val TEN_MIM_BY_MILLIS = 600000
    }


    /**
     * Resolved from the Beans factory on first use, under a synchronized lazy lock.
     */
    private val bizPermission: IBizPermission by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Beans.factory().get(IBizPermission::class.java)
    }

    /**
     * Both dialogs are built once and reused on later opens.
     */
    private var bottomVideoRecordDialog: BottomVideoRecordDialog? = null
    private var deleteDialog: CommonDialog? = null

    /**
     * With no arguments nothing is set up, so the player and buttons keep their layout defaults.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments: Bundle? = arguments
        if (null != arguments) {
            val id = arguments.getInt(ID)
            position = arguments.getInt(POSITION)
            shopId = arguments.getString(KEY_SHOP_ID, "")
            shopName = arguments.getString(KEY_SHOP_NAME, "")
            // getInt returns 0 when the key is absent, so a zero or missing id selects the cloud
            // branch.
            if (0 != id) {
                isLocalPre = true
                // The lookup answers through a callback. A null result leaves the page without a
                // player. A found row is also written back into the shared preview item at this
                // position, so the view model sees the converted record.
                VideoInspectionRepository.findMediaById(id) {
                    if (null != it) {
                        videoRecordItem = it.asVideoRecordItem()
                        val previewItem = viewModel.getData().getOrNull(position)
                        previewItem?.videoItem = videoRecordItem
                        initVideo()
                    }
                }
            } else {
                isLocalPre = false
                // The safe cast yields null for a missing or mismatched extra; initVideo still
                // runs, which sets up the buttons but skips the player.
                videoRecordItem = arguments.getSerializable(KEY_VIDEO) as? VideoRecordListResponse.VideoRecordItem?
                initVideo()
            }
        }
    }

    private fun initVideo() {
        // Gives the upload button a first state; for local records it is set again below by the
        // upload permission.
        binding.ivUpload.setVisibility(isLocalPre)
        videoRecordItem?.let {
            binding.videoPlayer.apply {
                setCanTakeScreenshots(bizPermission.checkPermission(VIActionScreenshots))
                setHideTitleBar()
                setCover(it.image_address.path)
                // The formatted create_time is used both as the setUp title and as the visible
                // video title.
                setUp(it.video_address.path, false, TimeUtils.getDateandSecondFromMillisecond(it.create_time))
                setPlayTag(it.video_address.path)
                setPlayPosition(position)
                setVideoTitle(TimeUtils.getDateandSecondFromMillisecond(it.create_time))
                setVideoListener(object : VideoView.VideoListener {
                    override fun onScreenShot(isPortrait: Boolean, file: File?, isCover: Boolean, coverUrl: String) {
                        // Player callbacks can arrive after the fragment is gone. They only touch
                        // binding or the view model while the lifecycle is at least CREATED, and
                        // otherwise only log.
                        if (this@PreViewVideoItemFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                            videoRecordItem?.let {
                                if (file != null) {
                                    // Re-applies the app's default language before the toast, so
                                    // the message uses the chosen locale.
                                    MultiLanguages.resetDefaultLanguage(XApp.app())
                                    ToastUtil.toastMsg(R.string.capture_ok)
                                    if (isPortrait) {
                                        binding.videoPlayer.showScreenShot(file.absolutePath, file.absolutePath)
                                    }
                                    // Stores the captured file as a record, falling back to the
                                    // fragment's shopId and an empty sn; the completion callback
                                    // signals a media change so lists refresh.
                                    viewModel.saveRecord(it.shopId ?: shopId, it.sn ?: "", 1, 0, file, mutableMapOf()) {
                                        viewModel.mediaChange()
                                    }
                                }
                            }
                        } else {
                            Log.d("viewLifecycleOwner", "viewLifecycleOwner")
                        }
                    }

                    override fun onScreenShotClick(url: String) {
                        // Opens the detail screen with a single capture at index 0. Its timestamp
                        // is in seconds (currentTimeMillis / 1000) and its url is the tapped
                        // screenshot.
                        VideoPicDetailActivity.startActivity(
                            requireActivity(),
                            arrayListOf(
                                CapturesItem(
                                    0L,
                                    this@PreViewVideoItemFragment.shopId,
                                    System.currentTimeMillis() / 1000,
                                    it.sn,
                                    url,
                                    0L,
                                    0,
                                    it.deviceName,
                                    it.shopName,
                                    it.deviceId
                                )
                            ), 0, this@PreViewVideoItemFragment.shopId, this@PreViewVideoItemFragment.shopName
                        )
                    }

                    override fun onControlUi(isPortrait: Boolean, isShow: Boolean) {
                        if (this@PreViewVideoItemFragment.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                            if (isPortrait) {
                                // In portrait the controller uses INVISIBLE rather than GONE, so
                                // the layout keeps its space while hidden. In landscape it is
                                // removed entirely, and the title bar follows the orientation.
                                if (isShow) {
                                    binding.videoController.visibility = View.VISIBLE
                                } else {
                                    binding.videoController.visibility = View.INVISIBLE
                                }
                            } else {
                                binding.videoController.visibility = View.GONE
                            }
                            viewModel.showTitleBar(isPortrait)
                        } else {
                            Log.d("viewLifecycleOwner", "viewLifecycleOwner")
                        }
                    }

                    override fun onLongClickListener(isPortrait: Boolean) {
                        // The action sheet opens only in portrait, and only if the user holds at
                        // least one of the four permissions behind its entries.
                        if (bizPermission.checkOrPermissions(
                                TaskCenterRectification,
                                VIActionVideoDownload,
                                VIActionDeleteVideo,
                                VIActionUploadCloud
                            ) && isPortrait
                        ) {
                            showBottomVideoRecordDialog(it)
                        }
                    }

                    override fun onFull(isFull: Boolean) {
                        // Fullscreen hides both the controller and the title bar; leaving
                        // fullscreen shows them again.
                        binding.videoController.setVisibility(!isFull)
                        viewModel.showTitleBar(!isFull)
                    }

                    override fun onSpeed(speed: String?) {
                    }

                })
                // Starts playback right away and stores the player on the record so other code
                // holding the item can reach it.
                startPlayLogic()
                it.videoPlayer = binding.videoPlayer
            }
        }


        // Delete is gated differently by source: local records need the recording permission,
        // cloud records need the upload-cloud permission.
        if (isLocalPre) {
            binding.ivDelete.visibility = if (bizPermission.checkPermission(VIActionRecording)) View.VISIBLE else View.GONE
        } else {
            binding.ivDelete.visibility = if (bizPermission.checkPermission(VIActionUploadCloud)) View.VISIBLE else View.GONE
        }
        binding.ivDelete.setOnClickListener(this)

        binding.ivDownload.visibility = if (bizPermission.checkPermission(VIActionVideoDownload)) View.VISIBLE else View.GONE
        binding.ivDownload.setOnClickListener(this)

        binding.ivCreateTask.visibility = if (bizPermission.checkPermission(TaskCenterRectification)) View.VISIBLE else View.GONE
        binding.ivCreateTask.setOnClickListener(this)

        // Only local records can be uploaded, so only they get the permission check; cloud records
        // keep the hidden state set at the top.
        if (isLocalPre) {
            if (bizPermission.checkPermission(VIActionUploadCloud)) {
                binding.ivUpload.visibility = View.VISIBLE
            } else {
                binding.ivUpload.visibility = View.GONE
            }
        }
        // The listener is attached even when the button is hidden; onClick ignores upload for
        // cloud records anyway.
        binding.ivUpload.setOnClickListener(this)
    }

    private var isLocalPre = false

    /**
     * When isCover is true, the given URL is saved directly as a capture and shown. Otherwise the
     * file, if present, goes through uploadScreenShot first.
     */
    private fun uploadToRemote(isCover: Boolean, converUrl: String, isPortrait: Boolean, file: File?) {
        if (isCover) {
            CameraEngine.getInstance().saveVideoCapture(videoRecordItem?.sn ?: "", converUrl, System.currentTimeMillis())
            if (isPortrait) {
                binding.videoPlayer.showScreenShot(converUrl, converUrl)
            }
            viewModel.mediaChange()
        } else {
            file?.apply {
                uploadScreenShot(videoRecordItem?.sn ?: "", isPortrait, this)
            }
        }
    }

    /**
     * Dispatches on the id of the tapped view; views not matched here are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            binding.ivDelete.id -> {
                showDeleteDialog()
            }
            binding.ivDownload.id -> {
                // Taps within 500 ms of the last one are dropped, so one download does not start
                // twice.
                if (!ClickUtil.isFastDoubleClick(v, 500L)) {
                    requestStoragePermissions()
                }
            }
            binding.ivCreateTask.id -> {
                videoRecordItem?.let {
                    // Built before the duration check, with null fields replaced by empty strings;
                    // it is only used when the check passes.
                    val capture = CapturesItem(
                        0L,
                        it.shopId ?: "",
                        it.create_time,
                        it.sn,
                        it.video_address?.path ?: "",
                        0L,
                        0,
                        it.deviceName ?: "",
                        it.shopName ?: "",
                        it.deviceId ?: ""
                    )
                    // Span example: start_time 0 and end_time 700000 give 700000, which exceeds
                    // 600000, so only the toast is shown.
                    if (it.end_time - it.start_time > TEN_MIM_BY_MILLIS) {
                        ToastUtil.toastMsg(R.string.task_cant_ref_video_over_ten_min)
                    } else {
                        CreateTaskActivity.startActivity(
                            requireActivity(),
                            if (isLocalPre) it.video_address.path else "",
                            capture,
                            it.image_address?.path ?: "",
                            true,
                            shopId,
                            shopName
                        )
                    }
                }
            }
            binding.ivUpload.id -> {
                if (isLocalPre) {
                    viewModel.uploadVideo(videoRecordItem?.asVideoRecord())
                }
            }
        }
    }

    /**
     * Built on first use and then reused. The confirm button deletes the record before dismissing
     * the dialog.
     */
    private fun showDeleteDialog() {
        if (null == deleteDialog) {
            deleteDialog = CommonDialog().apply {
                setTitle(requireActivity().getString(R.string.camera_video_record_tip_1), true)
                setLeftText(requireActivity().getString(R.string.cancel)) {
                    dismiss()
                }
                setRightText(requireActivity().getString(R.string.task_img_delete), Color.parseColor("#E05944")) {
                    onDeleteVideoRecord()
                    dismiss()
                }
            }
        }
        deleteDialog?.show(requireActivity().supportFragmentManager, "delete_dialog")
    }

    /**
     * For local records the database row and the file are removed, with the Long id narrowed to
     * Int, and the item is dropped from the shared list. Cloud records show a loading state and
     * let the view model delete remotely.
     */
    private fun onDeleteVideoRecord() {
        if (isLocalPre) {
            videoRecordItem?.let {
                VideoInspectionRepository.delete(it.id.toInt(), File(it.video_address.path), true)
                viewModel.deleteItem(it.id, 2)
            }
        } else {
            videoRecordItem?.let {
                viewModel.showLoading(true, R.string.task_video_delete)
                viewModel.deleteVideoRecord(it.id)
            }
        }
    }

    /**
     * The dialog and its listener are built only once, so the listener reads fragment state
     * (isLocalPre, videoRecordItem) at the moment it fires, not when it was built.
     */
    private fun showBottomVideoRecordDialog(item: VideoRecordListResponse.VideoRecordItem) {
        if (null == bottomVideoRecordDialog) {
            bottomVideoRecordDialog = BottomVideoRecordDialog().apply {
                mListener = object : BottomVideoRecordDialog.OnDelListener {
                    // Uploads the fragment's current record rather than the item the dialog passes
                    // in.
                    override fun onUploadVideo(item: VideoRecordListResponse.VideoRecordItem?) {
                        if (isLocalPre) {
                            viewModel.uploadVideo(videoRecordItem?.asVideoRecord())
                        }
                    }

                    override fun onCreateTask(item: VideoRecordListResponse.VideoRecordItem?) {
                        item?.let {
                            if ((it.end_time - it.start_time) > TEN_MIM_BY_MILLIS) {
                                ToastUtil.toastMsg(R.string.task_cant_ref_video_over_ten_min)
                            } else {
                                // Unlike the button path, this always passes an empty local path
                                // and the raw video path as the capture URL.
                                CapturesItem(
                                    0L,
                                    it.shopId ?: "",
                                    it.create_time,
                                    it.sn,
                                    it.video_address.path,
                                    0L,
                                    0,
                                    it.deviceName,
                                    it.shopName,
                                    it.deviceId
                                ).let { captureitem ->
                                    CreateTaskActivity.startActivity(
                                        this@PreViewVideoItemFragment.requireActivity(),
                                        "",
                                        captureitem,
                                        it.image_address?.path ?: "",
                                        true,
                                        this@PreViewVideoItemFragment.shopId,
                                        this@PreViewVideoItemFragment.shopName
                                    )
                                }
                            }

                        }
                        // Runs whether the task screen opened or the duration toast was shown.
                        dismissAllowingStateLoss()
                    }

                    override fun onDelete(item: VideoRecordListResponse.VideoRecordItem?) {
                        item?.apply {
                            // Delete reuses the same confirm dialog as the delete button.
                            showDeleteDialog()
                        }
                    }

                    override fun onDownload(item: VideoRecordListResponse.VideoRecordItem?) {
                        item?.apply {
                            // Unlike the download button, this skips the storage permission
                            // request and the double-tap guard.
                            onDownloadVideoRecord()
                        }
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
        // Refreshed before every show because the dialog instance is reused across records.
        bottomVideoRecordDialog?.isLocalPicture = (isLocalPre)
        bottomVideoRecordDialog?.setData(item)
        bottomVideoRecordDialog?.show(requireActivity().supportFragmentManager, "bottom_video_record")
    }


    private var isFirst: Boolean = true

    /**
     * The first visibility skips a restart because initVideo already started playback; every later
     * return to this page restarts it. The analytics event fires on every visibility.
     */
    override fun onVisible() {
        super.onVisible()
        if (isFirst.not()) {
            binding.videoPlayer.startPlayLogic()
        }
        if (isFirst) {
            isFirst = false
        }
        if (isLocalPre) {
            AnalyticsHelper.trackEvent("local_video_preview")
        } else {
            AnalyticsHelper.trackEvent("cloud_video_preview")
        }

    }

    /**
     * The download runs only from the permission helper's callback, after storage access is
     * granted.
     */
    private fun requestStoragePermissions() {
        Android13Permissions.requestStoragePermissions(
            activity,
            getString(R.string.permission_storage)
        ) {
            onDownloadVideoRecord()
        }
    }

    /**
     * Local files are copied to the gallery on the IO dispatcher, then the loading state ends and
     * a toast reports success or failure. For cloud records a TransferTask keyed by the video URL
     * is stored in the view model, with times converted from milliseconds to seconds (90500
     * becomes 90), and the transcode status check is started. This branch leaves the loading
     * indicator on.
     */
    private fun onDownloadVideoRecord() {
        videoRecordItem?.let {
            viewModel.showLoading(true, R.string.task_video_download)
            if (isLocalPre) {
                // Launched in the view lifecycle scope, so the coroutine is cancelled when the
                // view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    val saved = withContext(Dispatchers.IO) {
                        PhotoUtils.saveVideoFileToGallery(requireActivity(), File(it.video_address.path))
                    }
                    viewModel.showLoading(false)
                    ToastUtil.toastMsg(getString(if (saved) R.string.task_img_save_gallery_success else R.string.save_fail))
                }
            } else {
                viewModel.taskMap[it.video_address.path] = TransferTask().apply {
                    startTime = it.start_time / 1000
                    endTime = it.end_time / 1000
                    url = it.video_address.path
                    deviceSN = it.sn
                    deviceName = ""
                    shopId = ""
                    shopName = ""
                }
                VideoDeviceEngine.getInstance().checkVideoTranscodeStatus(it.id)
            }
        }
    }

    /**
     * Uploads the file, then saves the returned URL as a device capture and signals a media
     * change. The local path is shown as the preview image, and the remote URL is attached to it.
     */
    private fun uploadScreenShot(sn: String, isPortrait: Boolean, file: File) {
        viewModel.showLoading(true, R.string.upload_capture)
        WosManager.asyncUploadFile("", "", file, object : WosUploadCallback {
            override fun onSuccess(url: String) {
                viewModel.showLoading(false)
                viewModel.mediaChange()
                CameraEngine.getInstance().saveVideoCapture(sn, url, System.currentTimeMillis())
                if (isPortrait) {
                    binding.videoPlayer.showScreenShot(file.absolutePath, url)
                }
            }

            override fun onProgress(currentSize: Long, totalSize: Long) {
                // The loading indicator is cleared on the first progress report, so it does not
                // stay up for the whole upload.
                viewModel.showLoading(false)
            }

            // On failure only the loading state and a toast change; no capture is saved.
            override fun onFail(errorCode: Int, msg: String?) {
                viewModel.showLoading(false)
                ToastUtil.toastMsg(R.string.capture_fail)
            }

        })
    }

}
