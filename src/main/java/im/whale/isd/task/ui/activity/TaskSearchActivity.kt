/*
 * Searches tasks by keyword and lists the results, adding further results through pull-up
 * load-more. A search from the search bar, or a load-more, asks TaskEngine for results from an
 * offset. The answer comes back later as a UI event, and handleUIEvent uses it to replace the
 * list, or to append to it while a load-more is running. The event listeners exist only between
 * onStart and onStop. The isRequest flag marks an outstanding request, so success events that
 * arrive without one are ignored. Tapping a row opens a detail, share or sign-in screen, chosen
 * from the item's type, status, creator and first assignee.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.databinding.ActivityTaskSearchBinding
import im.whale.isd.router.Router
import im.whale.isd.task.adapter.TaskListAdapter
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.response.TaskListResponse

/**
 * 任务搜索页面
 */
class TaskSearchActivity : BActivity<ActivityTaskSearchBinding>(), UIEventListener,
    OnLoadMoreListener {
    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, TaskSearchActivity::class.java))
        }
    }

    /**
     * Created in init and nullable, so every use goes through a safe call.
     */
    private var adapter: TaskListAdapter? = null
    /**
     * True while a search or load-more request is outstanding. Success events are applied only
     * while it is true, and onStart clears it, so a reply missed while stopped is not applied
     * afterwards.
     */
    private var isRequest = true
    /**
     * The last submitted search text, reused by onLoadMore so later pages match the same query; it
     * stays empty until the first search.
     */
    private var keyword: String = ""

    override fun init(bundle: Bundle?) {
        adapter = TaskListAdapter()
        // A tap is routed by itemType: 1 and 3 open the routed task detail page, 2 and 4 open
        // native screens, and any other type does nothing.
        adapter?.setOnItemClickListener { _, _, position ->
            adapter?.let { listAdapter ->
                val taskListItem = listAdapter.data[position]
                when (taskListItem.itemType) {
                    1, 3 -> {
                        val extension: MutableMap<String, Any> = mutableMapOf()
                        // The route gets the id as a string and a fixed task_type of 1, whether
                        // the item type was 1 or 3.
                        extension["task_id"] = taskListItem.proc_no.toString()
                        extension["task_type"] = 1
                        Router.getSharedInstance().open(
                            OpenInfo(
                                "whale://flutter/task_detail",
                                extension
                            )
                        )
                    }
                    2 -> {
                        // Items without a creator do nothing, because the branch below compares
                        // the creator with the assignee.
                        if (null != taskListItem.creater) {
                            // A task with status 3 always goes to the share screen.
                            if (taskListItem.status == 3)
                            // 已完成
                            {
                                TaskShareActivity.startActivity(
                                    this,
                                    taskListItem.proc_no,
                                    taskListItem.proc_name,
                                    false
                                )
                            } else {
                                // For an unfinished task, the share screen also opens when the
                                // first current assignee has the creator's id. A null or empty
                                // assignee list falls through to the online inspection detail.
                                if (null != taskListItem.current_assignee && taskListItem.current_assignee.size > 0 && taskListItem.creater.id == taskListItem.current_assignee[0].id) {
                                    // 执行者即创建者
                                    TaskShareActivity.startActivity(
                                        this,
                                        taskListItem.proc_no,
                                        taskListItem.proc_name,
                                        false
                                    )
                                } else {
                                    TaskOnlineInspectionDetailActivity.startActivity(
                                        this,
                                        taskListItem.proc_no,
                                        taskListItem.proc_name,
                                        taskListItem.shop_id,
                                        taskListItem.shop_name, false
                                    )
                                }
                            }
                        }
                    }
                    // Same decision as type 2, but a finished or self-assigned task opens the
                    // offline inspection detail, and any other task opens the offline sign-in
                    // screen with the shop id.
                    4 -> {
                        if (null != taskListItem.creater) {
                            if (taskListItem.status == 3)
                            // 已完成
                            {
                                TaskOfflineInspectionDetailActivity.startActivity(
                                    this,
                                    taskListItem.proc_no,
                                    taskListItem.proc_name,
                                    false
                                )
                            } else {
                                if (null != taskListItem.current_assignee && taskListItem.current_assignee.size > 0 && taskListItem.creater.id == taskListItem.current_assignee[0].id) {
                                    // 执行者即创建者
                                    TaskOfflineInspectionDetailActivity.startActivity(
                                        this,
                                        taskListItem.proc_no,
                                        taskListItem.proc_name,
                                        false
                                    )
                                } else {
                                    TaskSignInOfflineActivity.startActivity(
                                        this,
                                        taskListItem.proc_no,
                                        taskListItem.proc_name,
                                        taskListItem.shop_id, false
                                    )
                                }
                            }
                        }
                    }
                }
            }

        }
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
        (binding.list.itemAnimator as DefaultItemAnimator?)?.supportsChangeAnimations = false

        // Each new search restarts paging at offset 0 and shows the loading dialog until the
        // success or failure event arrives.
        binding.searchBar.setListener { searchKeyword ->
            isRequest = true
            showLoadingDialog()
            keyword = searchKeyword
            TaskEngine.getInstance().searchTask(0, keyword)
        }

        // Pull-down refresh is off, so new results come only from a search or a pull-up load-more.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setOnLoadMoreListener(this)
    }

    override fun onStart() {
        super.onStart()
        // If a request was still outstanding when the page stopped, its reply was missed because
        // the listener had been removed, so the spinner and dialog are reset here instead. On the
        // first start the flag still holds its initial true.
        if (isRequest) {
            binding.refreshLayout.finishLoadMore()
            dismissLoadingDialog()
        }
        isRequest = false
        // Because the page listens only while started, result events delivered while it is stopped
        // never reach this screen.
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_SEARCH_TASK_LIST_OK,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_SEARCH_TASK_LIST_FAIL,
            this
        )
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(
            this,
            EventConst.EVENT_SEARCH_TASK_LIST_OK
        )
        XApp.self().eventController.removeUIEvent(
            this,
            EventConst.EVENT_SEARCH_TASK_LIST_FAIL
        )
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_SEARCH_TASK_LIST_OK -> {
                // The flag is not cleared here, so it stays true until the next onStart or
                // request.
                if (isRequest) {
                    // 搜索获取列表成功
                    val taskListResponse = msg.obj as TaskListResponse
                    val taskList = ArrayList<TaskListResponse.TaskListItem>()
                    taskListResponse.items?.let { taskList.addAll(it) }
                    // A page of fewer than 10 items is treated as the last one: 7 results disable
                    // load-more, while 10 keep it enabled for another page.
                    if (taskList.size < 10) {
                        binding.refreshLayout.setEnableLoadMore(false)
                    } else {
                        binding.refreshLayout.setEnableLoadMore(true)
                    }
                    // isLoading is true only during a pull-up load-more, so those results are
                    // appended; a fresh search replaces the whole list.
                    if (binding.refreshLayout.isLoading) {
                        adapter?.addData(taskList)
                    } else {
                        adapter?.setList(taskList)
                    }
                    // The empty state checks the adapter's whole data, so an empty later page
                    // leaves the earlier rows visible.
                    adapter?.let { listAdapter ->
                        if (listAdapter.data.size == 0) {
                            binding.includeEmpty.tvEmpty.setText(im.whale.isd.R.string.layout_word_find_empty)
                            binding.includeEmpty.llEmpty.visibility = View.VISIBLE

                            binding.list.visibility = View.GONE
                        } else {
                            binding.includeEmpty.llEmpty.visibility = View.GONE
                            binding.list.visibility = View.VISIBLE
                        }
                    }
                    if (binding.refreshLayout.isLoading) {
                        binding.refreshLayout.finishLoadMore()
                    }
                    dismissLoadingDialog()
                }
            }
            // Failures are handled even when no request is flagged, and the toast shows whatever
            // msg.obj converts to as a string.
            EventConst.EVENT_SEARCH_TASK_LIST_FAIL -> {
                binding.refreshLayout.finishLoadMore()
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }
        }
    }

    /**
     * The next page starts at the number of rows already shown: with 20 rows loaded, searchTask is
     * called with offset 20 and the saved keyword.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        adapter?.let { listAdapter ->
            isRequest = true
            TaskEngine.getInstance().searchTask(listAdapter.data.size, keyword)
        }
    }

}
