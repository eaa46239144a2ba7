/*
 * Shows a bottom sheet of six filter rows for the task list, each a TaskCenterFiltrateBean at a
 * fixed index: type, state, space, initiator, checklist and time. Type and state come from a
 * nested TaskTypeFiltrateDialog, the next three rows from picker activities that share one result
 * launcher, and time from a calendar. Each result is written into the row whose index was stored
 * in itemPosition when it was clicked. The rows persist between openings through the MemoryCache
 * key "task_center_event_filtrate_data", which is restored as a Gson copy on open and written
 * again on confirm. Choices in one row can disable or clear other rows (isClick false means
 * locked), and the reset text is enabled only while at least one row is selected.
 */
package im.whale.isd.task.widget

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.DialogTaskCenterFiltrateBinding
import im.whale.isd.mine.bean.ShopDetail
import im.whale.isd.mine.ui.activity.SwitchShopActivity
import im.whale.isd.task.adapter.TaskCenterFiltrateAdapter
import im.whale.isd.task.bean.TaskCenterFiltrateBean
import im.whale.isd.task.bean.TaskCenterItemFiltrateBean
import im.whale.isd.task.bean.TaskOnlineInspectionOrganizationBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.ui.activity.TaskOnlineInspectionActivity
import im.whale.isd.task.ui.activity.TaskOnlineInspectionDealPersonSelectActivity
import im.whale.isd.task.ui.activity.TaskOnlineInspectionTableActivity
import im.whale.isd.task.ui.activity.TaskReportProblemActivity
import im.whale.isd.task.widget.calendar.isTheSameDay
import im.whale.isd.task.widget.calendar.WhaleCalendar
import im.whale.isd.task.widget.calendar.WhaleCalendarManager
import java.io.Serializable
import java.lang.reflect.Type
import org.joda.time.LocalDateTime

/**
 * Every handler addresses rows by index: 0 type, 1 state, 2 space, 3 initiator, 4 checklist, 5
 * time. This order is set by addTaskCenterData, so reordering rows there changes what every `when
 * (position)` below acts on.
 */
class TaskCenterFiltrateDialog :
        BaseBottomSheetDialogFragment<DialogTaskCenterFiltrateBinding>(), View.OnClickListener {

    /**
     * Set through setCallback and called only when the confirm text is tapped, after the rows are
     * cached.
     */
    private var callback: Callback? = null
    private var adapter: TaskCenterFiltrateAdapter? = null

    /**
     * Filled by addTaskCenterData, either restored from the cache or built as six fresh rows,
     * before it is handed to the adapter in init.
     */
    private val list: ArrayList<TaskCenterFiltrateBean> = ArrayList()

    /**
     * Index of the last clicked row, or -1 before any click. Picker results and updateAdapterData
     * write into this row, so with -1 getOrNull returns null and the result changes nothing.
     */
    private var itemPosition: Int = -1
    /**
     * Last initiator returned by the picker. It is sent back as the preselected entry on the next
     * launch and is cleared by reset.
     */
    private var dealPersonListData: TaskOnlineInspectionOrganizationBean? = null

    //任务时间成员变量
    var startTime: LocalDateTime? = null
    /**
     * Last range whose end date was chosen. It seeds the calendar on the next opening and is
     * cleared by reset.
     */
    var endTime: LocalDateTime? = null
    /**
     * Kept so that the calendar's own close, confirm and cancel lambdas can dismiss it.
     */
    var whaleCalendar: WhaleCalendar? = null

    /**
     * Recomputed by setTaskSelect just before the type dialog opens, to decide whether
     * rectification and problem report can still be picked.
     */
    private var rectificationTaskSelect: Boolean = true
    private var problemReportTaskSelect: Boolean = true

    /**
     * Must be assigned before the type or state row, or any picker row, is clicked; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var taskActivity: AppCompatActivity


    /**
     * Rows are built before the adapter receives them, and removeCache and the listeners run only
     * after the adapter holds data.
     */
    override fun init() {
        addTaskCenterData()
        adapter = TaskCenterFiltrateAdapter()
        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.adapter = adapter
        adapter?.setList(list)
        // Runs after setList because it reads adapter.data, so restored rows decide which stored
        // type and state choices are kept.
        removeCache()
        addListener()
    }

    /**
     * 移除缓存
     */
    private fun removeCache() {
        // The stored type choice (row 0) and state choice (row 1) are kept only while that row is
        // still selected; an unselected restored row drops its SpUtils entry.
        adapter?.data?.forEachIndexed { index, bean ->
            if (index == 0 && bean.isSelect == false) {
                SpUtils.remove("task_center_event_task_type_select")
            }
            if (index == 1 && bean.isSelect == false) {
                SpUtils.remove("task_center_event_task_state_select")
            }
        }
    }

    private fun addListener() {
        binding.ivClose.setOnClickListener(this)
        binding.tvReset.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        // The adapter reports two events per row: the close icon that clears the row, and a tap on
        // the row itself.
        this.adapter?.setCallback(object : TaskCenterFiltrateAdapter.Callback {

            override fun onItemCloseClick(item: TaskCenterFiltrateBean, position: Int) {
                //点击了关闭图标
                when (position) {
                    // Clearing the type lifts any lock that type put on space (row 2) or checklist
                    // (row 4). A row with isClick false is re-enabled and emptied, while enabled
                    // rows keep their values.
                    0 -> {
                        //重置任务类型数据
                        //同时更新任务区域
                        //同时更新任务检查项
                        adapter?.data?.forEachIndexed { index, bean ->
                            if (index == 2 && bean.isClick != true) {
                                resetTableAndSpaceState(resetSpace = true)
                            }
                            if (index == 4 && bean.isClick != true) {
                                resetTableAndSpaceState(resetTable = true)
                            }
                        }
                        // Drops the stored type choice that belongs to this row.
                        SpUtils.remove("task_center_event_task_type_select")
                    }
                    1 -> {
                        //重置任务状态数据
                        SpUtils.remove("task_center_event_task_state_select")
                    }
                }

                //更新Adapter的ItemView数据
                adapter?.data?.getOrNull(position)?.apply {
                    // The row's text falls back to its title, which is also the text the type and
                    // state branches treat as "nothing chosen".
                    this.itemContent = item.iconTitle
                    this.isSelect = false
                }
                // Only this row is redrawn here; any other rows changed above were already
                // refreshed by resetTableAndSpaceState.
                adapter?.notifyItemChanged(position)
                //删除移除对应缓存
                removeSelectCache(position)
                //根据具体的数据刷新按钮的取消按钮状态
                updateAdapterSelect()
            }

            // Each row opens its own chooser, and rows 2 and 4 refuse to open while locked.
            override fun onItemClick(item: TaskCenterFiltrateBean, position: Int) {
                //记录点击的列数position
                itemPosition = position

                when (position) {
                    0 -> {
                        XLog.d("TASK_CENTER_EVENT_TASK_TYPE==111")
                        //任务类型
                        taskFiltrateBurialPoint("TaskType")
                        //根据已选的任务状态决定可选的任务类型
                        adapter?.data?.getOrNull(1)?.apply {
                            XLog.d("TASK_CENTER_EVENT_TASK_TYPE==22=$itemContent")
                            // Empty text skips the `when`, so the click only records the analytics
                            // event.
                            if (itemContent.isNotEmpty()) {
                                when (itemContent) {
                                    //默认的任务状态
                                    this@TaskCenterFiltrateDialog.getString(R.string.task_center_task_state) -> {
                                        showTaskTypeDialog()
                                        return
                                    }
                                    //普通任务状态
                                    this@TaskCenterFiltrateDialog.getString(R.string.task_status_to_be_rectified),
                                    this@TaskCenterFiltrateDialog.getString(R.string.task_status_to_be_reviewed),
                                    this@TaskCenterFiltrateDialog.getString(R.string.transfer_tip_finish),
                                    this@TaskCenterFiltrateDialog.getString(R.string.task_status_revoked),
                                    this@TaskCenterFiltrateDialog.getString(R.string.task_status_dead) -> {
                                        showTaskTypeDialog(isOrdinaryTaskType = true)
                                        return
                                    }
                                    //循环任务状态
                                    this@TaskCenterFiltrateDialog.getString(R.string.task_status_implementation),
                                    this@TaskCenterFiltrateDialog.getString(R.string.task_status_closed),
                                    this@TaskCenterFiltrateDialog.getString(
                                        R.string.task_status_ended
                                    ) -> {
                                        showTaskTypeDialog(isCycleTaskType = true)
                                        return
                                    }
                                    else -> return
                                }
                            }
                        }
                    }
                    1 -> {
                        //任务状态
                        taskFiltrateBurialPoint("TaskStatus")
                        //根据已选的任务类型决定可选的任务状态
                        adapter?.data?.getOrNull(0)?.apply {
                            if (itemContent.isNotEmpty()) {
                                when (itemContent) {
                                    //默认的内容
                                    this@TaskCenterFiltrateDialog.getString(R.string.task_center_task_type) -> {
                                        showTaskTypeDialog(isAll = true)
                                        return
                                    }
                                    //在线巡查任务类型
                                    //离线巡查任务类型
                                    //整改任务
                                    //问题上报
                                    this@TaskCenterFiltrateDialog.getString(
                                        R.string.task_center_online_inspection
                                    ),
                                    this@TaskCenterFiltrateDialog.getString(
                                        R.string.task_center_offline_inspection
                                    ),
                                    this@TaskCenterFiltrateDialog.getString(
                                        R.string.task_center_rectification_task
                                    ),
                                    this@TaskCenterFiltrateDialog.getString(
                                        R.string.task_center_problem_report
                                    ) -> {
                                        showTaskTypeDialog(isOrdinaryTaskState = true)
                                        return
                                    }
                                    //循环的在线巡查任务类型
                                    //循环的离线巡查任务类型
                                    this@TaskCenterFiltrateDialog.getString(R.string.task_center_cyclic_online_inspection),
                                    this@TaskCenterFiltrateDialog.getString(R.string.task_center_cyclic_offline_inspection) -> {
                                        showTaskTypeDialog(isCycleTaskState = true)
                                        return
                                    }
                                    else -> return
                                }
                            }
                        }
                    }
                    2 -> {
                        //点击空间
                        taskFiltrateBurialPoint("TaskShops")
                        //点击空间之前需要判断一下空间是否可选
                        //如果用户选择了问题上报类型这里不显示
                        if (!item.isClick) {
                            ToastUtil.toastMsg(
                                getString(
                                    R.string.task_center_nonsupport_spatial_screen
                                )
                            )
                            return
                        }
                        //选择空间
                        if (item.isSelect) {
                            //更新已选中的shopID数据
                            selectSpace(item.shopIdList)
                        } else {
                            selectSpace(ArrayList())
                        }

                    }
                    3 -> {
                        //任务发起人
                        taskFiltrateBurialPoint("TaskCreater")
                        //选择任务发起人
                        selectInitiator()
                    }
                    4 -> {
                        taskFiltrateBurialPoint("TaskChecklist")
                        //表格
                        //点击表格之前需要判断一下用户是否已经选择了任务类型
                        //如果用户选择了问题上报类型这里不显示
                        if (!item.isClick) {
                            ToastUtil.toastMsg(
                                getString(
                                    R.string.task_center_nonsupport_check_table
                                )
                            )
                            return
                        }
                        //选择检查表
                        selectTaskTable()
                    }
                    5 -> {
                        taskFiltrateBurialPoint("TaskTime")
                        //任务时间
                        context?.apply {
                            selectTime(this, item, position)
                        }
                    }
                }
            }
        })
    }

    /**
     * 移除选中的缓存
     */
    private fun removeSelectCache(position: Int) {
        //手动清空缓存
        if (MemoryCache.getInstance()
                .getObj("task_center_event_filtrate_data") == null ||
            (MemoryCache.getInstance()
                .getObj("task_center_event_filtrate_data") as ArrayList<*>).size <= 0
        ) return
        // The cached list has the same six-row layout, so position picks the same row there. Rows
        // 0 and 1 keep no ids, so the `when` leaves them untouched.
        val list = MemoryCache.getInstance()
            .getObj("task_center_event_filtrate_data") as ArrayList<*>
        //更合理的判断
        if (list.size <= 0) {
            return
        }
        // The cast assumes the cache holds TaskCenterFiltrateBean objects, as stored by
        // saveTaskCenterFiltrateData.
        val bean = list[position] as TaskCenterFiltrateBean
        when (position) {
            2 -> {
                //更新空间
                if (bean.shop_ids.isNotEmpty()) {
                    bean.shop_ids = arrayListOf()
                }
            }
            3 -> {
                //更新任务发布人
                if (bean.creators.isNotEmpty()) {
                    bean.creators = arrayListOf()
                }
            }
            4 -> {
                //更新表格
                if (bean.checklist_ids.isNotEmpty()) {
                    bean.checklist_ids = arrayListOf()
                }
            }
            5 -> {
                //更新时间
                if (bean.start_time != 0L) {
                    bean.start_time = 0L
                    bean.end_time = 0L
                }
            }
        }
    }


    /**
     * 任务筛选的埋点类型
     */
    private fun taskFiltrateBurialPoint(type: String) {
        //上报埋点数据
        XLog.d("taskFiltrateBurialPoint==$type")
        // Sends one "TaskCenterOpenFilter" event per row click, tagged with the row's name.
        val properties = HashMap<String, Any>()
        properties["type"] = type
        AnalyticsHelper.trackEvent("TaskCenterOpenFilter", properties)
    }

    /**
     * Both options start allowed. A chosen checklist forbids rectification and problem report, and
     * a chosen space forbids problem report. For example, with only space chosen: rectification is
     * true and problem report is false.
     */
    private fun setTaskSelect() {
        rectificationTaskSelect = true
        problemReportTaskSelect = true
        //已选检查表时，不可选整改任务和问题上报
        adapter?.data?.getOrNull(4)?.apply {
            if (this.isSelect) {
                rectificationTaskSelect = false
                problemReportTaskSelect = false
            }
        }
        //已选空间时，不可选问题上报
        adapter?.data?.getOrNull(2)?.apply {
            if (this.isSelect) {
                problemReportTaskSelect = false
            }
        }
    }

    /**
     * 展示具体的任务状态类型
     * isAll 是否展示全部的任务类型
     * isOrdinaryTaskState 是否为普通巡检任务状态或者整改任务状态
     * isCycleTaskState 是否为循环任务状态
     * isOrdinaryTaskType 是否为普通巡检任务类型
     * isCycleTaskType 是否为循环任务类型
     */
    private fun showTaskTypeDialog(
        isAll: Boolean = false,
        isOrdinaryTaskState: Boolean = false,
        isCycleTaskState: Boolean = false,
        isOrdinaryTaskType: Boolean = false,
        isCycleTaskType: Boolean = false
    ) {
        // Runs on every opening, so the flags always reflect the current rows 2 and 4.
        setTaskSelect()
        // A new dialog is built on each click, with flags saying which options group to list and
        // which types are allowed.
        val dialog = TaskTypeFiltrateDialog()
        dialog.isAllTaskState = isAll
        dialog.isSelectOrdinaryTaskState = isOrdinaryTaskState
        dialog.isSelectCycleTaskState = isCycleTaskState
        dialog.isOrdinaryTaskType = isOrdinaryTaskType
        dialog.isCycleTaskType = isCycleTaskType
        dialog.isSelectProblemReportTask = problemReportTaskSelect
        dialog.isSelectRectificationTask = rectificationTaskSelect
        dialog.setCallback(object : TaskTypeFiltrateDialog.Callback {

            // Any result other than problem report lifts locks on space and checklist before the
            // text is written into the clicked row.
            override fun onlineInspectionClick(result: String) {
                if (result.isNotEmpty()) {
                    //更新适配数据
                    //如果点击的是在线巡检，需更新办法任务区域的ItemView的状态
                    if (result != this@TaskCenterFiltrateDialog.getString(R.string.task_center_problem_report)) {
                        updateAdapterItemState()
                    }
                    this@TaskCenterFiltrateDialog.updateAdapterData(result)
                }
            }

            // Same flow as online inspection: locks are lifted unless the result is problem
            // report, then the clicked row shows the result.
            override fun onOfflineInspectionClick(result: String) {
                if (result.isNotEmpty()) {
                    //更新适配数据
                    //如果是点击了离线巡检任务并且是点击了离线巡检状态下的状态才去更新空间和表格的状态
                    if (result != this@TaskCenterFiltrateDialog.getString(R.string.task_center_problem_report) &&
                        result != this@TaskCenterFiltrateDialog.getString(
                            R.string.task_center_problem_report
                        )
                    ) {
                        updateAdapterItemState()
                    }
                    this@TaskCenterFiltrateDialog.updateAdapterData(result)
                }
            }

            // Choosing rectification locks the checklist row and shows its locked icon. It also
            // re-enables the space row if an earlier problem report locked it.
            override fun onRectificationTaskClick(result: String) {
                if (result.isNotEmpty()) {
                    //整改任务类型只能选择整改任务类型
                    if (result == this@TaskCenterFiltrateDialog.getString(R.string.task_center_rectification_task)) {
                        //更新适配数据"检查表"状态
                        adapter?.data?.getOrNull(4)?.apply {
                            this.iconId = R.drawable.icon_task_center_table_check_unclick
                            this.itemContent =
                                this@TaskCenterFiltrateDialog.getString(R.string.task_online_inspection_table)
                            this.isSelect = false
                            this.isClick = false
                        }
                        // The whole list is redrawn, because row 4 changed while the clicked row
                        // may be another row.
                        adapter?.notifyDataSetChanged()
                        //更新因选择了"整改任务"或者"问题上报"导致的其他状态
                        adapter?.data?.forEachIndexed { position, bean ->
                            if (position == 2 && bean.isClick != true) {
                                resetTableAndSpaceState(resetSpace = true)
                            }
                        }
                        updateAdapterSelect()
                    }
                    this@TaskCenterFiltrateDialog.updateAdapterData(result)
                }
            }

            // Problem report locks and empties both space and checklist, including the shop list
            // that would be preselected in the picker.
            override fun onProblemReportClick(result: String) {
                if (result.isNotEmpty()) {
                    //更新对应的问题上报
                    if (result == this@TaskCenterFiltrateDialog.getString(R.string.task_center_problem_report)) {

                        //更新适配的空间
                        adapter?.data?.getOrNull(2)?.apply {
                            this.iconId = R.drawable.icon_task_center_task_space_un_click
                            this.itemContent =
                                this@TaskCenterFiltrateDialog.getString(R.string.task_online_inspection_space)
                            this.isSelect = false
                            this.isClick = false
                            this.shopIdList = arrayListOf()
                        }
                        //更新适配的检查表
                        adapter?.data?.getOrNull(4)?.apply {
                            this.iconId = R.drawable.icon_task_center_table_check_unclick
                            this.itemContent =
                                this@TaskCenterFiltrateDialog.getString(R.string.task_online_inspection_table)
                            this.isSelect = false
                            this.isClick = false
                        }
                        //刷新整个列表的数据
                        adapter?.notifyDataSetChanged()
                        // Row changes are done by now, so reset availability is recomputed before
                        // the clicked row is filled.
                        updateAdapterSelect()
                    }
                    this@TaskCenterFiltrateDialog.updateAdapterData(result)
                }
            }

            // Cyclic types lift any lock on space and checklist before the clicked row shows the
            // result.
            override fun onCyclicOnlineInspectionClick(result: String) {
                if (result.isNotEmpty()) {
                    //更新适配数据
                    //如果点击的是循环在线巡检，需更新办法任务区域的ItemView的状态
                    this@TaskCenterFiltrateDialog.updateAdapterItemState()
                    this@TaskCenterFiltrateDialog.updateAdapterData(result)
                }
            }

            override fun onCyclicOfflineInspectionClick(result: String) {
                if (result.isNotEmpty()) {
                    //更新适配数据
                    //如果点击的是循环离线巡检，需更新办法任务区域的ItemView的状态
                    this@TaskCenterFiltrateDialog.updateAdapterItemState()
                    this@TaskCenterFiltrateDialog.updateAdapterData(result)
                }
            }

            // State results only change the clicked row's text; no other row is locked or
            // unlocked.
            override fun onTaskStateExecutionClick(result: String) {
                if (result.isNotEmpty()) {
                    //更新适配数据
                    this@TaskCenterFiltrateDialog.updateAdapterData(result)
                }
            }

            override fun onTaskStateCloseClick(result: String) {
                if (result.isNotEmpty()) {
                    //更新适配数据
                    this@TaskCenterFiltrateDialog.updateAdapterData(result)
                }
            }

            override fun onTaskStateEndedClick(result: String) {
                if (result.isNotEmpty()) {
                    //更新适配数据
                    this@TaskCenterFiltrateDialog.updateAdapterData(result)
                }
            }

            override fun onTaskStateTobeDoneClick(result: String) {
                if (result.isNotEmpty()) {
                    //更新适配数据
                    this@TaskCenterFiltrateDialog.updateAdapterData(result)
                }
            }

            override fun onTaskStateReviewedClick(result: String) {
                if (result.isNotEmpty()) {
                    //更新适配数据
                    this@TaskCenterFiltrateDialog.updateAdapterData(result)
                }
            }

            override fun onTaskStateFinishedClick(result: String) {
                if (result.isNotEmpty()) {
                    //更新适配数据
                    this@TaskCenterFiltrateDialog.updateAdapterData(result)
                }
            }

            override fun onTaskStateRevocationClick(result: String) {
                if (result.isNotEmpty()) {
                    //更新适配数据
                    this@TaskCenterFiltrateDialog.updateAdapterData(result)
                }
            }

            override fun onTaskStateAbortClick(result: String) {
                if (result.isNotEmpty()) {
                    //更新适配数据
                    this@TaskCenterFiltrateDialog.updateAdapterData(result)
                }
            }
        })

        // The dialog is shown with taskActivity's fragment manager, so taskActivity must already
        // be set.
        val fragmentManager: FragmentManager = this.taskActivity.supportFragmentManager
        dialog.show(fragmentManager, "taskTypeFiltrateDialog")
    }

    /**
     * 更新Adapter的部分ItemView的数据
     */
    private fun updateAdapterItemState() {
        // Only locked rows are touched. Row 2 or row 4 with isClick false is re-enabled and
        // emptied, while an enabled row keeps its selection.
        adapter?.data?.apply {
            this.forEachIndexed { index, bean ->
                if (index == 2 && bean.isClick != true) {
                    resetTableAndSpaceState(resetSpace = true)
                }
                if (index == 4 && bean.isClick != true) {
                    resetTableAndSpaceState(resetTable = true)
                }
            }
        }
    }

    /**
     * 重置空间或者是表格的状态
     */
    private fun resetTableAndSpaceState(
        resetTable: Boolean = false,
        resetSpace: Boolean = false
    ) {
        // resetTable wins when both flags are true; with neither flag, both rows are reset, which
        // is how the reset button calls it.
        if (resetTable) {
            //重置表格
            adapter?.data?.getOrNull(4)?.apply {
                this.iconId = R.drawable.icon_task_center_task_check
                this.itemContent =
                    this@TaskCenterFiltrateDialog.getString(R.string.task_online_inspection_table)
                this.isSelect = false
                this.isClick = true
            }
        } else if (resetSpace) {
            //只重置空间数据
            adapter?.data?.getOrNull(2)?.apply {
                this.iconId = R.drawable.icon_task_center_task_space
                this.itemContent =
                    this@TaskCenterFiltrateDialog.getString(R.string.task_online_inspection_space)
                this.isSelect = false
                this.isClick = true
                this.shopIdList = arrayListOf()
            }
        } else {
            //空间
            adapter?.data?.getOrNull(2)?.apply {
                this.iconId = R.drawable.icon_task_center_task_space
                this.itemContent =
                    this@TaskCenterFiltrateDialog.getString(R.string.task_online_inspection_space)
                this.isSelect = false
                this.isClick = true
                this.shopIdList = arrayListOf()
            }
            //检查表
            adapter?.data?.getOrNull(4)?.apply {
                this.iconId = R.drawable.icon_task_center_task_check
                this.itemContent =
                    this@TaskCenterFiltrateDialog.getString(R.string.task_online_inspection_table)
                this.isSelect = false
                this.isClick = true
            }
        }
        //刷新数据
        adapter?.notifyDataSetChanged()
    }

    /**
     * 更新列表ItemView数据
     */
    private fun updateAdapterData(result: String) {
        //更新适配的任务类型
        adapter?.data?.getOrNull(itemPosition)?.apply {
            // Result text goes into the row recorded in itemPosition, which is either row 0 or row
            // 1 when this is called from the type dialog.
            this.itemContent = result
            this.isSelect = true
        }
        adapter?.notifyItemChanged(itemPosition)
        updateAdapterSelect()
    }

    /**
     * Counts the selected rows and writes the cache only when at least one is selected. With zero
     * selected rows the cache is left as it was.
     */
    private fun saveTaskCenterFiltrateData() {
        var count: Int = 0
        adapter?.data?.forEachIndexed { _, bean ->
            if (bean.isSelect) {
                count++
            }
        }
        if (count > 0) {
            // On the next open, addTaskCenterData restores this list through a Gson copy, so the
            // dialog then edits fresh beans and not the cached ones.
            MemoryCache.getInstance().set("task_center_event_filtrate_data", adapter?.data)
        }
    }


    /**
     * There are three controls: close dismisses without saving, reset clears everything, and
     * confirm saves and notifies.
     */
    override fun onClick(v: View) {
        when (v.id) {
            binding.ivClose.id -> {
                dismissAllowingStateLoss()
            }
            binding.tvReset.id -> {
                // Each row returns to its title, unselected and unlocked, with every id list and
                // both times cleared.
                adapter?.data?.forEachIndexed { _, bean ->
                    bean.apply {
                        this.isSelect = false
                        this.avatar = ""
                        this.isClick = true
                        this.shopIdList = arrayListOf()
                        this.itemContent = this.iconTitle
                        this.shop_ids = arrayListOf()
                        this.creators = arrayListOf()
                        this.checklist_ids = arrayListOf()
                        this.start_time = 0L
                        this.end_time = 0L
                    }
                }
                // The initiator preselection and the calendar range are cleared too, so the next
                // pickers open empty.
                dealPersonListData = null
                startTime = null
                endTime = null
                adapter?.notifyDataSetChanged()
                //重置所有的数据
                resetTableAndSpaceState()
                // Nothing is selected after reset, so this disables the reset text, which also
                // empties the cache.
                updateAdapterSelect()
                //保存数据
                saveTaskCenterFiltrateData()
                SpUtils.remove("task_center_event_task_state_select")
                SpUtils.remove("task_center_event_task_type_select")
                MemoryCache.getInstance().set("task_center_event_filtrate_data", ArrayList<Any>())
            }
            // The cache is written before onConfirmClick runs, so anything that reads it from that
            // callback sees the new choices.
            binding.tvConfirm.id -> {
                //保存数据
                saveTaskCenterFiltrateData()
                callback?.onConfirmClick()
                dismissAllowingStateLoss()
            }
        }
    }


    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is created. All three pickers share it, and the result code picks the branch:
     * TABLE_RESULT_CODE for the checklist, DEAL_PERSON_RESULT_CODE for the initiator, RESULT_OK
     * for space. Any other code, such as a cancel, is ignored.
     */
    private val startActivity =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                //处理检查表、任务发起人和空间选择的回调
                val resultCode = it.resultCode
                if (resultCode == TaskOnlineInspectionActivity.TABLE_RESULT_CODE) {
                    val data = it.data
                    if (data != null) {
                        val bundle = data.extras
                        if (bundle != null) {
                            // The checklist picker returns its choice as the "bean" extra.
                            val obj = bundle.get("bean")
                            if (obj != null) {
                                val selectTableBean: TaskOnlineInspectionTableBean =
                                        obj as TaskOnlineInspectionTableBean
                                XLog.d("selectTableBean====${selectTableBean.name}")
                                val tableName: String = selectTableBean.name
                                if (tableName.isNotEmpty()) {

                                    //检查表IDs
                                    val checklistIds = ArrayList<Long>()
                                    checklistIds.add(selectTableBean.id)

                                    //更新数据
                                    adapter?.data?.getOrNull(itemPosition)?.apply {
                                        this.itemContent = selectTableBean.name
                                        this.isSelect = true
                                        if (checklistIds.isNotEmpty()) {
                                            this.checklist_ids.clear()
                                            this.checklist_ids.addAll(checklistIds)
                                        } else {
                                            this.checklist_ids = arrayListOf()
                                        }
                                    }
                                    adapter?.notifyItemChanged(itemPosition)
                                    updateAdapterSelect()
                                }
                            }
                        }
                    }
                } else if (resultCode == TaskReportProblemActivity.DEAL_PERSON_RESULT_CODE) {
                    //选择任务发起人的回调
                    val data = it.data
                    if (data != null) {
                        val bundle = data.extras
                        if (bundle != null) {
                            val obj = bundle.get("bean")
                            if (obj != null) {
                                val selectPerson: TaskOnlineInspectionOrganizationBean? =
                                    obj as? TaskOnlineInspectionOrganizationBean
                                this.dealPersonListData = selectPerson
                                if (selectPerson != null) {
                                    //任务发起人
                                    val name = selectPerson.name
                                    if (name.isNotEmpty()) {
                                        //创建人IDS
                                        val creatorsList = ArrayList<String>()
                                        // node_id may be null; then creators is emptied, while the
                                        // name and avatar are still shown.
                                        selectPerson.node_id?.apply {
                                            creatorsList.add(selectPerson.node_id.toString())
                                        }
                                        //更新数据
                                        adapter?.data?.getOrNull(itemPosition)?.apply {
                                            this.itemContent = selectPerson.name
                                            this.isSelect = true
                                            this.avatar = selectPerson.avatar
                                            if (creatorsList.isNotEmpty()) {
                                                this.creators.clear()
                                                this.creators.addAll(creatorsList)
                                            } else {
                                                this.creators = arrayListOf()
                                            }
                                        }
                                        adapter?.notifyItemChanged(itemPosition)
                                        updateAdapterSelect()
                                    }
                                }
                            }
                        }
                    }
                } else if (resultCode == RESULT_OK) {
                    //选择空间的回调
                    val data = it.data
                    // The space picker returns its shops as a JSON array of ShopBean under
                    // "selectedShopIds".
                    val result = data?.getStringExtra("selectedShopIds") ?: ""
                    val type: Type = object :
                        TypeToken<ArrayList<ShopDetail.ShopBean>>() {
                    }.type
                    val selectShopList: ArrayList<ShopDetail.ShopBean> =
                        Gson().fromJson(
                            result,
                            type
                        )
                    // An empty selection leaves the row unchanged.
                    if (selectShopList.isNotEmpty()) {
                        val selectShopNames = getShopName(selectShopList)
                        //门店IDs
                        val shopIds = ArrayList<String>()
                        selectShopList.forEach { bean ->
                            shopIds.add(bean.id)
                        }
                        //更新数据
                        adapter?.data?.getOrNull(itemPosition)?.apply {
                            // One shop shows its name. More shops show a count, so three shops
                            // pass "3 " into task_center_select_space_count.
                            if (selectShopList.size == 1) {
                                this.itemContent = selectShopNames
                            } else if (selectShopList.size > 1) {
                                this.itemContent = String.format(
                                    this@TaskCenterFiltrateDialog.getString(
                                        R.string.task_center_select_space_count,
                                        "${selectShopList.size} "
                                    )
                                )
                            }
                            this.isSelect = true
                            // Full shop beans are kept for preselection on the next launch, and
                            // their ids go into shop_ids for filtering.
                            this.shopIdList.clear()
                            this.shopIdList.addAll(selectShopList)
                            //门店IDS
                            if (shopIds.isNotEmpty()) {
                                this.shop_ids.clear()
                                this.shop_ids.addAll(shopIds)
                            } else {
                                this.shop_ids = arrayListOf()
                            }
                        }

                        adapter?.notifyItemChanged(itemPosition)
                        updateAdapterSelect()
                    }
                }
            }

    /**
     * 刷新Adapter的选择状态
     */
    private fun updateAdapterSelect() {
        // Returns at the first selected row and enables reset; the `return` inside forEachIndexed
        // exits this whole method. If the loop ends, no row is selected, the count equals the
        // size, and reset is disabled. Empty data counts as none selected (0 == 0).
        var isSelectPositionCount: Int = 0
        adapter?.data?.apply {
            this.forEachIndexed { _, bean ->
                if (bean.isSelect) {
                    resetIsClickable(true)
                    return
                }
                isSelectPositionCount++
            }
            if (isSelectPositionCount == this.size) {
                resetIsClickable(false)
            }
        }
    }

    /**
     * The text colour and clickability of the reset control follow whether any row is selected.
     * context!! requires the fragment to be attached.
     */
    private fun resetIsClickable(isClick: Boolean) {
        XLog.d("isClick===$isClick")
        if (isClick) {
            //可以点击
            binding.tvReset.setTextColor(
                ContextCompat.getColor(
                    this.context!!,
                    R.color.black_a_85
                )
            )
        } else {
            //不能点击
            binding.tvReset.setTextColor(
                ContextCompat.getColor(
                    this.context!!,
                    R.color.black_a_25
                )
            )
            //清空缓存
            MemoryCache.getInstance().set("task_center_event_filtrate_data", ArrayList<Any>())
        }
        binding.tvReset.isClickable = isClick
    }


    /**
     * 选择任务发起人
     */
    private fun selectInitiator() {
        // The current initiator is passed through the MemoryCache key
        // "task_inspection_select_person_list", marked isSelected, and not as an extra. With no
        // initiator the list is empty.
        val intent = Intent(
            taskActivity,
            TaskOnlineInspectionDealPersonSelectActivity::class.java
        )
        val selectPersonList = ArrayList<TaskOnlineInspectionOrganizationBean>()
        if (dealPersonListData != null) {
            dealPersonListData?.isSelected = true
            selectPersonList.add(dealPersonListData!!)
        }
        intent.putExtra("selectType", 1)
        MemoryCache.getInstance().set("task_inspection_select_person_list", selectPersonList)
        intent.putExtra(
            "title",
            getString(R.string.task_center_task_initiate)
        )
        //单选
        intent.putExtra("isMultipleSelect", false)
        startActivity.launch(intent)
    }

    /**
     * 选择任务检查表
     */
    private fun selectTaskTable() {
        // Opens the checklist picker; its result returns with TABLE_RESULT_CODE.
        val intent =
            Intent(taskActivity, TaskOnlineInspectionTableActivity::class.java)
        intent.putExtra("taskType", 1)
        intent.putExtra("taskCenterMark", 1)     //任务中心
        startActivity.launch(intent)
    }

    /**
     * 选择空间
     */
    private fun selectSpace(shopList: ArrayList<ShopDetail.ShopBean>) {
        // Only shop ids are sent, as a Serializable list under "filterChooseIds"; an empty list
        // opens the picker with nothing chosen.
        var selectedShopIds: ArrayList<String> =
            arrayListOf()
        shopList.forEach { bean ->
            selectedShopIds.add(bean.id)
        }
        val intent = Intent(taskActivity, SwitchShopActivity::class.java)
        intent.putExtra("source", "filterChoose")
        intent.putExtra("filterChooseIds", selectedShopIds as Serializable)
        //标题
        intent.putExtra("spaceName", getString(R.string.mine_switch_shop_title))
        startActivity.launch(intent)
    }

    /**
     * Joins shop names with "/", with none after the last. For example, A, B, C becomes "A/B/C",
     * and an empty list gives "".
     */
    private fun getShopName(selectShopList: ArrayList<ShopDetail.ShopBean>): String {
        val shopNameStringBuffer: StringBuffer = StringBuffer()
        selectShopList.forEachIndexed { index, bean ->
            if (index == selectShopList.size - 1) {
                shopNameStringBuffer.append(bean.shop_name)
            } else {
                shopNameStringBuffer.append(bean.shop_name).append("/")
            }
        }
        return shopNameStringBuffer.toString()
    }


    /**
     * 选择任务时间
     */
    private fun selectTime(
        mContext: Context, data: TaskCenterFiltrateBean,
        position: Int
    ) {
        // Opens the calendar prefilled with the last range and with now as the reference time. It
        // gets lambdas for close, confirm, cancel and range checking, and the handle is stored so
        // each lambda can dismiss it.
        whaleCalendar = WhaleCalendarManager.showCalendar(
            mContext as FragmentActivity,
            "TAG_CALENDAR",
            2,
            startTime, endTime, null, LocalDateTime.now(),
            { whaleCalendar?.dismiss() },
            { startTimeReturn, endTimeReturn, _ ->
                if (endTimeReturn != null) {
                    startTime = startTimeReturn
                    endTime = endTimeReturn
                }
                //前后两个日期，未选结束日期时为空
                val selectTimeStrings: String =
                        (if (endTimeReturn != null) getTimeExtContent(
                            startTimeReturn,
                            endTimeReturn,
                            mContext
                        ) else null) ?: ""
                XLog.d("selectTime===$selectTimeStrings")
                if (selectTimeStrings.isNotEmpty()) {
                    var timeStart = 0L
                    startTimeReturn.toDate()?.apply {
                        // Milliseconds from Date are divided by 1000 into epoch seconds; for
                        // example, 86_400_500 ms gives 86_400.
                        timeStart = this.time / 1000
                    }
                    var timeEnd = 0L
                    endTimeReturn?.toDate()?.apply {
                        timeEnd = this.time / 1000
                    }
                    XLog.d("startTime===$timeStart====endtime===$timeEnd")
                    //更新数据
                    adapter?.data?.getOrNull(position)?.apply {
                        this.itemContent = selectTimeStrings
                        this.isSelect = true
                        this.start_time = timeStart
                        this.end_time = timeEnd
                    }
                } else {
                    //更新数据
                    adapter?.data?.getOrNull(position)?.apply {
                        this.start_time = 0L
                        this.end_time = 0L
                    }
                }
                // Runs on both branches, so the row is redrawn and reset availability is updated
                // before the calendar closes.
                adapter?.notifyItemChanged(position)
                updateAdapterSelect()
                whaleCalendar?.dismiss()
            },
            {
                whaleCalendar?.dismiss()
            },
            { startDate, endDate ->
                if (endDate.isBefore(startDate)) {
                    ToastUtil.toastMsg(R.string.end_before_start)
                    true
                } else false
            },
            titleId = R.string.task_center_date_filter
        )
    }

    /**
     * Every branch yields the same text: the start as yyyy-MM-dd, the R.string.to word, then the
     * end as yyyy-MM-dd. The same-day and current-year checks do not change the output.
     */
    private fun getTimeExtContent(
        startTime: LocalDateTime,
        endTime: LocalDateTime,
        itemContext: Context
    ): String {
        return when {
            startTime.isTheSameDay(endTime) -> {
                if (startTime.year == LocalDateTime.now().year) {
                    "${startTime.toString("yyyy-MM-dd")} ${itemContext.getString(R.string.to)} ${endTime.toString(
                        "yyyy-MM-dd"
                    )}"
                } else {
                    "${startTime.toString("yyyy-MM-dd")} ${itemContext.getString(R.string.to)} ${endTime.toString(
                        "yyyy-MM-dd"
                    )}"
                }
            }
            else -> {
                if (startTime.year == LocalDateTime.now().year) {
                    "${startTime.toString("yyyy-MM-dd")} ${
                        itemContext.getString(
                            R.string.to
                        )
                    } ${endTime.toString("yyyy-MM-dd")}"
                } else {
                    "${startTime.toString("yyyy-MM-dd")} ${
                        itemContext.getString(
                            R.string.to
                        )
                    } ${endTime.toString("yyyy-MM-dd")}"
                }
            }
        }
    }

    /**
     * 添加每一列的数据
     */
    private fun addTaskCenterData() {
        //先判断下缓存
        if (MemoryCache.getInstance()
                .getObj("task_center_event_filtrate_data") != null &&
            (MemoryCache.getInstance()
                .getObj("task_center_event_filtrate_data") as ArrayList<*>).size > 0
        ) {
            // The cached rows are copied through a Gson round trip, so edits in the dialog stay
            // off the cached beans until confirm saves them.
            val list = MemoryCache.getInstance()
                .getObj("task_center_event_filtrate_data") as ArrayList<TaskCenterFiltrateBean>
            //更合理的判断
            if (list.isNotEmpty()) {
                this.list.clear()
                val copyType: Type = object : TypeToken<ArrayList<TaskCenterFiltrateBean>>() {}.type
                this.list.addAll(
                    Gson().fromJson<ArrayList<TaskCenterFiltrateBean>>(Gson().toJson(list), copyType)
                )
                //按钮可以点击
                resetIsClickable(true)
                return
            }
        }
        //添加数据
        val secondList: ArrayList<TaskCenterItemFiltrateBean> =
            ArrayList<TaskCenterItemFiltrateBean>()
        // Six fresh rows are built, and the order they are added in fixes the indices used
        // everywhere else.
        val item1: TaskCenterItemFiltrateBean = TaskCenterItemFiltrateBean()
        item1.iconId = R.drawable.icon_task_center_task_type
        item1.iconTitle = getString(R.string.task_center_task_type)
        secondList.add(item1)

        val item2: TaskCenterItemFiltrateBean = TaskCenterItemFiltrateBean()
        item2.iconId = R.drawable.icon_task_center_task_state
        item2.iconTitle = getString(R.string.task_center_task_state)
        secondList.add(item2)

        val item3: TaskCenterItemFiltrateBean = TaskCenterItemFiltrateBean()
        item3.iconId = R.drawable.icon_task_center_task_space
        item3.iconTitle = getString(R.string.task_online_inspection_space)
        secondList.add(item3)

        val item4: TaskCenterItemFiltrateBean = TaskCenterItemFiltrateBean()
        item4.iconId = R.drawable.icon_task_center_task_initiate
        item4.iconTitle = getString(R.string.task_center_task_initiate)
        secondList.add(item4)

        val item5: TaskCenterItemFiltrateBean = TaskCenterItemFiltrateBean()
        item5.iconId = R.drawable.icon_task_center_task_check
        item5.iconTitle = getString(R.string.task_online_inspection_table)
        secondList.add(item5)

        val item6: TaskCenterItemFiltrateBean = TaskCenterItemFiltrateBean()
        item6.iconId = R.drawable.icon_task_center_task_time
        item6.iconTitle = getString(R.string.task_center_task_initiate_time)
        secondList.add(item6)
        // Clearing first means the list holds only these six rows even if it already had entries.
        this.list.clear()
        secondList.forEach { item ->
            val bean: TaskCenterFiltrateBean =
                TaskCenterFiltrateBean()
            bean.iconId = item.iconId
            // Text starts as the title; the type and state branches match on this text to mean
            // "nothing chosen yet".
            bean.itemContent = item.iconTitle
            bean.iconTitle = item.iconTitle
            bean.isSelect = false
            this.list.add(bean)
        }

    }

    /**
     * The host implements this to learn that the filters were confirmed and cached.
     */
    interface Callback {

        fun onConfirmClick()
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * Lets the sheet be dismissed by tapping outside or pressing back, as the base class defines.
     */
    override fun canCancelable(): Boolean {
        return true
    }

    override fun onStart() {
        super.onStart()
        // The sheet opens whole, so its OK stays on the screen as its rows grow with the choices.
        mBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Applies the shared bottom-sheet theme.
     */
    override fun getStyle(): Int {
        return R.style.CommonBottomSheetDialogTheme
    }

}
