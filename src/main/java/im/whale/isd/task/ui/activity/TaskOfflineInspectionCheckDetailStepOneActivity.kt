/*
 * Shows an inspection check table as one tab per group, lets the user filter it by result, tracks
 * completion and score, and hands off to the signature step. Two entry modes share the screen: an
 * offline mode with a fixed working-copy key and a give-up button, and a task mode keyed by
 * company, user and task id. The table arrives as an event after getCheckTableDetail is called.
 * originBean then holds the unfiltered table and bean the working copy the fragments show, and
 * both are also persisted through SpUtils. On each later return to the screen, onResume reads both
 * back, merges the current tab's edited details into originBean and recounts the score.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.view.View
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.common.widget.dialog.CommonListDialog
import im.whale.isd.databinding.ActivityTaskOfflineInspectionCheckDetailStepOneBinding
import im.whale.isd.db.asEntity
import im.whale.isd.task.adapter.TaskViewPagerFragmentAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.data.TaskRecordRepository
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.ui.fragment.TaskOfflineInspectionCheckDetailFragment
import im.whale.isd.task.utils.InspectionTrackManager
import im.whale.isd.task.widget.TaskTableTabPopupWindows

/**
 * Every UI event arrives through handleUIEvent, and clicks on commit, more, give-up and filter all
 * route through the single onClick.
 */
class TaskOfflineInspectionCheckDetailStepOneActivity : BActivity<ActivityTaskOfflineInspectionCheckDetailStepOneBinding>(), View.OnClickListener,
    UIEventListener {

    companion object {
        /**
         * Offline entry: it carries no task id, task name or needRead extra, so initData falls
         * back to its defaults for those.
         */
        fun startActivity(context: Context, tableId: Long, shopId: String, shopName: String, isOffline: Boolean, selfPath: String) {
            val intent = Intent(context, TaskOfflineInspectionCheckDetailStepOneActivity::class.java)
            intent.putExtra("tableId", tableId)
            intent.putExtra("shopId", shopId)
            intent.putExtra("shopName", shopName)
            intent.putExtra("isOffline", isOffline)
            intent.putExtra("selfPath", selfPath)
            context.startActivity(intent)
        }

        /**
         * Task entry: it sets no isOffline or selfPath extra, so the screen runs in task mode, and
         * needRead marks the task read once the table is requested.
         */
        fun startActivity(context: Context, taskId: String, tableId: Long, taskName: String, shopId: String, shopName: String, needRead: Boolean) {
            val intent = Intent(context, TaskOfflineInspectionCheckDetailStepOneActivity::class.java)
            intent.putExtra("taskId", taskId)
            intent.putExtra("tableId", tableId)
            intent.putExtra("taskName", taskName)
            intent.putExtra("shopId", shopId)
            intent.putExtra("shopName", shopName)
            intent.putExtra("needRead", needRead)
            context.startActivity(intent)
        }
    }

    private var taskId: String = ""
    private var tableId: Long = 0
    private var taskName: String = ""
    private var shopId: String = ""
    private var shopName: String = ""
    private var isOffline: Boolean = false

    /**
     * Working copy shown by the fragments. filterType rebuilds its group item lists from
     * originBean, so its groups must line up index for index with originBean's.
     */
    private var bean: TaskOnlineInspectionTableBean? = null
    /**
     * Working-copy key in task mode, built in initData from company id, user id and task id. It is
     * also handed to each detail fragment.
     */
    private var cacheKey = ""
    /**
     * Key of the unfiltered table, built from the same parts as cacheKey with a different suffix.
     */
    private var originDataCacheKey = ""
    /**
     * Unfiltered table and the source for filter counts, filterType and calculateScore;
     * calculateScore also writes item and group scores back into it.
     */
    private var originBean: TaskOnlineInspectionTableBean? = null
    /**
     * One fragment per group, in group order, so position j here matches tab j and bean.groups[j].
     */
    private val fragments = ArrayList<TaskOfflineInspectionCheckDetailFragment>()

    private var tableTabPopup: TaskTableTabPopupWindows? = null
    /**
     * Lets onResume skip the merge on the first resume, before the table has loaded.
     */
    private var isFirst = true
    /**
     * Not reassigned here; calculateScore leaves details whose id equals it out of the completed
     * count.
     */
    private var subItemId = -1L
    private var selfPath = ""
    /**
     * Fixed working-copy key in offline mode; the offline commit writes to the same literal
     * directly.
     */
    private var tableCacheKey = ""

    private var commonListDialog: CommonListDialog? = null
    /**
     * Index into the filter dialog rows, which are, in order, all, failed (grade 2), qualified
     * (grade 1), not applicable (grade 3) and undone. filterType branches on it.
     */
    private var currentFilterPosition = 0

    private var recordConfirmDialog: CommonDialog? = null
    /**
     * Passed to asEntity on an offline commit and not reassigned here.
     */
    private var currentRecordId = 0

    override fun init(bundle: Bundle?) {
        initData()
        initListener()
    }

    private fun initData() {
        taskId = intent.getStringExtra("taskId") ?: ""
        tableId = intent.getLongExtra("tableId", 0)
        taskName = intent.getStringExtra("taskName") ?: ""
        shopId = intent.getStringExtra("shopId") ?: ""
        shopName = intent.getStringExtra("shopName") ?: ""
        selfPath = intent.getStringExtra("selfPath") ?: ""
        isOffline = intent.getBooleanExtra("isOffline", false)
        val needRead = intent.getBooleanExtra("needRead", false)
        // With company id C, user id U and task id T this gives C_U_T_offline_inspection, so each
        // user and task gets its own stored working copy.
        cacheKey = DataCenter.getInstance().companyID + "_" + DataCenter.getInstance().uid + "_" + taskId + "_offline_inspection"
        tableCacheKey = "TASK_OFFLINE_INSPECTION_TABLE"
        originDataCacheKey = DataCenter.getInstance().companyID + "_" + DataCenter.getInstance().uid + "_" + taskId + "_offline_inspection_origin_bean"

        // Offline mode uses a fixed title and offers give-up, while task mode shows the task name
        // and hides give-up.
        if (isOffline) {
            binding.titleBar.setTvCenter(getString(R.string.task_offlin_eassessment_title))
            binding.tvGiveUp.visibility = View.VISIBLE
        } else {
            binding.titleBar.setTvCenter(taskName)
            binding.tvGiveUp.visibility = View.GONE
        }
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // The loading dialog stays up until the table detail OK or FAIL event reaches
        // handleUIEvent.
        showLoadingDialog()
        TaskEngine.getInstance().getCheckTableDetail(tableId, shopId)
        if (needRead) {
            TaskEngine.getInstance().updateTaskReadStatus(taskId)
        }
        // This listener is registered here and removed only in onDestroy, unlike the ones in
        // onStart, so finish broadcasts still reach this screen while later screens cover it.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_ACTIVITY_FINISH, this)
    }

    private fun initListener() {
        binding.tvCommit.setOnClickListener(this)
        binding.ivMore.setOnClickListener(this)
        binding.tvGiveUp.setOnClickListener(this)
        binding.ivFilter.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.tvCommit.id -> {
                if (isOffline) {
                    // Resets the filter to all before saving, so the saved working copy and record
                    // hold every item rather than the filtered subset.
                    if (currentFilterPosition != 0) {
                        currentFilterPosition = 0
                        commonListDialog?.setIndex(0)
                        filterType()
                    }
                    bean?.signInSelf = selfPath
                    SpUtils.saveObject("TASK_OFFLINE_INSPECTION_TABLE", bean)
                    bean?.let {
                        // Stores the record with currentRecordId and the constant 2; the callback
                        // only logs the returned id.
                        TaskRecordRepository.saveRecord(it.asEntity(currentRecordId, 2)) { id ->
                            XLog.d("TaskRecordRepository===TaskRecordRepository==$id")
                        }
                    }
                    // Offline mode goes straight to signing, with no time check, and returns so
                    // the task path below does not run.
                    SignatureInfoActivity.startActivity(this, tableId, shopName, isOffline)
                    return
                }
                // Task mode resets only the dialog index and does not rerun filterType. It writes
                // the unfiltered originBean under cacheKey instead, so the working key holds the
                // full table before signing.
                currentFilterPosition = 0
                commonListDialog?.setIndex(0)
                SpUtils.saveObject(cacheKey, originBean)
                showLoadingDialog()
                // The signature screen opens only from the time-check OK event; on FAIL the
                // message is shown and the screen stays.
                TaskEngine.getInstance().taskProcessExaminationSignTimeCheck(taskId)
            }
            binding.ivMore.id -> {
                showTaskTableTab()
            }
            binding.tvGiveUp.id -> {
                giveUpEvaluation()
            }
            binding.ivFilter.id -> {
                showCommonListDialog()
            }
        }
    }

    private fun showCommonListDialog() {
        // Built once and reused. Its callback stores the chosen row, reapplies the filter and
        // closes the dialog.
        if (commonListDialog == null) {
            commonListDialog = CommonListDialog()
            commonListDialog?.setTitle(getString(R.string.video_shop_filter))
            commonListDialog?.setCallback(object : CommonListDialog.CallBack {
                override fun callback(ret: Int) {
                    currentFilterPosition = ret
                    filterType()
                    commonListDialog?.dismissAllowingStateLoss()
                }

                override fun onDismiss() {

                }
            })
        }

        // Counts are recomputed from originBean on every show. Example: three completed grade-1
        // details, one completed grade-2 detail and two incomplete ones give rows all 6, failed 1,
        // qualified 3, not applicable 0 and undone 2.
        var allCount = 0
        var successCount = 0
        var fail = 0
        var inapplicable = 0
        var undone = 0

        originBean?.groups?.forEach { group ->
            group.items.forEach { item ->
                item.details?.forEach { detail ->
                    allCount++
                    if (!detail.isCompleted) {
                        // return@forEach ends only the current detail's lambda, so an undone
                        // detail is never also counted by its grade.
                        undone++
                        return@forEach
                    }

                    if (detail.grade == 1) {
                        successCount++
                    }

                    if (detail.grade == 2) {
                        fail++
                    }

                    if (detail.grade == 3) {
                        inapplicable++
                    }
                }
            }
        }

        // The row order must match the branch numbers in filterType.
        commonListDialog?.setData(arrayOf(
            getString(R.string.table_type_all) + " " + allCount,
            getString(R.string.task_online_inspection_failed) + " " + fail,
            getString(R.string.task_online_inspection_qualified) + " " + successCount,
            getString(R.string.task_online_inspection_not_applicable) + " " + inapplicable,
            getString(R.string.table_type_undone) + " " + undone))
        // Reopening the dialog highlights the filter that is currently applied.
        commonListDialog?.setIndex(currentFilterPosition)
        commonListDialog?.show(supportFragmentManager, "filter")
    }

    /**
     * Every branch rebuilds each group's item list in bean from originBean, copying id, name and
     * count into fresh Item objects with new detail lists, while the detail objects stay shared.
     * bean.groups must have at least as many groups as originBean.groups, or get(index) throws.
     */
    private fun filterType() {
        when (currentFilterPosition) {
            0 -> {
                originBean?.groups?.forEachIndexed { index, group ->
                    val items = ArrayList<TaskOnlineInspectionTableBean.Item>()
                    group.items.forEach {
                        val item = TaskOnlineInspectionTableBean().Item()
                        item.id = it.id
                        item.name = it.name
                        item.count = it.count
                        // Position 0 keeps every detail, but in a new list, so the shown list and
                        // originBean's list are separate objects.
                        item.details = ArrayList(it.details)
                        items.add(item)
                    }
                    bean?.groups?.get(index)?.items = items
                }
            }
            1 -> {
                originBean?.groups?.forEachIndexed { index, group ->
                    val items = ArrayList<TaskOnlineInspectionTableBean.Item>()
                    group.items.forEach {
                        val item = TaskOnlineInspectionTableBean().Item()
                        item.id = it.id
                        item.name = it.name
                        item.count = it.count
                        item.details = ArrayList()

                        it.details.forEach { detail ->
                            if (detail.isCompleted && detail.grade == 2) {
                                item.details.add(detail)
                            }
                        }

                        // Items with no matching details are dropped, except an item named "其他",
                        // which is kept even when empty. Example: under position 1, an item whose
                        // completed details have grades [1,2,2] keeps its two grade-2 details.
                        if (item.details.size > 0 || item.name == "其他") {
                            items.add(item)
                        }
                    }
                    bean?.groups?.get(index)?.items = items
                }
            }
            2 -> {
                originBean?.groups?.forEachIndexed { index, group ->
                    val items = ArrayList<TaskOnlineInspectionTableBean.Item>()
                    group.items.forEach {
                        val item = TaskOnlineInspectionTableBean().Item()
                        item.id = it.id
                        item.name = it.name
                        item.count = it.count
                        item.details = ArrayList()

                        it.details.forEach { detail ->
                            if (detail.isCompleted && detail.grade == 1) {
                                item.details.add(detail)
                            }
                        }
                        if (item.details.size > 0 || item.name == "其他") {
                            items.add(item)
                        }
                    }

                    bean?.groups?.get(index)?.items = items
                }
            }
            3 -> {
                originBean?.groups?.forEachIndexed { index, group ->
                    val items = ArrayList<TaskOnlineInspectionTableBean.Item>()
                    group.items.forEach {
                        val item = TaskOnlineInspectionTableBean().Item()
                        item.id = it.id
                        item.name = it.name
                        item.count = it.count
                        item.details = ArrayList()

                        it.details.forEach { detail ->
                            if (detail.isCompleted && detail.grade == 3) {
                                item.details.add(detail)
                            }
                        }
                        if (item.details.size > 0 || item.name == "其他") {
                            items.add(item)
                        }
                    }

                    bean?.groups?.get(index)?.items = items
                }
            }
            4 -> {
                originBean?.groups?.forEachIndexed { index, group ->
                    val items = ArrayList<TaskOnlineInspectionTableBean.Item>()
                    group.items.forEach {
                        val item = TaskOnlineInspectionTableBean().Item()
                        item.id = it.id
                        item.name = it.name
                        item.count = it.count
                        item.details = ArrayList()

                        it.details.forEach { detail ->
                            if (!detail.isCompleted) {
                                item.details.add(detail)
                            }
                        }
                        if (item.details.size > 0 || item.name == "其他") {
                            items.add(item)
                        }
                    }

                    bean?.groups?.get(index)?.items = items
                }
            }
        }

        // Pushes each group's new item list to the fragment at the same position.
        var j = 0
        fragments.forEach {
            bean?.groups?.get(j)?.let { it1 -> it.refreshData(it1.items) }
            ++j
        }

        // The filtered view is persisted under the key the item screen reads back: tableCacheKey
        // offline, cacheKey for a task.
        SpUtils.saveObject(if (isOffline) tableCacheKey else cacheKey, bean)
    }

    /**
     * The dialog is built once. Its right button broadcasts a finish event naming this class,
     * clears the two signature entries cached for this tableId and closes the screen.
     */
    private fun giveUpEvaluation() {
        if (recordConfirmDialog == null) {
            recordConfirmDialog = CommonDialog()
            recordConfirmDialog?.setTitle(getString(R.string.task_online_give_up_appraisal), true, true)
            recordConfirmDialog?.setContent(getString(R.string.task_online_give_up_content), true)
            recordConfirmDialog?.setLeftText(getString(R.string.video_record_dialog_button_1), Color.parseColor("#A6000000")) {
                recordConfirmDialog?.dismissAllowingStateLoss()
            }
            recordConfirmDialog?.setRightText(getString(R.string.video_record_dialog_button_2), Color.parseColor("#006BD6")) {
                // This screen's own finish handler does not react to this sender name, so the
                // screen closes through the finish() call below.
                XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskOfflineInspectionCheckDetailStepOneActivity")
                MemoryCache.getInstance().remove("task_inspection_signature_$tableId")
                MemoryCache.getInstance().remove("task_responsible_signature_$tableId")
                finish()
                recordConfirmDialog?.dismissAllowingStateLoss()
            }
        }
        recordConfirmDialog?.show(supportFragmentManager, "record_confirm")
    }

    /**
     * These eight events are listened for only between onStart and onStop.
     */
    override fun onStart() {
        super.onStart()
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_CHECK_RESULT_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_CHECK_RESULT_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_EXAMINATION_TIME_CHECK_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_EXAMINATION_TIME_CHECK_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_CHECK_ITEM_DETAIL_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_CHECK_ITEM_DETAIL_FAIL, this)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_CHECK_RESULT_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_CHECK_RESULT_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_EXAMINATION_TIME_CHECK_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_EXAMINATION_TIME_CHECK_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_CHECK_ITEM_DETAIL_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_CHECK_ITEM_DETAIL_FAIL)
    }

    override fun onResume() {
        super.onResume()

        // The merge runs only on returns after the first resume, and only when a fragment exists
        // for the selected tab, which also means the table has loaded.
        if (!isFirst && fragments.getOrNull(binding.tabLayout.selectedTabPosition) != null) {
            val newBean = if (isOffline) {
                SpUtils.getObject(tableCacheKey, TaskOnlineInspectionTableBean::class.java)
            } else {
                SpUtils.getObject(cacheKey, TaskOnlineInspectionTableBean::class.java)
            }
            bean = newBean
            originBean = SpUtils.getObject(originDataCacheKey, TaskOnlineInspectionTableBean::class.java)
            val subItemsPosition = ArrayList<Int>()
            val subItemPosition = ArrayList<Int>()

            val newSubItemsPosition = ArrayList<Int>()
            val newSubItemPosition = ArrayList<Int>()

            // Only the selected tab's group is matched and merged below.
            val currentIndex = binding.tabLayout.selectedTabPosition

            // Match details of the current tab; detail id -1 marks entries told apart by name
            originBean?.groups?.get(currentIndex)?.items?.forEachIndexed { itemIndex, item ->
                item.details.forEachIndexed { index, table ->
                    newBean?.groups?.get(currentIndex)?.items?.forEachIndexed { itIndex, it ->
                        it.details.forEachIndexed { i, o ->
                            if (table.id == o.id) {
                                if (table.id.toInt() == -1) {
                                    if (table.name == o.name) {
                                        subItemsPosition.add(itemIndex)
                                        subItemPosition.add(index)
                                        newSubItemsPosition.add(itIndex)
                                        newSubItemPosition.add(i)
                                    }
                                } else {
                                    subItemsPosition.add(itemIndex)
                                    subItemPosition.add(index)
                                    newSubItemsPosition.add(itIndex)
                                    newSubItemPosition.add(i)
                                }
                            }
                        }
                    }
                }
            }

            // Copies each matched detail from newBean into originBean at the same spot. Example:
            // origin item 0 holds [A(id 5), B(id 7)] and filtered newBean item 0 holds [A'(id 5)],
            // so the only pair is (0,0) to (0,0); A' replaces A and B stays. When several pairs
            // target one spot, the last one applied wins.
            for (index in subItemsPosition.indices) {
                originBean?.groups?.get(currentIndex)?.items?.get(subItemsPosition[index])?.details?.set(subItemPosition[index], newBean?.groups?.get(currentIndex)?.items?.get(newSubItemsPosition[index])?.details?.get(newSubItemPosition[index]))
            }

            // The fragments get newBean's lists, which are the filtered view, while originBean
            // keeps the full lists for counting.
            var j = 0
            fragments.forEach {
                newBean?.groups?.get(j)?.let { it1 -> it.refreshData(it1.items) }
                ++j
            }

            // Recounts from the merged originBean, then persists it so the next resume and the
            // next table load read the merged table.
            calculateScore()
            SpUtils.saveObject(originDataCacheKey, originBean)
        }
        isFirst = false
    }

    override fun onDestroy() {
        // Removes the finish listener added in initData.
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_ACTIVITY_FINISH)
        super.onDestroy()
    }

    private fun showTaskTableTab() {
        if (tableTabPopup == null) {
            // Constructed with bean's groups; each show then replaces them with originBean's
            // groups through setData.
            tableTabPopup = TaskTableTabPopupWindows(this, bean?.groups ?: ArrayList<TaskOnlineInspectionTableBean.Group>())
            tableTabPopup?.setItemClickListener(object : TaskTableTabPopupWindows.ItemListener {
                override fun onItemClick(index: Int) {
                    // Picking a group in the popup switches the pager through the linked tab.
                    binding.tabLayout.selectTab(binding.tabLayout.getTabAt(index))
                }

                override fun onDismiss() {

                }
            })
        }

        tableTabPopup?.run {
            setData(originBean?.groups)
            setIndex(binding.tabLayout.selectedTabPosition)
            showAsDropDown(binding.titleBar)
        }
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_OK -> {
                val newBean = msg.obj as TaskOnlineInspectionTableBean
                // Shop id, shop name and the sign-in path are stamped on the fetched table, and
                // below on a stored one too.
                newBean.signInSelf = selfPath
                newBean.shopName = shopName
                newBean.shopId = shopId
                XLog.d("newBean===$newBean")
                // A table already saved under originDataCacheKey wins over the freshly fetched
                // one, so answers entered earlier for this task survive a reopen. The fetched copy
                // is used only when nothing is stored yet, and always offline, where no task id
                // tells one run's key from another's.
                val oldBean = if (isOffline) null else SpUtils.getObject(originDataCacheKey, TaskOnlineInspectionTableBean::class.java)
                if (oldBean == null) {
                    bean = newBean
                    newBean.signInSelf = selfPath
                } else {
                    bean = oldBean
                    oldBean.signInSelf = selfPath
                    oldBean.shopName = shopName
                    oldBean.shopId = shopId
                }
                // Persisted before the fragments are built, because the reload below reads this
                // key back.
                SpUtils.saveObject(originDataCacheKey, bean)

                bean?.let {
                    // Builds one fragment per group and gives it the group's items, its index,
                    // cacheKey, the mode and the group's total score.
                    for (index in it.groups.indices) {
                        val group = it.groups[index]
                        val fragment = TaskOfflineInspectionCheckDetailFragment.newInstance()
                        fragment.setData(group.items, taskId, index, cacheKey, isOffline, group.total_score)
                        fragments.add(fragment)
                    }

                    binding.viewPager.adapter = TaskViewPagerFragmentAdapter(supportFragmentManager, fragments, it.groups)
                }

                // Selects the first tab only when at least one group exists.
                if (fragments.size > 0) {
                    binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0))
                }

                // originBean keeps the unfiltered table, and bean is reloaded from the origin key
                // and written under the working key. Both keys start from the same table, and later
                // filters only rebuild bean.
                originBean = bean
                bean = SpUtils.getObject(originDataCacheKey, TaskOnlineInspectionTableBean::class.java)
                SpUtils.saveObject(if (isOffline) tableCacheKey else cacheKey, bean)

                // The counts and the commit button state are set only once originBean is assigned.
                calculateScore()
                dismissLoadingDialog()
            }

            EventConst.EVENT_GET_ONLINE_CHECK_TABLE_DETAIL_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
                // Besides showing the message, this makes commit clickable again.
                binding.tvCommit.isClickable = true
            }

            EventConst.EVENT_TASK_EXAMINATION_TIME_CHECK_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }

            // On a successful commit the screen opens the task detail screen, asks the task list
            // to refresh and closes itself.
            EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_CHECK_RESULT_OK -> {
                ToastUtil.toastMsg(R.string.task_create_commit_finish)
                dismissLoadingDialog()
                InspectionTrackManager.offlineTableSubmitSuccess(taskId)
                binding.tvCommit.isClickable = true
                TaskOfflineInspectionDetailActivity.startActivity(this, taskId, taskName, false)
                XApp.sendEvent(EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA)
                finish()
            }

            EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_CHECK_RESULT_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
                binding.tvCommit.isClickable = true
            }

            EventConst.EVENT_ACTIVITY_FINISH -> {
                // Closes only for broadcasts from the signature or results screens; any other
                // sender is ignored.
                if (msg.obj.toString() == "SignatureInfoActivity" || msg.obj.toString() == "TaskInspectionResultsActivity") {
                    finish()
                }
            }

            EventConst.EVENT_TASK_EXAMINATION_TIME_CHECK_OK -> {
                dismissLoadingDialog()
                // This is the task-mode path to signing, reached only after the time check passes.
                SignatureInfoActivity.startActivity(this, taskId, taskName, shopName, false)
            }
        }
    }

    /**
     * Walks originBean, skipping any group named "其他", and writes item and group scores back into
     * it. completeNum counts details with completedStatus, and subItems counts every detail.
     * subItem counts details whose name does not start with "其他", and completedSubItem counts
     * completed details whose id differs from subItemId.
     */
    private fun calculateScore() {
        var completeNum = 0
        var subItems = 0
        var subItem = 0
        var completedSubItem = 0
        var totalScore = 0
        originBean?.let {
            it.groups.forEach { group ->
                if (group.name == "其他") return@forEach
                var groupScore = 0
                group.items.forEach { item ->
                    var itemScore = 0
                    subItems += item.details?.size ?: 0
                    item.details.forEach {
                        if (!it.name.startsWith("其他")) {
                            subItem += 1
                        }

                        // Example: items with detail scores [2,3] and [5] give item scores 5 and
                        // 5, a group score of 10, and add 10 to totalScore.
                        totalScore += it.score
                        itemScore += it.score
                        if (it.completedStatus) {
                            completeNum += 1
                        }

                        if (it.id != subItemId) {
                            if (it.completedStatus) {
                                completedSubItem++
                            }
                        }
                    }

                    // Score of this item's details only
                    item.score = itemScore
                    // groupScore sums the item scores of this group. totalScore carries over into
                    // the next group for the overall score.
                    groupScore += itemScore
                }
                group.score = groupScore
            }

            // Example: four details, one named with the "其他" prefix, give subItem 3. If three
            // details with ids other than -1 are completed, completedSubItem is also 3 and commit
            // is enabled.
            binding.tvCommit.isEnabled = subItem == completedSubItem
            binding.tvItemCheckCompletedNum.text = "$completeNum"
            binding.tvItemCheckTotalNum.text = "$subItems"
            binding.tvItemCheckScope.text = "$totalScore"
            // Shows the table's own total_score field next to the summed score.
            binding.tvItemCheckTotalScope.text = "${it.total_score}"
        }
    }
}
