/*
 * Shows a full-width sheet pinned to the bottom of the screen with options to take a photo, pick
 * local photos, or cancel. Each option forwards to the optional callback and then dismisses the
 * dialog, so callback.onDismiss follows takePhoto or choosePhotos. If no callback is set, taps
 * only close the dialog.
 */
package im.whale.isd.task.widget

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.ViewGroup
import im.whale.isd.R
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.databinding.DialogTaskRectificationTakePhotoBinding

class TaskRectificationTakePhotoDialog: BaseDialogFragment<DialogTaskRectificationTakePhotoBinding>() {
    var callback: CallBack? = null
    private var maxImg: Int = 0
    private var maxVideo: Int = 0

    override fun init() {
        binding.apply {
            tvTakePhoto.setOnClickListener {
                callback?.takePhoto()
                // Dismissing with state loss allowed avoids an IllegalStateException if the tap
                // lands after the host has saved its instance state.
                dismissAllowingStateLoss()
            }

            tvSelectLocalPhoto.setOnClickListener {
                callback?.choosePhotos(1)
                dismissAllowingStateLoss()
            }

            tvCancel.setOnClickListener {
                dismissAllowingStateLoss()
            }

            tvTakePhoto.setTextColor(requireContext().getColor(R.color.black_a_85))
            tvSelectLocalPhoto.setTextColor(requireContext().getColor(R.color.black_a_85))
        }
    }

    override fun getWindowBackground(): Drawable {
        // A transparent window background lets the layout's own background show without the
        // default dialog frame.
        return ColorDrawable(Color.TRANSPARENT)
    }

    override fun getSize(): IntArray {
        return intArrayOf(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getPosition(): IntArray {
        return intArrayOf(Gravity.BOTTOM, 0, 0)
    }

    override fun canCancelable(): Boolean {
        return true
    }

    /**
     * Called on each dismissal, whether from a button tap or a cancel, so the host learns the
     * sheet closed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.onDismiss()
    }

    override fun getStyle(): Int {
        return R.style.CommonBottomSheetDialogTheme
    }

    interface CallBack {
        fun onDismiss()
        fun takePhoto()
        fun choosePhotos(type: Int)
    }

    fun setMaxImgAndVideo(maxImg: Int, maxVideo: Int) {
        this.maxImg = maxImg
        this.maxVideo = maxVideo
    }

}
