/*
 * Shows the evaluation tables being committed, scores each one, and lists them in a complete group
 * and an incomplete group. The user picks tables and goes on to the next step, or on exit saves or
 * discards the drafts. Intent extras fill `tables`. `getTableData` loads stored records by
 * `recordId`, merges them with unsaved tables and passes them to `dealListData`, which scores each
 * one through `calculateScore` and fills the adapter. Selection callbacks keep `selectedTables` in
 * step with the rows and enable the confirm button. App-wide UI events can remove tables or close
 * the screen, and both listeners are registered in `initListener` and removed in `onDestroy`.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.common.widget.dialog.CommonContentListDialog
import im.whale.isd.databinding.ActivityTaskEvaluationCommitTableListBinding
import im.whale.isd.db.TaskRecordEntity
import im.whale.isd.db.asEntity
import im.whale.isd.task.adapter.TaskEvaluationCommitTableAdapter
import im.whale.isd.task.bean.TaskEvaluationTableBean
import im.whale.isd.task.bean.TaskEvaluationTableData
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.data.TaskRecordRepository
import im.whale.isd.task.engine.request.TaskOfflineInspectionInitiateCommitReq.SignAddress

class TaskEvaluationCommitTableListActivity() : BActivity<ActivityTaskEvaluationCommitTableListBinding>(),
    View.OnClickListener, UIEventListener {

    /**
     * Created in `initData`, so it is null until `init` has run.
     */
    private var adapter: TaskEvaluationCommitTableAdapter? = null
    /**
     * A value of 1 takes the online path (online tracking label, `TaskInspectionResultsActivity`);
     * any other value takes the offline path. It defaults to 1 when the extra is missing.
     */
    var taskType = 0
    private var shopId = ""
    private var shopName = ""

    /**
     * Every table passed in. It is pruned by the remove event, and it is the source for selection
     * lookups, score loading, saving and discarding.
     */
    private val tables = ArrayList<TaskEvaluationTableBean>()

    /**
     * Holds the same instances as `tables`, so deselecting matches rows by `tableId`. It is
     * cleared whenever `tables` is pruned.
     */
    private val selectedTables = ArrayList<TaskEvaluationTableBean>()
    /**
     * Exit dialog. It is built lazily in `showDialog` and reused, and `saveRecord` dismisses it
     * once saving finishes.
     */
    var dialog: CommonContentListDialog? = null
    private var signAddress: SignAddress? = null
    private var isFromInspection = false

    /**
     * `initData` runs first because it creates the adapter and triggers the first load.
     */
    override fun init(savedInstanceState: Bundle?) {
        initData()
        initListener()
    }

    private fun initData() {
        // If the extra is missing or is not a list, the screen starts with an empty table list.
        val localTables =
            intent.getSerializableExtra("tables") as? ArrayList<TaskEvaluationTableBean> ?: ArrayList()
        taskType = intent.getIntExtra("taskType", 1)
        shopId = intent.getStringExtra("shopId") ?: ""
        shopName = intent.getStringExtra("shopName") ?: ""
        signAddress = intent.getSerializableExtra("key_sign_address") as? SignAddress
        isFromInspection = intent.getBooleanExtra("isFromInspection", false)

        // Tracking label: "from_inspection" when launched from an inspection, otherwise "create".
        val scanType = if (isFromInspection) "from_inspection" else "create"
        if (taskType == 1) {
            TrackUtil.logAppPageViewedEvent("online_assessment_commit", scanType)
        } else {
            TrackUtil.logAppPageViewedEvent("offline_assessment_commit", scanType)
        }

        tables.clear()
        tables.addAll(localTables)

        adapter = TaskEvaluationCommitTableAdapter()
        // On select, the matching bean from `tables` is added. On deselect, the first match is
        // removed and the loop stops at once, because going on iterating `selectedTables` after
        // `remove` would throw a concurrent-modification error.
        adapter!!.setItemClickListener(object : TaskEvaluationCommitTableAdapter.ItemClickListener {
            override fun onSelect(data: TaskEvaluationTableData) {
                if (data.isSelect) {
                    for (t in tables) {
                        if (t.tableId == data.tableId) {
                            selectedTables.add(t)
                            updateCommit()
                            break
                        }
                    }
                } else {
                    for (t in selectedTables) {
                        if (t.tableId == data.tableId) {
                            selectedTables.remove(t)
                            updateCommit()
                            break
                        }
                    }
                }
            }
        })
        binding!!.list.setLayoutManager(LinearLayoutManager(this))
        binding!!.list.setAdapter(adapter)
        // With no item animator, rows are rebound after selection or a refresh without change
        // animations.
        binding!!.list.setItemAnimator(null)
        // The top tip is shown only for the offline path.
        binding!!.tipTop.setVisibility(taskType != 1)
        getTableData()
    }

    private fun initListener() {
        binding!!.ivClose.setOnClickListener(this)
        binding!!.llCancel.setOnClickListener(this)
        binding!!.tvConfirm.setOnClickListener(this)
        binding!!.signatureInfoClose.setOnClickListener(this)
        // Both registrations must be matched by the removals in `onDestroy`.
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_ACTIVITY_FINISH, this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_TASK_EVALUATION_REMOVE_COMMIT_TABLE, this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Close asks first through the exit dialog. Cancel finishes without saving anything.
            binding!!.ivClose.id -> {
                showDialog()
            }
            binding!!.llCancel.id -> {
                finish()
            }
            binding!!.signatureInfoClose.id -> {
                binding!!.tipTop.setVisibility(View.GONE)
            }
            // Both paths pass the selected tables and the full list, plus a flag that is true only
            // when every table is selected.
            binding!!.tvConfirm.id -> {
                if (taskType == 1) {
                    TaskInspectionResultsActivity.startActivity(
                        this,
                        taskType,
                        ArrayList<TaskEvaluationTableData>(),
                        selectedTables,
                        shopId,
                        shopName,
                        selectedTables.size == tables.size,
                        isFromInspection,
                        tables,
                        0
                    )
                } else {
                    TaskOfflineInspectionEvaluationSignatureInfoActivity.startActivity(
                        this,
                        selectedTables,
                        shopId,
                        shopName,
                        selectedTables.size == tables.size,
                        isFromInspection,
                        signAddress,
                        tables
                    )
                }
                // Removes the transition animation for the screen just opened.
                overridePendingTransition(R.anim.anim_no, R.anim.anim_no)
            }
        }
    }

    /**
     * Splits `tables` in two. Tables with `recordId > 0` are fetched from the repository; the rest
     * become bare beans carrying only a name and id. In the merged list, stored records come first
     * and unsaved ones follow. A bare bean has no groups, so it scores empty and always lands in
     * the incomplete group.
     */
    private fun getTableData() {
        var recordIds: MutableList<Int> = ArrayList()
        var tablesLocal = ArrayList<TaskOnlineInspectionTableBean>()
        var listBeansLocal = ArrayList<TaskOnlineInspectionTableBean>()
        for (table in tables) {
            if (table.recordId > 0) {
                recordIds.add(table.recordId)
            } else {
                val bean: TaskOnlineInspectionTableBean =
                    TaskOnlineInspectionTableBean()
                bean.name = table.tableName
                bean.id = table.tableId
                tablesLocal?.add(bean)
            }
        }

        TaskRecordRepository.queryRecordByIds(recordIds) {
            listBeansLocal.addAll(it)
            listBeansLocal.addAll(tablesLocal)
            dealListData(listBeansLocal)
        }
    }

    /**
     * Builds one flat list: a header with its count, then the complete rows, then a header and the
     * incomplete rows. A section with no rows gets no header. Example: 3 tables, 2 with
     * `completeItems == totalItems > 0`, give header "…2", two rows, header "…1", one row. A table
     * with `totalItems` 0 always counts as incomplete.
     */
    fun dealListData(allList: List<TaskOnlineInspectionTableBean>) {
        val dataCur: MutableList<TaskEvaluationTableData> = ArrayList()
        val dataPass: MutableList<TaskEvaluationTableData> = ArrayList()
        val dataFail: MutableList<TaskEvaluationTableData> = ArrayList()
        for (item in allList) {
            val tblData = calculateScore(item)
            if (tblData.result.completeItems == tblData.result.totalItems && tblData.result.totalItems > 0) {
                tblData.isComplete = true
                dataPass.add(tblData)
            } else {
                tblData.isComplete = false
                dataFail.add(tblData)
            }
        }

        if (dataPass != null && dataPass.size > 0) {
            val tablePass: TaskEvaluationTableData = TaskEvaluationTableData()
            tablePass.title = getString(R.string.task_status_rectified) + " " + dataPass.size
            dataCur.add(tablePass)
            dataCur.addAll(dataPass)
        }
        if (dataFail != null && dataFail.size > 0) {
            val tableFail: TaskEvaluationTableData = TaskEvaluationTableData()
            tableFail.title =
                getString(R.string.task_evaluation_table_result_process) + " " + dataFail.size
            dataCur.add(tableFail)
            dataCur.addAll(dataFail)
        }
        // The adapter's contents are replaced outright, so repeated loads never duplicate rows.
        adapter?.data?.clear()
        adapter?.data?.addAll(dataCur)
        adapter?.notifyDataSetChanged()

    }

    /**
     * `verified` holds the item count and becomes `totalItems`; `unverified` counts items whose
     * `completedStatus` is set and becomes `completeItems`. Grades 1, 2 and 3 add score and count
     * to the pass, fail and unsuitable totals. Items with any other grade add only to `score`.
     */
    private fun calculateScore(tableBean: TaskOnlineInspectionTableBean): TaskEvaluationTableData {
        var verified = 0
        var unverified = 0
        var score = 0
        var total = 0
        var verScore = 0
        var unScore = 0
        var mid = 0
        var verCount = 0
        var unCount = 0
        var midCount = 0

        var data = TaskEvaluationTableData()
        // A table with no groups returns an empty result and has no `data` bean attached.
        if (tableBean.groups == null || tableBean.groups.size == 0) {
            data.itemType = 1
            data.tableName = tableBean.name
            data.tableId = tableBean.id
            data.result = TaskEvaluationTableData().TaskTableResult()
            return data
        }
        // Online path: scored items sit directly under each group.
        if (taskType == 1) {
            for (i in tableBean.groups) {
                total += i.total_score
                // groups named "其他" only count towards the total score
                if (i.name == "其他") continue
                for (j in i.items) {
                    score += j.score
                    if (j.completedStatus) unverified += 1

                    when (j.grade) {
                        1 -> {
                            verScore += j.score
                            verCount++
                        }
                        2 -> {
                            unScore += j.score
                            unCount++
                        }
                        3 -> {
                            mid += j.score
                            midCount++
                        }
                    }
                }

                // Counts every item in the group, scored or not. Groups skipped by the "其他" check
                // add only their `total_score`.
                verified += i.items.size
            }

        } else {
            // Offline path: scored entries are the `details` of each item, and null details count
            // as zero entries. Example: one group with `total_score` 10 and two details, one
            // completed, grade 1 with score 4 and grade 2 with score 3. This gives total 10, score
            // 7, totalItems 2, completeItems 1, pass_count 4, fail_count 3, passNumber 1,
            // failNumber 1.
            for (i in tableBean.groups) {
                total += i.total_score
                if (i.name == "其他") continue
                for (item2 in i.items) {
                    verified += item2.details?.size ?: 0
                    for (j in item2.details ?: emptyList()) {
                        score += j.score
                        if (j.completedStatus) unverified += 1

                        when (j.grade) {
                            1 -> {
                                verCount++
                                verScore += j.score
                            }
                            2 -> {
                                unCount++
                                unScore += j.score
                            }
                            3 -> {
                                midCount++
                                mid += j.score
                            }
                        }
                    }
                }
            }


        }

        data.data = tableBean
        data.tableName = tableBean.name
        data.tableId = tableBean.id
        data.itemType = 1
        // `TaskTableResult` is an inner class, so it is created through a fresh
        // `TaskEvaluationTableData`.
        val result = TaskEvaluationTableData().TaskTableResult()
        result.totalItems = verified
        result.completeItems = unverified
        result.totalScore = total
        result.score = score
        // The `*_count` fields receive score sums per grade; the item counts go to the `*Number`
        // fields.
        result.fail_count = unScore
        result.pass_count = verScore
        result.unsuitable = mid
        result.passNumber = verCount
        result.failNumber = unCount
        result.unsuitableNumber = midCount
        data.result = result
        return data
    }

    /**
     * Confirm stays enabled only while at least one table is selected.
     */
    private fun updateCommit() {
        binding!!.tvConfirm.setEnabled(selectedTables.size > 0)
    }

    /**
     * Fetches stored records for tables that have a `recordId`. It then saves unsaved tables as
     * new entities together with the fetched records, which keep their `recordId`. Navigation runs
     * only in the save callback, so the drafts are written before any screen closes.
     */
    private fun saveRecord() {
        val list = ArrayList<TaskRecordEntity>()
        val tablesLocal = ArrayList<TaskEvaluationTableBean>()
        for (table in tables) {
            if (table.recordId > 0) {
                tablesLocal.add(table)
            }
        }
        val recordIds: MutableList<Int> = ArrayList()
        for (localTable in tablesLocal) {
            recordIds.add(localTable.recordId)
        }
        TaskRecordRepository.queryRecordByIds(recordIds) { listBean ->

            tablesLocal.clear()
            for (table in tables) {
                if (table.recordId <= 0) {
                    tablesLocal.add(table)
                }

            }
            for (table in tablesLocal) {
                val bean: TaskOnlineInspectionTableBean =
                    TaskOnlineInspectionTableBean()
                bean.name = table.tableName
                bean.shopId = shopId
                bean.shopName = shopName
                bean.id = table.tableId
                // Unsaved tables are saved with record id 0; stored ones keep their own id.
                list.add(bean.asEntity(0, taskType))
            }
            list.addAll(listBean.map { it.asEntity(it.recordId, taskType) })
            TaskRecordRepository.saveRecordList(list) {
                dialog?.dismissAllowingStateLoss()
                XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskEvaluationOnlineInspectionDetailActivity")
                XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "SelfInspectionTableListActivity")
                XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskEvaluationSignInOfflineActivity")
                XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskDraftActivity")
                // The event above closes any open draft list, then a new one is opened before this
                // screen finishes.
                TaskDraftActivity.startActivity(this, taskType)
                finish()

            }
        }

    }


    /**
     * Option 0 saves the drafts, 1 discards them, and 2 only closes the dialog. The callback reads
     * `tables` when it fires, so a list pruned by the remove event is respected.
     */
    private fun showDialog() {
        if (dialog == null) {
            dialog = CommonContentListDialog()
            dialog?.setTitle(getString(R.string.task_evaluation_table_exit))
            dialog?.setContent(getString(R.string.task_evaluation_table_exit_content))
            dialog?.setListData(
                arrayListOf(
                    getString(R.string.task_evaluation_table_exit_tip_1),
                    getString(R.string.task_evaluation_table_exit_tip_2),
                    getString(R.string.cancel)
                )
            )
            dialog?.setCallback(object : CommonContentListDialog.CallBack {
                override fun callback(ret: Int) {
                    when (ret) {
                        0 -> {
                            saveRecord()
                        }
                        1 -> {
                            // Discard deletes only tables that have stored records. It resets the
                            // "task_take_photo" cache entry to 0 and closes the related screens
                            // and this one without waiting for the delete.
                            val list = ArrayList<Int>()
                            for (t in tables) {
                                if (t.recordId > 0) {
                                    list.add(t.recordId)
                                }
                            }
                            MemoryCache.getInstance().set("task_take_photo", 0)
                            TaskRecordRepository.deleteRecordByIds(list)

                            XApp.sendEvent(
                                EventConst.EVENT_ACTIVITY_FINISH,
                                "TaskEvaluationOnlineInspectionDetailActivity"
                            )
                            XApp.sendEvent(
                                EventConst.EVENT_ACTIVITY_FINISH,
                                "SelfInspectionTableListActivity"
                            )
                            XApp.sendEvent(
                                EventConst.EVENT_ACTIVITY_FINISH,
                                "TaskEvaluationSignInOfflineActivity"
                            )
                            XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskDraftActivity")
                            finish()
                        }
                    }
                    // Runs for every option. After option 0, saving is asynchronous, so this
                    // dismiss comes before the one in `saveRecord`.
                    dialog?.dismissAllowingStateLoss()
                }

                override fun onDismiss() {

                }

            })
        }
        dialog?.show(supportFragmentManager, "dialog")
    }

    /**
     * The finish event closes this screen only when its payload's string form equals this class
     * name. The remove event carries record ids as numbers, compared through `toInt`. Example:
     * recordIds [5, 0, 7] with payload [7] leave [5, 0]. The selection is then reset, confirm is
     * disabled and the rows are rebuilt.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_ACTIVITY_FINISH -> {
                if (java.lang.String.valueOf(msg.obj) == "TaskEvaluationCommitTableListActivity") {
                    finish()
                }
            }
            EventConst.EVENT_TASK_EVALUATION_REMOVE_COMMIT_TABLE -> {
                val list = msg.obj as? List<Number> ?: ArrayList()
                val localTables: MutableList<TaskEvaluationTableBean> = ArrayList()
                for (t in tables) {
                    var state = false
                    for (id in list) {
                        if (t.recordId == id.toInt()) state = true
                    }
                    if (!state) {
                        localTables.add(t)
                    }
                }
                tables.clear()
                tables.addAll(localTables)
                selectedTables.clear()
                updateCommit()
                getTableData()
            }
        }
    }

    /**
     * The top bar is padded by the status bar height once the window is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val statusBarHeight1: Int = getStatusBarHeight()
        binding!!.rlTop.setPadding(0, statusBarHeight1, 0, 0)
    }

    private fun getStatusBarHeight(): Int {
        var result = 0
        // Looks up the system status bar dimension. If it is not found, the height stays 0 and no
        // padding is added.
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    override fun onDestroy() {
        // Unregisters both events before the activity is torn down.
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_ACTIVITY_FINISH)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_TASK_EVALUATION_REMOVE_COMMIT_TABLE)
        super.onDestroy()
    }

    companion object {

        /**
         * Overload for launches that do not come from an inspection; it passes `isFromInspection`
         * as false.
         */
        @JvmStatic
        fun startActivity(
            context: Context,
            taskType: Int,
            shopId: String,
            shopName: String,
            tables: ArrayList<TaskEvaluationTableBean>,
            signAddress: SignAddress? = null
        ) {
            startActivity(context, taskType, shopId, shopName, tables, false, signAddress)
        }

        @JvmStatic
        fun startActivity(
            context: Context,
            taskType: Int,
            shopId: String,
            shopName: String,
            tables: ArrayList<TaskEvaluationTableBean>,
            isFromInspection: Boolean,
            signAddress: SignAddress? = null
        ) {
            // These extra keys must match the ones read in `initData`.
            val intent = Intent(context, TaskEvaluationCommitTableListActivity::class.java)
            intent.putExtra("taskType", taskType)
            intent.putExtra("shopId", shopId)
            intent.putExtra("shopName", shopName)
            intent.putExtra("tables", tables)
            intent.putExtra("isFromInspection", isFromInspection)
            intent.putExtra("key_sign_address", signAddress)
            context.startActivity(intent)
        }
    }
}
