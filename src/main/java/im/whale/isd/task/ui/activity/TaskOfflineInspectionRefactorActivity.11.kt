package im.whale.isd.task.ui.activity

import android.view.View
import com.tencent.event.UIEventListener
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.widget.dialog.CommonContentListDialog
import im.whale.isd.common.widget.dialog.CommonSelectListDialog
import im.whale.isd.databinding.ActivityTaskOfflineInspectionReconsitutionBinding
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.widget.TaskRapidProcessDialog
import im.whale.isd.task.widget.TaskTableItemFiltrateDialog
import im.whale.isd.task.widget.TaskTableOtherItemDialog

@WhalePage(pageName = "task_onsite_inspection")
class TaskOfflineInspectionRefactorActivity :
    BActivity<ActivityTaskOfflineInspectionReconsitutionBinding>(), View.OnClickListener,
    UIEventListener {
    private var groupId: Long = 0
    private var itemId: Long = 0

    private var isEvaluation = false
    private var currentItemPosition = -1
    private var currentGroupPosition = -1
    private var currentItemDetailPosition = -1
    private var assessmentItemPosition = -1
    private var assessmentGroupPosition = -1
    private var filtrateIndex = 0 //已整改
    private var inspectionIndex = 0 //审核结果


    var dialog: CommonContentListDialog? = null
    private var commonFiltrateDialog: CommonSelectListDialog? = null//对话框
    private var taskTableItemFiltrateDialog: TaskTableItemFiltrateDialog? = null
    private var taskTableOtherItemDialog: TaskTableOtherItemDialog? = null //子项其他处理,
    private var commonListDialog: CommonSelectListDialog? = null

    private var isShowNotApply: Boolean = false
    private var isShowRemit: Boolean = false
    /**
     * Opens the quick-processing dialog for the given unfinished details. The dialog's total is
     * only set when the list is non-empty.
     */
    private fun showRapidProcessDialog(unFinishItemDetailList: ArrayList<TaskOnlineInspectionTableBean.ItemDetail>) {
        val sTaskRapidProcessDialog = TaskRapidProcessDialog()
        // Starts at 1, so submitting without picking an option applies type 1, which sets every
        // detail to maxItemScore.
        var type = 1
        if (unFinishItemDetailList.isNotEmpty()) {
            sTaskRapidProcessDialog.taskDealTotal(unFinishItemDetailList.size)
        }
        sTaskRapidProcessDialog.setShowNotApply(isShowNotApply)
        sTaskRapidProcessDialog.setShowRemit(isShowRemit)
        sTaskRapidProcessDialog.setCallback(object :
            TaskRapidProcessDialog.CallBack {
            override fun setRapidProcessType(select: Int) {
                type = select
            }

            override fun setRapidProcessSubmit() {
                rapidProcessDetail(type, unFinishItemDetailList)
            }
        })
        sTaskRapidProcessDialog.show(supportFragmentManager, "taskRapidProcessDialog")
    }

    /**
     * Applies one grade to every unfinished detail, writes the results into bean, then rebuilds
     * the adapter with only the details that are still incomplete.
     */
    private fun rapidProcessDetail(
        type: Int,
        unFinishItemDetailList: ArrayList<TaskOnlineInspectionTableBean.ItemDetail>
    ) {
        if (unFinishItemDetailList.isNotEmpty()) {
            for (itemDetail in unFinishItemDetailList) {
                when (type) {
                    1 -> {
                        //合格
                        itemDetail.score = itemDetail.maxItemScore
                    }
                    2 -> {
                        //不合格
                        itemDetail.score = itemDetail.minItemScore
                    }
                    3 -> {
                        //不适用
                        itemDetail.score = 0
                    }
                    4 -> {
                        itemDetail.score = itemDetail.maxItemScore
                    }
                }
                // Grade is set to type even when no branch matches. For example, type -1 keeps the
                // old score but stores grade -1.
                itemDetail.grade = type
            }
        }
        if (unFinishItemDetailList.isNotEmpty()) {
            for (itemDetail in unFinishItemDetailList) {
                bean?.let { bean ->
                    for (group in bean.groups) {
                        for (item in group.items) {
                            for (itemDetail1 in item.details) {
                                // Matching is by id across all groups, so any detail sharing this
                                // id in another group gets the same score and grade.
                                if (itemDetail1.id == itemDetail.id) {
                                    itemDetail1.score = itemDetail.score
                                    itemDetail1.grade = itemDetail.grade
                                }
                            }
                        }
                    }
                    saveCache(bean)
                    calculateScore()
                }
            }
            ToastUtil.toastMsg(getString(R.string.task_offline_item_deal_success))
        }
        // The rebuild keeps only details whose completedStatus is false. An item with none left is
        // dropped, and so is a group with no items left.
        bean?.let { bean ->
            var total = 0
            val groups = ArrayList<TaskOnlineInspectionTableBean.Group>()
            if (bean.groups.isNotEmpty()) {
                for (group in bean.groups) {
                    val newGroup = group.deepCopy(group)
                    if (group.items.isNotEmpty()) {
                        val list = ArrayList<TaskOnlineInspectionTableBean.Item>()
                        for (item in group.items) {
                            val newItem = item.deepCopy(item)
                            val details = item.details
                            // The filtered list is assigned to newItem, so item.details in bean
                            // keeps all its details.
                            newItem.details =
                                ArrayList(details.filterNot { detail -> detail.completedStatus })
                            if (newItem.details.isNotEmpty()) {
                                newItem.isCompleted = false
                                list.add(newItem)
                            }
                        }
                        newGroup.items = list
                    }
                    if (newGroup.items.isNotEmpty()) {
                        groups.add(newGroup)
                    }
                }
                // Runs only when bean has groups. Otherwise the adapter keeps its old list, total
                // stays 0 and the else branch runs.
                adapter.setList(groups)
            }
            saveCache(bean)
            calculateScore()

            for (group in groups) {
                total += group.items.size
            }

            // total counts the items that still hold incomplete details. For example, two groups
            // with 3 and 1 such items give 4.
            if (total > 0) {
                // The reminder is shown only for type -1. The dialog path passes the option it
                // reports, which starts at 1.
                if (type == -1) {
                    ToastUtil.toastMsg(getString(R.string.check_detail_image_comments_reminder))
                }
                // Switches the list to filter index 2 with inspectionIndex -1, so only the
                // leftover work is shown.
                filtrateIndex = 2
                inspectionIndex = -1
                filterItemDetail(filtrateIndex, inspectionIndex)
                binding.ivFilter.setImageResource(R.mipmap.ic_switch_shop_filtered)
            } else {
                // Nothing is left incomplete, so the filter is cleared and inspection moves on.
                resetFiltrateState()
                filterItemDetail(filtrateIndex, inspectionIndex)
                enterIntoTaskInspection()
                binding.ivFilter.setImageResource(R.mipmap.ic_switch_shop_no_filter)
            }
        }
    }

    /**
     *更新Item 评定状态
     * @param updateState
     */
    fun updateItemGradeState(updateState: Int) {
        // Updates only the details of the item matching groupId/itemId that are visible in the
        // adapter's filtered data. If the adapter lacks that group or item, nothing is updated.
        bean?.let { bean ->
            for (group in bean.groups) {
                //通过评分组 id 找到 item
                if (group.id != groupId) {
                    continue
                }
                for (item in group.items) {
                    //通过 Item id  找到 item
                    if (item.id != itemId) {
                        continue
                    }
                    //找到item 对应的子项
                    //拿到 过滤后的 item child
                    val itemChildList = adapter.data.find { group ->
                        group.id == groupId
                    }?.items?.find { item ->
                        item.id == itemId
                    }?.details?.map { it.id }
                    //根据item 的子项id 找到 对应 的原始数据
                    val details = item.details
                    val findParent =
                        ArrayList(details.filter { itemChildList?.contains(it.id) == true })
                    //修改评定状态
                    for (itemDetail in findParent) {
                        itemDetail.grade = updateState
                        // Types outside 1..4 change the grade but keep the existing score.
                        when (updateState) {
                            1 -> {
                                //合格
                                itemDetail.score = itemDetail.maxItemScore
                            }
                            2 -> {
                                //不合格
                                itemDetail.score = itemDetail.minItemScore
                            }
                            3 -> {
                                //不适用
                                itemDetail.score = 0
                            }
                            4 -> {
                                itemDetail.score = itemDetail.maxItemScore
                            }
                        }
                    }
                    //深拷贝更新子项数据
                    val newItem = item.deepCopy(item)
                    //子项未完成项
                    newItem.isCompleted = false
                    // Completion is counted over the copied item's full detail list, before it is
                    // replaced by the filtered ones. An item with zero details counts as
                    // completed, since 0 == 0.
                    val childSize = newItem.details.size
                    var completedSize = 0
                    for (details in newItem.details) {
                        if (details.completedStatus) {
                            completedSize += 1
                        }
                    }
                    if (childSize == completedSize) {
                        newItem.isCompleted = true
                    }
                    newItem.details.clear()
                    // The adapter item then shows only the updated (visible) details, not the full
                    // list.
                    newItem.details.addAll(findParent)
                    //更新对应的item 子项
                    adapter.setData(assessmentGroupPosition, assessmentItemPosition, newItem)
                }
            }
            //计算分数
            calculateScore()
        }
    }

    private fun showTableOtherItemDialog(count: Int) {
        // -1 marks that no group, item or detail is selected while the "other" dialog is open.
        currentGroupPosition = -1
        currentItemPosition = -1
        currentItemDetailPosition = -1
        taskTableOtherItemDialog = TaskTableOtherItemDialog("task_activity_off_line")
        taskTableOtherItemDialog?.setOtherCount(count)
        taskTableOtherItemDialog?.setShowNotApply(isShowNotApply)
        taskTableOtherItemDialog?.setShowRemit(isShowRemit)
        taskTableOtherItemDialog?.setCallback(object : TaskTableOtherItemDialog.CallBack {
            override fun onAddImage() {
                showImageVideoSelectDialog()
            }

            override fun onDismiss() {

            }

        })
        taskTableOtherItemDialog?.show(supportFragmentManager, "task_table_other_item_dialog")
    }

    private fun showCommonFiltrateDialog() {
        // Created once, so the callback is reused. The options and selected index are refreshed on
        // every show.
        if (commonFiltrateDialog == null) {
            commonFiltrateDialog = CommonSelectListDialog()
            commonFiltrateDialog?.setTitle(getString(R.string.task_offline_item_state))
            commonFiltrateDialog?.setCallback(object : CommonSelectListDialog.CallBack {
                override fun callback(ret: Int) {
                    filtrateIndex = ret
                    taskTableItemFiltrateDialog?.updateFinishState(filtrateIndex)
                    taskTableItemFiltrateDialog?.setFinishState()
                    commonFiltrateDialog?.dismissAllowingStateLoss()
                }

                override fun onDismiss() {

                }
            })
        }
        // ret is the position in this list: 0 is rectified and 1 is assessment.
        commonFiltrateDialog?.setData(
            arrayListOf(
                getString(R.string.task_status_rectified),
                getString(R.string.task_offline_item_assessment)
            )
        )
        commonFiltrateDialog?.setIndex(filtrateIndex)
        commonFiltrateDialog?.show(supportFragmentManager, "filtrate_dialog")
    }

    private var originDataCacheKey: String? = null
    private var offlineDataCacheKey: String? = null
    private var bean: TaskOnlineInspectionTableBean? = null

    private fun getCacheBean(): TaskOnlineInspectionTableBean? {
        // Evaluation mode reads the original data. Otherwise the offline working copy is read.
        if (isEvaluation) {
            return SpUtils.getObject(originDataCacheKey, TaskOnlineInspectionTableBean::class.java)
        }
        return SpUtils.getObject(offlineDataCacheKey, TaskOnlineInspectionTableBean::class.java)
    }

    private fun showEvaluationDialog() {
        val data: ArrayList<String> = arrayListOf(
            getString(R.string.task_check_items_qualified_type),
            getString(R.string.task_check_items_un_qualified_type),
            getString(R.string.task_check_items_not_apply_type),
            getString(R.string.task_center_inspection_remit),
        )
        val dataHasNotApply = arrayListOf(
            getString(R.string.task_check_items_qualified_type),
            getString(R.string.task_check_items_un_qualified_type),
            getString(R.string.task_check_items_not_apply_type)
        )
        val dataHasRemit = arrayListOf(
            getString(R.string.task_check_items_qualified_type),
            getString(R.string.task_check_items_un_qualified_type),
            getString(R.string.task_center_inspection_remit)
        )
        val data3: ArrayList<String> = arrayListOf(
            getString(R.string.task_check_items_qualified_type),
            getString(R.string.task_check_items_un_qualified_type)
        )
        if (commonListDialog == null) {
            commonListDialog = CommonSelectListDialog()
            commonListDialog?.setTitle(getString(R.string.audit_result))
            commonListDialog?.setCallback(object : CommonSelectListDialog.CallBack {
                override fun callback(ret: Int) {
                    inspectionIndex = ret
                    commonListDialogBuriedPoint(inspectionIndex)
                    taskTableItemFiltrateDialog?.updateGradeState(inspectionIndex)
                    taskTableItemFiltrateDialog?.setGradeState()
                    commonListDialog?.dismissAllowingStateLoss()
                }

                override fun onDismiss() {

                }
            })
        }

        // The options shrink with the flags, so a position can mean different results. For
        // example, position 2 is remit when only isShowRemit is true, and not-apply when only
        // isShowNotApply is true.
        if(isShowNotApply && isShowRemit){
            commonListDialog?.setData(data)
        }else if(isShowNotApply){
            commonListDialog?.setData(dataHasNotApply)
        }else if(isShowRemit){
            commonListDialog?.setData(dataHasRemit)
        }else{
            commonListDialog?.setData(data3)
        }


        commonListDialog?.setIndex(inspectionIndex)
        commonListDialog?.show(supportFragmentManager, "inspection_dialog")
    }

    /**
     * Maps the raw selected position to an event name, whichever option list was shown. Any value
     * other than 0..3 sends an empty type.
     */
    private fun commonListDialogBuriedPoint(type: Int) {
        var eventId = ""
        when (type) {
            0 -> {
                eventId = "CheckDetailFilterAllClicked"
            }
            1 -> {
                eventId = "CheckDetailFilterPassClicked"
            }
            2 -> {
                eventId = "CheckDetailFilterFailClicked"
            }
            3 -> {
                eventId = "CheckDetailFilterImproperClicked"
            }
            else -> {}
        }
        val map = mutableMapOf<String, String>()
        map.put("type", eventId)
        XLog.d("commonListDialogBuriedPoint==type==$type==value==$eventId")
        AnalyticsHelper.trackEvent("task_filter_item_detail", map);
    }


}
