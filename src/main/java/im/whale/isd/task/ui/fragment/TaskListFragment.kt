/*
 * A page of the task centre that shows normal tasks or cycle tasks in one RecyclerView and opens
 * the row that is tapped. The parent sets status and pushes rows through the set and add methods.
 * status is read only in onViewCreated, so setStatus must be called before the view exists for the
 * cycle-chip collection to start. On page 3, collectSelectCycleTask runs on the view's lifecycle
 * scope and chooses which adapter the list shows.
 */
package im.whale.isd.task.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.common.base.BFragment
import im.whale.isd.databinding.SingleRecyclerviewBinding
import im.whale.isd.router.Router
import im.whale.isd.task.adapter.TaskListAdapter
import im.whale.isd.task.bean.TaskCycleListItemBean
import im.whale.isd.task.engine.response.TaskListResponse
import im.whale.isd.task.ui.activity.TaskOfflineInspectionDetailActivity
import im.whale.isd.task.ui.activity.TaskOnlineInspectionDetailActivity
import im.whale.isd.task.ui.activity.TaskRectificationDetailActivity
import im.whale.isd.task.ui.activity.TaskReportProblemDetailActivity
import im.whale.isd.task.ui.activity.TaskShareActivity
import im.whale.isd.task.ui.activity.TaskSignInOfflineActivity
import im.whale.isd.task.ui.cycletask.CycleTaskDetailActivity
import im.whale.isd.task.ui.tasklist.TaskListViewModel
import im.whale.isd.task.ui.tasklist.adapter.TaskCycleAdapter
import kotlinx.coroutines.launch

/**
 * 任务中心的一页（待处理/已处理/我发起的/抄送我的）。
 * TaskFragment requests the rows for the page on screen and hands them over; this page only
 * shows them and opens a row.
 */
class TaskListFragment : BFragment<SingleRecyclerviewBinding>() {

    companion object {
        fun newInstance(): TaskListFragment {
            return TaskListFragment()
        }
    }

    /** 1 待处理, 2 已处理, 3 我发起的, 4 抄送我的 */
    var status = 1
        /**
         * Only setStatus changes it from outside.
         */
        private set

    /** Shared with TaskFragment, which sets the cycle-task chip. */
    val viewModel by activityViewModels<TaskListViewModel>()

    /**
     * Both adapters belong to the fragment, not its view, so rows pushed before onViewCreated are
     * kept and shown once the view is made.
     */
    val taskAdapter = TaskListAdapter()
    val cycleAdapter = TaskCycleAdapter()

    fun setStatus(status: Int) {
        this.status = status
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.adapter = taskAdapter
        // The position indexes taskAdapter.data, which holds the rows from setListData plus any
        // appended by addListData.
        taskAdapter.setOnItemClickListener { _, _, position ->
            openTask(taskAdapter.data[position])
        }
        // Cycle rows open the cycle detail with the id passed as text.
        cycleAdapter.onItemClickCallback = { item, _ ->
            CycleTaskDetailActivity.startActivity(requireContext(), item.cycle_task_id.toString())
        }
        // Only the "I initiated" page has the cycle-task chip.
        if (status == 3) {
            // The coroutine is tied to the view's lifecycle, so the collection stops when the view
            // is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                collectSelectCycleTask()
            }
        }
    }

    override fun initData() {
    }

    override fun initView() {
    }

    /**
     * Replaces every row; addListData appends instead. The cycle methods below do the same on the
     * cycle adapter.
     */
    fun setListData(items: List<TaskListResponse.TaskListItem>) {
        taskAdapter.setList(items)
    }

    fun addListData(items: List<TaskListResponse.TaskListItem>) {
        taskAdapter.addData(items)
    }

    fun setCycleListData(items: List<TaskCycleListItemBean>) {
        cycleAdapter.setList(items)
    }

    fun addCycleListData(items: List<TaskCycleListItemBean>) {
        cycleAdapter.addData(items)
    }

    /**
     * Item type decides the destination, as in the task search page: types 1 and 3 open the
     * Flutter task detail, 2 (online) and 4 (offline) open the result page once done or when the
     * creator is the first assignee, else the page to carry the task out; 5 (problem report) and 6
     * (rectification group) open their detail pages.
     */
    private fun openTask(item: TaskListResponse.TaskListItem) {
        val context = requireActivity()
        when (item.itemType) {
            1, 3 -> Router.getSharedInstance().open(
                OpenInfo(
                    "whale://flutter/task_detail",
                    mutableMapOf<String, Any>("task_id" to item.proc_no.toString(), "task_type" to 1)
                )
            )
            2, 4 -> {
                // A row without a creator opens nothing.
                if (null == item.creater) return
                // Example: creator id 7 with the first current assignee id 7 counts as done even
                // when status is not 3. A null or empty assignee list never counts as done by this
                // test.
                val creatorIsAssignee = null != item.current_assignee && item.current_assignee.size > 0 &&
                        item.creater.id == item.current_assignee[0].id
                val done = item.status == 3 || creatorIsAssignee
                if (item.itemType == 2) {
                    if (done) {
                        TaskShareActivity.startActivity(context, item.proc_no, item.proc_name, false)
                    } else {
                        TaskOnlineInspectionDetailActivity.startActivity(
                            context, item.proc_no, item.proc_name, item.shop_id, item.shop_name, false
                        )
                    }
                } else {
                    if (done) {
                        TaskOfflineInspectionDetailActivity.startActivity(context, item.proc_no, item.proc_name, false)
                    } else {
                        TaskSignInOfflineActivity.startActivity(context, item.proc_no, item.proc_name, item.shop_id, false)
                    }
                }
            }
            5 -> TaskReportProblemDetailActivity.startActivity(context, item.proc_no, false)
            // Type 6 passes its own item type to the detail page; a type outside 1 to 6 opens
            // nothing.
            6 -> TaskRectificationDetailActivity.startActivity(context, item.proc_no, item.itemType)
        }
    }
}
