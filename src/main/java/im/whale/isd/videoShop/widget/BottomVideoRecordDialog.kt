/*
 * Shows a bottom action sheet for one video record. init hides the system bars and ties each
 * button to a callback on mListener, passing the stored item. It also shows or hides each button
 * by a business permission check. isLocalPicture decides whether the upload button is evaluated at
 * all and which permission controls delete. Save first asks for storage permission and only then
 * reports the download. The size and position overrides anchor the sheet to the bottom, nearly as
 * wide as the screen.
 */
package im.whale.isd.videoShop.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.tellalor.base.utils.ScreenUtils
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.beans.Beans
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.databinding.DialogBottomVideoRecordLayoutBinding
import im.whale.isd.permissions.BizPermEnum
import im.whale.isd.permissions.IBizPermission
import im.whale.isd.videoDevice.engine.response.VideoRecordListResponse

class BottomVideoRecordDialog : BaseDialogFragment<DialogBottomVideoRecordLayoutBinding>() {
    private var item: VideoRecordListResponse.VideoRecordItem? = null

    /**
     * Resolved once, on the first checkPermission call in init.
     */
    private val bizPermission: IBizPermission by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Beans.factory().get(IBizPermission::class.java)
    }
    var mListener: OnDelListener? = null

    /**
     * Read only inside init, so it has to be set before the dialog is shown.
     */
    var isLocalPicture = false
    override fun init() {
        // Both branches hide the navigation bar in immersive mode. Only Q and above add the
        // fullscreen layout flag.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            binding.root.systemUiVisibility =
                ((View.SYSTEM_UI_FLAG_IMMERSIVE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION))
        } else {
            binding.root.systemUiVisibility =
                ((View.SYSTEM_UI_FLAG_IMMERSIVE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION))
        }
        binding.run {
            // The item is read at click time, so setData may come after init but before a tap.
            // Create-task leaves the dialog open, unlike delete and upload.
            tvCreateTask.setOnClickListener {
                mListener?.onCreateTask(item)
            }
            tvSave.setOnClickListener {
                requestStoragePermissions()
            }
            tvCancel.setOnClickListener { dismiss() }

            tvDel.setOnClickListener {
                dismiss()
                mListener?.onDelete(item)
            }

            tvUploadCloud.setOnClickListener {
                dismiss()
                mListener?.onUploadVideo(item)
            }
        }
        // For non-local items, the upload button and its divider keep their layout-defined
        // visibility.
        if (isLocalPicture) {
            binding.tvUploadCloud.visibility = if (bizPermission.checkPermission(BizPermEnum.VIActionUploadCloud)) View.VISIBLE else View.GONE
            binding.vLineUploadCloud.visibility = if (bizPermission.checkPermission(BizPermEnum.VIActionUploadCloud)) View.VISIBLE else View.GONE
        }
        binding.tvCreateTask.visibility = if (bizPermission.checkPermission(BizPermEnum.TaskCenterRectification)) View.VISIBLE else View.GONE
        binding.tvSave.visibility = if (bizPermission.checkPermission(BizPermEnum.VIActionVideoDownload)) View.VISIBLE else View.GONE
        binding.vLine.visibility = if (bizPermission.checkPermission(BizPermEnum.VIActionVideoDownload)) View.VISIBLE else View.GONE
        // Example: a local item with VIActionRecording but without VIActionUploadCloud shows
        // delete and hides upload.
        if (isLocalPicture) {
            binding.tvDel.visibility = if (bizPermission.checkPermission(BizPermEnum.VIActionRecording)) View.VISIBLE else View.GONE
            binding.vLineDelete.visibility = if (bizPermission.checkPermission(BizPermEnum.VIActionRecording)) View.VISIBLE else View.GONE
        } else {
            binding.tvDel.visibility = if (bizPermission.checkPermission(BizPermEnum.VIActionUploadCloud)) View.VISIBLE else View.GONE
            binding.vLineDelete.visibility = if (bizPermission.checkPermission(BizPermEnum.VIActionUploadCloud)) View.VISIBLE else View.GONE
        }
    }

    override fun canCancelable() = true

    override fun getStyle() = im.whale.isd.R.style.AppTheme_Dialog_BottomDialog

    override fun getWindowBackground(): Drawable = ColorDrawable(Color.TRANSPARENT)

    /**
     * Width is the real screen width minus one margin dimension. For example, 1080 px minus 72 px
     * gives 1008 px, while the height wraps the content.
     */
    override fun getSize(): IntArray = intArrayOf(
        ScreenUtils.getRealScreenWidth(context) - ResourceUtil.getDimen(im.whale.isd.R.dimen.dp_24),
        WindowManager.LayoutParams.WRAP_CONTENT
    )

    override fun getPosition(): IntArray = intArrayOf(Gravity.BOTTOM, 0, 0)

    fun setData(item: VideoRecordListResponse.VideoRecordItem) {
        this.item = item
    }

    /**
     * The first callback dismisses the dialog. The second reports the item through onDownload
     * without dismissing.
     */
    private fun requestStoragePermissions() {
        Android13Permissions.requestStoragePermissions(context,
            getString(im.whale.isd.R.string.permission_storage),
            { dismiss() },
            {
                mListener?.onDownload(item)
            }
        )
    }

    /**
     * Every method receives the item as stored, which is null if setData was never called.
     */
    interface OnDelListener {
        fun onUploadVideo(item: VideoRecordListResponse.VideoRecordItem?)

        fun onDelete(item: VideoRecordListResponse.VideoRecordItem?)

        fun onDownload(item: VideoRecordListResponse.VideoRecordItem?)

        fun onCreateTask(item: VideoRecordListResponse.VideoRecordItem?)
    }
}
