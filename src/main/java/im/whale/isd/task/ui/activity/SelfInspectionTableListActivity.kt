/*
 * Hosts a multi-table self-inspection session: it receives a list of evaluation tables, shows the
 * selected table's groups as one tab each, and lets the user filter items, switch or remove
 * tables, commit, or leave. Data comes first from TaskRecordRepository by record id; when no
 * stored record has groups, TaskEngine is asked for the table detail and the result arrives
 * through handleUIEvent. Two copies of the table are kept: originBean holds the full table and is
 * mirrored into SpUtils under originDataCacheKey, while bean holds what the tabs show after
 * filtering. setFragment rebuilds the tab fragments from a table and calls calculateScore, which
 * reads originBean. onResume merges edits stored in the repository back into the cached full copy,
 * so filters and scores survive returning from other screens.
 */
package im.whale.isd.task.ui.activity

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import com.google.android.material.tabs.TabLayoutMediator
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ScreenUtils
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.BarUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.widget.dialog.CommonContentListDialog
import im.whale.isd.common.widget.dialog.CommonListDialog
import im.whale.isd.databinding.ActivitySelfInspectionTableListBinding
import im.whale.isd.db.asEntity
import im.whale.isd.main.ui.activity.MainActivity
import im.whale.isd.task.adapter.SelfInspectionFragmentAdapter
import im.whale.isd.task.bean.TaskEvaluationTableBean
import im.whale.isd.task.bean.TaskEvaluationTableWithScoreBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.bean.TaskTableProgressRecord
import im.whale.isd.task.data.TaskRecordRepository
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskOfflineInspectionInitiateCommitReq
import im.whale.isd.task.ui.fragment.SelfTaskOfflineInspectionCheckDetailFragment
import im.whale.isd.task.widget.TaskCheckTablesActivity
import im.whale.isd.task.widget.TaskEvaluationTablePopupWindows
import im.whale.isd.task.widget.TaskTableTabPopupWindows
import kotlin.jvm.JvmStatic

class SelfInspectionTableListActivity : BActivity<ActivitySelfInspectionTableListBinding>(),
    View.OnClickListener, UIEventListener {
    /**
     * Index of the chosen row in the filter dialog, 0 to 4; filterType and the dialog rows use the
     * same order.
     */
    private var currentFilterPosition = 0

    /**
     * Table as displayed: filterType rebuilds its group items from originBean, and it is saved to
     * the repository after filtering.
     */
    private var bean: TaskOnlineInspectionTableBean? = null
    /**
     * Full, unfiltered table. It is the source for filter counts, scores, and the records saved on
     * commit, switch and exit.
     */
    private var originBean: TaskOnlineInspectionTableBean? = null
    private var commonListDialog: CommonListDialog? = null
    private var tablePopup: TaskEvaluationTablePopupWindows? = null
    /**
     * Table id and record id of the table currently shown. Every path that changes the table
     * updates both together before reloading.
     */
    private var selectedTableId = 0L
    private var taskName = ""
    internal var shopName = ""
    /**
     * True while the table popup is open or within 200 ms of its dismissal; showTablePopup does
     * nothing while it is set.
     */
    private var tableShow = false
    /**
     * Set when a removed-table event finds no stored record for the new first table; the next
     * onResume then reloads the detail from TaskEngine.
     */
    private var refreshData = false
    internal var shopId = ""
    private var tableTabPopup: TaskTableTabPopupWindows? = null
    private var adapter: SelfInspectionFragmentAdapter? = null
    private var tabLayoutMediator: TabLayoutMediator? = null
    private var signatureTime = 0L
    /**
     * Stays true until the end of the first onResume, so the merge in onResume is skipped on the
     * first resume, when initData has already loaded the table.
     */
    private var isFirst = true
    /**
     * Local record id from TaskRecordRepository; 0 until saveRecord hands back an id, and updated
     * from each save callback.
     */
    private var currentRecordId = 0

    private var signAddress: TaskOfflineInspectionInitiateCommitReq.SignAddress? = null

    var tableIds = ArrayList<TaskEvaluationTableBean>()

    var dialog: CommonContentListDialog? = null

    /**
     * SpUtils key built from company id, user id and currentRecordId, so each record's full copy
     * is cached separately per user.
     */
    private var originDataCacheKey = ""
    private val REQUEST_CODE_SWITCH_TABLE = 161
    /**
     * Item counts per table id, filled by calculateScore for each table shown, and read when
     * building the list for the table switch screen.
     */
    private val tableProgressRecords: MutableMap<Long, TaskTableProgressRecord> = mutableMapOf()
    /**
     * Sign-in value and time from the stored record; setSignInInfo uses them as fallbacks when no
     * MemoryCache value exists for the table.
     */
    private var signInSelf = ""

    companion object {
        const val TAG = "SelfInspectionTableListActivity"
        const val TAG_COMMON_CONTENT_LIST_DIALOG =
            "${TAG}_CommonContentListDialog"
        const val KEY_TABLE_IDS = "KEY_TABLE_IDS"
        const val KEY_TASK_NAME = "KEY_TASK_NAME"
        const val KEY_SHOP_NAME = "KEY_SHOP_NAME"
        const val KEY_SHOP_ID = "KEY_SHOP_ID"
        const val KEY_SIGN_ADDRESS = "KEY_SIGN_ADDRESS"

        @JvmStatic
        fun startActivity(
            context: Context,
            tables: ArrayList<TaskEvaluationTableBean>,
            taskName: String,
            shopName: String,
            shopId: String,
        ) {
            // Short form for callers outside an inspection flow: isFromInspection is false and
            // there is no sign address.
            startActivity(context, tables, taskName, shopName, shopId, false, null)
        }

        @JvmStatic
        fun startActivity(
            context: Context,
            tables: ArrayList<TaskEvaluationTableBean>,
            taskName: String,
            shopName: String,
            shopId: String,
            isFromInspection: Boolean,
            signAddress: TaskOfflineInspectionInitiateCommitReq.SignAddress?
        ) {
            // The table list and sign address travel as Serializable extras; initData reads them
            // back with the same keys.
            val intent = Intent(context, SelfInspectionTableListActivity::class.java)
            intent.putExtra(KEY_TABLE_IDS, tables)
            intent.putExtra(KEY_TASK_NAME, taskName)
            intent.putExtra(KEY_SHOP_NAME, shopName)
            intent.putExtra(KEY_SHOP_ID, shopId)
            intent.putExtra("isFromInspection", isFromInspection)
            intent.putExtra(KEY_SIGN_ADDRESS, signAddress)
            context.startActivity(intent)
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        initData()
        initListener()
    }

    private fun initData() {
        // These two listeners stay registered for the activity's whole life and are removed in
        // onDestroy; the detail listeners only run between onStart and onStop.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_ACTIVITY_FINISH, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_EVALUATION_REMOVE_COMMIT_TABLE, this)

        // The first table in the list becomes the selected one and sets the title.
        tableIds = intent.getSerializableExtra(KEY_TABLE_IDS) as ArrayList<TaskEvaluationTableBean>
        try {
            tableIds.first().apply {
                selectedTableId = tableId
                currentRecordId = recordId

                binding.tvTitle.text = tableName
            }
        } catch (t: NoSuchElementException) {
            // An empty table list makes first() throw, and the screen is finished.
            XLog.d(t.message)
            finish()
        }

        taskName = intent.getStringExtra(KEY_TASK_NAME) ?: ""

        shopId = intent.getStringExtra(KEY_SHOP_ID) ?: ""
        shopName = intent.getStringExtra(KEY_SHOP_NAME) ?: ""
        signAddress = intent.getSerializableExtra(KEY_SIGN_ADDRESS) as? TaskOfflineInspectionInitiateCommitReq.SignAddress?
        isFromInspection = intent.getBooleanExtra("isFromInspection", false)

        // Binds the pager with no fragments yet; setFragment binds it again once a table has
        // loaded.
        bindViewPager()

        // The loading dialog is dismissed by setFragment or by the detail failure event.
        showLoadingDialog()
        refreshInfo()
    }

    private fun bindViewPager() {
        // A new adapter is made on each call over the shared fragments list, so the pager always
        // reflects the list as setFragment last filled it.
        adapter = SelfInspectionFragmentAdapter(this, fragments)
        binding.viewPager.adapter = adapter
        // The old mediator is detached before a new one is attached to the same TabLayout and
        // ViewPager.
        tabLayoutMediator?.detach()
        // Tab titles come from groups by position, so groups must be set before this runs, as
        // setFragment does.
        tabLayoutMediator = TabLayoutMediator(
            binding.tabLayout, binding.viewPager
        ) { tab, position -> tab.text = groups[position].name }.also { it.attach() }
    }

    private fun refreshInfo() {
        // Prefers the stored record. A record with groups becomes the full copy; a missing or
        // empty record triggers a TaskEngine request whose answer handleUIEvent handles as a
        // detail OK or FAIL event.
        TaskRecordRepository.queryRecordById(currentRecordId) { record ->
            if (null != record) {
                signatureTime = record.signatureTime
                signInSelf = record.signInSelf

                if (!record.groups.isNullOrEmpty()) {
                    // Example: company "c1", user "u9" and record 42 give
                    // "c1_u9_42_self_inspection_origin_bean".
                    originDataCacheKey = "${DataCenter.getInstance().companyID}_${DataCenter.getInstance().uid}_$currentRecordId" + "_self_inspection_origin_bean"

                    originBean = record
                    SpUtils.saveObject(
                        originDataCacheKey,
                        originBean
                    )

                    // bean is read back from the cache under the same key instead of being set to
                    // record itself.
                    bean = SpUtils.getObject(
                        originDataCacheKey,
                        TaskOnlineInspectionTableBean::class.java
                    )
                    setSignInInfo(record)
                    setFragment(record)
                } else {
                    TaskEngine.getInstance().getCheckTableDetail(selectedTableId, shopId)
                }
            } else {
                TaskEngine.getInstance().getCheckTableDetail(selectedTableId, shopId)
            }
        }
    }

    private fun initListener() {
        binding.tvCommit.setOnClickListener(this)
        binding.ivMore.setOnClickListener(this)
        binding.tvTitle.setOnClickListener(this)
        binding.tvSwitch.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
        binding.ivFilter.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.tvCommit.id -> {
                // Only the dialog's highlighted row is reset here; bean keeps whatever filter was
                // applied last.
                currentFilterPosition = 0
                commonListDialog?.setIndex(currentFilterPosition)

                // The full copy, not the filtered bean, is stored before leaving, and a new id
                // from the save replaces currentRecordId.
                originBean?.let { record ->
                    TaskRecordRepository.saveRecord(record.asEntity(currentRecordId, 2)) {
                        if (currentRecordId != it) currentRecordId = it
                    }
                }

                // The whole table list is passed on, so the commit screen covers every table of
                // the session.
                TaskEvaluationCommitTableListActivity.startActivity(
                    this, 2, shopId, shopName, tableIds, isFromInspection, signAddress
                )
            }

            binding.ivMore.id -> {
                showTaskTableTab()
            }

            binding.tvTitle.id -> {
                //选择表单
                showTablePopup()
            }

            binding.tvSwitch.id -> {
                // Builds the list for the switch screen. Tables with no entry in
                // tableProgressRecords, such as those not shown in this session, keep the bean's
                // default counts.
                val tables = ArrayList<TaskEvaluationTableWithScoreBean>()
                tableIds.forEach {
                    val tableWithScoreBean = TaskEvaluationTableWithScoreBean()
                    tableWithScoreBean.tableId = it.tableId
                    tableWithScoreBean.tableName = it.tableName
                    tableWithScoreBean.recordId = it.recordId

                    tableProgressRecords[it.tableId]?.run {
                        tableWithScoreBean.totalItemNum = totalCnt
                        tableWithScoreBean.finishedItemNum = finishCnt
                    }

                    tables.add(tableWithScoreBean)
                }

                // Saves the full copy first so the table being left keeps its progress.
                originBean?.let { record ->
                    record.asEntity(currentRecordId, 2)?.run {
                        TaskRecordRepository.saveRecord(this) {
                            if (currentRecordId != it) currentRecordId = it
                        }
                    }
                }

                currentFilterPosition = 0
                commonListDialog?.setIndex(currentFilterPosition)

                // The outcome comes back to onActivityResult under REQUEST_CODE_SWITCH_TABLE.
                TaskCheckTablesActivity.startActivityForOffline(
                    this,
                    selectedTableId,
                    tables,
                    REQUEST_CODE_SWITCH_TABLE,
                    shopId,
                    shopName
                )
            }

            binding.ivClose.id -> {
                showDialog()
            }

            binding.ivFilter.id -> {
                showCommonListDialog()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Detail results are handled only while the activity is started; a result arriving after
        // onStop is not seen here.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_FAIL, this)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_FAIL)
    }

    override fun onResume() {
        super.onResume()
        // On later resumes the stored record may hold edits made from the detail screens. The
        // selected tab's fragment is refreshed from it and its edits are merged into the cached
        // full copy.
        if (!isFirst) {
            fragments.getOrNull(binding.tabLayout.selectedTabPosition)?.let { fragment ->
                TaskRecordRepository.queryRecordById(currentRecordId) { record ->
                    if (null != record) {
                        bean = record
                        /**
                         * The cached full copy is compared with the stored record by id to detect
                         * a table switch.
                         */
                        originBean = SpUtils.getObject<TaskOnlineInspectionTableBean?>(
                            originDataCacheKey,
                            TaskOnlineInspectionTableBean::class.java
                        )
                        /**
                         * A different id means another table is now current, so the record becomes
                         * the full copy and the filter resets to "all".
                         */
                        if (originBean?.id != record.id) {//如果转换表单重置过滤
                            originBean = bean
                            currentFilterPosition = 0
                            commonListDialog?.setIndex(currentFilterPosition)
                        } else {
                            // The names do not match their contents: the first list holds item
                            // indices in originBean, the second detail indices in originBean, the
                            // third item indices in the record, and the fourth detail indices in
                            // the record.
                            var groupIndices: MutableList<Int> = mutableListOf()
                            var itemIndices1: MutableList<Int> = mutableListOf()
                            var itemIndices2: MutableList<Int> = mutableListOf()
                            var detailIndices: MutableList<Int> = mutableListOf()
                            // collect positions of matching details in the cached and the stored table
                            originBean?.groups
                                ?.get(binding.tabLayout.selectedTabPosition)
                                ?.items?.forEachIndexed { itemIndex1, originItem ->
                                    originItem.details.forEachIndexed { detalIndex1, id ->
                                        bean?.groups?.get(binding.tabLayout.selectedTabPosition)?.items?.forEachIndexed { itemIndex2, item2 ->
                                            item2.details.forEachIndexed { detalIndex2, id2 ->
                                                if (id.id == id2.id) {
                                                    // Details with id -1 must also match by name; any
                                                    // other id matches by id alone. Example: originBean
                                                    // item 0, detail 2 with id 55 matching record item
                                                    // 1, detail 0 adds 0, 2, 1, 0 to the four lists.
                                                    if (id.id.toInt() == -1){
                                                        if (id.name == id2.name){
                                                            groupIndices.add(itemIndex1)
                                                            itemIndices1.add(detalIndex1)
                                                            itemIndices2.add(itemIndex2)
                                                            detailIndices.add(detalIndex2)
                                                        }
                                                    } else {
                                                        groupIndices.add(itemIndex1)
                                                        itemIndices1.add(detalIndex1)
                                                        itemIndices2.add(itemIndex2)
                                                        detailIndices.add(detalIndex2)
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                            // Replaces each matched detail in the full copy with the record's
                            // version; unmatched details, such as those hidden by a filter when
                            // the record was saved, stay as they were. With the example above,
                            // originBean items[0].details[2] becomes record items[1].details[0].
                            for (i in groupIndices.indices) {
                                originBean?.groups
                                    ?.get(binding.tabLayout.selectedTabPosition)
                                    ?.items
                                    ?.get(groupIndices[i])
                                    ?.details?.set(
                                        itemIndices1[i],
                                        bean?.groups
                                            ?.get(binding.tabLayout.selectedTabPosition)
                                            ?.items
                                            ?.get(itemIndices2[i])
                                            ?.details?.get(detailIndices[i])
                                    )
                            }
                        }
                        /**
                         * The merged full copy is written back so later reads of the cache see the
                         * edits.
                         */
                        SpUtils.saveObject(
                            originDataCacheKey,
                            originBean
                        )
                        /**
                         * The fragment shows the record's items, which may be filtered, while
                         * calculateScore reads the merged full copy.
                         */
                        fragment.refreshData(record.groups[binding.tabLayout.selectedTabPosition].items)
                        calculateScore()

                    }
                }
            }
        }
        isFirst = false
        // Set when a removed-table event found no stored record; the detail is then requested from
        // TaskEngine.
        if (refreshData) {
            refreshData = false
            showLoadingDialog()
            TaskEngine.getInstance().getCheckTableDetail(selectedTableId, shopId)
        }
    }

    override fun onDestroy() {
        // Detail listeners were already removed in onStop, so only the two added in initData
        // remain to remove.
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_ACTIVITY_FINISH)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_EVALUATION_REMOVE_COMMIT_TABLE)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the switch screen's result with code 177 is handled here; every other result goes
        // to the superclass.
        if (requestCode == REQUEST_CODE_SWITCH_TABLE && resultCode == 177) {
            data?.let {
                // Tables to drop are given by table id; new tables come in as full table beans.
                val deleteIds = it.getLongArrayExtra("remove_ids")?.toHashSet()
                val newAddTable = it.getSerializableExtra("add_tables") as ArrayList<TaskOnlineInspectionTableBean>
                val newSelectTableId = it.getLongExtra("selected_table_id", 0L)

                // True only when ids were removed and the current table is among them; the removal
                // from tableIds happens in the same step.
                val hasSelectedTableNodeDeleted: Boolean =
                    if (!deleteIds.isNullOrEmpty()) {
                        (if (selectedTableId > 0L) deleteIds.contains(selectedTableId) else false)
                            .also {
                                tableIds.removeAll { table -> deleteIds.contains(table.tableId) }
                            }
                    } else false
                // New tables are added to the end of tableIds as light entries holding only id,
                // name and record id.
                if (newAddTable.isNotEmpty()) {
                    newAddTable.forEach { newTableBean ->
                        TaskEvaluationTableBean().run {
                            tableId = newTableBean.id
                            tableName = newTableBean.name
                            recordId = newTableBean.recordId
                            tableIds.add(this)
                        }
                    }
                }

                // Choice of the next table: an explicit selected id found in the list wins;
                // otherwise, if the current table was deleted, the first remaining one. Example:
                // list [7, 8, 9], current 7, deleted {7, 9}, one added 12, no selected id gives
                // [8, 12] and selects 8.
                var newSelectedTable: TaskEvaluationTableBean? = null
                newSelectedTable = (if (newSelectTableId > 0L)
                    tableIds.find { iterator -> iterator.tableId == newSelectTableId }
                else null)
                    ?: if (hasSelectedTableNodeDeleted && tableIds.size > 0)
                        tableIds[0]
                    else null
                // When nothing is chosen, the current table stays and nothing is reloaded.
                newSelectedTable?.let { table ->
                    selectedTableId = table.tableId
                    currentRecordId = table.recordId
                    binding.tvTitle.text = table.tableName ?: ""

                    refreshInfo()
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun showCommonListDialog() {
        // The dialog and its callback are created once; the counts are rebuilt on each call.
        if (commonListDialog == null) {
            commonListDialog = CommonListDialog()
            commonListDialog?.setTitle(getString(R.string.video_shop_filter))
            commonListDialog?.setCallback(object : CommonListDialog.CallBack {
                override fun callback(ret: Int) {
                    currentFilterPosition = ret

                    filterType()
                    commonListDialog?.dismissAllowingStateLoss()
                }

                override fun onDismiss() {}
            })
        }
        // Counts come from the full copy and line up with filterType's positions: all, grade 2
        // completed, grade 1 completed, grade 3 completed, and not completed. Example: details
        // graded 2, 2, 1 and one incomplete give 4, 2, 1, 0 and 1.
        val data = arrayOf<String>(
            getString(R.string.table_type_all) + " " + (originBean?.groups?.sumOf { it.items.sumOf { it.details?.size ?: 0 } } ?: 0),
            getString(R.string.task_online_inspection_failed) + " " + (originBean?.groups?.sumOf {
                it.items.sumOf {
                    it.details?.filter { it.isCompleted && it.grade == 2 }?.size ?: 0
                }
            } ?: 0),
            getString(R.string.task_online_inspection_qualified) + " " + (originBean?.groups?.sumOf {
                it.items.sumOf {
                    it.details?.filter { it.isCompleted && it.grade == 1 }?.size ?: 0
                }
            } ?: 0),
            getString(R.string.task_online_inspection_not_applicable) + " " + (originBean?.groups?.sumOf {
                it.items.sumOf {
                    it.details?.filter { it.isCompleted && it.grade == 3 }?.size ?: 0
                }
            } ?: 0),
            getString(R.string.table_type_undone) + " " + (originBean?.groups?.sumOf {
                it.items.sumOf {
                    it.details?.filter { !it.isCompleted }?.size ?: 0
                }
            } ?: 0),
        )
        commonListDialog?.setData(data)
        commonListDialog?.setIndex(currentFilterPosition)
        commonListDialog?.show(supportFragmentManager, "filter")
    }

    private fun filterType() {
        // Each branch builds new Item objects from the full copy and assigns them to bean's group
        // at the same index, so originBean's items are never replaced. Position 0 copies every
        // detail into a new list.
        if (currentFilterPosition == 0) {
            originBean?.groups?.forEachIndexed { index, element ->
                val newData = ArrayList<TaskOnlineInspectionTableBean.Item>()
                element.items.forEach {
                    val newItem = TaskOnlineInspectionTableBean().Item()
                    newItem.id = it.id
                    newItem.name = it.name
                    newItem.count = it.count
                    newItem.details = ArrayList(it.details)
                    newData.add(newItem)
                }
                bean?.groups?.get(index)?.items = newData
            }
        } else if (currentFilterPosition == 1) {//失败
            originBean?.groups?.forEachIndexed { index, element ->
                val newData = ArrayList<TaskOnlineInspectionTableBean.Item>()
                element.items.forEach {
                    val newItem = TaskOnlineInspectionTableBean().Item()
                    newItem.id = it.id
                    newItem.name = it.name
                    newItem.count = it.count
                    newItem.details = ArrayList()
                    it.details.forEach {
                        if (it.isCompleted && it.grade == 2) {//失败
                            newItem.details.add(it)
                        }
                    }
                    // In the filtered views, items left with no detail are dropped, except an item
                    // whose name equals the literal "其他", which is always kept.
                    if (newItem.details.size > 0 || newItem.name.equals("其他")) {//集合有值
                        newData.add(newItem)
                    }
                }
                bean?.groups?.get(index)?.items = newData
            }
        } else if (currentFilterPosition == 2) {//合格
            originBean?.groups?.forEachIndexed { index, element ->
                val newData = ArrayList<TaskOnlineInspectionTableBean.Item>()
                element.items.forEach {
                    val newItem = TaskOnlineInspectionTableBean().Item()
                    newItem.id = it.id
                    newItem.name = it.name
                    newItem.count = it.count
                    newItem.details = ArrayList()
                    it.details.forEach {
                        if (it.isCompleted && it.grade == 1) {//合格
                            newItem.details.add(it)
                        }
                    }
                    if (newItem.details.size > 0 || newItem.name.equals("其他")) {//集合有值
                        newData.add(newItem)
                    }
                }
                bean?.groups?.get(index)?.items = newData
            }
        } else if (currentFilterPosition == 3) {//不适用
            originBean?.groups?.forEachIndexed { index, element ->
                val newData = ArrayList<TaskOnlineInspectionTableBean.Item>()
                element.items.forEach {
                    val newItem = TaskOnlineInspectionTableBean().Item()
                    newItem.id = it.id
                    newItem.name = it.name
                    newItem.count = it.count
                    newItem.details = ArrayList()
                    it.details.forEach {
                        if (it.isCompleted && it.grade == 3) {//不适用
                            newItem.details.add(it)
                        }
                    }
                    if (newItem.details.size > 0 || newItem.name.equals("其他")) {//集合有值
                        newData.add(newItem)
                    }
                }
                bean?.groups?.get(index)?.items = newData
            }
        } else if (currentFilterPosition == 4) {//未完成
            originBean?.groups?.forEachIndexed { index, element ->
                val newData = ArrayList<TaskOnlineInspectionTableBean.Item>()
                element.items.forEach {
                    val newItem = TaskOnlineInspectionTableBean().Item()
                    newItem.id = it.id
                    newItem.name = it.name
                    newItem.count = it.count
                    newItem.details = ArrayList()
                    it.details.forEach {
                        if (!it.isCompleted) {
                            newItem.details.add(it)
                        }
                    }
                    if (newItem.details.size > 0 || newItem.name.equals("其他")) {//集合有值
                        newData.add(newItem)
                    }
                }
                bean?.groups?.get(index)?.items = newData
            }
        }
        // Every fragment is refreshed from bean's group at its own index, so the fragment list and
        // bean's groups must line up.
        fragments.forEachIndexed { index, element ->
            bean?.groups?.get(index)?.let {
                element.refreshData(it.items)
            }
        }
        // The filtered bean is stored as the record, which is why onResume merges the record back
        // into the full copy by detail id.
        bean?.let { data ->
            TaskRecordRepository.saveRecord(data.asEntity(currentRecordId, 2)) {
                if (currentRecordId != it) currentRecordId = it
            }
        }
    }

    private fun showTaskTableTab() {
        // Built once with the groups available at that moment; setData below refreshes them on
        // every show.
        if (tableTabPopup == null) {
            tableTabPopup = TaskTableTabPopupWindows(
                this,
                bean?.groups ?: ArrayList(),
            )
            tableTabPopup?.setItemClickListener(object : TaskTableTabPopupWindows.ItemListener {
                override fun onItemClick(tabPos: Int) {
                    binding.tabLayout.selectTab(binding.tabLayout.getTabAt(tabPos))
                }

                override fun onDismiss() {

                }
            })
        }

        tableTabPopup?.let {
            // Choosing a row in the popup selects the matching tab; the index marks the tab
            // currently shown.
            it.setData(bean?.groups)
            it.setIndex(binding.tabLayout.selectedTabPosition)
            it.showAsDropDown(binding.titleBar)
        }
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_ACTIVITY_FINISH -> {
                // Finish events are shared; this screen closes only when the event's object, as a
                // string, equals TAG.
                if ("${msg.obj}" == TAG) finish()
            }

            EventConst.EVENT_TASK_EVALUATION_REMOVE_COMMIT_TABLE -> {
                // Ids are record ids; each table whose recordId equals one of them is dropped.
                // Example: record ids [3, 4, 5] with event [4] leave [3, 5], and record 3 becomes
                // current.
                val ids = msg.obj as? List<Number> ?: ArrayList()
                val newIds = ArrayList<TaskEvaluationTableBean>()
                tableIds.forEach { bean ->
                    var select = false
                    ids.forEach {
                        if (bean.recordId == it.toInt()) {
                            select = true
                        }
                    }
                    if (!select) {
                        newIds.add(bean)
                    }
                }
                tableIds.clear()
                tableIds.addAll(newIds)
                // An empty list after removal leaves the selection and view unchanged.
                tableIds.getOrNull(0)?.let { table ->
                    selectedTableId = table.tableId
                    currentRecordId = table.recordId
                    binding.tvTitle.text = table.tableName

                    // Same loading path as refreshInfo, except that a missing record defers the
                    // network request to the next onResume.
                    TaskRecordRepository.queryRecordById(currentRecordId) {//查询数据库
                        if (null != it) {
                            originDataCacheKey = "${DataCenter.getInstance().companyID}_${DataCenter.getInstance().uid}_$currentRecordId" + "_self_inspection_origin_bean"
                            originBean = it
                            SpUtils.saveObject(
                                originDataCacheKey,
                                originBean
                            )
                            bean = SpUtils.getObject(
                                originDataCacheKey,
                                TaskOnlineInspectionTableBean::class.java
                            )
                            setSignInInfo(it)
                            setFragment(it)
                        } else {
                            refreshData = true
                        }
                    }

                }
            }

            EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_OK -> {
                // A non-table object leaves bean null, and the block below is skipped.
                bean = msg.obj as? TaskOnlineInspectionTableBean
                bean?.let { data ->
                    setSignInInfo(data)
                    data.shopName = shopName
                    data.shopId = shopId

                    // The save callback gives the record id, which replaces currentRecordId and
                    // rebuilds the cache key before the fragments are built.
                    TaskRecordRepository.saveRecord(data.asEntity(currentRecordId, 2)) {
                        currentRecordId = it

                        originDataCacheKey = "${DataCenter.getInstance().companyID}_${DataCenter.getInstance().uid}_$currentRecordId" + "_self_inspection_origin_bean"
                        SpUtils.saveObject(
                            originDataCacheKey,
                            originBean
                        )
                        bean = SpUtils.getObject(
                            originDataCacheKey,
                            TaskOnlineInspectionTableBean::class.java
                        )

                        // Writes the new record id back into the table list, so later switches to
                        // this table find the stored record.
                        tableIds.find { table -> table.tableId == selectedTableId }?.let { table ->  // 更新数据库的记录ID
                            table.recordId = currentRecordId
                        }

                        setFragment(bean)
                    }
                }

                originBean = bean
                dismissLoadingDialog()
            }

            EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_FAIL -> {
                // The loading dialog closes, the message object is shown as a toast, and the
                // commit button is made clickable again.
                dismissLoadingDialog()
                ToastUtil.toastMsg("${msg.obj}")
                binding.tvCommit.isClickable = true
            }
        }
    }

    /**
     * Groups of the table last passed to setFragment, read by the tab titles in bindViewPager.
     */
    private var groups: List<TaskOnlineInspectionTableBean.Group> = emptyList()

    /**
     * The unqualified names inside apply refer to the bean's own sign-in fields. If the bean
     * already has both a value and a nonzero time, it is left as is; otherwise each is taken from
     * MemoryCache for the selected table, or from the activity's fields when the cache has none.
     * The bean itself is returned.
     */
    fun setSignInInfo(bean: TaskOnlineInspectionTableBean) = bean.apply {
        if (!TextUtils.isEmpty(signInSelf) && signatureTime != 0L) {
            return@apply
        }
        // A cached time of 0 or an empty cached string counts as missing and falls back to the
        // activity's value.
        val time = MemoryCache.getInstance().getLong(
            "task_offline_sign_inspection_${selectedTableId}",
            0L
        )
        val signin = MemoryCache.getInstance().getString(
            "task_offline_inspection_${selectedTableId}",
            ""
        )
        signatureTime = if (time == 0L) this@SelfInspectionTableListActivity.signatureTime else time
        signInSelf = if (TextUtils.isEmpty(signin)) this@SelfInspectionTableListActivity.signInSelf else signin
    }

    private var isFromInspection: Boolean = false

    /**
     * Rebuilds one detail fragment per group of the given table; a null table leaves no fragments.
     */
    private fun setFragment(bean: TaskOnlineInspectionTableBean?) {
        fragments.clear()
        bean?.let { data ->
            for (groupIndex in data.groups.indices) {
                val group = data.groups[groupIndex]

                val selfTaskOfflineInspectionCheckDetailFragment = SelfTaskOfflineInspectionCheckDetailFragment.newInstance()
                selfTaskOfflineInspectionCheckDetailFragment.setData(
                    group.items,
                    groupIndex,
                    currentRecordId,
                    group.total_score,
                )
                fragments.add(selfTaskOfflineInspectionCheckDetailFragment)
            }
            // groups is set before bindViewPager so tab titles match the new fragments.
            groups = data.groups
        }
        bindViewPager()
        // With at least one fragment, the first tab is selected again after each rebuild.
        if (fragments.size > 0) {
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0))
        }
        // Scores come from originBean, not from the table passed in, so originBean should be
        // current before this runs.
        calculateScore()
        dismissLoadingDialog()
    }

    private val fragments = ArrayList<SelfTaskOfflineInspectionCheckDetailFragment>()

    /**
     * Totals over the full copy: the number of details, the sum of their scores, and how many have
     * completedStatus set. The total score shown is the table's own total_score. Example: items
     * with details scored 5, 0, 5 and 10, 0, three completed, give 3 of 5 items and a score of 20.
     */
    private fun calculateScore() {
        originBean?.let { data ->
            var finishedItemCount = 0
            var totalItemCount = 0
            var currentScore = 0
            data.groups.forEach { group ->
                if (!group.name.equals("其他")) {
                    group.items.forEach { item ->
                        val itemDetailTotal = item?.details
                        totalItemCount += (itemDetailTotal?.size ?: 0)
                        item.details.forEach { itemDetail ->
                            currentScore += itemDetail.score
                            if (itemDetail.completedStatus) finishedItemCount++
                        }
                    }
                }
            }

            binding.tvItemCheckCompletedNum.text = finishedItemCount.toString()
            binding.tvItemCheckTotalNum.text = totalItemCount.toString()
            binding.tvItemCheckScope.text = currentScore.toString()
            //获取总的分数
            binding.tvItemCheckTotalScope.text = data.total_score.toString()

            // A table id of 0 is never recorded in tableProgressRecords.
            if (selectedTableId > 0L) {
                tableProgressRecords[selectedTableId] = TaskTableProgressRecord(selectedTableId, totalItemCount, finishedItemCount)
            }
        }
    }

    private fun showTablePopup() {
        if (!tableShow) {
            if (tablePopup == null) {
                tablePopup =
                    TaskEvaluationTablePopupWindows(this, calculatePopupWindowContentHeight())
                tablePopup?.setItemClickListener(object :
                    TaskEvaluationTablePopupWindows.ItemListener {
                    override fun onItemClick(table: TaskEvaluationTableBean) {
                        // Picking the table already shown does nothing; any other table reloads
                        // through refreshInfo.
                        if (selectedTableId == table.tableId) {
                            return
                        }
                        showLoadingDialog()
                        selectedTableId = table.tableId
                        currentRecordId = table.recordId
                        binding.tvTitle.text = table.tableName ?: ""

                        refreshInfo()
                    }

                    override fun onDismiss() {
                        animaRotate(binding.ivArrowDown, false)
                        // The flag clears 200 ms after dismissal, so a title click within that
                        // window does not reopen the popup.
                        binding.tvTitle.postDelayed(Runnable { tableShow = false }, 200)
                    }
                })
            }
            tablePopup?.let { popup ->
                var index = 0
                // Finds the position of the current table to highlight, or 0 if it is not in the
                // list.
                for (i in tableIds.indices) {
                    if (selectedTableId == tableIds[i].tableId) {
                        index = i
                        break
                    }
                }
                popup.setIndex(tableIds, index)
                animaRotate(binding.ivArrowDown, true)
                popup.showAsDropDown(binding.titleBar)
                tableShow = true
            }
        }
    }

    /**
     * Screen height minus the navigation bar, the status bar and the dp_48 dimension. Example:
     * 2400 px with bars of 100 and 80 px and dp_48 at 144 px gives 2076.
     */
    private fun calculatePopupWindowContentHeight(): Int {
        var height = ScreenUtils.getScreenRealHeight(this)
        var barHeight: Int = BarUtils.getNavBarHeight(this) + BarUtils.getStatusBarHeight(this)
        height -= (barHeight + resources.getDimensionPixelSize(R.dimen.dp_48))
        return height
    }

    /**
     * Turns the arrow 180 degrees over 200 ms when the popup opens, and back when it closes.
     */
    private fun animaRotate(view: View, isShow: Boolean) {
        if (isShow) {
            val objectAnimator = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 180.0f)
            objectAnimator.duration = 200
            objectAnimator.start()
        } else {
            val objectAnimator = ObjectAnimator.ofFloat(view, "rotation", 180.0f, 0.0f)
            objectAnimator.duration = 200
            objectAnimator.start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pads the title bar by the status bar height so its content sits below the status bar.
        binding.titleBar.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    /**
     * Reads the platform's status bar height resource; returns 0 when the resource is not found.
     */
    private fun getStatusBarHeight(): Int {
        val resourceId: Int =
            resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    private fun showDialog() {
        // Exit dialog built once and reused. Row 0 saves and returns to the main screen; row 1
        // deletes the records; row 2 only closes the dialog.
        if (dialog == null) {
            this.dialog = CommonContentListDialog()
            this.dialog?.setTitle(getString(R.string.task_evaluation_table_exit))
            this.dialog?.setContent(getString(R.string.task_evaluation_table_exit_content))
            this.dialog?.setListData(
                arrayListOf<String>(
                    getString(R.string.task_evaluation_table_exit_tip_1),
                    getString(R.string.task_evaluation_table_exit_tip_2),
                    getString(R.string.cancel),
                )
            )
            dialog?.setCallback(object : CommonContentListDialog.CallBack {
                override fun callback(ret: Int) {
                    when (ret) {
                        0 -> { saveRecord() }
                        1 -> {
                            // Only tables with a positive record id have stored records to delete.
                            TaskRecordRepository.deleteRecordByIds(tableIds.filter { table -> table.recordId > 0 }.map { table -> table.recordId })
                            dialog?.dismissAllowingStateLoss()
                            // Clears the "task_take_photo" entry in MemoryCache to 0 before going
                            // back to the main screen.
                            MemoryCache.getInstance().set("task_take_photo", 0)
                            MainActivity.openMainActivity(this@SelfInspectionTableListActivity, true)
                        }
                        2 -> { dialog?.dismissAllowingStateLoss() }
                    }
                }

                override fun onDismiss() {}
            })
        }
        dialog?.show(supportFragmentManager, TAG_COMMON_CONTENT_LIST_DIALOG)
    }

    private fun saveRecord() {
        // With no full copy loaded, nothing runs and the dialog stays open.
        originBean?.let { record ->
            TaskRecordRepository.saveRecord(record.asEntity(currentRecordId, 2)) {
                val previousRecords: MutableList<TaskOnlineInspectionTableBean> = mutableListOf()
                /**
                 * The main screen is opened only after the save callback and this query have both
                 * returned.
                 */
                TaskRecordRepository.queryRecordByIds(tableIds.filter { table -> table.recordId > 0 }.map { table -> table.recordId }) { records ->
                    records?.let { previousRecords.addAll(it) }
                    dialog?.dismissAllowingStateLoss()
                    MainActivity.openMainActivity(this@SelfInspectionTableListActivity, true)
                }
            }
        }
    }

    /**
     * Back never closes the screen directly; it always goes through the exit dialog.
     */
    override fun onBackPressed() {
        showDialog()
    }

}
