/*
 * Shows a bottom action sheet for one capture image, which is either a local file path or a remote
 * URL. From it the user can create a task, edit, save to the gallery, upload to the cloud or
 * delete. init wires the buttons and sets each action's visibility from business permissions and
 * isLocalPicture, so the public fields must be set before init runs. Deleting goes through a
 * confirmation CommonDialog that calls ShopEngine, and the result comes back later as app-wide UI
 * events that handleUIEvent receives. Saving first asks for storage permission, and editing
 * downloads remote images through Glide before opening ImgDoodleActivity.
 */
package im.whale.isd.videoShop.widget

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.GlideUrlUtils
import com.tellalor.base.utils.ScreenUtils
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.beans.Beans
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.ImageUtils
import im.whale.isd.common.utils.PhotoUtils
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.common.widget.dialog.LoadingDialog
import im.whale.isd.databinding.DialogBottomCaptureLayoutBinding
import im.whale.isd.permissions.BizPermEnum
import im.whale.isd.permissions.IBizPermission
import im.whale.isd.task.ui.activity.ImgDoodleActivity
import im.whale.isd.videoShop.api.engine.ShopEngine
import im.whale.isd.videoShop.api.entitys.CapturesItem
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class BottomCaptureDialog : BaseDialogFragment<DialogBottomCaptureLayoutBinding>(), UIEventListener {
    /**
     * Built and configured in init; delete() only shows it, so its buttons carry the rest of the
     * delete flow.
     */
    private lateinit var mCommonDialog: CommonDialog
    /**
     * Chooses which permission gates each action, and whether info.url is read as a file path or
     * fetched through Glide.
     */
    var isLocalPicture = false
    /**
     * Optional host callback; while null, create-task, upload and delete-success notifications are
     * silently skipped.
     */
    var mListener: OnDelListener? = null
    /**
     * Supplies url and sn for deletion and tracking, and is passed as-is to the listener and
     * ImgDoodleActivity.
     */
    var info: CapturesItem? = null
    /**
     * Passed through unchanged to ImgDoodleActivity together with shopName.
     */
    var shopId = ""
    var shopName = ""
    /**
     * Created in init and shown while delete, edit and save are in progress; each path dismisses
     * it when its async work ends.
     */
    lateinit var mLoadDialog: LoadingDialog

    /**
     * Resolved from the Beans factory on first use, which is the first visibility check in init.
     */
    private val bizPermission: IBizPermission by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Beans.factory().get(IBizPermission::class.java)
    }

    /**
     * onSuccess fires only after the delete-success event; the other two hand the current info to
     * the host.
     */
    interface OnDelListener {
        fun onSuccess()
        fun onCreateTask(info: CapturesItem?)
        fun onUploadVideo(info: CapturesItem?)
    }

    override fun init() {
        // Both branches hide navigation in immersive mode; API 29 and up adds LAYOUT_FULLSCREEN,
        // older versions use LAYOUT_HIDE_NAVIGATION.
        if (Build.VERSION.SDK_INT >= 29) {
            val uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
            binding.root.systemUiVisibility = uiOptions
        } else {
            val uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE
            binding.root.systemUiVisibility = uiOptions
        }
        // Registration lets handleUIEvent receive the delete outcome; onDestroy removes both
        // listeners.
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_VIDEO_CAPTURE_DEL_SUCCESS, this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_VIDEO_CAPTURE_DEL_FAIL, this)
        val context = context
        mLoadDialog = LoadingDialog(context!!)
        mCommonDialog = CommonDialog()
        mCommonDialog.setTitle(
                binding.root.context.getString(R.string.camera_screent_shot_tip_1), true, true
        )
        // Cancel closes the confirmation and this sheet together, so the user returns to the host
        // screen.
        mCommonDialog.setLeftText(
                binding.root.context.getString(R.string.cancel)
        ) {
            mCommonDialog.dismiss()
            dismiss()
        }
        // Confirm does not close anything itself; the dialogs stay open until a delete success or
        // failure event reaches handleUIEvent.
        mCommonDialog.setRightText(
                binding.root.context.getString(R.string.task_img_delete),
                Color.parseColor("#E05944")
        ) {
            mLoadDialog.show()
            ShopEngine.getInstance().delVideoCapture(info!!.url, info!!.sn)
        }
        binding.tvCreateTask.setOnClickListener { mListener?.onCreateTask(info) }
        binding.tvImgEdit.setOnClickListener { imgEdit() }
        binding.tvSave.setOnClickListener { requestStoragePermissions() }
        binding.tvCancel.setOnClickListener { dismiss() }
        binding.tvDel.setOnClickListener { delete() }
        // Local pictures need VIActionScreenshots to show delete, cloud ones need
        // VITabCloudStorage; vLineDelete repeats the rule so the divider disappears with its
        // button.
        binding.tvDel.visibility = if (isLocalPicture) {
            if (bizPermission.checkPermission(BizPermEnum.VIActionScreenshots)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            if (bizPermission.checkPermission(BizPermEnum.VITabCloudStorage)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        binding.vLineDelete.visibility = if (isLocalPicture) {
            if (bizPermission.checkPermission(BizPermEnum.VIActionScreenshots)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            if (bizPermission.checkPermission(BizPermEnum.VITabCloudStorage)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // Create-task depends only on TaskCenterRectification, whatever the picture's source.
        binding.tvCreateTask.visibility = if (bizPermission.checkPermission(BizPermEnum.TaskCenterRectification)) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Edit requires VIActionScreenshots for local pictures and VIActionUploadCloud for cloud
        // ones; vLine2 follows the same choice.
        binding.tvImgEdit.visibility = if (isLocalPicture) {
            if (bizPermission.checkPermission(BizPermEnum.VIActionScreenshots)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            if (bizPermission.checkPermission(BizPermEnum.VIActionUploadCloud)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        binding.vLine2.visibility = if (isLocalPicture) {
            if (bizPermission.checkPermission(BizPermEnum.VIActionScreenshots)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            if (bizPermission.checkPermission(BizPermEnum.VIActionUploadCloud)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        // The sheet is dismissed before the listener runs, so the host takes over from a closed
        // sheet.
        binding.tvUploadCloud.setOnClickListener {
            dismiss()
            mListener?.onUploadVideo(info)
        }
        // Upload visibility and its divider are set only for local pictures; for cloud items they
        // keep the layout's declared state.
        if (isLocalPicture) {
            binding.tvUploadCloud.visibility = if (bizPermission.checkPermission(BizPermEnum.VIActionUploadCloud)) {
                View.VISIBLE
            } else {
                View.GONE
            }

            binding.vLineUploadCloud.visibility = if (bizPermission.checkPermission(BizPermEnum.VIActionUploadCloud)) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // Local items need only VIActionImageDownload, while cloud items go through
        // checkAndPermissions with VITabCloudStorage and VIActionImageDownload; the save button
        // and vLine share the result.
        val canSave = if (isLocalPicture) {
            bizPermission.checkPermission(BizPermEnum.VIActionImageDownload)
        } else {
            bizPermission.checkAndPermissions(BizPermEnum.VITabCloudStorage, BizPermEnum.VIActionImageDownload)
        }
        binding.tvSave.visibility = if (canSave) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.vLine.visibility = if (canSave) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun delete() {
        // Only opens the confirmation; the actual delete starts from its right button.
        mCommonDialog.show(requireFragmentManager(), "enter")
    }

    /**
     * Shows the loading dialog first and dismisses it on every exit path. A cloud item whose url
     * does not start with "/" is downloaded; any other url, such as "/storage/a.jpg", is opened
     * directly as a file.
     */
    private fun imgEdit() {
        val c = context ?: return
        mLoadDialog.show(getString(R.string.please_wait))
        val imgInfo = info ?: run {
            mLoadDialog.dismiss()
            return
        }
        if (!isLocalPicture && !imgInfo.url.startsWith("/")) {
            // downloadOnly plus preload fetches the image into Glide's disk cache as a File
            // without a view target. Both callbacks return false, so Glide's default handling
            // still runs.
            Glide.with(c)
                    .downloadOnly()
                    .load(GlideUrlUtils.deform(imgInfo.url))
                    .listener(
                            object : RequestListener<File> {
                                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>?, isFirstResource: Boolean): Boolean {
                                    mLoadDialog.dismiss()
                                    return false
                                }

                                override fun onResourceReady(resource: File?, model: Any?, target: Target<File>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                    // A null file opens no editor, but the loading dialog and
                                    // sheet still close.
                                    resource?.let {
                                        ImgDoodleActivity.startActivity(c, it, info, shopId, shopName)
                                    }
                                    mLoadDialog.dismiss()
                                    dismiss()
                                    return false
                                }
                            }
                    )
                    .preload()
        } else {
            // The local branch closes only the loading dialog and leaves the sheet open, unlike
            // the remote branch.
            ImgDoodleActivity.startActivity(c, File(imgInfo.url), info, shopId, shopName)
            mLoadDialog.dismiss()
        }
    }

    /**
     * Reached from the storage-permission callback; it logs a tracking event before the image is
     * written to the gallery.
     */
    private fun savePhoto() {
        val c = context ?: return
        mLoadDialog.show(getString(R.string.please_wait))
        val info = info ?: return
        TrackUtil.logCameraCaptureSaved(info.sn, info.url)
        if (isLocalPicture) {
            // A file that cannot be decoded yields null and falls to the failure toast; otherwise
            // the bitmap is saved and the UI is updated on the Activity's UI thread.
            ImageUtils.getBitmap(File(info.url))?.let {
                PhotoUtils.saveBitmap2Gallery(c, it)
                (c as Activity).runOnUiThread {
                    ToastUtil.toastMsg(getString(R.string.task_img_save_success))
                    mLoadDialog.dismiss()
                    dismiss()
                }
            } ?: let {
                ToastUtil.toastMsg(getString(R.string.task_img_save_failed))
                mLoadDialog.dismiss()
                dismiss()
            }
        } else {
            // Remote images are loaded as a Bitmap into a SimpleTarget. On success the bitmap is
            // saved and the success toast shown; on failure the failure toast is shown, and both
            // close the loading dialog and the sheet.
            Glide.with(c).asBitmap()
                    .load(GlideUrlUtils.deform(info.url))
                    .into(object : SimpleTarget<Bitmap?>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                            PhotoUtils.saveBitmap2Gallery(c, resource)
                            (c as Activity).runOnUiThread {
                                ToastUtil.toastMsg(getString(R.string.task_img_save_success))
                                mLoadDialog.dismiss()
                                dismiss()
                            }
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            ToastUtil.toastMsg(getString(R.string.task_img_save_failed))
                            mLoadDialog.dismiss()
                            dismiss()
                        }
                    })
        }
    }

    /**
     * Copies in 1024-byte chunks and replaces any existing newFile. A missing oldFile does
     * nothing, and any exception is caught and ignored, so the caller gets no signal of success or
     * failure.
     */
    fun copyFile(oldFile: File, newFile: File) {
        try {
            //如果原文件存在，才复制
            if (oldFile.exists()) {
                FileInputStream(oldFile).use { inputStream ->
                    FileOutputStream(newFile.absolutePath).use { fileOutputStream ->
                        var number = 0
                        val bytes = ByteArray(1024)
                        // read returns -1 at end of stream, so only real byte counts are written;
                        // for example, a 2500-byte file is written as 1024, 1024 and 452 bytes.
                        while (number != -1) {
                            number = inputStream.read(bytes)
                            if (number != -1) {
                                fileOutputStream.write(bytes, 0, number)
                            }
                        }
                        fileOutputStream.flush()
                    }
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Transparent so only the layout's own background is drawn around the rounded sheet area.
     */
    override fun getWindowBackground(): Drawable? {
        return ColorDrawable(Color.TRANSPARENT)
    }

    /**
     * Undoes the two registrations from init so destroyed fragments no longer receive delete
     * events.
     */
    override fun onDestroy() {
        super.onDestroy()
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_VIDEO_CAPTURE_DEL_SUCCESS, this)
        XApp.self().getEventController().removeUIEventListener(EventConst.EVENT_VIDEO_CAPTURE_DEL_FAIL, this)
    }

    /**
     * Width is the real screen width minus the dp_24 dimension; for example, 1080 px minus 72 px
     * gives 1008. Height wraps content.
     */
    override fun getSize(): IntArray {
        return intArrayOf(ScreenUtils.getRealScreenWidth(context) - ResourceUtil.getDimen(R.dimen.dp_24), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getPosition(): IntArray {
        return intArrayOf(Gravity.BOTTOM, 0, 0)
    }

    /**
     * Both outcomes close the loading dialog, the confirmation and the sheet; only success
     * notifies the listener, so the host refreshes only after an actual deletion.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            // capture deleted
            EventConst.EVENT_VIDEO_CAPTURE_DEL_SUCCESS -> {
                mLoadDialog.dismiss()
                mCommonDialog.dismiss()
                dismiss()
                mListener?.onSuccess()
                ToastUtil.toastMsg(getString(R.string.camera_screent_shot_tip_2))
            }
            // capture deletion failed
            EventConst.EVENT_VIDEO_CAPTURE_DEL_FAIL -> {
                mLoadDialog.dismiss()
                mCommonDialog.dismiss()
                dismiss()
                ToastUtil.toastMsg(getString(R.string.camera_screent_shot_tip_3))
            }
        }
    }

    /**
     * Saving happens only through the trailing callback; the other callback closes the sheet
     * without saving.
     */
    fun requestStoragePermissions() {
        Android13Permissions.requestStoragePermissions(
                context, getString(R.string.permission_storage),
                { dismiss() }
        ) { savePhoto() }
    }

    override fun canCancelable(): Boolean {
        return true
    }

    override fun getStyle(): Int {
        return R.style.AppTheme_Dialog_BottomDialog
    }
}
