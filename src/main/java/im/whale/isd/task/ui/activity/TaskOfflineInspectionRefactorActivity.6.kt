package im.whale.isd.task.ui.activity

import android.view.View
import com.tencent.event.UIEventListener
import com.tellalor.base.utils.SpUtils
import im.whale.isd.common.DataCenter
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskOfflineInspectionReconsitutionBinding
import im.whale.isd.db.asEntity
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.TaskItemInspectionTableHeadAdapter
import im.whale.isd.task.bean.TaskEvaluationTableData
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.bean.TaskTableProgressRecord
import im.whale.isd.task.data.TaskRecordRepository

@WhalePage(pageName = "task_onsite_inspection")
class TaskOfflineInspectionRefactorActivity : BActivity<ActivityTaskOfflineInspectionReconsitutionBinding>(), View.OnClickListener, UIEventListener {

    private var isEvaluation:Boolean = false
    var bean:TaskOnlineInspectionTableBean? = null
    private var taskItemInspectionTableHeadAdapter: TaskItemInspectionTableHeadAdapter? = null
    private var currentRecordId = 0

    var taskId:String? = null
    private var subItemId: Long = 0
    var selectedTableId = 0L
    private val tableProgressRecords = hashMapOf<Long, TaskTableProgressRecord>()


    @JvmField
    var selectTableBeanList = arrayListOf<TaskOnlineInspectionTableBean>()
    private var tableHeadBeanList: ArrayList<TaskOnlineInspectionTableBean> = arrayListOf()

    private var originDataCacheKey:String?= null
    private var offlineDataCacheKey:String?= null

    /**
     * 计算所有的得分
     */
    fun calculateScore2() {
        if (bean != null) {
            var totalScore = 0
            var itemTotalCount = 0
            var completeItemCount = 0
            var score = 0
            var totalCount = 0

            var tableRedScoreList = arrayListOf<Int>()      // 表格红线项规则
            for (i in bean!!.groups.indices) {
                totalScore = 0
                val redScoreList = arrayListOf<Int>()
                val redScoreRuleList = arrayListOf<TaskOnlineInspectionTableBean.RedItemRule>()
                for (j in bean!!.groups.get(i).items.indices) {
                    // The "other" item is excluded from both the score and the progress totals.
                    if (bean!!.groups.get(i).items.get(j).id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                        continue
                    }
                    // Progress counts every detail, including grade 3 ones, while totalCount below
                    // leaves grade 3 out.
                    itemTotalCount += bean!!.groups.get(i).items.get(j).details?.size ?: 0
                    val itemRedScoreList = arrayListOf<Int>()
                    val redScoreRuleList2 = arrayListOf<TaskOnlineInspectionTableBean.RedItemRule>()
                    for (k in bean!!.groups.get(i).items.get(j).details.indices) {
                        score += bean!!.groups.get(i).items.get(j).details.get(k).score
                        // 处理红线项
                        if (bean!!.groups.get(i).items.get(j).details.get(k).score_type == 4) {
                            // 每条是否红线项规则
                            if (bean!!.groups.get(i).items.get(j).details.get(k).red_item_rule != null &&
                                    bean!!.groups.get(i).items.get(j).details.get(k).red_item_rule.condition_rule == 1) {
                                // 出现就是红线项
                                if (bean!!.groups.get(i).items.get(j).details.get(k).score <= bean!!.groups.get(i).items.get(j).details.get(k).red_item_rule.condition_score_limit) {
                                    if (bean!!.groups.get(i).items.get(j).details.get(k).red_item_rule.result_effect_category == 1) { // 结果生效范围 本条
                                        if (bean!!.groups.get(i).items.get(j).details.get(k).red_item_rule.result_score_category == 1) { // 结果分值类别 零分
                                            bean!!.groups.get(i).items.get(j).details.get(k).redScore = 0
                                        } else { // 最低分
                                            bean!!.groups.get(i).items.get(j).details.get(k).redScore = bean!!.groups.get(i).items.get(j).details.get(k).minItemScore
                                        }
                                        XLog.d("打分的最后结果是=====$bean")
                                    } else if (bean!!.groups.get(i).items.get(j).details.get(k).red_item_rule.result_effect_category == 2) {
                                        // 本项
                                        itemRedScoreList.add(bean!!.groups.get(i).items.get(j).details.get(k).red_item_rule.result_score_category)
                                    } else if (bean!!.groups.get(i).items.get(j).details.get(k).red_item_rule.result_effect_category == 3) {
                                        // 分组
                                        redScoreList.add(bean!!.groups.get(i).items.get(j).details.get(k).red_item_rule.result_score_category)
                                    } else if (bean!!.groups.get(i).items.get(j).details.get(k).red_item_rule.result_effect_category == 4) {
                                        // 整表
                                        tableRedScoreList.add(bean!!.groups.get(i).items.get(j).details.get(k).red_item_rule.result_score_category)
                                    }
                                }
                            } else if (bean!!.groups.get(i).items.get(j).details.get(k).red_item_rule.condition_rule == 2) {
                                // 累计规则
                                if (bean!!.groups.get(i).items.get(j).details.get(k).red_item_rule != null)
                                    redScoreRuleList2.add(bean!!.groups.get(i).items.get(j).details.get(k).red_item_rule)
                            } else if (bean!!.groups.get(i).items.get(j).details.get(k).red_item_rule.condition_rule == 3) {
                                // 累计规则
                                if (bean!!.groups.get(i).items.get(j).details.get(k).red_item_rule != null)
                                    redScoreRuleList2.add(bean!!.groups.get(i).items.get(j).details.get(k).red_item_rule)
                            }
                        }

                        if (bean!!.groups.get(i).items.get(j).details.get(k).completedStatus) {
                            completeItemCount++
                        }
                        if (bean!!.groups.get(i).items.get(j).details.get(k).id != subItemId) {
                            bean!!.groups.get(i).items.get(j).details.get(k).completedStatus
                        }
                        if (bean!!.groups.get(i).items.get(j).details.get(k).grade != 3) {
                            totalCount += bean!!.groups.get(i).items.get(j).details.get(k).count
                        }
                    }

                    if (redScoreRuleList2.size > 0) {
                        for (i2 in redScoreRuleList2) {
                            // Cumulative rules (condition_rule 2 or 3) are only checked after all
                            // details of the item are summed, because their limit applies to the
                            // running score rather than to a single detail.
                            if (score <= i2.condition_score_limit) {
                                when (i2.result_effect_category) {
                                    2 -> itemRedScoreList.add(i2.result_score_category)
                                    3 -> redScoreList.add(i2.result_score_category)
                                    4 -> tableRedScoreList.add(i2.result_score_category)
                                }
                            }
                        }
                    }

                    if (itemRedScoreList.size > 0) {
                        for (i1 in itemRedScoreList) {
                            for (k2 in bean!!.groups.get(i).items.get(j).details) {
                                if (i1 == 1) {
                                    // Result category 1 caps at zero; any other category caps at
                                    // the detail's minItemScore. The same rule is repeated for
                                    // item, group and whole-table caps.
                                    k2.redScore = 0.coerceAtMost(k2.redScore)
                                } else {
                                    k2.redScore = k2.minItemScore.coerceAtMost(k2.redScore)
                                }
                            }
                        }
                    }

                    bean!!.groups.get(i).items.get(j).score = score
                    totalScore += score
                }

                if (redScoreRuleList.size > 0) {
                    for(i3 in redScoreRuleList) {
                        if (totalScore <= i3.condition_score_limit) {
                            if (i3.result_effect_category == 3) {
                                redScoreList.add(i3.result_score_category)
                            } else if (i3.result_effect_category == 4) {
                                tableRedScoreList.add(i3.result_score_category)
                            }
                        }
                    }
                }

                // A group cap reaches every item in the group, including the item with
                // TASK_ONLINE_INSPECTION_OTHER_ITEM_ID that the scoring loop skips.
                if (redScoreList.size > 0) {
                    for (i1 in redScoreList) {
                        for (j in bean!!.groups.get(i).items.indices) {
                            for (k1 in bean!!.groups.get(i).items.get(j).details) {
                                if (i1 == 1) {
                                    k1.redScore = 0.coerceAtMost(k1.redScore)
                                } else {
                                    k1.redScore = k1.minItemScore.coerceAtMost(k1.redScore)
                                }
                            }
                        }
                    }
                }

                bean!!.groups.get(i).score = totalScore
            }



            // Table-wide caps are applied only after every group has been scored, so they also
            // lower details in groups processed before the rule was found.
            if (tableRedScoreList.size > 0) {
                for (i2 in tableRedScoreList) {
                    for (i1 in bean!!.groups.indices) {
                        for (j1 in bean!!.groups.get(i1).items.indices) {
                            for (k1 in bean!!.groups.get(i1).items.get(j1).details) {
                                if (i2 == 1) {
                                    k1.redScore = 0.coerceAtMost(k1.redScore)
                                } else {
                                    k1.redScore = k1.minItemScore.coerceAtMost(k1.redScore)
                                }
                            }
                        }
                    }
                }
            }

            // Capped table score. For example, details scored 5 and 3, where only the second has
            // redScore 0, give 5 + 0 = 5.
            var tableScore = 0
            for (i1 in bean!!.groups.indices) {
                for (j1 in bean!!.groups.get(i1).items.indices) {
                    for (k1 in bean!!.groups.get(i1).items.get(j1).details) {
                        XLog.d("测试红线项===" + k1.score + "======" + k1.redScore)
                        // Because every cap below is applied with coerceAtMost, the lowest cap
                        // wins whatever the order. For example, a detail with score 5, capped
                        // first to minItemScore 2 and then to zero, ends at redScore 0 and adds 0
                        // here instead of 5.
                        tableScore += if (k1.redScore == 999999) { // 999999 时取原得分
                            k1.score
                        } else {
                            k1.redScore
                        }
                    }
                }
            }

            XLog.d("tableScore===============$tableScore")

            // tvScore shows the summed raw scores and tvTotalScore the summed counts of
            // non-grade-3 details.
            binding.tvScore.text = "" + score
            binding.tvTotalScore.text = "" + totalCount
            binding.taskProgressBar.initRate(itemTotalCount)
            // updateRate is posted to the bar's queue so it runs after initRate has set the total
            // for this pass.
            binding.taskProgressBar.post{
                binding.taskProgressBar.updateRate(completeItemCount)
            }
            // The bean is saved and the header list is refreshed before the selection list and
            // progress record are updated.
            saveCache(bean!!)
            updateSelectedListByBean()
            // A progress record is kept only while a table is selected; a recalculation overwrites
            // that table's earlier record.
            if (selectedTableId > 0) {
                tableProgressRecords[selectedTableId] = TaskTableProgressRecord(selectedTableId, itemTotalCount, completeItemCount)
            }
        }
    }

    private fun updateSelectedListByBean() {
        bean?.let { bean ->
            val toChangeBean = selectTableBeanList.find { it.id == bean.id }
            // If no table has this id, indexOf(null) gives -1 and remove(null) does nothing, so
            // the bean is appended. Otherwise it takes the old entry's position.
            val index = selectTableBeanList.indexOf(toChangeBean)
            selectTableBeanList.remove(toChangeBean)
            // The record id is attached before reinsertion so the list entry carries the id that
            // saveCache last received.
            bean.recordId = currentRecordId // 这个时候做好关联
            if (index == -1) {
                selectTableBeanList.add(bean)
            } else {
                selectTableBeanList.add(index, bean)
            }
            dealListData(selectTableBeanList)
        }
    }

    /**
     * 获取测评结果对象
     */
    private fun getEvaluationTableData(tableBean: TaskOnlineInspectionTableBean): TaskEvaluationTableData {
        // A table with no groups returns a result with default values and no data clone.
        if (tableBean.groups == null || tableBean.groups.size == 0) {
            val tableData = TaskEvaluationTableData()
            tableData.itemType = 1
            tableData.tableName = tableBean.name
            tableData.tableId = tableBean.id
            val result = TaskEvaluationTableData().TaskTableResult()
            tableData.result = result
            return tableData
        }
        val tableData = TaskEvaluationTableData()
        var inspectTotalCount = 0
        var totalCount = 0
        var tableTotalCount = 0
        var tableScore = 0
        var tableUnsuitableTotalCount = 0
        var tableUnsuitableTotalScore = 0
        var tablePassTotalCount = 0
        var tablePassTotalScore = 0
        var tableFailTotalCount = 0
        var tableFailTotalScore = 0
        var tableRemitTotalCount = 0
        var tableRemitTotalScore = 0
        var tableRedItemScore = 0

        if (tableBean.groups.size > 0) {
            for (g in tableBean.groups) {
                // Here groups are skipped by the name "其他", whereas calculateScore2 skips items by
                // id.
                if (g.name == "其他") continue
                for (item in g.items) {
                    inspectTotalCount += item.details?.size ?: 0
                    for (inspectBean in item.details) {
                        // Only details that are both grade 3 and score_type 3 are left out of the
                        // total count. This is narrower than the grade-only rule in
                        // calculateScore2.
                        if (!(inspectBean.grade == 3 &&
                                        inspectBean.score_type == 3)) {
                            totalCount += inspectBean.count
                        }
                        tableScore += inspectBean.score

                        if (inspectBean.completedStatus) {
                            tableTotalCount++
                        }

                        when (inspectBean.grade) {
                            3 -> {
                                tableUnsuitableTotalCount++
                                tableUnsuitableTotalScore += inspectBean.score
                            }
                            1 -> {
                                tablePassTotalCount++
                                tablePassTotalScore += if (inspectBean.red_item_rule != null &&
                                        inspectBean.red_item_rule.isEffect) {
                                    if (inspectBean.red_item_rule.result_score_category == 1)
                                        0
                                    else inspectBean.minItemScore
                                } else {
                                    inspectBean.score
                                }
                            }
                            2 -> {
                                tableFailTotalCount++
                                tableFailTotalScore += if (inspectBean.red_item_rule != null && inspectBean.red_item_rule.isEffect) {
                                    if (inspectBean.red_item_rule.result_score_category == 1)
                                        0
                                    else inspectBean.minItemScore
                                } else {
                                    inspectBean.score
                                }
                            }

                            4 -> {
                                tableRemitTotalCount++
                                tableRemitTotalScore += inspectBean.score
                            }
                        }
                    }
                }
            }
        }

        // data receives the result of clone(), not tableBean itself.
        tableData.data = tableBean.clone() as TaskOnlineInspectionTableBean
        tableData.tableName = tableBean.name
        tableData.tableId = tableBean.id
        tableData.itemType = 1

        if (tableBean.grade_range.isNotEmpty()) {
            tableData.grade_range.clear()
            // The reference is replaced, so the clear() above only empties the previous list.
            tableData.grade_range = tableBean.grade_range
        }

        for (gi in tableBean.groups.indices) {
            for (k in tableBean.groups[gi].items.indices) {
                for (l in tableBean.groups[gi].items[k].details.indices) {
                    val detail = tableBean.groups[gi].items[k].details[l]
                    if (detail != null) {
                        if (detail.red_item_rule != null) {
                            if (detail.red_item_rule.isEffect &&
                                    detail.red_item_rule.result_score_category != 1) {
                                // Category 1 (zero) adds nothing, category 2 adds minItemScore,
                                // and any other category adds the raw score.
                                tableRedItemScore += if (detail.red_item_rule.result_score_category == 2) {
                                    detail.minItemScore
                                } else {
                                    detail.score
                                }
                            }
                        }
                    }
                }
            }
        }



        val result = TaskEvaluationTableData().TaskTableResult()
        result.totalItems = inspectTotalCount
        result.completeItems = tableTotalCount
        result.totalScore = totalCount
        result.score = tableScore
        // The *_count fields and remitCount hold score sums; the *Number fields hold detail
        // counts.
        result.fail_count = tableFailTotalScore
        result.pass_count = tablePassTotalScore
        result.unsuitable = tableUnsuitableTotalScore
        result.passNumber = tablePassTotalCount
        result.failNumber = tableFailTotalCount
        result.unsuitableNumber = tableUnsuitableTotalCount
        result.remitCount = tableRemitTotalScore
        result.remitNumber = tableRemitTotalCount
        result.tableRedScore = tableRedItemScore
        tableData.result = result
        return tableData
    }


    /**
     * 保存缓存并刷新表头列表
     */
    fun saveCache(bean: TaskOnlineInspectionTableBean) {
        // 在保存前先对record处理，生成record id 给bean
        if (isEvaluation) {
            // When the repository reports a different record id, it becomes currentRecordId and is
            // used in later saves and list links.
            TaskRecordRepository.saveRecord(bean.asEntity(currentRecordId, 2)) {
                if (currentRecordId != it) {
                    currentRecordId = it
                }
            }
            // Evaluation data is keyed by record id and other data by task id, both scoped by
            // company and user.
            originDataCacheKey = DataCenter.getInstance().companyID + "_" + DataCenter.getInstance().uid + "_" + currentRecordId + "_self_inspection_origin_bean"
            SpUtils.saveObject(originDataCacheKey, bean)
        } else {
            offlineDataCacheKey = DataCenter.getInstance().companyID + "_" + DataCenter.getInstance().uid + "_" + taskId + "_self_inspection_origin_bean"
            SpUtils.saveObject(offlineDataCacheKey, bean)
        }
        XLog.d("selectTableBeanList=====" + selectTableBeanList.size)
        if (isEvaluation) {
            tableHeadBeanList.clear()
            if (selectTableBeanList.isNotEmpty()) {
                for (tableBean in selectTableBeanList) {
                    tableBean.isTableSelect = false
                    if (tableBean.id == bean.id) {
                        // A table is only marked selected when more than one table is shown.
                        tableBean.isTableSelect = selectTableBeanList.size != 1
                    }
                }
                tableHeadBeanList.addAll(selectTableBeanList)
            } else {
                bean.isTableSelect = false
                tableHeadBeanList.add(bean)
            }
            taskItemInspectionTableHeadAdapter?.setList(tableHeadBeanList)
            val dataList = taskItemInspectionTableHeadAdapter?.data
            var pos = 0
            // Only the row whose id matches the saved bean is redrawn after setList.
            dataList?.forEach {
                if (it.id == bean.id) {
                    taskItemInspectionTableHeadAdapter?.notifyItemChanged(pos)
                }
                pos++
            }

        } else {
            // Outside evaluation the header always shows just this one table, unselected.
            tableHeadBeanList.clear()
            bean.isTableSelect = false
            tableHeadBeanList.add(bean)
            taskItemInspectionTableHeadAdapter?.setList(tableHeadBeanList)
        }
        // The flat detail list is rebuilt after every save. firstItemDetailId keeps its previous
        // value when the bean has no details.
        getAllItemsDetailList(bean)
    }

    private var allItemsDetailList:ArrayList<TaskOnlineInspectionTableBean.ItemDetail> = arrayListOf()
    private var firstItemDetailId:Long = 0

    private fun getAllItemsDetailList(bean:TaskOnlineInspectionTableBean) {
        allItemsDetailList.clear()
        if (bean.groups.size > 0) {
            bean.groups.forEach {
                if (it.items.size > 0) {
                    it.items.forEach { item ->
                        if (item.details.size > 0) {
                            item.details.forEach { itemDetail ->
                                allItemsDetailList.add(itemDetail)
                            }
                        }
                    }
                }
            }
        }
        if (allItemsDetailList.size > 0) {
            firstItemDetailId = allItemsDetailList[0].id
        }
    }



}
