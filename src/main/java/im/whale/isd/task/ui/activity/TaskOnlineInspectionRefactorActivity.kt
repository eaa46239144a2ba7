/*
 * Runs one shop's remote inspection. On start it registers for event-bus replies, then asks for
 * the task-center settings and the shop's cameras, and loads a check table: from the task detail
 * when a task id is given, else from a local draft or the server. The cameras become one video
 * fragment each in a ViewPager, while the table, drawer and submit fragments call back into this
 * activity. The activity holds the open table in bean and its JSON in onlineTableBean. Captures
 * are tied to the item set by setTarget and come back through onActivityResult or the upload
 * event. Table edits are kept by saveCache: as a TaskRecordRepository record in a self-evaluation,
 * else in SpUtils under a per-company, per-user and per-task key.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import com.tencent.event.UIEventListener
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.Android13Permissions
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.widget.dialog.CommonContentListDialog
import im.whale.isd.common.widget.dialog.date.DateForHourDialog
import im.whale.isd.common.widget.dialog.date.DateForHourDialogLandscape
import im.whale.isd.databinding.ActivityTaskOnlineInspectionRefactorBinding
import im.whale.isd.db.TaskRecordEntity
import im.whale.isd.db.VideoRecord
import im.whale.isd.db.asEntity
import im.whale.isd.main.adapter.ViewPagerFragmentAdapter
import im.whale.isd.task.TaskCenter
import im.whale.isd.task.bean.DeviceImgInfo
import im.whale.isd.task.bean.DeviceImgUpload
import im.whale.isd.task.bean.TaskEvaluationTableBean
import im.whale.isd.task.bean.TaskEvaluationTableData
import im.whale.isd.task.bean.TaskEvaluationTableWithScoreBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.bean.TaskTableProgressRecord
import im.whale.isd.task.data.TaskRecordRepository
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.response.TaskCenterSettingPermissionResponse
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.ext.getUploadFileList
import im.whale.isd.task.ui.fragment.TaskInspectionDrawerFragment
import im.whale.isd.task.ui.fragment.TaskInspectionSubmitFragment
import im.whale.isd.task.ui.fragment.TaskInspectionTableViewModel
import im.whale.isd.task.ui.fragment.TaskOnlineInspectionRefactorFragment
import im.whale.isd.task.widget.TaskCheckTablesActivity
import im.whale.isd.task.widget.calendar.WhaleCalendar
import im.whale.isd.task.widget.calendar.WhaleCalendarManager
import im.whale.isd.videoDevice.widget.p2p.PortraitNormalTimeRuleVideoPlayer
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.isd.videoShop.bean.VideoShopBean
import im.whale.isd.videoShop.engine.VideoShopEngine
import im.whale.isd.videoShop.engine.request.VideoShopRequest
import im.whale.wos.WOSManager
import org.joda.time.LocalDateTime
import java.io.File
import java.io.Serializable
import java.util.Calendar

/**
 * The online (remote video) inspection of one shop: the shop's cameras above, the check table
 * below (TaskOnlineInspectionTableFragment), a drawer of tables, groups and items
 * (TaskInspectionDrawerFragment) and the submit panel (TaskInspectionSubmitFragment).
 *
 * Two ways in: an assigned task (task id; the table comes with the task detail and the result is
 * committed to the task), or a self-evaluation (tables picked before, kept as drafts, submitted
 * through TaskInspectionResultsActivity).
 */
class TaskOnlineInspectionRefactorActivity : BActivity<ActivityTaskOnlineInspectionRefactorBinding>(),
    View.OnClickListener, UIEventListener {

    /**
     * An empty value after init selects the self-evaluation path, where tables come from the
     * intent instead of a task detail.
     */
    internal var taskId: String = ""
    private var taskName: String = ""
    internal var shopId: String = ""
    internal var shopName: String = ""
    /**
     * Decides whether saveCache writes drafts or the task cache, whether the task is signed on
     * entry, whether a cached table is ignored, and whether back asks about drafts.
     */
    private var isEvaluation: Boolean = false
    /**
     * Only the value 1 is checked, in init.
     */
    private var selectType: Int = 0

    /** The drawer offers "edit tables" only in a self-evaluation. */
    val evaluationState: Boolean
        get() = isEvaluation

    /** The evaluated tables with their draft record ids. */
    internal var tablesEvaluationTableList: ArrayList<TaskEvaluationTableBean> = arrayListOf()

    /** 1: the reviewer is optional (task center setting), 0: required. */
    var mMandatoryOption: Int = 0

    /** The open table as JSON, for the check-list matcher and the doodle screen. */
    var onlineTableBean: String = ""

    var nextButtonIsClick: Boolean = false

    /**
     * The table on screen, set by showTable and saveCache. It stays null until the first table
     * arrives, and while it is null updateCurrentSelectTable returns without loading anything.
     */
    private var bean: TaskOnlineInspectionTableBean? = null
    /**
     * Draft record id of the open table; 0 means no draft yet. loadTable sets it, the server table
     * reply stamps it onto the fetched table, and the saveRecord callback replaces it with the id
     * the repository returns.
     */
    private var currentRecordId: Int = 0
    /**
     * The saveRecord callback checks this, so an id returned for a table other than the one last
     * loaded does not overwrite currentRecordId.
     */
    private var currentTableId: Long = 0
    private var taskDetail: TaskDetailResponse? = null
    /**
     * Tables opened in this session, kept unique by id in showTable and mirrored to the view model
     * and to MemoryCache "task_online_refactor_tables".
     */
    private val selectTableBeanList: ArrayList<TaskOnlineInspectionTableBean> = arrayListOf()
    /**
     * Progress per table id, written by the three-argument saveCache and read by addTableBean. A
     * LinkedHashMap keeps insertion order.
     */
    private val tableProgressRecords: MutableMap<Long, TaskTableProgressRecord> = LinkedHashMap()
    private var tableEvaluationList: ArrayList<TaskEvaluationTableData> = arrayListOf()
    /**
     * Image and video counts of the item being filled, set by updateImageAndVideoCount. They are
     * subtracted from MAX_IMAGE_COUNT (20) and MAX_VIDEO_COUNT (5) to cap the next pick.
     */
    private var imageCount: Int = 0
    private var videoCount: Int = 0
    /**
     * Read by requestPermissionsAndChoosePhotos to pick the Matisse MIME set.
     */
    private var selectLocalType: Int = 0
    private var otherItemName: String = ""

    /** The check item that the next screenshot, recording or picked file is for. */
    private var targetItem: TaskOnlineInspectionTableBean.Item? = null
    /**
     * Group and item positions that go with targetItem. They are handed back to the table
     * fragment, so they must be set together with it through setTarget.
     */
    private var targetGroupPosition: Int = 0
    private var targetItemPosition: Int = 0

    /**
     * Holds one video fragment per entry of deviceList, in the same order, so currentVideoPosition
     * indexes both lists.
     */
    private val fragments: ArrayList<Fragment> = ArrayList()
    private val deviceList: ArrayList<VideoDeviceBean> = ArrayList()
    /**
     * Kept in step with the ViewPager by the page-change listener added in initVideo.
     */
    private var currentVideoPosition: Int = 0

    /**
     * Null when there are no cameras, so every caller uses a safe call.
     */
    val taskOnlineVideoFragment: TaskOnlineInspectionRefactorFragment?
        get() = fragments.getOrNull(currentVideoPosition) as? TaskOnlineInspectionRefactorFragment

    var whaleCalendar: WhaleCalendar? = null
    /**
     * Loaded with the fragment's selected day just before the calendar opens, so the calendar
     * starts on that day.
     */
    internal var dataSelectCalendar: Calendar = Calendar.getInstance()
    /**
     * Day base in milliseconds, refreshed from fragment.selectDate in onRefreshRecordedTime.
     * selectSecondTime is a seconds offset from it: 3600 gives a playback start of selectDateTime
     * + 3,600,000 ms.
     */
    internal var selectDateTime: Long = 0
    internal var selectSecondTime: Int = 0
    /**
     * Each hour dialog is created on first use in onTimeClick and reused after that.
     */
    var dateForHourDialog: DateForHourDialog? = null
    var dateForHourDialogLandscape: DateForHourDialogLandscape? = null
    /**
     * Seeded in onTimeClick with the fragment's day plus its current second, so the hour dialog
     * opens at the playing time.
     */
    private val selectHourCalendar: Calendar = Calendar.getInstance()

    /**
     * Hidden by initFragments, expanded by refreshSubmitFragment and collapsed by
     * setBottomSheetBehavior.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Built once by showDialog and reused on every later back press.
     */
    private var dialog: CommonContentListDialog? = null
    /**
     * Lazy, so the same instance is added in initFragments and then called by every later table
     * update.
     */
    private val tableFragment by lazy { TaskOnlineTableFragmentFactory() }
    private val drawerFragment by lazy { TaskInspectionDrawerFragmentFactory() }
    /**
     * Created by the first refreshSubmitFragment call. Later calls only refresh its data.
     */
    private var submitFragment: TaskInspectionSubmitFragment? = null
    private val viewModel by ViewModelLazy(
        TaskInspectionTableViewModel::class,
        ViewModelStoreProvider(this),
        DefaultViewModelFactoryProvider(this)
    )

    companion object {
        const val TAG = "TaskOnlineInspectionRefactorActivity"
        // Both request codes are told apart in onActivityResult.
        private const val REQUEST_CODE_SWITCH_TABLE = 161
        private const val REQUEST_CODE_LOCAL_FILES = 2

        /** True while a capture of this screen is uploading; submitting waits for it. */
        internal var uploadLoadingImg = false

        // @JvmStatic lets Java callers reach it as a plain static method.
        @JvmStatic
        fun setUploadLoadingImg(loading: Boolean) {
            uploadLoadingImg = loading
        }

        /**
         * An assigned task. [isEvaluation] reopens it as a self-evaluation of the same shop (the
         * creator's "initiate anew").
         */
        @JvmStatic
        fun startActivity(
            context: Context, taskId: String, taskName: String, shopId: String, shopName: String,
            needRead: Boolean, isEvaluation: Boolean
        ) {
            // The extra keys must match those read in init.
            val intent = Intent(context, TaskOnlineInspectionRefactorActivity::class.java)
            intent.putExtra("taskId", taskId)
            intent.putExtra("taskName", taskName)
            intent.putExtra("shopId", shopId)
            intent.putExtra("shopName", shopName)
            intent.putExtra("needRead", needRead)
            intent.putExtra("isEvaluation", isEvaluation)
            context.startActivity(intent)
        }

        /**
         * A self-evaluation of [tables]. With [selectType] 1 the tables' contents follow in
         * MemoryCache "task_online_refactor_tables".
         */
        @JvmStatic
        fun startActivity(
            context: Context, isEvaluation: Boolean, shopId: String, shopName: String,
            tables: ArrayList<TaskEvaluationTableBean>, selectType: Int
        ) {
            val intent = Intent(context, TaskOnlineInspectionRefactorActivity::class.java)
            intent.putExtra("isEvaluation", isEvaluation)
            intent.putExtra("shopId", shopId)
            intent.putExtra("shopName", shopName)
            // The cast picks the Serializable overload of putExtra, so the table beans must be
            // serializable.
            intent.putExtra("tables", tables as Serializable)
            intent.putExtra("selectType", selectType)
            context.startActivity(intent)
        }
    }

    /**
     * Reads the extras first. It registers for events before any request is sent, so no reply can
     * come before the listener exists.
     */
    override fun init(savedInstanceState: Bundle?) {
        // orEmpty turns missing extras into "". An absent taskId therefore selects the
        // self-evaluation branch below.
        taskId = intent.getStringExtra("taskId").orEmpty()
        taskName = intent.getStringExtra("taskName").orEmpty()
        shopId = intent.getStringExtra("shopId").orEmpty()
        shopName = intent.getStringExtra("shopName").orEmpty()
        isEvaluation = intent.getBooleanExtra("isEvaluation", false)
        selectType = intent.getIntExtra("selectType", 0)
        (intent.getSerializableExtra("tables") as? ArrayList<TaskEvaluationTableBean>)?.let {
            tablesEvaluationTableList.addAll(it)
        }
        viewModel.shopId = shopId
        viewModel.shopName = shopName
        binding.tvShopName.text = shopName
        binding.tvTitle.text = taskName
        // Fragments are attached before any request goes out, because showTable calls into
        // tableFragment.
        initFragments()
        initListener()
        XApp.self().eventController.apply {
            // Registers for all eleven events handled in handleUIEvent. onDestroy removes the
            // registration.
            for (what in intArrayOf(EventConst.EVENT_GET_VIDEO_SHOP_OK, EventConst.EVENT_GET_VIDEO_SHOP_FAIL, EventConst.EVENT_ACTIVITY_FINISH, EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG, EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_OK, EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_FAIL, EventConst.EVENT_COMMIT_INSPECTION_CHECK_RESULT_OK, EventConst.EVENT_COMMIT_INSPECTION_CHECK_RESULT_FAIL, EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_OK, EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_FAIL, EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_OK)) {
                addUIEventListener(what, this@TaskOnlineInspectionRefactorActivity)
            }
        }
        // Closed by showTable or by one of the failure events.
        showLoadingDialog()
        // The reply comes as EVENT_TASK_CENTER_SETTING_PERMISSION_OK.
        TaskEngine.getInstance().getSettingPermission()
        // Asks for this shop only. The answer comes as EVENT_GET_VIDEO_SHOP_OK and builds the
        // camera pages.
        VideoShopEngine.getInstance().getShops(VideoShopRequest().apply {
            limit = -1
            offset = 0
            alive_status = 0
            shop_id = arrayListOf(shopId)
        })
        if (taskId.isNotEmpty()) {
            // Signing happens only for an assigned task, not for one reopened as a
            // self-evaluation.
            if (!isEvaluation) {
                TaskEngine.getInstance().taskOnlineInspectionSign(taskId)
            }
            // The detail comes back as EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_OK, which shows the
            // cached or the server table.
            TaskEngine.getInstance().getTaskOnlineInspectionDetail(taskId)
            if (intent.getBooleanExtra("needRead", false)) {
                TaskEngine.getInstance().updateTaskReadStatus(taskId)
            }
        } else {
            // The cached contents seed selectTableBeanList, so tables opened on the previous
            // screen count as already opened.
            if (selectType == 1) {
                (MemoryCache.getInstance().getObj("task_online_refactor_tables") as? ArrayList<TaskOnlineInspectionTableBean>)?.let {
                    selectTableBeanList.addAll(it)
                }
            }
            // With no tables, firstOrNull gives null and loadTable returns at once.
            loadTable(tablesEvaluationTableList.firstOrNull())
        }
    }

    private fun initFragments() {
        drawerFragment.setListener(object : TaskInspectionDrawerFragment.TableGroupFragmentListener {
            override fun onSelectTable(position: Int, group: TaskOnlineInspectionTableBean) {
            }

            // Jumps to the first item of the group. An empty group moves nothing but still closes
            // the drawer.
            override fun onSelectGroup(position: Int, bean: TaskOnlineInspectionTableBean.Group) {
                bean.items.firstOrNull()?.let { tableFragment.navigateToFocusedItem(it.id) }
                closeDrawers()
            }

            override fun onSelectItem(position: Int, item: TaskOnlineInspectionTableBean.Item) {
                tableFragment.navigateToFocusedItem(item.id)
                closeDrawers()
            }
        })
        // commitNow runs the transaction at once, so both fragments are attached before init
        // continues. AllowingStateLoss avoids the exception thrown after state is saved.
        supportFragmentManager.beginTransaction()
            .replace(binding.flTableContainer.id, tableFragment)
            .replace(binding.flDrawerContainer.id, drawerFragment)
            .commitNowAllowingStateLoss()
        // BottomSheetBehavior.from throws unless the view's parent is a CoordinatorLayout with a
        // bottom-sheet behavior.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.clSubmitConstraint)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
    }

    private fun initListener() {
        binding.ivClose.setOnClickListener(this)
        binding.llClose.setOnClickListener(this)
        binding.ivNavigation.setOnClickListener(this)
        binding.ivFilter.setOnClickListener(this)
        binding.llNext.setOnClickListener(this)
        binding.llScreenshot.setOnClickListener(this)
        binding.llRecorded.setOnClickListener(this)
        binding.llCamera.setOnClickListener(this)
        binding.llMultiInspect.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            binding.ivClose.id, binding.llClose.id -> onBackPressed()
            binding.ivNavigation.id -> binding.drawerLayout.openDrawer(GravityCompat.END)
            binding.ivFilter.id -> tableFragment.showItemFiltrateDialog()
            binding.llNext.id -> tableFragment.nextDataCheck()
            binding.llScreenshot.id -> taskOnlineVideoFragment?.screenShot()
            binding.llRecorded.id -> taskOnlineVideoFragment?.startVideoRecord()
            // Cycles the cameras. With 3 devices at position 2, (2 + 1) % 3 = 0 wraps to the
            // first. The emptiness check avoids a modulo by zero.
            binding.llCamera.id -> if (deviceList.isNotEmpty()) {
                binding.viewPager.currentItem = (currentVideoPosition + 1) % deviceList.size
            }
            // The multi-camera inspection matches its captures against the open table.
            binding.llMultiInspect.id -> SpUtils.saveString("SelectOnlineTableBean", onlineTableBean)
        }
    }

    /** A draft record first, else the table from the server (16029). */
    private fun loadTable(table: TaskEvaluationTableBean?) {
        // Called with null when there are no tables, which loads nothing.
        table ?: return
        currentTableId = table.tableId
        currentRecordId = table.recordId
        // A positive record id means a saved draft. A draft with no groups is treated as empty and
        // refetched from the server.
        if (table.recordId > 0) {
            TaskRecordRepository.queryRecordById(table.recordId) {
                if (it?.groups.isNullOrEmpty()) {
                    TaskEngine.getInstance().getCheckTableDetail(table.tableId, shopId)
                } else {
                    // Reaching this branch means it is non-null, because isNullOrEmpty is true for
                    // null.
                    showTable(it!!)
                }
            }
        } else {
            // The reply is handled in EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_OK, which stamps
            // currentRecordId and calls showTable.
            TaskEngine.getInstance().getCheckTableDetail(table.tableId, shopId)
        }
    }

    private fun showTable(table: TaskOnlineInspectionTableBean) {
        // Ends the loading started by init, updateCurrentSelectTable or onActivityResult.
        dismissLoadingDialog()
        // Stamps the shop onto the table, so its JSON and cached copies carry it.
        table.shopId = shopId
        table.shopName = shopName
        bean = table
        onlineTableBean = Gson().toJson(table)
        binding.tvTitle.text = table.name
        // Duplicates are skipped by id, so reopening a table keeps a single entry.
        if (selectTableBeanList.none { it.id == table.id }) {
            selectTableBeanList.add(table)
        }
        viewModel.updateTable(table)
        tableFragment.updateTable(table)
        viewModel.updateCurrentTables(selectTableBeanList)
        // Stores a new list, so later edits of selectTableBeanList do not change the cached one.
        // This is the same key init reads when selectType is 1.
        MemoryCache.getInstance().set("task_online_refactor_tables", ArrayList(selectTableBeanList))
        tableFragment.setData(table, if (isEvaluation) 1 else 0, isEvaluation, arrayListOf())
        // Uses settings already fetched. If they arrive later, the settings event applies them
        // once bean is set.
        TaskCenter.taskCenterSettings?.let { applySettings(it) }
    }

    private fun applySettings(settings: TaskCenterSettingPermissionResponse) {
        // Fills mMandatoryOption from allowReviewerOptional.
        settings.single_setting?.let { mMandatoryOption = it.allowReviewerOptional }
        settings.multi_setting?.onlineExaminationImageSource?.let { tableFragment.setImageSourceList(ArrayList(it)) }
        // Grade 3 is added when hasUnsuitableGrade is true and grade 4 when hasExemptGrade is
        // true. With neither, an empty list is passed.
        val grades = arrayListOf<Int>()
        if (settings.hasUnsuitableGrade()) grades.add(3)
        if (settings.hasExemptGrade()) grades.add(4)
        tableFragment.setScoreGrade(grades)
    }

    fun closeDrawers() {
        binding.drawerLayout.closeDrawers()
    }

    /** Adds or removes evaluated tables (TaskCheckTablesActivity, answered in onActivityResult). */
    fun addTableBean() {
        closeDrawers()
        // Tables with no progress record keep TaskEvaluationTableWithScoreBean's default counts.
        val list = ArrayList<TaskEvaluationTableWithScoreBean>()
        tablesEvaluationTableList.forEach { table ->
            list.add(TaskEvaluationTableWithScoreBean().also {
                it.tableId = table.tableId
                it.tableName = table.tableName
                it.recordId = table.recordId
                tableProgressRecords[table.tableId]?.let { record ->
                    it.totalItemNum = record.totalCnt
                    it.finishedItemNum = record.finishCnt
                }
            })
        }
        // Passes 0 as the current table id when none is open. The result returns with
        // REQUEST_CODE_SWITCH_TABLE.
        TaskCheckTablesActivity.startActivityForOnline(
            this, bean?.id ?: 0L, list, REQUEST_CODE_SWITCH_TABLE, shopId, shopName
        )
    }

    fun setFilterImageResource(isFilter: Boolean) {
        binding.ivFilter.isSelected = isFilter
    }

    fun updateCurrentSelectTable(table: TaskOnlineInspectionTableBean) {
        // Picking the open table again does nothing.
        if (table.id == bean?.id) return
        // The open table is saved before switching, so its edits survive. With no table open the
        // method returns.
        saveCache(bean ?: return)
        showLoadingDialog()
        // A table not among the evaluated ones is loaded from a new bean holding only its id and
        // name.
        loadTable(tablesEvaluationTableList.firstOrNull { it.tableId == table.id }
            ?: TaskEvaluationTableBean().apply { tableId = table.id; tableName = table.name })
    }

    fun updateGroup(table: TaskOnlineInspectionTableBean) {
        viewModel.updateTable(table)
    }

    fun setOtherItem(group: TaskOnlineInspectionTableBean.Group, groupIndex: Int, itemIndex: Int, name: String) {
        otherItemName = name
        viewModel.getGroupDetail(group)
        // indexOfFirst gives -1 when the open table is not in the list, and coerceAtLeast maps
        // that to 0.
        drawerFragment.setSelectTablePosition(selectTableBeanList.indexOfFirst { it.id == bean?.id }.coerceAtLeast(0))
        XLog.d("setOtherItem $groupIndex $itemIndex $name")
    }

    /** The item tapped in the table becomes the drawer's focus. */
    fun updateGroupItemState(
        group: TaskOnlineInspectionTableBean.Group, groupPosition: Int, groupId: Long, itemId: Long,
        itemPosition: Int, itemName: String
    ) {
        drawerFragment.updateGroupsState(group, groupPosition, groupId, itemId, itemPosition, itemName)
    }

    fun updateOtherItemSelectState() {
        viewModel.currentTable?.groups?.let { drawerFragment.updateSelectGroup(it) }
    }

    /** Keeps the table: a draft in a self-evaluation, else the task's cache. */
    fun saveCache(table: TaskOnlineInspectionTableBean, totalItemCount: Int, finishItemCount: Int) {
        // Records the counts that addTableBean later shows for this table.
        tableProgressRecords[table.id] = TaskTableProgressRecord(table.id, totalItemCount, finishItemCount)
        saveCache(table)
    }

    /**
     * Also refreshes bean and its JSON, so the check-list matcher and addTableBean see the latest
     * edits.
     */
    private fun saveCache(table: TaskOnlineInspectionTableBean) {
        bean = table
        onlineTableBean = Gson().toJson(table)
        if (isEvaluation) {
            // The 1 is passed to asEntity as given. The callback writes the returned id into the
            // matching evaluated table, so a later loadTable or a discard finds this draft.
            TaskRecordRepository.saveRecord(table.asEntity(currentRecordId, 1)) { recordId ->
                tablesEvaluationTableList.firstOrNull { it.tableId == table.id }?.recordId = recordId
                if (currentTableId == table.id && currentRecordId != recordId) {
                    currentRecordId = recordId
                }
            }
        } else {
            // Read back in the task-detail event, where it takes priority over the server
            // checklist, and removed when a commit succeeds.
            SpUtils.saveObject(cacheKey(), table)
        }
    }

    /**
     * Built from company id, user id and task id, so each such combination has its own entry.
     */
    private fun cacheKey() =
        "${DataCenter.getInstance().companyID}_${DataCenter.getInstance().uid}_${taskId}_online_inspection_bean"

    fun refreshSubmitFragment(list: ArrayList<TaskEvaluationTableData>) {
        tableEvaluationList = list
        val fragment = submitFragment
        // The first call creates the fragment with its arguments. Later calls only pass the new
        // list through refreshData.
        if (fragment == null) {
            val created = TaskInspectionSubmitFragment()
            created.arguments = Bundle().apply {
                putString("shopName", shopName)
                putString("shopId", shopId)
                putString("taskId", taskId)
                putBoolean("isEvaluation", isEvaluation)
                putSerializable("tables", ArrayList(list))
                putInt("taskType", 1)
            }
            supportFragmentManager.beginTransaction()
                .replace(binding.fragmentContainerView.id, created)
                .commitNowAllowingStateLoss()
            submitFragment = created
        } else {
            fragment.refreshData(list)
        }
        // Submitting stays off while a capture is still uploading.
        submitFragment?.setCanSubmit(!uploadLoadingImg)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun setSelectTableList(list: ArrayList<TaskOnlineInspectionTableBean>) {
        selectTableBeanList.clear()
        selectTableBeanList.addAll(list)
        // Only the view model is told. MemoryCache is updated by showTable alone.
        viewModel.updateCurrentTables(selectTableBeanList)
    }

    /** 1: images, 2: videos, else both, for the next local pick. */
    fun setLocalImageState(state: Int) {
        selectLocalType = state
    }

    private fun setTarget(item: TaskOnlineInspectionTableBean.Item, groupPosition: Int, position: Int) {
        targetItem = item
        targetGroupPosition = groupPosition
        targetItemPosition = position
    }

    /**
     * The target is set before the permission request, because the picker result returns later
     * with only the request code.
     */
    fun requestPermissionsAndChoosePhotos(item: TaskOnlineInspectionTableBean.Item, groupPosition: Int, position: Int) {
        setTarget(item, groupPosition, position)
        Android13Permissions.requestStoragePermissions(this) {
            // Example: 18 images and 5 videos give maxImages 2 and maxVideos 0, so the picker
            // allows 2 in total. coerceAtLeast keeps counts above the caps from going negative.
            val maxImages = (MAX_IMAGE_COUNT - imageCount).coerceAtLeast(0)
            val maxVideos = (MAX_VIDEO_COUNT - videoCount).coerceAtLeast(0)
            if (maxImages + maxVideos == 0) {
                ToastUtil.toastMsg(getString(R.string.task_inspection_device_img_add_limit))
                return@requestStoragePermissions
            }
            val mimeType = when (selectLocalType) {
                1 -> MimeType.ofImage()
                2 -> MimeType.ofVideo()
                else -> MimeType.ofAll()
            }
            val creator = Matisse.from(this).choose(mimeType)
            // Per-type limits apply only when both quotas are open. Otherwise the single remaining
            // quota is the total cap.
            if (maxImages > 0 && maxVideos > 0) {
                creator.maxSelectablePerMediaType(maxImages, maxVideos)
            } else {
                creator.maxSelectable(maxImages + maxVideos)
            }
            // The result returns with REQUEST_CODE_LOCAL_FILES to onActivityResult.
            creator.capture(false)
                .showSingleMediaType(true)
                .theme(R.style.CustomMatisseTheme)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .imageEngine(GlideEngine())
                .showPreview(false)
                .forResult(REQUEST_CODE_LOCAL_FILES)
        }
    }

    fun screenShotImage(item: TaskOnlineInspectionTableBean.Item, groupPosition: Int, position: Int) {
        setTarget(item, groupPosition, position)
        // The toast shows when there is no camera fragment to capture from.
        taskOnlineVideoFragment?.screenShot() ?: ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_8))
    }

    /** The shop's earlier captures; the pick comes back as event 15405. */
    fun selectImageHistoricalRecord(item: TaskOnlineInspectionTableBean.Item, groupPosition: Int, position: Int) {
        setTarget(item, groupPosition, position)
        // Passes the shown camera position and the remaining image quota, never below 0.
        TaskOnlineInspectionDeviceImgActivity.startActivity(
            this, shopId, currentVideoPosition, (MAX_IMAGE_COUNT - imageCount).coerceAtLeast(0)
        )
    }

    fun startVideoRecord(item: TaskOnlineInspectionTableBean.Item, groupPosition: Int, position: Int) {
        setTarget(item, groupPosition, position)
        // With no camera fragment the target is still set, but nothing is recorded.
        taskOnlineVideoFragment?.startVideoRecord()
    }

    /** Lowers the submit panel so the camera is in full view. */
    fun setBottomSheetBehavior() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /** Counts the files the open item holds; [mode] 0 means the list was cleared or shrunk. */
    fun updateImageAndVideoCount(list: ArrayList<TaskOnlineInspectionTableBean.FileInfo>, mode: Int) {
        // Files of any other type count toward neither cap.
        imageCount = list.count { it.file_type == "image" }
        videoCount = list.count { it.file_type == "video" }
        XLog.d("updateImageAndVideoCount $mode $imageCount $videoCount")
    }

    /** Uploads a recording made for the target item; VideoUploadCallback hands it on as 15405. */
    fun uploadCurrentVideoCloud(videoRecord: VideoRecord) {
        // A recording with no target item is not uploaded.
        targetItem ?: return
        // Captures the positions now, so the upload result goes to the item that was the target
        // when recording ended.
        val upload = DeviceImgUpload(targetGroupPosition, targetItemPosition, videoRecord.mixtureFilePath)
        WOSManager.getInstance().asyncUploadVideoCloudTranscodingBackup(
            "", "", File(videoRecord.mixtureFilePath), VideoUploadCallback(upload, this, videoRecord)
        )
    }

    private fun initVideo(shops: List<VideoShopBean>) {
        deviceList.clear()
        // Devices of all returned shops are flattened into one list, in shop order.
        shops.forEach { shop -> deviceList.addAll(shop.devices) }
        fragments.clear()
        deviceList.forEach { device ->
            val fragment = TaskOnlineInspectionRefactorFragment.newInstance()
            // The play config, if present, is stamped with this shop before it is handed to the
            // fragment.
            device.avp_play_config?.let {
                it.shopId = shopId
                it.shopName = shopName
                fragment.setData(it)
            }
            fragment.setDeviceBean(device)
            fragment.setEventListener(VideoEventListener(fragment))
            fragments.add(fragment)
        }
        // Shows the empty view when the shop has no cameras.
        binding.includeEmpty.root.visibility = if (deviceList.isEmpty()) View.VISIBLE else View.GONE
        binding.viewPager.adapter = ViewPagerFragmentAdapter(supportFragmentManager, fragments)
        // The listener keeps currentVideoPosition, and with it taskOnlineVideoFragment, in step
        // with the page shown.
        binding.viewPager.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                currentVideoPosition = position
                showDevice()
            }
        })
        // onPageSelected is not called for the page shown first, so the first camera's label is
        // set here.
        showDevice()
    }

    private fun showDevice() {
        val device = deviceList.getOrNull(currentVideoPosition) ?: return
        binding.tvCamera.text = device.spName
        // Stores the shown camera under "currentDeviceInfo" on every page change.
        SpUtils.saveObject("currentDeviceInfo", device)
    }

    /** Back to live on the shown camera. */
    internal fun initToAlive() {
        taskOnlineVideoFragment?.setStartAlivePlayState()
    }

    /**
     * Bound to one fragment, so each camera's player events act on its own fragment.
     */
    private inner class VideoEventListener(private val fragment: TaskOnlineInspectionRefactorFragment) :
        PortraitNormalTimeRuleVideoPlayer.onEventListener {
        override fun onLiveClick() {
            fragment.setLiveViewVisibility(false)
            initToAlive()
        }

        override fun onTimeChanged(time: Long, recordTime: PortraitNormalTimeRuleVideoPlayer.RecordTime?) {
            // A null recordTime means no recording at this second, so the no-data view shows.
            // Otherwise playback runs from the chosen second to the record's end, both converted
            // from seconds to milliseconds.
            selectSecondTime = time.toInt()
            if (recordTime == null) {
                fragment.showNoDataView()
                return
            }
            fragment.setHistoryPlayState(
                selectDateTime + selectSecondTime * 1000L,
                selectDateTime + recordTime.endTime * 1000L,
                recordTime.videoEncode
            )
        }

        override fun onTimeChanging(time: Long) {
        }

        override fun onTimeClick(type: Int) {
            // The type value picks the portrait or the landscape hour dialog. Both get the same
            // style, day count, title and seed time, and their own confirm and selection handlers.
            fragment.hideTimeCover()
            selectHourCalendar.timeInMillis = fragment.selectDate + fragment.currentTime * 1000L
            val bundle = Bundle()
            if (type == PortraitNormalTimeRuleVideoPlayer.Portrait) {
                // The reset option is hidden in both dialogs.
                bundle.putBoolean(DateForHourDialog.KEY_IS_SHOW_RESET, false)
                val hourDialog = dateForHourDialog ?: DateForHourDialog().also { dateForHourDialog = it }
                hourDialog.arguments = bundle
                hourDialog.setDialogStyle(3)
                hourDialog.setDayCount(-1)
                hourDialog.setConfirmCallBack(ValidHistoryTimeCheck(this@TaskOnlineInspectionRefactorActivity))
                hourDialog.setDateSelect(P2PHourDateSelectListener(this@TaskOnlineInspectionRefactorActivity, fragment))
                hourDialog.setTitle(getString(R.string.select_history_time))
                hourDialog.setCalendar(selectHourCalendar)
                hourDialog.show(supportFragmentManager, TAG)
            } else {
                bundle.putBoolean(DateForHourDialogLandscape.KEY_IS_SHOW_RESET, false)
                val hourDialog = dateForHourDialogLandscape
                    ?: DateForHourDialogLandscape().also { dateForHourDialogLandscape = it }
                hourDialog.arguments = bundle
                hourDialog.setDialogStyle(3)
                hourDialog.setDayCount(-1)
                hourDialog.confirmCallBack = ValidHistoryTimeCheckSecond(this@TaskOnlineInspectionRefactorActivity)
                hourDialog.setDateSelect(P2PLandscapeDateSelectListener(this@TaskOnlineInspectionRefactorActivity, fragment))
                hourDialog.setTitle(getString(R.string.select_history_time))
                hourDialog.setCalendar(selectHourCalendar)
                hourDialog.show(supportFragmentManager, TAG)
            }
        }

        override fun onDateClick(type: Int) {
            // Portrait shows the calendar as screen type 2 with calendar type 1, landscape the
            // other way round.
            val portrait = type == PortraitNormalTimeRuleVideoPlayer.Portrait
            dataSelectCalendar.timeInMillis = fragment.selectDate
            // The calendar opens on the fragment's day, is limited to now at the latest, and gets
            // the fragment's playback days. Picks go to P2PDateSelectHandler.
            whaleCalendar = WhaleCalendarManager.showCalendar(
                this@TaskOnlineInspectionRefactorActivity,
                "datePicker",
                1,
                LocalDateTime.fromCalendarFields(dataSelectCalendar),
                null,
                null,
                LocalDateTime.now(),
                P2PDateSelectHandler(this@TaskOnlineInspectionRefactorActivity, fragment),
                null,
                P2PDismissCalendarAction(this@TaskOnlineInspectionRefactorActivity),
                null,
                null,
                null,
                null,
                false,
                false,
                true,
                false,
                if (portrait) 2 else 1,
                if (portrait) 1 else 2,
                R.string.dialog_date_title,
                fragment.getPlaybackDaysBean(),
                P2PPlaybackDaysRequester(this@TaskOnlineInspectionRefactorActivity)
            )
        }

        override fun onRefreshRecordedTime() {
            // Keeps the day base that onTimeChanged adds seconds to in step with the fragment.
            selectDateTime = fragment.selectDate
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == REQUEST_CODE_LOCAL_FILES && resultCode == RESULT_OK && data != null -> {
                // The picked paths go through getUploadFileList with the combined cap of 20 + 5 =
                // 25 and are added to the target item.
                val files = Matisse.obtainPathResult(data).getUploadFileList(MAX_IMAGE_COUNT + MAX_VIDEO_COUNT)
                tableFragment.updateAdapterAndDialogUi(ArrayList(files), targetGroupPosition, targetItemPosition)
            }
            // 177 is what the table editor answers with.
            requestCode == REQUEST_CODE_SWITCH_TABLE && resultCode == 177 && data != null -> {
                // A missing array means no removals.
                val removeIds = data.getLongArrayExtra("remove_ids")?.toHashSet() ?: hashSetOf()
                tablesEvaluationTableList.removeAll(EvaluationRemovalFilter(removeIds))
                selectTableBeanList.removeAll { removeIds.contains(it.id) }
                (data.getSerializableExtra("add_tables") as? ArrayList<TaskOnlineInspectionTableBean>)?.forEach {
                    tablesEvaluationTableList.add(TaskEvaluationTableBean().apply {
                        tableId = it.id
                        tableName = it.name
                        recordId = it.recordId
                    })
                    selectTableBeanList.add(it)
                }
                viewModel.updateCurrentTables(selectTableBeanList)
                // Goes to the table the editor selected. Failing that, and only if the open table
                // was removed, it goes to the first remaining one. Example: the open table is
                // removed and no selection is returned, so the first remaining table loads.
                val selected = data.getLongExtra("selected_table_id", 0)
                val next = tablesEvaluationTableList.firstOrNull { it.tableId == selected }
                    ?: if (removeIds.contains(bean?.id)) tablesEvaluationTableList.firstOrNull() else null
                // Nothing reloads when the target is already open or no table is left.
                if (next != null && next.tableId != bean?.id) {
                    showLoadingDialog()
                    loadTable(next)
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back closes the drawer first, then lets the camera fragment consume it, then asks about
        // drafts in a self-evaluation, and only then leaves.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
            closeDrawers()
            return
        }
        if (taskOnlineVideoFragment?.onFragmentBackPressed() == true) return
        if (isEvaluation) showDialog() else super.onBackPressed()
    }

    /** Leaving a self-evaluation: keep all tables as drafts, discard them, or stay. */
    private fun showDialog() {
        // Built once. Its callback reads tablesEvaluationTableList at tap time, so it always acts
        // on the current tables.
        if (dialog == null) {
            val screen = this
            dialog = CommonContentListDialog().apply {
                setTitle(screen.getString(R.string.task_center_abandon_inspection))
                setContent(screen.getString(R.string.task_center_save_all_table_draft))
                setListData(
                    arrayListOf(
                        screen.getString(R.string.task_evaluation_table_exit_tip_1),
                        screen.getString(R.string.task_evaluation_table_exit_tip_2),
                        screen.getString(R.string.cancel)
                    )
                )
                setCallback(object : CommonContentListDialog.CallBack {
                    override fun callback(ret: Int) {
                        // Dismisses first for every choice. Choice 2 (cancel) does nothing more.
                        this@TaskOnlineInspectionRefactorActivity.dialog?.dismissAllowingStateLoss()
                        when (ret) {
                            0 -> saveRecord()
                            1 -> {
                                // Deletes only tables that have a draft (record id above 0) before
                                // closing.
                                TaskRecordRepository.deleteRecordByIds(
                                    tablesEvaluationTableList.filter { it.recordId > 0 }.map { it.recordId })
                                finish()
                            }
                        }
                    }

                    override fun onDismiss() {
                    }
                })
            }
        }
        // The isAdded check keeps a second back press from showing the dialog twice.
        dialog?.let { if (!it.isAdded) it.show(supportFragmentManager, "COMMON_CONTENT_LIST_DIALOG") }
    }

    /** The open table, the tables never opened and those with drafts go to the drafts list. */
    private fun saveRecord() {
        val saveRecord = mutableListOf<TaskRecordEntity>()
        // The open table is written with its current record id, so an existing draft is updated.
        bean?.let { saveRecord.add(it.asEntity(currentRecordId, 1)) }
        // Every evaluated table except the open one, including those never opened. Only those with
        // drafts are queried, and all of them go to SaveRecordListHandler.
        val others = ArrayList(tablesEvaluationTableList.filter { it.tableId != bean?.id })
        TaskRecordRepository.queryRecordByIds(
            others.filter { it.recordId > 0 }.map { it.recordId },
            SaveRecordListHandler(others, saveRecord, this)
        )
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_GET_VIDEO_SHOP_OK -> {
                (msg.obj as? List<VideoShopBean>)?.let { initVideo(it) }
            }
            // All three load failures end the loading dialog and show the payload as the toast
            // text.
            EventConst.EVENT_GET_VIDEO_SHOP_FAIL, EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_FAIL, EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg("${msg.obj}")
            }
            // Another screen can close this one by sending this TAG as the payload.
            EventConst.EVENT_ACTIVITY_FINISH -> if (msg.obj == TAG) finish()
            EventConst.EVENT_TASK_INSPECTION_CHECK_ITEM_UPLOAD_IMG -> {
                dismissLoadingDialog()
                // Accepts either payload type. Any other payload returns without touching the
                // table.
                val img = when (val obj = msg.obj) {
                    is TaskOnlineInspectionTableBean.DeviceImg -> obj
                    is DeviceImgInfo -> obj.deviceImg
                    else -> null
                } ?: return
                // A capture with no type counts as an image.
                if (img.file_type == null) img.file_type = "image"
                // Ends the upload wait started through setUploadLoadingImg and lets the submit
                // panel submit again.
                uploadLoadingImg = false
                submitFragment?.setCanSubmit(true)
                // The capture goes to the item set by the last setTarget. With no target it is
                // dropped.
                targetItem?.let { tableFragment.updateAdapterItemImage(it, targetGroupPosition, targetItemPosition, img) }
            }
            EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_OK -> {
                val detail = msg.obj as? TaskDetailResponse ?: return
                taskDetail = detail
                // Falls back to the task's process name only when the intent gave no name.
                if (taskName.isEmpty()) taskName = detail.proc_name ?: ""
                // A saved task cache takes priority over the server checklist. Self-evaluations
                // always use the server's table.
                val cached = if (isEvaluation) null
                else SpUtils.getObject(cacheKey(), TaskOnlineInspectionTableBean::class.java)
                (cached ?: detail.checklist)?.let { showTable(it) }
            }
            EventConst.EVENT_COMMIT_INSPECTION_CHECK_RESULT_OK -> {
                dismissLoadingDialog()
                // The task's cache is removed once the result is accepted, so reopening starts
                // from the server table.
                SpUtils.remove(cacheKey())
                XApp.sendEvent(EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA)
                // Closes any open TaskShareActivity before a new one is started for this task.
                XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskShareActivity")
                TaskShareActivity.startActivity(this, taskId, taskName, true)
                ToastUtil.toastMsg(R.string.task_create_commit_finish)
                finish()
            }
            EventConst.EVENT_COMMIT_INSPECTION_CHECK_RESULT_FAIL -> {
                dismissLoadingDialog()
                // 82021: the task was withdrawn meanwhile.
                if ("${msg.obj}" == "82021") {
                    ToastUtil.toastMsgLong(R.string.task_current_cancelll)
                    XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskShareActivity")
                    XApp.sendEvent(EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA)
                    finish()
                } else {
                    ToastUtil.toastMsg("${msg.obj}")
                }
            }
            EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_OK -> {
                (msg.obj as? TaskOnlineInspectionTableBean)?.let {
                    // Stamps the draft id loadTable saw, so the next saveCache updates that draft
                    // instead of adding one.
                    it.recordId = currentRecordId
                    showTable(it)
                }
            }
            EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_OK -> {
                (msg.obj as? TaskCenterSettingPermissionResponse)?.let {
                    // Saved for showTable to apply later. It is applied at once only when a table
                    // is already open.
                    TaskCenter.saveTaskCenterSettings(it)
                    if (bean != null) applySettings(it)
                }
            }
        }
    }

    override fun onDestroy() {
        // Unregisters before teardown, so no event reaches this finished activity.
        XApp.self().eventController.removeUIEvent(this)
        super.onDestroy()
    }
}

/**
 * Per-item file caps for local picks, history picks and the combined upload list.
 */
private const val MAX_IMAGE_COUNT = 20
private const val MAX_VIDEO_COUNT = 5
