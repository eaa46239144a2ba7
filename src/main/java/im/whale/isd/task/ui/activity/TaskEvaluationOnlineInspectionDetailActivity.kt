/*
 * Runs an online inspection screen where a user grades the check items of one or more evaluation
 * tables while watching a shop's camera feeds. Launch extras supply the tables and the shop. The
 * current table's groups come either from a stored record in TaskRecordRepository or from
 * TaskEngine, whose reply arrives as a UI event and is passed to setTabAndItemData.
 * originalTabListData holds every item and is what gets scored and saved, while tabListData holds
 * per-tab lists of the same item objects that filterType narrows. Most grading, remark, image and
 * filter actions change the selected item, then refresh the adapter, updateTabState, saveCache and
 * calculateScore. Camera devices arrive through EVENT_GET_VIDEO_SHOP_OK, each becomes a video
 * fragment in a ViewPager, and live or history playback is started through a main-looper Handler.
 */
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
import im.whale.isd.common.EventConst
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
import im.whale.isd.common.utils.DateUtils
import java.util.ArrayList
import java.util.Date
import android.annotation.SuppressLint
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
import im.whale.isd.common.DataCenter
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.data.TaskRecordRepository
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.videoShop.engine.VideoShopEngine
import im.whale.isd.videoShop.engine.request.VideoShopRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.permissions.BizPermEnum
import im.whale.isd.task.bean.TaskEvaluationTableWithScoreBean
import im.whale.isd.task.widget.TaskCheckTablesActivity
import com.zhihu.matisse.Matisse
import im.whale.isd.db.TaskRecordEntity
import im.whale.isd.db.asEntity
import im.whale.isd.task.ext.getUploadFileList
import androidx.appcompat.widget.AppCompatEditText
import com.tellalor.base.utils.CommonUtil
import com.tellalor.base.utils.ScreenUtils
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.common.utils.BarUtils
import im.whale.isd.common.ext.setVisibility
import com.zhihu.matisse.internal.entity.Item
import im.whale.isd.common.track.AnalyticsHelper
import kotlin.math.ceil
import im.whale.isd.main.adapter.ViewPagerFragmentAdapter
import im.whale.isd.task.bean.DeviceImgInfo
import im.whale.isd.task.bean.DeviceImgUpload
import im.whale.isd.videoShop.bean.VideoShopBean
import android.content.Context
import android.content.pm.ActivityInfo
import android.text.TextUtils
import com.tellalor.base.utils.SpUtils
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.SelectionCreator
import com.zhihu.matisse.filter.Filter
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.internal.entity.IncapableCause
import com.zhihu.matisse.engine.impl.GlideEngine
import im.whale.isd.common.utils.Android13Permissions
import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.db.VideoRecord
import im.whale.isd.videoDevice.utils.OrientationUtils
import im.whale.wos.WOSManager
import java.io.File

/**
 * Every clickable view is routed to onClick and told apart by view id. Bus events are handled in
 * handleUIEvent. Ticks from the HourMeter created in initData arrive in onTimeChange.
 */
class TaskEvaluationOnlineInspectionDetailActivity : BActivity<ActivityTaskEvaluationOnlineInspectionDetailBinding>(),
    View.OnClickListener, UIEventListener, HourMeter.HourMeterListener {


    companion object {

        /**
         * Lives in the companion, so every instance of the activity shares this one formatter. The
         * pattern holds month, day and 24-hour time, with no year.
         */
        val simpleDateFormat = SimpleDateFormat("MM-dd HH:mm:ss")
        /**
         * Static flag that the tab custom views return from their touch listener (see
         * setTabAndItemData). While it is true, touches on the tabs are consumed, so the user
         * cannot switch tabs. The image-update paths below set it back to false.
         */
        var isUploadLoadingImg: Boolean = false


        /**
         * Declared as a private extension inside the companion, so it can reach the activity's
         * private checkItemAdapter. It is attached as the check list's item-click handler in
         * initData.
         */
        private fun TaskEvaluationOnlineInspectionDetailActivity.onCheckItemClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View, position: Int,
        ) {
            // Uses the activity's own adapter rather than the callback parameter, and does nothing
            // if the adapter has not been created yet.
            val adapter = this.checkItemAdapter ?: return
            // Tapping the row that is already selected changes nothing, so the detail panel and
            // its image list are not rebuilt.
            if (adapter.index == position) return

            adapter.index = position
            // The whole list is redrawn so that both the old and the new selected row update their
            // highlight.
            adapter.notifyDataSetChanged()

            // adapter.data is the list the adapter currently shows, which is the filtered
            // tabListData list for this tab. The position therefore matches adapter.index.
            val bean = adapter.data[position]
            setCheckItemContent(bean)
        }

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
            intent.putExtra("isOnline", isOnline)
            intent.putExtra("shopId", shopId)
            intent.putExtra("shopName", shopName)
            // Sent as a Serializable ArrayList. initData casts it back with getSerializableExtra,
            // so the list must not be null.
            intent.putExtra("tables", tables)
            intent.putExtra("isFromInspection", isFromInspection)
            context.startActivity(intent)
        }
    }

    /**
     * Read from the launch intent. It decides the page-view tracking label and is passed on when
     * the commit list opens.
     */
    private var isFromInspection = false

    /**
     * Assigned in initBottomSheetBehavior during init. The record-mask methods and the record
     * actions in onClick use it, so they must not run before init finishes.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    /**
     * Index into tabListData and originalTabListData at the same time. Both lists are built
     * together in setTabAndItemData with one group per tab, so their sizes and order must stay the
     * same.
     */
    private var currentTabPosition: Int = 0
    /**
     * Its index field is the position of the selected item inside
     * tabListData[currentTabPosition].items, which is the filtered list. It is not a position in
     * the original group.
     */
    private var checkItemAdapter: TaskOnlineInspectionCheckItemListAdapter? = null
    /**
     * Copied from the selected item's count in setCheckItemContent and shown as the hint in the
     * score-input dialogs.
     */
    private var hintCount: Int = 0
    internal var commonListDialog: CommonListDialog? = null
    internal lateinit var dateForHourDialog: DateForHourDialog
    /**
     * The item shown in the detail panel, set only by setCheckItemContent. The grade buttons read
     * its score_type and edit_score to choose which dialog to open.
     */
    private var selectedItem: TaskOnlineInspectionTableBean.Item? = null
    internal lateinit var dateForHourDialogLandscape: DateForHourDialogLandscape
    private var remarkDialog: TaskOnlineInspectionCheckItemRemarkDialog? = null
    /**
     * Follows the bottom sheet's expanded or collapsed state through the callback in
     * initBottomSheetBehavior. Each device fragment's onTimeChangeListener reads it.
     */
    private var isExpand: Boolean = false
    /**
     * Selected row of the filter dialog: 0 all, 1 failed, 2 qualified, 3 not applicable, 4 undone.
     * These values match the row order built in showCommonListDialog and the branches of
     * filterType.
     */
    internal var currentFilterPosition: Int = 0
    private var currentVideoPosition = 0
    private var deductionPointDialog: InputNumberDialog? = null
    private var deductionPointUnqualifiedDialog: InputNumberDialog? = null
    private var inputNumberDialog: InputNumberDialog? = null
    private var inputUnqualifiedDialog: InputUnqualifiedNumberDialog? = null
    private var recordConfirmDialog: CommonContentListDialog? = null
    /**
     * Set true once a qualified score has been typed and accepted. While it is true, the qualified
     * button shows the number instead of the label, and getItemScore publishes that number.
     */
    private var isConfirm: Boolean = false
    private var currentTime: Long = 0
    private var selectTime: Long = 0
    private var isVideo: Boolean = false
    private var currentSelectTime: Long = 0
    /**
     * Local record id of the current table. It stays 0 until saveCache gets an id back from the
     * repository, which is then written into the matching entry of tables.
     */
    private var currentRecordId: Int = 0
    /**
     * Set by taskOnlineShowRecordMask and cleared by taskOnlineHideRecordMask. onBackPressed
     * checks it so a back press does not leave the screen while a recording runs.
     */
    var isRecording: Boolean = false
    private var recordingDialog: CommonDialog? = null
    private var hourMeter: HourMeter? = null
    var isLoadSuccess: Boolean = false

    var isPlayback: Boolean = false
    private var playbackStartTime: Long = 0
    /**
     * Created in initHandler during init. PlayHistory dereferences it with !!, which is safe only
     * because device fragments, the source of those callbacks, are created after init.
     */
    private var mHandler: Handler? = null
    /**
     * isQualified, isUnqualified and isInputUnqualified record which grading dialog last took a
     * typed value. getItemScore and getItemUnqualifiedScore use them to decide what to publish to
     * MemoryCache.
     */
    private var isQualified: Boolean = false
    private var isUnqualified: Boolean = false
    private var isInputUnqualified: Boolean = false
    /**
     * Offset in seconds from the start of the selected day, taken from the timeline position in
     * PlayHistory.
     */
    internal var selectSecondTime: Int = 0
    var isFirst: Boolean = true
    var lastIsAlive: Boolean = true
    private var refreshData: Boolean = false
    private var isOnline: Boolean = false
    private var toPos: Int = 0
    private var tableShow: Boolean = false
    /**
     * One fragment tag shared by the portrait and the landscape hour dialogs.
     */
    private val TAG_FRAGMENT = "TaskEvaluationOnlineInspectionDetailActivity"
    private var tableName: String = ""
    internal var shopId: String = ""
    private var shopName: String = ""
    /**
     * Built in initData from company id, user id and taskId, with an online-inspection suffix.
     */
    private var cacheKey: String = ""
    private var lastClickTime: Long = 0
    /**
     * Midnight, in milliseconds, of the day shown in the timeline. PlayHistory adds the timeline
     * seconds to it to get absolute playback times.
     */
    internal var selectDateTime: Long = 0

    /**
     * Holds the calendar dialog while it is open. The dismiss lambda in onDateClick sets it back
     * to null.
     */
    var whaleCalendar: WhaleCalendar? = null

    private var dateSelect: String? = ""
    private var isFirstAdd: Boolean = true
    /**
     * Set when a table's detail must be fetched after a switch. The detail-ok handler then
     * dismisses the loading dialog that the switch path showed.
     */
    internal var isSwitchTable = false
    /**
     * The table being edited. Its groups are what saveCache persists, and several image handlers
     * cast those groups to ArrayList and index them by currentTabPosition.
     */
    internal var onlineLocalTableBean: TaskOnlineInspectionTableBean? = null
    private var selectImgDialog: TaskOnlineInspectionSelectImgDialog? = null
    private var tablePopup: TaskEvaluationTablePopupWindows? = null
    internal var tableId: Long = 0

    /**
     * Example images of the selected item, refilled by setCheckItemContent and opened from the
     * "view example" link.
     */
    private var standardImgs: ArrayList<String> = ArrayList()

    /**
     * What-codes for mHandler messages. START_HISTORY_PLAY carries a "start:end:encode" string
     * built by PlayHistory.
     */
    private val START_ALIVE_PLAY = 16
    private val START_HISTORY_PLAY = 17
    /**
     * Request code passed to TaskCheckTablesActivity and matched in onActivityResult together with
     * result code 177.
     */
    private val REQUEST_CODE_SWITCH_TABLE = 161
    /**
     * Minimum gap in milliseconds between two accepted clicks, used by isFastClick.
     */
    private val MINIMUM_INTERVAL_TIME = 500

    /**
     * Calendar used by the date picker. It is seeded from the fragment's selected date and updated
     * when a date is picked or setDateBeans runs.
     */
    internal var dataSelectCalendar: Calendar = Calendar.getInstance()


    /**
     * Order matters. initData reads the extras, builds the lists and adapters and sends the shop
     * request. initDate runs while no fragments exist yet, so its video-list call does nothing.
     * The handler must exist before any playback callback can fire, and the bottom sheet is
     * measured last.
     */
    override fun init(savedInstanceState: Bundle?) {
        initData()
        initDate(0L)
        initListener()
        initHandler()
        initBottomSheetBehavior()
    }

    override fun onStart() {
        // Captures the decor's system UI flags on the first start only, so setSystemUI can restore
        // them when the screen returns to portrait.
        super.onStart()
        saveSystemUI()
    }


    /**
     * One video fragment per device, in the same order as deviceList. currentVideoPosition indexes
     * both lists and the ViewPager.
     */
    private val fragments: ArrayList<Fragment> = ArrayList()


    private val deviceList: ArrayList<VideoDeviceBean> = ArrayList()

    /**
     * Per-tab view of the groups. Each Group is a new object whose item list holds the same Item
     * objects as originalTabListData. Editing an item through this list therefore also changes
     * what gets saved, while filtering replaces only this list.
     */
    private var tabListData: ArrayList<TaskOnlineInspectionTableBean.Group> =
        ArrayList()
    /**
     * Unfiltered groups. The same group objects become onlineLocalTableBean.groups, and filters,
     * counts, red dots and scores are all computed from here.
     */
    private var originalTabListData: ArrayList<TaskOnlineInspectionTableBean.Group> =
        ArrayList()

    /**
     * Created on first use and shared by every item. setCheckItemContent replaces its contents
     * whenever the selected item changes.
     */
    private val checkItemImgAdapter: TaskOnlineInspectionCheckItemImgListAdapter by lazy {
        TaskOnlineInspectionCheckItemImgListAdapter()
    }

    private var tables: ArrayList<TaskEvaluationTableBean> = ArrayList()

    /**
     * Keyed by tableId and kept in insertion order. calculateScore fills it for whichever table is
     * current, and the switch button reads it to show finished and total counts per table.
     */
    private val tableProgressRecords: MutableMap<Long, TaskTableProgressRecord> = LinkedHashMap()

    /**
     * Injected through Koin. It decides whether the screenshot and record controls are shown.
     */
    private val bizPermission: IBizPermission by inject()

    private val dateBeans: ArrayList<DateBean> = ArrayList()

    /**
     * Registered as a field initializer, so it exists before the activity is started, as the
     * Activity Result API requires. Results from the device picker go to handleDeviceResult.
     */
    private val startActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            handleDeviceResult(result)
        }

    /**
     * Reused by both hour dialogs and reseeded from the fragment each time one opens.
     */
    private val selectHourCalendar: Calendar = Calendar.getInstance()

    /**
     * -1 means the flags have not been captured yet. saveSystemUI fills it once and setSystemUI
     * restores it only after that.
     */
    private var mSystemUiVisibility: Int = -1


    /**
     * P2P 事件回调
     */
    private fun initP2PVideo(videoFragment: TaskEvaluationOnlineInspectionDetailVideoFragment?) {
        videoFragment?.setEventListener(object : PortraitNormalTimeRuleVideoPlayer.onEventListener {
            override fun onLiveClick() {
                // Going back to live hides the "back to live" control, clears the playback flag
                // and then schedules live play through the handler.
                getTaskOnlineVideoFragment()?.setLiveViewVisibility(false)
                isPlayback = false
                initToAlive()
            }

            override fun onTimeChanged(time: Long, recordTime: PortraitNormalTimeRuleVideoPlayer.RecordTime?) {
                // Each settled timeline position goes through PlayHistory, which either starts
                // history playback or shows the no-data view.
                PlayHistory(time, recordTime)
            }

            override fun onTimeChanging(time: Long) {
            }

            // Picks the portrait or landscape hour dialog from the player's orientation type. The
            // validators and listeners get this activity and the current fragment.
            override fun onTimeClick(type: Int) {
                val fragment = getTaskOnlineVideoFragment()
                fragment?.hideTimeCover()
                if (type == PortraitNormalTimeRuleVideoPlayer.Portrait) {
                    showDateForHourDialog(
                        3,
                        getString(R.string.select_history_time),
                        TimeHourSelectListener(this@TaskEvaluationOnlineInspectionDetailActivity, fragment),
                        TimeHourValidator(this@TaskEvaluationOnlineInspectionDetailActivity)
                    )
                } else {
                    showDateForHourDialogLandscape(
                        3,
                        getString(R.string.select_history_time),
                        TimeLandscapeSelectListener(this@TaskEvaluationOnlineInspectionDetailActivity, fragment),
                        TimeLandscapeValidator(this@TaskEvaluationOnlineInspectionDetailActivity)
                    )
                }
            }

            override fun onDateClick(type: Int) {
                // The two codes are mirrored: portrait gives screenType 2 and calendarType 1,
                // landscape gives 1 and 2. Both are passed to the calendar as they are.
                val screenType = if (type == PortraitNormalTimeRuleVideoPlayer.Portrait) 2 else 1
                val calendarType = if (type == PortraitNormalTimeRuleVideoPlayer.Portrait) 1 else 2
                // Seeds the picker with the day the fragment is showing, so the calendar opens on
                // that day rather than today.
                getTaskOnlineVideoFragment()?.let {
                    dataSelectCalendar.setTimeInMillis(it.getSelectDate())
                }

                // The maximum date is now, so future days cannot be picked. The fragment's
                // playback-days bean lets the calendar mark days that have recordings.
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
                        // Loads recordings for the picked day on the fragment this listener was
                        // attached to.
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
                    DateClickPlaybackAction(this@TaskEvaluationOnlineInspectionDetailActivity)
                )
            }

            // Re-reads the fragment's selected day into selectDateTime before reloading, so
            // PlayHistory keeps adding offsets to the right midnight.
            override fun onRefreshRecordedTime() {
                getTaskOnlineVideoFragment()?.let {
                    selectDateTime = it.getSelectDate()
                    it.getVideoList(selectDateTime)
                }
            }

        })
    }

    /**
     * Turns a timeline position into a delayed history-play message. Any message still pending is
     * dropped first, so only the last position the user settles on starts playback, 100 ms later.
     * Worked example: selectDateTime at midnight T, time 3600 and recordTime.endTime 5400 give
     * start T+3,600,000 and end T+5,400,000.
     */
    private fun PlayHistory(time: Long, recordTime: PortraitNormalTimeRuleVideoPlayer.RecordTime?) {
        getTaskOnlineVideoFragment()?.hideTimeCover()
        val taskOnlineEvaluationVideoFragment = getTaskOnlineVideoFragment()
        // The "back to live" control is shown as soon as the user leaves live mode, even when the
        // chosen second turns out to have no recording.
        taskOnlineEvaluationVideoFragment?.setLiveViewVisibility(true)
        selectSecondTime = time.toInt()
        XLog.d("selectSecondTime " + selectSecondTime + " ${recordTime == null}")
        // A null recordTime means no segment covers that second. The no-data view replaces
        // playback and isPlayback keeps its old value.
        if (recordTime == null) {
            showNoDataView()
            return
        }
        playbackStartTime = selectDateTime + selectSecondTime * 1000L

        val startTime = playbackStartTime
        mHandler!!.removeMessages(START_HISTORY_PLAY)
        val message: Message = mHandler!!.obtainMessage()
        message.what = START_HISTORY_PLAY
        // The handler splits this string on ':' and reads exactly three fields in this order:
        // start, end, then the encode value.
        message.obj = "$startTime:${selectDateTime + recordTime.endTime * 1000L}:${recordTime.videoEncode}"
        mHandler!!.sendMessageDelayed(message, 100)
        isPlayback = true
    }

    private fun showNoDataView() {
        getTaskOnlineVideoFragment()?.showNoDataView()
    }


    /**
     * 播放实时直播画面
     */
    internal fun initToAlive() {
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
        return fragments.getOrNull(currentVideoPosition) as TaskEvaluationOnlineInspectionDetailVideoFragment?
    }

    /**
     * Only stores the load result in isLoadSuccess. The HourMeter is not touched here.
     */
    fun startHourMeter(loadSuccess: Boolean) {
        isLoadSuccess = loadSuccess
    }

    fun stopHourMeter() {
        hourMeter?.stop()
    }

    /**
     * Always rebuilds the date strip around the current moment through setDateBeans.
     */
    private fun initDate(time: Long) {
        setDateBeans(System.currentTimeMillis())
    }

    /**
     * The dialog is created once, but its counts are recomputed on every open from
     * originalTabListData across all groups, while the chosen filter then applies to the current
     * tab only. Example: items (incomplete), (complete, grade 1), (complete, grade 0) give all 3,
     * undone 1, qualified 1, failed 0, not applicable 0. The complete grade-0 item falls in no
     * grade bucket.
     */
    private fun showCommonListDialog() {
        if (commonListDialog == null) {
            commonListDialog = CommonListDialog()
            commonListDialog?.setTitle(getString(R.string.video_shop_filter))
            commonListDialog?.setCallback(object : CommonListDialog.CallBack {
                override fun callback(ret: Int) {
                    // Stores the choice before filtering so the next open of the dialog highlights
                    // it, and so tab switches reapply the same filter.
                    currentFilterPosition = ret
                    filterType(ret)
                    commonListDialog?.dismissAllowingStateLoss()
                }

                override fun onDismiss() {
                }


            })
        }
        var allType = 0
        var failedType = 0
        var qualifiedType = 0
        var notApplicableType = 0
        var undoneType = 0
        for (group in originalTabListData) {
            for (item in group.items) {
                allType += 1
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

        // Row order must match filterType: 0 all, 1 failed, 2 qualified, 3 not applicable, 4
        // undone.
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

    /**
     * 日期选择
     */
    private fun setDateBeans(time: Long) {
        val date = Date(time)
        date.hours = 0
        date.minutes = 0
        date.seconds = 0
        selectDateTime = date.time / 1000 * 1000 // 选中时间
        dateBeans.clear()
        // 选中日期及之前 15 天，按时间先后插入列表头部
        for (i in 1..16) {
            // i from 1 to 16 steps back 0 to 15 days, and each day is inserted at index 0. The
            // list ends up as day -15 up to day 0 at index 15. This product is all Int and peaks
            // at 15 × 86,400,000 = 1,296,000,000 ms, which is still below Int.MAX_VALUE.
            date.time = time - (i - 1) * 3600 * 24 * 1000
            date.hours = 0
            date.minutes = 0
            date.seconds = 0
            val dateBean = DateBean(
                DateUtils.getDate(date), DateUtils.getWeek(date),
                date.time / 1000 * 1000, date.time / 1000 * 1000 <= currentTime
            )
            dateBean.isSelected = false
            dateBeans.add(
                0, dateBean
            )
        }
        // 选中日期之后 14 天
        for (i in 2..15) {
            // i from 2 to 15 adds days +1 to +14 at indexes 16 to 29. The product is widened to
            // Long here before the offset is added to time.
            date.time = (i - 1) * 3600 * 24 * 1000.toLong() + time
            date.hours = 0
            date.minutes = 0
            date.seconds = 0
            val dateBean = DateBean(
                DateUtils.getDate(date), DateUtils.getWeek(date),
                date.time / 1000 * 1000, date.time / 1000 * 1000 <= currentTime
            )
            dateBean.isSelected = false
            dateBeans.add(
                dateBean
            )
        }
        // Index 15 is the selected day, because it is the last of the 16 entries inserted at the
        // head of the list.
        toPos = 15
        dateBeans[toPos].isSelected = true

        // Reloads the current fragment's recordings for the new day. Nothing happens while no
        // device fragment exists.
        getTaskOnlineVideoFragment()?.getVideoList(selectDateTime)

        dataSelectCalendar.time = Date(selectDateTime)
    }

    /**
     * 列表过滤
     */
    private fun filterType(type: Int) {
        when (type) {
            0 -> {
                // map gives a new list holding the same items, so later adds or removals on the
                // tab list do not change the original group list.
                tabListData[currentTabPosition].items = originalTabListData[currentTabPosition].items.map { it }
                checkItemAdapter?.setList(tabListData[currentTabPosition].items)
            }

            1 -> {
                val tempListData = originalTabListData[currentTabPosition].items
                val checkItemListData = ArrayList<TaskOnlineInspectionTableBean.Item>()
                for (j in tempListData) {
                    if (j.isCompleted && j.grade == 2) {
                        checkItemListData.add(j)
                    }
                }
                tabListData[currentTabPosition].items = checkItemListData
                checkItemAdapter?.setList(tabListData[currentTabPosition].items)
            }

            2 -> {
                val tabListData =
                    originalTabListData[currentTabPosition].items.filter { it.isCompleted && it.grade == 1 }
                tabListData.apply {
                    this@TaskEvaluationOnlineInspectionDetailActivity.tabListData[currentTabPosition].items =
                        tabListData
                }
                checkItemAdapter?.setList(tabListData)

            }

            3 -> {
                val tabListData =
                    originalTabListData[currentTabPosition].items.filter { it.isCompleted && it.grade == 3 }
                tabListData.apply {
                    this@TaskEvaluationOnlineInspectionDetailActivity.tabListData[currentTabPosition].items =
                        tabListData
                }
                checkItemAdapter?.setList(tabListData)
            }

            4 -> {
                val tabListData =
                    originalTabListData[currentTabPosition].items.filter { !it.isCompleted }
                tabListData.apply {
                    this@TaskEvaluationOnlineInspectionDetailActivity.tabListData[currentTabPosition].items =
                        tabListData
                }
                checkItemAdapter?.setList(tabListData)
            }

        }
        // The selection is reset to the first row because the old index may not exist in the
        // filtered list.
        checkItemAdapter?.run {
            index = 0
            itemId = 0L // 清除记录
            if (itemCount == 0) {
                binding.llItemEmpty.visibility = View.VISIBLE
                binding.scrollView.visibility = View.GONE
            } else {
                binding.llItemEmpty.visibility = View.GONE
                binding.scrollView.visibility = View.VISIBLE
                // Guarded by itemCount above, so index 0 exists in the filtered list.
                setCheckItemContent(tabListData[currentTabPosition].items[0])
            }
        }
    }

    private fun initData() {
        // Overwrites the orientation field of the resources' current Configuration object to
        // portrait before anything is laid out.
        resources.configuration.orientation = Configuration.ORIENTATION_PORTRAIT
        binding.includeEmpty.llEmpty.background = ContextCompat.getDrawable(
            this, R.color.white
        )
        // Requires the "tables" extra written by startActivity. A missing extra makes this
        // non-null cast throw.
        @Suppress("UNCHECKED_CAST") val list = intent.getSerializableExtra(
            "tables"
        ) as ArrayList<TaskEvaluationTableBean>
        tables.clear()
        tables.addAll(list)
        // The first table becomes current. With an empty list, tableId stays 0, the name "" and
        // the record id 0.
        if (tables.size > 0) {
            tableId = tables[0].tableId
            tableName = tables[0].tableName ?: ""
            currentRecordId = tables[0].recordId
        }
        binding.tvTitle.text = tableName
        shopId = intent.getStringExtra("shopId") ?: ""
        shopName = intent.getStringExtra("shopName") ?: ""
        isOnline = intent.getBooleanExtra("isOnline", false)
        isFromInspection = intent.getBooleanExtra("isFromInspection", false)
        TrackUtil.logAppPageViewedEvent(
            "online_assessment",
            if (isFromInspection) "from_inspection" else "create"
        )
        cacheKey = "${DataCenter.getInstance().companyID}_${DataCenter.getInstance().uid}_${taskId}_online_inspection"
        // A stored record with groups is reused as is. Otherwise the detail is requested from the
        // server and comes back as EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_OK, which is handled in
        // handleUIEvent.
        TaskRecordRepository.queryRecordById(currentRecordId) {
            if (it?.groups == null) {
                // 无历史记录,去进行
                TaskEngine.getInstance().getCheckTableDetail(tableId, shopId)
            } else {
                onlineLocalTableBean = it
                setTabAndItemData(onlineLocalTableBean?.groups)
            }
        }

        // Keeps up to five pages on each side alive, so switching between nearby cameras does not
        // recreate their fragments.
        binding.viewPager.offscreenPageLimit = 5
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            // Runs for swipes and for programmatic currentItem changes alike. It updates the
            // index, the device labels and the arrows, removes any recording mask, resets the date
            // to today and restarts live play on the newly shown fragment.
            override fun onPageSelected(position: Int) {
                currentVideoPosition = position
                setDeviceInfo(deviceList[currentVideoPosition])
                updateSwitchButton()
                taskOnlineHideRecordMask()
                getTaskOnlineVideoFragment()?.let {
                    setDateBeans(System.currentTimeMillis())
                    it.setStartAlivePlayState()
                    it.initVideoControlType()
                }

            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Row taps go through onCheckItemClick, which ignores a tap on the row that is already
        // selected.
        checkItemAdapter = TaskOnlineInspectionCheckItemListAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                onCheckItemClick(adapter, view, position)
            }
        }


        checkItemAdapter?.itemDeleteClickListener(object :
            TaskOnlineInspectionCheckItemListAdapter.ItemDeleteClickListener {
            // Deleting is allowed only in the "其他" group that carries
            // TASK_ONLINE_INSPECTION_OTHER_ITEM_ID. Rows in every other group ignore the delete
            // icon.
            override fun itemClickListener(view: ImageView, position: Int) {
                if (!(tabListData[currentTabPosition].name == "其他" && tabListData[currentTabPosition].id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID)) {
                    return
                }
                checkItemAdapter?.let { adapter ->
                    val originalItem =
                        tabListData.getOrNull(currentTabPosition)?.items?.getOrNull(position)
                    adapter.index = 0
                    tabListData[currentTabPosition].items[position].grade = 2//根据实际逻辑 剔除位置
                    tabListData[currentTabPosition].items[position].id = -1L //根据实际逻辑 剔除id 筛选条件
                    tabListData[currentTabPosition].items[position].comments = ""
                    tabListData[currentTabPosition].items.removeAt(position)
                    originalTabListData[currentTabPosition].items?.let {
                        if (originalItem != null) {
                            it.remove(originalItem)
                        }
                    }
                    adapter?.removeAt(position)

                    //如果全部删除了，列表为空就直接显示没有检查项了
                    if (adapter?.itemCount == 0) {
                        binding.llItemEmpty.visibility = View.VISIBLE
                        binding.scrollView.visibility = View.GONE
                    } else {
                        binding.llItemEmpty.visibility = View.GONE
                        binding.scrollView.visibility = View.VISIBLE
                        setCheckItemContent(tabListData[currentTabPosition].items[0])
                    }
                    // Renames the remaining "其他" items 1, 2, 3 in order. addCheckItem reads the
                    // number after the two-character prefix of the last name. Example: deleting
                    // the second of "其他1","其他2","其他3" leaves "其他1","其他2", and the next add creates
                    // "其他3".
                    var  di = 1
                    originalTabListData[currentTabPosition].items.forEach { item ->
                        item.name = "其他" +di++
                    }
                    adapter.notifyDataSetChanged()
                    calculateScore()
                }
            }
        })

        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = checkItemAdapter

        // With no animator, rows do not fade or cross-fade when the list is redrawn after grading.
        binding.list.itemAnimator = null

        checkItemImgAdapter.setItemClick(object :
            TaskOnlineInspectionCheckItemImgListAdapter.ItemClickListener {
            // The capture beans and the FileImg list are both mapped from the same data list, so
            // the tapped position points at the same file in each.
            override fun onClick(position: Int, bean: TaskOnlineInspectionTableBean.DeviceImg) {
                TaskOnlineDeviceImageBrowserDeleteActivity.startActivity(
                    this@TaskEvaluationOnlineInspectionDetailActivity,
                    checkItemImgAdapter.getDataList().map {
                        it.transformToCaptureImageBean()
                    } as ArrayList<CaptureBean>,
                    position,
                    checkItemImgAdapter.getDataList().map {
                        TaskDetailResponse.FileImg().apply {
                            device_name = it.device_name
                            sn = it.sn
                            url = it.file
                        }
                    } as ArrayList<TaskDetailResponse.FileImg>)
            }

            // Removes the tile, adds the "add" cell back if it is gone, then copies the adapter
            // list into the selected item's check_files inside onlineLocalTableBean.groups. An
            // item that needs uploads and was complete becomes incomplete when no files remain. A
            // "其他" item also has upload_file_ng reset to 0.
            override fun onDelete(position: Int) {
                checkItemImgAdapter?.removeAt(position)
                if (checkItemImgAdapter != null && !checkItemImgAdapter.containsAddViewItem()) {
                    checkItemImgAdapter.addData(checkItemImgAdapter.getAddViewItem())
                }
                checkItemAdapter?.let { item ->
                    val list =
                        onlineLocalTableBean?.groups as ArrayList<TaskOnlineInspectionTableBean.Group>
                    (list[currentTabPosition].items[item.index].check_files ?: ArrayList()).clear()
                    list[currentTabPosition].items[item.index].check_files.addAll(
                        checkItemImgAdapter?.getDataList() ?: ArrayList()
                    )
                    val name = list[currentTabPosition].name
                    if (checkItemImgAdapter != null) {
                        if (checkItemImgAdapter.getDataList().size == 0) {
                            if (list[currentTabPosition].items[item.index].isUpload_file && list[currentTabPosition].items[item.index].isCompleted) {
                                list[currentTabPosition].items[item.index].isCompleted = false
                                item.notifyDataSetChanged()
                            }
                        }
                        when (name) {
                            "其他" -> {
                                if (list[currentTabPosition].id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                                    if (checkItemImgAdapter.getDataList().isEmpty()) {
                                        if (list[currentTabPosition].items[item.index].isCompleted) {
                                            list[currentTabPosition].items[item.index].upload_file_ng =
                                                0
                                            list[currentTabPosition].items[item.index].isCompleted =
                                                false
                                            item.notifyDataSetChanged()
                                        }
                                    }

                                }
                            }
                        }
                        calculateScore()
                    }
                }
                //有删除就保存缓存
                saveCache()
            }

            override fun onAddItemClick() {
                showSelectImg()
            }
        })
        // 设置图片列表
        binding.listImg.itemAnimator = null
        // Four thumbnails per row.
        binding.listImg.layoutManager = GridLayoutManager(this, 4)
        binding.listImg.adapter = checkItemImgAdapter
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Reads the TabLayout's selected position rather than tab.position, and uses it
                // for both lists.
                val pos = binding.tabLayout.selectedTabPosition
                val tvTitle =
                    tab?.customView?.findViewById<TextView>(R.id.tv_tab_title)
                val ivNG = tab?.customView?.findViewById<ImageView>(R.id.iv_tab_red)
                tvTitle?.setTextColor(
                    ContextCompat.getColor(
                        this@TaskEvaluationOnlineInspectionDetailActivity,
                        R.color.blue_006BD6
                    )
                )
                // Work is done only on a real change. The current filter is applied to the new
                // tab, its first item is shown, and the red dot is recomputed from the unfiltered
                // group.
                if (currentTabPosition != pos) {
                    currentTabPosition = pos
                    checkItemAdapter?.index = 0
                    filterType(currentFilterPosition)
                    checkItemAdapter?.setList(tabListData[pos].items)
                    var ngCount = 0
                    if (originalTabListData[pos].items.size > 0) {
                        for (i in 0 until originalTabListData[pos].items.size) {
                            if (originalTabListData[pos].items[i].completedStatus) {
                                ngCount += 1
                            }
                        }
                    }
                    // completedStatus is counted over the whole group, so the dot hides only when
                    // every item is complete. An empty group gives 0 == 0 and also hides the dot.
                    if (ngCount == originalTabListData[pos].items.size) {
                        ivNG?.visibility = View.GONE
                    } else {
                        ivNG?.visibility = View.VISIBLE
                    }
                    tabListData.getOrNull(pos)?.items?.getOrNull(0)?.let { item ->
                        setCheckItemContent(item)
                    }
                }
                //如果是其他就
                if (tabListData[pos].name == "其他" && tabListData[pos].id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                    ivNG?.visibility = View.GONE
                    binding.linearLayoutAdd.visibility = View.VISIBLE
                } else {
                    binding.linearLayoutAdd.visibility = View.GONE
                }
                if (tabListData[pos].items.size == 0) {
                    binding.scrollView.visibility = View.GONE
                    binding.llItemEmpty.visibility = View.VISIBLE
                } else {
                    binding.scrollView.visibility = View.VISIBLE
                    binding.llItemEmpty.visibility = View.GONE
                }
            }

            // Recomputes the dot of the tab being left, because grading may have changed its
            // completion while it was selected.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tvTitle =
                    tab.customView?.findViewById<TextView>(R.id.tv_tab_title)
                val toPos = tab.position
                tvTitle?.setTextColor(
                    ContextCompat.getColor(
                        this@TaskEvaluationOnlineInspectionDetailActivity,
                        R.color.black_a_65
                    )
                )
                val ivNG = tab.customView?.findViewById<ImageView>(R.id.iv_tab_red)
                var unfilteredNGCount = 0
                if (originalTabListData[toPos].items.size > 0) {
                    for (i in 0 until originalTabListData[toPos].items.size) {
                        if (originalTabListData[toPos].items[i].completedStatus) {
                            unfilteredNGCount += 1
                        }
                    }
                }
                if (unfilteredNGCount == originalTabListData[toPos].items.size) {
                    ivNG?.visibility = View.GONE
                } else {
                    if (tabListData[toPos].name == "其他" && tabListData[toPos].id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                        ivNG?.visibility = View.GONE
                    } else {
                        ivNG?.visibility = View.VISIBLE
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        /**
         *赋值数据和初始化设备
         */
        showLoadingDialog()

        // Requests this one shop's device list. The result arrives as EVENT_GET_VIDEO_SHOP_OK or
        // EVENT_GET_VIDEO_SHOP_FAIL, and those listeners are registered in onResume.
        VideoShopEngine.getInstance().getShops(VideoShopRequest().apply {
            this.limit = -1
            this.offset = 0
            this.alive_status = 0
            this.shop_id = arrayListOf(shopId)
        })
        // Stores the entry time in seconds under a key that includes the tableId, for readers of
        // MemoryCache.
        val timeIn = System.currentTimeMillis() / 1000 //毫秒转秒
        MemoryCache.getInstance().set("task_offline_sign_inspection_" + tableId, timeIn)
        // This activity listens to the meter, and onDestroy stops it.
        hourMeter = HourMeter().also { it.addListener(this) }
        // These two listeners stay for the activity's whole life and are removed in onDestroy,
        // unlike the network-result listeners tied to onResume and onPause.
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_ACTIVITY_FINISH, this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_TASK_EVALUATION_REMOVE_COMMIT_TABLE, this
        )
    }


    /**
     * Binds every control to onClick and registers the upload and delete events for the activity's
     * life. onDestroy removes those event listeners.
     */
    private fun initListener() {
        binding.apply {
            tvCommit.setOnClickListener(this@TaskEvaluationOnlineInspectionDetailActivity)
            llDeviceToggle.setOnClickListener(this@TaskEvaluationOnlineInspectionDetailActivity)
            tvRemark.setOnClickListener(this@TaskEvaluationOnlineInspectionDetailActivity)
            llQualified.setOnClickListener(this@TaskEvaluationOnlineInspectionDetailActivity)
            llFailed.setOnClickListener(this@TaskEvaluationOnlineInspectionDetailActivity)
            llNotApplicable.setOnClickListener(this@TaskEvaluationOnlineInspectionDetailActivity)
            tvItemStandardImg.setOnClickListener(this@TaskEvaluationOnlineInspectionDetailActivity)
            ivPre.setOnClickListener(this@TaskEvaluationOnlineInspectionDetailActivity)
            ivNext.setOnClickListener(this@TaskEvaluationOnlineInspectionDetailActivity)
            ivClose.setOnClickListener(this@TaskEvaluationOnlineInspectionDetailActivity)
            tvTitle.setOnClickListener(this@TaskEvaluationOnlineInspectionDetailActivity)
            tvSwitch.setOnClickListener(this@TaskEvaluationOnlineInspectionDetailActivity)
            includeEmpty.apply {
                llEmpty.setOnClickListener(this@TaskEvaluationOnlineInspectionDetailActivity)
            }
            linearLayoutAdd.setOnClickListener(this@TaskEvaluationOnlineInspectionDetailActivity)
            tvScreenshot.setOnClickListener(this@TaskEvaluationOnlineInspectionDetailActivity)
            tvRecorded.setOnClickListener(this@TaskEvaluationOnlineInspectionDetailActivity)

            // The record bar appears when the user holds either permission. Each button inside it
            // is then shown only for its own permission.
            if (bizPermission.checkOrPermissions(
                    BizPermEnum.VIActionScreenshots,
                    BizPermEnum.VIActionRecording
                )
            ) {
                clRecord.visibility = View.VISIBLE
                tvScreenshot.visibility =
                    if (bizPermission.checkPermission(BizPermEnum.VIActionScreenshots)) View.VISIBLE else View.GONE
                tvRecorded.visibility =
                    if (bizPermission.checkPermission(BizPermEnum.VIActionRecording)) View.VISIBLE else View.GONE
            } else {
                //隐藏，按钮有权限且模块有权限才显现
                clRecord.visibility = View.GONE
            }

            ivFilter.setOnClickListener(this@TaskEvaluationOnlineInspectionDetailActivity)
        }
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG_LIST,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_DELETE_IMG,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_PROGRESS,
            this
        )
    }

    /**
     * Dispatches by view id. The grade buttons branch on the selected item's score_type, and any
     * other score_type makes qualified or failed do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            binding.tvCommit.id -> {
                commitTaskOnlineInspectionDetail()
            }

            binding.tvItemStandardImg.id -> { //查看示例
                ImgBrowserActivity.startActivity(
                    this,
                    ImgBrowserActivity.imgUrlsToCaptureBeans(standardImgs),
                    0,
                    false
                )
            }

            binding.ivPre.id -> {
                // Bounds-checked so the index stays inside fragments. Setting currentItem then
                // triggers onPageSelected, which loads that device.
                if (currentVideoPosition > 0) {
                    currentVideoPosition--
                    binding.viewPager.currentItem = currentVideoPosition
                }
            }

            binding.ivNext.id -> {
                if (currentVideoPosition < fragments.size - 1) {
                    currentVideoPosition++
                    binding.viewPager.currentItem = currentVideoPosition
                }
            }

            binding.llDeviceToggle.id -> {//切换
                // Debounced with isFastClick and skipped while there are no devices. The picker's
                // choice comes back through handleDeviceResult.
                if (!isFastClick()
                    && deviceList.size > 0) {
                    startActivity.launch(
                        Intent(
                            this,
                            TaskOnlineInspectionDeviceActivity::class.java
                        ).apply { putExtra("position", currentVideoPosition) }.apply {
                            putExtra("selectState", 0)
                        }
                    )
                }
            }

            binding.tvRemark.id -> { //备注
                showRemark(binding.tvRemark.text.toString())
            }

            binding.ivClose.id -> {
                giveUpEvaluation()
            }

            binding.llQualified.id -> {//合格
                isInputUnqualified = false
                // score_type 1 opens the typed-score dialog. score_type 2 opens the deduction
                // dialog, which may set the score directly through checkScoreType.
                when (selectedItem?.score_type) {
                    1 -> showInputNumberDialog()
                    2 -> showDeductionOfPointsDialog()
                }
            }

            binding.llFailed.id -> {//不合格
                isConfirm = false
                when (selectedItem?.score_type) {
                    1 -> showInputUnqualifiedDialog()
                    2 -> showDeductionOfPointsUnqualifiedDialog()
                }
            }

            binding.llNotApplicable.id -> {//不适用
                // Clears both typed-score flags and the scores published to MemoryCache, so a
                // later qualified or failed choice starts from a blank state.
                isInputUnqualified = false
                isConfirm = false
                MemoryCache.getInstance().set("currentItemUnqualifiedScore", 0)
                MemoryCache.getInstance().set("currentItemScore", 0)
                checkItemAdapter?.apply {
                    val tb =
                        tabListData[currentTabPosition].items[index]
                    // Choosing not applicable again on an item that already has it changes nothing
                    // and saves nothing.
                    if (tb.grade == 3) return
                    tb.grade = 3
                    tb.score = 0
                    setGradeButtonChecked(tb.grade)
                    // Items that need uploads are complete only when at least one file other than
                    // the "add" placeholder exists. Example: check_files holding only the
                    // placeholder counts 0 files and stays incomplete.
                    if (tb.isUpload_file) {
                        // 只统计非"添加"占位项的文件
                        tb.isCompleted = tb.check_files != null &&
                                tb.check_files.count { it.file_type != "task_add_file_item" } > 0
                    } else {
                        tb.isCompleted = true
                    }
                    tabListData[currentTabPosition].items[index] = tb
                    notifyDataSetChanged()
                    updateTabState()
                    saveCache()
                    calculateScore()
                    updateTvUploadImgMust(tb)
                }
            }

            binding.tvTitle.id -> {
                showTablePopup()
            }

            // Builds one row per table with progress taken from tableProgressRecords. Only tables
            // that calculateScore has run for during this session carry counts. The filter is
            // reset to all and saved first, so the stored groups are complete before another
            // screen reads them.
            binding.tvSwitch.id -> {
                val list = ArrayList<TaskEvaluationTableWithScoreBean>().also {
                    tables.forEach { item ->
                        it.add(TaskEvaluationTableWithScoreBean().also { aItem ->
                            aItem.tableId = item.tableId
                            aItem.tableName = item.tableName
                            aItem.recordId = item.recordId
                            tableProgressRecords[aItem.tableId]?.let { tableProgressRecord ->
                                aItem.totalItemNum = tableProgressRecord.totalCnt
                                aItem.finishedItemNum = tableProgressRecord.finishCnt
                            }

                        })
                    }
                }
                // 默认筛选选中全部
                currentFilterPosition = 0
                commonListDialog?.setIndex(0)
                filterType(currentFilterPosition)
                saveCache()
                TaskCheckTablesActivity.startActivityForOnline(
                    this,
                    tableId,
                    list,
                    REQUEST_CODE_SWITCH_TABLE,
                    shopId,
                    shopName
                )
            }

            binding.linearLayoutAdd.id -> { //添加
                addCheckItem()
            }

            binding.ivFilter.id -> {
                showCommonListDialog()
            }

            binding.tvScreenshot.id -> {//截图
                // Uses the safe cast, so a missing or different fragment simply skips the
                // screenshot.
                currentFragment()?.screenShotLocal()
            }

            binding.tvRecorded.id -> {//录制
                currentFragment()?.apply {
                    // 0 marks this as the record-bar path. The select dialog's current-video path
                    // sets 1 before recording.
                    MemoryCache.getInstance().set("onCurrentVideoState", 0)
                    startVideoRecord(600)
                }
                // Collapses the sheet so the player area is uncovered while recording.
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

    }

    private fun currentFragment(): TaskEvaluationOnlineInspectionDetailVideoFragment? {
        return fragments.getOrNull(currentVideoPosition) as? TaskEvaluationOnlineInspectionDetailVideoFragment
    }

    /**
     * Appends a blank "其他" item with grade failed, id -1 and not complete. It is added to both the
     * tab list and the original list because filterType and setTabAndItemData keep them as
     * separate lists. Then the first item is shown and the counts are refreshed and saved.
     */
    private fun addCheckItem() {
        checkItemAdapter?.apply {
            var size = 1
            if (originalTabListData[currentTabPosition].items.size > 0) {
                // substring(2) drops the two-character "其他" prefix and parses the rest. Example: a
                // last name of "其他3" gives size 4, and an empty group gives 1. It relies on the
                // renumbering in the delete handler to keep names in this form.
                originalTabListData[currentTabPosition].items?.last()?.name?.substring(2)
                    ?.toInt()?.let { size = it + 1 }
            }

            if (tabListData[currentTabPosition].name == "其他") {
                val id = tabListData[currentTabPosition].id
                if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID != null &&
                    id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID
                ) {
                    binding.llItemEmpty.visibility = View.GONE
                    binding.scrollView.visibility = View.VISIBLE
                    val item = TaskOnlineInspectionTableBean().Item().apply {
                        this.id = -1
                        score = 0
                        grade = 2
                        comments = ""
                        isCompleted = false
                        upload_file_ng = 0
                        name = "其他" + size
                    }
                    val items = ArrayList<TaskOnlineInspectionTableBean.Item>()
                    items.add(item)
                    tabListData.getOrNull(currentTabPosition)?.items?.addAll(items)
                    originalTabListData.getOrNull(currentTabPosition)?.items?.addAll(items)
                    checkItemAdapter?.setList(tabListData[currentTabPosition].items)
                    // Shows the first item of the tab, not the new one.
                    setCheckItemContent(tabListData[currentTabPosition].items[0])
                    notifyDataSetChanged()
                    updateTabState()
                    calculateScore()
                    saveCache()
                }
            }


        }

    }

    /**
     * Styles all three grade buttons for the chosen grade. Only the buttons that were not chosen
     * get their label and arrow reset, so callers set the chosen button's text themselves, either
     * to a score or to the label.
     */
    private fun setGradeButtonChecked(checkedGrade: Int) {
        binding.llQualified.background = ContextCompat.getDrawable(
            this,
            if (checkedGrade == 1) R.drawable.bg_inspection_checked else R.drawable.bg_inspection_uncheck
        )
        binding.tvQualified.setTextColor(
            ContextCompat.getColor(
                this,
                if (checkedGrade == 1) R.color.color_34ACB0 else R.color.black_a_45
            )
        )
        if (checkedGrade != 1) {
            binding.ivQualified.visibility = View.VISIBLE
            binding.tvQualified.text = getString(R.string.task_online_inspection_qualified)
        }
        if (checkedGrade != 2) {
            binding.ivFailed.visibility = View.VISIBLE
            binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
        }
        binding.llFailed.background = ContextCompat.getDrawable(
            this,
            if (checkedGrade == 2) R.drawable.bg_inspection_checked_2 else R.drawable.bg_inspection_uncheck
        )
        binding.tvFailed.setTextColor(
            ContextCompat.getColor(
                this,
                if (checkedGrade == 2) R.color.red_DB3636 else R.color.black_a_45
            )
        )
        binding.llNotApplicable.background = ContextCompat.getDrawable(
            this,
            if (checkedGrade == 3) R.drawable.bg_inspection_checked_3 else R.drawable.bg_inspection_uncheck
        )
        binding.tvNotApplicable.setTextColor(
            ContextCompat.getColor(
                this,
                if (checkedGrade == 3) R.color.black_a_65 else R.color.black_a_45
            )
        )
    }

    /**
     * Handles two results: the table switcher (request 161, result 177) and the Matisse picker
     * (request 2, RESULT_OK). Everything else goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            requestCode == REQUEST_CODE_SWITCH_TABLE && resultCode == 177 -> {
                if (data != null) {
                    var isChangeSelectedTable = false
                    // A removal counts as a change of the selected table only when a table is
                    // loaded (id > 0) and the current tableId is among the removed ids.
                    val removeIds = data.getLongArrayExtra("remove_ids")?.toHashSet()
                    val addTables = data.getSerializableExtra("add_tables") as ArrayList<TaskOnlineInspectionTableBean>
                    val newSelectTable: Long = data.getLongExtra("selected_table_id", 0)

                    val onlineLocalTableId = onlineLocalTableBean?.id ?: 0

                    if (removeIds != null && removeIds.isNotEmpty()) {
                        isChangeSelectedTable = onlineLocalTableId > 0 && removeIds.contains(tableId)
                        tables.removeAll { removeIds.contains(it.tableId) }
                    }

                    if (addTables.isNotEmpty()) {
                        addTables.forEach {
                            val bean = TaskEvaluationTableBean()
                            bean.tableId = it.id
                            bean.tableName = it.name
                            bean.recordId = it.recordId
                            tables.add(bean)
                        }
                    }

                    // Choice order: the table the switcher marked as selected if it is still in
                    // tables, otherwise the first table when the current one was removed,
                    // otherwise the current table is kept.
                    var currentTable: TaskEvaluationTableBean? = null

                    if (newSelectTable > 0) {
                        val list = tables.filter { it.tableId == newSelectTable }
                        if (list.isNotEmpty()) {
                            currentTable = list[0]
                        }
                    }

                    if (currentTable == null && isChangeSelectedTable && tables.size > 0) {
                        currentTable = tables[0]
                    }

                    if (currentTable != null) {
                        tableId = currentTable.tableId
                        tableName = currentTable.tableName ?: ""
                        currentRecordId = currentTable.recordId
                        binding.tvTitle.text = tableName
                        val queryId = currentRecordId
                        // A stored record is shown only if it belongs to a different table than
                        // the one on screen. A table with no stored record is fetched from the
                        // server, and isSwitchTable makes the reply dismiss the loading dialog.
                        TaskRecordRepository.queryRecordById(queryId) { onlineTableBean ->
                            if (onlineTableBean != null && onlineTableBean.id > 0) {
                                if (onlineLocalTableBean == null || onlineLocalTableBean!!.id != onlineTableBean.id) {
                                    onlineLocalTableBean = onlineTableBean
                                    setTabAndItemData(onlineLocalTableBean?.groups)
                                }
                            } else {
                                showLoadingDialog()
                                binding.vLoading.visibility = View.VISIBLE
                                isSwitchTable = true
                                TaskEngine.getInstance().getCheckTableDetail(tableId, shopId)
                            }
                        }
                    }
                }
            }

            requestCode == 2 && resultCode == -1 -> {
                if (data != null) {
                    val imgSelectList = Matisse.obtainPathResult(data)
                    // Paths from the picker are turned into file entries with 10 passed as the
                    // limit.
                    val fileList = imgSelectList.getUploadFileList(10)
                    transformFileImage(fileList as ArrayList<TaskOnlineInspectionTableBean.FileInfo>)
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Wraps each picked path as an "image" FileImg and opens the preview screen with the start
     * index 0 and a limit of 10. Nothing opens when the list is empty.
     */
    private fun transformFileImage(fileList: ArrayList<TaskOnlineInspectionTableBean.FileInfo>) {
        val selectedImages = arrayListOf<TaskDetailResponse.FileImg>()
        selectedImages.clear()
        if (fileList.size > 0) {
            fileList.forEach {
                val fileImg = TaskDetailResponse.FileImg()
                fileImg.url = it.file
                fileImg.file_type = "image"
                selectedImages.add(fileImg)
            }
        }
        if (selectedImages.size > 0) {
            TaskInspectionDeviceImgSelectedActivity.startActivity(this, selectedImages, 0, 10, true)
        }
    }

    /**
     * Saves every table of this session before finishing. Tables that have a record are reloaded
     * from the repository as stored. Tables never saved (recordId <= 0) get an empty bean holding
     * name, shop and table id. finish runs only in the save callback, after the whole list is
     * written.
     */
    private fun saveRecord() {
        val recordEntityList: ArrayList<TaskRecordEntity> = arrayListOf()
        TaskRecordRepository.queryRecordByIds(tables.filter { it.recordId > 0 }.map { it.recordId }) { list ->
            tables.filter { it.recordId <= 0 }.forEach { bean ->
                val onlineTableBean = TaskOnlineInspectionTableBean()
                onlineTableBean.name = bean.tableName
                onlineTableBean.shopId = shopId
                onlineTableBean.shopName = shopName
                onlineTableBean.id = bean.tableId
                val recordEntity = onlineTableBean.asEntity(bean.recordId, 1)
                recordEntityList.add(recordEntity)
            }
            list.forEach { onlineTableBean ->
                val recordEntity = onlineTableBean.asEntity(onlineTableBean.recordId, 1)
                recordEntityList.add(recordEntity)
            }
            TaskRecordRepository.saveRecordList(recordEntityList) { finish() }
        }
    }

    // 放弃填写
    private fun giveUpEvaluation() {
        if (null == recordConfirmDialog) {
            recordConfirmDialog = CommonContentListDialog()
            recordConfirmDialog?.setTitle(getString(R.string.task_evaluation_table_exit))
            recordConfirmDialog?.setContent(getString(R.string.task_evaluation_table_exit_content))
            recordConfirmDialog?.setListData(
                arrayListOf(
                    getString(R.string.task_evaluation_table_exit_tip_1),
                    getString(R.string.task_evaluation_table_exit_tip_2),
                    getString(R.string.cancel)
                )
            )
            recordConfirmDialog?.setCallback(object : CommonContentListDialog.CallBack {
                override fun callback(ret: Int) {
                    when (ret) {
                        0 -> saveRecord()

                        1 -> {
                            val recordIds = arrayListOf<Int>()
                            tables.forEach {
                                if (it.recordId > 0) {
                                    recordIds.add(it.recordId)
                                }
                            }
                            TaskRecordRepository.deleteRecordByIds(recordIds)
                            finish()
                        }
                    }
                    // Sent after every choice, row 2 included. It goes to the bus with
                    // "TaskDraftActivity" as the target name.
                    XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskDraftActivity")
                    recordConfirmDialog?.dismissAllowingStateLoss()
                }

                override fun onDismiss() {
                }
            })
        }
        recordConfirmDialog?.show(supportFragmentManager, "dialog")
    }

    /**
     * 输入不合格分数
     */
    private fun showInputUnqualifiedDialog() {
        MemoryCache.getInstance().set("currentItemScore", 0)
        XLog.d("result====" + getItemUnqualifiedScore())
        inputUnqualifiedDialog = InputUnqualifiedNumberDialog()
        inputUnqualifiedDialog?.setContent("", hintCount)
        inputUnqualifiedDialog?.mListener = (object : InputUnqualifiedNumberDialog.OnListener {
            override fun onInputContent(content: String, editText: AppCompatEditText) {
                val inputStr = editText.text.toString()
                // Parses the edit text but gates on the callback's content argument. More than
                // four characters is rejected before toInt.
                if (inputStr != null && "" != content) {
                    if (inputStr.length > 4) {
                        ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                        return
                    } else {
                        val res: Int = inputStr.toInt()
                        checkItemAdapter?.let {
                            if (tabListData[currentTabPosition].items != null && tabListData[currentTabPosition].items.size > 0) {
                                val item = tabListData[currentTabPosition].items[it.index]
                                // When count is 0 or less the typed value is not stored, but the
                                // item is still marked failed and its completion recalculated.
                                if (item.count > 0) {
                                    // 用户输入分值小于总分值
                                    if (res in 0..(item.count - 1)) {
                                        binding.tvFailed.text = res.toString()
                                        item.score = res
                                    } else if (res >= item.count) {
                                        ToastUtil.toastMsg(getString(R.string.task_online_input_info) + "0-" + (item.count.minus(1)) + "分")
                                        return
                                    } else {
                                        binding.tvFailed.text = item.count.toString()
                                        item.score = item.count
                                    }
                                }

                                if (item.grade != 2) {
                                    item.grade = 2
                                }

                                // Uses the same completion rule as the other grade paths: items
                                // that need uploads need a real file, and all others are complete
                                // once graded.
                                item.isCompleted = if (item.isUpload_file()) {
                                    if (item.check_files != null) {
                                        item.check_files.count { img -> img.file_type != "task_add_file_item" } > 0
                                    } else false
                                } else true

                                updateTvUploadImgMust(item)

                                isUnqualified = true
                                isQualified = false
                                isInputUnqualified = true
                                // 手动输入的扣分项
                                binding.ivFailed.visibility = View.GONE
                                it.notifyDataSetChanged()
                                updateTabState()
                                saveCache()
                                calculateScore()
                            }
                        }
                    }
                }
                if (null != inputUnqualifiedDialog) {
                    inputUnqualifiedDialog?.dismissAllowingStateLoss()
                }
            }

            override fun onDismiss() {
                checkItemAdapter?.let {
                    if (tabListData[currentTabPosition].items != null && tabListData[currentTabPosition].items.size > 0) {
                        val item = tabListData[currentTabPosition].items[it.index]
                        updateTvUploadImgMust(item)
                    }
                }
            }
        })

        // Despite its name, grade holds edit_score here. It decides below both the button text and
        // whether the dialog opens.
        var grade = 0
        checkItemAdapter?.let {
            val item = tabListData[currentTabPosition].items[it.index]
            if (null != item) {
                grade = item.edit_score
                // Resets only when the item was not failed already, so reopening failed on a
                // failed item keeps its typed score.
                if (item.grade != 2) {
                    item.grade = 2
                    item.score = 0
                    setGradeButtonChecked(item.grade)
                    // Before any typed value, and when edit_score is neither 2 nor 3, the button
                    // shows its label and arrow. Otherwise it shows the score, which is 0 at this
                    // point.
                    if (!isInputUnqualified && grade != 2 && grade != 3) {
                        binding.tvFailed.visibility = View.VISIBLE
                        binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
                        // 未输入时，显示箭头
                        binding.ivFailed.visibility = View.VISIBLE
                    } else {
                        binding.tvFailed.visibility = View.VISIBLE
                        binding.tvFailed.text = item.score.toString()
                        binding.ivFailed.visibility = View.GONE
                    }

                    isInputUnqualified = false

                    item.isCompleted = if (item.isUpload_file()) {
                        if (item.check_files != null) {
                            item.check_files.count { img -> img.file_type != "task_add_file_item" } > 0
                        } else false
                    } else true

                    tabListData[currentTabPosition].items[it.index] = item
                    it.notifyDataSetChanged()
                    updateTabState()
                    saveCache()
                    calculateScore()
                }
            }
        }
        if (grade == 1 || grade == 4) {
            inputUnqualifiedDialog?.show(supportFragmentManager, "task_total_score")
        } else {
            checkItemAdapter?.let {
                if (tabListData[currentTabPosition].items != null && tabListData[currentTabPosition].items.size > 0) {
                    val item = tabListData[currentTabPosition].items[it.index]
                    updateTvUploadImgMust(item)
                }
            }
        }
    }

    /**
     * Updates only the selected tab's red dot. The dot hides when every item in the unfiltered
     * group reports completedStatus. Example: 3 of 4 complete keeps it visible.
     */
    private fun updateTabState() {
        val selectedTabPosition = binding.tabLayout.selectedTabPosition
        val tabAt = binding.tabLayout.getTabAt(selectedTabPosition)
        val tabCustomView = tabAt?.customView
        val tabRedPoint = if (tabAt != null && tabCustomView != null) {
            tabCustomView.findViewById<ImageView>(R.id.iv_tab_red)
        } else null

        var finishSize = 0
        if (originalTabListData[selectedTabPosition].items.isNotEmpty()) {
            for (j in 0 until originalTabListData[selectedTabPosition].items.size) {
                if (originalTabListData[selectedTabPosition].items[j].getCompletedStatus()
                ) {
                    finishSize++
                }
            }
        }
        if (finishSize == originalTabListData[selectedTabPosition].items.size) {
            if (tabRedPoint != null) {
                tabRedPoint.visibility = View.GONE
            }
        } else {
            if (tabRedPoint != null) {
                tabRedPoint.visibility = View.VISIBLE
            }
        }

        // “其他”标签始终不显示红点
        if (tabListData[selectedTabPosition].name == "其他"&&
            tabListData[selectedTabPosition].id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID
        ) {

            if (tabRedPoint != null) {
                tabRedPoint.visibility = View.GONE
            }
        }
    }

    /**
     * 监听
     */
    private fun initHandler() {
        // Bound to the main looper so the delayed play requests touch the fragment on the UI
        // thread.
        mHandler = object : Handler(mainLooper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    START_ALIVE_PLAY -> {
                        getTaskOnlineVideoFragment()?.setStartAlivePlayState()
                    }
                    START_HISTORY_PLAY -> {
                        val json = msg.obj as String
                        // Splits the "start:end:encode" string from PlayHistory. Unparsable
                        // numbers become 0 through CommonUtil.parseLong's default. The third
                        // field, the recording's videoEncode, is passed as cameraPosition.
                        val arr = json.split(":")
                        val startTime = CommonUtil.parseLong(arr[0], 0)
                        val endTime = CommonUtil.parseLong(arr[1], 0)
                        val cameraPosition = arr[2]
                        XLog.d("startHistoryPlay startTime "+startTime+
                                "  endTime "+endTime+" "+cameraPosition)
                        getTaskOnlineVideoFragment()?.setHistoryPlayState(startTime, endTime, cameraPosition)
                    }
                }
            }
        }
    }

    /**
     * 设置底部弹窗
     */
    private fun initBottomSheetBehavior() {
        // Without a navigation bar a fixed dp_90 is reserved. With one, its height plus dp_76 is
        // reserved.
        val bottomHeight = if (BarUtils.getNavBarHeight(this) == 0) {
            resources.getDimensionPixelSize(R.dimen.dp_90)
        } else {
            BarUtils.getNavBarHeight(this) + resources
                .getDimensionPixelSize(R.dimen.dp_76)
        }
        val clMediaHeight = ScreenUtils.getScreenRealHeight(this) - getStatusBarHeight() -
                bottomHeight - resources.getDimensionPixelSize(R.dimen.dp_56)

        binding.clMedia.layoutParams.height = clMediaHeight
        bottomSheetBehavior = BottomSheetBehavior.from(binding.clMedia)
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        isExpand = true
                        binding.ivArrow.setImageResource(R.drawable.ic_camera_vi_arrow_2)
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        isExpand = false
                        binding.ivArrow.setImageResource(R.drawable.ic_camera_vi_arrow)
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })
        // The 16:9 player height is based on the shorter screen side. Example: a width of 1080
        // gives 9*1080/16 = 607 after integer division.
        var contentHeight = ScreenUtils.getRealScreenWidth(this)
        if (contentHeight > ScreenUtils.getScreenRealHeight(this)) {
            contentHeight = ScreenUtils.getScreenRealHeight(this)
        }
        val viewHeight = 9 * contentHeight / 16

        // Posted so clContent and llBottomLayout have been measured. Example in portrait: 2400 -
        // (300 + 200 + 607) - 0 = 1293 px of peek height.
        binding.clContent.post {
            val bottomSheetHeight: Int =
                if (ScreenUtils.isScreenOriatationPortrait(this)) {
                    ScreenUtils.getScreenRealHeight(this) - (binding.clContent.measuredHeight +
                            binding.llBottomLayout.measuredHeight + viewHeight) - BarUtils.getNavBarHeight(this)
                } else {
                    ScreenUtils.getScreenRealHeight(this) - binding.clContent.measuredHeight -
                            BarUtils.getNavBarHeight(this)
                }
            bottomSheetBehavior.peekHeight = bottomSheetHeight
        }
    }

    /**
     * 拦截录像触摸事件
     * @param height Int
     * @param isVerticalScreen Boolean
     */
    fun taskOnlineShowRecordMask(height: Int, isVerticalScreen: Boolean) {
        if (isVerticalScreen) {
            binding.vMask1.visibility = View.VISIBLE
            val layoutParams = binding.vMask2.layoutParams
            layoutParams.height = height
            binding.vMask2.layoutParams = layoutParams
            binding.vMask2.visibility = View.VISIBLE
            binding.vMask3.visibility = View.VISIBLE
            binding.vMask4.visibility = View.VISIBLE
            binding.viewPager.setViewPagerScrollEnabled(false)
            bottomSheetBehavior.setDraggable(false)
        }
        isRecording = true
    }

    /**
     * Reverses every change made by taskOnlineShowRecordMask. It also runs on page changes and in
     * setDeviceInfo, so moving to another device always clears the mask.
     */
    fun taskOnlineHideRecordMask() {
        binding.vMask1.visibility = View.GONE
        binding.vMask2.visibility = View.GONE
        binding.vMask3.visibility = View.GONE
        binding.vMask4.visibility = View.GONE
        binding.viewPager.setViewPagerScrollEnabled(true)
        bottomSheetBehavior.setDraggable(true)

        isRecording = false
    }

    /** 不合格小项一票否决弹窗 处理 **/
    private fun showDeductionOfPointsUnqualifiedDialog() {
        if (!checkScoreType(false)) {
            MemoryCache.getInstance().set("currentItemDeductionOfPointsUnqualifiedScore", 0)
            XLog.d("result====${getItemUnqualifiedScore()}")
            deductionPointUnqualifiedDialog = InputNumberDialog()
            deductionPointUnqualifiedDialog?.setType(
                3, selectedItem?.edit_score
            )
            deductionPointUnqualifiedDialog?.setContent("", hintCount.toString())
            deductionPointUnqualifiedDialog?.mListener = object : InputNumberDialog.OnListener {
                override fun onDismiss() {
                    checkItemAdapter?.let {
                        if (tabListData[currentTabPosition].items != null && tabListData[currentTabPosition].items.size > 0) {
                            val item = tabListData[currentTabPosition].items[it.index]
                            updateTvUploadImgMust(item)
                        }
                    }
                }
                // 输入内容回调
                override fun onInputContent(content: String, editText: AppCompatEditText) {
                    val editable = editText.text
                    val s = editable.toString()
                    if (s.isNotEmpty()) {
                        // 返回验证结果，boolean值
                        try {
                            // The typed digits are negated before checking. Example with count -5
                            // and edit_score 1: "3" becomes -3, which lies in [-5, 0) and is
                            // accepted, while "6" gives -6 and is rejected.
                            if (!checkScore(selectedItem, -s.toInt(), false)) {
                                ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                                return
                            }
                        } catch (e: NumberFormatException) {
                            ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                            return
                        }
                        val deductionPoint = -s.toInt() // 扣分分值
                        checkItemAdapter?.let {
                            if (tabListData[currentTabPosition].items != null && tabListData[currentTabPosition].items.size > 0) {
                                // 检查项不合格
                                val item = tabListData[currentTabPosition].items[it.index]
                                binding.tvFailed.text = deductionPoint.toString()
                                item.score = deductionPoint
                                // 切换合格状态
                                if (item.grade != 2) {
                                    item.grade = 2
                                }
                                // 设置完成状态
                                item.isCompleted = if (item.isUpload_file()) {
                                    // true 当前文件有图片 false文件为空（+add_file_item）
                                    item.check_files?.count { it.file_type != "task_add_file_item" }?.let {
                                        it > 0
                                    } ?: false
                                } else {
                                    true
                                }
                                isUnqualified = true
                                isQualified = false
                                isInputUnqualified = true
                                binding.ivFailed.visibility = View.GONE
                                it.notifyDataSetChanged()
                                updateTabState()
                                saveCache()
                                calculateScore()
                            }
                        }
                    }
                    deductionPointUnqualifiedDialog?.dismissAllowingStateLoss()
                }
            }
            checkItemAdapter?.let {
                val item =
                    tabListData.getOrNull(currentTabPosition)?.items?.getOrNull(it.index)
                item?.also { checkItem ->
                    val edit_score = checkItem.edit_score
                    if (checkItem.grade != 2) {
                        checkItem.grade = 2
                        checkItem.score = 0
                        setGradeButtonChecked(checkItem.grade)
                        // Shows the number, 0 right after the reset, when a value was already
                        // typed or edit_score is 2 or 3. Otherwise it shows the label and arrow.
                        if (isInputUnqualified || (edit_score == 2 || edit_score == 3)) {
                            binding.tvFailed.visibility = View.VISIBLE
                            binding.tvFailed.text = checkItem.score.toString()
                            binding.ivFailed.visibility = View.GONE
                        } else {
                            binding.tvFailed.visibility = View.VISIBLE
                            binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
                            binding.ivFailed.visibility = View.VISIBLE
                        }
                        isInputUnqualified = false
                        // 设置完成状态
                        checkItem.isCompleted = if (checkItem.isUpload_file()) {
                            // true 当前文件有图片 false文件为空（+add_file_item）
                            (checkItem.check_files?.count { it.file_type != "task_add_file_item" }?.let {
                                it > 0
                            } ?: false)
                        } else {
                            true
                        }
                        tabListData[currentTabPosition].items[it.index] = checkItem
                        it.notifyDataSetChanged()
                        updateTabState()
                        saveCache()
                        calculateScore()
                    }
                }
            }
            deductionPointUnqualifiedDialog?.show(supportFragmentManager, "currentItemDeductionOfPointsUnqualifiedScore")
        }
    }

    /**
     * 根据评分类型直接设置分数，已设置返回 true
     * @param itemGrade true 符合项
     */
    private fun checkScoreType(itemGrade: Boolean): Boolean {
        val editScore = selectedItem?.edit_score
        return when (editScore) {
            2 -> {
                if(itemGrade){ // true
                    setQualifiedCount(0, itemGrade)
                }else{
                    setQualifiedCount(
                        selectedItem?.count ?: 0, itemGrade
                    )
                }
                true
            }
            3 -> {
                if (!itemGrade) {
                    setQualifiedCount(selectedItem?.count ?: 0, itemGrade)
                    true
                } else {
                    false
                }
            }

            4 -> {
                if (itemGrade) { // true 符合直接显示0
                    setQualifiedCount(0, itemGrade)
                    true
                }else{
                    false
                }
            }

            else -> {
                false
            }
        }
    }

    /**
     * 自定义分数
     * @param count 分数
     * @param itemGrade true 符合项
     */
    private fun setQualifiedCount(count: Int, itemGrade: Boolean) {
        checkItemAdapter?.let { it ->
            if (tabListData[currentTabPosition].items != null && tabListData[currentTabPosition].items.size > 0) {
                val item = tabListData[currentTabPosition].items[it.index]
                // 切换合格状态
                if(itemGrade){
                    if (item.grade != 1) {
                        item.grade = 1
                    }
                }else{
                    if (item.grade != 2) {
                        item.grade = 2
                    }
                }
                updateTvUploadImgMust(item)
                setGradeButtonChecked(item.grade)
                if(itemGrade){
                    binding.tvQualified.text = count.toString()
                    binding.ivQualified.setVisibility(false)
                }else{
                    binding.tvFailed.text = count.toString()
                    binding.ivFailed.setVisibility(true)
                }
                item.score = count
                // 设置完成状态
                item.isCompleted = if (item.isUpload_file()) {
                    // true 当前文件有图片 false文件为空（+add_file_item）
                    (item.check_files?.count { it.file_type != "task_add_file_item" }?.let {
                        it > 0
                    } ?: false)
                } else {
                    true
                }
                if(itemGrade){
                    isConfirm = false
                }else{
                    isInputUnqualified = false
                }
                it.notifyDataSetChanged()
                updateTabState()
                saveCache()
                calculateScore()
            }
        }
    }

    /**
     * Sends one stay-time event per table that has a record. Rounding: 50 ms gives 0 s, 500 ms
     * gives 1 s, 1500 ms gives 2 s. actStartTime comes from BActivity, and the events repeat on
     * every onStop.
     */
    override fun onStop() {
        super.onStop()
        val interval: Long = System.currentTimeMillis() - actStartTime
        var duration = 0
        if (interval in 101..999) {
            duration = 1
        } else if (interval >= 1000) {
            duration = ceil(interval.toDouble() / 1000.toDouble()).toInt()
        }
        for (item in tables) {
            XLog.d("OnLineEvaluate="+ "recordId=${item.recordId}")
            XLog.d("OnLineEvaluate="+ "seconds=${duration}")
            // Tables never saved have no record id to report and are skipped.
            if (item.recordId == 0)continue
            val aEventMap: MutableMap<String, Any> = HashMap()
            // 任务ID
            aEventMap["task_id"] = "on_line_evaluate_${item.recordId}"
            // 停留页面时长 秒
            aEventMap["duration"] = duration
            // 埋点
            AnalyticsHelper.trackEvent("OnLineEvaluate", aEventMap)
        }
    }

    /**
     * 校验分数是否合法
     * @param item 当前明细条目
     * @param score 新输入的评分数值
     * @param isQualified 校验方式，按计算类型选择允许的范围
     * @return Boolean
     *  - true：分数校验通过
     *  - false：分数超出允许范围或计算类型未定义，校验不通过
     */
    private fun checkScore(item: TaskOnlineInspectionTableBean.Item?, score: Int, isQualified: Boolean): Boolean {
        val count:Int = item?.count ?: 0  //单项总分
        val calcType = item?.edit_score  //item 为null 时为 null
        return when (calcType) {
            1 -> {
                if (isQualified) score >= count + 1 && score < 1 else score >= count && score < 0
            }
            2 -> {
                if (isQualified) score == 0 else score == count
            }
            3 -> {
                if (isQualified) score >= count + 1 && score < 1 else score == count
            }
            4 -> {
                if (isQualified) score == 0 else score >= count && score < 0
            }
            else -> {
                false
            }
        }
    }


    /**
     * 明细表-设置计划表的单项分数 弹窗输入
     */
    private fun showInputNumberDialog() {
        MemoryCache.getInstance().set("currentItemUnqualifiedScore", 0)
        XLog.d("result====" + getItemScore())
        inputNumberDialog = InputNumberDialog()
        inputNumberDialog?.setContent("", hintCount.toString())
        inputNumberDialog?.mListener = (object : InputNumberDialog.OnListener {
            override fun onInputContent(inputContent: String, et: AppCompatEditText) {
                val content = et.text.toString()
                if (inputContent != "") {
                    // A leading zero is rejected, so "0" and "05" never reach toInt. More than
                    // four characters is rejected too.
                    if (content.startsWith("0")) {
                        ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                        return
                    }
                    if (content.length > 4) {
                        ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                        return
                    }
                    val i = content.toInt()
                    checkItemAdapter?.let { adapter ->
                        if (tabListData[currentTabPosition].items != null && tabListData[currentTabPosition].items.size > 0) {
                            val bean: TaskOnlineInspectionTableBean.Item = tabListData[currentTabPosition].items.get(adapter.index)
                            val conn = bean.count
                            if (conn > 0) {
                                // Example with count 10: "5" gives score 5, "10" takes the last
                                // branch and stores 10, and "11" shows the toast "1-10". With
                                // count 0 or less the typed value is not stored.
                                if (i in 1..(conn - 1)) {
                                    binding.tvQualified.text = i.toString()
                                    bean.score = i
                                } else if (i > conn || i == 0) {
                                    ToastUtil.toastMsg("${getString(R.string.task_online_input_info)}1-${conn}分")
                                    return
                                } else {
                                    binding.tvQualified.text = conn.toString()
                                    bean.score = conn
                                }
                            }
                            if (bean.grade != 1) {
                                bean.grade = 1
                            }
                            if (bean.isUpload_file) {
                                bean.isCompleted = bean.check_files != null && bean.check_files.filter {
                                    it.file_type != "task_add_file_item"
                                }.size > 0
                            } else {
                                bean.isCompleted = true
                            }
                            updateTvUploadImgMust(bean)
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
                inputNumberDialog?.dismissAllowingStateLoss()
            }

            override fun onDismiss() {
                checkItemAdapter?.let { adapter ->
                    if (tabListData[currentTabPosition].items != null && tabListData[currentTabPosition].items.size > 0) {
                        val bean: TaskOnlineInspectionTableBean.Item = tabListData[currentTabPosition].items.get(adapter.index)
                        updateTvUploadImgMust(bean)
                    }
                }
            }
        })
        var gradeType = 0
        checkItemAdapter?.let { adapter ->
            if (tabListData[currentTabPosition].items != null && tabListData[currentTabPosition].items.size > 0) {
                val bean: TaskOnlineInspectionTableBean.Item? = tabListData[currentTabPosition].items.get(adapter.index)
                if (bean != null) {
                    gradeType = bean.edit_score
                    if (bean.grade != 1) {
                        bean.grade = 1
                        setGradeButtonChecked(bean.grade)
                        if (bean.isUpload_file) {
                            bean.isCompleted = bean.check_files != null && bean.check_files.filter {
                                it.file_type != "task_add_file_item"
                            }.size > 0
                        } else {
                            bean.isCompleted = true
                        }
                        bean.score = bean.count
                        // Shows the full-marks number when a value was already confirmed or
                        // edit_score is 2 or 4. Otherwise it shows the label with its arrow.
                        if (isConfirm || gradeType == 2 || gradeType == 4) {
                            binding.tvQualified.visibility = View.VISIBLE
                            binding.tvQualified.text = bean.score.toString()
                            binding.ivQualified.visibility = View.GONE
                        } else {
                            binding.tvQualified.visibility = View.VISIBLE
                            binding.tvQualified.text = getString(R.string.task_online_inspection_qualified)
                            binding.ivQualified.visibility = View.VISIBLE
                        }
                        isConfirm = false
                        tabListData[currentTabPosition].items.set(adapter.index, bean)
                        adapter.notifyDataSetChanged()
                        updateTabState()
                        saveCache()
                        calculateScore()
                    }
                }
            }
        }
        if (gradeType == 1 || gradeType == 3) {
            inputNumberDialog?.show(supportFragmentManager, "task__score")
        } else  checkItemAdapter?.let { adapter ->
            if (tabListData[currentTabPosition].items != null && tabListData[currentTabPosition].items.size > 0) {
                val bean = tabListData[currentTabPosition].items.get(adapter.index)
                updateTvUploadImgMust(bean)
            }
        }

    }

    /**
     * 明细表-扣分 弹窗输入
     */
    private fun showDeductionOfPointsDialog(){
       if( checkScoreType(true) )return
        MemoryCache.getInstance().set("currentItemDeductionOfPointsScore", 0)
        XLog.d("result====" + getItemScore())
        deductionPointDialog = InputNumberDialog()
        deductionPointDialog?.setType(2,selectedItem?.edit_score)
        deductionPointDialog?.setContent("", hintCount.toString())
        deductionPointDialog?.mListener = (object : InputNumberDialog.OnListener {
            override fun onInputContent(inputContent: String, et: AppCompatEditText) {
               val content = et.text.toString()
                if( content.isNotEmpty() ){
                    try {
                        // With edit_score 1 and count -5, inputs 0 to 4 pass (scores 0 to -4), and
                        // 5 gives -5, which is rejected.
                        if( !checkScore(selectedItem,-content.toInt(),true) ){
                            ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                            return
                        }
                    } catch (e: NumberFormatException) {
                        ToastUtil.toastMsg(getString(R.string.task_online_input_correct))
                        return
                    }
                    val score = -content.toInt()
                    checkItemAdapter?.let { adapter ->
                        if (tabListData[currentTabPosition].items != null && tabListData[currentTabPosition].items.size > 0) {
                            val bean: TaskOnlineInspectionTableBean.Item = tabListData[currentTabPosition].items.get(adapter.index)
                            binding.tvQualified.text = score.toString()
                            bean.score = score
                            if (bean.grade != 1) {
                                bean.grade = 1
                            }
                            if (bean.isUpload_file) {
                                bean.isCompleted = bean.check_files != null && bean.check_files.filter {
                                    it.file_type != "task_add_file_item"
                                }.size > 0
                            } else {
                                bean.isCompleted = true
                            }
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
                deductionPointDialog?.dismissAllowingStateLoss()
            }

            override fun onDismiss() {
                checkItemAdapter?.let { adapter ->
                    if (tabListData[currentTabPosition].items != null && tabListData[currentTabPosition].items.size > 0) {
                        val bean: TaskOnlineInspectionTableBean.Item = tabListData[currentTabPosition].items.get(adapter.index)
                        updateTvUploadImgMust(bean)
                    }
                }
            }
        })
        checkItemAdapter?.let { adapter ->
            if (tabListData[currentTabPosition].items != null && tabListData[currentTabPosition].items.size > 0) {
                val bean: TaskOnlineInspectionTableBean.Item? = tabListData[currentTabPosition].items.get(adapter.index)
                if (bean != null) {
                    val gradeType = bean.edit_score
                    if (bean.grade != 1) {
                        bean.grade = 1
                        setGradeButtonChecked(bean.grade)
                        if (bean.isUpload_file) {
                            bean.isCompleted = bean.check_files != null && bean.check_files.filter {
                                it.file_type != "task_add_file_item"
                            }.size > 0
                        } else {
                            bean.isCompleted = true
                        }
                        //合格重置
                        bean.score = bean.count
                        if (isConfirm || gradeType == 2 || gradeType == 4) {
                            binding.tvQualified.visibility = View.VISIBLE
                            binding.tvQualified.text = bean.score.toString()
                            binding.ivQualified.visibility = View.GONE
                        } else {
                            binding.tvQualified.visibility = View.VISIBLE
                            binding.tvQualified.text = getString(R.string.task_online_inspection_qualified)
                            binding.ivQualified.visibility = View.VISIBLE
                        }
                        isConfirm = false
                        tabListData[currentTabPosition].items.set(adapter.index, bean)
                        adapter.notifyDataSetChanged()
                        updateTabState()
                        saveCache()
                        calculateScore()
                    }
                }
            }
        }
        deductionPointDialog?.show(supportFragmentManager, "currentItemDeductionOfPointsScore")
    }
    /**
     * Returns the selected item's score only after a qualified entry. It also publishes
     * "currentItemScore": the score when a value was confirmed and no failed entry followed, and 0
     * otherwise.
     */
    private fun getItemScore(): Int {
        if (isQualified) {
            val adapter = checkItemAdapter
            if (adapter != null && tabListData[currentTabPosition].items!=null && tabListData[currentTabPosition].items.size>0) {
               val score = tabListData[currentTabPosition].items[adapter.index].score
                if (!isUnqualified&& isConfirm)
                {
                    MemoryCache.getInstance().set("currentItemScore", score)
               }else
                {
                   MemoryCache.getInstance().set("currentItemScore", 0)
               }
               return score
           }
        }
       return 0
    }

    /**
     * Failed-side mirror of getItemScore, publishing "currentItemUnqualifiedScore" only after a
     * typed failed value.
     */
    private fun getItemUnqualifiedScore(): Int {
       if (isUnqualified) {
           val adapter = checkItemAdapter
           if (adapter != null && tabListData[currentTabPosition].items!=null && tabListData[currentTabPosition].items.size>0) {
               val score = tabListData[currentTabPosition].items[adapter.index].score
               if (!isQualified&& isInputUnqualified)
               {
                   MemoryCache.getInstance().set("currentItemUnqualifiedScore", score)
               }else
               {
                   MemoryCache.getInstance().set("currentItemUnqualifiedScore", 0)
               }
               return score
           }
       }
       return 0
    }

    /**
     * Clears the filter and saves first, so the commit screen reads complete groups from the
     * store, not a filtered tab.
     */
    private fun commitTaskOnlineInspectionDetail() {
        //提交清空筛选数据
        currentFilterPosition = 0
        commonListDialog?.setIndex(currentFilterPosition)
        filterType(currentFilterPosition)
        saveCache()
        TaskEvaluationCommitTableListActivity.startActivity(this, 1, shopId, shopName, tables,isFromInspection)
    }

    /**
     * Rebuilds all state for a new set of groups. A null list is ignored. originalTabListData and
     * onlineLocalTableBean.groups get the given groups, tabListData gets new Group objects with
     * copied item lists, and every tab is recreated with its red dot.
     */
    fun setTabAndItemData(listData: List<TaskOnlineInspectionTableBean.Group>?) {
        if (listData != null) {
            binding.vLoading.visibility = View.GONE
            tabListData.clear()
            originalTabListData.clear()
            originalTabListData.addAll(listData)
            calculateScore()
            val tabList = listData.map { group ->
                TaskOnlineInspectionTableBean().Group().apply {
                    id = group.id
                    name = group.name
                    score = group.score
                    // A new list holding the same Item objects, so grading through a tab changes
                    // the saved items while filtering leaves the original list alone.
                    items = group.items.map { item -> item }
                }
            }
            tabListData.addAll(tabList)
            val count = tabListData.size
            onlineLocalTableBean?.groups=listData
            binding.tabLayout.removeAllTabs()
            var imageView: ImageView? = null
            for (i in 0 until count) {//创建tab
                val newTab = binding.tabLayout.newTab()
                newTab.setCustomView(R.layout.view_tab_badge_dot)
                val customView = newTab.customView
                val textView = customView?.findViewById<TextView>(R.id.tv_tab_title)
                textView?.text = tabListData[i].name
                // Ends up pointing at the last tab's dot once the loop finishes. The two checks
                // after the loop use that value.
                imageView = customView?.findViewById(R.id.iv_tab_red)
                if (i==0) {
                    textView?.setTextColor(ContextCompat.getColor(this, R.color.blue_006BD6))
                    var finishItemIndex = 0
                    for (i in 0 until tabListData[0].items.size) {
                            if (tabListData[0].items[i].completedStatus) {
                                finishItemIndex++
                            }
                        }
                    if (finishItemIndex == tabListData[0].items.size) {
                            imageView?.visibility = View.GONE
                    } else {
                            imageView?.visibility = View.VISIBLE
                    }
                } else {
                    textView?.setTextColor(ContextCompat.getColor(this, R.color.black_a_65))
                    var finishItemIndex = 0
                    for (j in 0 until tabListData[i].items.size) {
                        if (tabListData[i].items[j].completedStatus) {
                            finishItemIndex++
                        }
                    }
                    if (finishItemIndex == tabListData[i].items.size) {
                        imageView?.visibility = View.GONE
                    } else {
                        imageView?.visibility = View.VISIBLE
                    }

                }
               binding.tabLayout.addTab(newTab)
               // Returning true consumes the touch, so tabs cannot be switched while
               // isUploadLoadingImg is set.
               newTab.customView?.setOnTouchListener { _, _ -> isUploadLoadingImg}
            }
           if (tabListData.getOrNull(currentTabPosition)?.name=="其他" &&  tabListData[currentTabPosition].id==TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID)
           {
             binding.linearLayoutAdd.visibility = View.VISIBLE
             imageView?.visibility = View.GONE
           }else
           {
               binding.linearLayoutAdd.visibility = View.GONE
           }
           // When the last group is the "其他" group, the dot kept from the loop belongs to it and
           // is hidden.
           if (tabListData.lastOrNull()?.name=="其他" && tabListData[tabListData.size-1].id==TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID)
           {
               imageView?.visibility = View.GONE
           }
           if (tabListData.size>0)
           {
               // Needs currentTabPosition to be a valid index into the new groups. The first item
               // of group 0 is what gets shown.
               if (tabListData[currentTabPosition].items.size == 0)
               {
                   binding.llItemEmpty.visibility = View.VISIBLE
                   binding.scrollView.visibility = View.GONE
               } else
               {
                   binding.llItemEmpty.visibility = View.GONE
                   binding.scrollView.visibility = View.VISIBLE
                   checkItemAdapter?.index = 0
                   checkItemAdapter?.setList(tabListData[currentTabPosition].items)
                   setCheckItemContent(tabListData[0].items[0])
               }
           }
            calculateScore()
        }

    }

    /**
     * Listeners for network results and picks are added on every resume. refreshData is set when a
     * table's record is missing while another screen is on top, so the fetch runs here, once this
     * screen can receive the reply.
     */
    override fun onResume() {
        super.onResume()
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_VIDEO_SHOP_OK,this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_VIDEO_SHOP_FAIL,this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_CAMERA_DEVICES_INFO_OK,this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_CAMERA_DEVICES_INFO_FAIL,this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_COMMIT_INSPECTION_CHECK_RESULT_OK,this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_COMMIT_INSPECTION_CHECK_RESULT_FAIL,this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_TASK_ONLINE_INSPECTION_SIGN_OK,this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_TASK_ONLINE_INSPECTION_SIGN_FAIL,this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_OK,this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_FAIL,this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_TASK_ONLINE_INSPECTION_DEVICE_SELECT,this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_TASK_ONLINE_EVALUATION_SELECT_IMAGE_GROUP,this)
        if (refreshData) {
            refreshData = false
            showLoadingDialog()
            TaskEngine.getInstance().getCheckTableDetail(tableId, shopId)
        }
    }
    /**
     * Removes every listener added in onResume except the image-group one, which stays until
     * onDestroy. Replies that arrive while paused are therefore not received.
     */
    override fun onPause() {
        super.onPause()
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_GET_VIDEO_SHOP_OK)
        XApp.self().getEventController().removeUIEvent(this,EventConst.EVENT_GET_VIDEO_SHOP_FAIL)
        XApp.self().getEventController().removeUIEvent(this,EventConst.EVENT_GET_CAMERA_DEVICES_INFO_OK)
        XApp.self().getEventController().removeUIEvent(this,EventConst.EVENT_GET_CAMERA_DEVICES_INFO_FAIL)
        XApp.self().getEventController().removeUIEvent(this,EventConst.EVENT_COMMIT_INSPECTION_CHECK_RESULT_OK)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_COMMIT_INSPECTION_CHECK_RESULT_FAIL)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_TASK_ONLINE_INSPECTION_SIGN_OK)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_TASK_ONLINE_INSPECTION_SIGN_FAIL)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_OK)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_FAIL)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_TASK_ONLINE_INSPECTION_DEVICE_SELECT)

    }
    /**
     * Removes the lifetime listeners, resets the shared MemoryCache keys this screen writes to 0,
     * and stops the meter before super.onDestroy.
     */
    override fun onDestroy() {
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_ACTIVITY_FINISH)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_TASK_EVALUATION_REMOVE_COMMIT_TABLE)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG_LIST)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_DELETE_IMG)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_PROGRESS)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_TASK_ONLINE_EVALUATION_SELECT_IMAGE_GROUP)

        //清除数据
        MemoryCache.getInstance().set("task_online_video_select", 0)
        MemoryCache.getInstance().set("save_table_info", 0)
        hourMeter?.stop()
        MemoryCache.getInstance().set("currentItemUnqualifiedScore",0)
        MemoryCache.getInstance().set("currentItemScore",0)
        super.onDestroy()
    }

      /**
       * Returns the selected item's id, or 0, and publishes the upload caps for the select dialog.
       * The video key gets the count only when it is exactly 3, and the image key only when it is
       * exactly 7; otherwise 0 is stored. Example: 7 images and 1 video store image 7 and video 0.
       * The counts come from the shown image adapter, not from check_files.
       */
      fun getItemFileType(): Long {
        val adapter = checkItemAdapter
        if (adapter != null && tabListData[currentTabPosition].items!=null && tabListData[currentTabPosition].items.size>0) {
           val id =  tabListData[currentTabPosition].items?.getOrNull(adapter.index)?.id?:0L
            val list = tabListData[currentTabPosition].items?.getOrNull(adapter.index)?.check_files
            if (list != null&&list.size>0) {
                var num1 = checkItemImgAdapter.getDataList().count() { it.file_type == "video"}
                if (num1==3)
                {
                    MemoryCache.getInstance().set("task_online_video_size_${id}", num1)
                }else
                {
                    MemoryCache.getInstance().set("task_online_video_size_${id}", 0)
                }
                val size = checkItemImgAdapter.getDataList().count() { it.file_type == "image"}
                if (size ==7)
                {
                    MemoryCache.getInstance().set("task_online_image_size_${id}", size)
                }else
                {
                    MemoryCache.getInstance().set("task_online_image_size_${id}", 0)
                }
                return id
            }else
            {
              MemoryCache.getInstance().set("task_online_image_size_${id}", 0)
              MemoryCache.getInstance().set("task_online_video_size_${id}", 0)
            }
            return id
        }
      return 0
     }

    /**
     * Central bus handler. Each branch matches one EventConst code, and the payload type in
     * msg.obj depends on the code.
     */
    override fun handleUIEvent(msg: Message) {
        when(msg.what) {
            EventConst.EVENT_GET_VIDEO_SHOP_OK -> {
                val videoShopBeanList = msg.obj as MutableList<VideoShopBean>
                XLog.d("EventConst=EVENT_GET_VIDEO_SHOP_OK")
                val deviceBeanList = ArrayList<VideoDeviceBean>()
                // Flattens the devices of every returned shop, stamping each with country, code
                // and a "lat,lng" location. The request names a single shop_id.
                for (videoShopBean in videoShopBeanList) {
                    deviceBeanList.addAll(videoShopBean.devices)
                    deviceBeanList.forEach {
                        it.country = videoShopBean.country
                        it.countryCode = videoShopBean.country_code
                        it.location = "${videoShopBean.latitude},${videoShopBean.longitude}"
                    }
                }
                deviceList.clear()
                deviceList.addAll(deviceBeanList)
                if (deviceList.size != 0) {
                    binding.includeEmpty.llEmpty.visibility = View.GONE
                    // The fragment list is rebuilt in device order, so deviceList, fragments and
                    // the pager stay aligned by index.
                    fragments.clear()
                    for (bean in deviceList) {
                        val playConfig = bean.avp_play_config
                        // The play config of each device also carries the shop's identity and
                        // location into its fragment.
                        playConfig?.shopId = shopId
                        playConfig?.shopName = shopName
                        playConfig?.country = bean.country
                        playConfig?.countryCode = bean.countryCode
                        playConfig?.location = bean.location
                        val fragment = TaskEvaluationOnlineInspectionDetailVideoFragment.newInstance()
                        playConfig?.let { fragment.setData(it) }
                        initP2PVideo(fragment)
                        fragment.onTimeChangeListener = { day, seconds ->
                            if (isExpand) {
                                if (seconds == 0L) {
                                    System.currentTimeMillis()
                                } else {
                                    DateUtils.getTimeInDayInSeconds(day + seconds)
                                }
                            }
                        }
                        fragments.add(fragment)
                    }
                } else {
                    binding.includeEmpty.llEmpty.visibility = View.VISIBLE
                    binding.includeEmpty.tvEmpty.text = getString(R.string.task_online_inspection_no_devices)
                }
                // The pager adapter is set only when there are devices. The empty view set above
                // covers the other case.
                if (deviceList.size > 0) {
                    binding.viewPager.adapter = ViewPagerFragmentAdapter(supportFragmentManager, fragments)
                    setDeviceInfo(deviceList[currentVideoPosition])
                    updateSwitchButton()
                }
                dismissLoadingDialog()
            }
            EventConst.EVENT_GET_VIDEO_SHOP_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg("${msg.obj}")
            }
            EventConst.EVENT_ACTIVITY_FINISH -> {
                val fromActivity = "${msg.obj}"
                // The finish event is broadcast. Only a payload naming this class closes the
                // screen.
                if (fromActivity == "TaskEvaluationOnlineInspectionDetailActivity") {
                    finish()
                }
            }
            EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_PROGRESS -> {
                val deviceImgUpload = msg.obj as? DeviceImgUpload
                if (deviceImgUpload != null) {
                    updateAdapterItemProgress(deviceImgUpload)
                }
            }
            EventConst.EVENT_TASK_ONLINE_EVALUATION_SELECT_IMAGE_GROUP -> {
                @Suppress("UNCHECKED_CAST")
                val fileImgs = msg.obj as ArrayList<TaskDetailResponse.FileImg>
                // Each file goes through updateAdapterItemImageByFileInfo, which saves and
                // rescores once per file.
                if (fileImgs.isNotEmpty()) {
                    for (img in fileImgs) {
                        val fileInfo = TaskOnlineInspectionTableBean.FileInfo()
                        fileInfo.file = img.url
                        fileInfo.file_type = img.file_type
                        updateAdapterItemImageByFileInfo(fileInfo)
                    }
                }
            }
            EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG_LIST -> {
                dismissLoadingDialog()
                // A MemoryCache flag tells which payload was sent. 1 means a ready DeviceImg list,
                // and the flag is cleared at once so it is read only once. Anything else means a
                // FileImg list that is converted here.
                val videoReturn = MemoryCache.getInstance().getInt("taskOnlineInspectionVideoActivity", 0)
                var fileInfos = ArrayList<TaskOnlineInspectionTableBean.DeviceImg>()
                if (videoReturn == 1) {
                    fileInfos.clear()
                    fileInfos = msg.obj as ArrayList<TaskOnlineInspectionTableBean.DeviceImg>
                    MemoryCache.getInstance().set("taskOnlineInspectionVideoActivity", 0)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val fileImgs = msg.obj as? ArrayList<TaskDetailResponse.FileImg>
                    fileInfos.clear()
                    fileImgs?.let {
                        for (img in it) {
                            val deviceImg = TaskOnlineInspectionTableBean.DeviceImg()
                            deviceImg.sn = img.sn
                            deviceImg.file_type = img.file_type
                            deviceImg.file = img.url
                            deviceImg.device_name = img.device_name
                            fileInfos.add(deviceImg)
                        }
                    }
                }

                checkItemAdapter?.let {
                    val groups = onlineLocalTableBean?.groups as ArrayList<TaskOnlineInspectionTableBean.Group>
                    val currentItem = groups.getOrNull(currentTabPosition)?.items?.getOrNull(it.index)
                    // New files are appended to the stored item's check_files inside
                    // onlineLocalTableBean.groups, at the current tab and selected index.
                    val checkFiles: MutableList<TaskOnlineInspectionTableBean.DeviceImg> = currentItem?.check_files ?: ArrayList()
                    checkFiles.addAll(fileInfos)
                    currentItem?.check_files = checkFiles
                    val tempList = ArrayList<TaskOnlineInspectionTableBean.DeviceImg>(checkFiles)
                    // At most 10 tiles show. The "add" cell is appended only while there is room.
                    if (tempList.size < 10) {
                        checkItemImgAdapter?.getAddViewItem()?.let { addViewItem -> tempList.add(addViewItem) }
                    }
                    checkItemImgAdapter?.setList(tempList)
                    // 判断巡检项是否完成
                    if (currentItem != null && currentItem.isUpload_file && checkFiles.size > 0
                        && currentItem.grade != 0) {
                        currentItem.isCompleted = true
                    }
                    // "其他"比较特殊
                    val tabItemName = groups.getOrNull(currentTabPosition)?.name
                    // A "其他" item is marked complete with upload_file_ng 2 as soon as it has
                    // files, whatever its grade.
                    if (tabItemName.equals("其他", false)) {
                        val otherId = groups.getOrNull(currentTabPosition)?.id
                        if (otherId == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                            if (currentItem != null && checkFiles.size > 0) {
                                currentItem.isCompleted = true
                                currentItem.upload_file_ng = 2
                            }
                        }
                    }
                    it.notifyDataSetChanged()
                    calculateScore()
                    updateTabState()
                    saveCache()
                }
                // Clears the flag that blocks tab touches.
                isUploadLoadingImg = false
            }
            EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG -> {
                XLog.d("EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG==")
                dismissLoadingDialog()
                // A bare DeviceImg goes to the selected item. A DeviceImgInfo carries the group
                // and item that were current when its upload began, and null file types become
                // "image".
                if (msg.obj is TaskOnlineInspectionTableBean.DeviceImg) {
                    updateAdapterItemImage(msg.obj as TaskOnlineInspectionTableBean.DeviceImg)
                } else if (msg.obj is DeviceImgInfo) {
                    val deviceImgInfo = msg.obj as DeviceImgInfo
                    val deviceImg = deviceImgInfo.deviceImg
                    if (deviceImg.file_type == null) {
                        deviceImg.file_type = "image"
                    }
                    // If the user is still on that group and item, the visible list is updated.
                    // Otherwise the file is written into that position without refreshing the
                    // image grid.
                    if (deviceImgInfo.targetGroup == currentTabPosition
                        && checkItemAdapter?.index != null && deviceImgInfo.targetItem == checkItemAdapter?.index) {
                        // 当时选中的分组和巡检项是上传图片的，直接刷新适配器
                        updateAdapterItemImage(deviceImg)
                    } else {
                        // 非当前选中tab且巡检项不是上传图片的单独处理
                        updateAdapterItemImagePosition(deviceImg, deviceImgInfo.targetGroup, deviceImgInfo.targetItem)
                    }
                }

            }
            // obj holds record ids of tables just committed. Tables not in it are kept, and the
            // first kept one becomes current. With no stored record, the fetch is left to onResume
            // through refreshData.
            EventConst.EVENT_TASK_EVALUATION_REMOVE_COMMIT_TABLE -> {
                @Suppress("UNCHECKED_CAST")
                val recordIds = msg.obj as? List<Number> ?: ArrayList()
                val deleteList = ArrayList<TaskEvaluationTableBean>()
                for (bean in tables) {
                    var isDelete = false
                    for (recordId in recordIds) {
                        // Record ids come as Number and are compared as Int.
                        if (bean.recordId == recordId.toInt()) {
                            isDelete = true
                        }
                    }
                    if (!isDelete) {
                        deleteList.add(bean)
                    }
                }
                tables.clear()
                tables.addAll(deleteList)
                val tableBean = tables.getOrNull(0)
                if (tableBean != null) {
                    tableId = tableBean.tableId
                    tableName = tableBean.tableName ?: ""
                    currentRecordId = tableBean.recordId
                    binding.tvTitle.text = tableName
                    TaskRecordRepository.queryRecordById(currentRecordId) {
                        if (it == null || it.id <= 0) {
                            binding.vLoading.visibility = View.VISIBLE
                            isSwitchTable = true
                            refreshData = true
                        } else if (onlineLocalTableBean == null || onlineLocalTableBean?.id != it.id) {
                            onlineLocalTableBean = it
                            setTabAndItemData(onlineLocalTableBean?.groups)
                        }
                    }
                }
            }
            EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg("${msg.obj}")
            }
            EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_DELETE_IMG -> {
                // obj is the tile index within the image adapter. The tile is removed locally and
                // the adapter list is copied back into the stored item.
                val imgIndex = msg.obj as? Int
                if (imgIndex != null) {
                    // 不需要请求接口，本地处理
                    checkItemImgAdapter?.removeAt(imgIndex)
                    if (!checkItemImgAdapter?.containsAddViewItem()!!) {
                        checkItemImgAdapter?.addData(checkItemImgAdapter?.getAddViewItem()!!)
                    }
                    checkItemAdapter?.let { adapter ->
                        val tabItems = onlineLocalTableBean?.groups as? ArrayList<TaskOnlineInspectionTableBean.Group>
                        if (tabItems != null) {
                            val tabBean = tabItems[currentTabPosition]
                            val currentItem = tabBean.items[adapter.index]
                            currentItem.check_files?.clear()
                            currentItem.check_files.addAll(checkItemImgAdapter?.getDataList()!!)
                            // tab分组
                            val tabGroupName = tabBean.name
                            // 判断巡检项是否完成，已经完成的进行取消
                            val imgAdapter = checkItemImgAdapter
                            if (imgAdapter.getDataList().isEmpty() && currentItem.isUpload_file && currentItem.isCompleted) {
                                currentItem.isCompleted = false
                                adapter.notifyDataSetChanged()
                            }
                            // Here the "其他" rule compares the item's own id with the constant, and
                            // clears upload_file_ng and completion when no files remain.
                            if (tabGroupName.equals("其他")) {
                                // "其他"比较特殊
                                val currentItemId = currentItem.id
                                if (currentItemId == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                                    if (imgAdapter.getDataList().isEmpty() && currentItem.isCompleted) {
                                        currentItem.upload_file_ng = 0
                                        currentItem.isCompleted = false
                                        adapter.notifyDataSetChanged()
                                    }
                                }
                            }
                            calculateScore()
                        }
                    }
                    saveCache()
                }
            }
            // Adopts the server table, stamps this shop on it and builds the tabs. The loading
            // dialog is dismissed only for the switch path. Saving right away creates a record, so
            // the next open finds the table locally.
            EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_OK -> {
                val tableInfoBean = msg.obj as TaskOnlineInspectionTableBean
                XLog.d("saveTableInfoState==${MemoryCache.getInstance().getInt("save_table_info", 0)}")
                onlineLocalTableBean = tableInfoBean
                onlineLocalTableBean?.shopName = shopName
                onlineLocalTableBean?.shopId = shopId
                setTabAndItemData(onlineLocalTableBean?.groups)
                if (isSwitchTable) {
                    dismissLoadingDialog()
                }
                // 缓存数据保存
                saveCache()
            }
        }
    }

    /**
     * Each call records its time, so rejected clicks also push the window forward. Example: clicks
     * at 1000, 1300 and 1700 ms give false, true, true, because every gap is under 500 ms from the
     * click before.
     */
    private fun isFastClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        val isFastClick = currentTime - lastClickTime < MINIMUM_INTERVAL_TIME
        lastClickTime = currentTime
        return isFastClick
    }

    /**
     * The fragment gets the device, loses any recording mask and reloads its video list for
     * currentSelectTime.
     */
    private fun setDeviceInfo(bean: VideoDeviceBean) {
        binding.tvDeviceName.setText(bean.spName + " ")
        binding.tvShop.setText(bean.shop_name)
        val sf = getTaskOnlineVideoFragment()
        sf?.let {
            it.setDeviceBean(bean)
            taskOnlineHideRecordMask()
            sf.getVideoList(currentSelectTime)
        }

    }

    /**
     * The dialog is created once with 500 passed in, and gets the current text on each show.
     * Saving a remark on a "其他" item also sets completion: a non-empty remark makes it complete
     * with upload_file_ng 2, and an empty one undoes that.
     */
    private fun showRemark(content: String) {
        if (remarkDialog == null) {
            remarkDialog = TaskOnlineInspectionCheckItemRemarkDialog(500)
            remarkDialog?.mListener = (object : TaskOnlineInspectionCheckItemRemarkDialog.OnListener {
                override fun onContent(content: String?) {
                    checkItemAdapter?.let {
                        val itemBean =
                            tabListData[currentTabPosition].items.get(it.index)
                        itemBean.comments = content
                        // 其他类型的检查项：根据备注是否为空更新完成状态
                        if (itemBean.name.startsWith("其他") && itemBean.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {

                            if (TextUtils.isEmpty(content)) {
                                itemBean?.isCompleted = false
                                itemBean.upload_file_ng = 0
                            } else {
                                itemBean?.isCompleted = true
                                itemBean.upload_file_ng = 2
                            }

                        }
                        tabListData[currentTabPosition].items.set(it.index, itemBean)
                        binding.tvRemark.setText(content)
                        // The counter shows the new length over 100. A null remark counts as 0.
                        binding.tvRemarkCount.setText(content.orEmpty().length.toString() + "/100")
                        it.notifyDataSetChanged()
                        updateTabState() // 更新tab状态
                        calculateScore() // 计算分数
                        saveCache()

                    }
                    remarkDialog?.dismissAllowingStateLoss()

                }
            })
        }
        remarkDialog?.setContent(content)
        remarkDialog?.show(supportFragmentManager, "task_check_item_remark")
    }


    private fun showSelectImg() {
        // Called before the dialog opens, so the image and video caps in MemoryCache match the
        // current item's tiles.
        val itemFileType = getItemFileType()
        XLog.d("showSelectImg==showSelectImg==" + itemFileType)
        if (selectImgDialog == null) {
            val selectDialog = TaskOnlineInspectionSelectImgDialog()
            selectDialog.setCallback(object : TaskOnlineInspectionSelectImgDialog.CallBack {
                override fun onImgNow() {
                    //当前视频
                    val maxSelectImgCount =
                        7 - checkItemImgAdapter.getDataList().count { it.file_type == "image" }
                    if (maxSelectImgCount <= 0) {
                        ToastUtil.toastMsg(selectDialog.getString(R.string.task_inspection_device_img_add_limit))
                        return
                    }
                    selectImgDialog?.dismissAllowingStateLoss()
                    val tvf = fragments.getOrNull(currentVideoPosition)
                    tvf?.let {
                        (it as TaskEvaluationOnlineInspectionDetailVideoFragment).screenShot()
                    }
                }

                override fun onImgAll() {
                    //视频列表
                    val tvf = deviceList.getOrNull(currentVideoPosition)
                    tvf?.let {
                        val maxSelectImgCount =
                            7 - checkItemImgAdapter.getDataList()
                                .count { it.file_type == "image" }
                        if (maxSelectImgCount <= 0) {
                            ToastUtil.toastMsg(selectDialog.getString(R.string.task_inspection_device_img_add_limit))
                            return
                        } else {
                            // The device-image screen receives how many more images may be picked.
                            TaskOnlineInspectionDeviceImgActivity.startActivity(selectDialog.requireActivity(),  shopId, currentVideoPosition, maxSelectImgCount)
                        }
                    }
                    selectImgDialog?.dismissAllowingStateLoss()
                }

                override fun onCurrentVideo() {
                    //录像当前点位视频
                    val videoCurrentCount =
                        checkItemImgAdapter.getDataList().count { it.file_type == "video" }
                    val tvf = deviceList.getOrNull(currentVideoPosition)
                    tvf?.let { SpUtils.saveObject("currentDeviceInfo", it) }
                    val sf = getTaskOnlineVideoFragment()
                    sf?.let {
                        MemoryCache.getInstance().set("onCurrentVideoState", 1)
                        // Starts a recording of the current point with 120 as the argument, and
                        // collapses the sheet so the player is uncovered.
                        it.startVideoRecord(120L)
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                    selectImgDialog?.dismissAllowingStateLoss()
                }

                override fun onAllRecordVideo() {
                    //所有视频录像
                    val videoCurrentCount =
                        checkItemImgAdapter.getDataList().count { it.file_type == "video" }
                    val imgCount =
                        checkItemImgAdapter.getDataList().count { it.file_type == "image" }
                    val tvf = deviceList.getOrNull(currentVideoPosition)
                    tvf?.let { SpUtils.saveObject("deviceInfo", it) }
                    if (deviceList.isNotEmpty()) {
                        MemoryCache.getInstance().set("task_online_inspection_device_list_data", deviceList)
                        // The device list is also handed over through MemoryCache. The screen
                        // receives the free video slots (3 minus videos) and image slots (7 minus
                        // images).
                        TaskOnlineInspectionAllVideoActivity.startActivity(
                            this@TaskEvaluationOnlineInspectionDetailActivity,
                            deviceList.get(currentVideoPosition),
                            3 - videoCurrentCount,
                            7 - imgCount,
                            shopId,
                            deviceList
                        )
                    }
                    selectImgDialog?.dismissAllowingStateLoss()

                }
                override fun onLocalPhotos() {
                    //本地相机相册
                    val currentImageCount = checkItemImgAdapter.getDataList().count { it.file_type == "image" }
                    val maxSelectImgCount = 7 - currentImageCount
                    if (maxSelectImgCount <= 0) {
                        ToastUtil.toastMsg(selectDialog.getString(R.string.task_inspection_device_img_add_limit))
                        return
                    }
                    // Only images are picked on this path, after storage permission.
                    requestPermissionsAndChoosePhotos()
                    selectImgDialog?.dismissAllowingStateLoss()
                }

                override fun onDismiss() {
                    selectImgDialog?.dismissAllowingStateLoss()
                }

            })
            selectImgDialog = selectDialog
        }

        selectImgDialog?.setItemId(itemFileType)
        selectImgDialog?.show(supportFragmentManager, "task_select_img")
    }

     /**
      * Limits each media type by the free slots: 7 images and 3 videos in total. Example: 7 images
      * and 1 video give image slots 0 and video slots 2, so the picker allows 2. With both at 0
      * the picker is not opened.
      */
     private fun choosePhotos(selectLocalType: Int) {
        // 获取当前可以选 图片和视频数量 获取当前 checkItemImgAdapter dataList中 已经有视频和图片
        val currentImageCount =
            checkItemImgAdapter.getDataList().count { it.file_type == "image" }
        val currentVideoCount =
            checkItemImgAdapter.getDataList().count { it.file_type == "video" }
        val maxSelectImgCount = 7 - currentImageCount
        val maxSelectVideoCount = 3 - currentVideoCount

        val mineType = when (selectLocalType) {
            1 -> MimeType.ofImage()
            2 -> MimeType.ofVideo()
            else -> MimeType.ofAll()
        }

        var magicAllTemp: SelectionCreator? = null
        if (maxSelectImgCount > 0 && maxSelectVideoCount > 0) {
            magicAllTemp = Matisse.from(this)
                .choose(mineType)
                .maxSelectablePerMediaType(maxSelectImgCount, maxSelectVideoCount)
        } else if (maxSelectImgCount > 0) {
            magicAllTemp = Matisse.from(this)
                .choose(mineType)
                .maxSelectable(maxSelectImgCount)
        } else if (maxSelectVideoCount > 0) {
            magicAllTemp = Matisse.from(this)
                .choose(mineType)
                .maxSelectable(maxSelectVideoCount)
        }
        magicAllTemp?.let { it ->
            it.capture(false)
                .captureStrategy(CaptureStrategy(true, "im.whale.isd.fileprovider"))
                .showSingleMediaType(true)
                .theme(R.style.CustomMatisseTheme)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .imageEngine(GlideEngine())
                .addFilter(object : Filter() {

                    override fun constraintTypes(): Set<MimeType> {
                        return MimeType.ofVideo()
                    }

                    // Videos longer than 120,000 ms are refused with a message. Any accepted video
                    // sets isVideo.
                    override fun filter(context: Context?, item: Item): IncapableCause? {
                        return if (item.isVideo() && item.duration > 120000L) {
                            IncapableCause(
                                this@TaskEvaluationOnlineInspectionDetailActivity.getString(
                                    R.string.task_offline_select_video
                                )
                            )
                        } else {
                            isVideo = true
                            null
                        }
                    }
                })
                .showPreview(false)
                .forResult(2)
        }
    }


    private fun requestPermissionsAndChoosePhotos() {
           Android13Permissions.requestStoragePermissions(this) {
               choosePhotos(1)
        }
    }

    /**
     * Fills the detail panel for one item and makes it selectedItem, which the grade buttons read.
     * "其他" items hide the name, score, content and example fields. The grade buttons, the remark
     * counter and the image grid are then rebuilt from the item.
     */
    private fun setCheckItemContent(bean: TaskOnlineInspectionTableBean.Item) {
        XLog.d("beanbeanbeanbean==" + bean.grade)

        selectedItem = bean
        hintCount = bean.count

        if (bean.name.startsWith("其他")
            && bean.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID
        ) {
            binding.tvItemName.visibility = View.GONE
            binding.tvLastGradeFail.visibility = View.GONE
            binding.tvItemScope.visibility = View.GONE
            binding.tvItemContent.visibility = View.GONE
            binding.tvItemStandardImg.visibility = View.GONE
        } else {
            binding.tvItemName.visibility = View.VISIBLE
            binding.tvItemScope.visibility = View.VISIBLE
            binding.tvItemContent.visibility = View.VISIBLE
            binding.tvItemName.text = bean.name
            if (bean.last_grade_fail) {
                binding.tvLastGradeFail.visibility = View.VISIBLE
            } else {
                binding.tvLastGradeFail.visibility = View.GONE
            }
            binding.tvItemScope.text =
                getString(
                    R.string.task_online_inspection_table_item_score_value,
                    bean.count.toString()
                )
            binding.tvItemContent.text =
                getString(R.string.task_online_inspection_table_item_content, bean.desc)

            // Example images are cleared for every item, so the link never opens the previous
            // item's set.
            standardImgs.clear()
            if (bean.standard_files != null && bean.standard_files.size > 0) {
                binding.tvItemStandardImg.visibility = View.VISIBLE
                standardImgs.addAll(bean.standard_files)
            } else {
                binding.tvItemStandardImg.visibility = View.GONE
            }
        }

        // grade: 0 not filled, 1 qualified, 2 failed, 3 not applicable
        when (bean.grade) {
            0 -> {
                binding.llQualified.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.bg_inspection_uncheck
                )
                binding.tvQualified.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black_a_45
                    )
                )

                binding.llFailed.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.bg_inspection_uncheck
                )
                binding.tvFailed.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black_a_45
                    )
                )

                binding.llNotApplicable.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.bg_inspection_uncheck
                )
                binding.tvNotApplicable.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black_a_45
                    )
                )

                binding.tvQualified.text = getString(R.string.task_online_inspection_qualified)
                binding.ivQualified.visibility = View.VISIBLE

                binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
                binding.ivFailed.visibility = View.VISIBLE
            }

            3 -> {
                binding.llQualified.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.bg_inspection_uncheck
                )
                binding.tvQualified.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black_a_45
                    )
                )

                binding.llFailed.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.bg_inspection_uncheck
                )
                binding.tvFailed.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black_a_45
                    )
                )

                binding.llNotApplicable.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.bg_inspection_checked_3
                )
                binding.tvNotApplicable.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black_a_65
                    )
                )

                binding.tvQualified.text = getString(R.string.task_online_inspection_qualified)
                binding.ivQualified.visibility = View.VISIBLE
                binding.tvQualified.visibility = View.VISIBLE

                binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
                binding.ivFailed.visibility = View.VISIBLE
                binding.tvFailed.visibility = View.VISIBLE
            }

            2 -> {
                binding.llQualified.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.bg_inspection_uncheck
                )
                binding.tvQualified.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black_a_45
                    )
                )

                binding.llFailed.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.bg_inspection_checked_2
                )
                binding.tvFailed.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.red_DB3636
                    )
                )

                binding.llNotApplicable.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.bg_inspection_uncheck
                )
                binding.tvNotApplicable.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black_a_45
                    )
                )

                // A failed "其他" item shows the label and arrow instead of a score.
                if (bean.name.startsWith("其他")
                    && bean.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID
                ) {
                    binding.tvFailed.text = getString(R.string.task_online_inspection_failed)
                    binding.ivFailed.visibility = View.VISIBLE
                } else {
                    binding.tvFailed.text = bean.score.toString()
                    binding.tvFailed.visibility = View.VISIBLE
                    binding.ivFailed.visibility = View.GONE
                }

                binding.tvQualified.text = getString(R.string.task_online_inspection_qualified)
                binding.ivQualified.visibility = View.VISIBLE
                binding.tvQualified.visibility = View.VISIBLE

            }

            1 -> {
                binding.llQualified.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.bg_inspection_checked
                )
                binding.tvQualified.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_34ACB0
                    )
                )

                binding.llFailed.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.bg_inspection_uncheck
                )
                binding.tvFailed.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black_a_45
                    )
                )

                binding.llNotApplicable.background = ContextCompat.getDrawable(
                    this,
                    R.drawable.bg_inspection_uncheck
                )
                binding.tvNotApplicable.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black_a_45
                    )
                )

                // A qualified item with score 0 or less shows the plain label and arrow instead of
                // the number.
                if (bean.score > 0) {
                    binding.tvQualified.text = bean.score.toString()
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
        }

        binding.tvRemark.text = bean.comments ?: ""
        // A non-empty remark shows "length/100". Otherwise the placeholder string is shown.
        if (binding.tvRemark.text != null && binding.tvRemark.length() > 0) {
            binding.tvRemarkCount.text = "${binding.tvRemark.length()}/100"
        } else {
            binding.tvRemarkCount.text = getString(R.string.task_online_inspection_detail_note)
        }

        updateTvUploadImgMust(bean)

        val deviceImgs = ArrayList<TaskOnlineInspectionTableBean.DeviceImg>()
        deviceImgs.addAll(bean.check_files ?: ArrayList())
        // at most 10 images; below that the "add" cell is appended
        if (deviceImgs.size < 10) {
            // Fewer than 10 files leave room for the "add" cell. With 10, the grid shows files
            // only.
            checkItemImgAdapter?.getAddViewItem()?.let { deviceImgs.add(it) }
        }
        checkItemImgAdapter?.setList(deviceImgs)

        // Scrolls back to the top so the new item's detail is read from its start.
        binding.scrollView.scrollTo(0, 0)
    }

    /**
     * Shows the "upload required" marker only for items that need files.
     */
    private fun updateTvUploadImgMust(bean: TaskOnlineInspectionTableBean.Item) {
        if (bean.isUpload_file) {
            binding.tvUploadImgMust.visibility = View.VISIBLE
        } else {
            binding.tvUploadImgMust.visibility = View.GONE
        }
    }

    /**
     * INVISIBLE keeps the arrows' space in the layout. Example: 3 devices at index 1 show both
     * arrows, at index 0 only next, and at index 2 only previous.
     */
    private fun updateSwitchButton() {
        if (deviceList.size < 2) {
            binding.ivPre.visibility = View.INVISIBLE
            binding.ivNext.visibility = View.INVISIBLE
        } else {
            if (currentVideoPosition == 0) {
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
    }

    /**
     * Always saves the full original groups, so a filtered tab never drops items from the store.
     * The repository returns the record id. The first save of a new table gives a new id, which is
     * written into the matching entry of tables so later saves, saveRecord and the delete choice
     * use it.
     */
    private fun saveCache() {
        onlineLocalTableBean?.groups = originalTabListData

        onlineLocalTableBean?.let { bean ->
            TaskRecordRepository.saveRecord(
                bean.asEntity(currentRecordId, 1)
            ) {
                if (currentRecordId != it) {
                    currentRecordId = it
                    tables.forEach { table ->
                        if (table.tableId == tableId) {
                            table.recordId = currentRecordId
                            // Leaves the save callback after the first matching table.
                            return@saveRecord
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps a bare file as a DeviceImg, treating a missing type as "image".
     */
    private fun updateAdapterItemImageByFileInfo(file: TaskOnlineInspectionTableBean.FileInfo) {
        val deviceImg = TaskOnlineInspectionTableBean.DeviceImg()
        deviceImg.apply {
            this.file = file.file
            this.file_type = file.file_type
            if (this.file_type == null) {
                this.file_type = "image"
            }
        }
        updateAdapterItemImage(deviceImg)
    }

    /**
     * 将图片添加到当前Tab中当前检查项的文件列表并刷新
     * @param deviceImg 要添加的图片
     */
    private fun updateAdapterItemImage(deviceImg: TaskOnlineInspectionTableBean.DeviceImg) {
        checkItemAdapter?.let { checkAdapter ->
            // 要新增到列表的图片列表
            val list = arrayListOf<TaskOnlineInspectionTableBean.DeviceImg>()
            list.add(deviceImg)
            (onlineLocalTableBean?.groups as? ArrayList<TaskOnlineInspectionTableBean.Group>)?.let {
                val list1 = it.getOrNull(currentTabPosition)?.items?.getOrNull(checkAdapter.index)?.check_files
                    ?: arrayListOf()
                list1.addAll(list)
                it.getOrNull(currentTabPosition)?.items?.getOrNull(checkAdapter.index)?.check_files = list1

                // 构建新的图片列表：已上传的图片 + 正在上传的图片 + 添加按钮
                val newImageList = arrayListOf<TaskOnlineInspectionTableBean.DeviceImg>()
                newImageList.addAll(list1)          // 已上传的图片
                newImageList.addAll(checkItemImgAdapter.getUploadList())  // 正在上传的图片

                // 如果图片数量少于10张，添加添加按钮
                if (newImageList.size < 10) {
                    newImageList.add(checkItemImgAdapter.getAddViewItem())
                }

                // 使用setList替换整个列表
                checkItemImgAdapter.setList(newImageList)

                // 统计图片类型的文件数（不包括视频）
                val fileCount = list1.count { file -> file.file_type == "image" }

                // 只有当upload_file = true、文件栏有文件且grade不为0时才算已完成，故isCompleted = true
                if (it[currentTabPosition].items[checkAdapter.index].isUpload_file && it[currentTabPosition].items[checkAdapter.index].check_files.size > 0 && it[currentTabPosition].items[checkAdapter.index].grade != 0) {
                     it[currentTabPosition].items[checkAdapter.index].isCompleted = true
                }
                // 其他项特殊逻辑：标记为已完成，upload_file_ng = 2
                if(it[currentTabPosition].items[checkAdapter.index].name.startsWith("其他") && it[currentTabPosition].items[checkAdapter.index].id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID){
                     it[currentTabPosition].items[checkAdapter.index].isCompleted = true
                    it[currentTabPosition].items[checkAdapter.index].upload_file_ng = 2
                 }

                checkItemAdapter?.notifyDataSetChanged()
                // 更新底部item进度 总分
                calculateScore()
                 // 更新Tab状态icon
                updateTabState()
                // 保存缓存
                saveCache()
            }
        }
        isUploadLoadingImg = false
    }

    /**
     * 将设备图片的信息更新至指定位置（targetGroup/targetItem）
     */
    private fun updateAdapterItemImagePosition(
        deviceImg: TaskOnlineInspectionTableBean.DeviceImg,
        targetGroup: Int,
        targetItem: Int
    ) {
        ((onlineLocalTableBean?.groups as? ArrayList) ?: return).getOrNull(targetGroup)?.items?.getOrNull(targetItem)
            ?.let {
                // Creates the file list if missing before adding.
                it.check_files ?: run { it.check_files = arrayListOf() }
                it.check_files.add(deviceImg)
                if (checkItemAdapter != null) {
                    // 只有当upload_file = true、文件栏有文件且grade不为0时才算已完成，故isCompleted = true
                    if (it.isUpload_file && it.check_files.size > 0 && it.grade != 0) {
                         onlineLocalTableBean?.groups?.get(targetGroup)?.items?.get(targetItem)?.isCompleted = true
                    }

                    // 其他项特殊逻辑：标记为已完成，upload_file_ng = 2
                    if (it.name.startsWith("其他") && it.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                        it.isCompleted = true
                        it.upload_file_ng = 2
                    }

                    // 更新底部item进度 总分
                    calculateScore()
                    //更新tab状态icon
                    updateTabState()
                    // 保存缓存
                    saveCache()
                }
                isUploadLoadingImg = false
            }
        return
    }

    /**
     * 更新检查项上传图片的进度、报错信息
     * @param deviceImg 包含了进度和报错信息
     */
    private fun updateAdapterItemProgress(deviceImg: DeviceImgUpload) {
        if(deviceImg.targetGroup == currentTabPosition && deviceImg.targetItem == checkItemAdapter?.index) {
            val oldList = ArrayList<TaskOnlineInspectionTableBean.DeviceImg>(checkItemImgAdapter.getDataList())
            
            // 获取同一个Item的uploadList（追加到已上传图片后面）
            val oldUploadList = checkItemImgAdapter.getUploadList()
                .filter { it.targetGroup == currentTabPosition && it.targetItem == checkItemAdapter?.index }
                .toMutableList()
            
            val progress = deviceImg.upload_progress
            when {
                progress in 0..100 -> {
                    // 上传中：如果uploadList中没有，则添加
                    if (!oldUploadList.contains(deviceImg)) {
                        oldUploadList.add(deviceImg)
                    }
                }
                progress == 101 -> {
                    // 上传成功：从uploadList中移除
                    oldUploadList.remove(deviceImg)
                }
                progress == -1 -> {
                    // 失败：从uploadList中移除
                    oldUploadList.remove(deviceImg)
                }
            }
            
            // 构建新的图片列表：已上传的图片 + 正在上传的图片 + 添加按钮
            oldList.addAll(oldUploadList)

            // 如果图片数量少于10张，添加添加按钮
            if (oldList.size < 10) {
                oldList.add(checkItemImgAdapter.getAddViewItem())
            }

            // 使用setList替换整个列表
            checkItemImgAdapter.setList(oldList)
        }
    }

    /**
     * Counts items and sums scores over every group except "其他". Scores are added whether or not
     * the item is complete. Example: one group with scores 5 and 0, one of them complete, plus a
     * "其他" group give 1 of 2 done and score 5. The result is also recorded for the table switcher.
     */
    private fun calculateScore() {
        var completedItemCount = 0
        var totalItemCount = 0
        var completedItemScope = 0
        originalTabListData.forEach {
            // 排除其他Group的item
            if(it.name == "其他"){
                return@forEach
            }
            totalItemCount += it.items.size
            
            // 计算分数和完成数

            it.items.forEach {item ->
                completedItemScope += item.score

                // 统计已完成项
                if (item.completedStatus) {
                    completedItemCount += 1
                }
            }
        }
        binding.tvItemCheckCompletedNum.text = completedItemCount.toString()
        binding.tvItemCheckTotalNum.text = totalItemCount.toString()
        binding.tvItemCheckScope.text = completedItemScope.toString()
        // The total comes from the table itself, not from the items.
        binding.tvItemCheckTotalScope.text = onlineLocalTableBean?.total_score.toString()

        // 同步更新到tableProgressRecords
        if (tableId > 0) {
            tableProgressRecords[tableId] = TaskTableProgressRecord(tableId, totalItemCount, completedItemCount)
        }

    }

    /**
     * The fragment handles back first. If recording is running or the fragment used the press to
     * leave landscape, nothing else happens. Otherwise, without a recording, the give-up dialog
     * opens. super.onBackPressed runs only when no fragment exists and isRecording is true.
     */
    override fun onBackPressed() {
        val taskOnlineVideoFragment = getTaskOnlineVideoFragment()
        if (taskOnlineVideoFragment != null) {
            taskOnlineVideoFragment.onFragmentBackPressed()
            if (isRecording || taskOnlineVideoFragment.isOnLandscapeBack()) {
                return
            }
        }
        if (!isRecording) {
            giveUpEvaluation()
            return
        }
        super.onBackPressed()
        getTaskOnlineVideoFragment()?.p2pVideoStopPlay()
    }

    /**
     * 显示录屏时长dialog
     */
    fun showRecordingDialog() {
        if (recordingDialog == null) {
            recordingDialog = CommonDialog()
            recordingDialog?.setTitle(getString(R.string.video_record_dialog_title_2), true, true)
            recordingDialog?.setContent(getString(R.string.video_record_dialog_content_2),true)
            recordingDialog?.setSingleButton(getString(R.string.video_record_dialog_button_3), Color.parseColor("#006BD6")) {
                recordingDialog?.dismissAllowingStateLoss()
            }
        }
        recordingDialog?.show(supportFragmentManager, "recording")
    }

    /**
     * tableShow stops a second popup while one is open. It is cleared 200 ms after dismissal, so a
     * tap on the title within that time is ignored.
     */
    private fun showTablePopup() {
        if (tableShow) return
        if (tablePopup == null) {
            tablePopup = TaskEvaluationTablePopupWindows(this, calculatePopupWindowContentHeight())
            tablePopup?.setItemClickListener(object : TaskEvaluationTablePopupWindows.ItemListener {
                // Choosing a table sets tableId, name, record id and title.
                override fun onItemClick(tableBean: TaskEvaluationTableBean) {
                    // 切换tableBean 更新界面及数据
                    tableId = tableBean.tableId
                    tableName = tableBean.tableName ?: ""
                    currentRecordId = tableBean.recordId
                    binding.tvTitle.text = tableName
                    TaskRecordRepository.queryRecordById(currentRecordId) {
                    }
                }

                override fun onDismiss() {
                    animaRotate(binding.ivArrowDown, false)
                    binding.tvTitle.postDelayed({ tableShow = false }, 200)
                }
            })
        }
        tablePopup?.apply {
            var pos = 0
            // The popup highlights the current table. pos stays 0 if tableId is not in the list.
            for (i in 0 until tables.size) {
                if (tableId == tables[i].tableId) {
                    pos = i
                    break
                }
            }
            this.setIndex(tables, pos)
            animaRotate(binding.ivArrowDown, true)
            showAsDropDown(binding.titleBar)
            tableShow = true
        }
    }

    /**
     * Space below the title. Example: 2400 px screen, 0 nav, 80 status and dp_48 = 144 px give
     * 2176 px.
     */
    private fun calculatePopupWindowContentHeight(): Int {
        val screenHeight = ScreenUtils.getScreenRealHeight(this)
        val navHeight = BarUtils.getNavBarHeight(this)
        val statusHeight = BarUtils.getStatusBarHeight(this)
        val textHeight = resources.getDimensionPixelSize(R.dimen.dp_48)
        return screenHeight - navHeight - statusHeight - textHeight
    }

    /**
     * Rotates the title arrow 0 to 180 degrees when the popup opens and back when it closes, over
     * 200 ms.
     */
    private fun animaRotate(v: View, isShow: Boolean) {
        if (isShow) {
            val animator = ObjectAnimator.ofFloat(v, "rotation", 0f, 180f)
            animator.duration = 200
            animator.start()
        } else {
            val animator = ObjectAnimator.ofFloat(v, "rotation", 180f, 0f)
            animator.duration = 200
            animator.start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Top padding equal to the status bar height keeps the title clear of the status bar.
        binding.titleBar.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    /**
     * Reads the system "status_bar_height" dimension and returns 0 when it cannot be found.
     */
    private fun getStatusBarHeight():Int{
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if(resourceId > 0){
            resources.getDimensionPixelSize(resourceId)
        }else{
            0
        }
    }

    /**
     * Maps the chosen device back to its index by id. An unknown id keeps the current position,
     * and the pager then shows that index.
     */
    private fun handleDeviceResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val bundle = result.data?.extras
            val info = bundle?.getSerializable("bean") as VideoDeviceBean?
            if (info != null) {
                for (i in 0 until deviceList.size) {
                    if (deviceList[i].id == info.id) {
                        currentVideoPosition = i
                        break
                    }
                }
                binding.viewPager.currentItem = currentVideoPosition
                updateSwitchButton()
            }
        }
    }

    override fun onTimeChange(time: String, currentTime: Long) {
        val currentTimeString = if (selectTime > 0) {
            TimeUtils.getDateandSecondFromSecond(Date(selectTime))
        } else {
            TimeUtils.getDuration(Date().time)
        }
    }

    /**
     * Captures the current tab and selected item at the start, so progress and results can be
     * routed to that item even if the user moves on. Nothing starts when the adapter does not
     * exist.
     */
    fun uploadCurrentVideoCloud(videoRecord: VideoRecord) {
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
     * Seeds the calendar with the fragment's day plus its current playback second. Example:
     * midnight + 3725 s opens at 01:02:05. With no fragment, the calendar's own date is kept with
     * the time set to 00:00:00. The reset button is hidden, and the dialog is created once and
     * reused.
     */
    private fun showDateForHourDialog(
        @DateForHourDialog.DialogStyle dialogStyle:Int,
        title:String,
        dateSelectListener: DateForHourDialog.DateSelectListener,
        confirmCallback: (hour: Int?, minute: Int?, second: Int?) -> Boolean,
    ){
        if (!::dateForHourDialog.isInitialized){
            dateForHourDialog = DateForHourDialog()
        }

        val fragment = getTaskOnlineVideoFragment()
        if (fragment != null) {
            selectHourCalendar.timeInMillis = fragment.getSelectDate() + fragment.getCurrentTime() * 1000L //当前日期
        } else {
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

    /**
     * Landscape twin of showDateForHourDialog, with the same seeding and reuse.
     */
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
            confirmCallBack = confirmCallback
            setDateSelect(dateSelectListener)
            setTitle(title)
            setCalendar(selectHourCalendar)
            show(supportFragmentManager, TAG_FRAGMENT)
        }
    }

    /**
     * Reapplies the language for both orientations. Portrait restores the title, sheet and bottom
     * bar and gives the pager height 0 with a 16:9 ratio. Landscape hides them and gives the pager
     * height -1, which is MATCH_PARENT, with no ratio and a black background. The fragment then
     * relays out.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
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
                it.height = -1
                it.dimensionRatio = null
                binding.viewPager.layoutParams = it
            }
            binding.viewPager.setBackgroundColor(resources.getColor(R.color.black, null))
        }
        val taskOnlineVideoFragment = getTaskOnlineVideoFragment()
        taskOnlineVideoFragment?.refreshLayout()
    }

    /**
     * Stores the decor's flags only once, on the first onStart.
     */
    private fun saveSystemUI(){
        if (mSystemUiVisibility == -1){
            mSystemUiVisibility = window.decorView.systemUiVisibility
        }
    }

    /**
     * Restores the stored flags only after saveSystemUI has captured them.
     */
    private fun setSystemUI(){
        if (mSystemUiVisibility != -1){
            OrientationUtils.showNavKey(this, mSystemUiVisibility)
        }
    }
}
