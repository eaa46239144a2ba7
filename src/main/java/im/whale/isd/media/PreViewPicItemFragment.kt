/*
 * Shows one captured picture in a preview pager and offers actions on it that business permissions
 * gate. The picture is either a local capture looked up by id in VideoInspectionRepository or a
 * cloud item passed in as a parcelable. onViewCreated reads the arguments, resolves capturesItem
 * and then calls initPic to bind the image and listeners. The toolbar icons and the long-press
 * BottomCaptureDialog send delete, edit, download, create-task and upload through the
 * activity-scoped MediaPreviewViewModel. The isLocalPre flag decides for each action whether the
 * stored path is used as a local file or the image is fetched by URL through Glide.
 */
package im.whale.isd.media

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.tellalor.base.utils.GlideUrlUtils
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.beans.Beans
import im.whale.isd.common.ext.isVisibility
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.ImageUtils
import im.whale.isd.common.utils.PhotoUtils
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.FragmentViPreviewItemBinding
import im.whale.isd.permissions.BizPermEnum.TaskCenterRectification
import im.whale.isd.permissions.BizPermEnum.VIActionDeleteSnapshot
import im.whale.isd.permissions.BizPermEnum.VIActionImageDownload
import im.whale.isd.permissions.BizPermEnum.VIActionScreenshots
import im.whale.isd.permissions.BizPermEnum.VIActionUploadCloud
import im.whale.isd.permissions.BizPermEnum.VITabCloudStorage
import im.whale.isd.permissions.IBizPermission
import im.whale.isd.task.data.VideoInspectionRepository
import im.whale.isd.task.ui.activity.CreateTaskActivity
import im.whale.isd.task.ui.activity.ImgDoodleActivity
import im.whale.isd.videoShop.api.entitys.CapturesItem
import im.whale.isd.videoShop.widget.BottomCaptureDialog
import im.whale.wos.WOSGlide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

@WhalePage(pageName = "photo_preview")
class PreViewPicItemFragment : BFragment<FragmentViPreviewItemBinding>(), View.OnClickListener {

    /**
     * Built on the first delete request and reused for later ones.
     */
    private var deleteDialog: CommonDialog? = null
    /**
     * Assigned in initDialog during onViewCreated, and read by the long-press listener and the
     * dialog callbacks.
     */
    private lateinit var mDialog: BottomCaptureDialog
    /**
     * Stays null until the arguments or the repository lookup resolve it, and every action guards
     * with a null check, so actions do nothing while it is null.
     */
    private var capturesItem: CapturesItem? = null
    /**
     * True only when the arguments carry a nonzero ID, meaning the picture is a local capture.
     */
    private var isLocalPre = false
    /**
     * Index of this page in viewModel.getData(), used to write the resolved local item back into
     * the shared list.
     */
    private var position = 0

    private val viewModel: MediaPreviewViewModel by activityViewModels()

    companion object {
        const val KEY_PIC_BEAN = "key_pic_bean"
        const val ID = "id"
        const val POSITION = "position"
        const val KEY_SHOP_ID = "key_shop_id"
        const val KEY_SHOP_NAME = "key_shop_name"
        const val MSG_HIDE_CONTROL_VIEW = 1001
        const val MSG_HIDE_CONTROL_VIEW_HIDE = 5000L

        // Kept in the companion, so all instances share it; a long-press dialog sets it to true
        // and showDeleteDialog resets it to false.
        var isDialogRequest = false

        fun getInstance(): PreViewPicItemFragment {
            return PreViewPicItemFragment()
        }
    }

    /**
     * Forwarded to the bottom dialog, task creation and the doodle editor.
     */
    internal var shopId = ""
    internal var shopName = ""

    // Hides the control bar once the delayed message arrives
    private val handler =
        Handler(Handler.Callback {
            // Returning false lets the Handler also run its own handleMessage after this callback.
            if (it.what == MSG_HIDE_CONTROL_VIEW) {
                binding.picController.setVisibility(false)
            }
            false
        })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, capturesItem stays null and the icons below follow the cloud
        // permission rules.
        arguments?.let {
            val id = it.getInt(ID, 0)
            position = it.getInt(POSITION, 0)
            shopId = it.getString(KEY_SHOP_ID, "")
            shopName = it.getString(KEY_SHOP_NAME, "")
            if (id != 0) {
                isLocalPre = true
                // isLocalPre is set before the lookup so that initPic inside the callback sees it.
                // For example, id 12 at position 3 turns the entity into a CapturesItem and stores
                // it into item 3 of the view model's data.
                VideoInspectionRepository.findMediaById(id) { localDbMedia ->
                    localDbMedia?.let { entity ->
                        capturesItem = entity.asCapturesItem()
                        // getOrNull skips the write-back when position is outside the list.
                        viewModel.getData().getOrNull(position)?.capturesItem = capturesItem
                        initPic()
                    }
                }
            } else {
                // isLocalPre is still false from its default when initPic runs here, so the later
                // assignment does not change what initPic sees.
                capturesItem = it.getParcelable(KEY_PIC_BEAN)
                initPic()
                isLocalPre = false
            }
        }
        initDialog()
        // Local pictures gate the delete and edit icons on VIActionScreenshots, and cloud pictures
        // gate them on VITabCloudStorage.
        if (isLocalPre) {
            binding.ivPicDelete.isVisible = bizPermission.checkPermission(VIActionScreenshots)
        } else {
            binding.ivPicDelete.isVisible = bizPermission.checkPermission(VITabCloudStorage)
        }
        if (isLocalPre) {
            binding.ivPicImgEdit.isVisible = bizPermission.checkPermission(VIActionScreenshots)
        } else {
            binding.ivPicImgEdit.isVisible = bizPermission.checkPermission(VITabCloudStorage)
        }
        // For cloud items, the download icon needs the result of checkAndPermissions over
        // VITabCloudStorage and VIActionImageDownload.
        val permission = if (isLocalPre) {
            bizPermission.checkPermission(VIActionImageDownload)
        } else {
            bizPermission.checkAndPermissions(VITabCloudStorage, VIActionImageDownload)
        }
        binding.ivPicDownload.isVisible = permission
        // Task creation depends only on TaskCenterRectification, whatever the picture's source.
        binding.ivPicCreateTask.isVisible = bizPermission.checkPermission(TaskCenterRectification)
    }

    private fun initPic() {
        if (isLocalPre)
            // Uploading is offered only for local pictures with VIActionUploadCloud, and the
            // upload icon is always hidden for cloud pictures.
            binding.ivUpload.setVisibility(bizPermission.checkPermission(VIActionUploadCloud))
        else binding.ivUpload.visibility = View.GONE
        // Removing the pending message before sending keeps only one hide queued and restarts the
        // 5000 ms countdown.
        handler.removeMessages(MSG_HIDE_CONTROL_VIEW)
        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, MSG_HIDE_CONTROL_VIEW_HIDE)
        // Opens the bottom dialog if the user may download or holds any of the listed action
        // permissions. The listener returns true in every case, so a long press never also
        // triggers the click handler.
        binding.picImg.setOnLongClickListener {
            if ((if (isLocalPre) {
                    bizPermission.checkPermission(VIActionImageDownload)
                } else {
                    bizPermission.checkAndPermissions(VITabCloudStorage, VIActionImageDownload)
                }) || bizPermission.checkOrPermissions(
                    TaskCenterRectification, VIActionDeleteSnapshot, VIActionScreenshots,
                    VIActionUploadCloud
                )
            ) {
                isDialogRequest = true
                // The dialog fields are refreshed on every long press because capturesItem and
                // isLocalPre can be resolved after initDialog has run.
                mDialog.info = (capturesItem)
                mDialog.shopId = shopId
                mDialog.shopName = shopName
                mDialog.isLocalPicture = (isLocalPre)
                mDialog.show(requireActivity().supportFragmentManager, "pic")
            }
            true
        }
        binding.picImg.setOnClickListener(this)
        // A null url is loaded as an empty string.
        WOSGlide.loadImage(capturesItem?.url.orEmpty(), binding.picImg)

        binding.ivPicCreateTask.setOnClickListener(this)
        binding.ivPicDelete.setOnClickListener(this)
        binding.ivPicImgEdit.setOnClickListener(this)
        binding.ivPicDownload.setOnClickListener(this)
        binding.ivUpload.setOnClickListener(this)
    }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun onVisible() {
        super.onVisible()
        // Sends a different analytics event for local and cloud previews each time the page
        // becomes visible.
        if (isLocalPre) {
            AnalyticsHelper.trackEvent("local_image_preview")
        } else {
            AnalyticsHelper.trackEvent("cloud_image_preview")
        }
    }

    private fun initDialog() {
        // A new dialog is created on every view creation, which replaces any earlier instance.
        mDialog = BottomCaptureDialog()
        mDialog.mListener = (object : BottomCaptureDialog.OnDelListener {
            override fun onSuccess() {
                // Uses the same delete path as the confirmation dialog.
                onDeleteVideoRecord()
            }

            override fun onCreateTask(info: CapturesItem?) {
                // Runs only when the dialog passes a non-null item, but it launches with this
                // fragment's own capturesItem. Local pictures pass their file path, cloud ones
                // pass an empty string.
                info?.let {
                    capturesItem?.let { video ->
                        CreateTaskActivity.startActivity(
                            requireActivity(),
                            if (isLocalPre) video.url else "",
                            video,
                            shopId,
                            shopName
                        )
                    }
                    mDialog.dismissAllowingStateLoss()
                }
            }

            override fun onUploadVideo(info: CapturesItem?) {
                // Upload requests for cloud pictures are ignored.
                if (isLocalPre) {
                    viewModel.uploadPicture(capturesItem)
                }
            }
        })
        mDialog.isLocalPicture = (isLocalPre)
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.picImg.id -> {
                // Toggles the control bar and restarts the auto-hide countdown only when the bar
                // has just become visible.
                binding.picController.setVisibility(!binding.picController.isVisibility())
                if (binding.picController.isVisibility()) {
                    handler.removeMessages(MSG_HIDE_CONTROL_VIEW)
                    handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW, MSG_HIDE_CONTROL_VIEW_HIDE)
                }
            }
            binding.ivPicDelete.id -> {
                showDeleteDialog()
            }
            binding.ivPicImgEdit.id -> {
                imgEdit()
            }
            binding.ivPicDownload.id -> {
                requestStoragePermissions()
            }
            binding.ivPicCreateTask.id -> {
                // Same launch as the dialog's onCreateTask, but there is no dialog to dismiss
                // here.
                capturesItem?.let { video ->
                    CreateTaskActivity.startActivity(
                        requireActivity(), if (isLocalPre) video.url else "", video, shopId, shopName
                    )
                }
            }
            binding.ivUpload.id -> {
                if (isLocalPre) {
                    viewModel.uploadPicture(capturesItem)
                }
            }
        }
    }

    private fun showDeleteDialog() {
        // Marks the upcoming dialog as not coming from the long-press path.
        isDialogRequest = false
        if (deleteDialog == null) {
            val d = CommonDialog()
            d.setTitle(getString(R.string.camera_screent_shot_tip_1), true)
            d.setLeftText(getString(R.string.cancel)) {
                d.dismiss()
            }
            // The confirm button deletes first and then closes the dialog, while cancel only
            // closes it.
            d.setRightText(getString(R.string.task_img_delete), Color.parseColor("#E05944")) {
                onDeleteVideoRecord()
                d.dismiss()
            }
            deleteDialog = d
        }
        deleteDialog?.show(requireActivity().supportFragmentManager, "delete_dialog")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the pending hide so the callback does not touch binding after the view is gone.
        handler.removeMessages(MSG_HIDE_CONTROL_VIEW)
    }

    private fun onDeleteVideoRecord() {
        // Local pictures are removed from the repository together with their file, then dropped
        // from the shared list. Cloud pictures turn on the loading indicator and hand the delete
        // to the view model, and this method does not turn the indicator off.
        if (isLocalPre) {
            capturesItem?.let {
                // The repository takes the id as an Int, so it is narrowed here.
                VideoInspectionRepository.delete(it.id.toInt(), File(it.url), true)
                viewModel.deleteItem(it.id, 2)
            }
        } else {
            viewModel.showLoading(true, R.string.task_video_delete)
            capturesItem?.let { item ->
                viewModel.delVideoCapture(item.id, item.url, item.sn)
            }
        }
    }

    private fun requestStoragePermissions() {
        // savePhoto runs only through the callback passed to the storage permission request.
        Android13Permissions.requestStoragePermissions(
            activity, getString(R.string.permission_storage)
        ) { savePhoto() }
    }

    private fun imgEdit() {
        capturesItem?.let { item ->
            if(isLocalPre) {
                ImgDoodleActivity.startActivity(requireActivity(), File(item.url), item, shopId, shopName)
                return
            }
            viewModel.showLoading(true, R.string.data_loading)
            // A cloud picture is first downloaded to a file through Glide's downloadOnly, with
            // loading shown until the listener fires.
            Glide.with(this).downloadOnly().load(GlideUrlUtils.deform(item.url))
                .listener(object : RequestListener<File> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<File>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        viewModel.showLoading(false)
                        // Returning false leaves Glide's normal failure handling in place.
                        return false
                    }

                    override fun onResourceReady(
                        resource: File?, model: Any?, target: Target<File>?, dataSource: DataSource?, isFirstResource: Boolean
                    ): Boolean {
                        resource?.let {  file ->
                            viewLifecycleOwner.lifecycleScope.launch {
                                withContext(Dispatchers.Main) {
                                    ImgDoodleActivity.startActivity(
                                        requireActivity(),
                                        file,
                                        item,
                                        shopId,
                                        shopName)
                                }
                            }
                        }
                        // Loading is hidden right away, while the editor launch is still queued in
                        // the coroutine.
                        viewModel.showLoading(false)

                        return false
                    }

                }).preload()

        }
    }

    private fun savePhoto() {
        // Loading is shown before the null check on capturesItem.
        viewModel.showLoading(true, R.string.data_loading)
        capturesItem?.let { item ->
            TrackUtil.logCameraCaptureSaved(item.sn, item.url)
            if (isLocalPre) {
                // A local file that cannot be decoded into a bitmap shows the failure toast
                // instead of saving.
                val bitmap = ImageUtils.getBitmap(File(item.url))
                if (bitmap != null) {
                    PhotoUtils.saveBitmap2Gallery(requireActivity(), bitmap)
                    (context as Activity).runOnUiThread {
                        ToastUtil.toastMsg(getString(R.string.task_img_save_gallery_success))
                        viewModel.showLoading(false)
                    }
                } else {
                    ToastUtil.toastMsg(getString(R.string.task_img_save_failed))
                    viewModel.showLoading(false)
                }
                // Ends the local branch so the Glide download below runs only for cloud pictures.
                return@let
            }
            // Cloud pictures are fetched as a bitmap. Load start shows loading, and success,
            // failure and clearing each hide it again.
            Glide.with(this).asBitmap().load(GlideUrlUtils.deform(item.url))
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        PhotoUtils.saveBitmap2Gallery(requireActivity(), resource)
                        requireActivity().runOnUiThread {
                            viewModel.showLoading(false)
                            ToastUtil.toastMsg(getString(R.string.task_img_save_gallery_success))
                        }
                    }

                    override fun onLoadStarted(placeholder: Drawable?) {
                        viewModel.showLoading(true, R.string.data_loading)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        viewModel.showLoading(false)
                        ToastUtil.toastMsg(getString(R.string.task_img_save_failed))
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        viewModel.showLoading(false)
                    }

                })
        }
    }

    /**
     * Resolved once from the Beans factory on first use, which is the permission checks in
     * onViewCreated.
     */
    private val bizPermission: IBizPermission by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Beans.factory().get(IBizPermission::class.java)
    }

}
