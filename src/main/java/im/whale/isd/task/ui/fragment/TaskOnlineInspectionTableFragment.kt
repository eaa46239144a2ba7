package im.whale.isd.task.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.widget.dialog.CommonSelectListDialog
import im.whale.isd.databinding.FragmentTaskOnlineInspectionTableBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.adapter.TaskItemInspectionTableHeadAdapter
import im.whale.isd.task.adapter.TaskOnlineInspectionGroupAdapter
import im.whale.isd.task.bean.TaskEvaluationTableData
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.ui.activity.TaskOnlineInspectionRefactorActivity
import im.whale.isd.task.widget.TaskOnlineImageVideoSelectDialog
import im.whale.isd.task.widget.TaskOnlineItemEditDialog
import im.whale.isd.task.widget.TaskOnlineTableOtherItemDialog
import im.whale.isd.task.widget.TaskTableItemFiltrateDialog
import java.util.ArrayList
import java.util.HashSet

class TaskOnlineInspectionTableFragment :
    BFragment<FragmentTaskOnlineInspectionTableBinding>(),
    View.OnClickListener {
    private var isFirst = true
    var bean: TaskOnlineInspectionTableBean? = null
    var active: TaskOnlineInspectionRefactorActivity? = null
    private var taskOnlineItemEditDialog: TaskOnlineItemEditDialog? = null
    private var taskTableOtherItemDialog: TaskOnlineTableOtherItemDialog? = null
    private var taskItemInspectionTableHeadAdapter: TaskItemInspectionTableHeadAdapter? = null
    private var commonSelectImageDialog: TaskOnlineImageVideoSelectDialog? = null
    private var lastClickTime: Long = 0
    private var firstItemId: Long = -1L
    private val MINIMUM_INTERVAL_TIME = 500

    companion object {
        fun newInstance(): TaskOnlineInspectionTableFragment {
            return TaskOnlineInspectionTableFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The edit and other-item dialogs exist only when hosted by
        // TaskOnlineInspectionRefactorActivity; otherwise they stay null.
        active = activity as? TaskOnlineInspectionRefactorActivity
        active?.let {
            taskOnlineItemEditDialog = TaskOnlineItemEditDialog(1)
            taskTableOtherItemDialog =
                TaskOnlineTableOtherItemDialog("task_activity_online")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Data is loaded only on the first view creation and never in evaluation mode. isFirst
        // outlives the view, so a recreated view keeps the adapter contents.
        if (!isEvaluation) {
            if (isFirst) {
                addData()
                isFirst = false
            }
        }
    }

    override fun onStart() {
        // This runs on every start, so the filter dialog is created again and the listeners are
        // attached again each time.
        super.onStart()
        initView()
    }

    internal var adapter: TaskOnlineInspectionGroupAdapter =
        TaskOnlineInspectionGroupAdapter()
    private var itemList: ArrayList<TaskOnlineInspectionTableBean.Group> = arrayListOf()
    var tableEvaluationList: ArrayList<TaskEvaluationTableData> = arrayListOf()
    private var isEvaluation = false
    private var commonFiltrateDialog: CommonSelectListDialog? = null
    private var commonListDialog: CommonSelectListDialog? = null
    private var taskTableItemFiltrateDialog: TaskTableItemFiltrateDialog? = null
    private var filtrateIndex = -1 // 过滤条件的index
    private var inspectionIndex = -1 // 评定刻度得index
    private var selectTableType = 0
    var selectTableBeanList: ArrayList<TaskOnlineInspectionTableBean> = arrayListOf()
    private var listData: ArrayList<TaskOnlineInspectionTableBean.Group> = arrayListOf()
    private var hashSetSelectTable: HashSet<TaskOnlineInspectionTableBean> = HashSet()
    private var tableList: ArrayList<TaskOnlineInspectionTableBean> = arrayListOf()
    private var submitTableList: ArrayList<TaskOnlineInspectionTableBean> = arrayListOf()
    private var tableHeadBeanList: ArrayList<TaskOnlineInspectionTableBean> = arrayListOf()

    override fun initView() {
        binding.list.layoutManager = layoutManager
        binding.list.adapter = adapter
        taskTableItemFiltrateDialog = TaskTableItemFiltrateDialog()
        addAdapterListener()
        addHeadAdapter()
        addViewListener()
    }

    private var onlineExaminationImageSourceList: ArrayList<String> =
        ArrayList()
    private var allItemsList = ArrayList<TaskOnlineInspectionTableBean.Item>()

    private fun addData() {

        val groups = bean
        groups?.let {

            if (binding != null) {

                listData.clear()
                listData.addAll(it.groups)

                // Grade 3 turns on the not-applicable row and 4 the remit row. Nothing in this
                // class turns either flag off again.
                if (it.grade_range != null) {
                    if (!it.grade_range.isNullOrEmpty()) {
                        for (mGroup in it.grade_range) {
                            if (mGroup != null && mGroup == 3) {
                                isShowNotApply = true
                            }
                            if (mGroup != null && mGroup == 4) {
                                isShowRemit = true
                            }
                        }
                        adapter.setShowNotApplyItem(isShowNotApply)
                        adapter.setShowRemitItem(isShowRemit)
                    }
                }
                adapter.setList(listData)

                if (selectTableBeanList.isNotEmpty()) {
                    for (tableBean in selectTableBeanList) {
                        if (it.id == tableBean.id) {
                            // With exactly one selected table, the entry matching this bean is
                            // marked unselected; with two or more it is marked selected. Entries
                            // with other ids are left as they are.
                            tableBean.isTableSelect =
                                !(selectTableBeanList.size == 1)
                        }
                    }
                }
            }
            calculateScore()
        }
    }

    private val layoutManager: LinearLayoutManager = LinearLayoutManager(context).apply {
        orientation = RecyclerView.VERTICAL
    }

    private fun addViewListener() {
        binding.apply {
            llAddOtherItem.setOnClickListener(this@TaskOnlineInspectionTableFragment)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            binding.llAddOtherItem.id -> {
                // 表外扣分项的数量，传递给弹窗
                var items = 0
                // If no group has the other-item id, the count stays 0. If several do, the last
                // one wins.
                bean?.groups?.forEach { group ->
                    if (group.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                        items = group?.items?.size ?: 0
                    }
                }
                showTableOtherItemDialog(items, 0)
            }
        }
    }

    private fun showCommonFiltrateDialog() {
        if (commonFiltrateDialog == null) {
            commonFiltrateDialog =
                CommonSelectListDialog().apply {
                    title = getString(R.string.task_offline_item_state)
                    callback = object : CommonSelectListDialog.CallBack {
                        override fun callback(ret: Int) {
                            filtrateIndex = ret
                            taskTableItemFiltrateDialog?.updateFinishState(filtrateIndex)
                            taskTableItemFiltrateDialog?.setFinishState()
                            commonFiltrateDialog?.dismissAllowingStateLoss()

                        }

                        override fun onDismiss() {
                        }
                    }
                }

        }
        // The options are set on every show, not only when the dialog is first built.
        commonFiltrateDialog?.data = arrayListOf(
            getString(R.string.task_status_rectified),
            getString(R.string.task_offline_item_assessment)
        )
        commonFiltrateDialog?.index = filtrateIndex
        activity?.let {
            it.supportFragmentManager.let { fm ->
                commonFiltrateDialog?.show(fm, "filtrate_dialog")
            }
        }
    }

    fun filterItemDetail(filterIndex: Int, inspectionIndex: Int) {
        var mInspectionIndex = 0
        // Grades 1 to 4 pass through. Any other value, including the -1 reset value, becomes 0,
        // which means no grade filter.
        when (inspectionIndex) {
            1 -> {
                mInspectionIndex = 1
            }
            2 -> mInspectionIndex = 2
            3 -> mInspectionIndex = 3
            4 -> mInspectionIndex = 4
        }
        val groups = ArrayList<TaskOnlineInspectionTableBean.Group>()
        bean?.let { tableBean ->
            if (tableBean.groups.size > 0) {
                tableBean.groups.forEach { item1 ->

                    val itemsBeanList = item1.deepCopy(item1)
                    val dataProjectItems =
                        ArrayList<TaskOnlineInspectionTableBean.Item>()
                    val listItems: List<TaskOnlineInspectionTableBean.Item> =
                        item1.items
                    val listGrade: ArrayList<TaskOnlineInspectionTableBean.Item> = ArrayList()
                    listItems.forEach {
                        if (mInspectionIndex != 0) {
                            if (it.grade == mInspectionIndex) {
                                listGrade.add(it)
                            }
                        } else {
                            listGrade.add(it)
                        }
                    }
                    val list = ArrayList<TaskOnlineInspectionTableBean.Item>()

                    listGrade.forEach {
                        // 1 keeps completed items, 2 keeps unfinished ones, and any other value
                        // keeps all of them.
                        if (filterIndex == 1) {
                            if (it.completedStatus) {
                                list.add(it)
                            }
                        } else if (filterIndex == 2) {
                            if (!it.completedStatus) {
                                list.add(it)
                            }
                        } else {
                            list.add(it)
                        }
                    }
                    if (list.isNotEmpty()) {
                        dataProjectItems.addAll(list)
                    }
                    // A group with no matching items is still added, with an empty item list.
                    itemsBeanList.items = dataProjectItems
                    groups.add(itemsBeanList)

                }
                this.itemList.clear()

                this.itemList.addAll(groups)
                // Score is computed from the filtered groups before the other-item rows are
                // renamed.
                calculateScore()
                for (group in groups) {
                    if (group.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                        continue
                    }
                    for ((index, item) in group.items.withIndex()) {
                        // Other-item rows are numbered by their place in the filtered list: if
                        // only two remain, they become 其他1 and 其他2 whatever they were called
                        // before. The list holds the same Item objects as bean, so the new names
                        // show there too.
                        group.items[index].name = "其他${index + 1}"
                    }
                }
                adapter.setList(groups)
            }
        }
    }

    fun setImageSourceList(list: ArrayList<String>) {
        this.onlineExaminationImageSourceList.clear()
        this.onlineExaminationImageSourceList.addAll(list)
    }

    private var scoreGradeList: ArrayList<Int> = ArrayList()
    fun setScoreGrade(scoreGradeList: ArrayList<Int>) {
        this.scoreGradeList.clear()
        // Keeps the caller's list itself rather than a copy.
        this.scoreGradeList = scoreGradeList

        val tableBean = bean
        // The range is filled only when bean has none. It always starts as [1, 2], then adds 3 and
        // 4 in the order scoreGradeList gives them; for example [4, 3] gives [1, 2, 4, 3].
        if (tableBean != null && tableBean.grade_range.isNullOrEmpty()) {
            val list = ArrayList<Int>()
            list.add(1)
            list.add(2)

            scoreGradeList.forEach {
                if (it == 3) {
                    isShowNotApply = true
                    adapter.setShowNotApplyItem(true)
                    list.add(3)
                }

                if (it == 4) {
                    isShowRemit = true
                    adapter.setShowRemitItem(true)
                    list.add(4)
                }
            }
            tableBean.grade_range = list

        }
        adapter.notifyDataSetChanged()
    }

    private var isShowNotApply: Boolean = false
    private var isShowRemit: Boolean = false

    fun showItemFiltrateDialog() {
        taskTableItemFiltrateDialog?.callback =
            object : TaskTableItemFiltrateDialog.Callback {
                override fun onConfirmClick(itemStatePosition: Int, itemGradePosition: Int) {
                    XLog.d("itemStatePosition================$itemStatePosition===itemGradePosition===$itemGradePosition")
                    filterItemDetail(itemStatePosition, itemGradePosition)
                    // The filter icon is shown as active unless both state and grade are 0.
                    if (itemStatePosition == 0 && itemGradePosition == 0) {
                        active?.setFilterImageResource(false)
                    } else {
                        active?.setFilterImageResource(true)
                    }
                }

                override fun onItemStateClick(position: Int) {
                    if (position == 0) {
                        filtrateIndex = -1 // 状态 index
                    }
                    showCommonFiltrateDialog()
                }

                override fun onItemStateCloseClick(position: Int) {
                    if (position == 0) {
                        filtrateIndex = -1 // 状态 index
                    }
                }

                override fun onItemGradeClick(position: Int) {
                    if (position == 0) {
                        inspectionIndex = -1 // 评定刻度 index
                    }
                    showEvaluationDialog()
                }

                override fun onItemGradeCloseClick(position: Int) {
                    if (position == 0) {
                        inspectionIndex = -1 // 评定刻度 index
                    }
                }

                override fun onResetClick() {
                    // Both indexes go back to -1 and are pushed to the list dialogs, so they open
                    // with nothing selected.
                    filtrateIndex = -1
                    inspectionIndex = -1 // 评定刻度 index
                    commonFiltrateDialog?.index = filtrateIndex
                    commonListDialog?.index = inspectionIndex
                }
            }

        // A stored state index of 2 is rewritten to 1 before the dialog is opened, so the field
        // itself changes, not just the value shown.
        if (filtrateIndex == 2) {
            filtrateIndex = 1
            taskTableItemFiltrateDialog?.updateFinishState(filtrateIndex)
        } else {
            taskTableItemFiltrateDialog?.updateFinishState(filtrateIndex)
        }
        taskTableItemFiltrateDialog?.updateGradeState(inspectionIndex)
        active?.let {
            it.supportFragmentManager.let { fm ->
                taskTableItemFiltrateDialog?.show(fm, "task_table_item_filtrate_dialog")
            }
        }
    }
}
