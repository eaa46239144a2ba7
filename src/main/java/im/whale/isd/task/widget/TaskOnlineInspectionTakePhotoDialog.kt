/*
 * Shows a bottom dialog for choosing how to add media: take a photo, pick local photos, pick local
 * videos or use a device photo. Each choice calls the matching CallBack method and then dismisses
 * the dialog. The dismissal in turn calls callback.onDismiss. Call setMaxImgAndVideo before the
 * dialog is shown; init uses maxImg to decide whether the two photo options are clickable and
 * normally coloured, and maxVideo for the video option. The device-photo and cancel options do not
 * depend on these limits.
 */
package im.whale.isd.task.widget

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import im.whale.isd.R
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.databinding.DialogTaskInspectionTakePhotoBinding

/**
 * 远程巡检拍照弹窗
 */
class TaskOnlineInspectionTakePhotoDialog : BaseDialogFragment<DialogTaskInspectionTakePhotoBinding>() {

    var callback: CallBack? = null
    /**
     * Both limits default to 0. Without setMaxImgAndVideo, the photo and video options start
     * unclickable and grey.
     */
    private var maxImg = 0
    private var maxVideo = 0
    override fun init() {

        binding!!.tvTakePhoto.setOnClickListener {
            if (null != callback) {
                 callback?.takePhoto()
            }
            // dismissAllowingStateLoss does not throw if the fragment state has already been
            // saved, unlike dismiss.
            dismissAllowingStateLoss()
        }

        binding!!.tvSelectLocalPhoto.setOnClickListener {
            if (null != callback) {
                // Passes 1 for photos here and 2 for videos in the next handler. choosePhotos
                // tells the two apart only by this number.
                callback?.choosePhotos(1)
            }
            dismissAllowingStateLoss()
        }

        binding!!.tvSelectLocalVideo.setOnClickListener {
            if (null != callback) {
                callback?.choosePhotos(2)
            }
            dismissAllowingStateLoss()
        }

        binding!!.tvSelectDevice.setOnClickListener {
            if (null != callback) {
                callback?.takeDevicePhoto()
            }
            dismissAllowingStateLoss()
        }

        binding!!.tvCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // For example, setMaxImgAndVideo(0, 3) leaves take-photo and local-photo unclickable in
        // black_a_25. Local-video stays clickable in black_a_85.
        binding!!.tvTakePhoto.isClickable = maxImg > 0
        binding!!.tvSelectLocalPhoto.isClickable = maxImg > 0
        binding!!.tvSelectLocalVideo.isClickable = maxVideo > 0
        if (maxImg > 0) {
            binding!!.tvTakePhoto.setTextColor(requireContext().getColor(R.color.black_a_85))
            binding!!.tvSelectLocalPhoto.setTextColor(requireContext().getColor(R.color.black_a_85))
        } else {
            binding!!.tvTakePhoto.setTextColor(requireContext().getColor(R.color.black_a_25))
            binding!!.tvSelectLocalPhoto.setTextColor(requireContext().getColor(R.color.black_a_25))
        }
        if (maxVideo > 0) {
            binding!!.tvSelectLocalVideo.setTextColor(requireContext().getColor(R.color.black_a_85))
        } else {
            binding!!.tvSelectLocalVideo.setTextColor(requireContext().getColor(R.color.black_a_25))
        }
    }

    override fun getWindowBackground(): Drawable? {
        return ColorDrawable(0)
    }

    override fun getSize(): IntArray {
        return intArrayOf(-1, -2)
    }

    override fun getPosition(): IntArray {
        return intArrayOf(Gravity.BOTTOM, 0, 0)
    }

    /**
     * Every option tap ends here through its dismiss call, so callback.onDismiss always follows
     * the action callback.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (null != callback) {
            callback?.onDismiss()
        }
    }

    interface CallBack {

        fun takePhoto()

        fun takeDevicePhoto()

        fun choosePhotos(type: Int)

        fun onDismiss()

    }

    /**
     * Only stores the limits. Calling it after init has run does not change the options already
     * shown.
     */
    fun setMaxImgAndVideo(maxImg: Int, maxVideo: Int) {
        this.maxVideo  = maxVideo
        this.maxImg = maxImg
    }

    override fun canCancelable(): Boolean {
        return true
    }

    override fun getStyle(): Int {
        return R.style.CommonBottomSheetDialogTheme
    }

}
