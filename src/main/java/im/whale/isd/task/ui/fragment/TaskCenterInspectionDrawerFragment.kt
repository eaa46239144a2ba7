/*
 * A side drawer that shows three linked lists: inspection tables (scrolling horizontally), the
 * groups of the focused table, and the items of the focused group. Taps on a table or group ask
 * the activity-scoped view model for details and tell the host through the listener. Four
 * view-model flows feed the results back into the adapters while the view is at least STARTED.
 * Items can be shown in full or only the not-completed ones, depending on selectAll, and the
 * header counts are rewritten on every item update. Pulling down or up on the items list moves the
 * group adapter to the previous or next group.
 */
package im.whale.isd.task.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.FragmentTaskCenterInspectionDrawerBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.InspectionDrawerGroupAdapter
import im.whale.isd.task.adapter.InspectionDrawerItemAdapter
import im.whale.isd.task.adapter.InspectionDrawerTableAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.ui.activity.TaskCenterOfflineItemDetailsActivity
import im.whale.isd.task.ui.activity.TaskCenterOnlineItemDetailsActivity
import kotlinx.coroutines.launch

class TaskCenterInspectionDrawerFragment : BFragment<FragmentTaskCenterInspectionDrawerBinding>() {

    /**
     * Implemented by the host to learn which table, group or item was tapped; the position is the
     * adapter index passed by the adapter callback.
     */
    interface TableGroupFragmentListener {
        fun onSelectTable(position: Int, group: TaskOnlineInspectionTableBean)
        fun onSelectGroup(position: Int, bean: TaskOnlineInspectionTableBean.Group)
        fun onSelectItem(position: Int, item: TaskOnlineInspectionTableBean.Item)
    }

    private var listener: TableGroupFragmentListener? = null
    /**
     * Table index to focus. updateTables focuses it when a new table list arrives, and
     * updateOnlineTables resets it to 0.
     */
    private var tablePosition: Int = 0

    /**
     * activityViewModels shares one view model with the hosting activity, so both see the same
     * flows and currentGroup.
     */
    private val viewModel: TaskCenterInspectionTableViewModel by activityViewModels()

    /**
     * Always holds the group's full, unfiltered items, even when the adapter shows only the
     * not-completed ones.
     */
    var itemList = ArrayList<TaskOnlineInspectionTableBean.Item>()

    fun setSelectTablePosition(index: Int) {
        tablePosition = index
        binding.listDrawerTableName.smoothScrollToPosition(tablePosition)
    }

    private val tableAdapter = InspectionDrawerTableAdapter { index, item ->
        viewModel.getTableDetail(item.recordId.takeIf { it > 0 }, item.id)
        listener?.onSelectTable(index, item)
    }

    /**
     * Set on the first group tap and never cleared here. Once true, updateItems focuses item 0
     * instead of the requested itemPosition.
     */
    private var groupIsSelect = false

    private val groupAdapter = InspectionDrawerGroupAdapter { index, item ->
        groupIsSelect = true
        viewModel.getGroupDetail(item)
        XLog.d("items====55==")
        listener?.onSelectGroup(index, item)

    }

    private val itemsAdapter = InspectionDrawerItemAdapter { index, item ->
        listener?.onSelectItem(index, item = item)
    }

    override fun initView() {}

    override fun initData() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.listDrawerTableName.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.listDrawerTableName.adapter = tableAdapter

        binding.listDrawerDetails.layoutManager = LinearLayoutManager(context)
        binding.listDrawerDetails.adapter = itemsAdapter

        binding.listDrawerCategory.layoutManager = LinearLayoutManager(context)
        binding.listDrawerCategory.adapter = groupAdapter

        // Auto load-more is off, so moving to the next group happens only on an explicit pull-up.
        binding.refreshLayoutItems.setEnableAutoLoadMore(false)
        binding.refreshLayoutItems.setOnRefreshListener {
            groupAdapter.moveToPreviousGroup()
            // Both indicators are finished with zero delay because no loading takes place; the
            // adapter only moves its focus.
            it.finishRefresh(0)
        }
        binding.refreshLayoutItems.setOnLoadMoreListener {
            groupAdapter.moveToNextGroup()
            it.finishLoadMore(0)
        }

        binding.clDrawerClose.setOnClickListener {
            // An empty activityType does nothing. Any non-empty value other than the online one is
            // treated as the offline activity. If the host is not that class, the safe cast yields
            // null and nothing closes.
            if (viewModel.activityType.isNotEmpty()) {
                if (viewModel.activityType == "task_center_online_item_detail_activity") {
                    (activity as? TaskCenterOnlineItemDetailsActivity)?.closeDrawers()
                } else {
                    (activity as? TaskCenterOfflineItemDetailsActivity)?.closeDrawers()
                }
            }

        }

        try {
            // repeatOnLifecycle starts collecting each time the view reaches STARTED and cancels
            // it below that state. The catch only covers an IllegalStateException thrown while
            // this collection is being set up, which is logged before continuing.
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.tablesFlow.collect {
                        updateTables(it)
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd", "BaseFragment", "Fragment 协程生命周期异常",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                this.toString()
            )
        }

        try {
            // Unlike tablesFlow, this path resets the focus to table 0 and requests no table
            // detail.
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.currentTablesFlow.collect {
                        updateOnlineTables(it)
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd", "BaseFragment", "Fragment 协程生命周期异常",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                this.toString()
            )
        }

        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.groupsFlow.collect {
                        updateGroups(it)
                        // Counts only the groups that have at least one item. For example, groups
                        // with 3, 0 and 2 items give 2.
                        var itemCount = 0
                        it.forEach { group ->
                            if (group.items.isNotEmpty()) {
                                itemCount += 1
                            }
                        }
                        binding.tvDrawerCategory.text = getString(R.string.drawer_category, itemCount)

                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd", "BaseFragment", "Fragment 协程生命周期异常",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                this.toString()
            )
        }

        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.itemsFlow.collect {
                        // An empty list is ignored, so the previous items stay on screen.
                        // Otherwise item 0 is requested for focus.
                        val firstItem = it.getOrNull(0) ?: return@collect
                        updateItems(it, true, firstItem.id, 0, firstItem.name)
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e(
                "isd", "BaseFragment", "Fragment 协程生命周期异常",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                this.toString()
            )
        }
    }

    /**
     * true shows all items; false shows only the items that are not completed.
     */
    private var selectAll = true


    /**
     * 切换为显示全部
     */
    fun updateTableFilterState() {
        binding.clTableFilterAll.setBackgroundResource(R.drawable.bg_table_filter_check)
        binding.clTableFilterNotProcess.setBackgroundResource(R.drawable.bg_table_filter_uncheck)
        if (!selectAll) {
            selectAll = true
            // The list is reloaded only when switching away from the filtered view, using the
            // items of viewModel.currentGroup.
            viewModel.currentGroup?.items?.let { updateCurrentItem(it) }
        }
    }

    private fun updateCurrentItem(items: List<TaskOnlineInspectionTableBean.Item>) {
        itemList.clear()
        itemList.addAll(items)
        var itemSubList = items

        val filterList = items.filter { !it.isCompleted }
        if (!selectAll) {//false显示未处理，一定要注意
            itemSubList = filterList
        }
        itemsAdapter.setList(itemSubList)
        if (items.isNotEmpty()) {
            for (item in items) {

                if (item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                    binding.tvDrawerNotProcessNumber.text = items.count { it.grade == 0 }.toString()
                }
            }

        }
        // The total always counts every item, whatever the filter shows.
        binding.tvDrawerAllNumber.text = "·${items.size}"
        binding.tvDrawerNotProcessNumber.text = filterList.size.toString()

    }

    private fun updateTables(tables: List<TaskOnlineInspectionTableBean>) {
        tableAdapter.setList(tables)
        tableAdapter.setCurrentTag(false)
        // setFocusTable returns the focused table, and its detail request makes the view model
        // load that table's groups.
        val table = tableAdapter.setFocusTable(tablePosition)
        viewModel.getTableDetail(table)
    }

    private fun updateOnlineTables(tables: List<TaskOnlineInspectionTableBean>) {
        tableAdapter.setList(tables)
        tableAdapter.setCurrentTag(false)
        tablePosition = 0
        tableAdapter.setFocusTable(0)
    }

    private fun updateGroups(groups: List<TaskOnlineInspectionTableBean.Group>) {
        groupAdapter.setList(groups)
        // Focuses the first group and loads its detail, which in turn feeds itemsFlow.
        val group = groupAdapter.setFocusGroup(0)
        viewModel.getGroupDetail(group)
    }

    fun updateSelectGroup(groups: List<TaskOnlineInspectionTableBean.Group>) {
        groupAdapter.setList(groups)
        // groups must not be empty, because groups[0] is read directly.
        resetGroupsState(0, 0, groups[0].id)
    }

    fun resetGroupsState(state: Int, position: Int, groupId: Long) {
        // The state value is copied into the adapter before the focus changes, so setFocusGroup
        // sees it.
        groupAdapter.updateGroupState = state
        groupAdapter.setFocusGroup(position, groupId)
    }

    fun updateGroupsState(
        groups: TaskOnlineInspectionTableBean.Group,
        groupPosition: Int,
        groupId: Long,
        itemId: Long,
        itemPosition: Int,
        itemName: String
    ) {
        // The adapter's selection fields are set before setFocusGroup. currentGroup is then
        // updated so that a later filter toggle reloads this group's items.
        groupAdapter.updateGroupState = 1
        groupAdapter.selectGroupId = groupId
        groupAdapter.selectPosition = groupPosition
        groupAdapter.setFocusGroup(groupPosition, groupId)
        viewModel.currentGroup = groups
        groups.items?.let {
            if (it.isNotEmpty()) {
                // An empty or null item list leaves the current items untouched.
                updateItems(it, true, itemId, itemPosition, itemName)
            }
        }

    }

    fun updateItems(
        items: List<TaskOnlineInspectionTableBean.Item>,
        isSelect: Boolean,
        itemId: Long,
        itemPosition: Int,
        itemName: String
    ) {

        itemList.clear()
        itemList.addAll(items)


        var itemSubList = items

        val filterList = items.filter { !it.isCompleted }
        if (!selectAll) {
            itemSubList = filterList
        }
        itemsAdapter.setList(itemSubList)
        // The requested item gets focus only when isSelect is true and no group has been tapped;
        // itemPosition must then be below items.size. For example, itemPosition 2 focuses
        // items[2]. In every other case item 0 is focused with id -1 and an empty name.
        if (isSelect) {

            XLog.d("groupIsSelect===${groupIsSelect}")
            if (groupIsSelect) {
                if (items.isNotEmpty()) {
                    itemsAdapter.setFocusItem(0, -1, "")
                }
            } else {
                if (items.isNotEmpty()) {
                    itemsAdapter.setFocusItem(
                        itemPosition,
                        items[itemPosition].id,
                        items[itemPosition].name
                    )
                }

            }

        } else {
            if (items.isNotEmpty()) {
                itemsAdapter.setFocusItem(0, -1, "")
            }

        }

        // For the special other-item id, the not-processed count is the number of items with grade
        // 0; otherwise it is the number of items not completed. For example, grades 0, 3 and 0
        // give "2".
        if (itemId != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
            binding.tvDrawerNotProcessNumber.text = filterList.size.toString()
        } else {
            binding.tvDrawerNotProcessNumber.text = items.count { it.grade == 0 }.toString()

        }
        binding.tvDrawerAllNumber.text = "·${items.size}"

    }

    /**
     * Until this is called, taps still trigger the view-model requests but nobody is notified.
     */
    fun setListener(listener: TableGroupFragmentListener) {
        this.listener = listener
    }
}
