/*
 * Shows a bottom dialog of media-source choices (capture now, local photos, current video, all
 * recordings) and forwards each tap to a CallBack. init first hides options the user lacks
 * business permission for. It then reads per-item counters from MemoryCache and greys out and
 * disables options whose counter has hit a fixed value. Call setItemId before showing, because
 * init builds the cache keys from itemId once. callback is read at tap time, so it can be set any
 * time before a tap. Closing the dialog by any route also calls callback.onDismiss.
 */
package im.whale.isd.task.widget

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ScreenUtils
import im.whale.isd.R
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.beans.Beans
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.databinding.DialogTaskOnlineInspectionSelectImgBinding
import im.whale.isd.permissions.BizPermEnum
import im.whale.isd.permissions.IBizPermission

class TaskOnlineInspectionSelectImgDialog : BaseDialogFragment<DialogTaskOnlineInspectionSelectImgBinding>() {
    private var callback: CallBack? = null
    /**
     * Used only as a suffix of the MemoryCache keys. With the default 0, the keys end in "_0".
     */
    private var itemId: Long = 0

    /**
     * Resolved from the Beans factory on first use, which is the checkPermission call at the start
     * of init.
     */
    private val bizPermission: IBizPermission by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Beans.factory().get(IBizPermission::class.java)
    }

    override fun init() {
        // Runs before the count checks. A hidden option can still be disabled later, but it stays
        // hidden.
        checkPermission()
        // Cancel only forwards onDismiss to the callback; this handler does not dismiss the dialog
        // itself.
        binding!!.tvCancel.setOnClickListener { v: View? ->
            if (callback != null) {
                callback!!.onDismiss()
            }
        }
        binding!!.tvImgNow.setOnClickListener { v: View? ->
            if (callback != null) {
                callback!!.onImgNow()
            }
        }
        binding!!.tvSelectLocalPhoto.setOnClickListener { v: View? ->
            if (callback != null) {
                callback!!.onLocalPhotos()
            }
        }
        // For itemId 42 the key is "task_online_video_size_42". The test is equality, so only a
        // stored value of exactly 3 disables the current-video option.
        if (MemoryCache.getInstance()
                .getInt("task_online_video_size_" + itemId, 0) == 3
        ) {
            setCurrentVideoState()
        }
        // A stored image count of exactly 7 disables both the capture-now and the local-photo
        // options.
        if (MemoryCache.getInstance()
                .getInt("task_online_image_size_" + itemId, 0) == 7
        ) {
            setAllImageState()
            setImgNowState()
            setLocalPhotosState()
        }
        binding!!.tvCurrentVideo.setOnClickListener { v: View? ->
            if (callback != null) {
                callback!!.onCurrentVideo()
            }
        }
        binding!!.tvAllRecordings.setOnClickListener { v: View? ->
            if (callback != null) {
                callback!!.onAllRecordVideo()
            }
        }
    }

    private fun setImgNowState() {
        // Greys the text with black_a_25 and sets isEnabled to false, so taps no longer reach the
        // callback. The view stays visible.
        binding!!.tvImgNow.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_a_25))
        binding!!.tvImgNow.isEnabled = false
    }

    @SuppressLint("ResourceType")
    private fun setAllImageState() {
    }

    private fun setAllRecordingVideoState() {
        binding!!.tvAllRecordings.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_a_25))
        binding!!.tvAllRecordings.isEnabled = false
    }

    @SuppressLint("ResourceType")
    private fun setCurrentVideoState() {
        binding!!.tvCurrentVideo.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_a_25))
        binding!!.tvCurrentVideo.isEnabled = false
    }

    @SuppressLint("ResourceType")
    private fun setLocalPhotosState() {
        binding!!.tvSelectLocalPhoto.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_a_25))
        binding!!.tvSelectLocalPhoto.isEnabled = false
    }

    /**
     * Each hide method also hides the divider next to its option. The local-photo and all-image
     * options have no divider to hide.
     */
    private fun setImgNowHide() {
        binding!!.tvImgNow.visibility = View.GONE
        binding!!.vLine1.visibility = View.GONE
    }

    private fun setAllImageHide() {
        binding!!.tvImgAll.visibility = View.GONE
    }

    private fun setAllRecordingVideoHide() {
        binding!!.tvAllRecordings.visibility = View.GONE
        binding!!.vLine.visibility = View.GONE
    }

    private fun setCurrentVideoHide() {
        binding!!.tvCurrentVideo.visibility = View.GONE
        binding!!.vLine3.visibility = View.GONE
    }

    private fun setLocalPhotosHide() {
        binding!!.tvSelectLocalPhoto.visibility = View.GONE
    }

    /**
     * 权限校验
     */
    private fun checkPermission() {
        val imgNow = bizPermission.checkPermission(BizPermEnum.OnlineInspectionEvaluationScreenshot)
        val recording = bizPermission.checkPermission(BizPermEnum.OnlineInspectionEvaluationRecord)
        val localPhoto = bizPermission.checkPermission(BizPermEnum.OnlineInspectionEvaluationImage)
        val allRecordVideo = bizPermission.checkPermission(BizPermEnum.OnlineInspectionEvaluationDeviceImage)
        if (!imgNow) {
            setImgNowHide()
        }
        if (!recording) {
            setCurrentVideoHide()
        }
        if (!allRecordVideo) {
            setAllRecordingVideoHide()
        }
        if (!localPhoto) {
            setLocalPhotosHide()
        }
    }

    /**
     * Each method matches one option row. onDismiss is called both by the Cancel tap and by any
     * dismissal.
     */
    interface CallBack {
        fun onImgNow()
        fun onImgAll()
        fun onLocalPhotos()
        fun onCurrentVideo()
        fun onAllRecordVideo()
        fun onDismiss()
    }

    override fun getWindowBackground(): Drawable? {
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows.
        return ColorDrawable(0)
    }

    override fun getSize(): IntArray {
        // The width is the real screen width minus the dp_24 dimension. For example, on a 1080 px
        // wide screen where dp_24 resolves to 72 px, the dialog is 1008 px wide.
        return intArrayOf(ScreenUtils.getRealScreenWidth(context) - ResourceUtil.getDimen(R.dimen.dp_24), -2)
    }

    override fun getPosition(): IntArray {
        return intArrayOf(Gravity.BOTTOM, 0, 0)
    }

    override fun canCancelable(): Boolean {
        return true
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Calls super first, then notifies the callback. A Cancel tap followed by a dismissal
        // therefore reaches onDismiss twice.
        super.onDismiss(dialog)
        if (callback != null) {
            callback!!.onDismiss()
        }
    }

    override fun getStyle(): Int {
        return R.style.CommonBottomSheetDialogTheme
    }

    fun setCallback(callback: CallBack) {
        this.callback = callback
    }

    fun setItemId(itemId: Long) {
        this.itemId = itemId
    }

}
