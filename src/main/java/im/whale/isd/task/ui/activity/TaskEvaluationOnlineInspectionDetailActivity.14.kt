package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.event.UIEventListener
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.utils.HourMeter
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.common.widget.dialog.date.DateForHourDialog
import im.whale.isd.common.widget.dialog.date.DateForHourDialogLandscape
import im.whale.isd.databinding.ActivityTaskEvaluationOnlineInspectionDetailBinding
import im.whale.isd.db.VideoRecord
import im.whale.isd.task.adapter.TaskOnlineInspectionCheckItemListAdapter
import im.whale.isd.task.bean.DeviceImgUpload
import im.whale.isd.task.bean.TaskEvaluationTableBean
import im.whale.isd.task.ui.fragment.TaskEvaluationOnlineInspectionDetailVideoFragment
import im.whale.isd.videoDevice.utils.OrientationUtils
import im.whale.wos.WOSManager

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * 在线巡店视频界面
 */
class TaskEvaluationOnlineInspectionDetailActivity : BActivity<ActivityTaskEvaluationOnlineInspectionDetailBinding>(),
    View.OnClickListener, UIEventListener, HourMeter.HourMeterListener {

    lateinit var shopId: String

    private lateinit var shopName: String

    private var currentTabPosition: Int = 0

    private var tables: ArrayList<TaskEvaluationTableBean>? = null

    private var isFromInspection: Boolean = false

    private var isOnline: Boolean = false

    private var checkItemAdapter: TaskOnlineInspectionCheckItemListAdapter? = null

    private lateinit var startActivity: ActivityResultLauncher<Intent>

    lateinit var dateForHourDialog: DateForHourDialog
    lateinit var dateForHourDialogLandscape: DateForHourDialogLandscape

    private lateinit var TAG_FRAGMENT: String

    private var selectTime = 0L

    override fun onTimeChange(time: String, currentTime: Long) {
        val currentTimeString = if (selectTime > 0) {
            TimeUtils.getDateandSecondFromSecond(Date(selectTime))
        } else {
            TimeUtils.getDuration(Date().time)
        }
    }

    fun uploadCurrentVideoCloud(videoRecord: VideoRecord) {
        // Without an adapter there is no check-item index, so nothing is uploaded.
        checkItemAdapter ?: return
        val deviceImgUpLoad = DeviceImgUpload(
            currentTabPosition,
            checkItemAdapter!!.index,
            videoRecord.mixtureFilePath
        )
        WOSManager.getInstance().asyncUploadVideoCloudTranscodingBackup(
            "",
            "",
            File(videoRecord.mixtureFilePath),
            VideoUploadCallback(deviceImgUpLoad, this, videoRecord)
        )
    }

    /**
     * One calendar is shared by the portrait and landscape dialogs, so a value set by one carries
     * over into the other.
     */
    private val selectHourCalendar = Calendar.getInstance()
    private fun showDateForHourDialog(
        @DateForHourDialog.DialogStyle dialogStyle:Int,
        title:String,
        dateSelectListener: DateForHourDialog.DateSelectListener,
        confirmCallback: (hour: Int?, minute: Int?, second: Int?) -> Boolean,
    ){
        // The dialog is created once and reused. Arguments, callbacks and calendar are set again
        // on every show, so earlier listeners are replaced.
        if (!::dateForHourDialog.isInitialized){
            dateForHourDialog = DateForHourDialog()
        }

        val fragment = getTaskOnlineVideoFragment()
        if (fragment != null) {
            // getCurrentTime() is in seconds and getSelectDate() in milliseconds, so it is scaled
            // by 1000. For example, a current time of 3661 adds 3,661,000 ms, which is 1 h 1 min 1
            // s after the selected date.
            selectHourCalendar.timeInMillis = fragment.getSelectDate() + fragment.getCurrentTime() * 1000L //当前日期
        } else {
            // With no video fragment, the calendar keeps its previous date and only the time of
            // day goes back to 00:00:00. Milliseconds are left as they were.
            selectHourCalendar.apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }
        }
        val bundle = Bundle()
        bundle.putBoolean(DateForHourDialog.KEY_IS_SHOW_RESET, false)
        dateForHourDialog?.apply {
            arguments = bundle
            setDialogStyle(dialogStyle)
            setDayCount(-1)
            setConfirmCallBack(confirmCallback)
            setDateSelect(dateSelectListener)
            setTitle(title)
            setCalendar(selectHourCalendar)
            show(supportFragmentManager, TAG_FRAGMENT)
        }
    }

    private fun showDateForHourDialogLandscape(
        @DateForHourDialogLandscape.DialogStyle dialogStyle:Int,
        title:String,
        dateSelectListener: DateForHourDialogLandscape.DateSelectListener,
        confirmCallback: (hour: Int?, minute: Int?, second: Int?) -> Boolean,
    ){
        if (!::dateForHourDialogLandscape.isInitialized){
            dateForHourDialogLandscape = DateForHourDialogLandscape()
        }

        val fragment = getTaskOnlineVideoFragment()
        if (fragment != null) {
            // This uses the same seconds-to-milliseconds scaling as the portrait dialog. For
            // example, 3661 adds 3,661,000 ms.
            selectHourCalendar.timeInMillis = fragment.getSelectDate() + fragment.getCurrentTime() * 1000L //当前日期
        } else {
            selectHourCalendar.apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }
        }
        val bundle = Bundle()
        bundle.putBoolean(DateForHourDialogLandscape.KEY_IS_SHOW_RESET, false)
        dateForHourDialogLandscape?.apply {
            arguments = bundle
            setDialogStyle(dialogStyle)
            setDayCount(-1)
            setConfirmCallBack(confirmCallback)
            setDateSelect(dateSelectListener)
            setTitle(title)
            setCalendar(selectHourCalendar)
            show(supportFragmentManager, TAG_FRAGMENT)
        }
    }

    /**
     * -1 means the system UI flags have not been saved yet.
     */
    private var mSystemUiVisibility = -1

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The language is re-applied only for a defined orientation, not for
        // ORIENTATION_UNDEFINED.
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ||
            newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        ){
            MultiLanguages.resetDefaultLanguage(this)
        }
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setSystemUI()
            binding.titleBar.visibility = View.VISIBLE
            binding.clMedia.visibility = View.VISIBLE
            binding.llBottomLayout.visibility = View.VISIBLE
            (binding.viewPager.layoutParams as ConstraintLayout.LayoutParams).also {
                // A height of 0 means match constraints, so the height comes from the width at
                // 16:9. For example, a width of 1080 px gives about 607 px.
                it.height = 0
                it.dimensionRatio = "h,16:9"
                binding.viewPager.layoutParams = it
            }
            binding.viewPager.setBackgroundColor(resources.getColor(R.color.white, null))
        }else{//横屏
            binding.titleBar.visibility = View.GONE
            binding.clMedia.visibility = View.GONE
            binding.llBottomLayout.visibility = View.GONE
            (binding.viewPager.layoutParams as ConstraintLayout.LayoutParams).also {
                // -1 is MATCH_PARENT. The ratio is cleared so the player fills the screen.
                it.height = -1
                it.dimensionRatio = null
                binding.viewPager.layoutParams = it
            }
            binding.viewPager.setBackgroundColor(resources.getColor(R.color.black, null))
        }
        // The fragment is refreshed after the pager's size has changed.
        val taskOnlineVideoFragment = getTaskOnlineVideoFragment()
        taskOnlineVideoFragment?.refreshLayout()
    }

    private fun saveSystemUI(){
        // Only the first snapshot is kept, so later calls cannot overwrite the flags to be
        // restored.
        if (mSystemUiVisibility == -1){
            mSystemUiVisibility = window.decorView.systemUiVisibility
        }
    }

    private fun setSystemUI(){
        // Flags are restored only when a snapshot exists.
        if (mSystemUiVisibility != -1){
            OrientationUtils.showNavKey(this, mSystemUiVisibility)
        }
    }

    companion object {
        /**
         * This one instance is shared by every caller, and SimpleDateFormat keeps mutable state,
         * so use it from one thread only.
         */
        val simpleDateFormat = SimpleDateFormat("MM-dd HH:mm:ss")

        @JvmStatic
        @JvmOverloads
        fun startActivity(
            context: Context,
            isOnline: Boolean,
            shopId: String,
            shopName: String,
            tables: ArrayList<TaskEvaluationTableBean>,
            isFromInspection: Boolean = false,
        ) {
            val intent = Intent(context, TaskEvaluationOnlineInspectionDetailActivity::class.java)
            // These extra keys must match the names used when reading them back. Renaming one on
            // only one side loses that value.
            intent.putExtra("isOnline", isOnline)
            intent.putExtra("shopId", shopId)
            intent.putExtra("shopName", shopName)
            intent.putExtra("tables", tables)
            intent.putExtra("isFromInspection", isFromInspection)
            context.startActivity(intent)
        }

        /**
         * This flag is held in the companion object, so it is shared by all instances for the life
         * of the process.
         */
        var isUploadLoadingImg: Boolean = false
    }
}
