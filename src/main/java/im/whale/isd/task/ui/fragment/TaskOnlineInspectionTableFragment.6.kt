package im.whale.isd.task.ui.fragment

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.utils.getDp2px
import im.whale.isd.databinding.FragmentTaskOnlineInspectionTableBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.TaskItemInspectionTableHeadAdapter
import im.whale.isd.task.adapter.TaskOnlineInspectionGroupAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.ui.activity.TaskOnlineInspectionRefactorActivity
import im.whale.isd.task.widget.TaskItemScorePopWindow

/**
 * Shows the table tabs and the group list of one inspection table. Edits are written twice: into
 * the full `bean` and into the adapter's display copy. The two are matched by group id, then by
 * item id and position.
 */
class TaskOnlineInspectionTableFragment : BFragment<FragmentTaskOnlineInspectionTableBinding>(),
    View.OnClickListener {

    private lateinit var adapter: TaskOnlineInspectionGroupAdapter
    private var bean: TaskOnlineInspectionTableBean? = null
    internal var active: TaskOnlineInspectionRefactorActivity? = null
    private var tableHeadBeanList = ArrayList<TaskOnlineInspectionTableBean>()
    private var taskItemInspectionTableHeadAdapter: TaskItemInspectionTableHeadAdapter? = null

    /**
     * 添加表头的adapter
     */
    private  fun addHeadAdapter() {
        taskItemInspectionTableHeadAdapter = TaskItemInspectionTableHeadAdapter().apply {
            tableType = 1
        }
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        binding.rvTableTitle.layoutManager = layoutManager
        binding.rvTableTitle.adapter = taskItemInspectionTableHeadAdapter
        taskItemInspectionTableHeadAdapter?.apply {
            setCallback(object : TaskItemInspectionTableHeadAdapter.CallBack {
                override fun onTableSelectClick(
                    table: TaskOnlineInspectionTableBean,
                    position: Int
                ) {
                    //多表状态
                    if(tableHeadBeanList.size > 1){
                        //表选择
                        if (selectTableBeanList.isNotEmpty()) {
                            //选中状态处理
                            var index = 0
                            // Clicks change the selection only when there is more than one table
                            // and `selectTableBeanList` is not empty. Every flag is cleared and
                            // the tab with the same id is set. If no id matches, index stays 0 and
                            // the list scrolls to the first tab.
                            taskItemInspectionTableHeadAdapter?.data?.forEachIndexed { i, t ->
                                t.isTableSelect = false
                                if (t.id == table.id) {
                                    index = i
                                    t.isTableSelect = true
                                }
                            }
                            // A full refresh is used because the previously selected tab changed
                            // too, and its position is not tracked.
                            taskItemInspectionTableHeadAdapter?.notifyDataSetChanged()
                            binding.rvTableTitle.smoothScrollToPosition(index)
                            // The activity hears of the new table only after the tab row shows it.
                            active?.updateCurrentSelectTable(table)
                        }
                    }
                }
            })
        }
    }

    /**
     * 设置当前选中的表
     * @param tableId Long
     */
    fun setCurrentTableSelect(tableId: Long) {
        // Every flag is cleared, but one is set only while `bean` is loaded. With a null bean, no
        // tab ends up selected.
        taskItemInspectionTableHeadAdapter?.data?.forEachIndexed { index, tableData ->
            tableData.isTableSelect = false
            if (bean != null) {
                //选中状态处理
                if (tableId == tableData.id) {

                    tableData.isTableSelect = true
                    binding.rvTableTitle.smoothScrollToPosition(index)
                    taskItemInspectionTableHeadAdapter?.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * 设置分组标准id
     * @param item TaskOnlineInspectionTableBean.Item
     * @param groupPosition Int
     */
    private fun setGroupAndItemId(item: TaskOnlineInspectionTableBean.Item, groupPosition: Int) {
        // Without the hosting activity there is nothing to update, so the method returns before
        // any lookups.
        val mActivity = active ?: return
        val groupBean = adapter.data.getOrNull(groupPosition)
        // If no group in `bean` has the display group's id, an empty Group at position 0 is used.
        var groupDetail = TaskOnlineInspectionTableBean().Group()
        var groupDetailPosition = 0
        bean?.groups?.forEachIndexed { index, group ->
            if (groupBean?.id == group.id) {
                groupDetailPosition = index
                groupDetail = group
            }
        }
        var itemPosition = 0
        // Custom items all share TASK_ONLINE_INSPECTION_OTHER_ITEM_ID, so they are told apart by
        // name. Normal items are matched by id. The last match wins, and the position is 0 when
        // nothing matches.
        groupDetail.items.forEachIndexed { index, itemDetail ->
            if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID.let { item.id == it }) {
                //点击自定义添加标准
                if (item.name == itemDetail.name) {
                    itemPosition = index
                }
            } else if (item.id == itemDetail.id) {
                //普通标准
                itemPosition = index
            }
        }
        // The activity is updated only when the display group exists at `groupPosition`.
        groupBean?.let {
            mActivity.updateGroupItemState(
                groupDetail,
                groupDetailPosition,
                it.id,
                item.id,
                itemPosition,item.name
            )
            if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID.let { item.id == it }) {
                //点击自定义添加标准
                mActivity.setOtherItem(groupDetail, groupDetailPosition, itemPosition, item.name)
            }
        }
    }

    /**
     * 删除其他item标准
     * @param item Item 删除标准
     */
    private fun deleteOtherItem(item: TaskOnlineInspectionTableBean.Item, groupPosition: Int, position: Int) {
        // Only the group whose id equals the custom-item id is edited, and `position` is removed
        // from it. The break leaves the for loop right after the removal. Iterating on after
        // changing `group.items` would throw ConcurrentModificationException.
        bean?.groups?.forEach { group ->
            for (itemDetail in group.items) {
                if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID?.let {
                        group.id == it && itemDetail.id == item.id && item.name == itemDetail.name
                    } == true) {
                    //点击自定义添加标准
                    group.items.removeAt(position)
                    break
                }
            }
        }

        //删除
        val groupBean = adapter.data.getOrNull(groupPosition)
        // The display copy is a separate list, so the item is also removed there, by equality.
        groupBean?.items?.remove(item)
        //重命名
        bean?.groups?.let { groups ->
            groups.forEach { group ->
                if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID?.let { group.id == it } == true) {
                    // Custom items are renamed after their 1-based position in the whole group. In
                    // [normal, custom, custom], the two become 其他2 and 其他3.
                    group.items?.forEachIndexed { index, itemDetail ->
                        if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID?.let { itemDetail.id == it } == true) {
                            //点击自定义添加标准
                            group.items[index].name = "其他${index + 1}"
                            group.items[index].desc = "其他${index + 1}"
                        }
                    }
                }
            }
            //重新计算分数
            calculateScore()
        }
        // The activity must get the renamed group before the selection state is recomputed from
        // it.
        bean?.let {
            active?.apply {
                //更新自定义标准名称
                updateGroup(it)
                //更新自定义标准不合格、合格状态
                var realPosition = 0
                var groupBean = TaskOnlineInspectionTableBean().Group()
                var itemPosition = 0
                // realPosition stays 0 and groupBean stays empty if no group carries the
                // custom-item id.
                if (it.groups.isNotEmpty()) {
                    it.groups.forEachIndexed { index, group ->
                        if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID?.let { group.id == it } == true) {
                            realPosition = index
                            groupBean = group
                        }
                    }
                }
                //查询item最新的position
                if (groupBean.items.isNotEmpty()) {
                    groupBean.items.forEachIndexed { index, itemDetail ->
                        if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID?.let {
                                // The deleted item's name is compared against the renumbered list,
                                // so this finds whichever item now carries that name. It stays 0
                                // when none does.
                                item.id == it && item.name == itemDetail.name
                            } == true) {
                            itemPosition = index
                        }
                    }
                }
                // For custom items the group id and the item id are both the shared custom-item
                // id.
                updateOtherItemSelect(
                    groupBean,
                    realPosition,
                    TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID!!,
                    TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID!!,
                    itemPosition,
                    item.name
                )
            }

        }
        // Only the changed group row is redrawn.
        adapter.notifyItemChanged(groupPosition)
    }

    /**
     * 展示合格
     * @param view ConstraintLayout
     * @param itemDetail Item 标准bean
     * @param grade Int 得分类型
     * @param groupPosition Int 分组所在父列表position
     * @param itemPosition Int 标准所在子列表position
     */
    private fun showQualifiedItemGrade(
        view: ConstraintLayout,
        itemDetail: TaskOnlineInspectionTableBean.Item,
        grade: Int,
        isQualified: Boolean,
        groupPosition: Int,
        itemPosition: Int
    ) {
        //edit_score为2或4时不展示得分对话框
        if (itemDetail.edit_score == 2 || itemDetail.edit_score == 4) {
            //自动赋值
            if (grade == 1) {
                // For edit_score 2 or 4 no dialog opens. Grade 1 takes the item's maximum score
                // automatically.
                itemDetail.score = itemDetail.getMaxItemScore()
            }
            itemDetail.grade = grade
            //赋值adapter标志位
            adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.apply {
                if (this.id == itemDetail.id) {
                    this.grade = 1
                    this.score = itemDetail.score
                    this.check_files == itemDetail.check_files
                }
            }
            val itemId = adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.id
            //更新选中完成状态
            bean?.let { tableBean ->
                tableBean.groups.forEach { groupDetail ->
                    groupDetail.items.forEach {
                        // Completion is recomputed on every `bean` item with this id, in all
                        // groups. It is then copied to the display item, so the row shows the same
                        // state.
                        if (itemId?.let { it1 -> it.id == it1 } == true) {
                            it.isCompleted = it.getCompletedStatus()
                            val completed = adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)
                            if(completed != null){
                                completed.isCompleted = it.isCompleted
                            }
                        }
                    }
                }
            }
            // Totals are recalculated before the row is redrawn, so the new score is included.
            calculateScore()
            //刷新
            adapter.notifyItemChanged(groupPosition)
        } else {
            // Here the score must be chosen in the popup. Only the grade is stored on the display
            // item now. The score is written later by the popup callback.
            showQualifiedItemScorePopWindow(
                view,
                itemDetail,
                grade,
                isQualified,
                itemPosition,
                itemPosition,
                groupPosition
            )
            adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.apply {
                if (this.id == itemDetail.id) {
                    this.grade = grade
                }
            }
            adapter.notifyItemChanged(groupPosition)
        }
    }

    /**
     * 展示item标准合格得分
     * @param view ConstraintLayout
     * @param itemDetail Item
     * @param grade Int
     * @param isQualified Boolean true合格 false不合格
     * @param position Int
     * @param itemPosition Int 标准所在位置
     * @param groupPosition Int 分组所在父列表position
     */
    private fun showQualifiedItemScorePopWindow(
        view: ConstraintLayout,
        itemDetail: TaskOnlineInspectionTableBean.Item,
        grade: Int,
        isQualified: Boolean,
        position: Int,
        itemPosition: Int,
        groupPosition: Int
    ) {
        active?.let { that ->
            TaskItemScorePopWindow(that).apply {
                setCallback(object : TaskItemScorePopWindow.Callback {
                    // The picked score and grade go into both copies, totals are recalculated, and
                    // the popup closes. Dismissing without picking leaves the score unchanged.
                    override fun score(newScore: Int) {
                        //更新分数 重新计算
                        itemDetail.score = newScore
                        itemDetail.grade = grade
                        val fragment = this@TaskOnlineInspectionTableFragment
                        fragment.adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.apply {
                            if (this.id == itemDetail.id) {
                                this.grade = grade
                                this.score = newScore
                            }
                        }
                        fragment.calculateScore()
                        fragment.adapter.notifyItemChanged(groupPosition)
                        this@apply.dismiss()
                    }
                })

                //暂存
                val itemScore = if (grade == itemDetail.grade) {
                    itemDetail.score
                } else {
                    null
                }
                // The popup's range is the item's minimum to maximum score.
                setItemDetailScore(itemDetail.getMaxItemScore(), itemDetail.getMinItemScore(),null,1)
                // showAsDropDown places the popup below the anchor. The -60dp y offset lifts it
                // back over the row.
                showAsDropDown(view, 0, -getDp2px(60))
            }
        }
    }

    /**
     * 展示item标准不合格
     * @param view ConstraintLayout
     * @param itemDetail Item
     * @param grade Int
     * @param isQualified Boolean true合格 false不合格
     * @param groupPosition Int 分组所在父列表position
     * @param itemPosition Int 标准所在子列表position
     */
    private fun showUnQualifiedItemGrade(
        view: ConstraintLayout,
        itemDetail: TaskOnlineInspectionTableBean.Item,
        grade: Int,
        isQualified: Boolean,
        groupPosition: Int,
        itemPosition: Int
    ) {
        //edit_score为2或3时不展示得分对话框
        if (itemDetail.edit_score == 2 || itemDetail.edit_score == 3) {
            //自动赋值
            itemDetail.score = itemDetail.getMinItemScore()
            //赋值adapter标志位
            adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.apply {
                // For edit_score 2 or 3 the score was just forced to the item's minimum. Grade,
                // score and files are copied to the display item.
                if (this.id == itemDetail.id) {
                    this.grade = grade
                    this.score = itemDetail.score
                    this.check_files = itemDetail.check_files
                }
            }
            val itemId = adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.id
            //更新选中完成状态
            bean?.let { tableBean ->
                tableBean.groups.forEach { groupDetail ->
                    groupDetail.items.forEach {
                        if (itemId?.let { it1 -> it.id == it1 } == true) {
                            if (it.id == itemId) {
                                it.isCompleted = it.getCompletedStatus()
                                val completed = adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)
                                if(completed != null){
                                    completed.isCompleted = it.isCompleted
                                }
                            }
                        }
                    }
                }
                // Here totals are recalculated only while `bean` is loaded.
                calculateScore()
            }
            adapter.notifyItemChanged(groupPosition)
        } else {
            // For other edit_score values the score comes from the popup. The grade is recorded
            // right away so the row shows the choice.
            showUnQualifiedItemScorePopWindow(
                view,
                itemDetail,
                grade,
                isQualified,
                itemPosition,
                groupPosition
            )
            //赋值adapter标志位
            adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.apply {
                if (this.id == itemDetail.id) {
                    this.grade = grade
                }
            }
            adapter.notifyItemChanged(groupPosition)
        }
    }

}
