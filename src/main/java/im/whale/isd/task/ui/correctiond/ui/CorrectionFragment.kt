/*
 * Shows one rectification subtask from a view model shared with the host activity, and lets the
 * user attach images and videos, write a remark, and pass or turn down the subtask. Detail arrives
 * through the correctionDetail flow and goes to refreshData, which fills each section and restores
 * any saved choice from viewModel.getSubmitInfo() keyed by viewModel.taskId. Attachments follow a
 * chain: add button, source dialog, permission request, then camera or Matisse picker; picks
 * return through view-model flows to onResult1 or onResult2, and uploaded files come back as a UI
 * event appended by handleUIEvent. viewModel.status picks the list in use: status 2 edits
 * turnDownImages with limits of 3 images and 2 videos, and any other status edits images with
 * limits of 20 and 5.
 */
package im.whale.isd.task.ui.correctiond.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.SelectionCreator
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.ui.activity.ImageCaptureActivity
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.ClickUtil
import im.whale.isd.common.utils.PermissionUtilK
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.databinding.FragmentCorrectionBinding
import im.whale.isd.task.adapter.TaskCheckItemImgListAdapter
import im.whale.isd.task.adapter.TaskCheckItemStandardImgListAdapter
import im.whale.isd.task.adapter.TaskFlowBoxAdapter
import im.whale.isd.task.adapter.TaskOfflineTableItemImageAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.ext.getUploadFileList
import im.whale.isd.task.ui.activity.TaskInspectionDeviceImgSelectedActivity
import im.whale.isd.task.ui.correctiond.data.mode.ReformTaskDealBean
import im.whale.isd.task.ui.correctiond.data.model.resp.RectifyGroupSubTaskList
import im.whale.isd.task.widget.TaskOnlineInspectionCheckItemRemarkDialog
import im.whale.isd.task.widget.TaskRectificationImageVideoSelectDialog
import kotlinx.coroutines.launch

/**
 * Acts as the click listener for every bound control in initViews and as the UI event listener for
 * uploaded-file lists. The listener is registered in onViewCreated and removed in onDestroy.
 */
class CorrectionFragment : BFragment<FragmentCorrectionBinding>(), View.OnClickListener,
    UIEventListener {
    companion object {
        const val TAG = "CorrectionFragment"
        const val REQ_CORRECTION_IMG = 163
        const val REQ_TURNDOWN_IMG = 164
    }

    /**
     * Remark dialogs are created on first use and then reused; each keeps its own listener, so the
     * plain remark and the turn-down reason write to different text views.
     */
    private var remarkDialog: TaskOnlineInspectionCheckItemRemarkDialog? = null
    private var turnDownRemarkDialog: TaskOnlineInspectionCheckItemRemarkDialog? = null
    /**
     * Scoped to the activity, so status, taskId, index and the submit info are shared with the
     * activity and anything else using the same view model.
     */
    internal val viewModel: CorrectionViewModel by activityViewModels()
    /**
     * True means the base info group is currently collapsed; onClick flips it.
     */
    private var isBaseInfoArrowShow: Boolean = false
    internal var turnDownAdapter: TaskOfflineTableItemImageAdapter? = null
    /**
     * Request code passed to Matisse forResult in choosePhotos.
     */
    private val REQUESTALBUM = 222
    var adapter: TaskOfflineTableItemImageAdapter? = null
    /**
     * Last subtask given to refreshData; reused to recompute section visibility when the base info
     * group is expanded again.
     */
    private var curDetail: RectifyGroupSubTaskList.Subtasks? = null
    /**
     * True means the record list is currently collapsed.
     */
    private var isRectifyRecordShow: Boolean = false
    /**
     * Position of the shown subtask in the detail list. It selects the entry from correctionDetail
     * and is the position reported to viewModel.setSelectPosition.
     */
    internal var index: Int = 0
    /**
     * Set by the source dialog: 1 camera, 2 local image, 3 local video. requestCameraPermissions
     * reads it to pick the permission, and the selectImg collector reads it to pick the result
     * handler.
     */
    private var selectType = 1
    private var isVideo = false
    /**
     * 1 for local images, 2 for local videos; picks the MIME set in choosePhotos and the branch in
     * onResult1. Picking the camera does not change it.
     */
    internal var selectLocalType = 1
    /**
     * Files attached while reviewing (status 2); backs turnDownAdapter, and positions are removed
     * from both together.
     */
    val turnDownImages = arrayListOf<TaskOnlineInspectionTableBean.FileInfo>()
    /**
     * Rectification files used for any status other than 2; backs adapter, and positions are
     * removed from both together.
     */
    internal val images = arrayListOf<TaskOnlineInspectionTableBean.FileInfo>()

    override fun initView() {
    }

    /**
     * Every collector below is launched in the fragment scope but repeats with the view
     * lifecycle's CREATED state. Each collector is started before initViews builds the turn-down
     * adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Upload results arrive as this event and are handled in handleUIEvent; the matching
        // removal is in onDestroy.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG_LIST, this)
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Only the detail state is handled. The entry at index is shown, so index is
                // expected to be within the detail list.
                viewModel.correctionDetail.collect {
                    when (it) {
                        is CorrectionUiState.CorrectionDetail -> {
                            it.detail?.let {
                                refreshData(it[index])
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
        // The picked row, the empty state and the photos picked for the row.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Each helper gets the fragment itself, which is why index, images, the adapters
                // and reFlashImage are internal.
                SelectIndexCollectionTask(this@CorrectionFragment).collectSelectIndex()
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                ShowEmptyCollectionTask(this@CorrectionFragment).collectShowEmpty()
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                ShowSelectCollectionTask(this@CorrectionFragment).collectShowSelect()
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Camera results (selectType 1) are read as Matisse path lists by onResult1. Any
                // other source is read by onResult2 as a single serialized FileInfo. Null
                // emissions are skipped.
                viewModel.selectImg.collect {
                    if (selectType == 1) {
                        it?.let { it1 -> onResult1(it1) }
                    } else {
                        it?.let {
                            onResult2(it)
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Turn-down picks are handled only while selectType is 1; other sources are
                // dropped here.
                viewModel.turnDownSelectImg.collect {
                    if (selectType == 1) {
                        it?.let { it1 ->
                            onResult1(it1)
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // A true value reopens the local picker with the current quotas; false and null do
                // nothing.
                viewModel.videoReturn.collect {
                    it?.let {
                        if (it) {
                            choosePhotos()
                        }
                    }
                }
            }
        }
        initViews()
    }

    /**
     * Reads the picked paths and turns them into upload entries with getUploadFileList(20). With
     * selectLocalType 1 the images go to the selection screen; with 2 the files are uploaded at
     * once as video. Null data, an empty list or any other type does nothing.
     */
    fun onResult1(data: Intent?) {
        if (data != null) {
            val localList1 = Matisse.obtainPathResult(data)
            val fileList = localList1.getUploadFileList(20)
            when (selectLocalType) {
                1 -> {
                    if (fileList.isNotEmpty()) {
                        transformSelectFileImage(fileList)
                    }
                }

                2 -> {
                    if (fileList.isNotEmpty()) {
                        uploadSelectVideo(fileList)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Expects one FileInfo under the "fileInfo" extra; a missing extra or one of another type is
     * ignored. The file is wrapped in a one-item list and opened with the same arguments as
     * transformSelectFileImage, except that the last flag is false.
     */
    fun onResult2(data: Intent?) {
        val s = data?.getSerializableExtra("fileInfo") as? TaskOnlineInspectionTableBean.FileInfo
        if (s != null) {
            val info = TaskDetailResponse.FileImg()
            info.url = s.file
            info.file_type = s.file_type
            val fileInfos = arrayListOf<TaskDetailResponse.FileImg>()
            fileInfos.add(info)
            if (fileInfos.isNotEmpty())
                TaskInspectionDeviceImgSelectedActivity.startActivity(
                    requireActivity(),
                    fileInfos,
                    0,
                    13,
                    false
                )
        }
    }

    /**
     * Each picked file is typed "image" whatever its real type, then the whole list opens on the
     * selection screen at position 0.
     */
    private fun transformSelectFileImage(fileList: List<TaskOnlineInspectionTableBean.FileInfo>) {
        val list = arrayListOf<TaskDetailResponse.FileImg>()
        if (fileList.isNotEmpty()) {
            for (fileInfo in fileList) {
                val info = TaskDetailResponse.FileImg()
                info.url = fileInfo.file
                info.file_type = "image"
                list.add(info)
            }
        }
        if (list.isNotEmpty()) {
            TaskInspectionDeviceImgSelectedActivity.startActivity(
                requireActivity(),
                list,
                0,
                13,
                true
            )
        }
    }

    /**
     * Each call starts its own collector on the fragment lifecycle. The loading dialog is shown
     * and dismissed only when the host is CorrectionActivity.
     */
    private fun uploadSelectVideo(fileList: List<TaskOnlineInspectionTableBean.FileInfo>) {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.uploadSelectVideo(fileList).collect {
                    when (it) {
                        is CommonUiState.Loading -> {
                            (activity as? CorrectionActivity)?.showLoadingDialog()
                        }

                        is CommonUiState.LoadingFinished -> {
                            (activity as? CorrectionActivity)?.dismissLoadingDialog()
                        }

                        is CommonUiState.UploadFile -> {
                            // Only a data value of 1 adds liPass. The files always go into images,
                            // and also into turnDownImages when status is 2, so that reFlashImage
                            // shows them in the review list. For other statuses the refresh below
                            // also runs when the value is not 1.
                            if (it.data == 1) {
                                images.addAll(it.liPass)
                                if (viewModel.status != 2) {
                                    reFlashImage()
                                } else {
                                    turnDownImages.addAll(it.liPass)
                                    reFlashImage()
                                }
                            }
                            if (viewModel.status != 2) {
                                reFlashImage()
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Tells the dialog both the limits and the counts already attached, so it can judge how many
     * more are allowed. Example: status 2 with 1 image and 2 videos gives counts 1 and 2 against
     * limits 3 and 2.
     */
    private fun showImageVideoSelectDialog() {
        val taskOfflineImageVideoSelectDialog = TaskRectificationImageVideoSelectDialog()
        val pictureSize: Int
        val videoSize: Int
        if (viewModel.status != 2) {
            taskOfflineImageVideoSelectDialog.setMaxCount(20, 5)
            pictureSize = images.count { it.file_type == "image" }
            videoSize = images.count { it.file_type == "video" }
        } else {
            taskOfflineImageVideoSelectDialog.setMaxCount(3, 2)
            pictureSize = turnDownImages.count { it.file_type == "image" }
            videoSize = turnDownImages.count { it.file_type == "video" }
        }
        taskOfflineImageVideoSelectDialog.setImageAndVideoCount(pictureSize, videoSize)
        val rectificationTaskImageSourceList: ArrayList<String> =
            (activity as? CorrectionActivity)?.rectificationTaskImageSourceList ?: arrayListOf()
        taskOfflineImageVideoSelectDialog.setRectificationTaskImageSourceList(
            rectificationTaskImageSourceList
        )
        taskOfflineImageVideoSelectDialog.setCallback(object :
            TaskRectificationImageVideoSelectDialog.Callback {
            // Each callback sets selectType, and selectLocalType for local picks, before asking
            // for permissions, because the permission choice and the later result routing both
            // read these fields.
            override fun onLiTakePhoto() {
                selectType = 1
                requestCameraPermissions()
                taskOfflineImageVideoSelectDialog.dismissAllowingStateLoss()
            }

            override fun onLiLocalImage() {
                selectType = 2
                selectLocalType = 1
                requestCameraPermissions()
                taskOfflineImageVideoSelectDialog.dismissAllowingStateLoss()
            }

            override fun onLiLocalVideo() {
                selectType = 3
                selectLocalType = 2
                requestCameraPermissions()
                taskOfflineImageVideoSelectDialog.dismissAllowingStateLoss()
            }

            // Closing the dialog leaves the selection fields unchanged.
            override fun dismiss() {

            }

        })
        taskOfflineImageVideoSelectDialog.show(
            childFragmentManager,
            "taskOfflineImageVideoSelectDialog"
        )
    }

    /**
     * Camera needs camera and audio permission and then opens the camera; the local sources need
     * storage permission and then open the picker. Each lambda is the next step after the
     * permission helper.
     */
    private fun requestCameraPermissions() {
        if (selectType == 1) {
            PermissionUtilK.requestCameraAndAudioPermisson(requireActivity()) {
                takePhoto()
            }
        } else {
            Android13Permissions.requestStoragePermissions(requireActivity()) {
                choosePhotos()
            }
        }
    }

    /**
     * Counts videos in the rectification adapter even under status 2, and does nothing when that
     * adapter has not been built yet. It passes 2 below five videos and 1 at five or more.
     */
    private fun takePhoto() {
        val videoSize = adapter?.data?.count { it.file_type == "video" } ?: return
        if (videoSize < 5) {
            ImageCaptureActivity.startActivity(requireActivity(), 2)
        } else {
            ImageCaptureActivity.startActivity(requireActivity(), 1)
        }
    }

    /**
     * Remaining quota per media type, floored at zero. Example: status 1 with 18 images and 5
     * videos gives maxSelect 2 and maxSelectPerVideo 0. Here anything not typed "video" counts as
     * an image.
     */
    private fun choosePhotos() {
        val maxSelect: Int
        val maxSelectPerVideo: Int
        if (viewModel.status != 2) {
            val imageSize = images.count { it.file_type != "video" }
            val videoSize = images.count { it.file_type == "video" }
            maxSelect = (20 - imageSize).coerceAtLeast(0)
            maxSelectPerVideo = (5 - videoSize).coerceAtLeast(0)
        } else {
            val imageSize = turnDownImages.count { it.file_type != "video" }
            val videoSize = turnDownImages.count { it.file_type == "video" }
            maxSelect = (3 - imageSize).coerceAtLeast(0)
            maxSelectPerVideo = (2 - videoSize).coerceAtLeast(0)
        }

        // Any selectLocalType other than 1 or 2 allows all media types.
        val mimeTypeSet = when (selectLocalType) {
            1 -> MimeType.ofImage()
            2 -> MimeType.ofVideo()
            else -> MimeType.ofAll()
        }
        // Both quotas open gives a per-type limit. When only one is open, that one becomes the
        // overall limit, e.g. 2 in the example above. When both are zero spec is null and no
        // picker opens.
        val spec: SelectionCreator? = if (maxSelect > 0 && maxSelectPerVideo > 0) {
            Matisse.from(requireActivity())
                .choose(mimeTypeSet)
                .maxSelectablePerMediaType(maxSelect, maxSelectPerVideo)
        } else if (maxSelect > 0) {
            Matisse.from(requireActivity())
                .choose(mimeTypeSet)
                .maxSelectable(maxSelect)
        } else if (maxSelectPerVideo > 0) {
            Matisse.from(requireActivity())
                .choose(mimeTypeSet)
                .maxSelectable(maxSelectPerVideo)
        } else {
            null
        }
        // The chain is null-safe, so a null spec ends here. In-picker capture is off but still has
        // a strategy with the app's file-provider authority; one media type is shown at a time, in
        // portrait, with Glide as the loader.
        spec?.capture(false)
            ?.captureStrategy(
                CaptureStrategy(
                    true,
                    "im.whale.isd.fileprovider"
                )
            )
            ?.showSingleMediaType(true)
            ?.theme(R.style.CustomMatisseTheme)
            ?.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            ?.imageEngine(GlideEngine())
            ?.addFilter(object : Filter() {
                override fun constraintTypes(): Set<MimeType> {
                    return MimeType.ofVideo()
                }

                // Rejects videos longer than 2*60*1000 = 120000 ms with the string resource
                // message. Any accepted item sets isVideo.
                override fun filter(context: Context?, item: Item): IncapableCause? {
                    return if (item.isVideo && item.duration > 2 * 60 * 1000) {
                        IncapableCause(getString(R.string.task_offline_select_video))
                    } else {
                        isVideo = true
                        null
                    }
                }

            })
            ?.showPreview(false)?.forResult(REQUESTALBUM)
    }

    /**
     * Pushes the list for the current status to its adapter, stores the counts in the view model
     * and saves the list through updateInfo. The subtask at index is marked filled when the list
     * is non-empty. The add button hides only when both limits are reached: 20 images and 4 videos
     * keeps it visible.
     */
    internal fun reFlashImage() {
        if (viewModel.status != 2) {
            adapter?.setList(images)
            val picSize = images.count { it.file_type == "image" }
            val videoSize = images.count { it.file_type == "video" }
            viewModel.imageSize = picSize
            viewModel.videoSize = videoSize
            if (picSize >= 20 && videoSize >= 5) {
                binding.ivAdd.visibility = View.GONE
            } else {
                binding.ivAdd.visibility = View.VISIBLE
            }
            viewModel.updateInfo(list = images)
            viewModel.setSelectPosition(index, images.isNotEmpty())
        } else {
            turnDownAdapter?.setList(turnDownImages)
            val picSize = turnDownImages.count { it.file_type == "image" }
            val videoSize = turnDownImages.count { it.file_type == "video" }
            viewModel.imageSize = picSize
            viewModel.videoSize = videoSize
            if (picSize >= 3 && videoSize >= 2) {
                binding.ivAnnexAdd.visibility = View.GONE
            } else {
                binding.ivAnnexAdd.visibility = View.VISIBLE
            }
            viewModel.updateInfo(list = turnDownImages)
            viewModel.setSelectPosition(index, turnDownImages.isNotEmpty())
        }

    }

    /**
     * In edit mode, status 1 shows the rectification group and status 2 shows the review block;
     * any other status, or not being in edit mode, hides both.
     */
    private fun initViews() {
        if (viewModel.isEditMode) {
            when (viewModel.status) {
                1 -> {
                    binding.groupRectification.setVisibility(true)
                    binding.clReview.setVisibility(false)
                }

                2 -> {
                    binding.groupRectification.setVisibility(false)
                    binding.clReview.setVisibility(true)
                }

                else -> {
                    binding.groupRectification.setVisibility(false)
                    binding.clReview.setVisibility(false)
                }
            }
        } else {
            binding.groupRectification.setVisibility(false)
            binding.clReview.setVisibility(false)
        }
        binding.llTurnDown.setOnClickListener(this)
        binding.llPass.setOnClickListener(this)
        binding.ivAnnexAdd.setOnClickListener(this)
        binding.tvTurnDownReason.setOnClickListener(this)
        binding.clRecord.setOnClickListener(this)
        binding.llTaskInfoTitle.setOnClickListener(this)
        binding.tvRemark.setOnClickListener(this)
        binding.ivAdd.setOnClickListener(this)
        initImageListView()
        // The turn-down adapter is built once per view; later subtask changes only reset its list.
        turnDownAdapter = TaskOfflineTableItemImageAdapter().apply { setEventType(1) }
        turnDownAdapter?.setList(turnDownImages)
        turnDownAdapter?.setCallback(object : TaskOfflineTableItemImageAdapter.Callback {
            // Removes the same position from the adapter and the backing list so they stay
            // aligned. The add button returns because a slot is now free. This path does not call
            // setSelectPosition.
            override fun onDeleteImage(position: Int) {
                turnDownAdapter?.removeAt(position)
                turnDownImages.removeAt(position)
                viewModel.updateInfo(list = turnDownImages)
                if (binding.ivAnnexAdd.visibility != View.VISIBLE) {
                    binding.ivAnnexAdd.visibility = View.VISIBLE
                }
            }

            // Passes every turn-down file to the browser so the user can swipe through them,
            // starting at the tapped position; nothing opens when the host is not
            // CorrectionActivity.
            override fun onPreviewImage(
                position: Int,
                item: TaskOnlineInspectionTableBean.FileInfo
            ) {
                val arrayList: ArrayList<CaptureBean> = ArrayList<CaptureBean>()
                for (img in turnDownImages) {
                    val bean = CaptureBean()
                    bean.url = (img.file)
                    bean.type = (img.file_type)
                    arrayList.add(bean)
                }
                val instance = activity as? CorrectionActivity
                if (instance != null)
                    ImgBrowserActivity.startActivity(instance, arrayList, position, false)
            }
        })
        // No item animator, so whole-list updates through setList redraw without change
        // animations.
        binding.listTurnDownImg.itemAnimator = null
        binding.listTurnDownImg.layoutManager =
            LinearLayoutManager(requireActivity()).apply { orientation = LinearLayoutManager.HORIZONTAL }
        binding.listTurnDownImg.adapter = turnDownAdapter
    }

    /**
     * Shows one subtask: records it, points the view model at its proc_id, then fills the sections
     * in order. Afterwards it recomputes add-button visibility and the view-model counts for the
     * list in use.
     */
    internal fun refreshData(detail: RectifyGroupSubTaskList.Subtasks) {
        curDetail = detail
        // Must be set before inflateAddCorrection and inflateActionInfo below, which look up this
        // subtask in viewModel.getSubmitInfo() by viewModel.taskId. Otherwise they restore the previous
        // subtask's files and choices.
        viewModel.taskId = detail.proc_id
        // The mark view starts hidden for every subtask.
        binding.mark.setVisibility(false)
        inflateAddCorrection(detail)
        inflateCorrectionBaseInfo(detail)
        inflateRecordInfo(detail)
        inflateActionInfo()
        val picSize: Int
        val videoSize: Int
        // Here every file not typed "image" counts as a video. Example: status 2 with 3 images and
        // 2 videos hides ivAnnexAdd.
        if (viewModel.status != 2) {
            picSize = images.count { it.file_type == "image" }
            videoSize = images.count { it.file_type != "image" }
            if (picSize >= 20 && videoSize >= 5) {
                binding.ivAdd.visibility = View.GONE
            } else {
                binding.ivAdd.visibility = View.VISIBLE
            }
        } else {
            picSize = turnDownImages.count { it.file_type == "image" }
            videoSize = turnDownImages.count { it.file_type != "image" }
            if (picSize >= 3 && videoSize >= 2) {
                binding.ivAnnexAdd.visibility = View.GONE
            } else {
                binding.ivAnnexAdd.visibility = View.VISIBLE
            }
        }
        viewModel.imageSize = picSize
        viewModel.videoSize = videoSize
    }

    /**
     * Sets section visibility first, then fills the texts and lists. The task images come from
     * correctionDetail at index, not from the detail parameter.
     */
    private fun inflateCorrectionBaseInfo(detail: RectifyGroupSubTaskList.Subtasks) {
        hideOrShowBaseInfoArea(detail)
        binding.tvTaskItemTitle.text = detail.item_name
        binding.tvRemarkDetail.text = detail.comments
        binding.tvStandard.text = detail.desc
        // A new adapter is built on every refresh. The click listener is set only when there are
        // files, and it opens the browser on all of them at the tapped position.
        binding.rvTaskImg.adapter = (TaskCheckItemImgListAdapter().apply {
            //整改附件
            val files = (viewModel.correctionDetail.value as? CorrectionUiState.CorrectionDetail)?.detail?.getOrNull(index)
            val imgList = arrayListOf<TaskDetailResponse.FileImg>()
            files?.files?.let {
                for (s in it) {
                    val img = TaskDetailResponse.FileImg()
                    img.device_name = s.device_name
                    img.sn = s.sn
                    img.file_type = s.file_type
                    img.url = s.url
                    imgList.add(img)
                }
            }
            if (imgList.isNotEmpty()) {
                setList(imgList)
                setOnItemClickListener { _, _, position ->
                    activity?.let {
                        val arrayList: ArrayList<CaptureBean> = ArrayList<CaptureBean>()
                        for (img in imgList) {
                            val bean = CaptureBean()
                            bean.url = (img.url)
                            bean.type = (img.file_type)
                            arrayList.add(bean)
                        }
                        ImgBrowserActivity.startActivity(it, arrayList, position, false)
                    }
                }
            }
        })
        //标准图片
        binding.rvStandardImg.layoutManager = object : LinearLayoutManager(context) {
            // Vertical scrolling is turned off so this list scrolls with the page instead of on
            // its own.
            override fun canScrollVertically(): Boolean = false
        }
        binding.rvStandardImg.adapter =
            (TaskCheckItemStandardImgListAdapter().apply {
                detail.standard_files?.let { standardFiles ->
                    setList(standardFiles)
                    setOnItemClickListener { _, _, position ->
                        activity?.let {
                            ImgBrowserActivity.startActivity(
                                it,
                                ImgBrowserActivity.imgUrlsToCaptureBeans(standardFiles as ArrayList<String>),
                                position,
                                false
                            )
                        }
                    }
                }
            })
        //检测项图片
        if (!detail.files.isNullOrEmpty()) {
            //检测指标
            binding.tvSerialNum.text = "1/${detail.files?.filter { !it.url.isNullOrEmpty() }?.size}"
            //设备名称
            if (TextUtils.isEmpty(detail.files!![0].device_name)) {
                // The counter reads 1/N, where N counts only files with a non-empty url; three
                // files with one blank url give 1/2. The device name comes from the first file
                // only, and INVISIBLE keeps its space in the layout when the name is blank.
                binding.tvDevName.visibility = View.INVISIBLE
            } else {
                binding.tvDevName.visibility = View.VISIBLE
            }
            binding.tvDevName.text = detail.files!![0].device_name
        }
        // Same fixed, non-scrolling layout as the standard images.
        binding.rvEndorsementPic.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean = false
        }
        binding.rvEndorsementPic.adapter =
            (TaskCheckItemStandardImgListAdapter().apply {
                detail.annotate_files?.let { annotateFiles ->
                    val urls = annotateFiles.map { it.url }
                    // A separate copy of the url list is kept for the browser's click handler.
                    val imgWraps = ArrayList<String>(urls)
                    setList(urls)
                    setOnItemClickListener { _, _, position ->
                        activity?.let {
                            ImgBrowserActivity.startActivity(
                                it,
                                ImgBrowserActivity.imgUrlsToCaptureBeans(imgWraps),
                                position,
                                false
                            )
                        }
                    }
                }
            })

        binding.tvEndorsement.text = detail.annotate
        // The avatar loads only when a url is present; otherwise the image view keeps whatever it
        // had.
        activity?.let {
            val url = detail.annotate_user?.avatar
            if (!url.isNullOrEmpty()) {
                Glide.with(it).load(url)
                    .into(binding.annotatorAvator)
            }
        }
        binding.tvAnnotatorName.text = detail.annotate_user?.name ?: ""
    }

    /**
     * Does nothing while the base info group is collapsed or there is no detail, which is why
     * onClick calls it again on expand. Each label and content pair is shown only when its data is
     * non-empty.
     */
    private fun hideOrShowBaseInfoArea(detail: RectifyGroupSubTaskList.Subtasks?) {
        if (binding.groupBaseInfo.visibility == View.GONE) return
        if (detail == null) return
        //检查结果备注
        if (!detail.comments.isNullOrEmpty()) {
            binding.tvRemarkDetail.visibility = View.VISIBLE
            binding.tvTitleRemark.visibility = View.VISIBLE
            binding.lineRemark.visibility = View.VISIBLE
        } else {
            binding.tvRemarkDetail.visibility = View.GONE
            binding.tvTitleRemark.visibility = View.GONE
            binding.lineRemark.visibility = View.GONE
        }
        //检查标准
        if (!detail.desc.isNullOrEmpty()) {
            binding.tvStandard.visibility = View.VISIBLE
            binding.tvTitleStandard.visibility = View.VISIBLE
        } else {
            binding.tvStandard.visibility = View.GONE
            binding.tvTitleStandard.visibility = View.GONE
        }
        //检查项附件
        if (!detail.files.isNullOrEmpty()) {
            binding.tvDevName.visibility = View.VISIBLE
            binding.tvSerialNum.visibility = View.VISIBLE
            binding.rvTaskImg.visibility = View.VISIBLE
        } else {
            binding.tvDevName.visibility = View.GONE
            binding.tvSerialNum.visibility = View.GONE
            binding.rvTaskImg.visibility = View.GONE
        }
        //检查标准附件
        if (!detail.standard_files.isNullOrEmpty()) {
            binding.rvStandardImg.visibility = View.VISIBLE
            binding.tvStandardImg.visibility = View.VISIBLE
        } else {
            binding.rvStandardImg.visibility = View.GONE
            binding.tvStandardImg.visibility = View.GONE
        }
        //批注人
        val addUser = detail.annotate_user?.name
        if (!addUser.isNullOrEmpty()) {
            binding.tvAnnotatorName.visibility = View.VISIBLE
            binding.tvTitleAnnotator.visibility = View.VISIBLE
            binding.annotatorAvator.visibility = View.VISIBLE
        } else {
            binding.tvAnnotatorName.visibility = View.GONE
            binding.tvTitleAnnotator.visibility = View.GONE
            binding.annotatorAvator.visibility = View.GONE
        }
        //检查批注
        if (!detail.annotate.isNullOrEmpty()) {
            binding.tvEndorsement.visibility = View.VISIBLE
            binding.tvTitleEndorsement.visibility = View.VISIBLE
        } else {
            binding.tvEndorsement.visibility = View.GONE
            binding.tvTitleEndorsement.visibility = View.GONE
        }
        //检查批注附件
        if (!detail.annotate_files.isNullOrEmpty()) {
            binding.rvEndorsementPic.visibility = View.VISIBLE
            binding.tvTitleEndorsementPic.visibility = View.VISIBLE
        } else {
            binding.rvEndorsementPic.visibility = View.GONE
            binding.tvTitleEndorsementPic.visibility = View.GONE
        }
        // The divider above the annotation block appears when any annotation part (files, text or
        // a named user) is present.
        if (!detail.annotate_files.isNullOrEmpty() ||
            !detail.annotate.isNullOrEmpty() ||
            detail.annotate_user != null && !detail.annotate_user?.name.isNullOrEmpty()
        ) {
            binding.lineStandardImg.visibility = View.VISIBLE
        } else {
            binding.lineStandardImg.visibility = View.GONE
        }
    }

    /**
     * The snap helper settles on one item per swipe. The scroll listener rewrites the counter as
     * position/total, e.g. "3/5" after settling on the third of five.
     */
    private fun initImageListView() {
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.rvTaskImg.layoutManager = linearLayoutManager
        PagerSnapHelper().attachToRecyclerView(binding.rvTaskImg)
        binding.rvTaskImg.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Starts at -1 so the first settled position always writes the counter; later writes
            // happen only when the position changes.
            private var currentPosition = -1

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val position = linearLayoutManager.findFirstVisibleItemPosition()
                if (position >= 0 && currentPosition != position) {
                    currentPosition = position
                    binding.tvSerialNum.text = "${position + 1}/${recyclerView.adapter?.itemCount ?: 0}"
                }
            }
        })

    }

    /**
     * Builds a new rectification adapter, then restores this subtask's saved files and remark from
     * the submit info. If several entries share the proc_id, the last one wins. With no saved
     * entry everything is cleared and the add button is shown.
     */
    private fun inflateAddCorrection(detail: RectifyGroupSubTaskList.Subtasks) {
        adapter = TaskOfflineTableItemImageAdapter().apply { setEventType(1) }
        adapter!!.setList(images)
        adapter!!.setCallback(object : TaskOfflineTableItemImageAdapter.Callback {
            // Removes the position from the adapter and from images, then saves the list. Removing
            // the last file reports the subtask as unfilled.
            override fun onDeleteImage(position: Int) {
                adapter?.let {
                    it.removeAt(position)
                    images.removeAt(position)
                    viewModel.updateInfo(list = images)
                    viewModel.setSelectPosition(index, images.isNotEmpty())
                    if (binding.ivAdd.visibility != View.VISIBLE) {
                        binding.ivAdd.visibility = View.VISIBLE
                    }
                }
            }

            override fun onPreviewImage(
                position: Int,
                item: TaskOnlineInspectionTableBean.FileInfo
            ) {
                val arrayList: ArrayList<CaptureBean> = ArrayList<CaptureBean>()
                for (img in images) {
                    val bean = CaptureBean()
                    bean.url = (img.file)
                    bean.type = (img.file_type)
                    arrayList.add(bean)
                }
                val instance = activity as? CorrectionActivity
                if (instance != null)
                    ImgBrowserActivity.startActivity(instance, arrayList, position, false)
            }
        })
        binding.ivImgList.itemAnimator = null
        binding.ivImgList.layoutManager =
            LinearLayoutManager(requireActivity()).apply { orientation = LinearLayoutManager.HORIZONTAL }
        binding.ivImgList.adapter = adapter
        val subTaskList = viewModel.getSubmitInfo()
        var current: ReformTaskDealBean? = null
        for (reformTaskDealBean in subTaskList) {
            if (reformTaskDealBean.proc_id == viewModel.taskId) {
                current = reformTaskDealBean
            }
        }
        if (current != null) {
            images.clear()
            // Saved entries hold only paths. The type is looked up in the map that handleUIEvent
            // fills, and unknown paths count as images.
            val tempMap = TaskEngine.fileTypeMap
            for (file in current.files) {
                val info = TaskOnlineInspectionTableBean.FileInfo()
                info.file = file
                info.file_type = tempMap[file] ?: "image"
                images.add(info)
            }
            adapter!!.setList(images)
            viewModel.imageSize = images.count { it.file_type == "image" }
            viewModel.videoSize = images.count { it.file_type == "video" }
            binding.tvRemark.text = if (TextUtils.isEmpty(current.exp)) "" else current.exp
        } else {
            images.clear()
            binding.tvRemark.text = ""
            adapter!!.setList(emptyList())
            binding.ivAdd.visibility = View.VISIBLE
            viewModel.imageSize = 0
            viewModel.videoSize = 0
        }
    }

    /**
     * The dialog is created once with 500 and reused. Saving writes the reason to the view model
     * and marks the subtask filled only for a non-empty reason. The current text is reloaded into
     * the dialog before each show.
     */
    private fun showTurnDownRemarkDialog(content: String) {
        if (turnDownRemarkDialog == null) {
            turnDownRemarkDialog = TaskOnlineInspectionCheckItemRemarkDialog(500).apply {
                mListener = (object :
                    TaskOnlineInspectionCheckItemRemarkDialog.OnListener {
                    override fun onContent(content: String?) {
                        viewModel.updateInfo(exp = content)
                        viewModel.setSelectPosition(index, !TextUtils.isEmpty(content))
                        this@CorrectionFragment.binding.tvTurnDownReason.text = content
                        turnDownRemarkDialog?.dismissAllowingStateLoss()
                    }
                })
            }
        }
        turnDownRemarkDialog?.content = content
        turnDownRemarkDialog?.show(childFragmentManager, "task_check_item_remark_turn_down")
    }

    /**
     * Same reuse pattern as the turn-down dialog, but saving the remark does not change the
     * subtask's filled state.
     */
    private fun showRemark(content: String) {
        if (remarkDialog == null) {
            remarkDialog = TaskOnlineInspectionCheckItemRemarkDialog(500).apply {
                mListener = (object :
                    TaskOnlineInspectionCheckItemRemarkDialog.OnListener {
                    override fun onContent(content: String?) {
                        viewModel.updateInfo(exp = content)
                        this@CorrectionFragment.binding.tvRemark.text = content
                        remarkDialog?.dismissAllowingStateLoss()
                    }
                })
            }
        }
        remarkDialog?.content = content
        remarkDialog?.show(childFragmentManager, "task_check_item_remark")
    }

    /**
     * The record section hides when nodes is null or empty. Otherwise a new adapter gets the
     * nodes, and tapping an image opens the browser on that single file.
     */
    private fun inflateRecordInfo(detail: RectifyGroupSubTaskList.Subtasks) {
        if (detail.nodes == null || detail.nodes!!.size == 0) {
            binding.clRecord.visibility = View.GONE
        } else {
            binding.clRecord.visibility = View.VISIBLE
            val taskFlowBoxAdapter = TaskFlowBoxAdapter()
            taskFlowBoxAdapter.setItemClick(object : TaskFlowBoxAdapter.ItemClickListener {
                override fun onImgClick(
                    urls: TaskOnlineInspectionTableBean.FileInfo,
                    position: Int
                ) {
                    val captureBean = CaptureBean().apply {
                        url = urls.file
                        type = urls.file_type
                    }
                    ImgBrowserActivity.startActivity(
                        requireActivity(),
                        arrayListOf(captureBean),
                        0,
                        false
                    )
                }
            })
            taskFlowBoxAdapter.addData(detail.nodes!!)
            binding.listRecord.layoutManager = LinearLayoutManager(context)
            binding.listRecord.adapter = taskFlowBoxAdapter
            binding.listRecord.isNestedScrollingEnabled = false
            binding.tvRecord.visibility = View.VISIBLE
        }
    }

    /**
     * Restores the pass or turn-down choice from the saved entry for viewModel.taskId. Status 2
     * restores the reason and the files; any other saved status returns with pass selected only
     * when it is 1, so status 0 selects neither. When there is no saved entry, execution reaches
     * the reset at the end.
     */
    private fun inflateActionInfo() {
        val subTaskList = viewModel.getSubmitInfo()
        var current: ReformTaskDealBean? = null
        for (reformTaskDealBean in subTaskList) {
            if (reformTaskDealBean.proc_id == viewModel.taskId) {
                current = reformTaskDealBean
            }
        }
        if (current != null) {
            when (current.status) {
                2 -> {
                    binding.llAddReason.setVisibility(true)
                    binding.llTurnDown.isSelected = true
                    binding.llPass.isSelected = false
                    binding.tvTurnDownReason.text =
                        if (TextUtils.isEmpty(current.exp)) "" else current.exp

                    turnDownImages.clear()
                    if (current.files.isNotEmpty()) {
                        for (file in current.files) {
                            val info = TaskOnlineInspectionTableBean.FileInfo()
                            info.file = file
                            info.file_type = TaskEngine.fileTypeMap[file] ?: "image"
                            turnDownImages.add(info)
                        }
                    }
                    // without an adapter the view falls back to the reset state below
                    turnDownAdapter?.let {
                        it.setList(turnDownImages)
                        return
                    }
                }

                else -> {
                    binding.llTurnDown.isSelected = false
                    binding.llPass.isSelected = current.status == 1
                    binding.llAddReason.setVisibility(false)
                    return
                }
            }
        }
        binding.llAddReason.setVisibility(false)
        binding.llTurnDown.isSelected = false
        binding.llPass.isSelected = false
        binding.tvTurnDownReason.text = ""
        binding.ivAnnexAdd.visibility = View.VISIBLE
        turnDownImages.clear()
        turnDownAdapter?.setList(turnDownImages)
    }

    /**
     * Records each uploaded file's type in the shared TaskEngine.fileTypeMap so later restores
     * know video from image. The files are appended to both lists whatever the status;
     * reFlashImage then shows and saves only the list for the current status.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG_LIST -> {
                val fileImgs = msg.obj as ArrayList<TaskDetailResponse.FileImg>
                if (fileImgs.isNotEmpty()) {
                    val map = TaskEngine.fileTypeMap
                    val tempList = arrayListOf<TaskOnlineInspectionTableBean.FileInfo>()
                    for (fileImg in fileImgs) {
                        map[fileImg.url] = fileImg.file_type
                        val fileInfo = TaskOnlineInspectionTableBean.FileInfo()
                        fileInfo.file_type = fileImg.file_type
                        fileInfo.file = fileImg.url
                        tempList.add(fileInfo)
                    }
                    images.addAll(tempList)
                    turnDownImages.addAll(tempList)
                    reFlashImage()
                }
            }
        }
    }

    override fun initData() {
    }

    /**
     * Unregisters the listener added in onViewCreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG_LIST)
    }

    /**
     * A click is dropped when ClickUtil.isFastDoubleClick(v, 500) returns true; otherwise it goes
     * to the control's id.
     */
    override fun onClick(v: View) {
        if (!ClickUtil.isFastDoubleClick(v, 500)) {
            when (v.id) {
                binding.tvTurnDownReason.id -> {
                    showTurnDownRemarkDialog(binding.tvTurnDownReason.text.toString())
                }

                binding.ivAnnexAdd.id -> {
                    showImageVideoSelectDialog()
                }

                binding.llTurnDown.id -> {
                    // The saved entry is looked up before updateInfo(isPass = false), and without
                    // an entry no position is reported. The scroll to the bottom is posted 100 ms
                    // later, after the reason area has been made visible.
                    var current: ReformTaskDealBean? = null
                    for (reformTaskDealBean in viewModel.getSubmitInfo()) {
                        if (reformTaskDealBean.proc_id == viewModel.taskId) {
                            current = reformTaskDealBean
                        }
                    }
                    viewModel.updateInfo(isPass = false)
                    if (current != null) {
                        // Turning down counts as complete only once a reason is present. This
                        // position comes from viewModel.index, not index.
                        viewModel.setSelectPosition(
                            viewModel.index,
                            !TextUtils.isEmpty(current.exp)
                        )
                    }
                    binding.llAddReason.setVisibility(true)
                    binding.llPass.isSelected = false
                    binding.llTurnDown.isSelected = true
                    binding.scrollView.postDelayed({
                        binding.scrollView.fullScroll(View.FOCUS_DOWN)
                    }, 100)
                }

                // Passing always counts as filled, without needing a remark or files.
                binding.llPass.id -> {
                    viewModel.updateInfo(isPass = true)
                    viewModel.setSelectPosition(index, true)
                    binding.llAddReason.setVisibility(false)
                    binding.llPass.isSelected = true
                    binding.llTurnDown.isSelected = false
                }

                // Expanding re-runs hideOrShowBaseInfoArea with curDetail, because it skipped its
                // work while the group was collapsed. The arrow turns up when expanded and down
                // when collapsed.
                binding.llTaskInfoTitle.id -> {
                    if (isBaseInfoArrowShow) {
                        binding.groupBaseInfo.visibility = View.VISIBLE
                        binding.ivBaseInfoCollapse.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_up))
                        isBaseInfoArrowShow = false
                        hideOrShowBaseInfoArea(curDetail)

                    } else {
                        binding.groupBaseInfo.visibility = View.GONE
                        binding.ivBaseInfoCollapse.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_down))
                        isBaseInfoArrowShow = true
                    }
                }

                binding.tvRemark.id -> {
                    showRemark(binding.tvRemark.text.toString())
                }

                // Toggles the record list; isRectifyRecordShow is true while the list is hidden.
                binding.clRecord.id -> {
                    if (isRectifyRecordShow) {
                        binding.listRecord.visibility = View.VISIBLE
                        binding.rectifyRecordArrow.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_up))
                        isRectifyRecordShow = false
                    } else {
                        binding.listRecord.visibility = View.GONE
                        binding.rectifyRecordArrow.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_down))
                        isRectifyRecordShow = true
                    }
                }

                // Both add buttons open the same dialog; viewModel.status decides which list and
                // limits apply.
                binding.ivAdd.id -> {
                    showImageVideoSelectDialog()
                }
            }
        }
    }
}
