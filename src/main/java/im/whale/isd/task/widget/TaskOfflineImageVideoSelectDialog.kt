/*
 * A bottom sheet that lets the user pick where to add inspection media from: take photo, device
 * image, local image or local video. The host fills in the allowed source codes and the current
 * image and video counts before init() runs. init() uses the source codes to decide which rows are
 * visible. It uses the counts to choose a normal or greyed icon for each row. Each click checks
 * the same limits again (20 images, 5 videos). If a limit is reached it shows a toast; otherwise
 * it forwards the choice to Callback. Closing the sheet also notifies Callback.
 */
package im.whale.isd.task.widget

import android.view.View
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.common.beans.Beans
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.databinding.DialogTaskOfflineMageVideoSelectBinding
import im.whale.isd.permissions.IBizPermission

class TaskOfflineImageVideoSelectDialog : BaseBottomSheetDialogFragment<DialogTaskOfflineMageVideoSelectBinding>(),
    View.OnClickListener {
    private val bizPermission by lazy {
        Beans.factory().get(IBizPermission::class.java)
    }

    override fun getStyle(): Int {
        return R.style.CommonBottomSheetDialogTheme
    }

    /**
     * Both counts start at 0, so every icon is in its normal state unless setImageAndVideoCount is
     * called before init().
     */
    private var selectImageCount = 0
    private var selectVideoCount = 0
    private var totalCount = 0
    private var callback: Callback? = null
    /**
     * Holds source codes such as "Capture"; an empty list hides all four option rows.
     */
    private val offlineExaminationImageSourceList = mutableListOf<String>()

    override fun canCancelable(): Boolean {
        return true
    }

    override fun init() {
        // Row visibility is set first, from the source list, and the icons are chosen afterwards
        // from the counts.
        checkPermission()
        totalCount = selectImageCount + selectVideoCount
        // The icon greys out once the count reaches the limit: 20 images gives the uncheck
        // drawable, while 19 keeps the normal one.
        if (selectImageCount >= 20) {
            binding.ivLocalImage.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_offline_local_image_uncheck))
        } else {
            binding.ivLocalImage.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_offline_local_image))
        }

        if (selectVideoCount >= 5) {
            binding.ivLocalVideo.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_offline_local_video_uncheck))
        } else {
            binding.ivLocalVideo.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_offline_local_video2))
        }


        // Take-photo and device-image grey out only when both limits are reached; for example, 20
        // images with 3 videos keeps them normal.
        if (selectImageCount >= 20 && selectVideoCount >= 5) {
            binding.ivTakePhoto.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_ic_offline_video_uncheck))
            binding.ivDeviceImage.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_offline_device_image_uncheck))
        } else {
            binding.ivTakePhoto.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_offline_video))
            binding.ivDeviceImage.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_offline_image))
        }
        addListener()
    }

    private fun addListener() {
        binding.ivClose.setOnClickListener(this)
        binding.llTakePhoto.setOnClickListener(this)
        binding.llDeviceImage.setOnClickListener(this)
        binding.llLocalImage.setOnClickListener(this)
        binding.llLocalVideo.setOnClickListener(this)
    }

    /**
     * Copies the entries into the dialog's own list; it must be called before init(), because
     * checkPermission() reads the list only there.
     */
    fun setOfflineExaminationImageSourceList(list: ArrayList<String>) {
        this.offlineExaminationImageSourceList.clear()
        this.offlineExaminationImageSourceList.addAll(list)

    }

    /**
     * The tests here repeat the thresholds in init(), so a greyed row shows a toast instead of
     * calling back. A null callback makes every allowed click do nothing.
     */
    override fun onClick(view: View) {
        when (view.id) {
            binding.ivClose.id -> {
                dismiss()
            }
            binding.llTakePhoto.id -> {
                if (selectImageCount >= 20 && selectVideoCount >= 5) {
                    ToastUtil.toastMsg(getString(R.string.task_inspection_device_video_add_limit_max_count))
                } else {
                    callback?.onLiTakePhoto()
                }
            }
            binding.llDeviceImage.id -> {
                if (selectImageCount >= 20 && selectVideoCount >= 5) {
                    ToastUtil.toastMsg(getString(R.string.task_inspection_device_video_add_limit_max_count))
                } else {
                    callback?.onLiDeviceImage()
                }
            }
            binding.llLocalImage.id -> {
                // The limit is passed to the format string as the literal text "20".
                if (selectImageCount >= 20) {
                    ToastUtil.toastMsg(
                        String.format(
                            getString(R.string.task_inspection_device_img_add_limit_15), "20"
                        )
                    )
                } else {
                    callback?.onLiLocalImage()
                }
            }
            binding.llLocalVideo.id -> {
                if (selectVideoCount >= 5) {
                    ToastUtil.toastMsg(
                        String.format(
                            getString(R.string.task_inspection_device_video_add_limit_num), "5"
                        )
                    )
                } else {
                    callback?.onLiLocalVideo()
                }
            }
        }
    }

    /**
     * Hides all four rows, then shows each row whose code appears in the list. Unknown codes are
     * ignored, and duplicate codes just set the same row visible again.
     */
    fun checkPermission() {
        if (offlineExaminationImageSourceList.isNotEmpty()) {
            binding.llTakePhoto.visibility = View.GONE
            binding.llDeviceImage.visibility = View.GONE
            binding.llLocalImage.visibility = View.GONE
            binding.llLocalVideo.visibility = View.GONE

            offlineExaminationImageSourceList.forEach {
                when (it) {
                    "Capture" -> binding.llTakePhoto.visibility = View.VISIBLE
                    "PhonePicture" -> {
                        binding.llLocalImage.visibility = View.VISIBLE
                    }
                    "PhoneVideo" -> {
                        binding.llLocalVideo.visibility = View.VISIBLE
                    }
                    "DeviceImage" -> {
                        binding.llDeviceImage.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            binding.llTakePhoto.visibility = View.GONE
            binding.llDeviceImage.visibility = View.GONE
            binding.llLocalImage.visibility = View.GONE
            binding.llLocalVideo.visibility = View.GONE
        }
    }

    /**
     * Only stores the values and does not redraw the icons, so it has to be called before init().
     */
    fun setImageAndVideoCount(
        imageCount: Int,
        videoCount: Int

    ) {
        selectImageCount = imageCount
        selectVideoCount = videoCount
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * The close button ends up here, so the host's dismiss() runs after the sheet itself is
     * dismissed.
     */
    override fun dismiss() {
        super.dismiss()
        callback?.dismiss()
    }

    /**
     * One method per source row, plus dismiss(), which is fired from the overridden dismiss().
     */
    interface Callback {
        fun onLiTakePhoto()
        fun onLiDeviceImage()
        fun onLiLocalImage()
        fun onLiLocalVideo()
        fun dismiss()
    }
}
