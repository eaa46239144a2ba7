/*
 * Shows a bottom sheet for adding evidence to a rectification task, offering camera capture, a
 * local image pick and a local video pick. Before the sheet is shown, the caller supplies the
 * allowed source names, the current image and video counts, optional maximums and a callback; init
 * uses them to decide which entries appear and which icons are swapped for their unchecked
 * drawables. A tap on an entry either shows a limit toast, when its count has reached the maximum,
 * or forwards to the callback. Closing through the close button also notifies the callback.
 */
package im.whale.isd.task.widget

import android.view.View
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.common.beans.Beans
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.databinding.DialogTaskRectificationMageVideoSelectBinding
import im.whale.isd.permissions.IBizPermission

class TaskRectificationImageVideoSelectDialog : BaseBottomSheetDialogFragment<DialogTaskRectificationMageVideoSelectBinding>(), View.OnClickListener {
    private var selectImageCount = 0
    private var selectVideoCount = 0
    private var totalCount = 0
    interface Callback {
        fun onLiTakePhoto()
        fun dismiss()
        fun onLiLocalImage()
        fun onLiLocalVideo()
    }

    private var callback: Callback? = null

    override fun init() {
        checkPermission()
        totalCount = selectImageCount + selectVideoCount
        // Swapping the icon does not disable the row; onClick repeats the same comparison. With
        // the default maximum of 15, an image count of 15 swaps the icon, and a tap then only
        // toasts.
        if (selectImageCount >= maxImgCount) {
            binding.ivLocalImage.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_offline_local_image_uncheck))
        }
        if (selectVideoCount >= maxVideoCount) {
            binding.ivLocalVideo.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_offline_local_video_uncheck))
        }
        // The capture icon changes only when both limits are reached, because capture can still
        // add whichever kind has room left.
        if (selectImageCount >= maxImgCount && selectVideoCount >= maxVideoCount) {
            binding.ivTakePhoto.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_ic_offline_video_uncheck))
        }
        addListener()
    }

    override fun onClick(view: View) {
        when (view.id) {
            binding.ivClose.id -> this.dismiss()

            binding.llTakePhoto.id -> {
                if (selectImageCount >= maxImgCount && selectVideoCount >= maxVideoCount) {
                    ToastUtil.toastMsg(getString(R.string.task_inspection_device_video_add_limit_max_count))
                } else {
                    if (callback != null) {
                        callback!!.onLiTakePhoto()
                    }
                }
            }

            binding.llLocalImage.id -> {
                if (selectImageCount >= maxImgCount) {
                    // The maximum is passed as a string into the format placeholder, for example
                    // "15".
                    ToastUtil.toastMsg(String.format(getString(R.string.task_inspection_device_img_add_limit_15), maxImgCount.toString()))
                } else {
                    if (callback != null) {
                        callback!!.onLiLocalImage()
                    }
                }
            }

            binding.llLocalVideo.id -> {
                if (selectVideoCount >= maxVideoCount) {
                    ToastUtil.toastMsg(String.format(getString(R.string.task_inspection_device_video_add_limit_num), maxVideoCount.toString()))
                } else {
                    if (callback != null) {
                        callback!!.onLiLocalVideo()
                    }
                }
            }

        }
    }


    private fun addListener() {
        binding.ivClose.setOnClickListener(this)
        binding.llTakePhoto.setOnClickListener(this)
        binding.llLocalImage.setOnClickListener(this)
        binding.llLocalVideo.setOnClickListener(this)
    }


    /**
     * With an empty source list all three entries stay hidden and only the close button remains.
     * Otherwise all three start hidden and each recognised name reveals its row; unknown names are
     * ignored and repeated names have no extra effect.
     */
    private fun checkPermission() {
        if (rectificationTaskImageSourceList.isNotEmpty()) {
            binding.llTakePhoto.visibility = View.GONE
            binding.llLocalImage.visibility = View.GONE
            binding.llLocalVideo.visibility = View.GONE
            for (i in rectificationTaskImageSourceList) {
                when (i) {
                    //照片
                    "PhonePicture" -> {
                        binding.llLocalImage.visibility = View.VISIBLE
                    }

                    //视频
                    "PhoneVideo" -> {
                        binding.llLocalVideo.visibility = View.VISIBLE
                    }

                    //拍摄
                    "Capture" -> {
                        binding.llTakePhoto.visibility = View.VISIBLE
                    }

                }
            }
        } else{

            binding.llTakePhoto.visibility = View.GONE
            binding.llLocalImage.visibility = View.GONE
            binding.llLocalVideo.visibility = View.GONE
        }
    }

    fun setImageAndVideoCount(imageCount: Int, videoCount: Int) {
        selectImageCount = imageCount
        selectVideoCount = videoCount
    }

    /**
     * Looked up from the Beans factory on first access only; SYNCHRONIZED mode makes concurrent
     * first reads share a single lookup.
     */
    private val bizPermission: IBizPermission by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Beans.factory().get(IBizPermission::class.java)
    }

    private var rectificationTaskImageSourceList = arrayListOf<String>()
    /**
     * Clears and then copies the elements, so later changes to the caller's list do not alter what
     * checkPermission sees.
     */
    fun setRectificationTaskImageSourceList(list: ArrayList<String>) {
        this.rectificationTaskImageSourceList.clear()
        this.rectificationTaskImageSourceList.addAll(list)
    }

    /**
     * Defaults of 15 images and 3 videos apply unless setMaxCount is called before init.
     */
    private var maxImgCount = 15
    private var maxVideoCount = 3
    fun setMaxCount(maxImgCount: Int, maxVideoCount: Int) {
        this.maxImgCount = maxImgCount
        this.maxVideoCount = maxVideoCount
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * This runs when dismiss() is called on the fragment, as the close button does, and reports
     * the close to the callback after the sheet is dismissed.
     */
    override fun dismiss() {
        super.dismiss()
        callback?.dismiss()
    }

    override fun getStyle(): Int {
        return R.style.CommonBottomSheetDialogTheme
    }

    override fun canCancelable(): Boolean {
        return true
    }
}
