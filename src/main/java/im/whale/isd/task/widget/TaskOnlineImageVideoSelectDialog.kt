/*
 * Bottom sheet that offers up to four media sources (screenshot, recording, device image, phone
 * picture) and passes the chosen one to a Callback. Callers set the source list, the image and
 * video counts and the callback before init runs, because init reads them to pick visible rows and
 * icons, and nothing here redraws later. The counts gate each row: 20 images, 5 videos and 25 in
 * total. A tap that passes its limit notifies the callback and then goes through the overridden
 * dismiss, which also notifies the callback.
 */
package im.whale.isd.task.widget

import android.view.View

import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.common.beans.Beans
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.databinding.DialogTaskOnlineMageVideoSelectBinding
import im.whale.isd.permissions.IBizPermission

class TaskOnlineImageVideoSelectDialog : BaseBottomSheetDialogFragment<DialogTaskOnlineMageVideoSelectBinding>(), View.OnClickListener {

    /**
     * Every use is a safe call, so without setCallback a tap that passes its limit only dismisses
     * the sheet.
     */
    private var callback:Callback? = null

    private val bizPermission: IBizPermission by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Beans.factory().get(IBizPermission::class.java)
    }

    /**
     * Filled by setOnlineExaminationImageSourceList. checkPermission matches only the exact
     * strings "Screenshot", "Record", "DeviceImage" and "PhonePicture"; it ignores any other
     * string.
     */
    private val onlineExaminationImageSourceList: ArrayList<String> = ArrayList()

    private var selectImageCount: Int = 0
    private var selectVideoCount: Int = 0
    /**
     * Derived in init from the two counts and read only by the device-image row; for example, 20
     * images plus 5 videos gives 25, so that row shows the max-count toast.
     */
    private var totalCount: Int = 0

    override fun getStyle(): Int {
        return R.style.CommonBottomSheetDialogTheme
    }


    override fun canCancelable(): Boolean {
        return true
    }

    override fun init() {
        checkPermission()
        // Computed here, so calling setImageAndVideoCount after init leaves totalCount and all the
        // icons unchanged.
        totalCount = selectImageCount + selectVideoCount
        // The same 20-image limit that onClick enforces for the screenshot and local-image rows
        // greys both of their icons.
        if (selectImageCount >= 20){
            binding.ivScreenshot.setImageDrawable(ResourceUtil.getDrawable(R.drawable.dialog_online_screenshot_unselect))
            binding.ivLocalImage.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_offline_local_image_uncheck))
        }else {
            binding.ivScreenshot.setImageDrawable(ResourceUtil.getDrawable(R.drawable.dialog_online_screenshot_select))
            binding.ivLocalImage.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_offline_local_image))
        }

        if (selectVideoCount >= 5){
            binding.ivRecord.setImageDrawable(ResourceUtil.getDrawable(R.drawable.dialog_online_record_unselect))
        }else {
            binding.ivRecord.setImageDrawable(ResourceUtil.getDrawable(R.drawable.dialog_online_record_select))
        }

        // Greyed only when both limits are reached; for example, 20 images with 3 videos keeps the
        // normal icon.
        if (selectImageCount >= 20 && selectVideoCount >= 5){
            binding.ivDeviceImage.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_offline_device_image_uncheck))
        }else{
            binding.ivDeviceImage.setImageDrawable(ResourceUtil.getDrawable(R.drawable.ic_offline_image))
        }

        addListener()
    }

    private fun addListener() {
        binding.ivClose.setOnClickListener(this)
        binding.llScreenshot.setOnClickListener(this)
        binding.llDeviceImage.setOnClickListener(this)
        binding.llLocalImage.setOnClickListener(this)
        binding.llRecord.setOnClickListener(this)
    }


    /**
     * Each row checks its limit first and, when over it, shows a toast and returns without
     * dismissing, so the sheet stays open; otherwise it notifies the callback and then dismisses.
     */
    override fun onClick(view: View) {
        when (view.id) {
            binding.ivClose.id -> {
                dismiss()
            }
            binding.llScreenshot.id -> {
                if (selectImageCount >= 20) {
                    val string = getString(R.string.task_inspection_device_img_add_limit_15)
                    // The limit is inserted as the string "20" to match the check above.
                    val toastMessage = String.format(string, "20")
                    ToastUtil.toastMsg(toastMessage)
                    return
                }
                callback?.onScreenshotClick()
                dismiss()
            }
            binding.llDeviceImage.id -> {
                if (totalCount >= 25){
                    ToastUtil.toastMsg(getString(R.string.task_inspection_device_video_add_limit_max_count))
                    return
                }
                callback?.onLiDeviceImageClick()
                dismiss()
            }
            binding.llLocalImage.id -> {
                if (selectImageCount >= 20) {
                    val string = getString(R.string.task_inspection_device_img_add_limit_15)
                    val toastMessage = String.format(string, "20")
                    ToastUtil.toastMsg(toastMessage)
                    return
                }
                callback?.onLiLocalImageClick()
                dismiss()
            }
            binding.llRecord.id -> {
                if (selectVideoCount >= 5) {
                    val string = getString(R.string.task_inspection_device_video_add_limit_num)
                    // The video limit is inserted as "5", matching selectVideoCount >= 5.
                    val toastMessage = String.format(string, "5")
                    ToastUtil.toastMsg(toastMessage)
                    return
                }
                callback?.onRecordClick()
                dismiss()
            }
        }
    }

    /**
     * Hides all four rows, then shows only the rows named in the list. With an empty list every
     * row stays hidden, and duplicate names just set the same row visible again.
     */
    fun checkPermission() {
        if (onlineExaminationImageSourceList.isNotEmpty()) {
            binding.llScreenshot.visibility = View.GONE
            binding.llRecord.visibility = View.GONE
            binding.llDeviceImage.visibility = View.GONE
            binding.llLocalImage.visibility = View.GONE
            onlineExaminationImageSourceList.forEach {
                when (it) {
                    "Screenshot" -> {
                        binding.llScreenshot.visibility = View.VISIBLE
                    }
                    "Record" -> {
                        binding.llRecord.visibility = View.VISIBLE
                    }
                    "DeviceImage" -> {
                        binding.llDeviceImage.visibility = View.VISIBLE
                    }
                    "PhonePicture" -> {
                        binding.llLocalImage.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            binding.llScreenshot.visibility = View.GONE
            binding.llRecord.visibility = View.GONE
            binding.llDeviceImage.visibility = View.GONE
            binding.llLocalImage.visibility = View.GONE
        }
    }

    /**
     * Only stores the counts; init uses them for totalCount and for the icon choice.
     */
    fun setImageAndVideoCount(selectImageCount:Int,selectVideoCount:Int){
        this.selectImageCount = selectImageCount
        this.selectVideoCount = selectVideoCount
    }

    /**
     * Copies the elements into this dialog's own list, so later changes to the caller's list do
     * not affect which rows show.
     */
    fun setOnlineExaminationImageSourceList(list: ArrayList<String>) {
        this.onlineExaminationImageSourceList.clear()
        this.onlineExaminationImageSourceList.addAll(list)
    }

    fun setCallback(callback: Callback){
        this.callback = callback
    }

    /**
     * Any close made through this method, including the close icon and each tap that passes its
     * limit, calls Callback.dismiss after the fragment is dismissed.
     */
    override fun dismiss() {
        super.dismiss()
        callback?.dismiss()
    }

    interface Callback{

        fun onScreenshotClick()

        fun onLiLocalImageClick()

        fun onLiDeviceImageClick()

        fun onRecordClick()

        fun dismiss()

    }


}
