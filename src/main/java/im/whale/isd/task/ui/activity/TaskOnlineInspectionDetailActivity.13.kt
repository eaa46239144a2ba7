package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.tencent.event.UIEventListener
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.HourMeter
import im.whale.isd.common.widget.dialog.date.DateForHourDialogLandscape
import im.whale.isd.databinding.ActivityTaskOnlineInspectionDetailBinding
import im.whale.isd.db.VideoRecord
import im.whale.isd.task.adapter.TaskOnlineInspectionCheckItemListAdapter
import im.whale.isd.task.bean.DeviceImgUpload
import im.whale.isd.task.ui.fragment.TaskOnlineInspectionDetailVideoFragment
import im.whale.isd.videoDevice.utils.OrientationUtils
import im.whale.wos.WOSManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TaskOnlineInspectionDetailActivity : BActivity<ActivityTaskOnlineInspectionDetailBinding>(),
    View.OnClickListener, UIEventListener, HourMeter.HourMeterListener {

    private var checkItemAdapter: TaskOnlineInspectionCheckItemListAdapter? = null

    private var currentTabPosition = 0

    private var dateForHourDialogLandscape: DateForHourDialogLandscape? = null

    private var isOnline = false

    private var tableId = 0L

    private val TAG_FRAGMENT = "TaskOnlineInspectionDetailActivity"

    private var taskId: String? = null

    private var taskName: String? = null

    private var shopId: String? = null

    private var shopName: String? = null

    private val startActivity: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
    }

    private val selectHourCalendar = Calendar.getInstance(Locale.CHINA)

    private fun showDateForHourDialogLandscape(
        type: Int,
        title: String,
        dateListener: DateForHourDialogLandscape.DateSelectListener,
        fCallBack: Function3<Int, Int, Int, Boolean>
    ) {
        // The dialog is created once and reused, so each call reconfigures the same instance.
        if (dateForHourDialogLandscape == null) {
            dateForHourDialogLandscape = DateForHourDialogLandscape()
        }

        // 获取当前日历时间
        val fragment: TaskOnlineInspectionDetailVideoFragment? = getTaskOnlineVideoFragment()
        if (fragment != null) {
            // currentTime is in seconds and added to selectDate in milliseconds; for example,
            // currentTime 3600 moves the calendar one hour past selectDate.
            selectHourCalendar.timeInMillis =
                fragment.selectDate + fragment.currentTime * 1000L
        } else {
            // Without the video fragment only the time is reset to 00:00:00 and the date the
            // calendar already holds is kept; milliseconds are not cleared.
            selectHourCalendar.set(Calendar.HOUR_OF_DAY, 0)
            selectHourCalendar.set(Calendar.MINUTE, 0)
            selectHourCalendar.set(Calendar.SECOND, 0)
        }

        val bundle = Bundle()
        bundle.putBoolean(DateForHourDialogLandscape.KEY_IS_SHOW_RESET, false)
        dateForHourDialogLandscape?.apply {
            arguments = bundle
            dialogStyle = type
            dayCount = -1
            confirmCallBack = fCallBack
            dateSelect = dateListener
            setTitle(title)
            // The shared selectHourCalendar object is handed over on every call, not a fresh
            // Calendar.
            calendar = selectHourCalendar
            show(supportFragmentManager, TAG_FRAGMENT)
        }


    }


    /**
     * 上传视频到云端，主要是进行转码处理&备份
     */
    fun uploadCurrentVideoCloud(videoRecord: VideoRecord) {
        // With no adapter yet, nothing is uploaded and no callback runs.
        val theAdapter = checkItemAdapter ?: return
        // Tab position and item index are captured now, so later tab changes do not alter where
        // this upload's result belongs.
        val imgUploadData =
            DeviceImgUpload(currentTabPosition, theAdapter.getIndex(), videoRecord.mixtureFilePath)
        WOSManager.getInstance().asyncUploadVideoCloudTranscodingBackup(
            "",
            "",
            File(videoRecord.mixtureFilePath),
            VideoUploadCallback(imgUploadData, this, videoRecord)
        )
    }

    /**
     * -1 means not yet saved; saveSystemUI keeps only the first value, and setSystemUI does
     * nothing until one is saved.
     */
    private var mSystemUiVisibility: Int = -1

    private fun saveSystemUI() {
        if (mSystemUiVisibility == -1) {
            mSystemUiVisibility = window.decorView.systemUiVisibility
        }
    }

    private fun setSystemUI() {
        if (mSystemUiVisibility != -1) {
            OrientationUtils.showNavKey(this, mSystemUiVisibility)
        }
    }



    companion object {

        /**
         * This entry passes tableId and isOnline but no taskId; the other passes taskId and
         * needRead instead.
         */
        fun startActivity(
            context: Context, taskName: String,
            tableId: Long, isOnline: Boolean, shopId: String, shopName: String
        ) {
            val intent = Intent(context, TaskOnlineInspectionDetailActivity::class.java)
            intent.putExtra("taskName", taskName)
            intent.putExtra("tableId", tableId)
            intent.putExtra("isOnline", isOnline)
            intent.putExtra("shopId", shopId)
            intent.putExtra("shopName", shopName)
            context.startActivity(intent)
        }

        fun startActivity(
            context: Context,
            taskId: String,
            taskName: String,
            shopId: String,
            shopName: String,
            needRead: Boolean
        ) {
            val intent = Intent(context, TaskOnlineInspectionDetailActivity::class.java)
            intent.putExtra("taskId", taskId)
            intent.putExtra("taskName", taskName)
            intent.putExtra("shopId", shopId)
            intent.putExtra("shopName", shopName)
            intent.putExtra("needRead", needRead)
            context.startActivity(intent)
        }


        /**
         * 是否正在上传图片
         */
        var isUploadLoadingImg = false

        /**
         * The pattern has no year, e.g. "03-05 14:07:09".
         */
        val simpleDateFormat = SimpleDateFormat("MM-dd HH:mm:ss")
    }
}
