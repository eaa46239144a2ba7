package im.whale.isd.task.ui.fragment

import android.view.View
import com.tellalor.base.utils.HandlerUtils
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.databinding.FragmentTaskOnlineInspectionTableBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.TaskItemInspectionTableHeadAdapter
import im.whale.isd.task.adapter.TaskOnlineInspectionGroupAdapter
import im.whale.isd.task.bean.TaskEvaluationTableData
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.data.TaskRecordRepository
import im.whale.isd.task.ui.activity.TaskOnlineInspectionRefactorActivity
import im.whale.isd.task.widget.TaskRapidProcessDialog

class TaskOnlineInspectionTableFragment : BFragment<FragmentTaskOnlineInspectionTableBinding>(),
    View.OnClickListener {


    companion object {
        fun newInstance(): TaskOnlineInspectionTableFragment {
            return TaskOnlineInspectionTableFragment()
        }
    }


    private var bean: TaskOnlineInspectionTableBean? = null
    private var active: TaskOnlineInspectionRefactorActivity? = null
    private var isShowNotApply: Boolean = false
    private var isShowRemit: Boolean = false  //是否显示减免
    private var taskItemInspectionTableHeadAdapter: TaskItemInspectionTableHeadAdapter? = null
    private var inspectionIndex: Int = -1
    private var filtrateIndex: Int = -1
    private var isEvaluation: Boolean = false
    private lateinit var adapter: TaskOnlineInspectionGroupAdapter
    //表格的评估结果
    private lateinit var tableEvaluationList: ArrayList<TaskEvaluationTableData>
    //已选定的表格
    private lateinit var selectTableBeanList: ArrayList<TaskOnlineInspectionTableBean>
    //listData是可用于做筛选的数据
    private lateinit var listData: ArrayList<TaskOnlineInspectionTableBean.Group>
    private lateinit var tableList: ArrayList<TaskOnlineInspectionTableBean>
    private lateinit var tableHeadBeanList: ArrayList<TaskOnlineInspectionTableBean>


    /**
     * 红线条款要单独计算
     */
    private fun redItemTakeEffect() {
        if (bean != null) {
            var tableHasRedScoreItem = 0
            var tableHasRedItemPass = 0
            var tableHasRedItemFail = 0
            var tableRedScore = 0
            // Group and item red scores are reset on each run, so calling this again recomputes
            // them rather than adding to old values.
            bean!!.groups.forEach {
                it.groupRedScore = 0
                var groupHasRedItemFail = 0
                var groupHasRedItemPass = 0
                var groupMinScore = 0
                var groupRedScore = 0
                it.items.forEach { item ->
                    item.itemRedScore = 0
                    // Only items with score_type 4 and an effective red-item rule take the
                    // red-item path. Every other item keeps its own score as its red score.
                    if (item.score_type == 4 && item.red_item_rule.isEffect) {
                        // result and perfect are always opposites, so in categories 3 and 4 every
                        // red item increments exactly one of the two counters.
                        val result = item.red_item_rule.result_score_category == 1
                        val perfect = !result
                        when (item.red_item_rule.result_effect_category) {
                            // Category 2 affects only this item: its minimum score when
                            // result_score_category is not 1, and 0 when it is 1.
                            2 -> {
                                item.itemRedScore =
                                    if (perfect) item.minItemScore else if (result) 0 else item.score
                            }
                            // Category 3 overrides the whole group once the group's items are
                            // summed. It adds nothing to the item's own red score.
                            3 -> {
                                if (result) groupHasRedItemFail++ else if (perfect) groupHasRedItemPass++
                            }
                            // Category 4 overrides the whole table after all groups are processed.
                            4 -> {
                                if (result) tableHasRedItemFail++ else if (perfect) tableHasRedItemPass++
                            }
                        }
                    } else {
                        item.itemRedScore = item.score
                    }
                    groupMinScore += item.minItemScore   //当前组的最低分数
                    groupRedScore += item.itemRedScore
                }
                it.groupRedScore = groupRedScore  //当前组的红项分数
                // A passing group-level red item takes precedence over a failing one. Any pass
                // sets the group and each of its items to their minimums, even if another item
                // failed.
                if (groupHasRedItemPass > 0) {   //分数为当前组的最低分
                    it.groupRedScore = groupMinScore
                    it.items.forEach { item ->
                        item.itemRedScore = item.minItemScore
                    }
                } else if (groupHasRedItemFail > 0) {  //当前组分数为0
                    it.groupRedScore = 0
                    it.items.forEach { item ->
                        item.itemRedScore = 0
                    }
                }
                // This is summed after the group override, so it reflects overridden group scores.
                // It becomes the table score when no table-level rule applies.
                tableHasRedScoreItem += it.groupRedScore
                // This is the sum of every group minimum. For example, groups with minimums 2 and
                // 3 give 5, which is used only when a table-level item passes.
                tableRedScore += groupMinScore
                it.groupMinScore = groupMinScore
            }
            // Table-level pass also takes precedence over fail, and it overwrites any group-level
            // result already set.
            if (tableHasRedItemPass > 0) {
                //整个表的分数等于最低分
                bean!!.tableRedScore = tableRedScore //整个表的最低分数
                bean!!.groups.forEach {
                    it.groupRedScore =
                        it.groupMinScore
                    it.items.forEach { item ->
                        item.itemRedScore = item.minItemScore
                    }
                }
            } else if (tableHasRedItemFail > 0) {
                //整个表的分数为0
                bean!!.tableRedScore = 0
                bean!!.groups.forEach {
                    it.groupRedScore = 0
                    it.items.forEach { item ->
                        item.itemRedScore = 0
                    }
                }
            } else {
                bean!!.tableRedScore = tableHasRedScoreItem
            }
        }
    }

    /**
     * 点击下一步时，先校验该子表下的是否有未完成的检查项
     */
    fun nextDataCheck() {
        if (bean != null) {
            // A table with no groups disables the next button and skips the unfinished-item check.
            if (bean!!.groups == null || bean!!.groups.size <= 0) {
                active?.nextButtonIsClick = false
                return
            }
            active?.nextButtonIsClick = true
            rapidProcessItemDetail()
        }
    }


    /**
     * 处理未完成的检查项 弹窗为一次性处理
     */
    private fun rapidProcessItemDetail() {
        val unFinishItemList = arrayListOf<TaskOnlineInspectionTableBean.Item>()
        if (bean != null) {
            if (bean!!.groups.size > 0) {
                bean!!.groups.forEach {
                    if (it.items.size > 0) {
                        it.items.forEach { item ->
                            if (item.grade == 0) {    // 未处理的,说明未完成
                                unFinishItemList.add(item)
                            }
                        }
                    }
                }
            }
            if (unFinishItemList.size > 0) {
                //如果有未完成的值，弹窗告知
                showRapidProcessDialog(unFinishItemList)
            } else {
                // Grade -1 with an empty list means no dialog was shown. Later it triggers a
                // reminder toast if items still report themselves incomplete.
                rapidProcessDetail(-1, arrayListOf())
            }
        }
    }

    /**
     * 处理未完成的检查项 弹窗为一次性处理
     */
    private fun showRapidProcessDialog(unFinishItemList: ArrayList<TaskOnlineInspectionTableBean.Item>) {
        val taskRapidProcessDialog = TaskRapidProcessDialog()
        var selectGrade = 1
        if (unFinishItemList.size > 0) {
            taskRapidProcessDialog.taskDealTotal(unFinishItemList.size)
        }
        taskRapidProcessDialog.setShowNotApply(isShowNotApply)
        taskRapidProcessDialog.setShowRemit(isShowRemit)
        taskRapidProcessDialog.setCallback(object :
            TaskRapidProcessDialog.CallBack {
            override fun confirm(grade: Int) {
                selectGrade = grade
                rapidProcessDetail(selectGrade, unFinishItemList)
                // dismissAllowingStateLoss avoids an IllegalStateException if the fragment's state
                // was already saved while the dialog was open.
                taskRapidProcessDialog.dismissAllowingStateLoss()
            }

            override fun cancel() {
                taskRapidProcessDialog.dismiss()
            }

        })

        // Without an attached activity the dialog is never shown, and the unfinished items stay
        // ungraded.
        active?.supportFragmentManager?.let {
            taskRapidProcessDialog.show(
                it,
                "taskRapidProcessDialog"
            )
        }
    }


    override fun onResume() {
        super.onResume()
        //刷新页面
        if (tableHeadBeanList.isNotEmpty() && bean != null) {
            taskItemInspectionTableHeadAdapter?.setList(tableHeadBeanList)
            tableHeadBeanList.forEachIndexed { i, it ->
                if (bean!!.id == it.id) {
                    taskItemInspectionTableHeadAdapter?.notifyItemChanged(i)
                }
            }
        }
    }


    private fun rapidProcessDetail(
        grade: Int,
        failList: ArrayList<TaskOnlineInspectionTableBean.Item>
    ) {
        // 1 符合 2 不符合 3 不适用 4 减免，grade：0 未处理
        //快速处理该检查项信息,然后enterIntoTaskInspection
        if (failList.size > 0) {
            failList.forEach {
                // Grade 4 (remit) scores the same as grade 1 (pass). Any other grade leaves the
                // score unchanged but still overwrites the grade.
                when (grade) {
                    1 -> {
                        // 符合
                        it.score = it.maxItemScore
                    }
                    2 -> {
                        // 不符合
                        it.score = it.minItemScore
                    }
                    3 -> {
                        // 不适用
                        it.score = 0
                    }
                    4 -> {
                        // 减免
                        it.score = it.maxItemScore
                    }
                    else -> {
                        // 其它
                    }
                }
                it.grade = grade
            }
        }

        // Results are copied back into bean by id, so they reach the table even if the list holds
        // separate objects.
        if (failList.size > 0) {
            failList.forEach { it ->
                if (bean != null) {
                    bean!!.groups.forEach { group ->
                        group.items.forEach { item ->
                            if (item.id == it.id) {
                                item.score = it.score
                                item.grade = it.grade
                            }
                        }
                    }
                    calculateScore()
                }
            }
            ToastUtil.toastMsg(getString(R.string.task_offline_item_deal_success))
        }
        // 只保留未完成的检查项
        val dynamicGroups = arrayListOf<TaskOnlineInspectionTableBean.Group>()
        if (bean != null) {
            if (bean!!.groups.size > 0) {
                bean!!.groups.forEach {
                    // Deep copies let isCompleted be set and items filtered for display without
                    // changing bean's own groups. Groups left with no items are still shown.
                    val group = it.deepCopy(it)
                    if (group.items.size > 0) {
                        val items = arrayListOf<TaskOnlineInspectionTableBean.Item>()
                        group.items.forEach { item4 ->
                            val item1 = item4.deepCopy(item4)
                            item1.isCompleted = item4.getCompletedStatus()
                            if (!item1.getCompletedStatus())
                                items.add(item1)
                        }
                        group.items = items
                    }
                    dynamicGroups.add(group)
                }
                adapter.setList(dynamicGroups)
            }
            calculateScore()
        }
        var unFinalItemNumber = 0
        dynamicGroups.forEach {
            unFinalItemNumber += it.items.size
        }
        // Graded items can still report themselves incomplete. In that case the view is switched
        // to filter 2 instead of moving on.
        if (unFinalItemNumber > 0) {
            if (grade == -1) {
                ToastUtil.toastMsg(getString(R.string.check_detail_image_comments_reminder))
            }
            filtrateIndex = 2
            inspectionIndex = -1
            filterItemDetail(filtrateIndex, inspectionIndex)
            active?.setFilterImageResource(true)
        } else {
            resetFiltrateState()
            filterItemDetail(filtrateIndex, inspectionIndex)
            if (isEvaluation) {
                // The 500 ms delay runs the table pass after the current refresh has been posted.
                HandlerUtils.getMainHandler().postDelayed(Runnable {
                    //当前是评估模式，遍历表巡检
                    enterIntoTaskInspection(tableList, true)
                }, 500)
            } else {
                //当前是普通模式
                val tempEvaluationList = arrayListOf<TaskEvaluationTableData>()
                tempEvaluationList.clear()
                selectTableBeanList.forEach {
                    val tableData = getEvaluationTableData(it)
                    // A table whose counted item total is 0 is never marked complete.
                    tableData.isComplete = tableData.result.completeItems == tableData.result.totalItems && tableData.result.totalItems > 0
                    tempEvaluationList.add(tableData)
                }
                // The new list is built first and then swapped in, so the shared list is never
                // left half-filled.
                tableEvaluationList.clear()
                tableEvaluationList.addAll(tempEvaluationList)
                active?.refreshSubmitFragment(tableEvaluationList)
                active?.setSelectTableList(selectTableBeanList)
                active?.setFilterImageResource(false)  //已经没有未处理的检查项了，需要恢复
            }
        }
    }


    private fun enterIntoTaskInspection(
        list: ArrayList<TaskOnlineInspectionTableBean>,
        isSubmit: Boolean
    ) {
        dealListData(list, isSubmit)
    }


    //查询已有记录的巡检表，没有记录的巡检表需要重新生成
    private fun dealListData(
        allList: ArrayList<TaskOnlineInspectionTableBean>,
        isSubmit: Boolean
    ) {
        val resultList = arrayListOf<TaskOnlineInspectionTableBean>() //所有表+本地记录合并的结果
        val needGenerateList =
            arrayListOf<TaskOnlineInspectionTableBean>() //没有对应记录需要重新生成的table
        val pendingTableList = arrayListOf<TaskOnlineInspectionTableBean>()
        val recordIds = arrayListOf<Int>() //当前巡检表中所有缓存记录的ids
        active?.let {
            // Records are only looked up in evaluation mode. In normal mode nothing is collected.
            if (isEvaluation) {
                val dsReocrdsInfo = it.tablesEvaluationTableList
                if (dsReocrdsInfo.isNotEmpty()) {
                    for (i in dsReocrdsInfo) {
                        for (j in allList) {
                            if (i.tableId == j.id) {
                                // A record id of 0 or less means the table has no stored record
                                // and must be generated.
                                if (i.recordId > 0) {
                                    recordIds.add(i.recordId)
                                } else {
                                    needGenerateList.add(j)
                                }
                            }
                        }
                    }
                }
                if (needGenerateList.isNotEmpty()) {
                    pendingTableList.addAll(needGenerateList)
                }
                if (recordIds.isNotEmpty()) {
                    // The query answers through a callback, so resultList is filled only once the
                    // callback runs, after this method has returned.
                    TaskRecordRepository.queryRecordByIds(recordIds) { listResultRecord ->
                        if (listResultRecord.isNotEmpty()) {
                            //生成带有记录id的表
                            for (l in listResultRecord) {
                                for (t in allList) {
                                    if (l.tableId == t.id) {
                                        t.isComplete = l.isComplete
                                        t.subRecordId = l.id
                                        resultList.add(t)
                                    }
                                }
                            }
                        } else {
                            resultList.addAll(allList)
                        }
                        resultList.addAll(pendingTableList)
                    }
                }
            }
        }

    }


    private fun getEvaluationTableData(tableBean: TaskOnlineInspectionTableBean): TaskEvaluationTableData {
        val dataBean = TaskEvaluationTableData()
        // A table without groups gets an empty result. totalItems is then 0, so the table never
        // counts as complete.
        if (tableBean.groups == null || tableBean.groups.size == 0) {
            dataBean.itemType = 1
            dataBean.tableName = tableBean.name
            dataBean.tableId = tableBean.id
            val result = TaskEvaluationTableData().TaskTableResult()
            dataBean.result = result
            return dataBean
        }
        //统计检查项的总数、完成数和各结果的个数与分数
        var totalEventList = 0
        var totalPassCount = 0 // 累计表“符合”个数
        var totalPassScore = 0 // 累计表“符合”分
        var totalFailCount = 0 // 累计表“不符合”个数
        var totalFailScore = 0 // 累计表“不符合”分
        var totalScore = 0

        var totalUnuser = 0 // 累计表“不适用”个数
        var totalUnUserCount = 0 //累计 表“不适用”分
        var totalRemit = 0 //累计表 减免的分
        var totalRemitCount = 0 //累计表 减免的项

        var totalComplete = 0
        var countSize = 0
        if (tableBean.groups.size > 0) {
            tableBean.groups.forEach {
                // Items in the other-item group are left out of the item total. The scoring below
                // skips groups by their name instead, so the two checks can disagree.
                if (it.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                } else {
                    totalEventList += it.items.size
                }
                if (it.name.equals("其他")) {   //其他组不需要算分
                } else {
                    it.items.forEach { item2 ->
                        if (item2.getCompletedStatus()) {
                            totalComplete += 1
                        }
                        // Not-applicable items (grade 3) do not add their count to the achievable
                        // total. For example, counts 5 and 5 with one grade-3 item give a total of
                        // 5.
                        if (item2.grade != 3) {
                            countSize += item2.count
                        }
                        totalScore += item2.score
                        when (item2.grade) {
                            1 -> {
                                totalPassCount++
                                totalPassScore += item2.score
                            }
                            2 -> {
                                totalFailCount++
                                totalFailScore += item2.score
                            }
                            3 -> {
                                totalUnuser++
                                totalUnUserCount += item2.score
                            }
                            4 -> {
                                totalRemitCount++
                                totalRemit += item2.score
                            }
                        }
                    }
                }
            }
        }


        dataBean.apply {
            data = tableBean.clone() as TaskOnlineInspectionTableBean
            tableName = tableBean.name
            tableId = tableBean.id
            itemType = 1
            if (tableBean.grade_range.isNotEmpty()) {
                dataBean.grade_range.clear()
                // grade_range is assigned by reference and only when the source is non-empty.
                // Otherwise the default list is kept.
                dataBean.grade_range = tableBean.grade_range
            }
            dataBean.result = TaskEvaluationTableData().TaskTableResult().apply {
                totalItems = totalEventList
                completeItems = totalComplete
                this.totalScore = countSize
                score = totalScore
                // fail_count and pass_count receive summed scores, not numbers of items. The
                // counts go into failNumber and passNumber.
                fail_count = totalFailScore
                pass_count = totalPassScore
                unsuitable = totalUnUserCount
                passNumber = totalPassCount
                failNumber = totalFailCount
                unsuitableNumber = totalUnuser
                remitCount = totalRemit
                remitNumber = totalRemitCount
            }
        }
        return dataBean
    }


    private fun resetFiltrateState() {
        filtrateIndex = -1
        inspectionIndex = -1
    }

    /**
     * 给指定id的检查项添加图片和备注
     */
    fun updateListDataByIds(
        ids: List<Long>,
        file: TaskOnlineInspectionTableBean.DeviceImg,
        comment: String
    ) {
        listData.forEach {
            val item2 = it.items
            item2.forEach { item ->
                if (ids.contains(item.id)) {
                    if (item.check_files == null) {
                        item.check_files = arrayListOf(file)
                    } else {
                        item.check_files.add(file)
                    }
                    item.comments = comment
                }
            }
        }
        // The adapter is given listData, not the filtered copies built in rapidProcessDetail.
        adapter.setList(listData)
    }


    override fun initData() {}

    fun setTableName(name: String) {}

    fun showBottomView(isShow: Boolean) {}

}
