package im.whale.isd.task.ui.activity

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tencent.event.UIEventListener
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskOfflineInspectionReconsitutionBinding
import im.whale.isd.task.bean.TaskEvaluationTableData
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.ui.fragment.TaskInspectionSubmitFragment

@WhalePage(pageName = "task_onsite_inspection")
class TaskOfflineInspectionRefactorActivity : BActivity<ActivityTaskOfflineInspectionReconsitutionBinding>(),
    View.OnClickListener, UIEventListener {


    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    private var bottomSheetMaxHeight = 0
    var bean: TaskOnlineInspectionTableBean? = null
    var focusTableId = -1L //聚焦到table

    var focusGroupId = -1L //聚焦到组

    var focusItemId = -1L //聚焦到单个检查项

    private var isEvaluation = false   // 是否有评估表
    private var isOpenDrawer = false

    private var filterIsAll = false
    private var inspectionIndex = 0
    private var filtrateIndex = 0

    private var tableEvaluationList = arrayListOf<TaskEvaluationTableData>()

    var selectTableBeanList = arrayListOf<TaskOnlineInspectionTableBean>()

    /**
     * Works on deep copies, so `bean` keeps every detail and later calls can filter again from the
     * full data. Items left with no matching details are dropped, and groups left with no items
     * are dropped.
     */
    fun filterItemDetail(filterIndex: Int, inspectionIndex: Int) {
        bean?.let {
            // 按检查结果过滤
            val indexFilter: (TaskOnlineInspectionTableBean.ItemDetail) -> Boolean = { detail ->
                when (inspectionIndex) {
                    // Values 0 to 3 must match a `detail.result` code; any other value lets every
                    // detail through.
                    0, 1, 2, 3 -> detail.result == inspectionIndex
                    else -> true
                }
            }
            // 按完成状态过滤
            val statusFilter: (TaskOnlineInspectionTableBean.ItemDetail) -> Boolean = { detail ->
                when (filterIndex) {
                    0 -> detail.getCompletedStatus()
                    1 -> !detail.getCompletedStatus()
                    else -> true
                }
            }

            val groups = arrayListOf<TaskOnlineInspectionTableBean.Group>()
            // If the bean has no groups, the adapter keeps its previous list.
            if (it.groups.size > 0) {
                it.groups.forEach { group ->
                    val newGroup = group.deepCopy(group)

                    if (group.items.size > 0) {
                        val items = arrayListOf<TaskOnlineInspectionTableBean.Item>()
                        group.items.forEach { item ->
                            val newItem = item.deepCopy(item)
                            newItem.details = item.details.filter(indexFilter).filter(statusFilter)
                            // Recomputed from the filtered details only. The `all` on an empty
                            // list would be true, but such items are dropped just below.
                            newItem.isCompleted = newItem.details.all { it.getCompletedStatus() }
                            if (newItem.details.isNotEmpty()) {
                                items.add(newItem)
                            }
                        }
                        newGroup.items = items
                    }
                    if (newGroup.items.isNotEmpty()) {
                        groups.add(newGroup)
                    }
                }
                adapter.setList(groups)
            }
        }
        // Runs even when `bean` is null. The labels read the fields `filtrateIndex` and
        // `inspectionIndex`, not these arguments.
        updateFilterText()
    }

    private fun updateFilterText() {
        binding.tvTaskState.text = when (filtrateIndex) {
            0 -> getString(R.string.task_center_inspection_finished)
            1 -> getString(R.string.task_center_inspection_unfinished)
            else -> getString(R.string.task_offline_state)
        }
        // The colour follows the label: any value other than the default label is shown
        // highlighted.
        if (binding.tvTaskState.text != getString(R.string.task_offline_state)) {
            binding.tvTaskState.setTextColor(Color.parseColor("#2D76FF"))
        } else {
            binding.tvTaskState.setTextColor(Color.parseColor("#808090"))
        }

        binding.tvEvaluationResult.text = when (inspectionIndex) {
            0 -> getString(R.string.task_check_items_qualified_type)
            1 -> getString(R.string.task_check_items_un_qualified_type)
            2 -> getString(R.string.task_check_items_not_apply_type)
            3 -> getString(R.string.task_center_inspection_remit)
            else -> getString(R.string.audit_result)
        }
        if (binding.tvEvaluationResult.text != getString(R.string.audit_result)) {
            binding.tvEvaluationResult.setTextColor(Color.parseColor("#2D76FF"))
        } else {
            binding.tvEvaluationResult.setTextColor(Color.parseColor("#808090"))
        }
    }

    //刷新抽屉数据
    fun refreshDrawerData() {
        if (selectTableBeanList.size > 0) {
            var onOnlineInspectionTableBeanIdSelected =
                selectTableBeanList.find { it.id == focusTableId }
            // A focus id of -1, or one no longer in the list, falls back to the first entry. The
            // same applies to the group and the item below.
            if (onOnlineInspectionTableBeanIdSelected == null) {
                //如果当前选中table已经没有了，就重新选择一个table作为选中
                focusTableId = selectTableBeanList.first().id
                onOnlineInspectionTableBeanIdSelected = selectTableBeanList.first()
            }


            var onTableGroupIdSelected =
                onOnlineInspectionTableBeanIdSelected.groups.find { it.id == focusGroupId }

            if (onTableGroupIdSelected == null) {
                focusGroupId = onOnlineInspectionTableBeanIdSelected.groups.first().id
                onTableGroupIdSelected = onOnlineInspectionTableBeanIdSelected.groups.first()
            }

            var firstItem = onTableGroupIdSelected.items.find { it.id == focusItemId }
            if (firstItem == null) {
                focusItemId = onTableGroupIdSelected.items.first().id
                firstItem = onTableGroupIdSelected.items.first()
            }

            binding.tvDrawerCategory.text = getString(R.string.drawer_category).format(
                onOnlineInspectionTableBeanIdSelected.groups.size
            )

            // Focus ids are set before `setList`, so the new list binds with the right selection.
            drawerTitleAdapter.setFocusTableId(onOnlineInspectionTableBeanIdSelected.id)
            drawerTitleAdapter.setFocusTable(onOnlineInspectionTableBeanIdSelected)
            drawerTitleAdapter.setList(selectTableBeanList)
            drawerGroupAdapter.setFocusGroupId(onTableGroupIdSelected.id)
            drawerGroupAdapter.setList(onOnlineInspectionTableBeanIdSelected.groups)

            setFilterButtonNumber(onTableGroupIdSelected)


            drawerItemAdapter.setFocusItemId(firstItem.id)
            drawerItemAdapter.setList(
                filterIsAll,
                onTableGroupIdSelected.items,
                openFilter = true
            )
            selectTableBeanList.indexOf(onOnlineInspectionTableBeanIdSelected)
            // Posted so the scroll runs after the title list has laid out its children.
            binding.listDrawerTableName.post {
                scrollToCurrentTag()
            }

        }
    }

    private fun scrollToCurrentTag() {
        bean?.let {
            //表格名称RecyclerView
            val recyclerView = binding.listDrawerTableName
            var index = -1
            // Only attached child views are searched, so an off-screen title is not found here.
            recyclerView.children.forEachIndexed { i, v ->
                val tvTaskName = v.findViewById<TextView>(R.id.tv_table_name)
                if (tvTaskName.text == it.name) {
                    index = i
                }
            }
            if (index != -1) {
                // 获取目标子视图的布局信息
                val targetView = recyclerView.getChildAt(index)
                // Example: a child 200 wide at x 300 has its centre at 400. A list 1000 wide at x
                // 0 has its centre at 500. The offset is -100, which scrolls left to centre the
                // title.
                val itemCenter =
                    targetView.measuredWidth / 2 + targetView.x.toInt() // 子视图中心的X坐标

                // 获取RecyclerView的布局信息
                val recyclerViewCenter =
                    recyclerView.measuredWidth / 2 + recyclerView.x.toInt() // RecyclerView中心的X坐标

                // 计算需要偏移的距离（负值表示向左移动）
                val offset = itemCenter - recyclerViewCenter

                recyclerView.post {
                    recyclerView.smoothScrollBy(offset, 0)
                }
            } else {
                // Falls back to the adapter position, or to 0 if the bean is not in the list.
                val index = drawerTitleAdapter.getItemPosition(bean)
                recyclerView.smoothScrollToPosition(if (index != -1) index else 0)
            }


        }
    }

    private fun refreshSubmitFragment() {
        val containerView = binding.fragmentContainerView
        val submitFragment = containerView.getFragment<TaskInspectionSubmitFragment>()
        // Null until the fragment's view exists; the list sizing below is then skipped.
        val list = submitFragment.view?.findViewById<RecyclerView>(R.id.list)
        submitFragment.setType(2)
        submitFragment.refreshData(tableEvaluationList)
        binding.clTableContent.layoutParams = binding.clTableContent.layoutParams.apply {
            // With fewer than 2 evaluation tables, the panel wraps its content. Otherwise, the
            // list and container get height 0 and the panel is fixed at `bottomSheetMaxHeight`.
            height = if (tableEvaluationList.size < 2) {
                list?.layoutParams = list?.layoutParams.apply {
                    this?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                containerView.layoutParams =
                    containerView.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                list?.layoutParams = list?.layoutParams.apply {
                    this?.height = 0
                }
                containerView.layoutParams =
                    containerView.layoutParams.apply { height = 0 }
                bottomSheetMaxHeight
            }
        }
    }

    private fun setSubmitFragmentCanSubmit(check: Boolean) {
        val submitFragment = binding.fragmentContainerView.getFragment<TaskInspectionSubmitFragment>()
        submitFragment?.setCanSubmit(check)
    }

    override fun onBackPressed() {
        XLog.d("onBackPressed==onBackPressedonBackPressed")
        // An open drawer takes the back press first.
        if (isOpenDrawer) {
            binding.drawerLayout.closeDrawers()
        } else {
            var stateHidden =
                bottomSheetBehavior != null && bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN

            var stateCollapsed =
                bottomSheetBehavior != null && bottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED

            // Hidden with an evaluation table does nothing, so the press is consumed.
            if (stateHidden) {
                if (!isEvaluation) {
                    finish()
                }
            } else if (stateCollapsed) {
                if (isEvaluation) {
                    showDialog()
                } else {
                    finish()
                }
            } else {
                // Expanded or moving sheets are collapsed first; a further press then leaves or
                // shows the dialog. With no behaviour, this does nothing.
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

    }
}
