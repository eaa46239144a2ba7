/*
 * Runs the remote inspection screen for one store: a ViewPager shows one video fragment per store
 * camera, and a bottom sheet shows the checklist groups as tabs, the items of the selected tab,
 * grade buttons, a remark and an attached-file grid. initData starts the shop, task-detail and
 * optional table-detail requests, and the results come back through handleUIEvent. Once devices
 * exist, setTabAndItemData fills originalTabListData with the loaded groups and tabListData with
 * per-group item lists that hold the same Item objects, so grading an item through either list
 * changes both. Each edit then refreshes the adapter, updateTabState, calculateScore and
 * saveCache; commit sends originalTabListData. Playback requests pass through mHandler as
 * START_ALIVE_PLAY or START_HISTORY_PLAY messages.
 */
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
import im.whale.isd.common.EventConst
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
import android.content.res.Configuration
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.SpUtils
import im.whale.isd.common.DataCenter
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean.DeviceImg
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean.Group
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean.Item
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.videoShop.engine.VideoShopEngine
import im.whale.isd.videoShop.engine.request.VideoShopRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.permissions.BizPermEnum
import androidx.appcompat.widget.AppCompatEditText
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.common.ext.setVisibility
import java.util.ArrayList
import android.graphics.Color
import android.annotation.SuppressLint
import android.os.Message
import com.tellalor.base.utils.CommonUtil
import im.whale.isd.task.engine.request.TaskOnlineInspectionDetailCommitReq
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.text.TextUtils
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.internal.entity.Item as MatisseItem
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.task.ext.getUploadFileList
import androidx.activity.result.ActivityResult
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.task.bean.DeviceImgUpload
import im.whale.isd.db.VideoRecord
import im.whale.isd.videoDevice.utils.OrientationUtils
import im.whale.wos.WOSManager
import java.io.File
import java.util.Locale
import im.whale.isd.main.adapter.ViewPagerFragmentAdapter
import im.whale.isd.task.bean.DeviceImgInfo
import im.whale.isd.task.utils.InspectionTrackManager
import im.whale.isd.videoShop.bean.VideoShopBean

/**
 * 巡店-远程列表-详情
 */
class TaskOnlineInspectionDetailActivity :
    BActivity<ActivityTaskOnlineInspectionDetailBinding>(),
    View.OnClickListener, UIEventListener, HourMeter.HourMeterListener {


    /**
     * Upload limits, picker request types, the shared upload flag, date formats and the two entry
     * points that build the launch Intent.
     */
    companion object {

        /**
         * File caps per check item. The code below uses the same figures as literals: the grid
         * keeps an add button while it holds fewer than 10 entries, and the pickers allow up to 7
         * images and 3 videos.
         */
        const val MAX_FILE_COUNT = 10
        const val MAX_IMAGE_COUNT = 7
        const val MAX_VIDEO_COUNT = 3
        const val TYPE_SELECT_LOCAL_PHOTO = 1
        const val TYPE_SELECT_LOCAL_VIDEO = 2
        /**
         * Lives in the companion object, so every instance of the screen shares it. Each tab's
         * custom view returns this value from its touch listener, so while it is true, touches on
         * tabs are consumed and the tab cannot be switched. The image-update paths set it back to
         * false when they finish.
         */
        var isUploadLoadingImg = false
        /**
         * Pattern with month-day and 24-hour time but no year.
         */
        val simpleDateFormat = SimpleDateFormat("MM-dd HH:mm:ss")

        /**
         * Builds a new formatter on each call. The top date label uses it while playback runs; the
         * "MMM" month names follow the default locale. The JvmName keeps its JVM name apart from
         * getSimpleDateFormat, the getter Kotlin generates for the simpleDateFormat property.
         */
        @SuppressLint("SimpleDateFormat")
        @JvmName("newSimpleDateFormat")
        private fun getSimpleDateFormat() = SimpleDateFormat("dd MMM yyyy HH:mm:ss")


        /**
         * Entry by check table. It passes tableId and isOnline but no taskId, so initData leaves
         * taskId empty, skips the sign and detail requests, and uses a cache key with an empty
         * task part. With isOnline true it requests the table detail and shows the give-up button.
         */
        fun startActivity(
            context: Context, taskName: String,
            tableId: Long, isOnline: Boolean, shopId: String, shopName: String
        ) {
            // The extra keys here must match the getXxxExtra keys read in initData; a missing
            // extra falls back to an empty string, 0 or false.
            val intent = Intent(context, TaskOnlineInspectionDetailActivity::class.java)
            intent.putExtra("taskName", taskName)
            intent.putExtra("tableId", tableId)
            intent.putExtra("isOnline", isOnline)
            intent.putExtra("shopId", shopId)
            intent.putExtra("shopName", shopName)
            context.startActivity(intent)
        }

        /**
         * Entry by task. isOnline is not put, so initData reads false and the screen works from
         * the per-task cache or the server checklist. When needRead is true, initData also asks
         * TaskEngine to update the task's read status.
         */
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
    }

    /**
     * Tag used for both the portrait and the landscape hour dialog.
     */
    private val TAG_FRAGMENT = "TaskOnlineInspectionDetailActivity"
    var isFirst = true

    var lastIsAlive = true
    private var taskId = ""
    private var taskName = ""
    private var shopId = ""
    private var shopName = ""
    /**
     * SpUtils key for the per-task checklist cache. initData builds it from company id, user id
     * and taskId; saveCache writes to it and the device-list handler reads it when not online.
     */
    private var cacheKey = ""
    private var dateSelect: String = ""

    /**
     * Message code handled in initHandler that switches the current fragment back to live play.
     */
    private val START_ALIVE_PLAY = 16

    /**
     * Message code whose obj is the "start:end:encode" string built in PlayHistory.
     */
    private val START_HISTORY_PLAY = 17


    /**
     * Checklist last saved under the shared SpUtils key, replaced when
     * EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_OK arrives. In online mode its groups are the list that
     * the image add, delete and upload paths write into, and setTabAndItemData points its groups
     * at the list it loads.
     */
    private var onlineLocalTableBean: TaskOnlineInspectionTableBean? = null
    private var tableId = 0L
    /**
     * Server task detail from EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_OK. saveCache and commit
     * write originalTabListData into its checklist and send that object; while it is null,
     * saveCache stores null.
     */
    private var taskDetail: TaskDetailResponse? = null
    /**
     * Item shown in the detail pane, set by setCheckItemContent. The score dialogs read its
     * score_type, edit_score and count.
     */
    private var selectedItem: TaskOnlineInspectionTableBean.Item? = null
    /**
     * calculateScore leaves an item with this id out of the completed count that enables commit.
     * It stays -1 here, which is also the id given to items added under the 其他 group.
     */
    private var subItemId: Long = -1
    private var checkItemAdapter: TaskOnlineInspectionCheckItemListAdapter? = null
    /**
     * Adapter for the file grid of the current item, created on first use through
     * getCheckItemImgAdapter or direct access.
     */
    private val checkItemImgAdapter by lazy {
        TaskOnlineInspectionCheckItemImgListAdapter()
    }
    /**
     * Resolved through Koin; initListener uses it to decide which recording controls to show.
     */
    private val bizPermission: IBizPermission by inject()

    private var selectImgDialog: TaskOnlineInspectionSelectImgDialog? = null
    private var commonListDialog: CommonListDialog? = null

    /**
     * URLs of the current item's standard files, refilled by showCheckItemText and opened in the
     * image browser from the standard-image link.
     */
    private var standardImgs = ArrayList<String>()

    /**
     * Index into tabListData and originalTabListData at the same time, so both lists must hold the
     * groups in the same order.
     */
    private var currentTabPosition = 0
    /**
     * Selected filter, matching the order of the filter dialog rows: 0 all, 1 failed (grade 2), 2
     * qualified (grade 1), 3 not applicable (grade 3), 4 unfinished.
     */
    private var currentFilterPosition = 0
    var whaleCalendar: WhaleCalendar? = null
    /**
     * Midnight of the selected playback day in milliseconds with the millisecond part cut off.
     * Playback times are built as this value plus seconds into the day.
     */
    internal var selectDateTime: Long = 0
    /**
     * Seconds into the selected day reported by the time rule, stored by PlayHistory.
     */
    internal var selectSecondTime = 0
    private var selectTime: Long = 0
    /**
     * Index of today in dateBeans; setDateBeans puts 15 earlier days before it.
     */
    private var toPos = 0
    private var recordConfirmDialog: CommonDialog? = null

    /**
     * Index shared by fragments and deviceList, which the video-shop handler builds in the same
     * order. The ViewPager, the previous and next buttons and the device picker all move it.
     */
    private var currentVideoPosition: Int = 0
    internal var dataSelectCalendar = Calendar.getInstance()
    private val selectHourCalendar: Calendar = Calendar.getInstance()
    internal var dateForHourDialog: DateForHourDialog? = null
    internal var dateForHourDialogLandscape: DateForHourDialogLandscape? = null


    /**
     * One TaskOnlineInspectionDetailVideoFragment per entry of deviceList, at the same index.
     */
    private val fragments = ArrayList<Fragment>()
    private val deviceList = ArrayList<VideoDeviceBean>()
    /**
     * Date strip of 30 days rebuilt by setDateBeans.
     */
    private val dateBeans = ArrayList<DateBean>()
    /**
     * Created in initHandler; PlayHistory uses it with !!, so it must exist before the fragment
     * reports a time change.
     */
    private var mHandler: Handler? = null


    /**
     * Groups as shown. Each group is a new object whose items list is the filtered view of the
     * matching original group. filterType swaps that list, but the Item objects inside are shared
     * with originalTabListData.
     */
    private var tabListData = ArrayList<TaskOnlineInspectionTableBean.Group>()
    /**
     * Groups as loaded, never filtered. Red dots, score totals, the filter counts, saveCache and
     * commit all read this list.
     */
    private var originalTabListData = ArrayList<TaskOnlineInspectionTableBean.Group>()
    private var isFirstInitBottom = true
    /**
     * count of the selected item, passed to the input dialogs as their hint.
     */
    private var hintCount = 0


    private var isOnline = false
    /**
     * isQualified, isUnqualified and isInputUnqualified are set by the input dialogs when a number
     * is confirmed. getItemScore and getItemUnqualifiedScore read them to decide which cached
     * score to publish.
     */
    private var isQualified = false
    private var isUnqualified = false
    private var isInputUnqualified = false

    private var currentTime: Long = 0

    /**
     * Created in initData with this activity as its listener and stopped in stopHourMeter and
     * onDestroy.
     */
    private var hourMeter: HourMeter? = null

    private var deductionPointDialog: InputNumberDialog? = null
    private var deductionPointUnqualifiedDialog: InputNumberDialog? = null
    private var inputNumberDialog: InputNumberDialog? = null
    private var inputUnqualifiedDialog: InputUnqualifiedNumberDialog? = null
    private var remarkDialog: TaskOnlineInspectionCheckItemRemarkDialog? = null
    /**
     * Time of the last call to isFastClick, used to drop taps closer than MINIMUM_INTERVAL_TIME
     * (500 ms).
     */
    private var lastClickTime: Long = 0
    private val MINIMUM_INTERVAL_TIME = 500
    private var isVideo = false
    /**
     * 是否正在录制
     */
    var isRecording = false
    /**
     * PlayHistory sets it to true and the live button sets it to false. The top date label is
     * shown only when it and isLoadSuccess are both true.
     */
    var isPlayback = false // 是否回放
    private var recordingDialog: CommonDialog? = null

    /**
     * Start of the last playback request in milliseconds, as computed in PlayHistory.
     */
    private var playbackStartTime: Long = 0

    /**
     * Set through startHourMeter; gates the top date label together with isPlayback.
     */
    var isLoadSuccess = false
    /**
     * Marks that a qualified score was typed in. When an item is switched to qualified, the label
     * shows the number instead of the qualified text if this is true; it is reset after that
     * switch.
     */
    private var isConfirm = false

    /**
     * Registered while the activity is being constructed, as the Activity Result API needs before
     * STARTED. The device picker result goes to handleDeviceSelectResult.
     */
    private val startActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleDeviceSelectResult(it)
        }

    /**
     * System UI flags captured once by saveSystemUI; -1 means not captured yet, and setSystemUI
     * does nothing until then.
     */
    private var mSystemUiVisibility = -1

    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    /**
     * Order matters: initData reads the Intent, registers listeners and starts the requests,
     * initDate builds the date strip, initListener wires the clicks, initHandler creates mHandler,
     * and the bottom sheet is sized last.
     */
    override fun init(bundle: Bundle?) {
        initData()
        initDate(0L)
        initListener()
        initHandler()
        initBottomSheetBehavior()

    }

    /**
     * Captures the decor view's system UI flags on the first start so the portrait layout can
     * restore them after landscape.
     */
    override fun onStart() {
        super.onStart()
        saveSystemUI()
    }

    /**
     * Attaches the player callbacks to one fragment. Most callbacks act on whatever fragment is
     * current through getTaskOnlineVideoFragment; the date picker's result goes to the fragment
     * passed in here.
     */
    private fun initP2PVideo(videoFragment: TaskOnlineInspectionDetailVideoFragment?) {
        videoFragment?.setEventListener(object : PortraitNormalTimeRuleVideoPlayer.onEventListener {

            override fun onTimeChanging(SystemTime: Long) {
            }

            // A settled position on the time rule starts playback at that second; a null
            // recordTime means no recording covers it.
            override fun onTimeChanged(SystemTime: Long, recordTime: PortraitNormalTimeRuleVideoPlayer.RecordTime?) {
                PlayHistory(SystemTime, recordTime)
            }

            // Reloads the recording list for the fragment's own date and keeps selectDateTime in
            // step with it.
            override fun onRefreshRecordedTime() {
                val videoFragment = getTaskOnlineVideoFragment()
                if (videoFragment != null) {
                    selectDateTime = videoFragment.selectDate
                    videoFragment.getVideoList(selectDateTime)
                }
            }

            // Hides the fragment's live-return view, leaves playback mode and queues a live
            // restart.
            override fun onLiveClick() {
                val videoFragment = getTaskOnlineVideoFragment()
                if (videoFragment != null) {
                    videoFragment.setLiveViewVisibility(false)
                }
                isPlayback = false
                initToAlive()
            }

            // The two counts passed to the calendar are swapped between portrait (2, 1) and
            // landscape (1, 2).
            override fun onDateClick(type: Int) {
                val firstCount: Int
                val secondCount: Int
                if (type == PortraitNormalTimeRuleVideoPlayer.Portrait) {
                    firstCount = 2
                    secondCount = 1
                } else {
                    firstCount = 1
                    secondCount = 2
                }

                val fragment = getTaskOnlineVideoFragment()
                // Days that have recordings, handed to the calendar through the lists argument.
                val lists = fragment?.playbackDaysBean;
                if (fragment != null) {
                    // Starts the calendar on the fragment's selected day, if there is a fragment.
                    dataSelectCalendar.timeInMillis = fragment.selectDate
                }
                // Opens the calendar with the current selection and now as its upper bound.
                // Picking a day stores its midnight in selectDateTime and reloads that fragment's
                // recordings; closing the calendar clears whaleCalendar.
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

            // Hides the fragment's time cover and opens the hour dialog that matches the player's
            // orientation, with validators from the PortraitHour and LandscapeHour classes.
            override fun onTimeClick(type: Int) {
                val videoFragment = getTaskOnlineVideoFragment()
                videoFragment?.hideTimeCover()
                if (type == PortraitNormalTimeRuleVideoPlayer.Portrait) {
                    showDateForHourDialog(3, getString(R.string.select_history_time),
                        PortraitHourSelectListener(this@TaskOnlineInspectionDetailActivity, videoFragment), PortraitHourValidator(this@TaskOnlineInspectionDetailActivity))
                } else {
                    showDateForHourDialogLandscape(3, getString(R.string.select_history_time),
                        LandscapeHourSelectListener(this@TaskOnlineInspectionDetailActivity, videoFragment), LandscapeHourValidator(this@TaskOnlineInspectionDetailActivity))
                }
            }
        })

    }

    /**
     * Turns a second-of-day from the time rule into an absolute playback request. Any pending
     * START_HISTORY_PLAY is removed first, so of several changes within 100 ms only the last one
     * reaches the fragment.
     */
    private fun PlayHistory(time: Long, recordTime: PortraitNormalTimeRuleVideoPlayer.RecordTime?) {
        val videoFragment = getTaskOnlineVideoFragment()
        videoFragment?.hideTimeCover()
        videoFragment?.setLiveViewVisibility(true)
        selectSecondTime = time.toInt()
        XLog.d("selectSecondTime " + selectSecondTime + " " + (recordTime == null))
        if (recordTime == null) {
            showNoDataView()
        } else {
            // For example, selectDateTime at local midnight and time 3600 give midnight plus
            // 3,600,000 ms, which is 01:00 of that day.
            val mPlayTime = selectDateTime + selectSecondTime * 1000L
            playbackStartTime = mPlayTime
            mHandler!!.removeMessages(START_HISTORY_PLAY)
            val obtainMessage = mHandler!!.obtainMessage()
            obtainMessage.what = START_HISTORY_PLAY
            // Packs start ms, end ms (day start plus recordTime.endTime seconds) and the encoding
            // into one string that initHandler splits on ':'.
            obtainMessage.obj = mPlayTime.toString() + ":" + (selectDateTime + recordTime.endTime * 1000L) + ":" + recordTime.videoEncode
            mHandler!!.sendMessageDelayed(obtainMessage, 100)
            isPlayback = true
        }
    }

    private fun showNoDataView() {
        getTaskOnlineVideoFragment()?.showNoDataView()
    }

    /**
     * Replaces any queued live restart with one delayed by 100 ms, then resets the date strip to
     * today.
     */
    internal fun initToAlive() { //返回直播
        if (mHandler != null) {
            mHandler?.removeMessages(START_ALIVE_PLAY)
            mHandler?.sendEmptyMessageDelayed(START_ALIVE_PLAY, 100)
        }
        initDate(System.currentTimeMillis())
    }

    /**
     * Returns null when no fragments exist yet or the index is out of range, because getOrNull is
     * used and the cast is to a nullable type.
     */
    internal fun getTaskOnlineVideoFragment(): TaskOnlineInspectionDetailVideoFragment? {
        return fragments.getOrNull(currentVideoPosition) as TaskOnlineInspectionDetailVideoFragment?
    }

    /**
     * Only records whether the fragment loaded; the top date label checks this flag.
     */
    fun startHourMeter(loadSuccess: Boolean) {
        isLoadSuccess = loadSuccess
    }

    /**
     * Sizes the sheet content to the space left on screen. The bottom allowance is 90dp without a
     * navigation bar, or 76dp plus the bar height with one. For example, at 3x density with a 2400
     * px screen, 80 px status bar and no navigation bar: 2400 - 80 - 270 - 168 = 1882 px.
     */
    private fun initBottomSheetBehavior() {
        val navBarHeight = BarUtils.getNavBarHeight(this)
        val flBottom = if (navBarHeight == 0) {
            resources.getDimensionPixelSize(R.dimen.dp_90)
        } else {
            resources.getDimensionPixelSize(R.dimen.dp_76) + navBarHeight
        }
        // ScreenUtils.getScreenRealHeight includes the system bars, so the status bar and bottom
        // allowance are subtracted explicitly.
        val i = ScreenUtils.getScreenRealHeight(this) - getStatusBarHeight() - flBottom - resources.getDimensionPixelSize(R.dimen.dp_56)
        binding.clContent.layoutParams.height = i
        // The behavior comes from clContent's layout params, so clContent must be a child of a
        // CoordinatorLayout with a bottom sheet behavior.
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
        // Runs after layout, because measuredHeight is 0 before the first measure. The peek height
        // is the screen height minus the top area, the navigation bar and the bottom bar.
        binding.clTop.post {
            val i1 = (ScreenUtils.getScreenRealHeight(this)
                    - binding.clTop.measuredHeight
                    - BarUtils.getNavBarHeight(this)
                    - binding.llBottomLayout.measuredHeight)
            bottomSheetBehavior?.peekHeight = i1
        }

    }

    /**
     * Reads the platform status_bar_height dimension and returns 0 when the resource is not found.
     */
    private fun getStatusBarHeight(): Int {
        var statusBarHeight = 0
        val resourceId: Int = getResources().getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId)
        }
        return statusBarHeight
    }

    /**
     * Stops the meter and hides the top date label while keeping its space.
     */
    fun stopHourMeter() {
        hourMeter?.stop()
        binding.tvTaskTopDate.visibility = View.INVISIBLE
    }

    /**
     * Rebuilds the date strip around the current moment.
     */
    private fun initDate(time: Long) {
        setDateBeans(System.currentTimeMillis())
    }

    /**
     * Builds 30 day entries, each at local midnight, selects today at index 15 and makes today the
     * selected playback day.
     */
    private fun setDateBeans(time: Long) {
        val date = Date(time)
        date.hours = 0
        date.minutes = 0
        date.seconds = 0
        // The Date setters zero the hours, minutes and seconds in the default time zone, and
        // dividing by 1000 then multiplying by 1000 drops the leftover milliseconds. For example
        // 10:30:15.123 becomes 00:00:00.000 of the same day.
        selectDateTime = date.time / 1000L * 1000L
        dateBeans.clear()
        // today and the 15 days before it, oldest first
        for (i in 1 until 17) {
            // Steps back whole days from the original time, then zeroes the clock fields again, so
            // each entry lands on a local midnight.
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
        // Index 15 is today, because 15 earlier days were inserted ahead of it.
        toPos = 15
        dateBeans[15].isSelected = true
        // Asks the current fragment, if any, to load the recordings of the new day.
        getTaskOnlineVideoFragment()?.getVideoList(selectDateTime)
        dataSelectCalendar.time = Date(selectDateTime)
    }


    private fun initData() {
        // Writes portrait into the resources' configuration object directly.
        resources.configuration.orientation = Configuration.ORIENTATION_PORTRAIT
        binding.includeEmpty.llEmpty.background =
            ContextCompat.getDrawable(this, R.color.white)

        // Missing string extras become empty strings, so later checks compare with "" instead of
        // null.
        taskId = intent.getStringExtra("taskId").orEmpty()
        taskName = intent.getStringExtra("taskName").orEmpty()
        shopId = intent.getStringExtra("shopId").orEmpty()
        shopName = intent.getStringExtra("shopName").orEmpty()
        tableId = intent.getLongExtra("tableId", 0)
        isOnline = intent.getBooleanExtra("isOnline", false)
        // Per-user, per-task cache key. For example company "c1", uid "u2" and task "t3" give
        // "c1_u2_t3_online_inspection"; without a taskId the key ends in "__online_inspection".
        cacheKey = "${DataCenter.getInstance().companyID}_${DataCenter.getInstance().uid}_${taskId}_online_inspection"

        val needRead = intent.getBooleanExtra("needRead", false)

        // These upload and delete listeners are added here and removed in onDestroy, so they keep
        // working while the screen is paused. The request-result listeners are tied to onResume
        // and onPause instead.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG_LIST, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_DELETE_IMG, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_PROGRESS, this)
        // Reads the shared table key, which is not per task, so it holds whatever checklist
        // saveCache stored last.
        onlineLocalTableBean = SpUtils.getObject("TASK_ONLINE_INSPECTION_TABLE", TaskOnlineInspectionTableBean::class.java)
        // Online mode asks for the check table; the result arrives as
        // EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_OK.
        if (isOnline) {
            TaskEngine.getInstance().getCheckTableDetail(tableId, shopId)
        }

        binding.titleBar.setTvCenter(taskName)
        // Keeps up to five pages on each side of the current one attached, so nearby video
        // fragments are not destroyed while paging.
        binding.viewPager.offscreenPageLimit = 5
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Keeps currentVideoPosition in step with the pager, then updates the device labels,
            // the arrow buttons, the record mask and the fragment's control layout. deviceList is
            // indexed with the page position, which relies on the two lists being built together.
            override fun onPageSelected(position: Int) {
                currentVideoPosition = position

                // setDeviceInfo also hands the bean to the fragment and restarts live play at
                // today's date.
                setDeviceInfo(deviceList[currentVideoPosition])
                updateSwitchButton()
                taskOnlineHideRecordMask()

                initVideoControlType()

            }

        })

        // Tapping a row other than the highlighted one highlights it and shows its content.
        checkItemAdapter = TaskOnlineInspectionCheckItemListAdapter()
        checkItemAdapter?.setOnItemClickListener { adapter, _, position ->
            if (checkItemAdapter?.index != position) {
                // Takes the item at the same position in the unfiltered group and, if it is in the
                // filtered list, moves the highlight to its filtered index. The assignment below
                // then sets the highlight to the tapped position.
                var _originalItem: Item = originalTabListData[currentTabPosition].items[position]
                tabListData[currentTabPosition].items.forEachIndexed { index, item ->
                    if (item.id == _originalItem.id) {
                        checkItemAdapter?.index = index
                        XLog.d("position===position=new===$position==checkItemAdapter?.index=${checkItemAdapter?.index}")
                    }
                }

                // The tapped row's Item, which is the object shown in the detail pane from now on.
                var item = (adapter as TaskOnlineInspectionCheckItemListAdapter).data[position]
                (adapter as TaskOnlineInspectionCheckItemListAdapter).index = position
                adapter.notifyDataSetChanged()

                setCheckItemContent(item)
            }
        }

        // Deletes an added item of the 其他 group. The delete button only acts when the current tab
        // is named 其他 and has the 其他 id.
        checkItemAdapter?.itemDeleteClickListener(object : TaskOnlineInspectionCheckItemListAdapter.ItemDeleteClickListener {
            override fun itemClickListener(view: ImageView, position: Int) {
                XLog.d("position====${position}==${tabListData[currentTabPosition].name}")
                if (tabListData[currentTabPosition].name == "其他"){
                    if (tabListData[currentTabPosition].id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                        // pos is the adapter position, which matches the index in the filtered
                        // list the adapter was given.
                        val pos = position
                        checkItemAdapter?.let {
                            it.index = 0
                            var item = tabListData[currentTabPosition].items[pos]

                            // Clears the deleted item's grade, id and comment before it is removed
                            // from the lists.
                            item.grade = 2
                            item.id = -1
                            item.comments = ""

                            // The item is removed from the filtered list by index and from the
                            // unfiltered list by object; the latter works because both lists hold
                            // the same Item.
                            tabListData[currentTabPosition].items.removeAt(pos)

                            originalTabListData[currentTabPosition].items.remove(item)

                            // After removal the highlight returns to row 0; an empty list switches
                            // to the empty view, otherwise the first remaining item is shown.
                            it.removeAt(pos)
                            if (it.itemCount == 0) {
                                binding.llItemEmpty.visibility = View.VISIBLE
                                binding.scrollView.visibility = View.GONE
                            } else {
                                binding.llItemEmpty.visibility = View.GONE
                                binding.scrollView.visibility = View.VISIBLE
                                var item = tabListData[currentTabPosition].items[0]
                                setCheckItemContent(item)
                            }
                            // Renumbers the remaining items 其他1..N so addCheckItem, which reads
                            // the number after the prefix of the last name, continues the
                            // sequence. For example, deleting 其他2 of three leaves 其他1 and 其他2.
                            var index = 0
                            originalTabListData[currentTabPosition].items.forEach {
                                index ++
                                it.name = "其他${index}"
                            }
                            it.notifyDataSetChanged()

                            calculateScore()
                            saveCache()
                        }
                    }
                }
            }
        })
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = checkItemAdapter
        binding.list.itemAnimator = null


        // Taps on a file tile open the image browser with delete support, starting at the tapped
        // position and passing device name, sn and url for each tile.
        getCheckItemImgAdapter().setItemClick(object: TaskOnlineInspectionCheckItemImgListAdapter.ItemClickListener{
            override fun onClick(position: Int, bean: DeviceImg) {
                getCheckItemImgAdapter().getDataList().let { dataList ->
                    val captureImageBeans = ArrayList<CaptureBean>()
                    for (captureImage in dataList) {
                        captureImageBeans.add(captureImage.transformToCaptureImageBean())
                    }
                    val devices = ArrayList<TaskDetailResponse.FileImg>()
                    for (captureImage in dataList) {
                        val device = TaskDetailResponse.FileImg()
                        device.device_name = captureImage.device_name
                        device.sn = captureImage.sn
                        device.url = captureImage.file
                        devices.add(device)
                    }
                    TaskOnlineDeviceImageBrowserDeleteActivity.startActivity(
                        this@TaskOnlineInspectionDetailActivity,
                        captureImageBeans,
                        position,
                        devices
                    )
                }
            }

            // Removes a tile, puts the add tile back if it is gone, and copies the grid contents
            // into the current item's check_files. In online mode the item comes from
            // onlineLocalTableBean's groups, otherwise from tabListData.
            override fun onDelete(position: Int) {
                getCheckItemImgAdapter().removeAt(position)
                getCheckItemImgAdapter().let {
                    if (!it.containsAddViewItem()) {
                        it.addData(it.getAddViewItem())
                    }
                }
                checkItemAdapter?.let { itemAdapter ->
                    var list = if (isOnline) onlineLocalTableBean?.groups as ArrayList<Group> else tabListData

                    // Clears the item's file list and refills it from the grid, so the item ends
                    // up holding exactly what the grid shows.
                    list[currentTabPosition].items[itemAdapter.index].check_files?.clear()
                    list[currentTabPosition].items[itemAdapter.index].check_files.addAll(getCheckItemImgAdapter()?.getDataList() ?: arrayListOf())

                    var _tabName = list[currentTabPosition].name
                    getCheckItemImgAdapter().let {
                        // With no files left, an upload-required item that was complete becomes
                        // incomplete, and an item of the 其他 group also has upload_file_ng set back
                        // to 0.
                        if (it.getDataList().isEmpty()){
                            if (list[currentTabPosition].items[itemAdapter.index].isUpload_file() && list[currentTabPosition].items[itemAdapter.index].isCompleted) {
                                list[currentTabPosition].items[itemAdapter.index].isCompleted = false
                                itemAdapter?.notifyDataSetChanged()
                            }
                            if (_tabName.equals("其他")) {
                                if (list[currentTabPosition].id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                                    if (list[currentTabPosition].items[itemAdapter.index].isCompleted) {
                                        list[currentTabPosition].items[itemAdapter.index].upload_file_ng = 0
                                        list[currentTabPosition].items[itemAdapter.index].isCompleted = false
                                        itemAdapter?.notifyDataSetChanged()
                                    }
                                }
                            }
                        }
                    }

                    calculateScore()
                }
                saveCache()

            }

            // The add tile opens the attach-source dialog.
            override fun onAddItemClick() {
                showSelectImg()
            }

        })

        binding.listImg.itemAnimator = null
        // File tiles are laid out four per row.
        binding.listImg.layoutManager = GridLayoutManager(this, 4)
        binding.listImg.adapter = getCheckItemImgAdapter()

        // Switching tabs reapplies the current filter to the new group, highlights row 0, shows
        // the first item and saves.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                var position = binding.tabLayout.selectedTabPosition
                var tvTabTitle = tab?.customView?.findViewById<TextView>(R.id.tv_tab_title)
                var point = tab?.customView?.findViewById<ImageView>(R.id.iv_tab_red)
                tvTabTitle?.setTextColor(ContextCompat.getColor(this@TaskOnlineInspectionDetailActivity, R.color.blue_006BD6))

                // The body runs only when the position really changed, so programmatic reselection
                // of the same tab does not reset the list.
                if (currentTabPosition != position) {
                    currentTabPosition = position
                    filterType()
                    checkItemAdapter?.index = 0
                    checkItemAdapter?.setList(tabListData[position].items)

                    // The red dot is based on the unfiltered group. For example 5 items with 5
                    // complete hide it, 4 complete show it, and an empty group (0 of 0) hides it.
                    var itemSize = originalTabListData[position].items.size

                    var _successCount = 0

                    if (itemSize > 0) {
                        for (i in 0 until itemSize) {
                            if (originalTabListData[position].items[i].completedStatus) {
                                _successCount++
                            }
                        }
                    }

                    if (_successCount == itemSize) {
                        point?.visibility = View.GONE
                    }else {
                        point?.visibility = View.VISIBLE
                    }

                    // With an empty filtered list there is no item to show and nothing is saved.
                    var data = tabListData.getOrNull(position)

                    data?.items?.getOrNull(0).let {
                        it?.let {
                            setCheckItemContent(it)
                            saveCache()
                        }
                    }
                }
                // The 其他 group with id -1 gets the add-item button and no red dot.
                if (tabListData[position].name.equals("其他") && tabListData[position].id == -1L) {
                    point?.visibility = View.GONE
                    binding.linearLayoutAdd.visibility = View.VISIBLE
                }
                else {
                    binding.linearLayoutAdd.visibility = View.GONE

                }

                // An empty filtered list shows the empty view instead of the detail pane.
                if (tabListData[position].items.size == 0){
                    binding.scrollView.visibility = View.GONE
                    binding.llItemEmpty.visibility = View.VISIBLE
                }else {
                    binding.scrollView.visibility = View.VISIBLE
                    binding.llItemEmpty.visibility = View.GONE

                }

            }

            // Recomputes the red dot of the tab being left, since grading may have changed while
            // it was selected.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                XLog.d("onTabUnselected==onTabUnselected")
                var tvTabTitle = tab.customView?.findViewById<TextView>(R.id.tv_tab_title)
                val index = tab.position
                tvTabTitle?.setTextColor(ContextCompat.getColor(this@TaskOnlineInspectionDetailActivity, R.color.black_a_65))
                var point = tab.customView?.findViewById<ImageView>(R.id.iv_tab_red)

                var itemSize = originalTabListData[index].items.size

                var _successCount = 0

                if (itemSize > 0) {
                    for (i in 0 until itemSize) {
                        if (originalTabListData[index].items[i].completedStatus) {
                            _successCount ++
                        }
                    }
                }

                // An incomplete 其他 group with the 其他 id is the one case where the dot stays
                // hidden.
                if (_successCount < itemSize) {
                    if (tabListData[index].name.equals("其他")){
                        if (tabListData[index].id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                            point?.visibility = View.GONE
                            return
                        }
                    }
                    point?.visibility = View.VISIBLE
                }else {
                    point?.visibility = View.GONE
                }

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })


        // The loading dialog is dismissed when the shop result or the task detail result arrives,
        // or when either fails.
        showLoadingDialog()
        // Requests the single shop of this task; the result arrives as EVENT_GET_VIDEO_SHOP_OK
        // with its devices.
        VideoShopEngine.getInstance().getShops(VideoShopRequest().apply {
            limit = -1
            offset = 0
            alive_status = 0
            listOf(shopId).also { shop_id = ArrayList(it) }
        })
        // Online mode records the sign-in time in epoch seconds in MemoryCache under a key holding
        // the table id, and shows the give-up button.
        if (isOnline) {
            val cur = System.currentTimeMillis() / 1000
            MemoryCache.getInstance()["task_offline_sign_inspection_$tableId"] = cur

            binding.tvGiveUp.visibility = View.VISIBLE
        } else {
            binding.tvGiveUp.visibility = View.GONE
        }

        // Task mode signs in, loads the task detail and, if requested, marks the task as read.
        if (taskId != null && taskId != "") {
            TaskEngine.getInstance().taskOnlineInspectionSign(taskId)
            TaskEngine.getInstance().getTaskOnlineInspectionDetail(taskId)
            if (needRead) {
                TaskEngine.getInstance().updateTaskReadStatus(taskId)
            }
        }
        // The meter reports to onTimeChange through this listener.
        hourMeter = HourMeter()
        hourMeter?.addListener(this)

        // Added here and removed in onDestroy. handleUIEvent only finishes the screen when the
        // event names TaskInspectionResultsActivity.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_ACTIVITY_FINISH, this)
    }

    // 检查项列表点击：切换选中项并显示其内容
    private fun onCheckItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val checkItemAdapter = this.checkItemAdapter
        if (checkItemAdapter != null && checkItemAdapter.index != position) {
            checkItemAdapter.index = position
            checkItemAdapter.notifyDataSetChanged()
            setCheckItemContent(checkItemAdapter.data[position])
        }
    }

    /**
     * Reports time on the screen to analytics on each stop, task mode only.
     */
    override fun onStop() {
        super.onStop()

        // actStartTime is inherited from BActivity.
        if (taskId.isNotEmpty()) {
            val map = HashMap<String, Any>()
            val endTime = System.currentTimeMillis()
            val time = endTime - actStartTime
            var seconds = 0
            // Durations of 0-100 ms report 0 seconds, 101-999 ms report 1, and longer ones are
            // rounded up. For example 2,300 ms reports 3.
            if (time in 101..999) {
                seconds = 1
            } else if (time >= 1000) {
                seconds = Math.ceil(time / 1000.0).toInt()
            }

            map["task_id"] = "on_line_inspection_$taskId"
            map["duration"] = seconds

            XLog.d("OnLineInspection=seconds=$seconds")
            XLog.d("OnLineInspection=taskId=$taskId")

            AnalyticsHelper.trackEvent("OnLineInspection", map)
        }


    }

    /**
     * Wires every clickable view to onClick and shows the screenshot and record buttons according
     * to the user's business permissions.
     */
    private fun initListener() {
        binding.tvCommit.setOnClickListener(this)
        binding.llDeviceToggle.setOnClickListener(this)
        binding.tvRemark.setOnClickListener(this)
        binding.llQualified.setOnClickListener(this)
        binding.llFailed.setOnClickListener(this)
        binding.llNotApplicable.setOnClickListener(this)
        binding.tvItemStandardImg.setOnClickListener(this)
        binding.ivPre.setOnClickListener(this)
        binding.ivNext.setOnClickListener(this)
        binding.llTaskBottom.setOnClickListener(this)
        binding.llTaskOnlineTop.setOnClickListener(this)
        binding.tvGiveUp.setOnClickListener(this)
        binding.includeEmpty.llEmpty.setOnClickListener(this)
        binding.linearLayoutAdd.setOnClickListener(this)
        binding.tvScreenshot.setOnClickListener(this)
        binding.tvRecorded.setOnClickListener(this)
        binding.ivFilter.setOnClickListener(this)
        // The record row shows if either permission is held; each button inside it is then shown
        // only for its own permission.
        if (bizPermission.checkOrPermissions(
                BizPermEnum.VIActionScreenshots,
                BizPermEnum.VIActionRecording
            )
        ) {

            binding.clRecord.visibility = View.VISIBLE
            // 截屏/录屏权限
            binding.tvScreenshot.visibility =
                if (bizPermission.checkPermission(BizPermEnum.VIActionScreenshots)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            binding.tvRecorded.visibility =
                if (bizPermission.checkPermission(BizPermEnum.VIActionRecording)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

        } else {
            binding.clRecord.visibility = View.GONE
        }
    }

    /**
     * Dispatches by view id; several grading branches read and change the Item at
     * checkItemAdapter.index in the current tab.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // takePhotoType 0 marks a plain screenshot; the attach-file dialog uses 1 when the
            // shot should go to the check item.
            binding.tvScreenshot.id -> {
                getTaskOnlineVideoFragment()?.let {
                    it.takePhotoType = 0
                    it.screenShot()
                }
            }

            binding.tvRecorded.id -> {
                //点击录屏按钮收起底部面板
                getTaskOnlineVideoFragment()?.let {
                    // recordVideoType 0 with MemoryCache "onCurrentVideoState" 0 marks this as the
                    // plain recording; recordCurrentVideo uses 1 and passes 120 instead of 600.
                    it.recordVideoType = 0
                    MemoryCache.getInstance().set("onCurrentVideoState", 0)
                    it.startVideoRecord(600)
                }
                // Collapses the sheet so the video stays in view while recording.
                bottomSheetBehavior?.let {
                    it.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }

            binding.ivFilter.id -> showCommonListDialog()

            binding.linearLayoutAdd.id -> {
                addCheckItem()
            }

            // Swaps the compact top strip with the device info and bottom area; the next branch
            // swaps them back.
            binding.llTaskBottom.id -> {
                binding.llTaskOnlineTop.visibility = View.VISIBLE
                binding.llDeviceInfo.visibility = View.GONE
                binding.llTaskBottom.visibility = View.GONE
            }

            binding.llTaskOnlineTop.id -> {
                binding.llTaskOnlineTop.visibility = View.GONE
                binding.llDeviceInfo.visibility = View.VISIBLE
                binding.llTaskBottom.visibility = View.VISIBLE
            }

            // commitTaskOnlineInspectionDetail sends the checklist; the button is enabled by
            // calculateScore only when the counted items are complete.
            binding.tvCommit.id -> {
                commitTaskOnlineInspectionDetail()
            }

            binding.tvItemStandardImg.id -> {
                ImgBrowserActivity.startActivity(
                    this@TaskOnlineInspectionDetailActivity,
                    ImgBrowserActivity.imgUrlsToCaptureBeans(standardImgs),
                    0,
                    false
                )
            }

            // Setting currentItem fires onPageSelected, which updates the device info and arrow
            // buttons.
            binding.ivPre.id -> { // 上一个设备
                if (currentVideoPosition > 0) {
                    currentVideoPosition--
                    binding.viewPager.currentItem = currentVideoPosition
                }
            }
            binding.ivNext.id -> { // 下一个设备
                if (currentVideoPosition < fragments.size - 1) {
                    currentVideoPosition++
                    binding.viewPager.currentItem = currentVideoPosition
                }
            }

            // Passes the device list through MemoryCache under
            // "task_online_inspection_device_list_data" and opens the device picker with the
            // current position; taps within 500 ms of the previous one are ignored.
            binding.llDeviceToggle.id -> { // 切换设备
                when {
                    !isFastClick() -> {
                        if (deviceList.isNotEmpty()) {
                            MemoryCache.getInstance()
                                .set("task_online_inspection_device_list_data", deviceList)
                        }
                        if (deviceList.size > 0) {
                            MemoryCache.getInstance().set(
                                "task_online_inspection_device_list_data",
                                deviceList
                            )
                            startActivity.launch(
                                Intent(
                                    this,
                                    TaskOnlineInspectionDeviceActivity::class.java
                                ).apply {
                                    putExtra("position", currentVideoPosition)
                                    putExtra("selectState", 0)
                                }
                            )
                        }
                    }
                }
            }

            // The remark dialog starts from the text already shown in tvRemark.
            binding.tvRemark.id -> { // 备注
                showRemark(binding.tvRemark.text.toString())
            }

            binding.tvGiveUp.id -> giveUpEvaluation() // 放弃评价

            // score_type 1 asks for a qualified count and score_type 2 for a deduction; any other
            // score_type does nothing.
            binding.llQualified.id -> { // 选发合格
                isInputUnqualified = false
                if (selectedItem?.score_type == 1) { // 直接输入合格数量
                    showInputNumberDialog()
                } else if (selectedItem?.score_type == 2) { // 直接输入扣分项
                    showDeductionOfPointsDialog()
                }
            }

            // Same split for the failed grade: a count dialog for score_type 1, a deduction dialog
            // for score_type 2.
            binding.llFailed.id -> { // 选发不合格
                isConfirm = false
                if (selectedItem?.score_type == 1) { // 直接输入不合格数量
                    showInputUnqualifiedDialog()
                } else if (selectedItem?.score_type == 2) { // 直接输入扣分项
                    showDeductionOfPointsUnqualifiedDialog()
                }
            }

            // Not applicable clears the four cached score values and sets grade 3 with score 0.
            binding.llNotApplicable.id -> { // 选发不适用
                isInputUnqualified = false
                isConfirm = false
                MemoryCache.getInstance().set("currentItemUnqualifiedScore", 0)
                MemoryCache.getInstance().set("currentItemScore", 0)
                MemoryCache.getInstance().set(
                    "currentItemDeductionOfPointsUnqualifiedScore",
                    0
                )
                MemoryCache.getInstance().set("currentItemDeductionOfPointsScore", 0)
                checkItemAdapter?.let {

                    val currentTabIndex = this.tabListData[currentTabPosition]
                    val inspectItem = currentTabIndex.items[it.index]

                    // Returns from onClick, so choosing not applicable twice changes nothing and
                    // saves nothing.
                    if (inspectItem.grade == 3) return

                    inspectItem.grade = 3
                    inspectItem.score = 0

                    // 选择不适用后，按是否需上传文件判断item是否已完成
                    setGradeButtonChecked(inspectItem.grade)
                    // An item that needs files is complete only when it has a file whose type is
                    // not the add-tile type "task_add_file_item"; otherwise it is complete at
                    // once.
                    if (inspectItem.isUpload_file) {
                        inspectItem.isCompleted = (inspectItem.check_files?.count {
                            it.file_type != "task_add_file_item"
                        } ?: 0) > 0
                    } else {
                        inspectItem.isCompleted = true
                    }
                    // Writes the same object back into the filtered list, then refreshes the row,
                    // the red dot, the cache and the totals.
                    this.tabListData[currentTabPosition].items[it.index] = inspectItem
                    it.notifyDataSetChanged()
                    updateTabState()
                    saveCache()
                    calculateScore()
                    updateTvUploadImgMust(inspectItem)
                }
            }
        }
    }

    /**
     * Checks a negated typed number against the item's edit_score. false is returned for a null
     * item or an edit_score other than 1-4.
     */
    private fun checkScore(item: TaskOnlineInspectionTableBean.Item?, score: Int, isQualified: Boolean): Boolean {
        if (item == null) return false
        return when (item.edit_score) {
            // edit_score 2: qualified accepts only 0 and failed only exactly count.
            2 -> {
                if (isQualified) {
                    score == 0
                } else {
                    score == item.count
                }
            }

            // edit_score 1: if count is -5, qualified accepts -4 to 0, so typing 3 gives -3 and
            // passes, while typing 5 gives -5 and fails; failed accepts -5 to -1, so typing 0
            // fails.
            1 -> {
                if (isQualified) {
                    item.count + 1 <= score && score < 1
                } else {
                    item.count <= score && score < 0
                }
            }

            // edit_score 3: qualified uses the same range as edit_score 1; failed accepts only
            // exactly count.
            3 -> {
                if (isQualified) {
                    item.count + 1 <= score && score < 1
                } else {
                    item.count == score
                }
            }

            // edit_score 4: qualified accepts only 0; failed uses the range of edit_score 1.
            4 -> {
                if (isQualified) {
                    score == 0
                } else {
                    item.count <= score && score < 0
                }
            }

            else -> {
                false
            }
        }
    }

    /**
     * Failed grade for deduction items. When checkScoreType has already set the score for this
     * edit_score, no dialog opens. Otherwise the item is marked failed with score 0 before the
     * dialog shows, and a typed deduction then replaces that score.
     */
    private fun showDeductionOfPointsUnqualifiedDialog() {
        // Resets the cached failed-deduction score before a new entry.
        if (!checkScoreType(false)) {
            MemoryCache.getInstance()["currentItemDeductionOfPointsUnqualifiedScore"] = 0
            XLog.d("result====" + MemoryCache.getInstance()["currentItemDeductionOfPointsUnqualifiedScore"])
            // Dialog type 3 with the item's edit_score; the hint is the item's count.
            deductionPointUnqualifiedDialog = InputNumberDialog()
            deductionPointUnqualifiedDialog!!.setType(
                3,
                if (selectedItem == null) null else selectedItem!!.edit_score
            )
            if (deductionPointUnqualifiedDialog != null) {
                deductionPointUnqualifiedDialog!!.setContent("", hintCount.toString())
            }
            if (deductionPointUnqualifiedDialog != null) {
                deductionPointUnqualifiedDialog!!.mListener = (object : InputNumberDialog.OnListener {
                    override fun onInputContent(content: String, editText: AppCompatEditText) {
                        var content = content
                        content = editText.text.toString()
                        if (content!!.isNotEmpty()) {
                            val count: Int
                            try {
                                // The typed number is negated before checking and storing. For
                                // example typing 3 checks and stores -3. Non-numeric or
                                // out-of-range Int text raises NumberFormatException and shows the
                                // same toast.
                                if (!checkScore(selectedItem, -content.toInt(), false)) {
                                    ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                                    return
                                }
                                count = -content.toInt()
                            } catch (e: NumberFormatException) {
                                ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                                return
                            }
                            if (checkItemAdapter != null) {
                                val items = tabListData[currentTabPosition]!!.items
                                if (items != null && items.size > 0
                                ) {
                                    // Uses the row highlighted in the adapter, which is also the
                                    // item in the detail pane.
                                    val item = items[checkItemAdapter!!.index]
                                    binding!!.tvFailed.text = count.toString()
                                    item.score = count
                                    if (item.grade != 2) {
                                        item.grade = 2
                                    }
                                    // Completion follows the same file rule as the not-applicable
                                    // branch.
                                    if (item.isUpload_file()) {
                                        item.isCompleted = (item.check_files != null
                                                && item.check_files.count { it.file_type != "task_add_file_item" } > 0)
                                    } else {
                                        item.isCompleted = true
                                    }

                                    // Marks the failed score as typed in, which the label logic
                                    // and getItemUnqualifiedScore read.
                                    isUnqualified = true
                                    isQualified = false
                                    isInputUnqualified = true
                                    binding!!.ivFailed.visibility = View.GONE

                                    checkItemAdapter!!.notifyDataSetChanged() //刷新数据列表
                                    updateTabState()
                                    saveCache() //保存数据
                                    calculateScore() //计算分数
                                }
                            }
                        }
                        // Invalid input returns before this line, so the dialog stays open for
                        // another try.
                        if (deductionPointUnqualifiedDialog != null) {
                            deductionPointUnqualifiedDialog!!.dismissAllowingStateLoss()
                        }
                    }

                    // Refreshes the required-files marker however the dialog closes.
                    override fun onDismiss() {
                        if (checkItemAdapter != null) {
                            val items = tabListData[currentTabPosition]!!.items
                            if (items != null && items.size > 0
                            ) {
                                val item = items[checkItemAdapter!!.index]
                                //控制图片的提交框是否必填
                                updateTvUploadImgMust(item)
                            }
                        }
                    }
                })
            }
            // Marks the current item failed as soon as the dialog opens, so cancelling leaves
            // grade 2 with score 0.
            if (checkItemAdapter != null) {
                var item: TaskOnlineInspectionTableBean.Item? = null
                val group = tabListData.getOrNull(currentTabPosition)
                if (group != null) {
                    item = group.items?.getOrNull(checkItemAdapter!!.index)
                }
                if (item != null) {
                    val edit_score = item.edit_score

                    //不合格
                    if (item.grade != 2) {
                        // Score 0 here is the starting value that a typed deduction later
                        // replaces.
                        item.grade = 2
                        item.score = 0
                        setGradeButtonChecked(item.grade)

                        // 如果不是手动输入的，需要显示“不合格”类型
                        if (!isInputUnqualified && edit_score != 2 && edit_score != 3) {
                            binding!!.tvFailed.visibility = View.VISIBLE
                            binding!!.tvFailed.text = getString(R.string.task_online_inspection_failed)
                            binding!!.ivFailed.visibility = View.VISIBLE
                        }else{
                            binding!!.tvFailed.visibility = View.VISIBLE
                            binding!!.tvFailed.text = item.score.toString()
                            binding!!.ivFailed.visibility = View.GONE
                        }

                        // Clears the typed-in flag so the next failed switch starts with the label
                        // text.
                        isInputUnqualified = false
                        if (item.isUpload_file()) {
                            item.isCompleted = (item.check_files != null
                                    && item.check_files.count { it.file_type != "task_add_file_item" } > 0)
                        } else {
                            item.isCompleted = true
                        }
                        tabListData[currentTabPosition]!!.items[checkItemAdapter!!.index] = item

                        // 刷新数据
                        checkItemAdapter!!.notifyDataSetChanged()
                        updateTabState()

                        //保存数据
                        saveCache()

                        //计算分数
                        calculateScore()
                    }
                }
            }
            // Shown last, after the item has been marked failed.
            if (deductionPointUnqualifiedDialog != null) {
                deductionPointUnqualifiedDialog!!.show(
                    supportFragmentManager,
                    "currentItemDeductionOfPointsUnqualifiedScore"
                )
            }
        }
    }

    // 按扣分类型（edit_score）直接设置分值，已处理时返回true
    private fun checkScoreType(itemGrade: Boolean): Boolean {
        // Decides whether the selected item's edit_score sets the score directly. true means the
        // score is set and no dialog is needed; a null item or an unhandled case returns false.
        val edit_score = if (selectedItem == null) null else selectedItem!!.edit_score
        if (edit_score != null) {
            when (edit_score) {
                // edit_score 2 sets qualified to 0 and failed to count.
                2 -> {
                    if (itemGrade) {
                        setQualifiedCount(0, itemGrade)
                        return true
                    }
                    setQualifiedCount(if (selectedItem == null) 0 else selectedItem!!.count, itemGrade)
                    return true
                }
                // edit_score 3 sets failed to count and leaves qualified to the dialog.
                3 -> {
                    if (itemGrade) {
                        return false
                    }
                    setQualifiedCount(if (selectedItem == null) 0 else selectedItem!!.count, itemGrade)
                    return true
                }
                // edit_score 4 sets qualified to 0 and leaves failed to the dialog.
                4 -> {
                    return if (itemGrade) {
                        setQualifiedCount(0, itemGrade)
                        true
                    } else {
                        false
                    }
                }
                else -> return false
            }
        }
        return false
    }

    /**
     * Applies a fixed score to the highlighted item of the current tab as qualified or failed,
     * then refreshes the row, tabs, cache and totals.
     */
    private fun setQualifiedCount(count: Int, itemGrade: Boolean) {
        if (checkItemAdapter != null) {
            val items = tabListData[currentTabPosition]!!.items
            if (items != null) {
                val item = items[checkItemAdapter!!.index]
                if (item != null) {
                    if (itemGrade) {
                        if (item.grade != 1) {
                            item.grade = 1
                        }
                    } else {
                        if (item.grade != 2) {
                            item.grade = 2
                        }
                    }
                    updateTvUploadImgMust(item) //控制图片的提交框是否必填
                    // setGradeButtonChecked runs before the labels are set, because it resets the
                    // text of the button that was not chosen.
                    setGradeButtonChecked(item.grade)
                    // The qualified label shows the number without its icon; the failed label
                    // shows the number with its icon.
                    if (itemGrade) {
                        binding!!.tvQualified.text = count.toString()
                        binding!!.ivQualified.setVisibility(false)
                    } else {
                        binding!!.tvFailed.text = count.toString()
                        binding!!.ivFailed.setVisibility(true)
                    }
                    // Completion follows the same file rule used by the grade buttons.
                    item.score = count
                    if (item.isUpload_file()) {
                        item.isCompleted = (item.check_files != null
                                && item.check_files.count { it.file_type != "task_add_file_item" } > 0)
                    } else {
                        item.isCompleted = true
                    }
                    // Resets the typed-in flag of the side that was just set.
                    if (itemGrade) {
                        isConfirm = false
                    } else {
                        isInputUnqualified = false
                    }
                    checkItemAdapter!!.notifyDataSetChanged()
                    updateTabState()
                    saveCache()
                    calculateScore()
                }
            }
        }
    }
    /**
     * 修改分数
     */
    private fun showDeductionOfPointsDialog() {
        // Qualified grade for deduction items. When checkScoreType handles it, nothing opens;
        // otherwise the item is marked qualified before the dialog shows, and a typed value then
        // replaces the score.
        if (!checkScoreType(true)) {

            MemoryCache.getInstance().set("currentItemDeductionOfPointsScore", 0)//默认
            XLog.d("result====" + getItemScore())
            // Dialog type 2 with the item's edit_score and count as hint.
            deductionPointDialog =
                InputNumberDialog()
            deductionPointDialog?.setType(2, selectedItem?.edit_score)
            deductionPointDialog?.setContent("", hintCount.toString())
            deductionPointDialog?.mListener = object :
                InputNumberDialog.OnListener {
                override fun onInputContent(content: String, editText: AppCompatEditText) {
                    val num = editText.text.toString()
                    if (num.isNotEmpty()) {
                        try {
                            // Validated the same way as the failed dialog, but on the qualified
                            // side of checkScore.
                            if (!checkScore(selectedItem, -num.toInt(), true)) {
                                ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                                return
                            }
                        } catch (e: NumberFormatException) {
                            ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                            return
                        }

                        // Typing 4 stores -4 as the score.
                        val score = -num.toInt()
                        val adapter = checkItemAdapter
                        if (adapter != null) {
                            if (tabListData.get(currentTabPosition).items != null && tabListData.get(
                                    currentTabPosition
                                ).items.size > 0
                            ) {
                                val item = tabListData.get(currentTabPosition).items[adapter.index]
                                binding?.tvQualified?.text = score.toString()
                                item.score = score
                                if (item.grade != 1) {
                                    item.grade = 1
                                }
                                item.isCompleted = if (item.isUpload_file) {
                                    item.check_files != null && (item.check_files.count { items ->
                                        items.file_type != "task_add_file_item"
                                    } > 0)
                                } else {
                                    true
                                }
                                // Marks the qualified score as typed in.
                                isConfirm = true
                                isQualified = true
                                isUnqualified = false
                                binding?.ivQualified?.visibility = View.GONE
                                adapter.notifyDataSetChanged()
                                updateTabState()
                                saveCache()
                                calculateScore()
                            }

                        }

                    }
                    deductionPointDialog?.dismissAllowingStateLoss()
                }

                // Refreshes the required-files marker when the dialog closes.
                override fun onDismiss() {
                    val adapter = checkItemAdapter
                    if (adapter != null) {
                        if (tabListData.get(currentTabPosition).items != null && tabListData.get(
                                currentTabPosition
                            ).items.size > 0
                        ) {
                            val item = tabListData.get(currentTabPosition).items[adapter.index]
                            updateTvUploadImgMust(item)
                        }
                    }
                }
            }
            // Runs before the dialog is shown and only when the item is not already qualified.
            val adapter = checkItemAdapter
            if (adapter != null) {
                var count = 0
                if (tabListData.get(currentTabPosition).items != null && tabListData.get(
                        currentTabPosition
                    ).items.size > 0
                ) {
                    val item = tabListData.get(currentTabPosition).items[adapter.index]
                    if (item != null) {
                        // This local holds the item's edit_score, not its count.
                        count = item.edit_score

                        if (item.grade != 1) {
                            item.grade = 1
                            setGradeButtonChecked(item.grade)
                            item.isCompleted = if (item.isUpload_file) {
                                item.check_files != null && (item.check_files.count { items ->
                                    items.file_type != "task_add_file_item"
                                } > 0)
                            } else {
                                true
                            }
                            // The pre-set qualified score is the item's count.
                            item.score = item.count

                            // The label shows the number for a typed-in score or edit_score 2 or
                            // 4, and the qualified text with its icon otherwise.
                            if (isConfirm || count == 2 || count == 4){
                                binding?.tvQualified?.visibility = View.VISIBLE
                                binding?.tvQualified?.text = item.score.toString()
                                binding?.ivQualified?.visibility = View.GONE
                            }else{
                                binding?.tvQualified?.visibility = View.VISIBLE
                                binding?.tvQualified?.text = getString(R.string.task_online_inspection_qualified)
                                binding?.ivQualified?.visibility = View.VISIBLE
                            }
                            isConfirm = false
                            tabListData.get(currentTabPosition).items[adapter.index] = item
                            adapter.notifyDataSetChanged()
                            updateTabState()
                            saveCache()
                            calculateScore()
                        }
                    }
                }

            }

            // Shown after the item was pre-marked qualified.
            deductionPointDialog?.show(
                supportFragmentManager,
                "currentItemDeductionOfPointsScore"
            )

        }
    }

    /**
     * 添加检查项
     */
    private fun addCheckItem() {

        // Appends a new numbered item to the 其他 group that has the 其他 id; any other tab is left
        // unchanged.
        val adapter = checkItemAdapter
        // Next number: the last unfiltered item's name with its two-character prefix dropped, plus
        // one. "其他3" gives 4; text that is not a number gives 1.
        var size = 1
        if (adapter != null) {
            if (originalTabListData.get(
                    currentTabPosition
                ).items.size > 0
            ) {
                val last = originalTabListData.get(currentTabPosition).items?.last()
                if (last != null) {
                    val lastSize = last.name?.substring(2)?.toIntOrNull()
                    size = lastSize?.plus(1) ?: 1
                }
            }
            if (tabListData.get(currentTabPosition).name == "其他") {
                val id = TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID
                if (id != null && tabListData.get(currentTabPosition).id == id) {
                    binding?.llItemEmpty?.visibility = View.GONE
                    binding?.scrollView?.visibility = View.VISIBLE
                    // New items have id -1, grade 2, score 0 and no files, so they start
                    // incomplete.
                    val item = TaskOnlineInspectionTableBean().Item()
                    item.id = -1
                    item.score = 0
                    item.grade = 2
                    item.isCompleted = false
                    item.comments = ""
                    item.upload_file_ng = 0
                    item.name = "其他$size"
                    val list = arrayListOf<TaskOnlineInspectionTableBean.Item>(item)
                    // The same Item object goes into both lists, so later edits show in both.
                    tabListData.getOrNull(currentTabPosition)?.items?.addAll(list)
                    originalTabListData.getOrNull(currentTabPosition)?.items?.addAll(list)
                    adapter.setList(tabListData.get(currentTabPosition).items)
                    // The detail pane shows the first item of the list, not the one just added.
                    val item01 =
                        tabListData.get(currentTabPosition).items.get(0)
                    setCheckItemContent(item01)
                    adapter.notifyDataSetChanged()
                    updateTabState()
                    calculateScore()
                    saveCache()
                }
            }
        }
    }

    /**
     * 设置检查结果按钮状态
     */
    private fun setGradeButtonChecked(ItemGrade: Int) {
        // Colors the three grade buttons for grade 1, 2 or 3. Any other grade leaves all three
        // unchecked.
        binding.llQualified.background = ContextCompat.getDrawable(
            this,
            if (ItemGrade == 1) R.drawable.bg_inspection_checked else R.drawable.bg_inspection_uncheck
        )
        binding?.tvQualified?.setTextColor(
            ContextCompat.getColor(
                this,
                if (ItemGrade == 1) R.color.color_34ACB0 else R.color.black_a_45
            )
        )


        // Buttons that are not selected go back to their text and icon. The selected button's text
        // is left for the caller to set.
        if (ItemGrade != 1) {
            binding?.ivQualified?.visibility = View.VISIBLE
            binding?.tvQualified?.text = getString(R.string.task_online_inspection_qualified)
        }

        if (ItemGrade != 2) {
            binding?.ivFailed?.visibility = View.VISIBLE
            binding?.tvFailed?.text = getString(R.string.task_online_inspection_failed)
        }

        binding.llFailed.background = ContextCompat.getDrawable(
            this,
            if (ItemGrade == 2) R.drawable.bg_inspection_checked_2 else R.drawable.bg_inspection_uncheck
        )
        binding?.tvFailed?.setTextColor(
            ContextCompat.getColor(
                this,
                if (ItemGrade == 2) R.color.red_DB3636 else R.color.black_a_45
            )
        )

        binding.llNotApplicable.background = ContextCompat.getDrawable(
            this,
            if (ItemGrade == 3) R.drawable.bg_inspection_checked_3 else R.drawable.bg_inspection_uncheck
        )
        binding?.tvNotApplicable?.setTextColor(
            ContextCompat.getColor(
                this,
                if (ItemGrade == 3) R.color.black_a_65 else R.color.black_a_45
            )
        )
    }


    /**
     * 放弃评价
     */
    private fun giveUpEvaluation() {
        // The dialog is built once and reused on later taps.
        if (recordConfirmDialog == null) {
            recordConfirmDialog = CommonDialog()
            recordConfirmDialog?.setTitle(
                getString(R.string.task_online_give_up_appraisal),
                true,
                true
            )
            recordConfirmDialog?.setContent(getString(R.string.task_online_give_up_content), true)
            recordConfirmDialog?.setLeftText(
                getString(R.string.video_record_dialog_button_1),
                Color.parseColor("#A6000000")
            ) {
                recordConfirmDialog?.dismissAllowingStateLoss()
            }
            recordConfirmDialog?.setRightText(
                getString(R.string.video_record_dialog_button_2),
                Color.parseColor("#006BD6")
            ) {
                // Broadcasts a finish event naming this class before closing this screen.
                XApp.sendEvent(
                    EventConst.EVENT_ACTIVITY_FINISH,
                    "TaskOnlineInspectionDetailActivity"
                )
                finish()
                recordConfirmDialog?.dismissAllowingStateLoss()
            }
        }
        recordConfirmDialog?.show(
            supportFragmentManager,
            "record_confirm"
        )
    }

    private fun showInputUnqualifiedDialog() {
        // Failed grade for count items. The item is marked failed with score 0 before the dialog
        // shows, and the dialog opens only for edit_score 1 or 4.
        MemoryCache.getInstance().set("currentItemScore", 0)
        XLog.d("result====" + getItemUnqualifiedScore())
        // A new dialog instance is created on each call.
        inputUnqualifiedDialog = InputUnqualifiedNumberDialog()
        inputUnqualifiedDialog?.setContent("", hintCount)
        inputUnqualifiedDialog?.mListener = (object : InputUnqualifiedNumberDialog.OnListener {
            override fun onInputContent(content: String, editText: AppCompatEditText) {
                val itemScore = editText.text.toString()
                if (content != "") {
                    // Input longer than four characters is rejected with a toast.
                    if (itemScore.length > 4) {
                        ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                        return
                    } else {
                        val score = itemScore.toInt()
                        checkItemAdapter?.let {
                            val group = tabListData[currentTabPosition]
                            if (group.items == null || group.items.size <= 0) return@let
                            val itemInspectionData = group.items[it.index]
                            val count = itemInspectionData.count
                            // Accepts 0 to count-1. For example with count 5, "3" stores 3 and "5"
                            // is rejected with the range "0-4"; a value below 0 is stored as
                            // count. With count 0 or less the score is left unchanged but the
                            // grade is still set.
                            if (count > 0) {
                                if (score in 0..<count) {
                                    binding.tvFailed.text = score.toString()
                                    itemInspectionData.score = score
                                } else {
                                    if (score >= count) {
                                        ToastUtil.toastMsg(
                                            getString(R.string.task_online_input_info) +
                                                    "0-${count - 1}" +
                                                    getString(R.string.task_toast_score)
                                        )
                                        return
                                    }
                                    binding.tvFailed.text = count.toString()
                                    itemInspectionData.score = count
                                }
                            }
                            // The grade becomes failed whatever the number was.
                            if (itemInspectionData.grade != 2) {
                                itemInspectionData.grade = 2
                            }
                            // Complete when any attached file is not the add tile, or at once if
                            // no files are required.
                            if (itemInspectionData.isUpload_file()) {
                                itemInspectionData.isCompleted =
                                    itemInspectionData.check_files?.any { item -> item.file_type != "task_add_file_item" } == true
                            } else itemInspectionData.isCompleted = true
                            updateTvUploadImgMust(itemInspectionData)
                            isUnqualified = true
                            isQualified = false
                            //手动输入扣分
                            isInputUnqualified = true
                            binding.ivFailed.visibility = View.GONE

                            it.notifyDataSetChanged()
                            updateTabState()
                            saveCache()
                            calculateScore()
                        }
                    }
                }
                // Reached after a valid entry, or when the listener's content argument is empty.
                inputUnqualifiedDialog?.dismissAllowingStateLoss()
            }

            // Refreshes the required-files marker when the dialog closes.
            override fun onDismiss() {
                checkItemAdapter?.let {
                    val group = tabListData[currentTabPosition]
                    if (group.items == null || group.items.size <= 0) return
                    val itemInspectionData = group.items[it.index]
                    updateTvUploadImgMust(itemInspectionData)
                }

            }
        })

        // Holds the item's edit_score, which decides below whether the dialog opens.
        var editScore = 0
        checkItemAdapter?.let {
            val itemsData =
                (tabListData.getOrNull(currentTabPosition))?.items?.getOrNull(it.index)

            if (itemsData != null) {
                val mEditScore = itemsData.edit_score
                // Pre-marks the item failed only when it is not failed already.
                if (itemsData.grade != 2) {
                    itemsData.grade = 2
                    itemsData.score = 0
                    setGradeButtonChecked(itemsData.grade)
                    // The label shows the failed text with its icon, unless the previous failed
                    // score was typed in or edit_score is 2 or 3, in which case it shows the
                    // number.
                    if (!isInputUnqualified && mEditScore != 2 && mEditScore != 3 ) {
                        binding.tvFailed.visibility = View.VISIBLE
                        binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
                        binding.ivFailed.visibility = View.VISIBLE
                    } else {
                        binding.tvFailed.visibility = View.VISIBLE
                        binding.tvFailed.text = itemsData.score.toString()
                        binding.ivFailed.visibility = View.GONE
                    }
                    isInputUnqualified = false
                    if (itemsData.isUpload_file()) {
                        itemsData.isCompleted =
                            itemsData.check_files?.any { item -> item.file_type != "task_add_file_item" } == true
                    } else itemsData.isCompleted = true
                   tabListData[currentTabPosition].items[it.index] = itemsData
                    it.notifyDataSetChanged()
                    updateTabState()
                    saveCache()
                    calculateScore()
                }
                editScore = mEditScore
            }
        }

        // For other edit_score values no dialog opens and only the required-files marker is
        // refreshed.
        if (editScore == 1 || editScore == 4) {
            inputUnqualifiedDialog?.show(this@TaskOnlineInspectionDetailActivity.supportFragmentManager,
                "task_" + "total_score")
        }else {
            checkItemAdapter?.let {
                if (tabListData[currentTabPosition].items == null || tabListData[currentTabPosition].items.size <= 0) return
                val itemInspectionData = tabListData[currentTabPosition].items[it.index]
                updateTvUploadImgMust(itemInspectionData)
            }
        }

    }

    private fun updateTabState() {
        // Recomputes the red dot of the selected tab from the unfiltered items. The 其他 group with
        // the 其他 id never shows it.
        val currentPosition = binding.tabLayout.selectedTabPosition
        // 当前标签下有未完成的检查项时显示红点
        var tab: TabLayout.Tab? = binding.tabLayout.getTabAt(currentPosition)
        val tabView = tab?.customView
        val tvReminder = tabView?.findViewById<ImageView>(R.id.iv_tab_red)
        // Uses originalTabListData, so an active filter does not hide incomplete items from the
        // dot.
        val itemListCheck = originalTabListData[currentPosition].items
        val totalSize = itemListCheck.size
        var completedSize = 0
        if (totalSize > 0) {
            for (index in 0 until totalSize) {
                val completedFlag = itemListCheck[index].getCompletedStatus()
                if (completedFlag){
                    completedSize++
                }
            }
        }
        // For example 3 items with 3 complete hide the dot, and 2 complete show it.
        if (completedSize == totalSize) {
            tvReminder?.visibility = View.GONE
        }else{
            tvReminder?.visibility = View.VISIBLE
        }

        if (tabListData[currentPosition].name == "其他") {
            if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID != null && tabListData[currentPosition].id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                tvReminder?.visibility = View.GONE
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private fun initHandler() {
        // The handler runs on the main looper, so the fragment calls in handleMessage run on the
        // UI thread.
        mHandler = @SuppressLint("HandlerLeak")
        object : Handler(mainLooper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    START_ALIVE_PLAY -> {
                        getTaskOnlineVideoFragment()?.setStartAlivePlayState()
                    }

                    START_HISTORY_PLAY -> {
                        // Splits "start:end:encode" from PlayHistory; text that does not parse
                        // gives 0 for a time.
                        val date = (msg.obj as String).split(":")
                        val startTime = CommonUtil.parseLong(date[0], 0L)
                        val endTime = CommonUtil.parseLong(date[1], 0L)
                        XLog.d("startHistoryPlay startTime " + startTime + "  endTime " + endTime + " " + date[2])
                        getTaskOnlineVideoFragment()?.setHistoryPlayState(startTime, endTime, date[2])
                    }
                }
            }
        }
    }

    /**
     * In portrait, covers the screen with four mask views and locks both pager swiping and sheet
     * dragging; in landscape nothing changes.
     */
    fun taskOnlineShowRecordMask(height: Int, isVerticalScreen: Boolean) {
        if (isVerticalScreen) {
            binding.vMask1.visibility = View.VISIBLE
            binding.vMask2.visibility = View.VISIBLE
            binding.vMask3.visibility = View.VISIBLE
            binding.vMask4.visibility = View.VISIBLE
            binding.viewPager.setViewPagerScrollEnabled(false)
            bottomSheetBehavior?.isDraggable = false
        }


    }

    /**
     * Removes the masks and unlocks swiping and dragging; page changes and device changes call it.
     */
    fun taskOnlineHideRecordMask() {
        binding.vMask1.visibility = View.GONE
        binding.vMask2.visibility = View.GONE
        binding.vMask3.visibility = View.GONE
        binding.vMask4.visibility = View.GONE
        binding.viewPager.setViewPagerScrollEnabled(true)
        bottomSheetBehavior?.isDraggable = true
    }

    // 输入得分
    private fun showInputNumberDialog() {
        // Qualified grade for count items. The item is pre-marked qualified with score = count,
        // and the dialog opens only for edit_score 1 or 3.
        var currentStatus = 0
        var isStatus: Int
        // Resets the cached failed score before a new qualified entry.
        MemoryCache.getInstance().set("currentItemUnqualifiedScore", 0)
        XLog.d("result====" + getItemScore())
        inputNumberDialog = InputNumberDialog()
        inputNumberDialog?.setContent("", hintCount.toString())
        // Validation: no leading zero and at most four digits, then the value is checked against
        // the item's count.
        inputNumberDialog?.mListener = (object : InputNumberDialog.OnListener {
            override fun onInputContent(content: String, editText: AppCompatEditText) {
                var editTextValue = 0
                val s = editText.text.toString()
                if (s != null && content != "") {
                    // Rejecting a leading zero also rejects plain "0", so the zero check below is
                    // never reached from typed text.
                    if (s.startsWith("0")) { //不能以0开头
                        ToastUtil.toastMsg(
                            getString(R.string.task_online_input_correct)
                        )
                        return
                    }
                    if (s.length > 4) { //不能4位数以上
                        ToastUtil.toastMsg(
                            getString(R.string.task_online_input_correct)
                        )
                        return
                    }
                    // Input with non-digit characters would throw here.
                    editTextValue = s.toInt()
                    checkItemAdapter?.let { adapter ->
                        if (tabListData[currentTabPosition].items != null
                            && tabListData[currentTabPosition].items.size > 0
                        ) {
                            tabListData[currentTabPosition].items[adapter.index].let { bean ->
                                val count = bean.count
                                if (count > 0) {
                                    // With count 5: "3" stores 3, "5" stores 5, and "6" is
                                    // rejected with the range "1-5". With count 0 or less the
                                    // score is left unchanged.
                                    if (editTextValue >= 1 && editTextValue < count) {
                                        binding.tvQualified.text = editTextValue.toString()
                                        bean.score = editTextValue
                                    } else if (editTextValue > count || editTextValue == 0) {
                                        ToastUtil.toastMsg(
                                            getString(R.string.task_online_input_info)
                                                    + "1-" + count + getString(
                                                R.string.task_toast_score
                                            )
                                        )
                                        return
                                    } else {
                                        // Reached only when the value equals count.
                                        binding.tvQualified.text = count.toString()
                                        bean.score = count
                                    }
                                }
                                // Grade becomes qualified whatever the number was.
                                if (bean.grade != 1) {
                                    bean.grade = 1
                                }
                                if (bean.isUpload_file) {
                                    bean.isCompleted = bean.check_files != null && bean.check_files.count {
                                        it.file_type != "task_add_file_item"
                                    } > 0
                                } else {
                                    bean.isCompleted = true
                                }
                                // Marks the score as typed in, so the next qualified switch shows
                                // the number.
                                isConfirm = true
                                isQualified = true
                                isUnqualified = false
                                binding.ivQualified.visibility = View.GONE
                                adapter.notifyDataSetChanged()
                                updateTabState()
                                saveCache()
                                calculateScore()
                            }
                        }
                    }
                }
                inputNumberDialog?.dismissAllowingStateLoss()
            }

            override fun onDismiss() {
                checkItemAdapter?.let { adapter ->
                    if (tabListData[currentTabPosition].items != null
                        && tabListData[currentTabPosition].items.size > 0
                    ) {
                        val bean = tabListData[currentTabPosition].items[adapter.index]
                        updateTvUploadImgMust(bean)
                    }
                }
            }
        })

        // Pre-marks the highlighted item qualified before the dialog, only when it is not
        // qualified already.
        checkItemAdapter?.let { adapter ->
            if (tabListData[currentTabPosition].items != null
                && tabListData[currentTabPosition].items.size > 0
            ) {
                // The grade and completion fields are set on the same object the lists share.
                tabListData[currentTabPosition].items[adapter.index]?.let { bean ->
                    isStatus = bean.edit_score
                    if (bean.grade != 1) {
                        bean.grade = 1
                        setGradeButtonChecked(bean.grade)
                        if (bean.isUpload_file) {
                            bean.isCompleted = bean.check_files != null && bean.check_files.count {
                                it.file_type != "task_add_file_item"
                            } > 0
                        } else {
                            bean.isCompleted = true
                        }
                        // The pre-set score is the item's full count.
                        bean.score = bean.count
                        // The qualified text with its icon is shown unless a score was typed in or
                        // edit_score is 2 or 4, in which case the number is shown.
                        if (!isConfirm && isStatus != 2 && isStatus != 4) {
                            binding.tvQualified.visibility = View.VISIBLE
                            binding.tvQualified.text =
                                getString(R.string.task_online_inspection_qualified)
                            binding.ivQualified.visibility = View.VISIBLE
                        } else {
                            binding.tvQualified.visibility = View.VISIBLE
                            binding.tvQualified.text = bean.score.toString()
                            binding.ivQualified.visibility = View.GONE
                        }
                        updateTvUploadImgMust(bean)
                        // Resets the typed-in flag after the label has been chosen.
                        isConfirm = false
                        tabListData[currentTabPosition].items[adapter.index] = bean
                        adapter.notifyDataSetChanged()
                        updateTabState()
                        saveCache()
                        calculateScore()
                    }
                    currentStatus = bean.edit_score
                }
            }
        }
        // For other edit_score values only the required-files marker is refreshed.
        if (currentStatus == 1 || currentStatus == 3) {
            inputNumberDialog?.show(
                this@TaskOnlineInspectionDetailActivity.supportFragmentManager,
                "task__score"
            )
        } else {
            checkItemAdapter?.let { item ->
                if (tabListData[currentTabPosition].items != null && tabListData[currentTabPosition].items.size > 0) {
                    updateTvUploadImgMust(tabListData[currentTabPosition].items[item.index])
                }
            }
        }
    }

    //得分指标(合格的得分)
    private fun getItemScore(): Int {
        // Returns the highlighted item's score when isQualified is set, otherwise 0. As a side
        // effect it publishes the score to MemoryCache under a key chosen by score_type, or 0
        // unless the score was typed in and the item is not failed.
        var inspectionScore = 0
        if (isQualified) {
            if (checkItemAdapter != null && tabListData[currentTabPosition].items != null && tabListData[currentTabPosition].items.size > 0) {
                inspectionScore = tabListData[currentTabPosition].items[checkItemAdapter!!.index].score
                when (tabListData[currentTabPosition].items[checkItemAdapter!!.index].score_type) {
                    1 -> if (!isUnqualified && isConfirm) { //得分项
                        MemoryCache.getInstance()
                            .set("currentItemScore", inspectionScore)
                    } else {
                        MemoryCache.getInstance().set("currentItemScore", 0)
                    }
                    2 -> if (!isUnqualified && isConfirm) { //扣分项
                        MemoryCache.getInstance()
                            .set("currentItemDeductionOfPointsScore", inspectionScore)
                    } else {
                        MemoryCache.getInstance().set("currentItemDeductionOfPointsScore", 0)
                    }

                    else -> {}
                }
            }
        }
        return inspectionScore
    }

    //不合格的得分
    private fun getItemUnqualifiedScore(): Int {
        // Failed-side counterpart of getItemScore: returns the highlighted item's score when
        // isUnqualified is set, and publishes it to MemoryCache only when the failed score was
        // typed in.
        var inspectionScore = 0
        if (isUnqualified) {
            if (checkItemAdapter != null && tabListData[currentTabPosition].items != null && tabListData[currentTabPosition].items.size > 0) {
                inspectionScore = tabListData[currentTabPosition].items[checkItemAdapter!!.index].score
                when (tabListData[currentTabPosition].items[checkItemAdapter!!.index].score_type) {
                    1 -> if (!isQualified && isInputUnqualified) { //得分项
                        MemoryCache.getInstance()
                            .set("currentItemUnqualifiedScore", inspectionScore)
                    } else {
                        MemoryCache.getInstance().set("currentItemUnqualifiedScore", 0)
                    }
                    2 -> if (!isQualified && isInputUnqualified) { //扣分项
                        MemoryCache.getInstance()
                            .set("currentItemDeductionOfPointsUnqualifiedScore", inspectionScore)
                    } else {
                        MemoryCache.getInstance()
                            .set("currentItemDeductionOfPointsUnqualifiedScore", 0)
                    }

                    else -> {}
                }
            }
        }
        return inspectionScore
    }

    //记录当前检查项的视频、图片数量，返回检查项id
    fun getItemFileType(): Long {
        // Returns the highlighted item's id, or 0 when there is no item. It also stores per-item
        // flags in MemoryCache: the video count only when it is exactly 3 and the image count only
        // when it is exactly 7, and 0 otherwise.
        var itemId: Long = 0
        checkItemAdapter?.let { adapter ->
            if (tabListData[currentTabPosition].items != null
                && tabListData[currentTabPosition].items.size > 0
            ) {
                tabListData[currentTabPosition].items[adapter.index]?.let {
                    itemId = it.id
                }
                val checkFiles = tabListData[currentTabPosition].items[adapter.index]?.check_files

                // The counts come from the file grid; check_files only decides whether counting
                // happens. An item with no files gets both flags set to 0.
                if (checkFiles != null && checkFiles.size > 0) {
                    getCheckItemImgAdapter().getDataList().count { it.file_type == "video" }.let {
                        if (it == 3) {
                            MemoryCache.getInstance().set("task_online_video_size_" + itemId, it)
                        } else {
                            MemoryCache.getInstance().set("task_online_video_size_" + itemId, 0)
                        }
                    }
                    getCheckItemImgAdapter().getDataList().count { it.file_type == "image" }.let {
                        if (it == 7) {
                            MemoryCache.getInstance().set("task_online_image_size_" + itemId, it)
                        } else {
                            MemoryCache.getInstance().set("task_online_image_size_" + itemId, 0)
                        }
                    }
                } else {
                    MemoryCache.getInstance().set("task_online_image_size_" + itemId, 0)
                    MemoryCache.getInstance().set("task_online_video_size_" + itemId, 0)
                }
            }
        }
        return itemId
    }


    /**
     * Builds and sends the commit request from the unfiltered groups. The result arrives as
     * EVENT_COMMIT_INSPECTION_CHECK_RESULT_OK or _FAIL.
     */
    private fun commitTaskOnlineInspectionDetail() {
        XLog.d("commitTaskOnlineInspectionDetail==" + onlineLocalTableBean?.groups.toString())
        showLoadingDialog()
        // With no groups, no request is sent.
        val listSize = originalTabListData.size
        val listData: MutableList<TaskOnlineInspectionTableBean.Item> = ArrayList()
        if (listSize > 0) {
            for (i in 0 until listSize) {
                // Incomplete items of the 其他 group with the 其他 id are left out of the commit.
                if (originalTabListData[i].name == "其他") {
                    val id = originalTabListData[i].id
                    if (null != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID && id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID && originalTabListData[i].items != null && originalTabListData[i].items.size > 0) {
                        val itemSize = originalTabListData[i].items.size
                        for (j in 0 until itemSize) {
                            val bean = originalTabListData[i].items[j]
                            if (!bean.completedStatus) {
                                listData.add(bean)
                            }
                        }
                        // The removal is made on originalTabListData and saved by saveCache below,
                        // so those items stay removed even if the commit fails.
                        originalTabListData[i].items.removeAll(listData)
                    }
                }
            }
            // The commit sends taskDetail's checklist, so the groups are copied into it first.
            if (taskDetail != null) {
                if (taskDetail?.checklist != null) {
                    taskDetail?.checklist?.groups = originalTabListData
                }
            }
            saveCache()
            // The request carries calculation 1 and the task id as proc_id.
            TaskEngine.getInstance().commitInspectionCheckResult(
                TaskOnlineInspectionDetailCommitReq().apply {
                    checklist = taskDetail?.checklist
                    checklist.calculation = 1
                    proc_id = taskId
                }
            )
        }
    }

    /**
     * Opens the filter dialog with a count on each row. The dialog is built once, and choosing a
     * row reapplies filterType to the current tab.
     */
    private fun showCommonListDialog() {
        if (commonListDialog == null) {
            commonListDialog = CommonListDialog().apply {
                setTitle(this@TaskOnlineInspectionDetailActivity.getString(R.string.video_shop_filter))
                setCallback(object : CommonListDialog.CallBack {
                    override fun callback(ret: Int) {
                        currentFilterPosition = ret
                        filterType()
                        commonListDialog?.dismissAllowingStateLoss()
                    }

                    override fun onDismiss() {
                    }
                })
            }
        }
        // 检查项合格|不合格 筛选统计
        var all = 0
        var qualified = 0
        var unqualified = 0
        var other = 0
        var noFinish = 0
        // Counts over every group, 其他 included. For example 3 items, one incomplete, one grade 1
        // and one grade 2, give all 3, failed 1, qualified 1, not applicable 0 and unfinished 1.
        originalTabListData.forEach { group ->
            group.items?.forEach {
                all++
                if (!it.isCompleted) {
                    // An incomplete item is counted only as unfinished; return@forEach moves on to
                    // the next item.
                    noFinish++
                    return@forEach
                }
                if (it.grade == 1) {
                    qualified++
                }
                if (it.grade == 2) {
                    unqualified++
                }
                if (it.grade == 3) {
                    other++
                }
            }
        }
        // Row order must match the positions filterType handles: all, failed, qualified, not
        // applicable, unfinished.
        commonListDialog?.setData(
            arrayOf(
                getString(R.string.table_type_all) + " " + all,
                getString(R.string.task_online_inspection_failed) + " " + unqualified,
                getString(R.string.task_online_inspection_qualified) + " " + qualified,
                getString(R.string.task_online_inspection_not_applicable) + " " + other,
                getString(R.string.table_type_undone) + " " + noFinish
            )
        )
        commonListDialog?.setIndex(currentFilterPosition)
        commonListDialog?.show(this@TaskOnlineInspectionDetailActivity.supportFragmentManager, "filter")
    }


    /**
     * Replaces the current tab's filtered item list with a new list taken from the unfiltered
     * group, then highlights row 0 and shows its item or the empty view.
     */
    private fun filterType() {
        when (currentFilterPosition) {
            0 -> {
                // map { it } builds a new list holding the same Item objects, so later grading
                // still reaches the unfiltered group.
                tabListData[currentTabPosition].items = originalTabListData[currentTabPosition].items.map { it }
                checkItemAdapter?.setList(tabListData[currentTabPosition].items)
            }

            1 -> {
                // Failed means complete with grade 2; qualified and not applicable below use
                // grades 1 and 3.
                val filterList = originalTabListData[currentTabPosition].items.filter { it.isCompleted && it.grade == 2 }
                tabListData[currentTabPosition].items = filterList
                checkItemAdapter?.setList(tabListData[currentTabPosition].items)
            }

            2 -> {
                val filterList = originalTabListData[currentTabPosition].items.toList().filter { it.isCompleted && it.grade == 1 }
                tabListData[currentTabPosition].items = filterList
                checkItemAdapter?.setList(tabListData[currentTabPosition].items)
            }

            3 -> {
                val filterList = originalTabListData[currentTabPosition].items.toList().filter { it.isCompleted && it.grade == 3 }
                tabListData[currentTabPosition].items = filterList
                checkItemAdapter?.setList(tabListData[currentTabPosition].items)
            }

            4 -> {
                // 未完成
                val filterList = originalTabListData[currentTabPosition].items.toList().filter { !it.isCompleted }
                tabListData[currentTabPosition].items = filterList
                checkItemAdapter?.setList(tabListData[currentTabPosition].items)
            }
        }
        // Every filter change resets the highlight to row 0.
        checkItemAdapter?.let {
            it.index = 0
            it.itemId = 0

            if (it.itemCount == 0) {
                binding.llItemEmpty.visibility = View.VISIBLE
                binding.scrollView.visibility = View.GONE
            } else {
                binding.llItemEmpty.visibility = View.GONE
                binding.scrollView.visibility = View.VISIBLE
                setCheckItemContent(tabListData[currentTabPosition].items[0])
            }
        }
    }

    /**
     * 设置tab/Item 数据
     */
    private fun setTabAndItemData(listData: List<Group>?) {
        // Loads groups into both lists and rebuilds the tabs; a null list leaves everything
        // unchanged.
        listData?.let { result ->
            tabListData.clear()
            originalTabListData.clear()
            // The unfiltered list keeps the given Group objects themselves.
            originalTabListData.addAll(result)

            // Totals are updated from the new groups before the tabs are built.
            calculateScore()

            // 复制分组及其检查项列表
            val deepCopy = result.map { group ->
                TaskOnlineInspectionTableBean().Group().apply {
                    // Each filtered group is a new Group with copied fields and a new items list
                    // that holds the same Item objects.
                    id = group.id
                    name = group.name
                    score = group.score
                    items = group.items.map { it }
                }
            }
            tabListData.addAll(deepCopy)


            val size = tabListData.size
            // In online mode the image paths write into these groups through onlineLocalTableBean.
            onlineLocalTableBean?.groups = listData

            var tvTitle: TextView?
            var tabRed: ImageView? = null

            // Removing and re-adding tabs fires the tab listener, so the tab lists must be filled
            // before this point.
            binding.tabLayout.removeAllTabs()

            // Each tab gets a title and a red dot that is visible while any item in the group is
            // incomplete; the first tab is colored as selected.
            for (i in 0 until size) {
                val newTab = binding.tabLayout.newTab()
                newTab.setCustomView(R.layout.view_tab_badge_dot)
                tvTitle = newTab.customView?.findViewById(R.id.tv_tab_title)
                tvTitle?.text = tabListData[i].name
                tabRed = newTab.customView?.findViewById(R.id.iv_tab_red)
                if (i != 0) {
                    tvTitle?.setTextColor(ContextCompat.getColor(this, R.color.black_a_65))
                    var completedCount = 0
                    val size = tabListData[i].items.size
                    for (n in 0 until size) {
                        if (tabListData[i].items[n].completedStatus) completedCount++
                    }
                    if (completedCount == tabListData[i].items.size) {
                        tabRed?.visibility = View.GONE
                    } else {
                        tabRed?.visibility = View.VISIBLE
                    }
                } else {
                    tvTitle?.setTextColor(ContextCompat.getColor(this, R.color.blue_006BD6))
                    var completedCount = 0
                    val size = tabListData[0].items.size
                    for (n in 0 until size) {
                        if (tabListData[0].items[n].completedStatus) completedCount++
                    }
                    if (completedCount == tabListData[0].items.size) {
                        tabRed?.visibility = View.GONE
                    } else {
                        tabRed?.visibility = View.VISIBLE
                    }
                }

                // Adding the first tab selects it, which runs onTabSelected.
                binding.tabLayout.addTab(newTab)
                // Returning true consumes the touch, so tabs cannot be switched while
                // isUploadLoadingImg is set.
                newTab.customView?.setOnTouchListener { _, _ -> isUploadLoadingImg }
            }

            //选中其他分组时，隐藏红点
            if (tabListData.isNotEmpty() && tabListData[binding.tabLayout.selectedTabPosition].name == "其他" && tabListData[binding.tabLayout.selectedTabPosition].id == -1L) {
                // tabRed refers to the view of the last tab built, so this and the next check
                // change the last tab's dot.
                tabRed?.visibility = View.GONE
                binding.linearLayoutAdd.visibility = View.VISIBLE
            } else {
                binding.linearLayoutAdd.visibility = View.GONE
            }

            // A trailing 其他 group with the 其他 id gets no red dot.
            if (tabListData.isNotEmpty() && tabListData[tabListData.size - 1].name == "其他") {
                val id = tabListData[tabListData.size - 1].id
                if (id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                    tabRed?.visibility = View.GONE
                }
            }

            // With items in the current group, the filter is reset to all and the first item is
            // shown.
            if (tabListData.size > 0) {
                if (tabListData[currentTabPosition].items.size == 0) {
                    binding.llItemEmpty.visibility = View.VISIBLE
                    binding.scrollView.visibility = View.GONE
                } else {
                    binding.llItemEmpty.visibility = View.GONE
                    binding.scrollView.visibility = View.VISIBLE
                    currentFilterPosition = 0
                    commonListDialog?.setIndex(0)
                    filterType()
                }
            }
            // Runs again after filterType has rebuilt the filtered lists.
            calculateScore()
        }
    }

    /**
     * Request-result events are handled only while the screen is resumed; onPause removes them.
     */
    override fun onResume() {
        super.onResume()

        // EVENT_TASK_ONLINE_INSPECTION_SELECT_IMAGE_GROUP is added here and removed in onDestroy.
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_VIDEO_SHOP_OK, this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_VIDEO_SHOP_FAIL, this)

        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_CAMERA_DEVICES_INFO_OK, this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_CAMERA_DEVICES_INFO_FAIL, this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_OK, this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_FAIL, this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_COMMIT_INSPECTION_CHECK_RESULT_OK, this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_COMMIT_INSPECTION_CHECK_RESULT_FAIL, this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_TASK_EXAMINATION_TIME_CHECK_OK, this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_TASK_EXAMINATION_TIME_CHECK_FAIL, this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_TASK_ONLINE_INSPECTION_SIGN_OK, this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_TASK_ONLINE_INSPECTION_SIGN_FAIL, this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_OK, this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_FAIL, this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_TASK_ONLINE_INSPECTION_DEVICE_SELECT, this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_TASK_ONLINE_INSPECTION_SELECT_IMAGE_GROUP, this)
    }

    override fun onPause() {
        super.onPause()
        // Removes the listeners added in onResume, so request results that arrive while paused are
        // not applied here.
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_GET_VIDEO_SHOP_OK)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_GET_VIDEO_SHOP_FAIL)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_GET_CAMERA_DEVICES_INFO_OK)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_GET_CAMERA_DEVICES_INFO_FAIL)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_OK)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_FAIL)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_COMMIT_INSPECTION_CHECK_RESULT_OK)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_COMMIT_INSPECTION_CHECK_RESULT_FAIL)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_TASK_EXAMINATION_TIME_CHECK_OK)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_TASK_EXAMINATION_TIME_CHECK_FAIL)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_TASK_ONLINE_INSPECTION_SIGN_OK)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_TASK_ONLINE_INSPECTION_SIGN_FAIL)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_OK)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_FAIL)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_TASK_ONLINE_INSPECTION_DEVICE_SELECT)
    }

    /**
     * Removes the listeners added in initData and resets MemoryCache keys that other screens read.
     */
    override fun onDestroy() {
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_ACTIVITY_FINISH)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG_LIST)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_TASK_ONLINE_INSPECTION_SELECT_IMAGE_GROUP)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_DELETE_IMG)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_PROGRESS)
        // The cached score values are reset to 0 so the next screen does not see this item's
        // numbers.
        MemoryCache.getInstance().set("task_online_video_select", 0);
        MemoryCache.getInstance().set("save_table_info", 0);
        hourMeter?.stop()

        MemoryCache.getInstance().set("currentItemUnqualifiedScore", 0)
        MemoryCache.getInstance().set("currentItemScore", 0)

        // 清除本地数据
        MemoryCache.getInstance().set("currentItemDeductionOfPointsScore", 0)
        MemoryCache.getInstance().set("currentItemDeductionOfPointsUnqualifiedScore", 0)

        super.onDestroy()
    }


    /**
     * Reports a tap within 500 ms of the previous call. Each call updates lastClickTime, so taps
     * at 0, 300 and 900 ms give not fast, fast, then not fast.
     */
    private fun isFastClick(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val isFast = currentTimeMillis - lastClickTime < MINIMUM_INTERVAL_TIME
        lastClickTime = currentTimeMillis
        return isFast
    }


    /**
     * Shows the device's name and shop and hands the bean to the current fragment. The caller must
     * already have moved currentVideoPosition to this device.
     */
    private fun setDeviceInfo(bean:VideoDeviceBean){
        binding.tvDeviceName.text = bean.spName + " "
        binding.tvShop.text = bean.shop_name
        binding.tvTaskTopDeviceName.text = bean.spName + " "
        var taskOnlineVideoFragment = getTaskOnlineVideoFragment()
        taskOnlineVideoFragment?.let {
            // With a fragment present, the mask is cleared, the date strip reset to today and live
            // play started.
            it.setDeviceBean(bean)

            taskOnlineHideRecordMask()
            getTaskOnlineVideoFragment()?.let {
                setDateBeans(System.currentTimeMillis())
                it.setStartAlivePlayState()
            }


        }
    }


    /**
     * Forwards to the current fragment, if any.
     */
    private fun initVideoControlType(){
        getTaskOnlineVideoFragment()?.initVideoControlType()
    }



    /**
     * Edits the highlighted item's comment. The dialog is built once with 500; its listener always
     * acts on whichever item is highlighted when it returns.
     */
    private fun showRemark(content: String?){
        if(remarkDialog==null){
            remarkDialog = TaskOnlineInspectionCheckItemRemarkDialog(500)
            remarkDialog?.mListener = (object :TaskOnlineInspectionCheckItemRemarkDialog.OnListener{
                override fun onContent(mContent: String?) {
                    checkItemAdapter?.let {

                        // The comment is written into the shared Item object, so both tab lists
                        // see it.
                        val currentItem = tabListData[currentTabPosition].items[it.index]
                        currentItem.comments = mContent
                        val itemName = currentItem.name
                        // An item named with the 其他 prefix and holding the 其他 id is complete
                        // exactly when it has a remark, with upload_file_ng set to 2, or to 0 when
                        // the remark is empty.
                        if(itemName.startsWith("其他")){
                            val currentItemId = currentItem.id
                            TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID?.let {
                                if(currentItemId == it){
                                    if(TextUtils.isEmpty(mContent)){
                                        currentItem.isCompleted = false
                                        currentItem.upload_file_ng = 0
                                    }else{
                                        currentItem.isCompleted = true
                                        currentItem.upload_file_ng = 2
                                    }
                                }
                            }

                        }
                        // Shows the remark length over 100.
                        binding.tvRemarkCount.text = "${mContent.orEmpty().length}/100"
                        tabListData[currentTabPosition].items[it.index] = currentItem
                        it.notifyDataSetChanged()
                        updateTabState()
                        calculateScore()
                        saveCache()
                    }
                    binding.tvRemark.text = mContent
                    remarkDialog?.dismissAllowingStateLoss()
                }
            })
        }
        // The text passed in preloads the dialog each time it opens.
        remarkDialog?.setContent(content.orEmpty())
        remarkDialog?.show(supportFragmentManager,"task_check_item_remark")
    }

    /**
     * Opens the attach-source dialog for the highlighted item. getItemFileType runs first so the
     * MemoryCache file-count flags are up to date.
     */
    private fun showSelectImg(){
        var itemId = getItemFileType()
        XLog.d("showSelectImg==showSelectImg=="+itemId)
        // The dialog and its callbacks are built once; only the item id is updated on each call.
        if(selectImgDialog==null){
            selectImgDialog = TaskOnlineInspectionSelectImgDialog().apply {
                setCallback(object :TaskOnlineInspectionSelectImgDialog.CallBack{
                override fun onImgNow() {
                    var imgSize = 0
                    for (image in checkItemImgAdapter.getDataList()) {
                        if(image.file_type=="image"){
                            imgSize++
                        }
                    }
                    // Image slots left out of 7. With 7 images already attached, a toast is shown
                    // and no screenshot is taken.
                    val imgLimit = 7 - imgSize
                    if(imgLimit==0){
                        ToastUtil.toastMsg(getString(R.string.task_inspection_device_img_add_limit))
                        return
                    }
                    selectImgDialog?.dismissAllowingStateLoss()

                    // takePhotoType 1 marks the screenshot as meant for the check item.
                    getTaskOnlineVideoFragment()?.let {
                        it.takePhotoType = 1
                        it.screenShot()
                    }
                }

                // Opens the device image page with the shop, current device position and remaining
                // image slots; nothing opens without a current device.
                override fun onImgAll() {
                    deviceList.getOrNull(currentVideoPosition)?.let {
                        var imgSize = 0
                        for (image in checkItemImgAdapter.getDataList()) {
                            if(image.file_type=="image"){
                                imgSize++
                            }
                        }
                        // For example 5 images attached leave 2 slots.
                        val imgLimit = 7 - imgSize
                        if(imgLimit<=0){
                            ToastUtil.toastMsg(getString(R.string.task_inspection_device_img_add_limit))
                            return
                        }

                        // requireActivity is called on the dialog, which runs inside this
                        // activity.
                        TaskOnlineInspectionDeviceImgActivity.startActivity(requireActivity(),shopId,currentVideoPosition,imgLimit)
                    }
                    selectImgDialog?.dismissAllowingStateLoss()
                }

                // Records from the current device; recordCurrentVideo collapses the sheet.
                override fun onCurrentVideo() {
                    recordCurrentVideo()
                    selectImgDialog?.dismissAllowingStateLoss()
                }

                // Opens the all-video page with the remaining video and image slots. For example 1
                // video and 6 images give 3-1 = 2 and 7-6 = 1.
                override fun onAllRecordVideo() {
                    var videoSize = 0
                    for (image in checkItemImgAdapter.getDataList()) {
                        if(image.file_type=="video"){
                            videoSize++
                        }
                    }
                    var imgSize = 0
                    for (image in checkItemImgAdapter.getDataList()) {
                        if(image.file_type=="image"){
                            imgSize++
                        }
                    }
                    // Saves the current device to SpUtils under "deviceInfo" before opening the
                    // page.
                    deviceList[currentVideoPosition].let {
                        SpUtils.saveObject("deviceInfo", it)
                        if(deviceList.isNotEmpty()){
                            MemoryCache.getInstance().set("task_online_inspection_device_list_data", deviceList)
                            TaskOnlineInspectionAllVideoActivity.startActivity(this@TaskOnlineInspectionDetailActivity,deviceList[currentVideoPosition],3-videoSize,7-imgSize,shopId,deviceList)
                        }
                    }
                    selectImgDialog?.dismissAllowingStateLoss()

                }

                // Local photos require a free image slot, then storage permission, then the
                // picker.
                override fun onLocalPhotos() {
                    var imgSize = 0
                    for (image in checkItemImgAdapter.getDataList()) {
                        if(image.file_type=="image"){
                            imgSize++
                        }
                    }
                    if(7 - imgSize == 0){
                        ToastUtil.toastMsg(getString(R.string.task_inspection_device_img_add_limit))
                        return
                    }
                    requestPermissionsAndChoosePhotos()
                    selectImgDialog?.dismissAllowingStateLoss()
                }

                override fun onDismiss() {
                    selectImgDialog?.dismissAllowingStateLoss()
                }
                })
            }
        }
        // Updates the item id before each show.
        selectImgDialog?.setItemId(itemId)
        selectImgDialog?.show(supportFragmentManager,"task_select_img")

    }


    /**
     * Starts a recording meant for the highlighted item from the current device.
     */
    private fun recordCurrentVideo(){
        var videoSize = 0
        for (image in checkItemImgAdapter.getDataList()) {
            if(image.file_type=="video"){
                videoSize++
            }
        }
        deviceList[currentVideoPosition].let {
            // Saves the current device to SpUtils under "currentDeviceInfo".
            SpUtils.saveObject("currentDeviceInfo", it)

            var taskOnlineVideoFragment = getTaskOnlineVideoFragment()
            taskOnlineVideoFragment?.let {
                // recordVideoType 1 and state 1 mark a single-item recording, and 120 is passed
                // instead of the 600 used by the record button.
                it.recordVideoType = 1//1表示单个视频录制
                MemoryCache.getInstance().set("onCurrentVideoState", 1)
                it.startVideoRecord(120)


                // Collapses the sheet so the video stays in view.
                bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
            }

        }
    }


    /**
     * The picker opens only from the granted callback.
     */
    private fun requestPermissionsAndChoosePhotos() {
        Android13Permissions.requestStoragePermissions(this, onGranted = {
            choosePhotos(1)
        })
    }


    /**
     * Opens the Matisse picker for the slots left. type 1 picks images, 2 videos, anything else
     * all media.
     */
    private fun choosePhotos(selectLocalType: Int) {
        // Slots left per media type, counted from the file grid. For example 5 images and 1 video
        // give 2 and 2.
        val imgLimit = 7 - (checkItemImgAdapter?.getDataList()?.count { it.file_type == "image" } ?: 0)
        val videoLimit = 3 - (checkItemImgAdapter?.getDataList()?.count { it.file_type == "video" } ?: 0)

        val selectedMimeTypes: Set<MimeType> = when (selectLocalType) {
            1 -> MimeType.ofImage()
            2 -> MimeType.ofVideo()
            else -> MimeType.ofAll()
        }

        // With both slots free, each type gets its own cap; with one free, only that cap applies;
        // with none, the picker does not open.
        val selectionCreator =
            if (imgLimit > 0 && videoLimit > 0) {
                Matisse.from(this).choose(selectedMimeTypes)
                    .maxSelectablePerMediaType(imgLimit, videoLimit)
            } else if (imgLimit > 0) {
                Matisse.from(this).choose(selectedMimeTypes).maxSelectable(imgLimit)
            } else if (videoLimit > 0) {
                Matisse.from(this).choose(selectedMimeTypes).maxSelectable(videoLimit)
            } else {
                null
            }

        // The result returns to onActivityResult with request code 2, the value passed to
        // forResult.
        selectionCreator?.capture(false)
            ?.captureStrategy(CaptureStrategy(true, "im.whale.isd.fileprovider"))
            ?.showSingleMediaType(true)
            ?.theme(R.style.CustomMatisseTheme)
            ?.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            ?.imageEngine(GlideEngine())
            ?.addFilter(object : Filter() {
                // The filter below applies only to videos.
                override fun constraintTypes() : Set<MimeType> {
                    return MimeType.ofVideo()
                }

                // Rejects videos longer than 120,000 ms, showing the given message.
                override fun filter(context: Context?, item: MatisseItem): IncapableCause? {
                    // videos longer than two minutes are rejected
                    if (item.isVideo && item.duration > 120 * 1000L) {
                        return IncapableCause(getString(R.string.task_offline_select_video))
                    }
                    isVideo=true
                    return null
                }

            })
            ?.showPreview(false)
            ?.forResult(2)
    }



    /**
     * Shows an item in the detail pane: its text, grade buttons, remark and files. It also makes
     * the item the selectedItem that the score dialogs read.
     */
    private fun setCheckItemContent(bean: TaskOnlineInspectionTableBean.Item) {
        this.selectedItem = bean
        // The item's count becomes the hint for the next input dialog.
        hintCount = bean.count
        // Added 其他 items hide the name, scope, content and standard-image link.
        if (bean.name.startsWith("其他") && bean.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
            binding.tvItemName.visibility = View.GONE
            binding.tvLastGradeFail.visibility = View.GONE
            binding.tvItemScope.visibility = View.GONE
            binding.tvItemContent.visibility = View.GONE
            binding.tvItemStandardImg.visibility = View.GONE
        } else {
            showCheckItemText(bean)
        }

        // Grade 0 shows all three buttons unchecked with their default labels.
        when (bean.grade) {
            0 -> {
                binding.llQualified.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvQualified.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))
                binding.llFailed.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvFailed.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))
                binding.llNotApplicable.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvNotApplicable.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))
                binding.tvQualified.text = getString(R.string.task_online_inspection_qualified)
                binding.ivQualified.visibility = View.VISIBLE
                binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
                binding.ivFailed.visibility = View.VISIBLE
            }
            1 -> {
                binding.llQualified.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_checked)
                binding.tvQualified.setTextColor(ContextCompat.getColor(this, R.color.color_34ACB0))
                binding.llFailed.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvFailed.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))
                binding.llNotApplicable.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvNotApplicable.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))
                // A qualified item with a positive score shows the number; a score of 0 or less
                // shows the qualified text.
                if (bean.score > 0) {
                    binding.tvQualified.text = "${bean.score}"
                    binding.tvQualified.visibility = View.VISIBLE
                    binding.ivQualified.visibility = View.GONE
                } else {
                    binding.tvQualified.text = getString(R.string.task_online_inspection_qualified)
                    binding.ivQualified.visibility = View.VISIBLE
                }
                binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
                binding.ivFailed.visibility = View.VISIBLE
                binding.tvFailed.visibility = View.VISIBLE
            }
            2 -> {
                binding.llQualified.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvQualified.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))
                binding.llFailed.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_checked_2)
                binding.tvFailed.setTextColor(ContextCompat.getColor(this, R.color.red_DB3636))
                binding.llNotApplicable.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvNotApplicable.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))

                //失败.
                /**
                 * 如果是其他项, 则特殊处理
                 * */
                if (bean.name.startsWith("其他") && bean.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                    // Added 其他 items show the failed text; other failed items show their score,
                    // which may be negative for deductions.
                    binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
                    binding.ivFailed.visibility = View.VISIBLE
                } else {
                    binding.tvFailed.text = "${bean.score}"
                    binding.tvFailed.visibility = View.VISIBLE
                    binding.ivFailed.visibility = View.GONE
                }
                binding.tvQualified.text = getString(R.string.task_online_inspection_qualified)
                binding.ivQualified.visibility = View.VISIBLE
                binding.tvQualified.visibility = View.VISIBLE

            }
            3 -> {
                binding.llQualified.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvQualified.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))
                binding.llFailed.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_uncheck)
                binding.tvFailed.setTextColor(ContextCompat.getColor(this, R.color.black_a_45))
                binding.llNotApplicable.background = ContextCompat.getDrawable(this, R.drawable.bg_inspection_checked_3)
                binding.tvNotApplicable.setTextColor(ContextCompat.getColor(this, R.color.black_a_65))

                binding.tvQualified.text = getString(R.string.task_online_inspection_qualified)
                binding.ivQualified.visibility = View.VISIBLE
                binding.tvQualified.visibility = View.VISIBLE
                binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
                binding.ivFailed.visibility = View.VISIBLE
                binding.tvFailed.visibility = View.VISIBLE
            }
        }

        //备注
        binding.tvRemark.text = bean.comments ?: ""
        XLog.d("comments==comments" + bean.comments?.length)
        // Shows the remark length over 100, or the note prompt when there is no remark.
        if (!TextUtils.isEmpty(bean.comments)) binding.tvRemarkCount.text = "${bean.comments?.length}" + "/100"
        else binding.tvRemarkCount.text = getString(R.string.task_online_inspection_detail_note)

        // 判断 是否 必传图片
        updateTvUploadImgMust(bean)


        // Copies the files into a new list so adding the add tile does not change the item's
        // check_files.
        val checkItemImgList = ArrayList<TaskOnlineInspectionTableBean.DeviceImg>()
        checkItemImgList.addAll(bean.check_files ?: ArrayList())
        // 图片未满10张时追加添加按钮
        if (checkItemImgList.size < 10) checkItemImgAdapter?.getAddViewItem()?.let { checkItemImgList.add(it) }
        // With 10 or more files no add tile is appended, so nothing more can be added from the
        // grid.
        checkItemImgAdapter?.setList(checkItemImgList)
        //滑动到顶部
        binding.scrollView.scrollTo(0, 0)
    }

    /**
     * 显示 检查项的文本
     * */
    private fun showCheckItemText(bean: TaskOnlineInspectionTableBean.Item) {
        // Shows the name, a marker when the last grading failed, the full count and the scoring
        // rule, and the standard-image link when standard files exist.
        binding.tvItemName.visibility = View.VISIBLE
        binding.tvItemScope.visibility = View.VISIBLE
        binding.tvItemContent.visibility = View.VISIBLE

        //设置标题
        binding.tvItemName.text = "${bean.name}"
        // last_grade_fail toggles the last-failed marker.
        if (bean.last_grade_fail) binding.tvLastGradeFail.visibility = View.VISIBLE
        else binding.tvLastGradeFail.visibility = View.GONE

        //设置总分
        binding.tvItemScope.text = getString(R.string.task_online_inspection_table_item_score_value, "${bean.count}")
        //设置打分细则
        binding.tvItemContent.text = getString(R.string.task_online_inspection_table_item_content, "${bean.desc}")

        //设置打分细则图片
        standardImgs.clear()
        // standardImgs is cleared above and refilled here, so the link always opens the current
        // item's images.
        if (bean.standard_files != null && bean.standard_files.size > 0) {
            binding.tvItemStandardImg.visibility = View.VISIBLE
            standardImgs.addAll(bean.standard_files)
        } else {
            binding.tvItemStandardImg.visibility = View.GONE
        }
    }


    private fun updateTvUploadImgMust(bean: TaskOnlineInspectionTableBean.Item) {
        // The required-files marker follows the item's upload flag.
        if (bean.isUpload_file()) binding.tvUploadImgMust.visibility = View.VISIBLE
        else binding.tvUploadImgMust.visibility = View.GONE
    }


    /**
     * 上/下一个设备 切换 按钮状态
     * */
    private fun updateSwitchButton() {
        // Fewer than two devices hide both arrows; INVISIBLE keeps their space in the layout.
        if (deviceList.size < 2) {
            binding.ivPre.visibility = View.INVISIBLE
            binding.ivNext.visibility = View.INVISIBLE
        } else if (currentVideoPosition == 0) {
            binding.ivPre.visibility = View.INVISIBLE
            binding.ivNext.visibility = View.VISIBLE
        } else if (currentVideoPosition == deviceList.size - 1) {
            binding.ivPre.visibility = View.VISIBLE
            binding.ivNext.visibility = View.INVISIBLE
        } else {
            binding.ivPre.visibility = View.VISIBLE
            binding.ivNext.visibility = View.VISIBLE
        }
    }

    /**
     * Switches between the portrait layout with panels and a full-screen landscape video.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Both orientations reapply the app language to this activity and to the application
        // context.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            MultiLanguages.resetDefaultLanguage(this)
            MultiLanguages.resetDefaultLanguage(XApp.app().applicationContext)
        }
        // Portrait restores the saved system UI flags and shows the title, content and bottom bar.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setSystemUI()
            binding.titleBar.visibility = View.VISIBLE
            binding.clContent.visibility = View.VISIBLE
            binding.llBottomLayout.visibility = View.VISIBLE

            val layoutParams = binding.viewPager.layoutParams as ConstraintLayout.LayoutParams
            // Height 0 with the ratio "h,16:9" sets the height from the width; for example a 1080
            // px width gives about 608 px.
            layoutParams.height = 0
            layoutParams.dimensionRatio = "h,16:9"
            binding.viewPager.layoutParams = layoutParams
            binding.viewPager.setBackgroundColor(resources.getColor(R.color.white, null))
        } else {
            binding.titleBar.visibility = View.GONE
            binding.clContent.visibility = View.GONE
            binding.llBottomLayout.visibility = View.GONE

            val layoutParams = binding.viewPager.layoutParams as ConstraintLayout.LayoutParams
            // -1 is MATCH_PARENT, so in landscape the pager fills the screen with a black
            // background.
            layoutParams.height = -1
            layoutParams.dimensionRatio = null
            binding.viewPager.layoutParams = layoutParams
            binding.viewPager.setBackgroundColor(resources.getColor(R.color.black, null))
        }
        // The fragment re-lays itself out for the new size.
        getTaskOnlineVideoFragment()?.refreshLayout()
    }


    /**
     * Writes the unfiltered groups into taskDetail's checklist and saves it under the per-task key
     * and under the shared table key.
     */
    private fun saveCache() {
        taskDetail?.checklist?.groups = this.originalTabListData
        SpUtils.saveObject(cacheKey, taskDetail?.checklist)
        // The shared key is the one initData reads into onlineLocalTableBean.
        SpUtils.saveObject("TASK_ONLINE_INSPECTION_TABLE", taskDetail?.checklist ?: null)
    }


    /**
     * Only request code 2, the Matisse picker, is handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                if (data != null) {
                    val result: List<String> = Matisse.obtainPathResult(data)
                    // getUploadFileList(10) turns the picked paths into file infos before the
                    // selection page opens.
                    transformFileImage(result.getUploadFileList(10) as ArrayList<TaskOnlineInspectionTableBean.FileInfo>)
                }
            }
        }
    }

    /**
     * @description 此方法用于将文件信息转换成图片并打开图片查看页
     *
     * @param list ArrayList<TaskOnlineInspectionTableBean.FileInfo>  文件信息列表
     *
     * @return Unit? 无

     */
    private fun transformFileImage(list: ArrayList<TaskOnlineInspectionTableBean.FileInfo>) {
        // Every entry is marked "image" whatever file was picked.
        val arrayList: ArrayList<TaskDetailResponse.FileImg> = arrayListOf()
        arrayList.clear()
        if (list.size > 0) {
            list.forEach {
                val fileImg = TaskDetailResponse.FileImg()
                fileImg.url = it.file
                fileImg.file_type = "image"
                arrayList.add(fileImg)
            }
        }

        // An empty list opens nothing.
        if (arrayList.size > 0) {
            TaskInspectionDeviceImgSelectedActivity.startActivity(
                this,
                arrayList,
                0,
                9,
                true
            )

        }
    }


    /**
     * @description 此方法用于将文件上传的信息转化成检查项填写的DeviceImg格式并展示在检查项item
     *
     * @param fileInfo TaskOnlineInspectionTableBean.FileInfo  文件信息
     *
     * @return Unit? 无

     */
    private fun updateAdapterItemImageByFileInfo(fileInfo: TaskOnlineInspectionTableBean.FileInfo) {
        // Wraps an uploaded file as a DeviceImg for the highlighted item; a null type becomes
        // "image".
        val deviceImg = TaskOnlineInspectionTableBean.DeviceImg()
        deviceImg.file = fileInfo.file
        deviceImg.file_type = fileInfo.file_type
        if (deviceImg.file_type == null) {
            deviceImg.file_type = "image"
        }
        updateAdapterItemImage(deviceImg)
    }

    /**
     * @description 此方法用于将上传的图片添加到当前检查项
     *
     * @param deviceImg DeviceImg  文件信息
     *
     * @return Unit? 无

     */
    private fun updateAdapterItemImage(deviceImg: TaskOnlineInspectionTableBean.DeviceImg) {
        // Adds one uploaded file to the highlighted item, redraws the grid, updates completion and
        // saves. The upload flag is cleared at the end, so tabs can be switched again.
        checkItemAdapter?.let {
            val list = arrayListOf<TaskOnlineInspectionTableBean.DeviceImg>()
            list.add(deviceImg)
            //有检查项的情况下且不为空
            val currentList = if (isOnline) {
                // Online groups must be an ArrayList; otherwise the method clears the flag and
                // stops.
                if (onlineLocalTableBean?.groups is ArrayList<*>) {
                    onlineLocalTableBean?.groups as ArrayList<TaskOnlineInspectionTableBean.Group>
                } else {
                    isUploadLoadingImg = false
                    return
                }
            } else {
                tabListData
            }
            //有检查项的情况下且不为空
            val checkFiles =
                currentList.getOrNull(currentTabPosition)?.items?.getOrNull(it.index)?.check_files
                    ?: arrayListOf()
            // When the item is missing, the file goes into a temporary list that is not stored.
            checkFiles.addAll(list)

            currentList.getOrNull(currentTabPosition)?.items?.getOrNull(it.index)?.apply {
                this.check_files = checkFiles
            }

            //更新当前适配器中的数据
            val newList = arrayListOf<DeviceImg>()
            // The grid shows stored files, then uploads in progress, then the add tile while there
            // are fewer than 10 entries.
            newList.addAll(checkFiles)
            newList.addAll(checkItemImgAdapter.getUploadList())
            if (newList.size < 10) {
                newList.add(checkItemImgAdapter.getAddViewItem())
            }
            checkItemImgAdapter.setList(newList)

            //统计图片类型文件数量
            var imageFileCount = 0
            checkFiles.forEach { file ->
                if (file.file_type == "image") {
                    imageFileCount++
                }
            }

            val currentItem = currentList[currentTabPosition].items[it.index]
            // 仅拍照完成验证
            if (currentItem.isUpload_file && currentItem.check_files.size > 0 && currentItem.grade != 0) {
                // An upload-required item with files and a grade becomes complete.
                currentItem.isCompleted = true
            }

            // Any item whose name starts with 其他 becomes complete with upload_file_ng 2 once a
            // file is added.
            if (currentItem.name.startsWith("其他")) {
                currentItem.isCompleted = true
                currentItem.upload_file_ng = 2
            }
            checkItemAdapter?.notifyDataSetChanged()
            calculateScore()
            // 更新Tab标题显示检查完成状态图标
            updateTabState()
            // 更新本地缓存
            saveCache()
        }
        // Runs also when there is no adapter.
        isUploadLoadingImg = false
    }

    /**
     * @description 此方法用于指定位置添加图片
     *
     * @param deviceImg DeviceImg  文件信息
     * @param targetGroup Int  目标分组位置
     * @param targetItem Int  目标检查项位置
     *
     * @return Unit? 无
     */
    private fun updateAdapterItemImagePosition(
        deviceImg: TaskOnlineInspectionTableBean.DeviceImg,
        targetGroup: Int,
        targetItem: Int
    ) {
        //有检查项的情况下且不为空
        val currentList = if (isOnline) {
            // Adds an uploaded file to a given group and item, for uploads that finish after the
            // user moved to another item. The grid is not redrawn.
            if (onlineLocalTableBean?.groups is ArrayList<*>) {
                onlineLocalTableBean?.groups as ArrayList<TaskOnlineInspectionTableBean.Group>
            } else {
                return
            }
        } else {
            tabListData
        }
        //有检查项的情况下且不为空
        val currentItem = currentList.getOrNull(targetGroup)?.items?.getOrNull(targetItem)
            ?: return
        // A missing file list is created before the file is added.
        if (currentItem.check_files == null) {
            currentItem.check_files = arrayListOf()
        }
        currentItem.check_files?.add(deviceImg)

        // Completion, totals, tabs and cache are updated only when the item adapter exists.
        checkItemAdapter?.let {
            // 仅拍照完成验证
            if (currentItem.isUpload_file && currentItem.check_files.size > 0 && currentItem.grade != 0) {
                currentList[targetGroup].items[targetItem].isCompleted = true
            }

            // Unlike updateAdapterItemImage, the 其他 rule here also needs the 其他 id.
            if (currentItem.name.startsWith("其他") && currentItem.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                currentItem.isCompleted = true
                currentItem.upload_file_ng = 2
            }
            calculateScore()
            // 更新Tab标题显示检查完成状态图标
            updateTabState()
            // 更新本地缓存
            saveCache()
        }
        // Clears the upload flag when the item was found.
        isUploadLoadingImg = false
    }

    /**
     * @description 此方法用于更新图片上传的进度和状态
     * 1 上传中状态
     * 2 上传完成如删除已上传进度
     * 3 上传失败如删除上传进度
     *
     * @param deviceImg DeviceImgUpload  文件信息
     *
     * @return Unit? 无
    */
    private fun updateAdapterItemProgress(deviceImg: DeviceImgUpload) {
        // Only progress for the item on screen is shown; events for other items are dropped.
        if (deviceImg.targetGroup != currentTabPosition ||
            (checkItemAdapter == null || deviceImg.targetItem != checkItemAdapter?.index)
        ) {
            return
        }
        //更新当前适配器中的数据
        val oldList = checkItemImgAdapter.getDataList()
        // The new grid starts from the current grid data.
        val newList = arrayListOf<DeviceImg>()
        newList.addAll(oldList)
        // Pending uploads already known for this tab and item.
        val uploadList = checkItemImgAdapter.getUploadList()
            .filter { it.targetGroup == currentTabPosition }.filter {
                checkItemAdapter != null && it.targetItem == checkItemAdapter?.index
            }
        //当前适配器中已存在的上传项
        val uploadOldList = ArrayList<DeviceImg>()
        uploadOldList.addAll(uploadList)
        //更新还是删除
        when (deviceImg.upload_progress) {
            in 0..100 -> {
                //新增的这个没有在旧的里面才接收
                if (!uploadOldList.contains(deviceImg)) {
                    // upload_progress 0-100 adds the entry if it is not already present, so
                    // repeated progress events do not duplicate a tile.
                    uploadOldList.add(deviceImg)
                }
            }
            // 101 (finished) and -1 (failed) remove the entry from the pending uploads.
            101 -> {
                uploadOldList.remove(deviceImg)
            }
            -1 -> {
                uploadOldList.remove(deviceImg)
            }
        }
        newList.addAll(uploadOldList)
        // The add tile goes back while there are fewer than 10 entries.
        if (newList.size < 10) {
            newList.add(checkItemImgAdapter.getAddViewItem())
        }
        checkItemImgAdapter.setList(newList)
    }

    /**
     * @description 此方法用于计算分数与当前状态
     *
     * @return Unit? 无
     */
    private fun calculateScore() {
        // Sums counts and scores over the unfiltered groups and enables commit when the counted
        // items are complete.
        var itemCount = 0
        var completedCount = 0
        var total = 0
        var completedNum = 0
        var scope = 0
        // A group is skipped when it is named 其他 or has the 其他 id.
        originalTabListData.forEach { group ->
            // 忽略“其他”数据
            if (group.name != "其他" && !(group.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID)) {
                itemCount += group.items.size
                total += group.items.size
                group.items.forEach { item ->
                    scope += item.score
                    // completedNum counts every completed item; completedCount skips an item whose
                    // id equals subItemId.
                    if (item.getCompletedStatus()) completedNum++
                    // 不包含subItemId对应的检查项
                    if (item.id != subItemId) {
                        if (item.getCompletedStatus()) completedCount++
                    }
                }
            }
        }

        XLog.d("calculateScore==tabItemCount==" + itemCount + "==count==" + completedCount)

        // For example 2 groups of 3 items with 5 complete leave commit disabled and show 5 of 6.
        // With no counted items, 0 equals 0 and commit is enabled.
        binding.tvCommit.isEnabled = itemCount == completedCount

        // 检查完成数 总检查点
        binding.tvItemCheckCompletedNum.text = completedNum.toString()
        binding.tvItemCheckTotalNum.text = total.toString()
        // 检查得分 总得分
        binding.tvItemCheckScope.text = scope.toString()
        // Shows the checklist's total score; before taskDetail arrives the text is null, which
        // TextView shows as empty.
        binding.tvItemCheckTotalScope.text = taskDetail?.checklist?.total_score?.toString()
    }

    /**
     * @description 此方法会拦截返回键
     *
     * 通过Fragment的onFragmentBackPressed方法先拦截一次
     *
     * @return Unit
     */
    override fun onBackPressed() {
        // The fragment sees the back press first. While recording, or when it reports a landscape
        // back, the screen stays.
        getTaskOnlineVideoFragment()?.let {
            it.onFragmentBackPressed()
            if (isRecording || it.isOnLandscapeBack()) {
                return
            }
        }
        // Playback stops after the default back handling.
        super.onBackPressed()
        getTaskOnlineVideoFragment()?.p2pVideoStopPlay()
    }

    /**
     * @description 此方法用于显示录制提示弹框
     *
     * @return Unit? //返回值为空
     */
    fun showRecordingDialog() {
        // The language is reapplied first so the dialog strings use the app language.
        MultiLanguages.resetDefaultLanguage(this)
        // The dialog is created once and reused.
        if (recordingDialog == null) {
            recordingDialog = CommonDialog()
        }
        recordingDialog?.setTitle(
            getString(R.string.video_record_dialog_title_2),
            true,
            true
        )
        recordingDialog?.setContent(
            getString(R.string.video_record_dialog_content_2),
            true
        )
        recordingDialog?.setSingleButton(
            getString(R.string.video_record_dialog_button_3),
            Color.parseColor("#006BD6")
        ) {
            recordingDialog?.dismissAllowingStateLoss()
        }
        recordingDialog?.show(
            supportFragmentManager,
            "recording"
        )
    }

    /**
     * @description 此选中设备回调
     *
     * @param result ActivityResult  设备数据
     *
     * @return Unit? 无
     */
    private fun handleDeviceSelectResult(result: ActivityResult) {
        // Moves the pager to the device picked in the device list; only RESULT_OK with a "bean"
        // extra is handled.
        if (result.resultCode == Activity.RESULT_OK) {
            // The extra must be a VideoDeviceBean, otherwise the cast throws.
            result.data?.extras?.getSerializable("bean")?.let { serializable ->
                (serializable as VideoDeviceBean).let { bean ->
                    for (index in deviceList.indices) {
                        // Matches by id; with no match the current position is kept.
                        if (deviceList[index].id == bean.id) {
                            currentVideoPosition = index
                            break
                        }
                    }
                    // A real page change runs onPageSelected; updateSwitchButton also covers the
                    // case where the page did not change.
                    binding.viewPager.currentItem = currentVideoPosition
                    updateSwitchButton()
                }
            }
        }
    }

    /**
     * @description 此方法用于设备数据为空的情况
     *
     * @return(Unit?) //返回值为空
     */
    fun showEmpty() {
        // Shows the no-devices view and hides the device and checklist areas.
        binding.includeEmpty.llEmpty.visibility = View.VISIBLE
        binding.includeEmpty.tvEmpty.text = getString(R.string.task_online_inspection_no_devices)
        binding.line2.visibility = View.GONE
        binding.line3.visibility = View.GONE
        binding.llScrollView.visibility = View.GONE
        binding.llContent.visibility = View.GONE
        binding.llBottomLayout.visibility = View.GONE
    }

    /**
     * @description 此方法用于取消设备数据为空的情况
     *
     * @return(Unit?) //返回值为空
     */
    fun dismissEmpty() {
        // Hides only the empty view; the areas showEmpty hid are not shown again here.
        binding.includeEmpty.llEmpty.visibility = View.GONE
    }

    /**
     * @description 计时器时间变化回调
     *@param time [String] 时间
     *@param currentTime [Long] 当前时间
     * @return [Unit] ? //返回值为空
     */
    override fun onTimeChange(time: String?, currentTime: Long) {
        if (selectTime > 0) {
            val dateExtraTime = TimeUtils.getDateandSecondFromSecond(Date(selectTime))
        } else {
            val speedTime = TimeUtils.getDuration(Date().time)
        }
    }

    /**
     * @description 此方法用于显示日期时分秒选择dialog
     * @param style [Int] 弹框样式
     * @param title [String] 标题
     * @param callback [DateForHourDialog.DateSelectListener] 选择回调
     * @param confirm [Function] 选择确定回调
     *
     * @return Unit ? //返回值为空
     */
    private fun showDateForHourDialog(
        style: Int,
        title: String,
        callback: DateForHourDialog.DateSelectListener,
        confirm: (year: Int, month: Int, day: Int) -> Boolean
    ) {
        // The dialog is reused between calls.
        if (dateForHourDialog == null) {
            dateForHourDialog = DateForHourDialog()
        }
        // Starts the dialog at the fragment's date plus its current second of day. For example
        // midnight plus 5,400 s gives 01:30.
        getTaskOnlineVideoFragment()?.let { fragment ->
            val selectCalendar = Calendar.getInstance().also {
                val date = fragment.selectDate
                it.timeInMillis = date + fragment.currentTime * 1000L
            }
            selectHourCalendar.timeInMillis = selectCalendar.timeInMillis
        } ?: kotlin.run {
            // Without a fragment, the previous date is kept and the time set to 00:00:00.
            selectHourCalendar.set(Calendar.HOUR_OF_DAY, 0)
            selectHourCalendar.set(Calendar.MINUTE, 0)
            selectHourCalendar.set(Calendar.SECOND, 0)
        }
        // The reset button is turned off.
        val bundle = Bundle()
        bundle.putBoolean(DateForHourDialog.KEY_IS_SHOW_RESET, false)
        // dayCount -1 and the confirm callback are set before show, as the portrait picker
        // expects.
        dateForHourDialog?.apply {
            arguments = bundle
            setDialogStyle(style)
            setDayCount(-1)
            confirmCallBack = confirm
            setDateSelect(callback)
            setTitle(title)
            setCalendar(selectHourCalendar)
            show(supportFragmentManager, TAG_FRAGMENT)
        }
    }

    private fun showDateForHourDialogLandscape(
        type: Int,
        title: String,
        dateListener: DateForHourDialogLandscape.DateSelectListener,
        fCallBack: Function3<Int, Int, Int, Boolean>
    ) {
        // Landscape counterpart of showDateForHourDialog with the same time source and reset
        // rules.
        if (dateForHourDialogLandscape == null) {
            dateForHourDialogLandscape = DateForHourDialogLandscape()
        }

        // 获取当前日历时间
        val fragment: TaskOnlineInspectionDetailVideoFragment? = getTaskOnlineVideoFragment()
        if (fragment != null) {
            // The same fragment date plus current seconds as the portrait dialog.
            selectHourCalendar.timeInMillis =
                fragment.selectDate + fragment.currentTime * 1000L
        } else {
            selectHourCalendar.set(Calendar.HOUR_OF_DAY, 0)
            selectHourCalendar.set(Calendar.MINUTE, 0)
            selectHourCalendar.set(Calendar.SECOND, 0)
        }

        val bundle = Bundle()
        bundle.putBoolean(DateForHourDialogLandscape.KEY_IS_SHOW_RESET, false)
        dateForHourDialogLandscape?.apply {
            arguments = bundle
            dialogStyle = type
            setDayCount(-1)
            confirmCallBack = fCallBack
            dateSelect = dateListener
            setTitle(title)
            setCalendar(selectHourCalendar)
            show(supportFragmentManager, TAG_FRAGMENT)
        }


    }


    /**
     * 上传视频到云端，主要是进行转码处理&备份
     */
    fun uploadCurrentVideoCloud(videoRecord: VideoRecord) {
        // Uploads a recorded video and tags the upload with the current tab and highlighted item,
        // so the result can land on that item even if the user moves on. Nothing happens without
        // an item adapter.
        val theAdapter = checkItemAdapter ?: return
        val imgUploadData =
            DeviceImgUpload(currentTabPosition, theAdapter.index, videoRecord.mixtureFilePath)
        // VideoUploadCallback receives the upload tag, this activity and the record.
        WOSManager.getInstance().asyncUploadVideoCloudTranscodingBackup(
            "",
            "",
            File(videoRecord.mixtureFilePath),
            VideoUploadCallback(imgUploadData, this, videoRecord)
        )
    }

    private fun saveSystemUI() {
        // Captured once; later starts keep the first value.
        if (mSystemUiVisibility == -1) {
            mSystemUiVisibility = window.decorView.systemUiVisibility
        }
    }

    private fun setSystemUI() {
        // Restores the captured flags only after saveSystemUI has run.
        if (mSystemUiVisibility != -1) {
            OrientationUtils.showNavKey(this, mSystemUiVisibility)
        }
    }

    override fun handleUIEvent(msg: Message) {
        // Applies results from the event controller. Listeners are added in initData and onResume.
        when (msg.what) {
            EventConst.EVENT_GET_VIDEO_SHOP_OK -> {
                // video shop list loaded
                val videoShopList = msg.obj as MutableList<VideoShopBean>
                // Gathers the devices of every returned shop and copies each shop's country,
                // country code and "latitude,longitude" location onto its devices.
                XLog.d("EventConst=EVENT_GET_VIDEO_SHOP_OK")
                val deviceList = ArrayList<VideoDeviceBean>()
                videoShopList.forEach { shop ->
                    val devices = shop.devices
                    deviceList.addAll(devices)
                    devices.forEach {
                        it.country = shop.country
                        it.countryCode = shop.country_code
                        it.location = "${shop.latitude},${shop.longitude}"
                    }
                }
                // Replaces the device list, then rebuilds one fragment per device in the same
                // order.
                this.deviceList.clear()
                this.deviceList.addAll(deviceList)
                if (this.deviceList.size != 0) {
                    dismissEmpty()
                    this.fragments.clear()
                    this.deviceList.forEach { deviceItem ->
                        val videoParams = deviceItem.avp_play_config
                        // Play config fields are set only when the device has a config.
                        videoParams?.shopId = shopId
                        videoParams?.shopName = shopName
                        videoParams?.country = deviceItem.country
                        videoParams?.countryCode = deviceItem.countryCode
                        videoParams?.location = deviceItem.location
                        val newInstance = TaskOnlineInspectionDetailVideoFragment.newInstance()
                        videoParams?.let { params-> newInstance.setData(params) }
                        initP2PVideo(newInstance)
                        // Updates the top date label while the compact top strip is visible. A
                        // zero adjustTime means now; otherwise the time is selectDateTime plus the
                        // second of day that DateUtils derives from currentTime + adjustTime.
                        newInstance.onTimeChangeListener = { currentTime, adjustTime ->
                            if (binding.llTaskOnlineTop.visibility == View.VISIBLE) {
                                val time =
                                    if (adjustTime == 0L) System.currentTimeMillis() else selectDateTime + DateUtils.getTimeInDayInSeconds(
                                        currentTime + adjustTime
                                    ) * 1000

                                // The label shows only when the fragment loaded and playback is
                                // on.
                                if (isLoadSuccess && isPlayback) {
                                    binding.tvTaskTopDate.visibility = View.VISIBLE
                                    binding.tvTaskTopDate.text = getSimpleDateFormat().format(Date(time))
                                } else {
                                    binding.tvTaskTopDate.visibility = View.INVISIBLE
                                }
                            }
                        }
                        this.fragments.add(newInstance)
                    }
                } else {
                    // No devices show the empty view, and no tabs are loaded.
                    this.showEmpty()
                }
                // Tab data waits for devices. Here it comes from onlineLocalTableBean in online
                // mode, or from the per-task cache, and only when neither exists from the server
                // checklist. If the detail has not arrived, a null list leaves the tabs for the
                // detail handler to fill.
                if (this.deviceList.size > 0) {
                    val cache = if (isOnline) onlineLocalTableBean else
                        SpUtils.getObject(cacheKey, TaskOnlineInspectionTableBean::class.java)
                    if (cache == null) {
                        setTabAndItemData(taskDetail?.checklist?.groups)
                    } else {
                        setTabAndItemData(cache.groups)
                    }
                    // A new pager adapter is built over the new fragments.
                    binding.viewPager.adapter =
                        ViewPagerFragmentAdapter(supportFragmentManager, this.fragments)
                    // currentVideoPosition is not reset, so it must still fit the new list.
                    val deviceBean = this.deviceList[currentVideoPosition]
                    setDeviceInfo(deviceBean)
                    updateSwitchButton()
                }
                dismissLoadingDialog()
            }

            EventConst.EVENT_GET_VIDEO_SHOP_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg("${msg.obj}")
            }

            // Stores the task detail and loads the tabs, with the same cache choice as the device
            // handler, only if devices are already known.
            EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_OK -> {
                // task detail loaded
                taskDetail = msg.obj as TaskDetailResponse
                if (deviceList.size > 0) {
                    val cache = if (isOnline) onlineLocalTableBean else
                        SpUtils.getObject(cacheKey, TaskOnlineInspectionTableBean::class.java)
                    if (cache == null) {
                        setTabAndItemData(taskDetail?.checklist?.groups)
                    } else {
                        setTabAndItemData(cache.groups)
                    }
                }
                dismissLoadingDialog()
            }

            EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg("${msg.obj}")
            }

            // Sends the commit with the current unfiltered groups and calculation 1.
            EventConst.EVENT_TASK_EXAMINATION_TIME_CHECK_OK -> {
                // 提交
                taskDetail?.checklist?.groups = originalTabListData
                TaskEngine.getInstance().commitInspectionCheckResult(TaskOnlineInspectionDetailCommitReq().apply {
                    checklist = taskDetail?.checklist
                    checklist.calculation = 1
                    proc_id = taskId
                })
            }

            // Refreshes the task list, closes any open share page, opens a new one for this task,
            // reports success and closes this screen.
            EventConst.EVENT_COMMIT_INSPECTION_CHECK_RESULT_OK -> {
                // commit succeeded
                dismissLoadingDialog()
                XApp.sendEvent(EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA)
                XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskShareActivity")
                TaskShareActivity.startActivity(this@TaskOnlineInspectionDetailActivity, taskId, taskName, true)
                ToastUtil.toastMsg(R.string.task_create_commit_finish)
                if(taskId.isNotEmpty()){
                    InspectionTrackManager.onlineTableSubmitSuccess(taskId)
                }
                finish()
            }

            // For the error payload 82021 the screen shows a long toast, closes the share page,
            // refreshes the list and finishes. Any other failure shows the payload and reports it.
            EventConst.EVENT_COMMIT_INSPECTION_CHECK_RESULT_FAIL -> {
                // commit failed
                dismissLoadingDialog()
                if("${msg.obj}" == "82021"){
                    ToastUtil.toastMsgLong(R.string.task_current_cancelll)
                    XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskShareActivity")
                    XApp.sendEvent(EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA)
                    this.finish()
                    return
                }
                ToastUtil.toastMsg("${msg.obj}")
                InspectionTrackManager.onlineTableSubmitFail(taskId,"${msg.obj}")
            }

            EventConst.EVENT_TASK_EXAMINATION_TIME_CHECK_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg("${msg.obj}")
            }

            EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg("${msg.obj}")
            }

            // Replaces onlineLocalTableBean with the loaded table, saves and recomputes totals
            // without rebuilding the tabs.
            EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_OK -> {
                // 处理本地保存以及缓存中的数据改变
                val obj = msg.obj as TaskOnlineInspectionTableBean
                // Logs the "save_table_info" flag read from MemoryCache.
                XLog.d("saveTableInfoState==" + MemoryCache.getInstance().getInt("save_table_info", 0))
                onlineLocalTableBean = obj
                saveCache()
                calculateScore()
            }

            // An uploaded file arrives either as a bare DeviceImg, which goes to the highlighted
            // item, or as a DeviceImgInfo with a target group and item.
            EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG -> {
                // 上传任务图片
                XLog.d("EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG==")
                dismissLoadingDialog()
                when (msg.obj) {
                    is TaskOnlineInspectionTableBean.DeviceImg -> {
                        val obj = msg.obj as TaskOnlineInspectionTableBean.DeviceImg
                        updateAdapterItemImage(obj)
                    }

                    is DeviceImgInfo -> {
                        // A file without a type is treated as an image.
                        val obj = msg.obj as DeviceImgInfo
                        val sn = obj.deviceImg
                        if (sn.file_type == null) {
                            sn.file_type = "image"
                        }
                        // A target that matches the highlighted item redraws the grid; any other
                        // target only updates the data.
                        if (obj.targetGroup == currentTabPosition && obj.targetItem == checkItemAdapter?.index) {
                            updateAdapterItemImage(sn)
                        } else {
                            updateAdapterItemImagePosition(sn, obj.targetGroup, obj.targetItem)
                        }
                    }
                }
            }

            // Adds a batch of files to the highlighted item and redraws the grid.
            EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG_LIST -> {
                // images picked for the current check item
                dismissLoadingDialog()
                // Flag 1 means the list came from the video page as DeviceImg objects; the flag is
                // reset after use.
                val fromVideoPage = MemoryCache.getInstance().getInt("taskOnlineInspectionVideoActivity", 0)
                var imgList = ArrayList<TaskOnlineInspectionTableBean.DeviceImg>()
                if (fromVideoPage == 1) {
                    imgList.clear()
                    imgList = msg.obj as ArrayList<TaskOnlineInspectionTableBean.DeviceImg>
                    MemoryCache.getInstance().set("taskOnlineInspectionVideoActivity", 0)
                } else {
                    // Otherwise the payload is a FileImg list whose fields are copied into new
                    // DeviceImg objects; a payload of another type adds nothing.
                    val fileList = msg.obj as? ArrayList<TaskDetailResponse.FileImg>
                    imgList.clear()
                    fileList?.forEach { fileImg ->
                        imgList.add(TaskOnlineInspectionTableBean.DeviceImg().apply {
                            sn = fileImg.sn
                            file_type = fileImg.file_type
                            file = fileImg.url
                            device_name = fileImg.device_name
                        })
                    }
                }
                // Online mode writes into onlineLocalTableBean's groups, otherwise into
                // tabListData.
                checkItemAdapter?.let { checkAdapter ->
                    val groups = if (isOnline) {
                        onlineLocalTableBean?.groups as ArrayList<TaskOnlineInspectionTableBean.Group>
                    } else {
                        tabListData
                    }
                    val tabItem = groups?.getOrNull(currentTabPosition)
                    val item = tabItem?.items?.getOrNull(checkAdapter.index)
                    // A missing item gets a temporary list that is not stored.
                    val checkFiles: MutableList<TaskOnlineInspectionTableBean.DeviceImg> = item?.check_files ?: ArrayList()
                    checkFiles.addAll(imgList)
                    item?.check_files = checkFiles
                    val showList = ArrayList<TaskOnlineInspectionTableBean.DeviceImg>()
                    showList.addAll(checkFiles)
                    // keep the add button while fewer than 10 files are attached
                    if (showList.size < 10) {
                        // The add tile is kept while fewer than 10 files are shown.
                        getCheckItemImgAdapter()?.getAddViewItem()?.let { showList.add(it) }
                    }
                    getCheckItemImgAdapter()?.setList(showList)
                    // An upload-required, graded item with files becomes complete.
                    if (item != null && item.isUpload_file && item.check_files != null && item.check_files.size > 0 && item.grade != 0) {
                        item.isCompleted = true
                    }
                    // In the 其他 group with the 其他 id, any files complete the item and set
                    // upload_file_ng to 2.
                    if (tabItem?.name.equals("其他") && tabItem?.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                        if (item != null && item.check_files != null && item.check_files.size > 0) {
                            item.isCompleted = true
                            item.upload_file_ng = 2
                        }
                    }
                    checkItemAdapter?.notifyDataSetChanged()
                    calculateScore()
                    updateTabState()
                    saveCache()
                }
                // Clears the upload flag so tabs can be switched again.
                isUploadLoadingImg = false
            }

            EventConst.EVENT_UPDATE_TASK_STATUS_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg("${msg.obj}")
            }

            EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_PROGRESS -> {
                // 更新进度
                var deviceImgUpload: DeviceImgUpload? = null
                // Payloads of any other type are ignored.
                if (msg.obj is DeviceImgUpload) {
                    deviceImgUpload = msg.obj as DeviceImgUpload
                }
                if (deviceImgUpload != null) {
                    updateAdapterItemProgress(deviceImgUpload)
                }
            }

            EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_DELETE_IMG -> {
                // image removed from the current check item
                val obj = msg.obj as? Int
                // The payload is the grid position to remove; the add tile is restored if it was
                // removed.
                if (obj != null) {
                    val adapter = getCheckItemImgAdapter()
                    adapter?.removeAt(obj)
                    if (adapter != null && !adapter.containsAddViewItem()) {
                        adapter.addData(adapter.getAddViewItem())
                    }
                    // In online mode the item comes from onlineLocalTableBean's groups; without an
                    // ArrayList there the update stops before the totals, though the cache is
                    // still saved.
                    checkItemAdapter?.let { checkAdapter ->
                        val tabItem = if (isOnline) {
                            val groups = (onlineLocalTableBean?.groups as? ArrayList<TaskOnlineInspectionTableBean.Group>) ?: return@let
                            groups[currentTabPosition]
                        } else {
                            tabListData!![currentTabPosition]
                        }
                        // The item's files are replaced by what the grid holds after removal.
                        val item = tabItem.items[checkAdapter.index]
                        (item.check_files ?: ArrayList()).clear()
                        item.check_files.addAll(getCheckItemImgAdapter()!!.getDataList())
                        val tabName = tabItem.name
                        // With no files left, a complete upload-required item becomes incomplete,
                        // and in the 其他 group with the 其他 id upload_file_ng returns to 0.
                        if (getCheckItemImgAdapter()!!.getDataList().isEmpty()) {
                            if (item.isUpload_file && item.isCompleted) {
                                item.isCompleted = false
                                checkAdapter.notifyDataSetChanged()
                            }
                            if (tabName == "其他" && tabItem.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                                if (getCheckItemImgAdapter()!!.getDataList().isEmpty() && item.isCompleted) {
                                    item.upload_file_ng = 0
                                    item.isCompleted = false
                                    checkAdapter.notifyDataSetChanged()
                                }
                            }
                        }
                        calculateScore()
                    }
                    saveCache()
                }
            }

            // Each file of a picked group is added to the highlighted item one at a time through
            // updateAdapterItemImageByFileInfo.
            EventConst.EVENT_TASK_ONLINE_INSPECTION_SELECT_IMAGE_GROUP -> {
                // files uploaded
                val obj = msg.obj as ArrayList<TaskDetailResponse.FileImg>
                if (obj.isNotEmpty()) {
                    obj.forEach { fileImg ->
                        val fileInfo = TaskOnlineInspectionTableBean.FileInfo().apply {
                            file = fileImg.url
                            file_type = fileImg.file_type
                        }
                        updateAdapterItemImageByFileInfo(fileInfo)
                    }
                }
            }

            // Finishes only for the TaskInspectionResultsActivity payload; the event sent by
            // giveUpEvaluation names this class instead.
            EventConst.EVENT_ACTIVITY_FINISH -> {
                if ("${msg.obj}" == "TaskInspectionResultsActivity") {
                    finish()
                }
            }
        }
    }

    fun onCountTime(hour: Int, minutes: Int) = Unit

    /**
     * Returns the grid adapter; the first use creates it through the lazy delegate.
     */
    @JvmName("checkItemImgAdapterOf")
    private fun getCheckItemImgAdapter(): TaskOnlineInspectionCheckItemImgListAdapter {
        return checkItemImgAdapter
    }
}
