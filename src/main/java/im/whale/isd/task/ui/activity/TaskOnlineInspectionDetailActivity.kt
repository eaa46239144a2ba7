package im.whale.isd.task.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tencent.event.UIEventListener
import com.tellalor.base.utils.ScreenUtils
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.BarUtils
import im.whale.isd.common.utils.DateUtils
import im.whale.isd.common.utils.HourMeter
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.common.widget.dialog.CommonListDialog
import im.whale.isd.common.widget.dialog.date.DateForHourDialog
import im.whale.isd.common.widget.dialog.date.DateForHourDialogLandscape
import im.whale.isd.databinding.ActivityTaskOnlineInspectionDetailBinding
import im.whale.isd.permissions.IBizPermission
import im.whale.isd.task.adapter.TaskOnlineInspectionCheckItemImgListAdapter
import im.whale.isd.task.adapter.TaskOnlineInspectionCheckItemListAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.ui.fragment.TaskOnlineInspectionDetailVideoFragment
import im.whale.isd.task.widget.InputNumberDialog
import im.whale.isd.task.widget.InputUnqualifiedNumberDialog
import im.whale.isd.task.widget.TaskOnlineInspectionCheckItemRemarkDialog
import im.whale.isd.task.widget.TaskOnlineInspectionSelectImgDialog
import im.whale.isd.task.widget.calendar.WhaleCalendar
import im.whale.isd.task.widget.calendar.WhaleCalendarManager
import im.whale.isd.videoDevice.bean.DateBean
import im.whale.isd.videoDevice.widget.p2p.PortraitNormalTimeRuleVideoPlayer
import im.whale.isd.videoShop.bean.VideoDeviceBean
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import org.joda.time.LocalDateTime
import org.koin.android.ext.android.inject

/**
 * 巡店-远程列表-详情
 */
class TaskOnlineInspectionDetailActivity :
    BActivity<ActivityTaskOnlineInspectionDetailBinding>(),
    View.OnClickListener, UIEventListener, HourMeter.HourMeterListener {

    companion object {
        /**
         * MAX_FILE_COUNT equals MAX_IMAGE_COUNT plus MAX_VIDEO_COUNT (7 + 3).
         */
        const val MAX_FILE_COUNT = 10
        const val MAX_IMAGE_COUNT = 7
        const val MAX_VIDEO_COUNT = 3
        const val TYPE_SELECT_LOCAL_PHOTO = 1
        const val TYPE_SELECT_LOCAL_VIDEO = 2
        private var isUploadLoadingImg = false
        private val simpleDateFormat = SimpleDateFormat("MM-dd HH:mm:ss")
    }

    private val TAG_FRAGMENT = "TaskOnlineInspectionDetailActivity"
    var isFirst = true

    var lastIsAlive = true
    private var taskId = ""
    private var taskName = ""
    private var shopId = ""
    private var shopName = ""
    private var cacheKey = ""
    private var dateSelect: String = ""

    /**
     * Handler message codes. START_ALIVE_PLAY and START_HISTORY_PLAY must stay distinct so that
     * removeMessages clears only one kind.
     */
    private val START_ALIVE_PLAY = 16

    private val START_HISTORY_PLAY = 17


    private var onlineLocalTableBean: TaskOnlineInspectionTableBean? = null
    private var tableId = 0L
    private var taskDetail: TaskDetailResponse? = null
    private var selectedItem: TaskOnlineInspectionTableBean.Item? = null
    private var subItemId: Long = -1
    private var checkItemAdapter: TaskOnlineInspectionCheckItemListAdapter? = null
    private val checkItemImgAdapter by lazy {
        TaskOnlineInspectionCheckItemImgListAdapter()
    }
    private val bizPermission: IBizPermission by inject()

    private var selectImgDialog: TaskOnlineInspectionSelectImgDialog? = null
    private var commonListDialog: CommonListDialog? = null

    private var standardImgs = ArrayList<String>()

    private var currentTabPosition = 0
    private var currentFilterPosition = 0
    var whaleCalendar: WhaleCalendar? = null
    /**
     * Start of the selected day in epoch milliseconds. History times are added to it as offsets.
     */
    internal var selectDateTime: Long = 0
    /**
     * Offset in seconds from selectDateTime.
     */
    internal var selectSecondTime = 0
    private var selectTime: Long = 0
    private var toPos = 0
    private var recordConfirmDialog: CommonDialog? = null

    private var currentVideoPosition: Int = 0
    internal var dataSelectCalendar = Calendar.getInstance()
    private val selectHourCalendar: Calendar = Calendar.getInstance()
    internal var dateForHourDialog: DateForHourDialog? = null
    internal var dateForHourDialogLandscape: DateForHourDialogLandscape? = null


    private val fragments = ArrayList<Fragment>()
    private val deviceList = ArrayList<VideoDeviceBean>()
    private val dateBeans = ArrayList<DateBean>()
    private var mHandler: Handler? = null


    private var tabListData = ArrayList<TaskOnlineInspectionTableBean.Group>()
    private var originalTabListData = ArrayList<TaskOnlineInspectionTableBean.Group>()
    private var isFirstInitBottom = true
    private var hintCount = 0


    private var isOnline = false
    private var isQualified = false
    private var isUnqualified = false
    private var isInputUnqualified = false

    private var currentTime: Long = 0

    private var hourMeter: HourMeter? = null

    private var deductionPointDialog: InputNumberDialog? = null
    private var deductionPointUnqualifiedDialog: InputNumberDialog? = null
    private var inputNumberDialog: InputNumberDialog? = null
    private var inputUnqualifiedDialog: InputUnqualifiedNumberDialog? = null
    private var remarkDialog: TaskOnlineInspectionCheckItemRemarkDialog? = null
    private var lastClickTime: Long = 0
    private val MINIMUM_INTERVAL_TIME = 500
    private var isVideo = false
    /**
     * 是否正在录制
     */
    var isRecording = false
    var isPlayback = false // 是否回放
    private var recordingDialog: CommonDialog? = null

    private var playbackStartTime: Long = 0

    var isLoadSuccess = false
    private var isConfirm = false

    private val startActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

    private var mSystemUiVisibility = -1

    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    override fun init(bundle: Bundle?) {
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

    private fun initP2PVideo(videoFragment: TaskOnlineInspectionDetailVideoFragment?) {
        videoFragment?.setEventListener(object : PortraitNormalTimeRuleVideoPlayer.onEventListener {

            override fun onTimeChanging(SystemTime: Long) {
            }

            override fun onTimeChanged(SystemTime: Long, recordTime: PortraitNormalTimeRuleVideoPlayer.RecordTime?) {
                PlayHistory(SystemTime, recordTime)
            }

            // Reloads the recording list for the day the fragment currently shows.
            override fun onRefreshRecordedTime() {
                val videoFragment = getTaskOnlineVideoFragment()
                if (videoFragment != null) {
                    selectDateTime = videoFragment.selectDate
                    videoFragment.getVideoList(selectDateTime)
                }
            }

            // Leaving playback: the fragment's live view is hidden and the flag is cleared before
            // live restarts.
            override fun onLiveClick() {
                val videoFragment = getTaskOnlineVideoFragment()
                if (videoFragment != null) {
                    videoFragment.setLiveViewVisibility(false)
                }
                isPlayback = false
                initToAlive()
            }

            override fun onDateClick(type: Int) {
                val firstCount: Int
                val secondCount: Int
                // Portrait and landscape pass the two counts to the calendar in swapped order.
                if (type == PortraitNormalTimeRuleVideoPlayer.Portrait) {
                    firstCount = 2
                    secondCount = 1
                } else {
                    firstCount = 1
                    secondCount = 2
                }

                val fragment = getTaskOnlineVideoFragment()
                val lists = fragment?.getPlaybackDaysBean();
                if (fragment != null) {
                    // Seeds the picker with the fragment's current day so the calendar opens on
                    // it.
                    dataSelectCalendar.timeInMillis = fragment.selectDate
                }
                whaleCalendar = WhaleCalendarManager.showCalendar(this@TaskOnlineInspectionDetailActivity,
                    "datePicker",
                    1,
                    LocalDateTime.fromCalendarFields(dataSelectCalendar),
                    null,
                    null,
                    LocalDateTime.now(),
                    { date ->
                        dataSelectCalendar.time = date.toDate()
                        selectDateTime = dataSelectCalendar.timeInMillis
                        videoFragment?.getVideoList(selectDateTime)
                    },
                    null,
                    { whaleCalendar = null },
                    null,
                    null,
                    null, null, false, false, true, false, firstCount, secondCount, R.string.dialog_date_title, lists, { })
            }

            override fun onTimeClick(type: Int) {
                val videoFragment = getTaskOnlineVideoFragment()
                videoFragment?.hideTimeCover()
                if (type == PortraitNormalTimeRuleVideoPlayer.Portrait) {
                    showDateForHourDialog(3, getString(R.string.select_history_time),
                        DateForHourDialog.DateSelectListener { hour, minute, second ->
                            mHandler?.removeMessages(START_HISTORY_PLAY)
                            // Seconds since midnight. For example, 01:02:03 gives 3600 + 120 + 3 =
                            // 3723.
                            selectSecondTime = hour * 3600 + minute * 60 + second
                            val selectRealTime = selectDateTime + selectSecondTime * 1000L
                            // Playback goes ahead if the chosen instant or any point up to 50 s
                            // before it, in 10 s steps, falls inside a recording. Otherwise the
                            // no-data view is shown.
                            if (videoFragment != null && (videoFragment.isVideoTimeRecorded(selectRealTime) || videoFragment.isVideoTimeRecorded(selectRealTime - 10 * 1000)
                                        || videoFragment.isVideoTimeRecorded(selectRealTime - 20 * 1000)
                                        || videoFragment.isVideoTimeRecorded(selectRealTime - 30 * 1000)
                                        || videoFragment.isVideoTimeRecorded(selectRealTime - 40 * 1000)
                                        || videoFragment.isVideoTimeRecorded(selectRealTime - 50 * 1000))
                            ) {
                                videoFragment.setSelectHourTime() {
                                    PlayHistory(it.toLong(), videoFragment.getSelectRecord(it))
                                }
                            } else {
                                showNoDataView()
                            }
                        },
                        { hour, minute, second ->
                            selectHourCalendar.timeInMillis = selectDateTime
                            selectHourCalendar.set(Calendar.HOUR_OF_DAY, hour)
                            selectHourCalendar.set(Calendar.MINUTE, minute)
                            selectHourCalendar.set(Calendar.SECOND, second)
                            // Validator that accepts only times on the selected day that are not
                            // later than now.
                            selectHourCalendar.timeInMillis <= System.currentTimeMillis()
                        })
                } else {
                    showDateForHourDialogLandscape(3, getString(R.string.select_history_time),
                        DateForHourDialogLandscape.DateSelectListener { hour, minute, second ->
                            mHandler?.removeMessages(START_HISTORY_PLAY)
                            // Same calculation as the portrait branch; both branches need to stay
                            // in step.
                            selectSecondTime = hour * 3600 + minute * 60 + second
                            val selectRealTime = selectDateTime + selectSecondTime * 1000L
                            if (videoFragment != null && (videoFragment.isVideoTimeRecorded(selectRealTime) || videoFragment.isVideoTimeRecorded(selectRealTime - 10 * 1000)
                                        || videoFragment.isVideoTimeRecorded(selectRealTime - 20 * 1000)
                                        || videoFragment.isVideoTimeRecorded(selectRealTime - 30 * 1000)
                                        || videoFragment.isVideoTimeRecorded(selectRealTime - 40 * 1000)
                                        || videoFragment.isVideoTimeRecorded(selectRealTime - 50 * 1000))
                            ) {
                                videoFragment.setSelectHourTime() {
                                    PlayHistory(it.toLong(), videoFragment.getSelectRecord(it))
                                }
                            } else {
                                showNoDataView()
                            }
                        },
                        { hour, minute, second ->
                            selectHourCalendar.timeInMillis = selectDateTime
                            selectHourCalendar.set(Calendar.HOUR_OF_DAY, hour)
                            selectHourCalendar.set(Calendar.MINUTE, minute)
                            selectHourCalendar.set(Calendar.SECOND, second)
                            selectHourCalendar.timeInMillis <= System.currentTimeMillis()
                        })
                }
            }
        })

    }

    private fun PlayHistory(time: Long, recordTime: PortraitNormalTimeRuleVideoPlayer.RecordTime?) {
        val videoFragment = getTaskOnlineVideoFragment()
        videoFragment?.hideTimeCover()
        videoFragment?.setLiveViewVisibility(true)
        selectSecondTime = time.toInt()
        XLog.d("selectSecondTime " + selectSecondTime + " " + (recordTime == null))
        if (recordTime == null) {
            showNoDataView()
        } else {
            // time is taken as seconds into the selected day. For example, 3723 becomes day start
            // plus 3 723 000 ms.
            val mPlayTime = selectDateTime + selectSecondTime * 1000L
            playbackStartTime = mPlayTime
            // Drops any queued history start, so only the latest request plays, 100 ms later.
            mHandler!!.removeMessages(START_HISTORY_PLAY)
            val obtainMessage = mHandler!!.obtainMessage()
            obtainMessage.what = START_HISTORY_PLAY
            // Packs "start:end:encode" into one string. Start and end are epoch milliseconds, and
            // end is the selected day's start plus recordTime.endTime seconds.
            obtainMessage.obj = mPlayTime.toString() + ":" + (selectDateTime + recordTime.endTime * 1000L) + ":" + recordTime.videoEncode
            mHandler!!.sendMessageDelayed(obtainMessage, 100)
            isPlayback = true
        }
    }

    private fun showNoDataView() {
        getTaskOnlineVideoFragment()?.showNoDataView()
    }

    /**
     * Cancels any queued live start and queues a fresh one 100 ms later, then rebuilds the date
     * strip around today.
     */
    internal fun initToAlive() { //返回直播
        if (mHandler != null) {
            mHandler?.removeMessages(START_ALIVE_PLAY)
            mHandler?.sendEmptyMessageDelayed(START_ALIVE_PLAY, 100)
        }
        initDate(System.currentTimeMillis())
    }

    internal fun getTaskOnlineVideoFragment(): TaskOnlineInspectionDetailVideoFragment? {
        // getOrNull gives null for an index out of range. Callers must handle a missing fragment.
        return fragments.getOrNull(currentVideoPosition) as TaskOnlineInspectionDetailVideoFragment?
    }

    fun startHourMeter(loadSuccess: Boolean) {
        isLoadSuccess = loadSuccess
    }

    private fun initBottomSheetBehavior() {
        val navBarHeight = BarUtils.getNavBarHeight(this)
        // The bottom area is 90dp without a navigation bar, or 76dp plus the bar height with one.
        val flBottom = if (navBarHeight == 0) {
            resources.getDimensionPixelSize(R.dimen.dp_90)
        } else {
            resources.getDimensionPixelSize(R.dimen.dp_76) + navBarHeight
        }
        // Sheet height is the real screen height minus the status bar, the bottom area and 56dp.
        // For example, 2400 px minus 80 px of status bar minus 90dp and 56dp, on a screen with no
        // nav bar.
        val i = ScreenUtils.getScreenRealHeight(this) - getStatusBarHeight() - flBottom - resources.getDimensionPixelSize(R.dimen.dp_56)
        binding.clContent.layoutParams.height = i
        bottomSheetBehavior = BottomSheetBehavior.from(binding.clContent)
        (bottomSheetBehavior as BottomSheetBehavior<ConstraintLayout>).addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(p0: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        binding.ivArrow.setImageResource(R.drawable.ic_camera_vi_arrow_2)
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        binding.ivArrow.setImageResource(R.drawable.ic_camera_vi_arrow)
                    }
                }
            }

            override fun onSlide(p0: View, p1: Float) {
            }

        })
        // Posted so that clTop and llBottomLayout have been measured. Read earlier, measuredHeight
        // would still be 0.
        binding.clTop.post {
            val i1 = (ScreenUtils.getScreenRealHeight(this)
                    - binding.clTop.measuredHeight
                    - BarUtils.getNavBarHeight(this)
                    - binding.llBottomLayout.measuredHeight)
            // The collapsed sheet fills whatever height the top block, nav bar and bottom layout
            // leave free.
            bottomSheetBehavior?.peekHeight = i1
        }

    }

    private fun getStatusBarHeight(): Int {
        var statusBarHeight = 0
        val resourceId: Int = getResources().getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the resource does not exist. In that case the height stays
        // 0.
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId)
        }
        return statusBarHeight
    }

    fun stopHourMeter() {
        hourMeter?.stop()
        binding.tvTaskTopDate.visibility = View.INVISIBLE
    }

    private fun initDate(time: Long) {
        // The time argument is not passed on. The strip is always built around the current moment.
        setDateBeans(System.currentTimeMillis())
    }

    private fun setDateBeans(time: Long) {
        val date = Date(time)
        date.hours = 0
        date.minutes = 0
        date.seconds = 0
        // Setting hours, minutes and seconds to zero leaves the milliseconds as they were, so
        // dividing and multiplying by 1000 drops them. For example, 12:34:56.789 becomes
        // 00:00:00.789, which is stored as 00:00:00.000 of that day.
        selectDateTime = date.time / 1000L * 1000L
        dateBeans.clear()
        // today and the 15 days before it, oldest first
        for (i in 1 until 17) {
            date.time = time - (i - 1) * 86400000L
            date.hours = 0
            date.minutes = 0
            date.seconds = 0
            val bean = DateBean(DateUtils.getDate(date), DateUtils.getWeek(date),
                date.time / 1000L * 1000L, date.time / 1000L * 1000L <= currentTime)
            bean.isSelected = false
            dateBeans.add(0, bean)
        }
        // the 14 days after today
        for (i in 2 until 16) {
            date.time = (i - 1) * 86400000L + time
            date.hours = 0
            date.minutes = 0
            date.seconds = 0
            val bean = DateBean(DateUtils.getDate(date), DateUtils.getWeek(date),
                date.time / 1000L * 1000L, date.time / 1000L * 1000L <= currentTime)
            bean.isSelected = false
            dateBeans.add(bean)
        }
        // Index 15 is today because of the insert order above. toPos and the selected bean must
        // move together if the loop ranges change.
        toPos = 15
        dateBeans[15].isSelected = true
        // The fragment may not be added yet, so the list is requested only when it exists.
        getTaskOnlineVideoFragment()?.getVideoList(selectDateTime)
        dataSelectCalendar.time = Date(selectDateTime)
    }
}
