/*
 * Shows one video record inside a paged preview, either a local recording looked up by numeric id
 * or a cloud record passed serialized in the arguments. onViewCreated resolves the record, then
 * initVideo configures the player, wires its screenshot and control callbacks, and attaches the
 * action buttons. The activity-scoped view model is shared with the host and sibling pages: it
 * holds the list slot this page updates, toggles the title bar and loading state, and takes the
 * save, delete, upload and download work. Clicks go through onClick, and isLocalPre picks the
 * local or cloud branch of each action.
 */
package im.whale.isd.videoShop.demo.fragment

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
import im.whale.isd.databinding.FragmentVideoPreviewDemoItemBinding
import im.whale.isd.media.asVideoRecord
import im.whale.isd.media.asVideoRecordItem
import im.whale.isd.task.data.VideoInspectionRepository
import im.whale.isd.task.ui.activity.CreateTaskActivity
import im.whale.isd.videoDevice.engine.CameraEngine
import im.whale.isd.videoDevice.engine.VideoDeviceEngine
import im.whale.isd.videoDevice.engine.response.VideoRecordListResponse.VideoRecordItem
import im.whale.isd.videoShop.api.entitys.CapturesItem
import im.whale.isd.videoShop.demo.viewmodel.MediaPreviewDemoViewModel
import im.whale.isd.videoShop.ui.activity.VideoPicDetailActivity
import im.whale.isd.videoShop.widget.BottomVideoRecordDialog
import im.whale.isd.wos.WosManager
import im.whale.wos.WosUploadCallback
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Arguments are read with the companion keys; a non-zero ID selects local mode, otherwise
 * KEY_VIDEO is expected to carry a VideoRecordItem.
 */
class PreViewVideoItemDemoFragment : BFragment<FragmentVideoPreviewDemoItemBinding>(), View.OnClickListener {

    private var bottomVideoRecordDialog: BottomVideoRecordDialog? = null
    private var deleteDialog: CommonDialog? = null
    /**
     * True only when the record came from the local repository by id; it chooses the branch taken
     * by delete, download, upload and task creation, and which analytics event fires.
     */
    private var isLocalPre = false
    /**
     * Null until the repository callback or the argument read fills it; every action is wrapped in
     * videoRecordItem?. so nothing happens while it is null.
     */
    private var videoRecordItem: VideoRecordItem? = null
    /**
     * Scoped to the host activity, so every preview page shares this one instance and its data
     * list.
     */
    private val viewModel by activityViewModels<MediaPreviewDemoViewModel>()

    /**
     * Index of this page in viewModel.getData(); it is also handed to the player as its play
     * position.
     */
    private var position = 0
    private var shopId: String = ""
    private var shopName: String = ""

    /**
     * Lets onVisible skip its first restart, because initVideo already starts playback.
     */
    private var isFirst = true
    override fun initView() {
    }

    override fun initData() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments nothing is loaded and the player is never configured.
        arguments?.takeIf { it != null }?.apply {
            val id = this.getInt(ID, 0)
            position = this.getInt(POSITION, 0)
            shopId = this.getString(KEY_SHOP_ID, "")
            shopName = this.getString(KEY_SHOP_NAME, "")
            // A missing ID key reads as 0, so 0 means cloud mode.
            if (id != 0) {
                isLocalPre = true
                // The record arrives through a callback; if it is null the page stays
                // unconfigured.
                VideoInspectionRepository.findMediaById(id) {
                    if (it != null) {
                        videoRecordItem = it.asVideoRecordItem()
                        // Writes the converted record into the shared list at this page's index;
                        // an out-of-range position is ignored by getOrNull.
                        viewModel.getData().getOrNull(position)?.videoItem = videoRecordItem
                        initVideo()
                    }
                }
            } else {
                isLocalPre = false
                // The safe cast gives null for a missing or wrong-typed value; initVideo then
                // wires the buttons but sets up no player.
                videoRecordItem = this.getSerializable(KEY_VIDEO) as? VideoRecordItem
                initVideo()
            }
        }
    }

    /**
     * On later visits playback restarts through startPlayLogic; the first call only clears
     * isFirst. Example: shown, swiped away, shown again gives one no-op, then one restart.
     */
    override fun onVisible() {
        super.onVisible()
        if (!isFirst) {
            binding.videoPlayer.startPlayLogic()
        } else {
            isFirst = false
        }

        // Tracked on every visibility, including the first one.
        if (isLocalPre) {
            AnalyticsHelper.trackEvent("local_video_preview")
        } else {
            AnalyticsHelper.trackEvent("cloud_video_preview")
        }
    }

    /**
     * Configures the player from videoRecordItem and attaches the button listeners; it runs after
     * the record is resolved, so it may run from the repository callback.
     */
    private fun initVideo() {
        binding.ivUpload.setVisibility(isLocalPre)
        videoRecordItem?.let { item ->
            binding.videoPlayer.apply {
                setCanTakeScreenshots(true)
                setHideTitleBar()
                setCover(item.image_address.path)
                // The player is set up with the video path, false for its second argument, and a
                // title formatted from create_time.
                setUp(
                    item.video_address.path, false, TimeUtils.getDateandSecondFromMillisecond(
                        item.create_time

                    )
                )
                setPlayTag(item.video_address.path)
                setPlayPosition(this@PreViewVideoItemDemoFragment.position)
                setVideoTitle(
                    TimeUtils.getDateandSecondFromMillisecond(
                        item.create_time
                    )
                )
                setCanTakeScreenshots(false)
                // Screenshot and control callbacks check that the fragment lifecycle is at least
                // CREATED before touching the binding or view model; otherwise they only log.
                setVideoListener(object : VideoView.VideoListener {
                    override fun onScreenShot(
                        isPortrait: Boolean,
                        path: File?,
                        isCover: Boolean,
                        url: String
                    ) {
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                            this@PreViewVideoItemDemoFragment.videoRecordItem?.let {
                                path?.apply {
                                    MultiLanguages.resetDefaultLanguage(XApp.app())
                                    ToastUtil.toastMsg(
                                        R.string.capture_ok
                                    )
                                    // Only portrait mode shows the captured thumbnail, passing the
                                    // local file path as both arguments.
                                    if (isPortrait) {
                                        binding.videoPlayer.showScreenShot(absolutePath, absolutePath)
                                    }
                                    // The record's shopId falls back to the fragment's shopId and
                                    // a null sn becomes an empty string; when the save completes,
                                    // mediaChange notifies the shared model.
                                    viewModel.saveRecord(
                                        it.shopId ?: this@PreViewVideoItemDemoFragment.shopId,
                                        it.sn?:"",
                                        1,
                                        0,
                                        path,
                                        emptyMap(),
                                    ){
                                        viewModel.mediaChange()
                                    }
                                }
                            }
                        } else {
                            Log.d("viewLifecycleOwner", "viewLifecycleOwner")
                        }
                    }

                    // In portrait the controller is INVISIBLE rather than GONE when hidden, so it
                    // keeps its layout space; in landscape it is removed. The title bar follows
                    // orientation, not isShow.
                    override fun onControlUi(isPortrait: Boolean, isShow: Boolean) {
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                            if (isPortrait) {
                                if (isShow) {
                                    binding.videoController.setVisibility(View.VISIBLE)
                                } else {
                                    binding.videoController.setVisibility(View.INVISIBLE)
                                }
                            } else {
                                binding.videoController.setVisibility(View.GONE)
                            }
                            viewModel.showTitleBar(isPortrait)
                        } else {
                            Log.d("viewLifecycleOwner", "viewLifecycleOwner")
                        }
                    }

                    // Passes !isFull to the Boolean setVisibility extension, so entering full
                    // screen hides the controller and title bar and leaving restores them.
                    override fun onFull(isFull: Boolean) {
                        binding.videoController.setVisibility(!isFull)
                        viewModel.showTitleBar(!isFull)
                    }

                    override fun onSpeed(speed: String?) {

                    }

                    override fun onLongClickListener(isPortrait: Boolean) {

                    }

                    // Opens the detail screen with a single CapturesItem built from the screenshot
                    // url, a timestamp in seconds (currentTimeMillis / 1000) and the record's
                    // device fields, starting at index 0.
                    override fun onScreenShotClick(url: String) {
                        VideoPicDetailActivity.startActivity(requireActivity(), arrayListOf(
                            CapturesItem(
                                0L,
                                this@PreViewVideoItemDemoFragment.shopId,
                                System.currentTimeMillis() / 1000,
                                item.sn,
                                url,
                                0L,
                                0,
                                item.deviceName,
                                item.shopName,
                                item.deviceId
                            )
                        ), 0, this@PreViewVideoItemDemoFragment.shopId, this@PreViewVideoItemDemoFragment.shopName)
                    }

                })
                // Playback starts right away here, which is why onVisible skips its first call.
                startPlayLogic()
                // Stores the player on the record so code holding the shared list entry can reach
                // it.
                item.videoPlayer = binding.videoPlayer
            }
        }
        // All four action buttons end up GONE whatever isLocalPre is; their click listeners are
        // attached regardless of visibility.
        binding.ivDelete.setVisibility(View.GONE)
        binding.ivDelete.setOnClickListener(this)

        binding.ivDownload.setVisibility(View.GONE)
        binding.ivDownload.setOnClickListener(this)

        binding.ivCreateTask.setVisibility(View.GONE)
        binding.ivCreateTask.setOnClickListener(this)

        binding.ivUpload.setVisibility(View.GONE)
        binding.ivUpload.setOnClickListener(this)
    }

    /**
     * When isCover is true the url is already remote, so it is registered with CameraEngine
     * directly and the thumbnail is shown; otherwise the file goes through uploadScreenShot, which
     * registers the uploaded url itself.
     */
    private fun uploadToRemote(isCover: Boolean, converUrl: String, isPortrait: Boolean, file: File?) {
        if (isCover) {
            // A missing record or sn is sent as an empty string.
            CameraEngine.getInstance().saveVideoCapture(videoRecordItem?.sn ?: "", converUrl, System.currentTimeMillis())
            if (isPortrait) {
                binding.videoPlayer.showScreenShot(converUrl, converUrl)
            }
            viewModel.mediaChange()
            return
        }
        file?.let {
            uploadScreenShot(videoRecordItem?.sn ?: "", isPortrait, it)
        }
    }

    /**
     * Dispatches by comparing the clicked view's id with the binding's button ids.
     */
    override fun onClick(v: View) {
        when (v.id) {
            binding.ivDelete.id -> {
                showDeleteDialog()
            }

            binding.ivDownload.id -> {
                // Taps within 500 ms of the last one are ignored, so one download request goes out
                // per burst.
                if (!ClickUtil.isFastDoubleClick(v, 500)) {
                    requestStoragePermissions()
                }
            }

            binding.ivCreateTask.id -> {
                // The task's CapturesItem uses the record's video path as its url, with empty
                // strings for any missing shop or device fields.
                videoRecordItem?.apply {
                    val capturesItem = CapturesItem(
                        0L,
                        this@apply.shopId ?: "",
                        this@apply.create_time,
                        this@apply.sn,
                        this@apply.video_address?.path ?: "",
                        0L,
                        0,
                        this@apply.deviceName ?: "",
                        this@apply.shopName ?: "",
                        this@apply.deviceId ?: ""
                    )
                    // The duration end_time - start_time is compared with 600,000; a difference of
                    // exactly 600,000 passes, while 600,001 shows the toast and no task screen
                    // opens.
                    if (this@apply.end_time - this@apply.start_time > TEN_MIM_BY_MILLIS) {
                        ToastUtil.toastMsg(R.string.task_cant_ref_video_over_ten_min)
                    } else {
                        CreateTaskActivity.startActivity(
                            requireActivity(),
                            if (isLocalPre) this@apply.video_address.path else "",
                            capturesItem,
                            this@apply.image_address?.path?:"",
                            true,
                            this@PreViewVideoItemDemoFragment.shopId,
                            this@PreViewVideoItemDemoFragment.shopName
                        )
                    }
                }
            }

            binding.ivUpload.id -> {
                if (isLocalPre) {
                    // Uploads only in local mode, converting the item back to a record; a null
                    // item is passed on as null.
                    viewModel.uploadVideo(videoRecordItem?.asVideoRecord())
                }
            }

            else -> {}
        }
    }

    /**
     * The dialog is created once and reused; confirming deletes the record and then dismisses.
     */
    private fun showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = CommonDialog()
            deleteDialog?.setTitle(
                requireActivity().getString(R.string.camera_video_record_tip_1),
                true
            )
            deleteDialog?.setLeftText(
                requireActivity().getString(R.string.cancel)
            ) {
                deleteDialog?.dismiss()
            }
            deleteDialog?.setRightText(
                requireActivity().getString(R.string.task_img_delete),
                Color.parseColor("#E05944")
            ) {
                onDeleteVideoRecord()
                deleteDialog?.dismiss()
            }
        }
        deleteDialog?.show(requireActivity().supportFragmentManager, "delete_dialog")
    }

    /**
     * Local mode deletes through the repository using the file at video_address, then removes the
     * entry from the shared list; cloud mode shows a loading message and asks the view model to
     * delete by id.
     */
    private fun onDeleteVideoRecord() {
        if (isLocalPre) {
            videoRecordItem?.apply {
                VideoInspectionRepository.delete(this.id.toInt(), File(this.video_address.path), true)
                viewModel.deleteItem(this.id, 2)
            }
        } else {
            videoRecordItem?.apply {
                viewModel.showLoading(true, R.string.task_video_delete)
                viewModel.deleteVideoRecord(this.id)
            }
        }
    }

    /**
     * The dialog and its listener are created once; setData runs on every show, so the listener's
     * item argument reflects the latest data.
     */
    private fun showBottomVideoRecordDialog(
        item: VideoRecordItem
    ) {
        if (bottomVideoRecordDialog == null) {
            bottomVideoRecordDialog = BottomVideoRecordDialog()
            bottomVideoRecordDialog?.mListener = (object : BottomVideoRecordDialog.OnDelListener {
                override fun onDelete(item: VideoRecordItem?) {
                    item?.apply {
                        showDeleteDialog()
                    }
                }

                override fun onDownload(item: VideoRecordItem?) {
                    item?.apply {
                        onDownloadVideoRecord()
                    }
                    // Dismisses with state loss allowed, so it does not throw after the fragment's
                    // state is saved.
                    bottomVideoRecordDialog?.dismissAllowingStateLoss()
                }

                override fun onUploadVideo(item: VideoRecordItem?) {

                }

                // Uses the same duration check as onClick, but always passes an empty local path
                // to the task screen.
                override fun onCreateTask(item: VideoRecordItem?) {
                    item?.apply {
                        if (item.end_time - item.start_time > TEN_MIM_BY_MILLIS) {
                            ToastUtil.toastMsg(R.string.task_cant_ref_video_over_ten_min)
                        } else {
                            val capturesItem = CapturesItem(
                                0L,
                                item.shopId?:"",
                                item.create_time,
                                item.sn,
                                item.video_address.path,
                                0L,
                                0,
                                item.deviceName,
                                item.shopName,
                                item.deviceId
                            )
                            CreateTaskActivity.startActivity(
                                requireActivity(),
                                "",
                                capturesItem,
                                item.image_address?.path?:"",
                                true,
                                this@PreViewVideoItemDemoFragment.shopId,
                                this@PreViewVideoItemDemoFragment.shopName
                            )
                        }
                    }
                    bottomVideoRecordDialog?.dismissAllowingStateLoss()
                }
            })
        }
        bottomVideoRecordDialog?.setData(item)
        bottomVideoRecordDialog?.show(requireActivity().supportFragmentManager, "bottom_video_record")
    }

    /**
     * The download starts only from the permission helper's callback.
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
     * Local mode copies the file into the gallery on the IO dispatcher, then hides loading and
     * reports the result on the main side; the coroutine is tied to viewLifecycleOwner, so it is
     * cancelled when the view is destroyed. Cloud mode registers a TransferTask in the shared
     * taskMap, keyed by video path, and asks the engine to check transcode status by id, leaving
     * the loading indicator shown.
     */
    private fun onDownloadVideoRecord() {
        videoRecordItem?.apply {
            viewModel.showLoading(true, R.string.task_video_download)
            if (isLocalPre) {
                viewLifecycleOwner.lifecycleScope.launch {
                    val saved = withContext(Dispatchers.IO) {
                        PhotoUtils.saveVideoFileToGallery(
                            requireActivity(),
                            File(video_address.path)
                        )
                    }
                    viewModel.showLoading(false)
                    ToastUtil.toastMsg(getString(if (saved) R.string.task_img_save_gallery_success else R.string.save_fail))
                }
            } else {
                val taskMap = viewModel.taskMap
                taskMap.put(this.video_address.path,
                    TransferTask().apply {
                        // Record times are divided by 1000 before going into the task.
                        this.startTime = start_time / 1000
                        this.endTime = end_time / 1000
                        this.url = video_address.path
                        this.deviceSN = sn
                        this.deviceName = ""
                        this.shopId = ""
                        this.shopName = ""
                    }
                )
                VideoDeviceEngine.getInstance().checkVideoTranscodeStatus(this.id)
            }
        }
    }

    /**
     * Uploads the file with WosManager using empty strings for its first two arguments. On success
     * the capture url is saved against sn with the current time, the model is told media changed,
     * and in portrait the thumbnail shows the local path alongside the remote url. On failure a
     * toast is shown.
     */
    private fun uploadScreenShot(sn: String, isPortrait: Boolean, data: File) {
        viewModel.showLoading(true, R.string.upload_capture)
        WosManager.asyncUploadFile("", "", data, object : WosUploadCallback {
            override fun onProgress(progress: Long, total: Long) {
                viewModel.showLoading(false)
            }

            override fun onSuccess(url: String) {
                viewModel.showLoading(false)
                viewModel.mediaChange()
                CameraEngine.getInstance().saveVideoCapture(sn, url, System.currentTimeMillis())
                if (isPortrait) {
                    binding.videoPlayer.showScreenShot(data.absolutePath, url)
                }
            }

            override fun onFail(errorCode: Int, msg: String?) {
                viewModel.showLoading(false)
                ToastUtil.toastMsg(R.string.capture_fail)
            }
        })
    }

    /**
     * Argument keys shared by the code that builds pages and by onViewCreated.
     */
    companion object {
        const val ID = "id"
        const val POSITION = "position"
        const val KEY_SHOP_ID = "key_shop_id"
        const val KEY_SHOP_NAME = "key_shop_name"
        const val KEY_VIDEO = "key_video"
        var isDialogRequest = false
        /**
         * Every access builds a new fragment; it is not a cached singleton.
         */
        val instance: PreViewVideoItemDemoFragment
            get() = PreViewVideoItemDemoFragment()
        /**
         * 10 * 60 * 1000 = 600,000, the duration limit for creating a task.
         */
        const val TEN_MIM_BY_MILLIS = 10 * 60 * 1000
    }
}
