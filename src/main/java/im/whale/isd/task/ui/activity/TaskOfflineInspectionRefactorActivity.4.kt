package im.whale.isd.task.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.event.UIEventListener
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.widget.dialog.CommonContentListDialog
import im.whale.isd.databinding.ActivityTaskOfflineInspectionReconsitutionBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.TaskItemInspectionTableHeadAdapter
import im.whale.isd.task.adapter.TaskOfflineTableGroupAdapter
import im.whale.isd.task.bean.TaskEvaluationTableBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.widget.TaskTableOtherItemDialog

/**
 * This screen grades inspection tables on site. Each grade change is written both to bean and to
 * the group adapter's data, and the two copies are kept in step.
 */
@Suppress("PrivatePropertyName")
@WhalePage(pageName = "task_onsite_inspection")
class TaskOfflineInspectionRefactorActivity :
    BActivity<ActivityTaskOfflineInspectionReconsitutionBinding>(), View.OnClickListener,
    UIEventListener {

    var bean: TaskOnlineInspectionTableBean? = null
    private var itemId: Long = 0L
    private var groupId: Long = 0L

    var isNavigateRequest: Boolean = false
    /**
     * This is set from the tableIds entry of the chosen table.
     */
    private var currentRecordId = 0



    private var isShowNotApply = false

    private var isShowRemit = false

    private var isEvaluation = false

    lateinit var tableIds: ArrayList<TaskEvaluationTableBean>

    private var otherContentItemDialog: TaskTableOtherItemDialog? = null

    var dialog: CommonContentListDialog? = null

    private var taskItemInspectionTableHeadAdapter: TaskItemInspectionTableHeadAdapter? = null

    lateinit var selectTableBeanList: ArrayList<TaskOnlineInspectionTableBean>

    private lateinit var allItemsDetailList: ArrayList<TaskOnlineInspectionTableBean.ItemDetail>

    private var currentGroupPosition = 0
    private var currentItemPosition = 0
    private var currentItemDetailPosition: Int = 0

    private var assessmentGroupPosition = 0
    private var assessmentItemPosition = 0

    private var currentItemDetailSelectIndex = 0

    /**
     * These stay 0 until a table is chosen. focusTableId follows selectedTableId on every switch.
     */
    var selectedTableId: Long = 0L
    var focusTableId: Long = 0L



    /**
     * This wires the vertical group list and the horizontal table-name strip. The group list is
     * bound to adapter, and each grading callback updates bean, the adapter copy, completion and
     * the score.
     */
    private fun addAdapter() {
        var linearLayoutManager =
            LinearLayoutManager(this)
        // 设置 RecyclerView 属性
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.adapter = adapter
        adapter.setOnTableGroupItemClickListener(object : TaskOfflineTableGroupAdapter.OnTableGroupItemClickListener {
            override fun onLinearQualified(
                view: View,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
                position: Int,
                itemPosition: Int,
                groupPosition: Int,
                itemId: Long,
                groupId: Long
            ) {

            }

            override fun onLinearUnqualified(
                view: View,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
                position: Int,
                itemPosition: Int,
                groupPosition: Int,
                itemId: Long,
                groupId: Long
            ) {

            }

            override fun onLinearNotApply(
                view: View,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
                position: Int,
                itemPosition: Int,
                groupPosition: Int,
                itemId: Long,
                groupId: Long
            ) {

            }

            override fun onLinearRemit(
                view: View,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
                position: Int,
                itemPosition: Int,
                groupPosition: Int,
                itemId: Long,
                groupId: Long
            ) {

            }

            override fun onAssessmentItem(
                view: LinearLayout,
                itemPosition: Int,
                groupPosition: Int,
                itemId: Long,
                groupId: Long
            ) {
                // The focus ids and the assessment positions are stored before the popup opens, so
                // its result can be applied to the right group and item.
                setFocusId(itemId, groupId)
                this@TaskOfflineInspectionRefactorActivity.groupId = groupId
                this@TaskOfflineInspectionRefactorActivity.itemId = itemId
                assessmentGroupPosition = groupPosition
                assessmentItemPosition = itemPosition
                showPopWindow(view)
            }

            override fun onSubAssessmentItem(
                item: TaskOnlineInspectionTableBean.ItemDetail,
                position: Int,
                itemPosition: Int,
                groupPosition: Int,
                id: Long,
                itemId: Long,
                groupId: Long
            ) {
                this@TaskOfflineInspectionRefactorActivity.groupId = groupId
                this@TaskOfflineInspectionRefactorActivity.itemId = itemId
                setFocusId(itemId, groupId)
                // Record where the tapped detail sits in the flat list of all details. The last
                // match wins. With no match the previous index stays, and if allItemsDetailList
                // was never set this throws UninitializedPropertyAccessException.
                allItemsDetailList.let {
                    for ((index, detail) in it.withIndex()) {
                        if (item.id == detail.id) {
                           currentItemDetailSelectIndex = index
                        }
                    }
                }
                // These positions let the dialog callback find the detail again in adapter.data.
                currentGroupPosition = groupPosition
                currentItemPosition = itemPosition
                currentItemDetailPosition = position
                // Only the item with TASK_ONLINE_INSPECTION_OTHER_ITEM_ID takes this path. Every
                // other detail uses showTaskTableItemDialog.
                if (item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                    // 其他项使用单独的弹窗
                    otherContentItemDialog = TaskTableOtherItemDialog(
                        "task_activity_off_line"
                    )
                    otherContentItemDialog?.let {
                        // The dialog gets a fresh ArrayList of files, separate from
                        // item.check_file_list. Files added or removed in the dialog therefore
                        // leave the adapter's list as it was until the callback writes back.
                        val itemDetail = item.clone() as TaskOnlineInspectionTableBean.ItemDetail
                        itemDetail.check_file_list = ArrayList()
                        itemDetail.check_file_list?.addAll(item.check_file_list ?: ArrayList())
                        it.setData(
                            itemDetail, Character.digit(item.name.last(), 10) - 1, true,position,itemPosition,groupPosition
                        )
                    }
                    // The dialog gets the same not-apply and remit options as the activity.
                    otherContentItemDialog?.setShowNotApply(isShowNotApply)
                    otherContentItemDialog?.setShowRemit(isShowRemit)
                    otherContentItemDialog?.setCallback(
                        OtherItemDialogCallBack(this@TaskOfflineInspectionRefactorActivity)
                    )
                    otherContentItemDialog?.show(supportFragmentManager, "task_table_other_item_dialog")
                } else {

                    showTaskTableItemDialog(item, groupPosition, itemPosition, position)
                }
            }


            override fun onImagePreview(
                item: TaskOnlineInspectionTableBean.Item,
                standardFilesList: ArrayList<String>,
                position: Int,
                groupPosition: Int,

            ) {
                var images = arrayListOf<String>()
                // The browser opens at index 0 only when the item has standard files. A null or
                // empty list opens nothing.
                if (item.standard_files != null && item.standard_files.size > 0) {
                    images.addAll(item.standard_files)
                    ImgBrowserActivity.startActivity(this@TaskOfflineInspectionRefactorActivity, ImgBrowserActivity.imgUrlsToCaptureBeans(
                        images), 0, false)
                }
            }

            override fun onDeleteOtherItem(
                view: View,
                position: Int,
                itemPosition: Int,
                groupPosition: Int,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail
            ) {
                deleteOtherItemDetail(itemPosition, groupPosition, itemDetail)
            }

            override fun onQualified(
                view: ConstraintLayout,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
                position: Int,
                itemPosition: Int,
                groupPosition: Int,
                itemId: Long,
                groupId: Long
            ) {
                setFocusId(itemId, groupId)
                if (itemDetail.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                    // Non-other details go through the qualified popup with grade 1. The
                    // unqualified path passes grade 2 and false.
                    showQualifiedItemGrade(view, itemDetail, 1, true, groupPosition, itemPosition, position)
                } else {
                    // Other items are graded in place on the adapter data with no grade popup. Any
                    // out-of-range position makes the chain stop at null and skips the write.
                    adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.details?.getOrNull(
                        position
                    )?.grade = 1
                    // When the positions are out of range this is null, so no item with a non-null
                    // id matches and nothing in bean is recounted.
                    var itemEntityId = adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.id

                    bean?.let {
                        it.groups.forEach {
                                group ->
                            group.items.forEach {
                                    item ->
                                if (item.id == itemEntityId) {
                                    // Recount completion from bean, not from the adapter.
                                    // isCompleted is first cleared and only set back when every
                                    // detail reports completedStatus. For example, 3 details with
                                    // 2 completed leave it false. An item with no details counts
                                    // as completed, since 0 == 0.
                                    val size = item.details.size
                                    var completedSize = 0
                                    item.isCompleted = false
                                    item.details.forEach {
                                            detail ->
                                        if (detail.completedStatus) {
                                            completedSize++
                                        }
                                    }
                                    if (size == completedSize) {
                                        item.isCompleted = true
                                    }
                                    // Mirror the recount onto the adapter's copy of the item so
                                    // the row shows the same state as bean.
                                    adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.isCompleted =
                                        item.isCompleted

                                }
                            }
                        }
                        // Recalculate only after isCompleted has been refreshed, and only when
                        // bean is loaded.
                        calculateScore()
                    }
                    // adapter.data is indexed by group, so the whole group row is rebound.
                    adapter.notifyItemChanged(groupPosition)
                }
            }

            override fun onUnqualified(
                view: ConstraintLayout,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
                position: Int,
                itemPosition: Int,
                groupPosition: Int,
                itemId: Long,
                groupId: Long
            ) {
                setFocusId(itemId, groupId)
                XLog.d("onclick===============Unqualified")
                if (itemDetail.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                    showUnQualifiedItemGrade(view, itemDetail, 2, false, groupPosition, itemPosition, position)
                } else {
                    adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.details?.getOrNull(
                        position
                    )?.grade = 2

                    var itemEntityId = adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.id
                    bean?.let {
                        it.groups.forEach {
                                group ->
                            group.items.forEach {
                                    item ->
                                if (item.id == itemEntityId) {
                                    val size = item.details.size
                                    var completedSize = 0
                                    item.isCompleted = false
                                    item.details.forEach {
                                            detail ->
                                        if (detail.completedStatus) {
                                            completedSize++
                                        }
                                    }
                                    if (size == completedSize) {
                                        item.isCompleted = true
                                    }
                                    adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.isCompleted =
                                        item.isCompleted

                                }
                            }
                        }
                        calculateScore()
                    }
                    adapter.notifyItemChanged(groupPosition)
                }
            }

            override fun onNotApply(
                view: ImageView,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
                position: Int,
                itemPosition: Int,
                groupPosition: Int,
                itemId: Long,
                groupId: Long
            ) {
                setFocusId(itemId, groupId)
                if (itemDetail.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                    bean?.let {
                        // Every detail in bean whose id matches is updated, across all groups and
                        // items, not just the one at the clicked position. Not-apply zeroes the
                        // score.
                        it.groups.forEach { group ->
                            group.items.forEach { item ->
                                item.details.forEach { detail ->
                                    if (detail.id == itemDetail.id) {
                                        detail.grade = 3
                                        detail.score = 0
                                        detail.check_file_list = itemDetail.check_file_list
                                    }
                                }
                            }
                        }
                    }
                    val adapterDetail = adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.details?.getOrNull(position)
                    // The id check guards against stale positions. If the adapter has shifted, the
                    // detail at these indices may be a different one, and it must not be
                    // overwritten.
                    if (adapterDetail != null && adapterDetail.id == itemDetail.id ) {
                        adapterDetail.grade = 3
                        adapterDetail.score = 0
                        adapterDetail.check_file_list = itemDetail.check_file_list
                    }
                    val itemEntityId = adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.id
                    bean?.let { it ->
                        it.groups.forEach { group ->
                            group.items.forEach { item ->
                                if (item.id == itemEntityId) {
                                    val size = item.details.size
                                    var completedSize = 0
                                    item.isCompleted = false
                                    item.details.forEach { detail ->
                                        if (detail.completedStatus) {
                                            completedSize++
                                        }
                                    }
                                    if (size == completedSize) {
                                        item.isCompleted = true
                                    }
                                    adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.isCompleted =
                                        item.isCompleted
                                }
                            }
                        }
                        calculateScore()
                    }
                    adapter.notifyItemChanged(groupPosition)
                } else {
                    // For the other item, only the adapter's detail gets grade 3 and the score is
                    // recalculated. Neither bean nor isCompleted is touched in this branch.
                    adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.details?.getOrNull(
                        position
                    )?.grade = 3
                    calculateScore()

                    adapter.notifyItemChanged(groupPosition)
                }

            }

            override fun onRemit(
                view: ImageView,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail,
                position: Int,
                itemPosition: Int,
                groupPosition: Int,
                itemId: Long,
                groupId: Long
            ) {
                setFocusId(itemId, groupId)
                if (itemDetail.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                    bean?.let {
                        // Remit gives the detail its full maxItemScore, where not-apply gives 0.
                        // Grades written here are 1 qualified, 2 unqualified, 3 not-apply, 4
                        // remit.
                        it.groups.forEach { group ->
                            group.items.forEach { item ->
                                item.details.forEach { detail ->
                                    if (detail.id == itemDetail.id) {
                                        detail.grade = 4
                                        detail.check_file_list = itemDetail.check_file_list
                                        detail.score = itemDetail.maxItemScore
                                    }
                                }
                            }
                        }
                    }
                    val adapterDetail = adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.details?.getOrNull(position)
                    if (adapterDetail != null && adapterDetail.id == itemDetail.id ) {
                        adapterDetail.grade = 4
                        adapterDetail.score = itemDetail.maxItemScore
                        adapterDetail.check_file_list = itemDetail.check_file_list
                    }
                    val itemEntityId = adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.id
                    bean?.let { it ->
                        it.groups.forEach { group ->
                            group.items.forEach { item ->
                                if (item.id == itemEntityId) {
                                    val size = item.details.size
                                    var completedSize = 0
                                    item.isCompleted = false
                                    item.details.forEach { detail ->
                                        if (detail.completedStatus) {
                                            completedSize++
                                        }
                                    }
                                    if (size == completedSize) {
                                        item.isCompleted = true
                                    }
                                    adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.isCompleted =
                                        item.isCompleted
                                }
                            }
                        }
                        calculateScore()
                    }
                    adapter.notifyItemChanged(groupPosition)
                } else {
                    adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.details?.getOrNull(
                        position
                    )?.grade = 4
                    var itemEntityId = adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.id
                    bean?.let {
                        it.groups.forEach { group ->
                            group.items.forEach { item ->
                                if (item.id == itemEntityId) {
                                    val size = item.details.size
                                    var completedSize = 0
                                    item.isCompleted = false
                                    item.details.forEach { detail ->
                                        if (detail.completedStatus) {
                                            completedSize++
                                        }
                                    }
                                    if (size == completedSize) {
                                        item.isCompleted = true
                                    }
                                    adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.isCompleted =
                                        item.isCompleted
                                }
                            }
                        }
                        calculateScore()
                    }
                    adapter.notifyItemChanged(groupPosition)
                }
            }
        })

        taskItemInspectionTableHeadAdapter = TaskItemInspectionTableHeadAdapter()
        // The head adapter is set to table type 2. The strip below lays it out horizontally.
        taskItemInspectionTableHeadAdapter?.let { it.setTableType(2) }
        var linearTableTitleLayoutManager = LinearLayoutManager(this)
        linearTableTitleLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.rvTableTitle.layoutManager = linearTableTitleLayoutManager
        binding.rvTableTitle.adapter = taskItemInspectionTableHeadAdapter
        taskItemInspectionTableHeadAdapter?.let {
            it.setCallback(object : TaskItemInspectionTableHeadAdapter.CallBack {
                override fun onTableSelectClick(
                    table: TaskOnlineInspectionTableBean,
                    position: Int
                ) {
                    // Switching tables only happens in evaluation mode with more than one table
                    // chosen. Otherwise the tap does nothing.
                    if (isEvaluation && selectTableBeanList.size > 1 && selectTableBeanList.isNotEmpty()) {
                        // This stays 0 if the tapped table is not in the head adapter's data, so
                        // the strip scrolls back to the first table.
                        var index = 0
                        taskItemInspectionTableHeadAdapter?.let { tableAdapter ->
                            var beanss = tableAdapter.data
                            if (beanss != null) {
                                for ((i, bean) in beanss.withIndex()) {
                                    // Clear every flag before setting the match, so only one table
                                    // is marked selected.
                                    bean.isTableSelect = false
                                    if (bean.id == table.id) {
                                        bean.isTableSelect = true
                                        index= i
                                    }
                                }
                            }
                        }
                        // The whole strip is rebound because the selected flag may have moved
                        // between any two entries.
                        taskItemInspectionTableHeadAdapter?.notifyDataSetChanged()
                        binding.rvTableTitle.smoothScrollToPosition(index)
                        binding.etTableName.setText(table.name)
                        // The flag is already true when the refresh calls below run.
                        isNavigateRequest = true
                        // currentRecordId comes from the tableIds entry for this table. If no
                        // entry matches, the record id, selectedTableId and the drawer focus all
                        // keep their old values.
                        for (i in 0 until tableIds.size) {
                            val bean = tableIds[i]
                            if (bean.tableId == table.id) {
                                currentRecordId = bean.recordId
                                selectedTableId = table.id
                                focusTableId = selectedTableId
                                drawerTitleAdapter.setFocusTable(table)
                                drawerTitleAdapter.setFocusTableId(selectedTableId)
                                drawerTitleAdapter.notifyDataSetChanged()
                            }
                        }
                        // Filters are reset before the data for the new table is reloaded.
                        resetFiltrateState()
                        refreshInfo()
                        updateSelectedListByBean()
                        refreshDrawerData()
                    }
                }
            })
        }
    }


}
