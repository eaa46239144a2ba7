/*
 * Drives a side drawer that lists inspection tables, the groups of the focused table and the items
 * of the focused group, with a toggle between all items and only unprocessed ones. Data comes from
 * the activity-scoped TaskInspectionTableViewModel: four flows are collected while the view is
 * STARTED, and each emission refills an adapter and, for tables and groups, asks the view model
 * for the detail of the newly focused entry. Taps on table and group rows call the view model
 * first and then the TableGroupFragmentListener, while item taps go only to the listener. The
 * selectAll flag is shared by the filter buttons, updateCurrentItem and updateItems, and decides
 * which item list reaches the adapter.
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
import im.whale.isd.databinding.FragmentTaskInspectionDrawerBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.InspectionDrawerGroupAdapter
import im.whale.isd.task.adapter.InspectionDrawerItemAdapter
import im.whale.isd.task.adapter.InspectionDrawerTableAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.ui.activity.TaskOnlineInspectionRefactorActivity
import kotlinx.coroutines.launch

class TaskInspectionDrawerFragment : BFragment<FragmentTaskInspectionDrawerBinding>() {

    /**
     * Stays null until setListener is called; every callback uses ?. so taps before that reach no
     * listener.
     */
    private var listener: TableGroupFragmentListener? = null
    /**
     * Null when the host is another activity; then the close and add buttons do nothing and the
     * edit button stays hidden.
     */
    private var active: TaskOnlineInspectionRefactorActivity? = null
    /**
     * Table index focused on the next tablesFlow emission; set by setSelectTablePosition and reset
     * to 0 by updateOnlineTables.
     */
    private var tablePosition = 0
    /**
     * Shared with the host activity through activityViewModels, so currentGroup written here is
     * the same object other users of this view model see.
     */
    internal val viewModel: TaskInspectionTableViewModel by activityViewModels()

    /**
     * A recordId of zero or below is passed as null, so for example recordId 0 requests the table
     * by id alone.
     */
    private val tableAdapter = InspectionDrawerTableAdapter { position, bean ->
        viewModel.getTableDetail(bean.recordId.takeIf { it > 0 }, bean.id)
        listener?.onSelectTable(position, bean)
    }

    private val groupAdapter = InspectionDrawerGroupAdapter { position, group ->
        viewModel.getGroupDetail(group)
        XLog.d("items====55==")
        listener?.onSelectGroup(position, group)
    }

    /**
     * Holds the full, unfiltered list last passed to updateCurrentItem or updateItems, whatever
     * selectAll says.
     */
    var itemList: ArrayList<TaskOnlineInspectionTableBean.Item> = arrayListOf()

    private val itemsAdapter = InspectionDrawerItemAdapter { adapterPosition, bean ->
        listener?.onSelectItem(adapterPosition, bean)
    }

    /**
     * True shows every item and false shows only unprocessed ones; starts true to match the
     * initial backgrounds set by updateTableFilterState.
     */
    private var selectAll: Boolean = true

    /**
     * Counts and filters against viewModel.currentGroup; when that is null only itemList and the
     * total count change and the adapter keeps its old rows. For example 5 items with 2 completed
     * show a total of 5 and an unprocessed count of 3.
     */
    private fun updateCurrentItem(items: List<TaskOnlineInspectionTableBean.Item>) {
        itemList.clear()
        itemList.addAll(items)
        val itemsCopy = items
        val notProcess = items.filter { !it.isCompleted }
        val tmpItems = if (selectAll) items else notProcess
        binding.tvDrawerAllNumber.text = items.size.toString()
        val currentGroup = viewModel.currentGroup
        if (currentGroup != null) {
            // In the group with this id, unprocessed means grade == 0 rather than !isCompleted,
            // and the filtered list uses the same test so it matches the count.
            if (currentGroup.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                binding.tvDrawerNotProcessNumber.text = itemsCopy.filter { it.grade == 0 }.size.toString()
                val tmp = itemsCopy.filter { it.grade == 0 }
                if (selectAll) {
                    itemsAdapter.setList(tmpItems)
                } else {
                    itemsAdapter.setList(tmp)
                }
            } else {
                itemsAdapter.setList(tmpItems)
                binding.tvDrawerNotProcessNumber.text =
                    items.filter { !it.isCompleted }.size.toString()
            }
        }
    }

    /**
     * Replaces any earlier listener; only one receives callbacks.
     */
    fun setListener(listener: TableGroupFragmentListener) {
        this.listener = listener
    }

    override fun initView() {

    }

    override fun initData() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Safe cast, so a different host leaves active null instead of throwing.
        active = activity as? TaskOnlineInspectionRefactorActivity
        with(binding) {
            listDrawerTableName.layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            listDrawerTableName.adapter = tableAdapter

            listDrawerDetails.layoutManager = LinearLayoutManager(context)
            listDrawerDetails.adapter = itemsAdapter

            listDrawerCategory.layoutManager = LinearLayoutManager(context)
            listDrawerCategory.adapter = groupAdapter


            // Both filter buttons rebuild the list by asking the view model again for the current
            // group, instead of refiltering itemList here.
            clTableFilterAll.setOnClickListener {
                clTableFilterAll.setBackgroundResource(R.drawable.bg_table_filter_check)
                clTableFilterNotProcess.setBackgroundResource(R.drawable.bg_table_filter_uncheck)
                selectAll = true
                viewModel.getGroupDetail(viewModel.currentGroup)
            }

            clTableFilterNotProcess.setOnClickListener {
                clTableFilterAll.setBackgroundResource(R.drawable.bg_table_filter_uncheck)
                clTableFilterNotProcess.setBackgroundResource(R.drawable.bg_table_filter_check)
                selectAll = false
                viewModel.getGroupDetail(viewModel.currentGroup)
            }

            // Pull-down and pull-up step to the previous or next group; auto load-more is off so
            // scrolling to the end does not switch groups by itself, and finish with delay 0 ends
            // the animation at once.
            refreshLayoutItems.setEnableAutoLoadMore(false)
            refreshLayoutItems.setOnRefreshListener {
                groupAdapter.moveToPreviousGroup()
                it.finishRefresh(0)
            }
            refreshLayoutItems.setOnLoadMoreListener {
                groupAdapter.moveToNextGroup()
                it.finishLoadMore(0)
            }

            clDrawerClose.setOnClickListener {
                active?.closeDrawers()
            }

            // The edit button shows only when evaluationState is true; a null active counts as
            // false.
            if (active?.evaluationState == true) {
                clEditTable.visibility = View.VISIBLE
            } else {
                clEditTable.visibility = View.GONE
            }

            clEditTable.setOnClickListener {
                active?.addTableBean()
            }
        }

        // The catch only sees an IllegalStateException thrown while the coroutine is being
        // launched; exceptions inside the collecting coroutine do not reach it.
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection is cancelled when the view drops below STARTED and starts again when
                // it returns.
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.tablesFlow.collect { tables ->
                        updateTables(tables)
                    }
                }
            }
        }catch (e: IllegalStateException){
            e.printStackTrace()
            WhaleLogUtils.e("isd","BaseFragment",
                "Fragment 协程生命周期异常","Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException",
                true,false,toString())
        }

        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Unlike tablesFlow, these emissions reset focus to the first table without
                    // requesting its detail.
                    viewModel.currentTablesFlow.collect { tables ->
                        updateOnlineTables(tables)
                    }
                }
            }
        }catch (e: IllegalStateException){
            e.printStackTrace()
            WhaleLogUtils.e("isd","BaseFragment",
                "Fragment 协程生命周期异常","Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException",
                true,false,toString())
        }

        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.groupsFlow.collect { groups ->
                        updateGroups(groups)
                        // Only groups that have items are counted, so 4 groups with one empty show
                        // 3.
                        var count = 0
                        for (group in groups) {
                            if(group.items.isNotEmpty()){
                                ++count
                            }
                        }
                        binding.tvDrawerCategory.text = getString(R.string.drawer_category,count)
                    }
                }
            }
        }catch (e: IllegalStateException){
            e.printStackTrace()
            WhaleLogUtils.e("isd","BaseFragment",
                "Fragment 协程生命周期异常","Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException",
                true,false,toString())
        }

        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // An empty emission is ignored; otherwise the first item is focused with
                    // position 0.
                    viewModel.itemsFlow.collect { items ->
                        items.getOrNull(0)?.let {
                            updateItems(items, true, it.id, 0, it.name)
                        }
                    }
                }
            }
        }catch (e: IllegalStateException){
            e.printStackTrace()
            WhaleLogUtils.e("isd","BaseFragment",
                "Fragment 协程生命周期异常","Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException",
                true,false,toString())
        }

    }

    /**
     * Always resets the backgrounds to "all", but rebuilds the list only if the filter had been
     * "not processed".
     */
    fun updateTableFilterState() {
        binding.clTableFilterAll.setBackgroundResource(R.drawable.bg_table_filter_check)
        binding.clTableFilterNotProcess.setBackgroundResource(R.drawable.bg_table_filter_uncheck)
        if (!selectAll) {
            selectAll = true
            viewModel.currentGroup?.items?.let { updateCurrentItem(it) }
        }
    }

    /**
     * The stored index is reused by the next updateTables call.
     */
    fun setSelectTablePosition(index: Int) {
        tablePosition = index
        binding.listDrawerTableName.smoothScrollToPosition(tablePosition)
    }

    /**
     * The focused table returned by the adapter, possibly null, is what the view model is asked to
     * load.
     */
    internal fun updateTables(tables: List<TaskOnlineInspectionTableBean>) {
        tableAdapter.setList(tables)
        val firstTable: TaskOnlineInspectionTableBean? =
            tableAdapter.setFocusTable(tablePosition)
        viewModel.getTableDetail(firstTable)
    }

    internal fun updateOnlineTables(tables: List<TaskOnlineInspectionTableBean>) {
        tableAdapter.setList(tables)
        tablePosition = 0
        tableAdapter.setFocusTable(0)
    }

    /**
     * Always focuses the first group and loads it, so any earlier group selection is dropped.
     */
    internal fun updateGroups(groups: List<TaskOnlineInspectionTableBean.Group>) {
        groupAdapter.setList(groups)
        val firstGroup = groupAdapter.setFocusGroup(0)
        viewModel.getGroupDetail(firstGroup)
    }

    /**
     * Needs a non-empty list, because groups[0] throws otherwise.
     */
    fun updateSelectGroup(groups: List<TaskOnlineInspectionTableBean.Group>) {
        groupAdapter.setList(groups)
        resetGroupsState(0, 0, groups[0].id)
    }

    /**
     * The state value is stored on the adapter, which applies it when setting focus.
     */
    fun resetGroupsState(state: Int, position: Int, groupId: Long) {
        groupAdapter.updateGroupState = state
        groupAdapter.setFocusGroup(position, groupId)
    }

    /**
     * Sets the adapter state to 1, focuses the group, makes it viewModel.currentGroup, then shows
     * its items with the given item focused; a group without items leaves the item list unchanged.
     */
    fun updateGroupsState(
        groups: TaskOnlineInspectionTableBean.Group,
        groupPosition: Int,
        groupId: Long,
        itemId: Long,
        itemPosition: Int,
        itemName: String
    ) {
        groupAdapter.updateGroupState = 1

        groupAdapter.selectGroupId = groupId
        groupAdapter.selectPosition = groupPosition
        groupAdapter.setFocusGroup(groupPosition, groupId)
        viewModel.currentGroup = groups
        if (groups.items != null && groups.items.isNotEmpty()) {
            updateItems(groups.items, true, itemId, itemPosition, itemName)
        }

    }

    /**
     * With isSelect true, itemPosition must be a valid index whenever items is non-empty; with
     * isSelect false, position 0 is focused with id -1 and an empty name. The counting rule
     * depends on itemId, not on the group.
     */
    fun updateItems(items: List<TaskOnlineInspectionTableBean.Item>, isSelect: Boolean, itemId: Long, itemPosition: Int,itemName: String) {
        itemList.clear()
        itemList.addAll(items)
        val itemsCopy = items
        val notProcess = items.filter { !it.isCompleted }
        val tmpItems = if (selectAll) items else notProcess

        if (isSelect) {
            if (items.isNotEmpty()) {
                val id = items[itemPosition].id
                val name = items[itemPosition].name
                itemsAdapter.setFocusItem(itemPosition, id, name)
            }
        } else {
            if (items.isNotEmpty()) {
                val compatId = -1L
                val compatName = ""
                itemsAdapter.setFocusItem(0, compatId, compatName)
            }
        }
        binding.tvDrawerAllNumber.text = items.size.toString()
        XLog.d("itemId==" + itemId + "==" + items.size)
        // For example itemId 0 with 4 items, one at grade 0, shows 1 as unprocessed and lists that
        // item alone when selectAll is false.
        if (itemId == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID || itemId == 0L) {
            binding.tvDrawerNotProcessNumber.text =
                itemsCopy.filter { it.grade == 0 }.size.toString()
            val tmp = itemsCopy.filter { it.grade == 0 }
            if (selectAll) {
                itemsAdapter.setList(tmpItems)
            } else {
                itemsAdapter.setList(tmp)
            }
        } else {
            itemsAdapter.setList(tmpItems)
            binding.tvDrawerNotProcessNumber.text =
                items.filter { !it.isCompleted }.size.toString()
        }
    }

    /**
     * Table and group callbacks run after the view model request in the adapter click lambdas;
     * item callbacks run with no view model call.
     */
    interface TableGroupFragmentListener {

        fun onSelectTable(position: Int, group: TaskOnlineInspectionTableBean)

        fun onSelectGroup(position: Int, bean: TaskOnlineInspectionTableBean.Group)

        fun onSelectItem(position: Int, item: TaskOnlineInspectionTableBean.Item)

    }

}
