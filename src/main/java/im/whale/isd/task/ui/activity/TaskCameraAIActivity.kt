/*
 * Shows a video inspection screen that pages video records from VideoDeviceEngine, groups them by
 * calendar day into an event list and a find list, and hosts two bottom sheets that app events
 * switch between. getAIVideoRecord sends a request that carries the lastId cursor. The response
 * comes back through handleUIEvent, which appends the records to mAllVideoData and builds day
 * groups for each adapter. Event listeners are added in onStart and removed in onStop, so events
 * are handled only while the activity is started. A task-create panel picks a handling person
 * through a result launcher and a deadline through a calendar dialog.
 */
package im.whale.isd.task.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.HandlerUtils
import com.tellalor.base.utils.ScreenUtils
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import com.tellalor.base.utils.ViewUtils
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.URLConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.common.utils.BarUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskCameraAiBinding
import im.whale.isd.task.adapter.TaskCameraAIEventVideoAdapter
import im.whale.isd.task.adapter.TaskCameraAIFindVideoAdapter
import im.whale.isd.task.adapter.TaskOfflineCameraLabelAdapter
import im.whale.isd.task.bean.TaskDealPerson
import im.whale.isd.task.widget.calendar.asCalendar
import im.whale.isd.task.widget.calendar.WhaleCalendar
import im.whale.isd.task.widget.calendar.WhaleCalendarManager
import im.whale.isd.videoDevice.bean.VideoRecordGroup
import im.whale.isd.videoDevice.engine.VideoDeviceEngine
import im.whale.isd.videoDevice.engine.request.VideoRecordListRequest
import im.whale.isd.videoDevice.engine.response.VideoRecordListResponse
import im.whale.isd.videoShop.api.entitys.CapturesItem
import im.whale.wos.WOSGlide
import java.text.SimpleDateFormat
import java.util.Calendar
import org.joda.time.LocalDateTime

/**
 * The activity receives app events through handleUIEvent and view clicks through onClick, so both
 * interfaces are implemented here rather than in separate listener objects.
 */
class TaskCameraAIActivity : BActivity<ActivityTaskCameraAiBinding>(), UIEventListener,
    View.OnClickListener {
    companion object {
        /**
         * Opens the screen with no extras. The shop record it shows is read from SpUtils in
         * initData instead.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, TaskCameraAIActivity::class.java))
        }
    }

    /**
     * Each pair of behavior fields, one star-typed and one View-typed, is assigned the same
     * BottomSheetBehavior instance in initBottomSheetBehavior or initBottomSheetFindBehavior.
     * Either field of a pair reaches the same sheet.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var bottomSheetBehaviorView: BottomSheetBehavior<View>? = null
    private var bottomSheetFindBehavior: BottomSheetBehavior<*>? = null
    private var bottomSheetFindBehaviorView: BottomSheetBehavior<View>? = null
    /**
     * These hold the currently added callbacks so the init methods can remove the old callback
     * before adding a new one when the event handlers run them again.
     */
    private var infoSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null
    private var findSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    /**
     * Holds the label strings that addItemData fills. addLabelAdapter reads index 0, so the list
     * must not be empty by then.
     */
    var labelList = ArrayList<String>()
    private var taskOfflineCameraLabelAdapter: TaskOfflineCameraLabelAdapter? = null
    private var taskCameraAIEventVideoAdapter: TaskCameraAIEventVideoAdapter? = null
    private var taskCameraAIFindVideoAdapter: TaskCameraAIFindVideoAdapter? = null

    /**
     * Tracks the selected tab: 1 is event, 2 is cloud and 3 is local. It starts at 1, so the first
     * tap on the event tab changes nothing.
     */
    private var selectType = 1

    /**
     * Holds the paging cursor. It is sent as last_id on each request and replaced with the
     * response's last_id, or "" when that is null.
     */
    private var lastId: String = ""
    /**
     * Decides first-page handling. While it is 0, a non-empty response clears earlier data and an
     * empty response shows the empty view.
     */
    private var mPageIndex = 0
    private val mPageSize = 30
    private var startTime: Long = 0
    private var endTime: Long = 0
    /**
     * Starts as an empty person and is passed to the picker as its current choice. The result
     * launcher replaces it.
     */
    private var selectPerson = TaskDealPerson()
    /**
     * Serves as the starting value of the deadline dialog and the chosen deadline, truncated to
     * the minute.
     */
    private var selectCalendar: java.util.Calendar = java.util.Calendar.getInstance()
    /**
     * Kept so the dialog's own callbacks can dismiss it.
     */
    private var whaleCalendar: WhaleCalendar? = null
    /**
     * Holds the shop record loaded from SpUtils. It stays null when nothing is found and is
     * forwarded to the person picker.
     */
    private var info: CapturesItem? = null

    /**
     * Reused for each image-browser launch and cleared before it is refilled.
     */
    private var urls: ArrayList<String> = ArrayList()

    /**
     * Registered as a property initializer so the registration happens during construction, before
     * the activity is started, as the Activity Result API requires. Only a RESULT_OK result with
     * data updates the panel.
     */
    private val startActivity =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let {
                    // Replaces the chosen person with the "person" extra returned by the picker.
                    selectPerson = it.getSerializableExtra("person") as TaskDealPerson
                    binding.includeTaskCreate.ivReviewerHead.visibility = View.VISIBLE
                    selectPerson.let {
                        // Shows the person's avatar, cropped to a circle, through a resource URL
                        // built from the avatar field, then shows their name.
                        WOSGlide.loadCircleCropImage(
                            URLConst.getResourceUrl(it?.avatar), binding.includeTaskCreate.ivReviewerHead, null
                        )
                        binding.includeTaskCreate.tvReviewerName.text = it?.name
                    }
                }

            }
        }


    /**
     * Order matters here. addItemData must fill labelList before addLabelAdapter reads its first
     * entry. The adapters are created only after initData has already sent the first request.
     */
    override fun init(bundle: Bundle?) {
        initData()
        addItemData()
        addLabelAdapter()
        addVideoAdapter()
        addFindAdapter()
        addListener()
    }

    /**
     * Subscribes to the record-list results and the three sheet-switching events. These are
     * removed again in onStop, so nothing is delivered while the activity is stopped.
     */
    override fun onStart() {
        super.onStart()
        XApp.self().getEventController()
            .addUIEventListener(EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_OK, this)
        XApp.self().getEventController()
            .addUIEventListener(EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_FAIL, this)
        XApp.self().getEventController()
            .addUIEventListener(EventConst.EVENT_TASK_AI_VIDEO_CREATE, this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_TASK_AI_VIDEO_FIND, this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_TASK_AI_VIDEO_FIND_CREATE, this)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_OK)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_FAIL)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_TASK_AI_VIDEO_CREATE)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_TASK_AI_VIDEO_FIND)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_TASK_AI_VIDEO_FIND_CREATE)
    }

    /**
     * Shows the first label as the find title, then lists all labels in a horizontal row.
     */
    private fun addLabelAdapter() {
        taskOfflineCameraLabelAdapter = TaskOfflineCameraLabelAdapter()
        binding.tvFindTitle.text = labelList.get(0)
        taskOfflineCameraLabelAdapter?.setList(labelList)
        // Reports horizontal scrolling as always possible, whatever the content width.
        val linearLayoutManager = object : LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            override fun canScrollHorizontally(): Boolean {
                return true
            }
        }
        binding.rlLabel.layoutManager = linearLayoutManager
        binding.rlLabel.adapter = taskOfflineCameraLabelAdapter
        taskOfflineCameraLabelAdapter?.setItemOnClickListener(object :
            TaskOfflineCameraLabelAdapter.ItemOnClickListener {
            // A tap only copies the label text into the find title. No records are filtered.
            override fun onClick(position: Int, labelTitle: String, view: TextView) {
                binding.tvFindTitle.text = labelTitle
            }
        })
    }

    private fun addVideoAdapter() {
        // Both adapters are given the same mAllVideoData instance, which is built at construction
        // and is therefore ready by the time init runs.
        taskCameraAIEventVideoAdapter = TaskCameraAIEventVideoAdapter(mAllVideoData)
        binding.recyclerEvent.setAdapter(taskCameraAIEventVideoAdapter)
    }

    private fun addFindAdapter() {
        taskCameraAIFindVideoAdapter = TaskCameraAIFindVideoAdapter(mAllVideoData)
        binding.recyclerFind.setAdapter(taskCameraAIFindVideoAdapter)
    }

    /**
     * Sets the title, loads the shop record, sends the first record request, and expands both
     * bottom sheets at their computed heights.
     */
    private fun initData() {
        binding.titleBar.setTvCenter("视频巡检")

        // Reads the stored record under the key "TaskCameraAIActivity". When the key is missing,
        // info stays null and the log lines below are skipped.
        info = SpUtils.getObject("TaskCameraAIActivity", CapturesItem::class.java)

        info?.let {
            XLog.d("shopName==" + it.shopName)
            XLog.d("shopName==" + it.shop_id)
        }

        // The result is not returned here. It arrives in handleUIEvent as
        // EVENT_BUSSINESS_VIDEO_RECORD_LIST_OK, which dismisses the loading dialog shown by this
        // request.
        getAIVideoRecord()

        initBottomSheetBehavior()
        initBottomSheetFindBehavior()
    }

    /**
     * Sizes the info sheet to fill the screen below the status bar, minus the bottom space and a
     * dp_50 band. The sheet is then expanded and its arrow icon follows its state.
     */
    private fun initBottomSheetBehavior() {
        val navigationBarHeight: Int = BarUtils.getNavBarHeight(this)
        var otherViewHeight = 0
        // Without a navigation bar a fixed dp_90 is reserved. Otherwise the bar height plus dp_76
        // is reserved.
        otherViewHeight = if (navigationBarHeight == 0) {
            resources.getDimensionPixelSize(R.dimen.dp_90)
        } else {
            navigationBarHeight + resources.getDimensionPixelSize(R.dimen.dp_76)
        }
        // For example, at density 3 with a 2400 px screen, no navigation bar and a 72 px status
        // bar: 2400 − 270 − 72 − 150 = 1908 px. With a 126 px bar the result is 2400 − (126 + 228)
        // − 72 − 150 = 1824 px.
        var h = ScreenUtils.getScreenRealHeight(this) - otherViewHeight - getStatusBarHeight() - resources.getDimensionPixelSize(
            R.dimen.dp_50
        )
        val lp: ViewGroup.LayoutParams = binding.clLabelInfo.getLayoutParams()
        // The height is written into the existing LayoutParams object and not set back on the
        // view, so it takes effect at the next layout.
        lp.height = h
        val bottomSheetBehavior = BottomSheetBehavior.from<View>(binding.clLabelInfo)
        this.bottomSheetBehavior = bottomSheetBehavior
        bottomSheetBehaviorView = bottomSheetBehavior
        // Every call sets the sheet expanded again. This is how the event handlers bring a
        // previously hidden info sheet back.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Each call of this method replaces the callback it added before, since the handlers
        // re-run it.
        val callback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                XLog.d("bottomSheetBehaviorVie==onStateChanged")
                when (newState) {
                    // The collapsed and expanded states each get their own arrow image. Dragging
                    // and hidden states leave the icon unchanged.
                    BottomSheetBehavior.STATE_COLLAPSED -> binding.ivArrow.setImageResource(R.drawable.ic_camera_vi_arrow)
                    BottomSheetBehavior.STATE_EXPANDED -> binding.ivArrow.setImageResource(R.drawable.ic_camera_vi_arrow_2)
                    else -> {}
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                XLog.d("bottomSheetBehaviorVie==onSlide")
            }
        }
        // Removing the earlier callback first keeps exactly one arrow callback on the sheet,
        // however many times the handlers call this method.
        infoSheetCallback?.let { bottomSheetBehavior.removeBottomSheetCallback(it) }
        infoSheetCallback = callback
        bottomSheetBehavior.addBottomSheetCallback(callback)
        bottomSheetBehavior.peekHeight = resources.getDimensionPixelSize(R.dimen.dp_0)
    }

    /**
     * Mirrors initBottomSheetBehavior for the find sheet, using the same height formula and its
     * own arrow icon. The sheet is made hideable up front so that EVENT_TASK_AI_VIDEO_CREATE can
     * hide it.
     */
    private fun initBottomSheetFindBehavior() {
        val navigationBarHeight: Int = BarUtils.getNavBarHeight(this)
        var otherViewHeight = 0
        otherViewHeight = if (navigationBarHeight == 0) {
            resources.getDimensionPixelSize(R.dimen.dp_90)
        } else {
            navigationBarHeight + resources.getDimensionPixelSize(R.dimen.dp_76)
        }
        var h = ScreenUtils.getScreenRealHeight(this) - otherViewHeight - getStatusBarHeight() - resources.getDimensionPixelSize(
            R.dimen.dp_50
        )
        val lp: ViewGroup.LayoutParams = binding.clLabelFind.getLayoutParams()
        lp.height = h
        val bottomSheetBehavior = BottomSheetBehavior.from<View>(binding.clLabelFind)
        bottomSheetFindBehavior = bottomSheetBehavior
        bottomSheetFindBehaviorView = bottomSheetBehavior
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehavior.setHideable(true)
        val callback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Switches the find arrow between the collapsed and expanded images. Other
                    // states keep the current image.
                    BottomSheetBehavior.STATE_COLLAPSED -> binding.ivFind.setImageResource(R.drawable.ic_camera_vi_arrow)
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        binding.ivFind.setImageResource(R.drawable.ic_camera_vi_arrow_2)
                    }

                    else -> {}
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }
        // Removes the previous find callback so that repeated calls do not stack callbacks.
        findSheetCallback?.let { bottomSheetBehavior.removeBottomSheetCallback(it) }
        findSheetCallback = callback
        bottomSheetBehavior.addBottomSheetCallback(callback)
        bottomSheetBehavior.peekHeight = resources.getDimensionPixelSize(R.dimen.dp_0)
    }

    /**
     * Holds every record loaded so far, in arrival order. A record's index field is its position
     * in this list.
     */
    private var mAllVideoData: ArrayList<VideoRecordListResponse.VideoRecordItem> =
        ArrayList<VideoRecordListResponse.VideoRecordItem>()

    /**
     * Requests up to 16 records after the lastId cursor, with sn, date_start and date_stop sent as
     * given.
     */
    private fun getAIVideoRecord() {
        showLoadingDialog()
        VideoDeviceEngine.getInstance()
            .getVideoRecordList(VideoRecordListRequest().also {
                it.limit = 16
                it.sn = ""
                it.last_id = lastId
                it.date_start = 0
                it.date_stop = 0
            })
    }

    /**
     * Looks up the platform's status_bar_height dimension. When the identifier is not found it
     * returns 0, and the sheet heights then subtract nothing for the status bar.
     */
    private fun getStatusBarHeight(): Int {
        var result = 0
        val resourceId: Int = getResources().getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * Routes every tab, header icon and task-create control to onClick, which tells them apart by
     * view id.
     */
    private fun addListener() {
        binding.clEvent.setOnClickListener(this)
        binding.clCloud.setOnClickListener(this)
        binding.clLocal.setOnClickListener(this)
        binding.ivScreen.setOnClickListener(this)
        binding.ivCalendar.setOnClickListener(this)
        binding.includeTaskCreate.llConfirm.setOnClickListener(this)
        binding.includeTaskCreate.llTaskDealPeople.setOnClickListener(this)
        binding.includeTaskCreate.llDeadlineTime.setOnClickListener(this)
        binding.includeTaskCreate.cardViewEvent.setOnClickListener(this)
        binding.includeTaskCreate.cardViewPerson.setOnClickListener(this)
    }

    /**
     * The sheet events only toggle visibility and bottom-sheet states. The record-list event
     * appends a page of records to both lists. Any other event id falls through without effect.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            // show the find sheet and hide the info sheet
            EventConst.EVENT_TASK_AI_VIDEO_FIND -> {
                binding.clLabelFind.visibility = View.VISIBLE
                binding.clLabelInfo.visibility = View.GONE
                // The find sheet is expanded again here, then the info sheet is made hideable
                // before it is hidden. The info sheet is not hideable by default.
                initBottomSheetFindBehavior()
                val bottomSheetBehavior = bottomSheetBehavior
                if (bottomSheetBehavior != null) {
                    bottomSheetBehavior.setHideable(true)
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                }
            }

            // show the info sheet and hide the find sheet
            EventConst.EVENT_TASK_AI_VIDEO_CREATE -> {
                binding.clLabelInfo.visibility = View.VISIBLE
                binding.clLabelFind.visibility = View.GONE
                // Expands the info sheet first, then hides the find sheet through its View-typed
                // behavior field.
                initBottomSheetBehavior()
                val b = bottomSheetFindBehaviorView
                if (b != null) {
                    b.setHideable(true)
                    b.state = BottomSheetBehavior.STATE_HIDDEN
                }
            }

            // back from the find sheet to the info sheet
            EventConst.EVENT_TASK_AI_VIDEO_FIND_CREATE -> {
                binding.clLabelInfo.visibility = View.VISIBLE
                binding.clLabelFind.visibility = View.GONE
                // In this branch the find sheet is hidden before the info sheet is expanded, which
                // is the reverse of the order in the previous branch.
                bottomSheetFindBehaviorView?.let {
                    it.setHideable(true)
                    it.state = BottomSheetBehavior.STATE_HIDDEN
                }
                initBottomSheetBehavior()
            }
            // video record list response
            EventConst.EVENT_BUSSINESS_VIDEO_RECORD_LIST_OK -> {
                // The loading dialog is dismissed whether or not the page has records. An empty
                // page after the first leaves the lists unchanged.
                dismissLoadingDialog()
                val recordBean = msg.obj as VideoRecordListResponse
                XLog.d("size==" + recordBean.list.size)
                if (recordBean.list.size == 0) {
                    if (mPageIndex == 0) {
                        binding.llEmpty.visibility = View.VISIBLE
                        binding.recyclerEvent.visibility = View.GONE
                        binding.recyclerFind.visibility = View.GONE
                    }
                } else {
                    // The cursor is advanced only when records arrive, so after an empty page the
                    // next request repeats the same last_id.
                    lastId = recordBean.last_id ?: ""
                    if (mPageIndex == 0) {
                        taskCameraAIEventVideoAdapter?.data?.clear()
                        taskCameraAIFindVideoAdapter?.data?.clear()
                        mAllVideoData.clear()
                    }
                    // startIndex is taken before the event loop appends records, so that the find
                    // loop can assign the same indices.
                    val startIndex = mAllVideoData.size
                    taskCameraAIEventVideoAdapter?.let { adapter ->
                        val group: MutableList<VideoRecordGroup> = ArrayList<VideoRecordGroup>()
                        // The first group is seeded with the first record's time, so that record
                        // always lands in it.
                        var videoRecordGroup = VideoRecordGroup()
                        videoRecordGroup.createTime = recordBean.list.get(0).create_time
                        group.add(videoRecordGroup)

                        XLog.d("size==2==" + recordBean.list.size)
                        var index = mAllVideoData.size
                        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                        // group the records by day
                        for (p in recordBean.list) {
                            // Records are compared by their yyyy-MM-dd text, and a new group
                            // starts whenever the day changes between neighbours. For example,
                            // with 5 records already loaded, days A, A, B get indices 5 and 6 in
                            // group A and 7 in group B, and mAllVideoData grows to 8. A later
                            // record from day A would start another group.
                            if (simpleDateFormat.format(videoRecordGroup.createTime) == simpleDateFormat.format(p.create_time)) {
                                p.index = index
                                videoRecordGroup.list.add(p)
                                index++
                            } else {
                                videoRecordGroup = VideoRecordGroup()
                                videoRecordGroup.createTime =
                                    p.create_time
                                p.index = index
                                videoRecordGroup.list.add(p)
                                group.add(videoRecordGroup)
                                index++
                            }
                            mAllVideoData.add(p)
                        }
                        // merge the first new group into the last existing one
                        if (adapter.data.size > 0 && group.size > 0) {
                            val list1 = adapter.data[adapter.data.size - 1].list
                            val list2 = group[0].list
                            list1.addAll(list2)
                            group.removeAt(0)
                        }
                        adapter.setList(group)
                        XLog.d("mAllVideoData==" + mAllVideoData.size)
                    }
                    taskCameraAIFindVideoAdapter?.let { adapter ->
                        val group: MutableList<VideoRecordGroup> = ArrayList<VideoRecordGroup>()
                        var videoRecordGroup = VideoRecordGroup()
                        videoRecordGroup.createTime = recordBean.list.get(0).create_time
                        group.add(videoRecordGroup)

                        XLog.d("size==2==" + recordBean.list.size)
                        // This loop starts from startIndex, because mAllVideoData has already
                        // grown by this page. Both adapters therefore give the same record the
                        // same index.
                        var index = startIndex
                        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                        for (p in recordBean.list) {
                            if (simpleDateFormat.format(videoRecordGroup.createTime) == simpleDateFormat.format(p.create_time)) {
                                p.index = index
                                videoRecordGroup.list.add(p)
                                index++
                            } else {
                                videoRecordGroup = VideoRecordGroup()
                                videoRecordGroup.createTime =
                                    p.create_time
                                p.index = index
                                videoRecordGroup.list.add(p)
                                group.add(videoRecordGroup)
                                index++
                            }
                            // Records are appended here only when the event adapter is absent, so
                            // each record enters mAllVideoData exactly once.
                            if (taskCameraAIEventVideoAdapter == null) mAllVideoData.add(p)
                        }
                        if (adapter.data.size > 0 && group.size > 0) {
                            val list1 = adapter.data[adapter.data.size - 1].list
                            val list2 = group[0].list
                            list1.addAll(list2)
                            group.removeAt(0)
                        }
                        adapter.setList(group)
                        XLog.d("mAllVideoData==" + mAllVideoData.size)
                    }
                }
            }
        }
    }


    /**
     * Closes the keyboard opened for the remark field before the activity ends.
     */
    override fun finish() {
        ViewUtils.hide_keyboard_from(this, binding.includeTaskCreate.etRemarkContent)
        super.finish()
    }

    /**
     * Hides the keyboard on back too, because back can close the screen without calling finish.
     */
    override fun onBackPressed() {
        ViewUtils.hide_keyboard_from(this, binding.includeTaskCreate.etRemarkContent)
        super.onBackPressed()
    }

    /**
     * Adds fourteen fixed label strings, seven of them twice, with repeats also inside each half.
     * The row therefore shows duplicate labels.
     */
    private fun addItemData() {
        labelList.add("有人出现");
        labelList.add("未戴安全帽");
        labelList.add("未穿工服");
        labelList.add("未戴头盔");
        labelList.add("未戴安全帽");
        labelList.add("未穿工服");
        labelList.add("未戴头盔");

        labelList.add("有人出现");
        labelList.add("未戴安全帽");
        labelList.add("未穿工服");
        labelList.add("未戴头盔");
        labelList.add("未戴安全帽");
        labelList.add("未穿工服");
        labelList.add("未戴头盔");
    }

    override fun onClick(v: View) {
        if (v.id == binding.clEvent.id) {
            setEvent()
        } else if (v.id == binding.clCloud.id) {
            setCloud();
        } else if (v.id == binding.clLocal.id) {
            setLocal();
        } else if (v.id == binding.includeTaskCreate.llConfirm.id) {

        } else if (v.id == binding.includeTaskCreate.llTaskDealPeople.id) {
            // Opens the person picker with the shop record and the current choice. The chosen
            // person comes back through the result launcher registered above.
            startActivity.launch(
                Intent(
                    this,
                    TaskSelectDealPersonActivity::class.java
                ).also {
                    it.putExtra("info", info);
                    it.putExtra("person", selectPerson);
                })
        } else if (v.id == binding.includeTaskCreate.llDeadlineTime.id) {
            showDeadLineDialog()
        } else if (v.id == binding.includeTaskCreate.cardViewEvent.id) {
            // Shows one fixed image in the image browser, starting at position 0.
            urls.clear()
            urls.add("https://images.example/VPxtWppiQ1-kJqW1-8F0g")
            ImgBrowserActivity.startActivity(
                this,
                ImgBrowserActivity.imgUrlsToCaptureBeans(urls),
                0,
                false
            )
        } else if (v.id == binding.includeTaskCreate.cardViewPerson.id) {

        }
    }

    private fun showDeadLineDialog() {
        // Opens the calendar at the current selectCalendar value. One callback only dismisses the
        // dialog, and the other handles the chosen time.
        whaleCalendar = WhaleCalendarManager.showCalendar(
            this,
            "date",
            5,
            LocalDateTime.fromCalendarFields(selectCalendar),
            null,
            null,
            null,
            null,
            null,
            {
                whaleCalendar?.dismiss()
            },
            null,
            label@{
                // The chosen time is stored before validation, so a rejected time still becomes
                // the starting value the next time the dialog opens.
                selectCalendar = it.asCalendar()
                this.selectCalendar.set(Calendar.SECOND, 0)
                this.selectCalendar.set(Calendar.MILLISECOND, 0)
                // Dismissal is posted 100 ms later on the main handler instead of running inside
                // the callback. It happens whether or not the check below passes.
                HandlerUtils.getMainHandler().postDelayed({
                    whaleCalendar?.dismiss()
                }, 100)

                // Compares against the current time truncated to the minute. At 10:30:45, a choice
                // of 10:30 passes because the two values are equal, while 10:29 shows the tip and
                // leaves the displayed deadline unchanged.
                val d = Calendar.getInstance()
                d.set(Calendar.SECOND, 0)
                d.set(Calendar.MILLISECOND, 0)
                if (selectCalendar.time.time < d.time.time) {
                    ToastUtil.toastMsg(getString(R.string.task_create_commit_tip_4))
                    return@label
                }

                // A valid deadline is shown as yyyy-MM-dd HH:mm in the normal text color,
                // replacing the hint styling.
                val sim = SimpleDateFormat("yyyy-MM-dd HH:mm")
                binding.includeTaskCreate.tvDeadlineTime.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black_a_85
                    )
                )
                binding.includeTaskCreate.tvDeadlineTime.text =
                    sim.format(selectCalendar.time.time)
            }
        )
    }

    /**
     * Marks the event tab as selected in blue bold text with its underline view shown, and resets
     * the other two tabs. It does nothing if the tab is already selected. Only styling and
     * selectType change, and no records are reloaded.
     */
    private fun setEvent() {
        if (selectType != 1) {
            selectType = 1
            binding.tvEvent.setTextColor(ContextCompat.getColor(this, R.color.blue_006BD6));
            binding.tvEvent.paint.isFakeBoldText = true
            binding.vEvent.visibility = View.VISIBLE

            binding.tvCloud.setTextColor(ContextCompat.getColor(this, R.color.black_a_85));
            binding.tvCloud.paint.isFakeBoldText = false
            binding.vCloud.visibility = View.GONE
            binding.tvLocal.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.black_a_85
                )
            )
            binding.tvLocal.paint.isFakeBoldText = false
            binding.vLocal.visibility = View.GONE
        }
    }

    /**
     * Selects the cloud tab in the same way, with the same guard against reselection.
     */
    private fun setCloud() {
        if (selectType != 2) {
            selectType = 2
            binding.tvCloud.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.blue_006BD6
                )
            );
            binding.tvCloud.paint.isFakeBoldText = true
            binding.vCloud.visibility = View.VISIBLE
            binding.tvEvent.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.black_a_85
                )
            );
            binding.tvEvent.paint.isFakeBoldText = false
            binding.vEvent.visibility = View.GONE
            binding.tvLocal.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.black_a_85
                )
            )
            binding.tvLocal.paint.isFakeBoldText = false
            binding.vLocal.visibility = View.GONE
        }
    }

    /**
     * Selects the local tab in the same way, resetting the event and cloud tabs to black text
     * without bold or underline.
     */
    private fun setLocal() {
        if (selectType != 3) {
            selectType = 3
            binding.tvLocal.setTextColor(ContextCompat.getColor(this, R.color.blue_006BD6))
            binding.tvLocal.paint.isFakeBoldText = true
            binding.vLocal.visibility = View.VISIBLE
            binding.tvEvent.setTextColor(ContextCompat.getColor(this, R.color.black_a_85));
            binding.tvEvent.paint.isFakeBoldText = false
            binding.vEvent.visibility = View.GONE
            binding.tvCloud.setTextColor(ContextCompat.getColor(this, R.color.black_a_85));
            binding.tvCloud.paint.isFakeBoldText = false
            binding.vCloud.visibility = View.GONE
        }
    }
}
