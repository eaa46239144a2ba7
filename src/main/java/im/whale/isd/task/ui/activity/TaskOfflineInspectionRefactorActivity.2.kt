package im.whale.isd.task.ui.activity

import android.graphics.Color
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.tencent.event.UIEventListener
import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.track.WhalePage
import im.whale.isd.databinding.ActivityTaskOfflineInspectionReconsitutionBinding
import im.whale.isd.databinding.ItemTaskOfflineTableGroupBinding
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.TaskItemInspectionTableHeadAdapter
import im.whale.isd.task.bean.TaskEvaluationTableBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.ext.setTextColorCheck
import java.util.ArrayList

@WhalePage(pageName = "task_onsite_inspection")
class TaskOfflineInspectionRefactorActivity : BActivity<ActivityTaskOfflineInspectionReconsitutionBinding>(), View.OnClickListener,
    UIEventListener {

    private var isEvaluation = false

    /**
     * 选中的tab表格
     */
    private var selectedTableId: Long = 0

    /**
     * 定位到指定的表格
     */
    var focusTableId: Long = 0

    /**
     * 定位到指定的组
     */
    var focusGroupId: Long = 0

    /**
     * 定位到指定的item
     */
    var focusItemId: Long = 0

    /**
     * 滚动状态：拖拽中为2，拖拽后的惯性滑动为0，其他滑动为1
     */
    private var isScrollingTag = 0

    /**
     * 表格信息列表
     */
    private lateinit var selectTableBeanList: ArrayList<TaskOnlineInspectionTableBean>

    var bean: TaskOnlineInspectionTableBean? = null

    private var taskItemInspectionTableHeadAdapter: TaskItemInspectionTableHeadAdapter? = null

    /**
     * 当前用户点击的是  全部项目 true， 待巡检项目 false
     */
    private var filterIsAll = false

    /**
     * 筛选下标，-1 表示未筛选
     */
    private var filtrateIndex = -1

    /**
     * 筛选下标，-1 表示未筛选
     */
    private var inspectionIndex = -1

    /**
     * 是否为跳转触发的请求
     */
    var isNavigateRequest = false

    /**
     * 抽屉是否已打开
     */
    private var isOpenDrawer = false

    private lateinit var tableIds: ArrayList<TaskEvaluationTableBean>
    private var currentRecordId = 0

    private fun initDrawer() {
        binding.clEditTable.setVisibility(isEvaluation)

        // 抽屉相关展示
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerClosed(drawerView: View) {
                // The filter bar is hidden only while the drawer is open.
                isOpenDrawer = false
                binding.clFilter.setVisibility(View.VISIBLE)
            }

            override fun onDrawerOpened(drawerView: View) {
                isOpenDrawer = true
                binding.clFilter.setVisibility(View.GONE)
            }
        })

        // 表格标题
        binding.listDrawerTableName.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.listDrawerTableName.adapter = drawerTitleAdapter
        // Scroll-state machine for the table-title strip. The tag becomes 2 on drag, 0 when a drag
        // turns into a fling, and 1 when settling starts without a drag, as from
        // smoothScrollToPosition. Only a non-drag scroll that comes to rest re-aligns via
        // scrollToCurrentTag.
        binding.listDrawerTableName.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> if (isScrollingTag == 1) {
                        // Set to 2 before re-aligning so the settle started by scrollToCurrentTag
                        // becomes 0 and its idle does not trigger a second re-alignment.
                        isScrollingTag = 2
                        this@TaskOfflineInspectionRefactorActivity.scrollToCurrentTag()
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING -> isScrollingTag = 2
                    RecyclerView.SCROLL_STATE_SETTLING -> isScrollingTag = if (isScrollingTag == 2) 0 else 1
                    else -> {}
                }
            }
        })
        // Progress is saved before filters are reset and before currentRecordId moves to the new
        // table. With no matching tableIds entry, the record and table ids keep their previous
        // values.
        drawerTitleAdapter.setItemClickListener { table: TaskOnlineInspectionTableBean ->
            // 保存当前的进度
            this.saveRecordState()
            this.resetFiltrateState() // 消除所有筛选条件

            binding.etTableName.setText(table.name)
            // Marks the following refreshInfo as navigation-triggered.
            isNavigateRequest = true

            tableIds.forEach {
                if (it.tableId == table.id) {
                    currentRecordId = it.recordId // 选中的表格id所对应的记录id
                    selectedTableId = table.id
                }
            }
            // 让表格标题列表滑动到指定位置
            taskItemInspectionTableHeadAdapter?.getData()?.forEachIndexed { index, taskOnlineInspectionTableBean ->
                if (table.id == taskOnlineInspectionTableBean.id) {
                    binding.rvTableTitle.smoothScrollToPosition(index)
                }
            }
            this.refreshInfo()
        }

        // 分类列表
        binding.listDrawerCategory.layoutManager = LinearLayoutManager(this)
        binding.listDrawerCategory.adapter = drawerGroupAdapter
        drawerGroupAdapter.setItemClickListener { group: TaskOnlineInspectionTableBean.Group ->
            this.setFilterButtonNumber(group)
            drawerItemAdapter.setList(filterIsAll, group.items)
        }

        // 检查项列表
        binding.listDrawerDetails.layoutManager = LinearLayoutManager(this)
        binding.listDrawerDetails.adapter = drawerItemAdapter
        // The clicked item itself is unused. The target comes from the three adapters' focus
        // getters.
        drawerItemAdapter.setItemClickListener { _: TaskOnlineInspectionTableBean.Item ->

            binding.drawerLayout.closeDrawers()
            binding.clFilter.setVisibility(View.VISIBLE)
            this@TaskOfflineInspectionRefactorActivity.navigateToFocusedItem(
                    drawerTitleAdapter.getFocusTableId(),
                    drawerGroupAdapter.getFocusGroupId(),
                    drawerItemAdapter.getFocusItemId(),
                    drawerTitleAdapter.getFocusTable())
        }

        /*
         * 过滤处理
         */
        // 全部项目
        binding.clTableFilterAll.setOnClickListener(View.OnClickListener {
            // Tapping the already-active filter does nothing, so the list is not rebuilt.
            if (filterIsAll)
                return@OnClickListener
            filterIsAll = true
            drawerItemAdapter.setList(filterIsAll)
            updateFilterButtonState()
        })

        // 待巡检项目
        binding.clTableFilterNotProcess.setOnClickListener(View.OnClickListener {
            if (filterIsAll) {
                filterIsAll = false
                drawerItemAdapter.setList(filterIsAll)
                updateFilterButtonState()
            }
        })

        binding.refreshLayoutItems.setEnableAutoLoadMore(false) // 关闭自动加载更多
        // Pull-down and load-more step through groups instead of loading data. Finishing with 0 ms
        // lets the next gesture start at once.
        binding.refreshLayoutItems.setOnRefreshListener { refreshLayout: RefreshLayout ->
            drawerGroupAdapter.moveToPreviousGroup()
            refreshLayout.finishRefresh(0)
        }
        binding.refreshLayoutItems.setOnLoadMoreListener { refreshLayout: RefreshLayout ->
            drawerGroupAdapter.moveToNextGroup()
            refreshLayout.finishLoadMore(0)
        }
    }

    /**
     * Pending count: an item is pending when any detail, other than the one with
     * TASK_ONLINE_INSPECTION_OTHER_ITEM_ID, is not completed. For example, details {other, A done,
     * B open} give 2 vs 1, so the item is pending. An item with only the other detail gives 0 vs
     * 0, so it is not pending.
     */
    private fun setFilterButtonNumber(group: TaskOnlineInspectionTableBean.Group) {
        binding.tvDrawerAllNumber.setText((group.items.size).toString())
        binding.tvDrawerNotProcessNumber.setText(group.items
                .map { item ->
                    val fullCount = item.details.count { TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID == null || it.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID }
                    val finalCount = item.details.count { (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID == null || it.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) && it.completedStatus }
                    Pair(item, fullCount != finalCount)
                }
                .count { it.second }
                .toString())
    }

    private fun updateFilterButtonState() {
        binding.clTableFilterAll.setBackgroundResource(if (filterIsAll) {
            R.drawable.bg_table_filter_check
        } else {
            R.drawable.bg_table_filter_uncheck
        })
        binding.clTableFilterNotProcess.setBackgroundResource(if (filterIsAll) {
            R.drawable.bg_table_filter_uncheck
        } else {
            R.drawable.bg_table_filter_check
        })
        binding.tvDrawerAllText.setTextColorCheck(filterIsAll)
        binding.tvDrawerNotProcessText.setTextColorCheck(!filterIsAll)
    }

    /**
     * 从抽屉 定位到指定表格的项
     */
    private fun navigateToFocusedItem(focusTableId: Long, focusGroupId: Long, focusItemId: Long, focusTable: TaskOnlineInspectionTableBean) {
        this@TaskOfflineInspectionRefactorActivity.focusTableId = focusTableId
        this@TaskOfflineInspectionRefactorActivity.focusGroupId = focusGroupId
        this@TaskOfflineInspectionRefactorActivity.focusItemId = focusItemId
        // Filters are cleared before filtering so the focused item is in the list being searched.
        this.resetFiltrateState()
        this.filterItemDetail(this.filtrateIndex, this.inspectionIndex)
        var groupIndex = -1
        var itemIndex = -1
        this.adapter.getData().forEachIndexed { index, group ->
            if (focusGroupId == group.id) {
                groupIndex = index
                group.items.forEachIndexed { itemIdx, item ->
                    if (focusItemId == item.id) {
                        itemIndex = itemIdx
                    }
                }
            }
        }

        // Posted so the lookup runs after the filter reset has been laid out. getChildAt matches
        // the adapter index only while every group is attached as a child. An unknown group (-1)
        // yields null and nothing scrolls.
        binding.recyclerView.post(Runnable {
            val groupView = binding.recyclerView.getChildAt(groupIndex)
            if (binding.recyclerView.childCount == 0 || groupView == null) {
                return@Runnable
            }
            // The offset is taken relative to the scroll view content. For example, recyclerView.y
            // 120, group y 400 and item y 80 scroll to 600. An unknown item (-1) gives a null
            // view, so the scroll lands on the group header.
            val groupY = binding.recyclerView.y + groupView.y
            try {
                val view = ItemTaskOfflineTableGroupBinding.bind(groupView)
                val itemView = view.rvGroupContent.getChildAt(itemIndex)
                val itemY = itemView?.y ?: 0f
                binding.scrollView.smoothScrollTo(0, (itemY + groupY).toInt())
            } catch (e: Exception) {
                e.printStackTrace()
                binding.scrollView.smoothScrollTo(0, groupY.toInt()) // 滑动出错时，直接锁定到分组标题那里
            }
        })
        // Runs before the posted scroll, so currentRecordId is already updated when it executes.
        this.updateSelectTable(focusTableId)
    }

    /**
     * 重置所有筛选过滤条件
     */
    private fun resetFiltrateState() {
        filtrateIndex = -1
        inspectionIndex = -1
        binding.tvTaskState.text = getString(R.string.task_offline_state)
        binding.tvTaskState.setTextColor(Color.parseColor("#808090"))
        binding.tvEvaluationResult.text = getString(R.string.audit_result)
        binding.tvEvaluationResult.setTextColor(Color.parseColor("#808090"))
    }

    /**
     * 根据表格id去表格信息中找到对应的recordId
     */
    private fun updateSelectTable(tableId: Long) {
        // selectTableBeanList must be initialised before this call. With several matches, the last
        // recordId wins. With none, currentRecordId is unchanged.
        if (selectTableBeanList.isNotEmpty()) {
            for (bean in selectTableBeanList) {
                if (bean.id == tableId) {
                    currentRecordId = bean.recordId
                }
            }
        }
    }

}
