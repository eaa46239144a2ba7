package im.whale.isd.task.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tencent.event.UIEventListener
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.HourMeter
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.widget.dialog.CommonContentListDialog
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.common.widget.dialog.CommonListDialog
import im.whale.isd.common.widget.dialog.date.DateForHourDialog
import im.whale.isd.common.widget.dialog.date.DateForHourDialogLandscape
import im.whale.isd.databinding.ActivityTaskEvaluationOnlineInspectionDetailBinding
import im.whale.isd.permissions.IBizPermission
import im.whale.isd.task.adapter.TaskOnlineInspectionCheckItemImgListAdapter
import im.whale.isd.task.adapter.TaskOnlineInspectionCheckItemListAdapter
import im.whale.isd.task.bean.TaskEvaluationTableBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.bean.TaskTableProgressRecord
import im.whale.isd.task.ui.fragment.TaskEvaluationOnlineInspectionDetailVideoFragment
import im.whale.isd.task.widget.InputNumberDialog
import im.whale.isd.task.widget.InputUnqualifiedNumberDialog
import im.whale.isd.task.widget.TaskEvaluationTablePopupWindows
import im.whale.isd.task.widget.TaskOnlineInspectionCheckItemRemarkDialog
import im.whale.isd.task.widget.TaskOnlineInspectionSelectImgDialog
import im.whale.isd.task.widget.calendar.WhaleCalendar
import im.whale.isd.task.widget.calendar.WhaleCalendarManager
import im.whale.isd.videoDevice.bean.DateBean
import im.whale.isd.videoDevice.widget.p2p.PortraitNormalTimeRuleVideoPlayer
import im.whale.isd.videoShop.bean.VideoDeviceBean
import java.text.SimpleDateFormat
import java.util.Calendar
import org.joda.time.LocalDateTime
import org.koin.android.ext.android.inject

class TaskEvaluationOnlineInspectionDetailActivity : BActivity<ActivityTaskEvaluationOnlineInspectionDetailBinding>(),
    View.OnClickListener, UIEventListener, HourMeter.HourMeterListener {

    companion object {
        /**
         * Shared by every instance of this activity. SimpleDateFormat keeps mutable parsing state,
         * so use it from one thread only. It formats with the default locale and time zone.
         */
        private val simpleDateFormat = SimpleDateFormat("MM-dd HH:mm:ss")
        /**
         * Lives in the companion, so the flag is shared by all instances and outlives any single
         * activity.
         */
        private var isUploadLoadingImg = false
    }

    private var isFromInspection = false

    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    private var currentTabPosition: Int = 0
    private var checkItemAdapter: TaskOnlineInspectionCheckItemListAdapter? = null
    private var hintCount: Int = 0
    internal var commonListDialog: CommonListDialog? = null
    internal var dateForHourDialog: DateForHourDialog? = null
    private var selectedItem: TaskOnlineInspectionTableBean.Item? = null
    internal var dateForHourDialogLandscape: DateForHourDialogLandscape? = null
    private var remarkDialog: TaskOnlineInspectionCheckItemRemarkDialog? = null
    private var isExpand: Boolean = false
    internal var currentFilterPosition: Int = 0
    private var currentVideoPosition = 0
    private var deductionPointDialog: InputNumberDialog? = null
    private var deductionPointUnqualifiedDialog: InputNumberDialog? = null
    private var inputNumberDialog: InputNumberDialog? = null
    private var inputUnqualifiedDialog: InputUnqualifiedNumberDialog? = null
    private var recordConfirmDialog: CommonContentListDialog? = null
    private var isConfirm: Boolean = false
    private var currentTime: Long = 0
    private var selectTime: Long = 0
    private var isVideo: Boolean = false
    private var currentSelectTime: Long = 0
    private var currentRecordId: Int = 0
    var isRecording: Boolean = false
    private var recordingDialog: CommonDialog? = null
    private var hourMeter: HourMeter? = null
    var isLoadSuccess: Boolean = false

    var isPlayback: Boolean = false
    private var playbackStartTime: Long = 0
    private var mHandler: Handler? = null
    private var isQualified: Boolean = false
    private var isUnqualified: Boolean = false
    private var isInputUnqualified: Boolean = false
    internal var selectSecondTime: Int = 0
    var isFirst: Boolean = true
    var lastIsAlive: Boolean = true
    private var refreshData: Boolean = false
    private var isOnline: Boolean = false
    private var toPos: Int = 0
    private var tableShow: Boolean = false
    private val TAG_FRAGMENT = "TaskEvaluationOnlineInspectionDetailActivity"
    private var tableName: String = ""
    internal var shopId: String = ""
    private var shopName: String = ""
    private var cacheKey: String = ""
    private var lastClickTime: Long = 0
    internal var selectDateTime: Long = 0

    var whaleCalendar: WhaleCalendar? = null

    private var dateSelect: String? = ""
    private var isFirstAdd: Boolean = true
    internal var isSwitchTable = false
    internal var onlineLocalTableBean: TaskOnlineInspectionTableBean? = null
    private var selectImgDialog: TaskOnlineInspectionSelectImgDialog? = null
    private var tablePopup: TaskEvaluationTablePopupWindows? = null
    internal var tableId: Long = 0

    private var standardImgs: ArrayList<String> = ArrayList()

    private val START_ALIVE_PLAY = 16
    private val START_HISTORY_PLAY = 17
    private val REQUEST_CODE_SWITCH_TABLE = 161
    private val MINIMUM_INTERVAL_TIME = 500

    internal var dataSelectCalendar: Calendar = Calendar.getInstance()


    override fun init(savedInstanceState: Bundle?) {
        initData()
        initDate(0L)
        initListener()
        initHandler()
        initBottomSheetBehavior()
    }

    override fun onStart() {
        super.onStart()
        saveSystemUI()
    }


    private val fragments: ArrayList<Fragment> = ArrayList()


    private val deviceList: ArrayList<VideoDeviceBean> = ArrayList()

    private var tabListData: ArrayList<TaskOnlineInspectionTableBean.Group> =
        ArrayList()
    private var originalTabListData: ArrayList<TaskOnlineInspectionTableBean.Group> =
        ArrayList()

    private val checkItemImgAdapter: TaskOnlineInspectionCheckItemImgListAdapter by lazy {
        TaskOnlineInspectionCheckItemImgListAdapter()
    }

    private var tables: ArrayList<TaskEvaluationTableBean> = ArrayList()

    /**
     * LinkedHashMap keeps records in insertion order when iterated.
     */
    private val tableProgressRecords: MutableMap<Long, TaskTableProgressRecord> = LinkedHashMap()

    private val bizPermission: IBizPermission by inject()

    private val dateBeans: ArrayList<DateBean> = ArrayList()

    /**
     * Registered in a property initializer so it exists before the activity reaches STARTED, which
     * the result API requires.
     */
    private val startActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            handleDeviceResult(result)
        }

    private val selectHourCalendar: Calendar = Calendar.getInstance()

    private var mSystemUiVisibility: Int = -1


    /**
     * P2P 事件回调
     */
    private fun initP2PVideo(videoFragment: TaskEvaluationOnlineInspectionDetailVideoFragment?) {
        videoFragment?.setEventListener(object : PortraitNormalTimeRuleVideoPlayer.onEventListener {
            override fun onLiveClick() {
                // Hides the live control and clears isPlayback before live play is queued.
                // PlayHistory makes the control visible again.
                getTaskOnlineVideoFragment()?.setLiveViewVisibility(false)
                isPlayback = false
                initToAlive()
            }

            override fun onTimeChanged(time: Long, recordTime: PortraitNormalTimeRuleVideoPlayer.RecordTime?) {
                PlayHistory(time, recordTime)
            }

            override fun onTimeChanging(time: Long) {
            }

            override fun onTimeClick(type: Int) {
                val fragment = getTaskOnlineVideoFragment()
                fragment?.hideTimeCover()
                // Portrait and landscape use different dialog classes with the same listener
                // shape. Both branches must stay in step.
                if (type == PortraitNormalTimeRuleVideoPlayer.Portrait) {
                    showDateForHourDialog(
                        3,
                        getString(R.string.select_history_time),
                        DateForHourDialog.DateSelectListener { hour, minute, second ->
                            selectSecondTime = hour * 3600 + minute * 60 + second
                            fragment?.let {
                                selectDateTime = it.getSelectDate()
                                it.getVideoList(selectDateTime)
                            }
                        },
                        { hour, minute, second ->
                            selectHourCalendar.timeInMillis = selectDateTime
                            selectHourCalendar.set(Calendar.HOUR_OF_DAY, hour)
                            selectHourCalendar.set(Calendar.MINUTE, minute)
                            selectHourCalendar.set(Calendar.SECOND, second)
                            selectHourCalendar.timeInMillis <= System.currentTimeMillis()
                        }
                    )
                } else {
                    showDateForHourDialogLandscape(
                        3,
                        getString(R.string.select_history_time),
                        DateForHourDialogLandscape.DateSelectListener { hour, minute, second ->
                            selectSecondTime = hour * 3600 + minute * 60 + second
                            fragment?.let {
                                selectDateTime = it.getSelectDate()
                                it.getVideoList(selectDateTime)
                            }
                        },
                        { hour, minute, second ->
                            selectHourCalendar.timeInMillis = selectDateTime
                            selectHourCalendar.set(Calendar.HOUR_OF_DAY, hour)
                            selectHourCalendar.set(Calendar.MINUTE, minute)
                            selectHourCalendar.set(Calendar.SECOND, second)
                            selectHourCalendar.timeInMillis <= System.currentTimeMillis()
                        }
                    )
                }
            }

            override fun onDateClick(type: Int) {
                // The mapping is crossed on purpose: portrait gives screenType 2 but calendarType
                // 1.
                val screenType = if (type == PortraitNormalTimeRuleVideoPlayer.Portrait) 2 else 1
                val calendarType = if (type == PortraitNormalTimeRuleVideoPlayer.Portrait) 1 else 2
                getTaskOnlineVideoFragment()?.let {
                    // Seeds the picker with the fragment's current date so it opens on it;
                    // unchanged when there is no fragment.
                    dataSelectCalendar.setTimeInMillis(it.getSelectDate())
                }

                whaleCalendar = WhaleCalendarManager.showCalendar(
                    this@TaskEvaluationOnlineInspectionDetailActivity,
                    "datePicker",
                    1,
                    LocalDateTime.fromCalendarFields(dataSelectCalendar),
                    null,
                    null,
                    LocalDateTime.now(),
                    { date ->
                        dataSelectCalendar.time = date.toDate()
                        // Only this confirm callback reloads the video list. The last callback
                        // just moves the calendar without reloading.
                        videoFragment?.getVideoList(dataSelectCalendar.timeInMillis)
                    },
                    null,
                    { whaleCalendar = null },
                    null,
                    null,
                    null,
                    null,
                    false,
                    false,
                    true,
                    false,
                    screenType,
                    calendarType,
                    R.string.dialog_date_title,
                    getTaskOnlineVideoFragment()?.getPlaybackDaysBean(),
                    { date ->
                        dataSelectCalendar.time = date.toDate()
                    }
                )
            }

            override fun onRefreshRecordedTime() {
                getTaskOnlineVideoFragment()?.let {
                    selectDateTime = it.getSelectDate()
                    it.getVideoList(selectDateTime)
                }
            }

        })
    }

    private fun PlayHistory(time: Long, recordTime: PortraitNormalTimeRuleVideoPlayer.RecordTime?) {
        getTaskOnlineVideoFragment()?.hideTimeCover()
        val taskOnlineEvaluationVideoFragment = getTaskOnlineVideoFragment()
        taskOnlineEvaluationVideoFragment?.setLiveViewVisibility(true)
        // time is a second offset. It is truncated to Int and later scaled by 1000.
        selectSecondTime = time.toInt()
        XLog.d("selectSecondTime " + selectSecondTime + " ${recordTime == null}")
        // No recording at this point: shows the empty view, queues no playback and leaves
        // isPlayback unchanged.
        if (recordTime == null) {
            showNoDataView()
            return
        }
        // Offset in ms added to selectDateTime. The 1000L keeps the math in Long, e.g. 52215 s
        // gives selectDateTime + 52,215,000.
        playbackStartTime = selectDateTime + selectSecondTime * 1000L

        val startTime = playbackStartTime
        // Drops any pending history request so rapid scrubbing only plays the last position within
        // the 100 ms delay.
        mHandler!!.removeMessages(START_HISTORY_PLAY)
        val message: Message = mHandler!!.obtainMessage()
        message.what = START_HISTORY_PLAY
        // Payload is "start:end:encode" with start and end in epoch ms. The START_HISTORY_PLAY
        // handler must split on ':' in this order.
        message.obj = "$startTime:${selectDateTime + recordTime.endTime * 1000L}:${recordTime.videoEncode}"
        mHandler!!.sendMessageDelayed(message, 100)
        // Set right away, although playback itself starts about 100 ms later.
        isPlayback = true
    }

    private fun showNoDataView() {
        getTaskOnlineVideoFragment()?.showNoDataView()
    }


    /**
     * 播放实时直播画面
     */
    internal fun initToAlive() {
        // Same debounce as history play: repeated calls within 100 ms start live once.
        mHandler?.apply {
            removeMessages(START_ALIVE_PLAY)
            sendEmptyMessageDelayed(START_ALIVE_PLAY, 100)
        }
        initDate(System.currentTimeMillis())
    }

    /**
     * 获取当前视频
     * @return TaskEvaluationOnlineInspectionDetailVideoFragment
     */
    internal fun getTaskOnlineVideoFragment(): TaskEvaluationOnlineInspectionDetailVideoFragment? {
        // Null when no fragment sits at currentVideoPosition. A fragment of another type would
        // fail the cast.
        return fragments.getOrNull(currentVideoPosition) as TaskEvaluationOnlineInspectionDetailVideoFragment?
    }

    fun startHourMeter(loadSuccess: Boolean) {
        isLoadSuccess = loadSuccess
    }

    fun stopHourMeter() {
        hourMeter?.stop()
    }

    private fun initDate(time: Long) {
        setDateBeans(System.currentTimeMillis())
    }

    private fun showCommonListDialog() {
        // The dialog is built once and reused; titles and counts are rebuilt on every open.
        if (commonListDialog == null) {
            commonListDialog = CommonListDialog()
            commonListDialog?.setTitle(getString(R.string.video_shop_filter))
            commonListDialog?.setCallback(object : CommonListDialog.CallBack {
                override fun callback(ret: Int) {
                    currentFilterPosition = ret
                    filterType(ret)
                    // dismissAllowingStateLoss avoids the IllegalStateException that dismiss
                    // throws after state is saved.
                    commonListDialog?.dismissAllowingStateLoss()
                }

                override fun onDismiss() {
                }


            })
        }
        // Counts come from originalTabListData, so they show the full table whatever filter is
        // active.
        var allType = 0
        var failedType = 0
        var qualifiedType = 0
        var notApplicableType = 0
        var undoneType = 0
        for (group in originalTabListData) {
            for (item in group.items) {
                allType += 1
                // An unfinished item counts only as undone, whatever its grade. Among finished
                // ones, 1 is qualified, 2 failed and 3 not applicable. Any other grade is counted
                // only in "all".
                if (!item.isCompleted) {
                    undoneType += 1
                } else {
                    if (item.grade == 1) {
                        qualifiedType += 1
                    }
                    if (item.grade == 2) {
                        failedType += 1
                    }
                    if (item.grade == 3) {
                        notApplicableType += 1
                    }
                }

            }
        }

        // Entry order is the index passed to filterType and stored in currentFilterPosition: 0
        // all, 1 failed, 2 qualified, 3 not applicable, 4 undone. Reordering changes what each
        // filter index means.
        commonListDialog?.setData(
            arrayOf(
                getString(R.string.table_type_all) + " " + allType,
                getString(R.string.task_online_inspection_failed) + " " + failedType,
                getString(R.string.task_online_inspection_qualified) + " " + qualifiedType,
                getString(R.string.task_online_inspection_not_applicable) + " " + notApplicableType,
                getString(R.string.table_type_undone) + " " + undoneType,
            )
        )
        commonListDialog?.setIndex(currentFilterPosition)
        commonListDialog?.show(supportFragmentManager, "filter")
    }

}
