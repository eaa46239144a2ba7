/*
 * Shows one inspection table (bean) as grouped checklist items in a vertical RecyclerView, under a
 * horizontal header of the tables picked for this inspection. It keeps grade, score, remark and
 * photo changes in step between adapter rows and bean. The host activity first calls setData,
 * which flattens the items for previous/next browsing, fills the header list and posts addData to
 * load the groups. Row callbacks update the adapter row and the bean item with the same id (other
 * items match by name), then call calculateScore, which stores bean, refreshes the headers and
 * writes computed scores back onto bean. nextDataCheck leads through the rapid-process dialog to
 * an unfinished-only view or to table summaries for the activity.
 */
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
import im.whale.isd.databinding.TaskItemOnlineInspectionGroupBinding
import im.whale.isd.task.utils.ImageUploadManager
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean.DeviceImg
import im.whale.isd.common.track.AnalyticsHelper
import androidx.constraintlayout.widget.ConstraintLayout
import im.whale.isd.common.kotlinext.dp2px
import im.whale.isd.task.widget.TaskItemScorePopWindow
import android.app.Activity
import com.tellalor.base.utils.HandlerUtils
import com.tellalor.base.utils.MemoryCache
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.task.utils.TaskTableScoreCalculator
import im.whale.isd.task.data.TaskRecordRepository
import im.whale.isd.task.widget.TaskRapidProcessDialog

/**
 * Implements View.OnClickListener only for the add-other-item row wired in addViewListener. Nearly
 * every dialog and navigation step goes through the activity cast in onCreate, and is skipped when
 * that cast fails.
 */
class TaskOnlineInspectionTableFragment :
    BFragment<FragmentTaskOnlineInspectionTableBinding>(),
    View.OnClickListener {
    /**
     * True until the first onViewCreated in normal mode runs addData. After that, a recreated view
     * keeps whatever the adapter already holds instead of reloading bean.
     */
    private var isFirst = true
    /**
     * Table being edited. Its Group objects are shared with listData, and after addData or
     * filterItemDetail the adapter rows are bean's own Item objects; rapidProcessDetail briefly
     * shows deep copies instead. Almost every method does nothing while it is null.
     */
    var bean: TaskOnlineInspectionTableBean? = null
    /**
     * Host activity when it is a TaskOnlineInspectionRefactorActivity, otherwise null. In that
     * case the edit and other-item dialogs are never built, and the callbacks that go through it
     * do nothing.
     */
    var active: TaskOnlineInspectionRefactorActivity? = null
    /**
     * Built once in onCreate and reused for every item. showRemark replaces its data and callback
     * on each opening, and showPreviousItem/showNextItem refresh it in place.
     */
    private var taskOnlineItemEditDialog: TaskOnlineItemEditDialog? = null
    /**
     * Reused for every other-item entry; showTableOtherItemDialog sets its counts and callback
     * before each show.
     */
    private var taskTableOtherItemDialog: TaskOnlineTableOtherItemDialog? = null
    /**
     * Header adapter created in addHeadAdapter, which runs on every onStart; setData and
     * calculateScore fill it from tableHeadBeanList.
     */
    private var taskItemInspectionTableHeadAdapter: TaskItemInspectionTableHeadAdapter? = null
    /**
     * Replaced by a new dialog on each showSelectImageDialog call.
     */
    private var commonSelectImageDialog: TaskOnlineImageVideoSelectDialog? = null
    /**
     * Time of the previous isFastClick call in milliseconds. It starts at 0, so the first
     * screenshot tap is never treated as fast.
     */
    private var lastClickTime: Long = 0
    /**
     * Id of the first item of bean in group order, set by getAllItemsDetailList and passed to the
     * edit dialog. It stays -1 until a table with at least one item is loaded.
     */
    private var firstItemId: Long = -1L
    /**
     * Minimum gap in milliseconds between two isFastClick calls for the second one to pass.
     */
    private val MINIMUM_INTERVAL_TIME = 500

    companion object {
        private const val TASK_CHECK_ITEM_EDIT_DIALOG_TAG = "task_check_item_edit_dialog"
        private const val TASK_ONLINE_INSPECTION_OTHER_ITEM = "task_online_inspection_other_item"
        /**
         * Takes no arguments; the table arrives later through setData, so bean stays null until
         * then.
         */
        fun newInstance(): TaskOnlineInspectionTableFragment {
            return TaskOnlineInspectionTableFragment()
        }
    }

    /**
     * Both reusable dialogs are created here only when the host is the refactor activity, so they
     * exist before any row or button can open them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        active = activity as? TaskOnlineInspectionRefactorActivity
        active?.let {
            taskOnlineItemEditDialog = TaskOnlineItemEditDialog(1)
            taskTableOtherItemDialog =
                TaskOnlineTableOtherItemDialog("task_activity_online")
        }
    }

    /**
     * In evaluation mode the first load is not triggered here. The delayed addData posted by
     * setData still runs in both modes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isEvaluation) {
            if (isFirst) {
                addData()
                isFirst = false
            }
        }
    }

    /**
     * initView runs on every start, not only once. Each time the fragment becomes visible, the
     * adapters and layout manager are reattached, a fresh filter dialog replaces the old one, and
     * all listeners are set again.
     */
    override fun onStart() {
        super.onStart()
        initView()
    }

    /**
     * Group adapter, open to the rest of the module through internal access; its data is the list
     * that the position-based callbacks index into.
     */
    internal var adapter: TaskOnlineInspectionGroupAdapter =
        TaskOnlineInspectionGroupAdapter()
    /**
     * Copy of the adapter's group list, taken after filtering and after other-item image updates.
     */
    private var itemList: ArrayList<TaskOnlineInspectionTableBean.Group> = arrayListOf()
    /**
     * Per-table summaries built by getEvaluationTableData and passed to the activity's
     * refreshSubmitFragment.
     */
    var tableEvaluationList: ArrayList<TaskEvaluationTableData> = arrayListOf()
    /**
     * Set by setData. True skips the first addData in onViewCreated. When nothing is left
     * unfinished, it also makes rapidProcessDetail go through dealListData instead of building
     * summaries directly.
     */
    private var isEvaluation = false
    private var commonFiltrateDialog: CommonSelectListDialog? = null
    private var commonListDialog: CommonSelectListDialog? = null
    private var taskTableItemFiltrateDialog: TaskTableItemFiltrateDialog? = null
    /**
     * -1 means no state filter. filterItemDetail keeps only completed items for 1 and only
     * uncompleted ones for 2; rapidProcessDetail sets it to 2.
     */
    private var filtrateIndex = -1 // 过滤条件的index
    /**
     * -1 means no grade filter. filterItemDetail keeps only items whose grade equals it when it is
     * 1 to 4, and keeps all items for any other value.
     */
    private var inspectionIndex = -1 // 评定刻度得index
    /**
     * 1 when setData took the table set from MemoryCache; any other value means bean alone is the
     * selection.
     */
    private var selectTableType = 0
    /**
     * Tables chosen for this inspection. setData removes finished ones, calculateScore copies it
     * into submitTableList, and the summaries sent to the activity are built from it.
     */
    var selectTableBeanList: ArrayList<TaskOnlineInspectionTableBean> = arrayListOf()
    /**
     * Holds bean's own Group objects after addData. updateListDataByIds edits items through it and
     * shows it again unfiltered.
     */
    private var listData: ArrayList<TaskOnlineInspectionTableBean.Group> = arrayListOf()
    /**
     * Collects every table that calculateScore has run for.
     */
    private var hashSetSelectTable: HashSet<TaskOnlineInspectionTableBean> = HashSet()
    /**
     * Tables handed to enterIntoTaskInspection. updateSelectTableBeanList replaces it, and
     * updateTable swaps in a newer copy with the same id.
     */
    private var tableList: ArrayList<TaskOnlineInspectionTableBean> = arrayListOf()
    /**
     * Rebuilt on each calculateScore as selectTableBeanList, with the entry whose id matches bean
     * replaced by bean.
     */
    private var submitTableList: ArrayList<TaskOnlineInspectionTableBean> = arrayListOf()
    /**
     * Source list of the header adapter. Its size decides whether a header tap switches tables and
     * whether bean's header is marked selected.
     */
    private var tableHeadBeanList: ArrayList<TaskOnlineInspectionTableBean> = arrayListOf()

    /**
     * Attaches the vertical group list and creates a new filter dialog. It then wires the row
     * callbacks, the header list and the add-other-item row.
     */
    override fun initView() {
        binding.list.layoutManager = layoutManager
        binding.list.adapter = adapter
        taskTableItemFiltrateDialog = TaskTableItemFiltrateDialog()
        addAdapterListener()
        addHeadAdapter()
        addViewListener()
    }

    /**
     * Sources allowed for adding photos or videos, given by setImageSourceList. When it is empty,
     * every add-image path shows a permission toast instead of the picker.
     */
    private var onlineExaminationImageSourceList: ArrayList<String> =
        ArrayList()
    /**
     * Every item of bean in group order, built only in setData. The edit dialog's previous/next
     * buttons walk this list, so other items added or removed later are not in it.
     */
    private var allItemsList = ArrayList<TaskOnlineInspectionTableBean.Item>()

    /**
     * Loads bean into the group list. When bean's grade_range holds 3 or 4, the not-apply or remit
     * buttons are turned on; here they are only ever switched on, never off. It ends with
     * calculateScore, which runs even when the binding check fails.
     */
    private fun addData() {

        val groups = bean
        groups?.let {

            if (binding != null) {

                listData.clear()
                listData.addAll(it.groups)

                // Example: grade_range [1, 2, 4] sets isShowRemit, while isShowNotApply keeps
                // whatever value it had before.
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
                // listData holds bean's own groups, so the rows edit bean directly until a filter
                // or rapid-process view replaces the list.
                adapter.setList(listData)

                // bean's entry in the selection is marked selected only when more than one table
                // is selected. With a single table the flag is cleared: size 1 gives false, size 3
                // gives true.
                if (selectTableBeanList.isNotEmpty()) {
                    for (tableBean in selectTableBeanList) {
                        if (it.id == tableBean.id) {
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

    /**
     * The count passed on is the size of the other-item group in bean. For example, two added
     * other items give showTableOtherItemDialog(2, 0); with no such group the count stays 0.
     */
    override fun onClick(view: View) {
        when (view.id) {
            binding.llAddOtherItem.id -> {
                // 表外扣分项的数量，传递给弹窗
                var items = 0
                bean?.groups?.forEach { group ->
                    if (group.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                        items = group?.items?.size ?: 0
                    }
                }
                showTableOtherItemDialog(items, 0)
            }
        }
    }

    /**
     * Built once and kept. Choosing an entry only stores filtrateIndex and updates the filter
     * dialog's state row; the list is not filtered until that dialog's confirm button.
     */
    private fun showCommonFiltrateDialog() {
        if (commonFiltrateDialog == null) {
            commonFiltrateDialog =
                CommonSelectListDialog().apply {
                    setTitle(getString(R.string.task_offline_item_state))
                    setCallback(object : CommonSelectListDialog.CallBack {
                        override fun callback(ret: Int) {
                            filtrateIndex = ret
                            taskTableItemFiltrateDialog?.updateFinishState(filtrateIndex)
                            taskTableItemFiltrateDialog?.setFinishState()
                            commonFiltrateDialog?.dismissAllowingStateLoss()

                        }

                        override fun onDismiss() {
                        }
                    })
                }

        }
        // The two entries are set on every show, and the stored filtrateIndex is preselected.
        commonFiltrateDialog?.setData(arrayListOf(
            getString(R.string.task_status_rectified),
            getString(R.string.task_offline_item_assessment)
        ))
        commonFiltrateDialog?.setIndex(filtrateIndex)
        activity?.let {
            it.supportFragmentManager.let { fm ->
                commonFiltrateDialog?.show(fm, "filtrate_dialog")
            }
        }
    }

    /**
     * Builds a filtered view from bean without changing which items bean holds. Each group is
     * copied with deepCopy, then given bean's matching Item objects that pass the grade filter and
     * then the state filter. Groups left with no items stay in the list, so adapter group
     * positions keep matching bean.groups. Example: inspectionIndex 2 and filterIndex 2 keep only
     * items with grade 2 whose completedStatus is false.
     */
    fun filterItemDetail(filterIndex: Int, inspectionIndex: Int) {
        // Only 1 to 4 become a grade filter; -1, 0 and any other value map to 0, which keeps every
        // grade.
        var mInspectionIndex = 0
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

                    // filterIndex 1 keeps completed items, 2 keeps uncompleted ones, and any other
                    // value keeps all of them.
                    listGrade.forEach {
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
                    itemsBeanList.items = dataProjectItems
                    groups.add(itemsBeanList)

                }
                this.itemList.clear()

                this.itemList.addAll(groups)
                // Scores are recalculated on bean, which the filter leaves unchanged.
                calculateScore()
                for (group in groups) {
                    if (group.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                        continue
                    }
                    for ((index, item) in group.items.withIndex()) {
                        // Other-item rows are numbered by their place in bean's matching group, so
                        // filtering does not change their names. The list holds the same Item
                        // objects as bean, so the names stay consistent there too.
                        val beanIndex = bean?.groups?.firstOrNull { it.id == group.id }?.items?.indexOfFirst { it === item } ?: -1
                        group.items[index].name = "其他${(if (beanIndex >= 0) beanIndex else index) + 1}"
                    }
                }
                // From here the adapter holds copied groups, so positions inside a group may
                // differ from bean's. Callbacks that need bean's positions look items up by id or
                // name.
                adapter.setList(groups)
            }
        }
    }

    /**
     * The caller's list contents are copied into the fragment's own list, so clearing or reusing
     * the caller's list later does not change the sources.
     */
    fun setImageSourceList(list: ArrayList<String>) {
        this.onlineExaminationImageSourceList.clear()
        this.onlineExaminationImageSourceList.addAll(list)
    }

    private var scoreGradeList: ArrayList<Int> = ArrayList()
    /**
     * Stores the list and, only when bean has no grade_range yet, builds one from it: 1 and 2
     * always, then 3 and 4 in the order they appear. Example: [1, 2, 4, 3] gives grade_range [1,
     * 2, 4, 3] and turns on both remit and not-apply. A table that already has a grade_range keeps
     * it, along with the buttons addData set.
     */
    fun setScoreGrade(scoreGradeList: ArrayList<Int>) {
        this.scoreGradeList.clear()
        this.scoreGradeList = scoreGradeList

        val tableBean = bean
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

    /**
     * Whether the not-apply (grade 3) and remit (grade 4) options are offered in the rows and
     * dialogs. addData and setScoreGrade only ever set them to true.
     */
    private var isShowNotApply: Boolean = false
    private var isShowRemit: Boolean = false

    /**
     * A fresh callback is attached on each call. Confirm runs filterItemDetail with the two
     * positions and shows the activity's filter icon unless both are 0. The state and grade rows
     * open their selection dialogs, while reset only clears the stored indices and leaves the
     * current list until the next confirm.
     */
    fun showItemFiltrateDialog() {
        taskTableItemFiltrateDialog?.callback =
            object : TaskTableItemFiltrateDialog.Callback {
                override fun onConfirmClick(itemStatePosition: Int, itemGradePosition: Int) {
                    XLog.d("itemStatePosition================$itemStatePosition===itemGradePosition===$itemGradePosition")
                    filterItemDetail(itemStatePosition, itemGradePosition)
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
                    filtrateIndex = -1
                    inspectionIndex = -1 // 评定刻度 index
                    commonFiltrateDialog?.setIndex(filtrateIndex)
                    commonListDialog?.setIndex(inspectionIndex)
                }
            }

        // The state list built in showCommonFiltrateDialog has two entries. filtrateIndex 2, as
        // set by rapidProcessDetail, is rewritten to 1 here, and the field keeps the new value.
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

    /**
     * Returns true when less than MINIMUM_INTERVAL_TIME has passed since the previous call, and
     * records the time on every call, fast or not. Example: calls at 1000, 1300 and 1900 ms return
     * false, true and false.
     */
    private fun isFastClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        val isFastClick = currentTime - lastClickTime < MINIMUM_INTERVAL_TIME
        lastClickTime = currentTime
        return isFastClick
    }

    /**
     * The dialog lists qualified and unqualified, plus not-apply and remit only when they are
     * turned on, so the position it returns depends on which of the four lists was shown. Example:
     * not-apply on and remit off shows items2 with three entries.
     */
    private fun showEvaluationDialog() {
        val items = arrayListOf(
            getString(R.string.task_check_items_qualified_type),
            getString(R.string.task_check_items_un_qualified_type),
            getString(R.string.task_check_items_not_apply_type),
            getString(R.string.task_center_inspection_remit)
        )
        val items2 = arrayListOf(
            getString(R.string.task_check_items_qualified_type),
            getString(R.string.task_check_items_un_qualified_type),
            getString(R.string.task_check_items_not_apply_type)
        )
        val items3 = arrayListOf(
            getString(R.string.task_check_items_qualified_type),
            getString(R.string.task_check_items_un_qualified_type),
            getString(R.string.task_center_inspection_remit)
        )
        val items4 = arrayListOf(
            getString(R.string.task_check_items_qualified_type),
            getString(R.string.task_check_items_un_qualified_type)
        )
        // Created once. A choice stores inspectionIndex, sends the analytics event and updates the
        // filter dialog's grade row, without filtering yet.
        if (commonListDialog == null) {
            commonListDialog = CommonSelectListDialog()
            commonListDialog?.setTitle(getString(R.string.audit_result))
            commonListDialog?.setCallback(object : CommonSelectListDialog.CallBack {
                override fun callback(ret: Int) {
                    inspectionIndex = ret
                    commonListDialogBuriedPoint(inspectionIndex)
                    taskTableItemFiltrateDialog?.updateGradeState(inspectionIndex)
                    taskTableItemFiltrateDialog?.setGradeState()
                    commonListDialog?.dismissAllowingStateLoss()
                }

                override fun onDismiss() {

                }

            })
        }
        if (isShowNotApply && isShowRemit) {
            commonListDialog?.setData(items)
        } else if (isShowNotApply) {
            commonListDialog?.setData(items2)
        } else if (isShowRemit) {
            commonListDialog?.setData(items3)
        } else {
            commonListDialog?.setData(items4)
        }
        // The stored index is preselected on each show.
        commonListDialog?.setIndex(inspectionIndex)
        active?.supportFragmentManager?.let {
            commonListDialog?.show(it, "inspection_dialog")
        }
    }

    /**
     * 根据ID定位到项目并跳转页面
     */
    fun navigateToFocusedItem(itemId: Long) {
        // Clears both filter indices and shows bean's full groups so the target row exists, then
        // scrolls once the list has laid out. The offset is the list's y plus the group view's y
        // plus the item view's y inside the group's inner list. If the inner item view can't be
        // read, the exception path scrolls to the group's top instead.
        filtrateIndex = -1
        inspectionIndex = -1
        bean?.run {

            adapter.setList(this.groups)
            //通过id找到对应的对象
            for ((gindex, xl) in adapter.data.withIndex()) {
                for ((itemPosition, itemp) in xl.items.withIndex()) {
                    if (itemId == itemp.id) {
                        // The scroll is posted so it runs after the new list is laid out. With no
                        // children, or no view at that group index, it does nothing.
                        binding.list.post {
                            val groupView = binding.list.getChildAt(gindex)
                            if (binding.list.childCount == 0 || groupView == null) return@post
                            var groupY =
                                binding.list.y + groupView.y//该组在整个rootview的y。但是skv只有在该itemy
                            try {
                                val bind = TaskItemOnlineInspectionGroupBinding.bind(groupView)
                                val itemView = bind.groupRecyclerView.getChildAt(itemPosition)
                                val itemY = itemView.y
                                //该item相当skv的y  是group+item
                                groupY += itemY
                                binding.nestedScrollView.smoothScrollTo(
                                    0, groupY.toInt()
                                )
                            } catch (e: Exception) {
                                binding.nestedScrollView.smoothScrollTo(
                                    0, groupY.toInt()
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Hands new files to whichever item dialog is on screen, then appends them to the first detail
     * of the row at (groupPosition, itemPosition). Limits are 5 videos and 20 images per detail.
     * The returns inside the inline forEach leave the whole method, so once a limit is reached the
     * remaining files, the upload and the row refresh are all skipped. Example: a detail with 19
     * images and two new images takes the first one and then stops.
     */
    fun updateAdapterAndDialogUi(
        file: ArrayList<TaskOnlineInspectionTableBean.FileInfo>,
        groupPosition: Int,
        itemPosition: Int
    ) {
        // Only the dialog that is shown asked for the files.
        taskOnlineItemEditDialog?.takeIf { it.isAdded }?.updateItemDetailImage(file)
        taskTableOtherItemDialog?.takeIf { it.isAdded }?.updateItemDetailImage(file)
        file.forEach {
            var detail: TaskOnlineInspectionTableBean.ItemDetail? = null
            // The files go into the item's first detail, whose lists are uploaded; a missing group,
            // item or detail returns before anything is added.
            adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.details?.firstOrNull()?.apply {
                detail = this
            }
            // A missing group, item or detail leaves the method here.
            if (detail == null)return
            // A null file list is replaced with an empty one so the count and add below work.
            detail?.check_file_list?.run {
            } ?: let {
                detail?.check_file_list = ArrayList()
            }

            if (it.file_type == "video") {
                var videoCount = 0
                detail?.run {
                    this.check_file_list?.forEach {
                        if (it.file_type == "video") {
                            videoCount++
                        }
                    }
                    if (videoCount >= 5) return
                }
            } else if (it.file_type == "image") {
                var videoCount = 0
                detail?.run {
                    this.check_file_list?.forEach {
                        if (it.file_type == "image") {
                            videoCount++
                        }
                    }
                    if (videoCount >= 20) return
                }
            }
            detail?.check_file_list?.add(it)
        }
        // The whole table is passed to ImageUploadManager, with an empty completion callback.
        bean?.let {
            ImageUploadManager.asyncUploadFile(listOf(it), null) {
            }
        }
        // Only the group's row is redrawn.
        adapter.notifyItemChanged(groupPosition)
    }

    //更新适配器项的图片
    fun updateAdapterItemImage(
        item: TaskOnlineInspectionTableBean.Item,
        groupPosition: Int,
        position: Int,
        deviceImg: DeviceImg
    ) {
        //其他项
        val otherItem: TaskOnlineInspectionTableBean.Item? =
            SpUtils.getObject(
                TASK_ONLINE_INSPECTION_OTHER_ITEM,
                TaskOnlineInspectionTableBean.Item::class.java
            )

        //如果是其他项，图片容器就不是项的图片集合
        if (otherItem != null && (item.name == otherItem.name)) {
            // Runs when SpUtils holds an other item whose name equals item.name. The new image is
            // added to that stored copy rather than to item.
            val resultImg = ArrayList<DeviceImg>()
            resultImg.add(deviceImg)
            val deviceImgList = otherItem.check_files ?: ArrayList()
            deviceImgList.addAll(resultImg)
            otherItem.check_files = deviceImgList
            //更新适配器相关项图片集合
            val itemTemp = adapter.data.getOrNull(groupPosition)
                ?.items?.getOrNull(position)
            // If the adapter row at the given positions is missing, or isn't that stored item by
            // id and name, the updated copy is saved back under the same key. The other-item
            // dialog is then reopened with count -1 and the current number of other items; for
            // example, two existing other items give showTableOtherItemDialog(-1, 2).
            if (itemTemp == null || itemTemp.id != otherItem.id || itemTemp.name != otherItem.name) {
                SpUtils.saveObject(TASK_ONLINE_INSPECTION_OTHER_ITEM, otherItem)
                var itemCount = 0
                bean?.groups?.forEach { groups ->
                    if (groups.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                        itemCount = groups.items?.size ?: 0
                    }
                }
                showTableOtherItemDialog(-1, itemCount)
            } else {
                val resultImageList = ArrayList<DeviceImg>()
                resultImageList.add(deviceImg)
                // Only rows with the other-item id are updated here; for any other id this branch
                // ends without a change.
                if (item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                    val deviceImgList = adapter.data.getOrNull(groupPosition)
                        ?.items?.getOrNull(position)
                        ?.check_files ?: ArrayList()
                    deviceImgList.addAll(resultImageList)
                    adapter.data.getOrNull(groupPosition)
                        ?.items?.getOrNull(position)?.check_files = deviceImgList
                    adapter.notifyDataSetChanged()
                    itemList.clear()
                    // Keeps itemList in step with the adapter after its images changed.
                    itemList.addAll(adapter.data)
                    //同步bean中其他项的完成状态
                    bean?.let { tableBean ->
                        tableBean.groups.forEach { groups ->
                            groups.items.forEach { beanItem ->
                                if (beanItem.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID && beanItem.name == item.name) {
                                    // An other item becomes complete, with upload_file_ng 2, once
                                    // it has a remark or at least one photo; otherwise its current
                                    // values are kept. The result is copied to bean's item with
                                    // the same name, since these items share the other-item id,
                                    // and to the adapter row.
                                    if (item.comments.isNotEmpty()) {
                                        item.isCompleted = true
                                        item.upload_file_ng = 2
                                    } else if (item.check_files.isNotEmpty()) {
                                        item.isCompleted = true
                                        item.upload_file_ng = 2
                                    }
                                    beanItem.isCompleted = item.isCompleted
                                    beanItem.upload_file_ng = item.upload_file_ng
                                    adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)
                                        ?.isCompleted = item.isCompleted
                                }
                            }
                        }
                        // Scores are recalculated after the completion change.
                        calculateScore()
                    }
                }
            }
        } else {
            //更新适配器相关项图片集合
            val resultImageList = ArrayList<DeviceImg>()
            resultImageList.add(deviceImg)
            // Same handling as the matching path above, for an item whose name doesn't match the
            // one stored in SpUtils.
            if (item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                val deviceImgList = adapter.data.getOrNull(groupPosition)
                    ?.items?.getOrNull(position)
                    ?.check_files ?: ArrayList()
                deviceImgList.addAll(resultImageList)
                adapter.data.getOrNull(groupPosition)
                    ?.items?.getOrNull(position)?.check_files = deviceImgList
                adapter.notifyDataSetChanged()
                itemList.clear()
                itemList.addAll(adapter.data)
                //同步bean中其他项的完成状态
                bean?.let { tableBean ->
                    tableBean.groups.forEach { groups ->
                        groups.items.forEach { beanItem ->
                            if (beanItem.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID && beanItem.name == item.name) {
                                if (item.comments.isNotEmpty()) {
                                    item.isCompleted = true
                                    item.upload_file_ng = 2
                                } else if (item.check_files.isNotEmpty()) {
                                    item.isCompleted = true
                                    item.upload_file_ng = 2
                                }
                                beanItem.isCompleted = item.isCompleted
                                beanItem.upload_file_ng = item.upload_file_ng
                                adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)
                                    ?.isCompleted = item.isCompleted
                            }
                        }
                    }
                    calculateScore()
                    return
                }
            } else {
                // Regular item: the image goes into every bean item with the same id outside the
                // other group, each of which then recomputes isCompleted, and into item's own
                // list. Then the edit dialog opens, scores are recalculated and the group row is
                // redrawn.
                XLog.d("item============${item.name}" + "========itemId============${item.id}")
                bean?.let { tableBean ->
                    tableBean.groups.forEach { groupBean ->
                        XLog.d(
                            "groupPosition" +
                                    "===" + groupPosition + "==" + "pos=" + position
                        )
                        if (groupBean.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                            groupBean.items.forEach { itemBean ->
                                if (itemBean.id == item.id) {
                                    val deviceImgList = itemBean.check_files ?: ArrayList()
                                    deviceImgList.addAll(resultImageList)
                                    itemBean.check_files = deviceImgList
                                    itemBean.isCompleted = itemBean.getCompletedStatus()
                                }
                            }
                        }
                    }
                    val deviceImgList = item.check_files ?: ArrayList()
                    deviceImgList.addAll(resultImageList)
                    item.check_files = deviceImgList
                    // The edit dialog is opened on the item with its updated photo list.
                    showRemark(item, groupPosition, position)
                    calculateScore()
                    adapter.notifyItemChanged(groupPosition)
                }
            }

        }
    }

    /**
     * The dialog gets a clone of item with its own check_files list, so edits in the dialog stay
     * off the row until saveCurrentItem copies them into bean. Every way out of the dialog saves
     * first: destroy, previous, next, and dismiss with an item. Previous and next then load the
     * neighbouring item into the same dialog.
     */
    private fun showRemark(
        item: TaskOnlineInspectionTableBean.Item,
        groupPosition: Int,
        position: Int
    ) {
        //展示备注弹窗
        //设置回调
        active?.let {
            taskOnlineItemEditDialog?.apply {
                val clone = item.clone() as TaskOnlineInspectionTableBean.Item
                clone.check_files = ArrayList()
                clone.check_files.addAll(item.check_files ?: ArrayList())
                setData(clone, position, groupPosition)
            }
            taskOnlineItemEditDialog?.setFirstItemId(firstItemId)
            taskOnlineItemEditDialog?.setMaxItemScore(item.getMaxItemScore())
            taskOnlineItemEditDialog?.setMinItemScore(item.getMinItemScore())
            taskOnlineItemEditDialog?.setShowNotApply(isShowNotApply)
            taskOnlineItemEditDialog?.setShowRemit(isShowRemit)
            taskOnlineItemEditDialog?.setCallback(object :
                TaskOnlineItemEditDialog.CallBack {
                override fun onAddImage(
                    itemDetail: TaskOnlineInspectionTableBean.Item,
                    gPosition: Int,
                    iPosition: Int
                ) {
                    // Adding a photo needs at least one allowed source; otherwise a toast is shown
                    // and nothing opens.
                    if (onlineExaminationImageSourceList.isNotEmpty()) {
                        showSelectImageDialog(itemDetail, gPosition, iPosition)
                    } else {
                        ToastUtil.toastMsg(
                            getString(
                                R.string.rectification_task_permission_info
                            )
                        )
                    }
                }

                override fun onDialogDestroy(itemDetail: TaskOnlineInspectionTableBean.Item) {
                    saveCurrentItem(itemDetail)
                }

                override fun onPreviousClick(itemDetail: TaskOnlineInspectionTableBean.Item) {
                    saveCurrentItem(itemDetail)
                    showPreviousItem(itemDetail)
                }

                override fun onNextClick(itemDetail: TaskOnlineInspectionTableBean.Item) {
                    saveCurrentItem(itemDetail)
                    showNextItem(itemDetail)
                }

                override fun onDismiss(itemDetail: TaskOnlineInspectionTableBean.Item?) {
                    if (itemDetail != null) {
                        saveCurrentItem(itemDetail)
                    }
                }

            })
        }
        active?.supportFragmentManager?.let {
            taskOnlineItemEditDialog?.show(
                it, TASK_CHECK_ITEM_EDIT_DIALOG_TAG
            )
        }
    }

    /**
     * Finds the current item in allItemsList by id (the last match wins when ids repeat), takes
     * the one before it and loads a clone of it into the edit dialog. The positions passed are
     * indexes in bean.groups; saveCurrentItem later finds the row in adapter.data by id, so a
     * filtered list does not change where edits land. Example: with ids [10, 11, 12], current 11
     * loads item 10, and current 10 shows the first-item toast and disables the previous arrow.
     */
    private fun showPreviousItem(currentItem: TaskOnlineInspectionTableBean.Item) {
        allItemsList.let { itemList->
            if(itemList.isNotEmpty()) {
                var itemPosition = -1
                var groupPosition = -1
                var indexPosition = -1
                itemList.forEachIndexed { index, item ->
                    if (currentItem.id == item.id) {
                        indexPosition = index
                    }
                }
                // An id not in the list leaves indexPosition at -1, so it falls into the
                // first-item branch just as the first item does.
                if (indexPosition - 1 >= 0) {
                    val nextItem = itemList.getOrNull(indexPosition - 1)
                    bean?.let { it ->
                        if (it.groups.isNotEmpty()) {
                            it.groups.forEachIndexed { index, groups ->
                                if (groups.items.isNotEmpty()) {
                                    groups.items.forEachIndexed { itemIndex, itemsBean ->
                                        if (nextItem != null && nextItem.id == itemsBean.id) {
                                            groupPosition = index
                                            itemPosition = itemIndex
                                        }
                                    }
                                }
                            }
                        }
                    }
                    nextItem?.let {
                        taskOnlineItemEditDialog?.let { dialog ->
                            // hand the dialog a copy with its own image list
                            val item = nextItem.clone() as TaskOnlineInspectionTableBean.Item
                            item.check_files = java.util.ArrayList()
                            item.check_files.addAll(nextItem.check_files ?: java.util.ArrayList())
                            dialog.setData(item,itemPosition,groupPosition)
                        }
                        taskOnlineItemEditDialog?.firstItemId = firstItemId
                        taskOnlineItemEditDialog?.maxItemScore = nextItem.maxItemScore
                        taskOnlineItemEditDialog?.minItemScore = nextItem.minItemScore
                        taskOnlineItemEditDialog?.setShowNotApply(isShowNotApply)
                        taskOnlineItemEditDialog?.setShowRemit(isShowRemit)
                        taskOnlineItemEditDialog?.refreshData()
                    }
                } else {
                    ToastUtil.toastMsg(getString(R.string.task_center_item_first))
                    taskOnlineItemEditDialog?.setPreviousImage(false)
                }
                // The next arrow is turned on after every previous tap, whether or not a step was
                // made.
                taskOnlineItemEditDialog?.setNextImage(true)
            }
        }
    }

    /**
     * Mirror of showPreviousItem towards the end of allItemsList. Example: with ids [10, 11, 12],
     * current 12 shows the last-item toast and disables the next arrow. An id not in the list
     * gives indexPosition -1, so the item at index 0 is loaded.
     */
    private fun showNextItem(currentItem: TaskOnlineInspectionTableBean.Item) {
        allItemsList.let { itemList->
            if(itemList.isNotEmpty()) {
                var itemPosition = -1
                var groupPosition = -1
                var indexPosition = -1
                itemList.forEachIndexed { index, item ->
                    if (item.id == currentItem.id) {
                        indexPosition = index
                    }
                }
                if (indexPosition + 1 < itemList.size) {
                    val nextItem = itemList.getOrNull(indexPosition + 1)
                    bean?.let { it ->
                        if (it.groups.isNotEmpty()) {
                            it.groups.forEachIndexed { index, groups ->
                                if (groups.items.isNotEmpty()) {
                                    groups.items.forEachIndexed { itemIndex, itemsBean ->
                                        if (nextItem != null && nextItem.id == itemsBean.id) {
                                            groupPosition = index
                                            itemPosition = itemIndex
                                        }
                                    }
                                }
                            }
                        }
                    }
                    nextItem?.let {
                        taskOnlineItemEditDialog?.let { dialog ->
                            // hand the dialog a copy with its own image list
                            val item = nextItem.clone() as TaskOnlineInspectionTableBean.Item
                            item.check_files = java.util.ArrayList()
                            item.check_files.addAll(nextItem.check_files ?: java.util.ArrayList())
                            dialog.setData(item,itemPosition,groupPosition)
                        }
                        taskOnlineItemEditDialog?.firstItemId = firstItemId
                        taskOnlineItemEditDialog?.maxItemScore = nextItem.maxItemScore
                        taskOnlineItemEditDialog?.minItemScore = nextItem.minItemScore
                        taskOnlineItemEditDialog?.setShowNotApply(isShowNotApply)
                        taskOnlineItemEditDialog?.setShowRemit(isShowRemit)
                        taskOnlineItemEditDialog?.refreshData()
                    }
                } else {
                    ToastUtil.toastMsg(getString(R.string.task_center_item_last))
                    taskOnlineItemEditDialog?.setNextImage(false)
                }
                // The previous arrow is turned on after every next tap.
                taskOnlineItemEditDialog?.setPreviousImage(true)
            }
        }
    }

    /**
     * Flattens bean's groups in order, including the other-item group, into allItemsList. With no
     * items, firstItemId keeps its earlier value.
     */
    private fun getAllItemsDetailList(listBean : TaskOnlineInspectionTableBean) {
        allItemsList.clear()
        if(listBean.groups.size > 0) {
            for (group in listBean.groups) {
                if(group.items.size > 0) {
                    for (item in group.items) {
                        allItemsList.add(item)
                    }
                }
            }
        }
        if(allItemsList.size>0){
            firstItemId = allItemsList[0].id
        }
    }

    /**
     * Looks up the dialog's item in adapter.data by id (the last match wins) and, when found,
     * writes it into bean with updateItemInfo. An id missing from the current adapter list leaves
     * groupPosition at -1, and nothing is saved.
     */
    private fun saveCurrentItem(currentItem: TaskOnlineInspectionTableBean.Item) {
        //保存当前页面
        var itemPosition = -1
        var groupPosition = -1
        adapter.data.let { getData ->
            if(getData.isNotEmpty()) {
                getData.forEachIndexed { index, taskOnlineInspectionTableBean ->
                    if(taskOnlineInspectionTableBean.items.isNotEmpty()) {
                        taskOnlineInspectionTableBean.items.forEachIndexed { itemIndex, itemsBean ->
                            if(itemsBean.id == currentItem.id) {
                                groupPosition = index
                                itemPosition = itemIndex
                            }
                        }
                    }
                }
            }
        }
        val nextItems = adapter.data.getOrNull(groupPosition)
        nextItems?.items?.let { nextItemList->
            val nextItemComments = nextItemList.getOrNull(itemPosition)
            nextItemComments?.let{ nextItemsBean->
                if(nextItemsBean.id == currentItem.id) {
                    updateItemInfo(currentItem,groupPosition,itemPosition)
                }
            }
        }
    }

    /**
     * 更新item内容
     * */
    private fun updateItemInfo(currentItem: TaskOnlineInspectionTableBean.Item,groupPosition:Int,itemPosition:Int) {
        // Copies the dialog's remark, grade, score and photo list into every bean item with the
        // same id, so items that share an id, as other items built in addOtherItem do, all receive
        // the same values. Bean's item then goes to adapter.setData at the row's positions, and
        // scores are recalculated. When the dialog's list isn't null, the item ends with exactly
        // the dialog's files: a non-empty old list is swapped for a new one, and an empty one is
        // filled.
        XLog.d("updateItemInfo===============itemPosition==$itemPosition==groupPosition==$groupPosition==comments==${currentItem.comments}")
        bean?.let{
            //遍历更新
            if (it.groups.size > 0) {
                for (group in it.groups) {
                    if (group.items.size > 0) {
                        for (item in group.items) {
                            if (item.id == currentItem.id) {
                                if(item.check_files == null) {
                                    item.check_files = java.util.ArrayList()
                                }
                                if(currentItem.check_files!=null) {
                                    val itemList = currentItem.check_files
                                    if(item.check_files.size>0) {
                                        item.check_files = java.util.ArrayList()
                                        item.check_files.addAll(itemList)
                                    }else{
                                        item.check_files.addAll(itemList)
                                    }
                                }
                                item.comments = currentItem.comments
                                item.grade = currentItem.grade
                                item.score = currentItem.score
                                item.getCompletedStatus()
                                adapter.setData(groupPosition, itemPosition, item)
                            }
                        }
                    }
                }
            }
            calculateScore()
        }
    }

    /**
     * Sends task_filter_item_detail with a type name for grade position 0, 1 or 2. Any other
     * position, such as remit, is sent with an empty type.
     */
    private fun commonListDialogBuriedPoint(type: Int) {
        val value = when (type) {
            0 -> { "CheckDetailFilterPassClicked" }
            1 -> { "CheckDetailFilterFailClicked" }
            2 -> { "CheckDetailFilterImproperClicked" }
            else -> { "" }
        }
        val data = hashMapOf<String, String>()
        data["type"] = value
        XLog.d("commonListDialogBuriedPoint==type==$type==value==$value")
        AnalyticsHelper.trackEvent("task_filter_item_detail",data)
    }

    /**
     * Most row callbacks first report the current group and item to the activity through
     * setGroupAndItemId. Other items are graded directly on the adapter row; regular items go
     * through the score helpers or are written to both bean and the row.
     */
    private fun addAdapterListener() {

        // The scroll listener is empty and is added again on each initView.
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {})
        adapter.setOnTableItemClickListener(object :
            TaskOnlineInspectionGroupAdapter.OnTableItemClickListener {

            override fun onQualifiedClick(
                view: ConstraintLayout,
                item: TaskOnlineInspectionTableBean.Item,
                groupPosition: Int,
                position: Int
            ) {
                // For an other item, grade 1 is set on the adapter row alone. isCompleted is then
                // recomputed on bean's items with the row's id and copied back. The grade reaches
                // bean when the row is bean's own object, as after addData or filterItemDetail.
                // Regular items go to showQualifiedItemGrade with grade 1.
                setGroupAndItemId(item, groupPosition)
                when (item.id) {
                    TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID -> {
                        adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)?.grade =
                            1
                        val id = adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)?.id
                        bean?.let {
                            for (group in it.groups) {
                                for (bean in group.items) {
                                    if (bean.id == id){
                                        bean.isCompleted = bean.getCompletedStatus()
                                        adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)?.isCompleted = bean.isCompleted
                                    }
                                }
                            }
                            calculateScore()
                        }
                        adapter.notifyItemChanged(groupPosition)
                    }
                    else -> showQualifiedItemGrade(
                        view,
                        item,
                        1,
                        true,
                        groupPosition,
                        position
                    )
                }
            }

            override fun onUnqualifiedClick(
                view: ConstraintLayout,
                item: TaskOnlineInspectionTableBean.Item,
                groupPosition: Int,
                position: Int
            ) {
                // Same as the qualified path with grade 2; regular items go to
                // showUnQualifiedItemGrade, which may open the score popup.
                setGroupAndItemId(item, groupPosition)
                when (item.id) {
                    TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID -> {
                        adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)?.grade =
                            2
                        val id = adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)?.id
                        bean?.let {
                            for (group in it.groups) {
                                for (bean in group.items) {
                                    if (bean.id == id){
                                        bean.isCompleted = bean.getCompletedStatus()
                                        adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)?.isCompleted = bean.isCompleted
                                    }
                                }
                            }
                            calculateScore()
                        }
                        adapter.notifyItemChanged(groupPosition)
                    }
                    else -> showUnQualifiedItemGrade(
                        view,
                        item,
                        2,
                        false,
                        groupPosition,
                        position
                    )
                }
            }

            override fun onNotApplyClick(
                item: TaskOnlineInspectionTableBean.Item,
                groupPosition: Int,
                position: Int
            ) {
                XLog.d("onNotApplyClick=============onNotApplyClick")
                // For an other item, only the row's grade becomes 3 before rescoring. A regular
                // item gets grade 3, score 0 and the tapped item's photo list, both on every bean
                // item with its id and on the row. Completion is then recomputed and copied to the
                // row.
                setGroupAndItemId(item, groupPosition)
                when (item.id) {
                    TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID -> {
                        adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)?.grade =
                            3
                        calculateScore()
                        adapter.notifyItemChanged(groupPosition)
                    }
                    else -> {
                        bean?.let {
                            for (group in it.groups) {
                                for (selectBean in group.items) {
                                    if (item.id == selectBean.id) {
                                        selectBean.grade = 3
                                        selectBean.score = 0
                                        selectBean.check_files = item.check_files
                                    }
                                }
                            }
                        }
                        adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)?.apply {
                            if (id == item.id) {
                                grade = 3
                                score = 0
                                check_files = item.check_files
                            }
                        }
                        val id =
                            adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)?.id
                        bean?.let {
                            for (group in it.groups) {
                                for (bean in group.items) {
                                    XLog.d("completedStatus===${bean.getCompletedStatus()}==isCompleted==${bean.isCompleted}")
                                    if (bean.id == id) {
                                        bean.isCompleted = bean.getCompletedStatus()
                                        adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)?.isCompleted =
                                            bean.isCompleted
                                    }
                                }
                            }
                            calculateScore()
                        }
                        adapter.notifyItemChanged(groupPosition)
                    }
                }
            }

            override fun onRemitClick(
                item: TaskOnlineInspectionTableBean.Item,
                groupPosition: Int,
                position: Int
            ) {
                // Remit mirrors not-apply with grade 4, with two differences: a regular item's
                // score becomes its maximum instead of 0, and an other item's completion is
                // recomputed.
                setGroupAndItemId(item, groupPosition)
                when (item.id) {
                    TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID -> {
                        adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)?.grade =
                            4
                        val id =
                            adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)?.id
                        bean?.let {
                            for (group in it.groups) {
                                for (bean in group.items) {
                                    if (bean.id == id) {
                                        bean.isCompleted = bean.getCompletedStatus()
                                        adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)?.isCompleted =
                                            bean.isCompleted
                                    }
                                }
                            }
                            calculateScore()
                        }
                        adapter.notifyItemChanged(groupPosition)
                    }
                    else -> {
                        bean?.let {
                            for (group in it.groups) {
                                for (selectBean in group.items) {
                                    if (item.id == selectBean.id) {
                                        selectBean.grade = 4
                                        selectBean.check_files = item.check_files
                                        selectBean.score = item.getMaxItemScore()
                                    }
                                }
                            }
                        }
                        adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)?.apply {
                            if (id == item.id) {
                                grade = 4
                                score = item.getMaxItemScore()
                                check_files = item.check_files
                            }
                        }
                        val id =
                            adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)?.id
                        bean?.let {
                            for (group in it.groups) {
                                for (bean in group.items) {
                                    if (bean.id == id) {
                                        bean.isCompleted = bean.getCompletedStatus()
                                        adapter.data.getOrNull(groupPosition)?.items?.getOrNull(position)?.isCompleted =
                                            bean.isCompleted
                                    }
                                }
                            }
                            calculateScore()
                        }
                        adapter.notifyItemChanged(groupPosition)
                    }
                }
            }

            // These row-level grade taps are left empty here; of the four, only the not-apply one
            // reports the selection to the activity.
            override fun onLlItemQualifiedClick(
                item: TaskOnlineInspectionTableBean.Item,
                groupPosition: Int,
                position: Int
            ) {
            }

            override fun onLlItemUnqualifiedClick(
                item: TaskOnlineInspectionTableBean.Item,
                groupPosition: Int,
                position: Int
            ) {
            }

            override fun onLlItemRemitClick(
                item: TaskOnlineInspectionTableBean.Item,
                groupPosition: Int,
                position: Int
            ) {
            }

            override fun onLlItemNotApplyClick(
                item: TaskOnlineInspectionTableBean.Item,
                groupPosition: Int,
                position: Int
            ) {
                setGroupAndItemId(item, groupPosition)
            }

            override fun onRemarkClick(
                item: TaskOnlineInspectionTableBean.Item,
                groupPosition: Int,
                position: Int
            ) {
                // Opens the edit dialog on the tapped item. showRemark clones it, so the row
                // changes only when the dialog saves.
                setGroupAndItemId(item, groupPosition)
                showRemark(item, groupPosition, position)
            }

            override fun onTakePhotoClick(
                item: TaskOnlineInspectionTableBean.Item,
                groupPosition: Int,
                position: Int
            ) {
                // Without any allowed source, a toast is shown instead of the picker.
                setGroupAndItemId(item, groupPosition)
                if (onlineExaminationImageSourceList.isEmpty()) {
                    ToastUtil.toastMsg(getString(R.string.rectification_task_permission_info))
                } else {
                    showSelectImageDialog(item, groupPosition, position)
                }
            }

            override fun onDeleteItemClick(
                item: TaskOnlineInspectionTableBean.Item,
                groupPosition: Int,
                position: Int
            ) {
                setGroupAndItemId(item, groupPosition)
                // Removes the other item from bean and the row, then renumbers the rest.
                deleteOtherItem(item, groupPosition, position)
            }

            override fun onDeleteItemImageClick(
                item: TaskOnlineInspectionTableBean.Item,
                groupPosition: Int,
                itemPosition: Int,
                deleteImagePosition: Int
            ) {
                setGroupAndItemId(item, groupPosition)
                // The photo is removed first, so the check below sees the list after deletion.
                deleteItemImage(item, groupPosition, itemPosition, deleteImagePosition)
                XLog.d("onDeleteItemImageClick==${item.comments}===${item.check_files}")
                when (item.id) {
                    TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID -> {
                        // an "other" item left without remark and photos is removed
                        if ("" == item.comments && item.check_files.isEmpty()) {
                            deleteOtherItem(item, groupPosition, itemPosition)
                        }
                    }
                }
            }

            override fun onItemPreviewImageClick(
                item: TaskOnlineInspectionTableBean.Item,
                groupPosition: Int,
                itemPosition: Int,
                deleteImagePosition: Int
            ) {
                setGroupAndItemId(item, groupPosition)
                // false previews the item's current photos; the last-grade-fail handler passes
                // true to show last_fail_check_files instead.
                itemPreviewImage(item, itemPosition, deleteImagePosition, false)
            }

            override fun onItemLastGradeFailImagePreview(
                item: TaskOnlineInspectionTableBean.Item,
                groupPosition: Int,
                itemPosition: Int,
                deleteImagePosition: Int
            ) {
                setGroupAndItemId(item, groupPosition)
                itemPreviewImage(item, itemPosition, deleteImagePosition, true)
            }

            override fun onItemStandardFilesClick(
                item: TaskOnlineInspectionTableBean.Item,
                groupPosition: Int,
                itemPosition: Int
            ) {
                // Opens the item's standard reference images; nothing happens when it has none.
                itemStandardImage(item)
            }
        })
    }

    /**
     * 添加表头的adapter
     */
    private  fun addHeadAdapter() {
        // tableType 1 is set on the header adapter before it is attached. A header tap does
        // something only when there are several header tables and a non-empty selection. In that
        // case every header is cleared, the tapped one is marked and scrolled to, and the activity
        // is asked to switch to that table.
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
                            taskItemInspectionTableHeadAdapter?.data?.forEachIndexed { i, t ->
                                t.isTableSelect = false
                                if (t.id == table.id) {
                                    index = i
                                    t.isTableSelect = true
                                }
                            }
                            taskItemInspectionTableHeadAdapter?.notifyDataSetChanged()
                            binding.rvTableTitle.smoothScrollToPosition(index)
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
        // Clears the selected flag on every header and marks the one whose id equals tableId,
        // scrolling to it and redrawing that row. With bean null, all flags end up cleared.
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
        // Translates adapter positions into bean positions before telling the activity. The group
        // is found by the adapter group's id (last match), and the item by name for other items or
        // by id otherwise. Example: a filter leaves the item first in its row, but it is fourth in
        // bean's group, so itemPosition is 3. With no matching group, an empty Group at position 0
        // is reported.
        val mActivity = active ?: return
        val groupBean = adapter.data.getOrNull(groupPosition)
        var groupDetail = TaskOnlineInspectionTableBean().Group()
        var groupDetailPosition = 0
        bean?.groups?.forEachIndexed { index, group ->
            if (groupBean?.id == group.id) {
                groupDetailPosition = index
                groupDetail = group
            }
        }
        var itemPosition = 0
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
        groupBean?.let {
            mActivity.updateGroupItemState(
                groupDetail,
                groupDetailPosition,
                it.id,
                item.id,
                itemPosition,item.name
            )
            // Other items also pass their group, positions and name to setOtherItem.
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
        // Only the group whose id equals the custom-item id is edited, and the matching item is
        // removed from it. The break leaves the for loop right after the removal. Iterating on after
        // changing `group.items` would throw ConcurrentModificationException.
        bean?.groups?.forEach { group ->
            for (itemDetail in group.items) {
                if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID?.let {
                        group.id == it && itemDetail.id == item.id && item.name == itemDetail.name
                    } == true) {
                    //点击自定义添加标准
                    group.items.remove(itemDetail)
                    break
                }
            }
        }

        //删除
        val groupBean = adapter.data.getOrNull(groupPosition)
        // The adapter's group list drops the item too; after filtering, it is a separate list from
        // bean's.
        groupBean?.items?.remove(item)
        //重命名
        bean?.groups?.let { groups ->
            groups.forEach { group ->
                if (TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID?.let { group.id == it } == true) {
                    // Renumbers the remaining other items by position, setting both name and desc.
                    // Example: after deleting 其他2 from 其他1, 其他2, 其他3, the last one becomes 其他2.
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
        // After the activity gets the updated table, the other group's position is found and the
        // deleted item's name is matched against the renumbered items. In the example above, 其他2
        // now names the former third item at index 1. With no match, itemPosition stays 0.
        bean?.let {
            active?.apply {
                //更新自定义标准名称
                updateGroup(it)
                //更新自定义标准不合格、合格状态
                var realPosition = 0
                var groupBean = TaskOnlineInspectionTableBean().Group()
                var itemPosition = 0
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
                                item.id == it && item.name == itemDetail.name
                            } == true) {
                            itemPosition = index
                        }
                    }
                }
                // The other-item id is passed as both the group id and the item id.
                active?.updateGroupItemState(
                    groupBean,
                    realPosition,
                    TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID!!,
                    TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID!!,
                    itemPosition,
                    item.name
                )
            }

        }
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
                // With edit_score 2 or 4 no score popup is shown. A grade-1 tap fills the maximum
                // score directly, and the row gets grade 1, that score and the tapped item's
                // photos.
                itemDetail.score = itemDetail.getMaxItemScore()
            }
            itemDetail.grade = grade
            //赋值adapter标志位
            adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.apply {
                if (this.id == itemDetail.id) {
                    this.grade = 1
                    this.score = itemDetail.score
                    this.check_files = itemDetail.check_files
                }
            }
            val itemId = adapter.data.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.id
            //更新选中完成状态
            bean?.let { tableBean ->
                tableBean.groups.forEach { groupDetail ->
                    groupDetail.items.forEach {
                        // Only the items with the row's id recompute isCompleted, and the result
                        // is copied to the row.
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
            calculateScore()
            //刷新
            adapter.notifyItemChanged(groupPosition)
        } else {
            // Otherwise the score popup opens and the row's grade is set right away. The score
            // itself is left to ScorePopWindowCallback, which gets this fragment and the
            // positions.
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
        // The popup is anchored under the tapped grade view with a vertical offset of -60.dp2px,
        // and is given the item's maximum and minimum scores.
        active?.let { that ->
            TaskItemScorePopWindow(that).apply {
                setCallback(
                    ScorePopWindowCallback(
                        itemDetail, this@TaskOnlineInspectionTableFragment, groupPosition, itemPosition,
                        grade, this, isQualified
                    )
                )

                //暂存
                val itemScore = if (grade == itemDetail.grade) {
                    itemDetail.score
                } else {
                    null
                }
                setItemDetailScore(itemDetail.getMaxItemScore(), itemDetail.getMinItemScore(),null,1)
                showAsDropDown(view, 0, -60.dp2px)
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
                // With edit_score 2 or 3 no popup is shown. The item takes its minimum score, and
                // the row gets the given grade, that score and the item's photos.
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
                calculateScore()
            }
            adapter.notifyItemChanged(groupPosition)
        } else {
            // Otherwise the unqualified popup opens and the row's grade is set at once, before a
            // score is chosen.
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

    private fun showUnQualifiedItemScorePopWindow(
        view: ConstraintLayout,
        itemDetail: TaskOnlineInspectionTableBean.Item,
        grade: Int,
        isQualified: Boolean,
        itemPosition: Int,
        groupPosition: Int
    ) {
        active?.let {
            // Same popup as in the qualified case, with this grade in the callback and 2 as the
            // last argument to setItemDetailScore.
            val taskItemScorePopWindow = TaskItemScorePopWindow(it)
            taskItemScorePopWindow.setCallback(ScorePopWindowCallback(itemDetail, this,groupPosition, itemPosition, grade, taskItemScorePopWindow,isQualified))
            val score: Any? = if (grade == itemDetail.grade) itemDetail.score else null
            taskItemScorePopWindow.setItemDetailScore(
                itemDetail.maxItemScore,
                itemDetail.minItemScore,
                null,
                2
            )
            taskItemScorePopWindow.showAsDropDown(
                view, 0, -60.dp2px
            )
        }
    }

    /**
     * 查看[item]的标准图片
     */
    private fun itemStandardImage(item: TaskOnlineInspectionTableBean.Item) {
        // Opens the image browser at the first standard image.
        if (null != item.standard_files && item.standard_files.size > 0) {
            active?.let {
                if (null != item.standard_files && item.standard_files.size > 0) {
                    val imgUrls = ArrayList<String>()

                    imgUrls.addAll(item.standard_files)
                    ImgBrowserActivity.startActivity(
                        it,
                        ImgBrowserActivity.imgUrlsToCaptureBeans(imgUrls),
                        0,
                        false
                    )
                }
            }
        }
    }

    /**
     * 删除点击[item]的已拍照图片
     */
    private fun deleteItemImage(
        item: TaskOnlineInspectionTableBean.Item,
        groupPosition: Int,
        itemPosition: Int,
        deleteImagePosition: Int
    ) {
        // When both filter indices are -1, the adapter shows bean's groups in bean's order, so the
        // row's positions are used directly on bean.groups; a position past the end of the photo
        // list removes nothing. With a filter, the photo is removed from the adapter row. That
        // same list is then set on bean's items with the row's id, or with the row's name for
        // other items, so bean and the row share one list afterwards.
        XLog.d("deleteItemImage===group=$groupPosition==itemposition==$itemPosition===delete=$deleteImagePosition")
        if (inspectionIndex == -1 && filtrateIndex == -1) {
            bean?.groups?.let { itemGroups ->
                val itemGroupBean: TaskOnlineInspectionTableBean.Group? = itemGroups.getOrNull(groupPosition)
                itemGroupBean?.let { itemGroup ->
                    val itemDetail: TaskOnlineInspectionTableBean.Item? = itemGroup.items?.getOrNull(itemPosition)
                    itemDetail?.let { detail ->
                        if (!detail.check_files.isNullOrEmpty()) {
                            if (deleteImagePosition < detail.check_files.size) {
                                detail.check_files.removeAt(deleteImagePosition)
                            }
                        }
                    }
                }
            }
        } else {
            val itemGroup = adapter.data.getOrNull(groupPosition)
            itemGroup?.let {

                val itemDetail: TaskOnlineInspectionTableBean.Item? = itemGroup.items?.getOrNull(itemPosition)
                itemDetail?.let { detail ->
                    if (!detail.check_files.isNullOrEmpty()) {
                        detail.check_files.removeAt(deleteImagePosition)
                        /**
                         * 同步更新[bean]中相同条目的图片
                        */
                        bean?.groups?.let { itemGroups ->
                            for (groups: TaskOnlineInspectionTableBean.Group? in itemGroups) {
                                if (null != groups) {
                                    groups.items?.let { items ->
                                        for (bean in items) {
                                            if (detail.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID && detail.name == bean.name) {
                                                bean.check_files = detail.check_files
                                            } else {
                                                if (detail.id == bean.id) {
                                                    bean.check_files = detail.check_files
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }

                    }
                }

            }

        }
        bean?.groups?.getOrNull(groupPosition)?.items?.getOrNull(itemPosition)?.let {
            it.completedStatus
        }
        // Scores are recalculated after the photo count changes, and the group row is redrawn.
        calculateScore()
        adapter.notifyItemChanged(groupPosition)
    }

    /**
     * 预览点击[item]的已拍照图片
     */
    private fun itemPreviewImage(
        item: TaskOnlineInspectionTableBean.Item,
        itemPosition: Int,
        previewPosition: Int,
        isLastGradeFail: Boolean
    ) {
        // last_fail_check_files are turned into CaptureBeans one by one, while the current photos
        // use transformToCaptureImageBean. Both open the browser at previewPosition, and only
        // while the activity is present; an empty list opens nothing.
        if (isLastGradeFail) {
            if (null != item.last_fail_check_files && item.last_fail_check_files.size > 0) {
                val captureBeans = ArrayList<CaptureBean>()
                for (check_file in item.last_fail_check_files) {
                    val captureBean = CaptureBean()
                    captureBean.url = check_file.file
                    captureBean.type = check_file.file_type
                    captureBeans.add(captureBean)
                }
                active?.let {
                    ImgBrowserActivity.startActivity(
                        context as Activity,
                        captureBeans,
                        previewPosition,
                        false
                    )
                }
            }
        } else {
            if (null != item.check_files && item.check_files.size > 0) {
                active?.let {
                    val list = ArrayList<CaptureBean>()
                    for (check_file in item.check_files) {
                        list.add(check_file.transformToCaptureImageBean())
                    }
                    ImgBrowserActivity.startActivity(
                        context as Activity,
                        list,
                        previewPosition,
                        false
                    )
                }
            }
        }
    }

    /**
     * Counts the item's existing images and, separately, every other file type, and gives both
     * counts to a new picker dialog. Example: two images and a video give (2, 1).
     */
    private fun showSelectImageDialog(item: TaskOnlineInspectionTableBean.Item, groupPosition: Int, position: Int) {
        var imageCount = 0
        var fileCount = 0
        if (null != item.check_files) {
            for (img in item.check_files) {
                if (img.file_type == "image") {
                    imageCount++;
                } else {
                    fileCount++;
                }
            }
        }
        commonSelectImageDialog = TaskOnlineImageVideoSelectDialog()
        commonSelectImageDialog?.setImageAndVideoCount(imageCount, fileCount)
        commonSelectImageDialog?.setOnlineExaminationImageSourceList(onlineExaminationImageSourceList)
        commonSelectImageDialog?.setCallback(object : TaskOnlineImageVideoSelectDialog.Callback {
            override fun onLiLocalImageClick() {
                active?.run {
                    setLocalImageState(1)
                    // The local-image path hands the activity a deepCopy of the item, while the
                    // screenshot, device-image and record paths pass the item itself.
                    val itemBean = item.deepCopy(item)
                    requestPermissionsAndChoosePhotos(itemBean, groupPosition, position)
                }
            }

            /**
             * 显示截屏页面
             * */
            override fun onScreenshotClick() {
                active?.run {
                    // Screenshot taps within MINIMUM_INTERVAL_TIME of the previous isFastClick
                    // call are ignored.
                    if (!isFastClick()) {
                        screenShotImage(item, groupPosition, position)
                    }
                }
            }

            override fun onLiDeviceImageClick() {
                active?.run {
                    selectImageHistoricalRecord(item, groupPosition, position)
                }
            }

            override fun onRecordClick() {
                // Recording first closes the dialog the item came from: the other-item dialog for
                // other items, the edit dialog otherwise.
                if (item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                    taskTableOtherItemDialog?.dismissAllowingStateLoss()
                } else {
                    taskOnlineItemEditDialog?.dismissAllowingStateLoss()
                }
                active?.run {
                    setBottomSheetBehavior()
                    startVideoRecord(item, groupPosition, position)
                }
            }

            override fun dismiss() {
            }
        })

        active?.supportFragmentManager?.let {
            commonSelectImageDialog?.show(it, "common_select_image_dialog")
        }

    }

    /**
     * Other entry points read bean, so this runs first. It sets bean, builds the flat item list,
     * sets mode and selection, then posts addData 10 ms later on the main thread. With selectType
     * 1, the table set is read once from MemoryCache and the cache entry is emptied, so a later
     * call finds nothing and keeps the current selection and headers.
     */
    fun setData(tableBean: TaskOnlineInspectionTableBean, selectType: Int, isEvaluation: Boolean ,finishTableList:ArrayList<Long>) {
        bean = tableBean
        getAllItemsDetailList(tableBean)
        selectTableType = selectType
        this.isEvaluation = isEvaluation
        // 用于设置选中的展示的数据源

        // selectType为1的时候展示多个表头的数据源

        if (selectType == 1) {
            val selectTableBeans = MemoryCache.getInstance()
                .getObj("task_online_refactor_tables") as ArrayList<TaskOnlineInspectionTableBean>

            MemoryCache.getInstance().set("task_online_refactor_tables", ArrayList<TaskOnlineInspectionTableBean>())

            if (selectTableBeans.size > 0) {
                selectTableBeanList.clear()
                tableHeadBeanList.clear()
                selectTableBeanList.addAll(selectTableBeans)

                if (selectTableBeanList.isNotEmpty()) {
                    for (it in selectTableBeanList) {
                        it.isTableSelect = false
                        val currentBean = bean
                        if (currentBean != null && it.id == currentBean.id) {
                            // A header shows bean as selected only when several tables are
                            // selected.
                            it.isTableSelect = selectTableBeanList.size != 1
                        }
                    }
                    tableHeadBeanList.addAll(selectTableBeanList)
                } else {
                    bean.let {
                        it?.isTableSelect = false
                    }
                    bean?.let {
                        tableHeadBeanList.add(it)
                    }
                }
                taskItemInspectionTableHeadAdapter?.setList(tableHeadBeanList)
            }
        } else {
            // Otherwise bean alone is the selection, and the header list is seeded with it only
            // when empty.
            selectTableBeanList.clear()
            selectTableBeanList.add(bean!!)
            if (tableHeadBeanList.isEmpty()) {
                bean?.let {
                    tableHeadBeanList.add(it)
                    taskItemInspectionTableHeadAdapter?.setList(tableHeadBeanList)
                }
            }

        }
        // Finished tables are dropped from the selection, but if every table is finished the
        // selection stays as it was. Example: selection [1, 2, 3] with finished [2] gives [1, 3];
        // finished [1, 2, 3] keeps [1, 2, 3].
        val list = ArrayList<TaskOnlineInspectionTableBean>()
        if (finishTableList.isNotEmpty()) {
            selectTableBeanList.forEach{
                if (!finishTableList.contains(it.id))
                    list.add(it)
            }
        }
        if (list.isNotEmpty()){
            selectTableBeanList.clear()
            selectTableBeanList.addAll(list)
        }
        XLog.d("refreshSubmitFragment==6==" + selectTableBeanList.size)
        // Runs in evaluation mode too, unlike the first load in onViewCreated.
        HandlerUtils.getMainHandler().postDelayed({
            addData()
        }, 10)

    }

    /**
     * 更新[tableList]
     */
    fun updateTable(bean: TaskOnlineInspectionTableBean) {
        // Replaces entries with the same id. When tableList already has entries but none matches,
        // the table is not added.
        if (tableList.isNotEmpty()) {
            tableList.forEachIndexed { index, it ->
                if (it.id == bean.id) {
                    tableList[index] = bean
                }
            }
        } else {
            tableList.add(bean)
        }
    }

    /**
     * 更新选中的表并进入检查
     */
    fun updateSelectTableBeanList(selectList: ArrayList<TaskOnlineInspectionTableBean>) {
        // tableList is always cleared, and an empty selectList leaves the selection as it was.
        // With isSubmit false, dealListData merges the tables but hands nothing on.
        tableList.clear()
        if (selectList.isNotEmpty()) {
            selectTableBeanList.clear()
            selectTableBeanList.addAll(selectList)
            tableList.addAll(selectList)
        }

        getTableList()
        enterIntoTaskInspection(tableList, false)
        XLog.d("refreshSubmitFragment==8==" + selectTableBeanList.size)

    }

    /**
     * 更新表头数据并选中当前表
     */
    fun updateHeadAdaptData(list: ArrayList<TaskOnlineInspectionTableBean>) {
        // Replaces the header list. bean's header is marked and scrolled to only when there are
        // several tables.
        XLog.d("refreshSubmitFragment==9==" + selectTableBeanList.size)
        tableHeadBeanList.clear()
        tableHeadBeanList.addAll(list)
        taskItemInspectionTableHeadAdapter?.setList(tableHeadBeanList)
        bean?.let { tableBean ->
            if (tableHeadBeanList.size > 1) {
                taskItemInspectionTableHeadAdapter?.data?.let {
                    for (index in it.indices) {
                        val tableTitleBean = it[index]
                        tableTitleBean.isTableSelect = false
                        if (tableBean.id == tableTitleBean.id) {
                            tableTitleBean.isTableSelect = true
                            binding.rvTableTitle.smoothScrollToPosition(index)
                        }
                    }
                }
            }
        }
    }

    fun getTableList() : ArrayList<TaskOnlineInspectionTableBean> {
        return tableList
    }

    /**
     * Called from the add row with the current number of other items and 0, and after an image for
     * the other item stored in SpUtils with -1 and that number. The add-image callback opens the
     * picker once per group with the other-item id, using count as the item position. For example,
     * count 2 is the index a third item gets when addOtherItem appends it.
     */
    private fun showTableOtherItemDialog(count: Int, otherItemCount: Int) {
        active?.let {
            taskTableOtherItemDialog?.setOtherCount(count, otherItemCount)
            taskTableOtherItemDialog?.setShowNotApply(isShowNotApply)
            taskTableOtherItemDialog?.setShowRemit(isShowRemit)
            taskTableOtherItemDialog?.setCallback(object : TaskOnlineTableOtherItemDialog.CallBack {
                override fun onDismiss() {

                }

                override fun onAddImage(item: TaskOnlineInspectionTableBean.Item) {

                    if (onlineExaminationImageSourceList.isNotEmpty()) {
                        bean?.groups?.let { groups ->
                            val position = count
                            groups.forEachIndexed { index, group ->
                                TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID?.let {
                                    if (group.id == it) {
                                        showSelectImageDialog(item, index, position)
                                    }
                                }
                            }
                        }
                    } else {
                        ToastUtil.toastMsg(getString(R.string.rectification_task_permission_info))
                        return
                    }
                }
            })
            taskTableOtherItemDialog?.show(it.supportFragmentManager, "task_table_other_item_dialog")
        }
    }

    /**
     * For each item with score_type 4 and a red rule, condition_rule 2 compares the item's score
     * with condition_score_limit, and 3 compares the group's score. For example, a limit of 5 and
     * a score of 3 make the rule effective. redItemTakeEffect then applies the effects.
     */
    private fun refreshRedItemEffect() {
        bean?.let { table ->
            table.groups.forEach { group ->
                group.items.forEach { item ->
                    if (item.red_item_rule != null && item.score_type == 4) {
                        item.red_item_rule?.let { red ->
                            //触发条件:单项 2  分组 3
                            if (red.condition_rule == 2) {
                                red.isEffect = item.score <= red.condition_score_limit
                            } else if (red.condition_rule == 3) {
                                red.isEffect = group.score <= red.condition_score_limit
                            }
                        }
                    }
                }
            }
            //红项生效
            redItemTakeEffect()
        }
    }

    /**
     * Adds an other item to bean and to the adapter's other group, then rescores and updates the
     * activity. If bean's group is empty, a new Item with the other-item id is built from
     * otherItem and the adapter's group is pointed at bean's list; otherwise otherItem itself is
     * added.
     */
    fun addOtherItem(otherItem: TaskOnlineInspectionTableBean.Item) {
        XLog.d("addOtherItem===")
        //插入数据
        bean?.groups?.forEach { group ->
            TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID?.let {
                if (group.id == it) {
                    if (group.items.isEmpty()) {
                        //本地新建一个对象
                        val item = TaskOnlineInspectionTableBean().Item()
                        item.id = it
                        item.name = otherItem.name
                        item.desc = otherItem.desc
                        item.comments = otherItem.comments
                        item.grade = otherItem.grade
                        item.check_files = arrayListOf()
                        if (otherItem.check_files.isNotEmpty()) {
                            item.check_files.addAll(otherItem.check_files)
                        }
                        // A remark, or failing that at least one photo, makes the new item
                        // complete with upload_file_ng 2.
                        if (item.comments.isNotEmpty()) {
                            item.isCompleted = true
                            item.upload_file_ng = 2
                        } else {
                            if (item.check_files.isNotEmpty()) {
                                item.isCompleted = true
                                item.upload_file_ng = 2
                            }
                        }
                        group.items.add(item)
                        val otherGroup = adapter.data.firstOrNull { otherItemGroup ->
                            otherItemGroup.id == it
                        }
                        if (otherGroup != null) {
                            otherGroup.items = group.items
                            val otherIndex = adapter.data.indexOf(otherGroup)
                            adapter.setData(otherIndex, otherGroup)
                        } else {
                            // This return leaves addOtherItem, since forEach and let are inline.
                            // Without an other group in the adapter, no scoring or activity update
                            // happens.
                            return
                        }
                    } else {
                        group.items.add(otherItem)
                        val otherGroup = adapter.data.firstOrNull { otherItemGroup ->
                            otherItemGroup.id == it
                        }
                        if (otherGroup != null) {
                            if (otherGroup.items != null) {
                                var hasExistOtherItem: TaskOnlineInspectionTableBean.Item? = null
                                // When the adapter group already shares bean's list, the item
                                // added just above is found by name and is not added twice.
                                // return@forEach only ends the current iteration, so the scan
                                // continues and the last match is kept.
                                otherGroup.items.forEach { item ->
                                    if (item.name == otherItem.name) {
                                        hasExistOtherItem = item
                                        return@forEach
                                    }
                                }
                                if (hasExistOtherItem == null) {
                                    if (otherGroup.items == null) {
                                        otherGroup.items = arrayListOf()
                                        otherGroup.items.add(otherItem)
                                    } else {
                                        otherGroup.items.add(otherItem)
                                    }
                                }
                            } else {
                                otherGroup.items = arrayListOf()
                                otherGroup.items.add(otherItem)
                            }
                            val otherIndex = adapter.data.indexOf(otherGroup)
                            adapter.setData(otherIndex, otherGroup)
                        } else {
                            return
                        }
                    }
                }
            }
        }
        bean?.let {
            calculateScore()
            active?.let { active ->
                bean?.groups?.forEach { group ->
                    TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID?.let { otherItemId ->
                        if (group.id == otherItemId) {
                            // Each other item's name is set back to its desc before the table is
                            // sent to the activity.
                            if (group.items != null && group.items.size > 0) {
                                group.items.forEach { item ->
                                    if (item.name != item.desc) {
                                        item.name = item.desc
                                    }
                                }
                            }
                        }
                    }
                }
                active.updateGroup(it)
                // The activity's other-item selection is updated only when otherItem carries the
                // other-item id; its position is found by name in bean's other group.
                TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID?.let { otherItemId ->
                    if (otherItem.id == otherItemId) {
                        adapter.data.forEachIndexed { position, group ->
                            if (group.id == otherItemId) {
                                if (group.items.isNotEmpty()) {
                                    val adapterGroup = adapter.data.getOrNull(position)
                                    var handleGroup = TaskOnlineInspectionTableBean().Group()
                                    var groupIndex = 0
                                    var groupItemIndex = 0
                                    bean?.groups?.forEachIndexed { groupPosition, mGroup ->
                                        if (adapterGroup?.id == mGroup.id) {
                                            groupIndex = groupPosition
                                            handleGroup = mGroup
                                        }
                                    }
                                    handleGroup.items.forEachIndexed { itemPosition, item ->
                                        if (otherItem.id == otherItemId) {
                                            if (otherItem.name == item.name) {
                                                groupItemIndex = itemPosition
                                            }
                                        } else {
                                            if (otherItem.id == item.id) {
                                                groupItemIndex = itemPosition
                                            }
                                        }
                                    }
                                    active.setOtherItem(
                                        handleGroup, groupIndex, groupItemIndex, otherItem.name
                                    )
                                }
                            }
                        }
                    }
                }
                // Runs whenever both the activity and bean are present, whichever branch was taken
                // above.
                active.updateOtherItemSelectState()
            }
        }
    }

    /**
     * Central refresh after any change. It stores bean through SpUtils under a key made from its
     * id, and refreshes submitTableList and the header list with bean in place of the entry with
     * its id. TaskTableScoreCalculator then computes the table. Group and item results are matched
     * back by id: a group or item without a result gets null, and items that share an id all get
     * the last result for that id.
     */
    fun calculateScore() {
        bean?.let { bean ->
            //本章节保存bean
            SpUtils.saveObject("task_event_inspection_save_table_${bean.id}", bean)
            hashSetSelectTable.add(bean)
            submitTableList.clear()
            submitTableList.addAll(selectTableBeanList)
            submitTableList.forEachIndexed { index, task ->
                if (task.id == bean.id) {
                    submitTableList[index] = bean
                }
            }
            // With several headers, bean's header is marked selected and the list is redrawn; with
            // one header, its flag is cleared.
            if (tableHeadBeanList.size > 1) {
                tableHeadBeanList.forEachIndexed { index, task ->
                    if (task.id == bean.id) {
                        tableHeadBeanList[index] = bean
                    }
                }
                taskItemInspectionTableHeadAdapter?.setList(tableHeadBeanList)
                taskItemInspectionTableHeadAdapter?.data?.forEach { task ->
                    task.isTableSelect = false
                    if (task.id == bean.id) {
                        task.isTableSelect = true
                        taskItemInspectionTableHeadAdapter?.notifyDataSetChanged()
                    }
                }
            } else {
                tableHeadBeanList.forEachIndexed { index, task ->
                    if (task.id == bean.id) {
                        tableHeadBeanList[index] = bean
                        tableHeadBeanList[index].isTableSelect = false
                    }
                }
                taskItemInspectionTableHeadAdapter?.setList(tableHeadBeanList)
            }
            // A null result leaves the earlier calculated values on bean and skips saveCache.
            val score = TaskTableScoreCalculator.calculateOnlineTask(bean)
            score?.let { table ->
                active?.saveCache(bean, table.totalItemCount, table.finishItemCount)

                val groupScoreMap = mutableMapOf<Long, TaskTableScoreCalculator.GroupScore>()
                val itemScoreMap = mutableMapOf<Long, TaskTableScoreCalculator.CheckListItemScore>()

                table.groupScores.forEach { group ->
                    groupScoreMap[group.groupId] = group
                    group.items.forEach { item ->
                        itemScoreMap[item.itemId] = item
                    }
                }

                bean.groups.forEach { group ->
                    group.calculateScore = groupScoreMap[group.id]
                    group.items.forEach { item ->
                        item.calculateScore = itemScoreMap[item.id]
                    }
                }

                bean.calculateScore = table
            }
        }
    }

    /**
     * 红线条款要单独计算
     */
    private fun redItemTakeEffect() {
        // Computes red-item scores on bean's items, groups and table. An effective score_type 4
        // rule with result_score_category 1 counts as result, and any other value as perfect.
        // result_effect_category 2 sets that item's red score to its minimum for perfect and to 0
        // for result, while 3 and 4 count per group and per table. Items without an effective rule
        // keep their own score.
        if (bean != null) {
            var tableHasRedScoreItem = 0
            var tableHasRedItemPass = 0
            var tableHasRedItemFail = 0
            var tableRedScore = 0
            bean!!.groups.forEach {
                it.groupRedScore = 0
                var groupHasRedItemFail = 0
                var groupHasRedItemPass = 0
                var groupMinScore = 0
                var groupRedScore = 0
                it.items.forEach { item ->
                    item.itemRedScore = 0
                    if (item.score_type == 4 && item.red_item_rule.isEffect) {
                        val result = item.red_item_rule.result_score_category == 1
                        val perfect = !result
                        when (item.red_item_rule.result_effect_category) {
                            2 -> {
                                item.itemRedScore =
                                    if (perfect) item.minItemScore else if (result) 0 else item.score
                            }
                            3 -> {
                                if (result) groupHasRedItemFail++ else if (perfect) groupHasRedItemPass++
                            }
                            4 -> {
                                if (result) tableHasRedItemFail++ else if (perfect) tableHasRedItemPass++
                            }
                        }
                    } else {
                        item.itemRedScore = item.score
                    }
                    groupMinScore += item.minItemScore   //当前组的最低分数
                    groupRedScore += item.itemRedScore
                }
                it.groupRedScore = groupRedScore  //当前组的红项分数
                // A perfect count wins over a result count: the group's red score becomes the sum
                // of item minimums, and every item takes its minimum. Only when no item is perfect
                // does a result count zero the group. Example: minimums 1 and 0 with one perfect
                // item give a group red score of 1.
                if (groupHasRedItemPass > 0) {   //分数为当前组的最低分
                    it.groupRedScore = groupMinScore
                    it.items.forEach { item ->
                        item.itemRedScore = item.minItemScore
                    }
                } else if (groupHasRedItemFail > 0) {  //当前组分数为0
                    it.groupRedScore = 0
                    it.items.forEach { item ->
                        item.itemRedScore = 0
                    }
                }
                tableHasRedScoreItem += it.groupRedScore
                tableRedScore += groupMinScore
                it.groupMinScore = groupMinScore
            }
            // The table follows the same precedence. A perfect table-level item sets tableRedScore
            // to the sum of group minimums and resets every group and item to its minimum, and a
            // result item zeroes everything. Otherwise tableRedScore is the sum of the group red
            // scores.
            if (tableHasRedItemPass > 0) {
                //整个表的分数等于最低分
                bean!!.tableRedScore = tableRedScore //整个表的最低分数
                bean!!.groups.forEach {
                    it.groupRedScore =
                        it.groupMinScore
                    it.items.forEach { item ->
                        item.itemRedScore = item.minItemScore
                    }
                }
            } else if (tableHasRedItemFail > 0) {
                //整个表的分数为0
                bean!!.tableRedScore = 0
                bean!!.groups.forEach {
                    it.groupRedScore = 0
                    it.items.forEach { item ->
                        item.itemRedScore = 0
                    }
                }
            } else {
                bean!!.tableRedScore = tableHasRedScoreItem
            }
        }
    }

    /**
     * 点击下一步时，先校验该子表下的是否有未完成的检查项
     */
    fun nextDataCheck() {
        // With no groups, the activity's next-button flag is cleared and nothing else happens;
        // with bean null, the method does nothing.
        if (bean != null) {
            if (bean!!.groups == null || bean!!.groups.size <= 0) {
                active?.nextButtonIsClick = false
                return
            }
            active?.nextButtonIsClick = true
            rapidProcessItemDetail()
        }
    }

    /**
     * 处理未完成的检查项 弹窗为一次性处理
     */
    private fun rapidProcessItemDetail() {
        // Items with grade 0 count as unfinished. With none, rapidProcessDetail runs with grade -1
        // and an empty list.
        val unFinishItemList = arrayListOf<TaskOnlineInspectionTableBean.Item>()
        if (bean != null) {
            if (bean!!.groups.size > 0) {
                bean!!.groups.forEach {
                    if (it.items.size > 0) {
                        it.items.forEach { item ->
                            if (item.grade == 0) {    // 未处理的,说明未完成
                                unFinishItemList.add(item)
                            }
                        }
                    }
                }
            }
            if (unFinishItemList.size > 0) {
                //如果有未完成的值，弹窗告知
                showRapidProcessDialog(unFinishItemList)
            } else {
                rapidProcessDetail(-1, arrayListOf())
            }
        }
    }

    /**
     * 处理未完成的检查项 弹窗为一次性处理
     */
    private fun showRapidProcessDialog(unFinishItemList: ArrayList<TaskOnlineInspectionTableBean.Item>) {
        val taskRapidProcessDialog = TaskRapidProcessDialog()
        // The deal button applies grade 1 when no tile was tapped.
        var selectGrade = 1
        if (unFinishItemList.size > 0) {
            taskRapidProcessDialog.taskDealTotal(unFinishItemList.size)
        }
        taskRapidProcessDialog.setShowNotApply(isShowNotApply)
        taskRapidProcessDialog.setShowRemit(isShowRemit)
        taskRapidProcessDialog.setCallback(object :
            TaskRapidProcessDialog.CallBack {
            // A grade tile only picks the grade; the deal button applies it to every unfinished
            // item.
            override fun onLinearQualified(v: View) {
                selectGrade = 1
            }

            override fun onLinearUnQualified() {
                selectGrade = 2
            }

            override fun onLinearNotApply() {
                selectGrade = 3
            }

            override fun onRemit() {
                selectGrade = 4
            }

            override fun onLinearDeal() {
                rapidProcessDetail(selectGrade, unFinishItemList)
                taskRapidProcessDialog.dismissAllowingStateLoss()
            }

            override fun onDismiss() {
            }

        })

        active?.supportFragmentManager?.let {
            taskRapidProcessDialog.show(
                it,
                "taskRapidProcessDialog"
            )
        }
    }

    /**
     * Sets the header list again on each resume and redraws bean's header row.
     */
    override fun onResume() {
        super.onResume()
        //刷新页面
        if (tableHeadBeanList.isNotEmpty() && bean != null) {
            taskItemInspectionTableHeadAdapter?.setList(tableHeadBeanList)
            tableHeadBeanList.forEachIndexed { i, it ->
                if (bean!!.id == it.id) {
                    taskItemInspectionTableHeadAdapter?.notifyItemChanged(i)
                }
            }
        }
    }

    /**
     * Applies one grade to the listed items, which are bean's own objects, then shows only items
     * still incomplete by getCompletedStatus. Grades 1 and 4 take the maximum score, 2 the
     * minimum, and 3 zero.
     */
    private fun rapidProcessDetail(
        grade: Int,
        failList: ArrayList<TaskOnlineInspectionTableBean.Item>
    ) {
        // 1 符合 2 不符合 3 不适用 4 减免，grade：0 未处理
        //快速处理该检查项信息,然后enterIntoTaskInspection
        if (failList.size > 0) {
            failList.forEach {
                when (grade) {
                    1 -> {
                        // 符合
                        it.score = it.maxItemScore
                    }
                    2 -> {
                        // 不符合
                        it.score = it.minItemScore
                    }
                    3 -> {
                        // 不适用
                        it.score = 0
                    }
                    4 -> {
                        // 减免
                        it.score = it.maxItemScore
                    }
                    else -> {
                        // 其它
                    }
                }
                it.grade = grade
            }
        }

        // The listed items already belong to bean, so this copies their values onto any other bean
        // items with the same id.
        if (failList.size > 0) {
            failList.forEach { it ->
                if (bean != null) {
                    bean!!.groups.forEach { group ->
                        group.items.forEach { item ->
                            if (item.id == it.id) {
                                item.score = it.score
                                item.grade = it.grade
                            }
                        }
                    }
                    calculateScore()
                }
            }
            ToastUtil.toastMsg(getString(R.string.task_offline_item_deal_success))
        }
        // 只保留未完成的检查项
        val dynamicGroups = arrayListOf<TaskOnlineInspectionTableBean.Group>()
        // Builds deep copies of bean's groups that hold only incomplete items. In both outcomes
        // below, filterItemDetail then replaces this list with bean's own items under the chosen
        // filter.
        if (bean != null) {
            if (bean!!.groups.size > 0) {
                bean!!.groups.forEach {
                    val group = it.deepCopy(it)
                    if (group.items.size > 0) {
                        val items = arrayListOf<TaskOnlineInspectionTableBean.Item>()
                        group.items.forEach { item4 ->
                            val item1 = item4.deepCopy(item4)
                            item1.isCompleted = item4.getCompletedStatus()
                            if (!item1.getCompletedStatus())
                                items.add(item1)
                        }
                        group.items = items
                    }
                    dynamicGroups.add(group)
                }
                adapter.setList(dynamicGroups)
            }
            calculateScore()
        }
        var unFinalItemNumber = 0
        dynamicGroups.forEach {
            unFinalItemNumber += it.items.size
        }
        // Some items are still incomplete, so the unfinished filter is set and shown. A reminder
        // toast appears when grade is -1, which means every item already had a grade.
        if (unFinalItemNumber > 0) {
            if (grade == -1) {
                ToastUtil.toastMsg(getString(R.string.check_detail_image_comments_reminder))
            }
            filtrateIndex = 2
            inspectionIndex = -1
            filterItemDetail(filtrateIndex, inspectionIndex)
            active?.setFilterImageResource(true)
        } else {
            // Nothing is left, so the filters are cleared and the full table is shown. Evaluation
            // mode walks the tables through dealListData after 500 ms. Normal mode builds one
            // summary per selected table, complete when completeItems equals a non-zero totalItems
            // (12 of 12 yes, 0 of 0 no), and hands the summaries and the selection to the
            // activity.
            resetFiltrateState()
            filterItemDetail(filtrateIndex, inspectionIndex)
            if (isEvaluation) {
                HandlerUtils.getMainHandler().postDelayed(Runnable {
                    //当前是评估模式，遍历表巡检
                    enterIntoTaskInspection(tableList, true)
                }, 500)
            } else {
                //当前是普通模式
                val tempEvaluationList = arrayListOf<TaskEvaluationTableData>()
                tempEvaluationList.clear()
                selectTableBeanList.forEach {
                    val tableData = getEvaluationTableData(it)
                    tableData.isComplete = tableData.result.completeItems == tableData.result.totalItems && tableData.result.totalItems > 0
                    tempEvaluationList.add(tableData)
                }
                tableEvaluationList.clear()
                tableEvaluationList.addAll(tempEvaluationList)
                active?.refreshSubmitFragment(tableEvaluationList)
                active?.setSelectTableList(selectTableBeanList)
                active?.setFilterImageResource(false)  //已经没有未处理的检查项了，需要恢复
            }
        }
    }

    private fun enterIntoTaskInspection(
        list: ArrayList<TaskOnlineInspectionTableBean>,
        isSubmit: Boolean
    ) {
        dealListData(list, isSubmit)
    }

    //查询已有记录的巡检表，没有记录的巡检表需要重新生成
    private fun dealListData(
        allList: ArrayList<TaskOnlineInspectionTableBean>,
        isSubmit: Boolean
    ) {
        // Works only in evaluation mode with an activity. Each record entry whose tableId matches
        // a table either contributes its recordId, when positive, or marks the table to be
        // generated. With record ids, TaskRecordRepository is queried; each returned record's
        // recordId is set on the table with the same id, followed by the pending tables, and an
        // empty result falls back to all tables. Example: entries for table 1 with recordId 7 and
        // table 2 with 0, and a query returning id 1, give [table 1 with recordId 7, table 2].
        val resultList = arrayListOf<TaskOnlineInspectionTableBean>() //所有表+本地记录合并的结果
        val needGenerateList =
            arrayListOf<TaskOnlineInspectionTableBean>() //没有对应记录需要重新生成的table
        val pendingTableList = arrayListOf<TaskOnlineInspectionTableBean>()
        val recordIds = arrayListOf<Int>() //当前巡检表中所有缓存记录的ids
        // On submit the merged tables go to the submit panel, as the normal mode hands its tables on.
        val handOn = { tables: ArrayList<TaskOnlineInspectionTableBean> -> if (isSubmit) HandlerUtils.getMainHandler().post {
            tableEvaluationList.clear()
            tables.forEach { tableEvaluationList.add(getEvaluationTableData(it).apply { isComplete = result.completeItems == result.totalItems && result.totalItems > 0 }) }
            active?.refreshSubmitFragment(tableEvaluationList)
            active?.setSelectTableList(selectTableBeanList)
            active?.setFilterImageResource(false)
        } }
        // Only submit calls hand anything on, since handOn does nothing when isSubmit is false.
        active?.let {
            if (isEvaluation) {
                val dsReocrdsInfo = it.tablesEvaluationTableList
                if (dsReocrdsInfo.isNotEmpty()) {
                    for (i in dsReocrdsInfo) {
                        for (j in allList) {
                            if (i.tableId == j.id) {
                                if (i.recordId > 0) {
                                    recordIds.add(i.recordId)
                                } else {
                                    needGenerateList.add(j)
                                }
                            }
                        }
                    }
                }
                if (needGenerateList.isNotEmpty()) {
                    pendingTableList.addAll(needGenerateList)
                }
                if (recordIds.isNotEmpty()) {
                    TaskRecordRepository.queryRecordByIds(recordIds) { listResultRecord ->
                        if (listResultRecord.isNotEmpty()) {
                            //生成带有记录id的表
                            for (l in listResultRecord) {
                                for (t in allList) {
                                    // A record's table keeps the table's id; the record's own id is recordId.
                                    if (l.id == t.id) {
                                        t.recordId = l.recordId
                                        resultList.add(t)
                                    }
                                }
                            }
                            resultList.addAll(pendingTableList)
                        } else {
                            resultList.addAll(allList)
                        }
                        handOn(resultList)
                    }
                } else handOn(allList)
            }
        }

    }

    /**
     * Counts items for a summary. totalItems leaves out the group with the other-item id, while
     * completion, counts and scores leave out the group named 其他, matched by name. this.totalScore
     * receives the sum of item.count over items not graded 3, and score the sum of item scores.
     * Example: scores 5, 0, 0 with grades 1, 2, 3 and count 5 each give totalScore 10, score 5,
     * one pass worth 5, one fail worth 0 and one not-apply.
     */
    private fun getEvaluationTableData(tableBean: TaskOnlineInspectionTableBean): TaskEvaluationTableData {
        val dataBean = TaskEvaluationTableData()
        // A table without groups gets an empty result.
        if (tableBean.groups == null || tableBean.groups.size == 0) {
            dataBean.itemType = 1
            dataBean.tableName = tableBean.name
            dataBean.tableId = tableBean.id
            val result = TaskEvaluationTableData().TaskTableResult()
            dataBean.result = result
            return dataBean
        }
        //统计检查项的总数、完成数和各结果的个数与分数
        var totalEventList = 0
        var totalPassCount = 0 // 累计表“符合”个数
        var totalPassScore = 0 // 累计表“符合”分
        var totalFailCount = 0 // 累计表“不符合”个数
        var totalFailScore = 0 // 累计表“不符合”分
        var totalScore = 0

        var totalUnuser = 0 // 累计表“不适用”个数
        var totalUnUserCount = 0 //累计 表“不适用”分
        var totalRemit = 0 //累计表 减免的分
        var totalRemitCount = 0 //累计表 减免的项

        var totalComplete = 0
        var countSize = 0
        if (tableBean.groups.size > 0) {
            tableBean.groups.forEach {
                if (it.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                } else {
                    totalEventList += it.items.size
                }
                if (it.name.equals("其他")) {   //其他组不需要算分
                } else {
                    it.items.forEach { item2 ->
                        if (item2.getCompletedStatus()) {
                            totalComplete += 1
                        }
                        if (item2.grade != 3) {
                            countSize += item2.count
                        }
                        totalScore += item2.score
                        when (item2.grade) {
                            1 -> {
                                totalPassCount++
                                totalPassScore += item2.score
                            }
                            2 -> {
                                totalFailCount++
                                totalFailScore += item2.score
                            }
                            3 -> {
                                totalUnuser++
                                totalUnUserCount += item2.score
                            }
                            4 -> {
                                totalRemitCount++
                                totalRemit += item2.score
                            }
                        }
                    }
                }
            }
        }

        dataBean.apply {
            // data holds a clone of the table, and grade_range is taken over as the same list
            // reference.
            data = tableBean.clone() as TaskOnlineInspectionTableBean
            tableName = tableBean.name
            tableId = tableBean.id
            itemType = 1
            if (tableBean.grade_range.isNotEmpty()) {
                dataBean.grade_range.clear()
                dataBean.grade_range = tableBean.grade_range
            }
            dataBean.result = TaskEvaluationTableData().TaskTableResult().apply {
                totalItems = totalEventList
                completeItems = totalComplete
                this.totalScore = countSize
                score = totalScore
                fail_count = totalFailScore
                pass_count = totalPassScore
                unsuitable = totalUnUserCount
                passNumber = totalPassCount
                failNumber = totalFailCount
                unsuitableNumber = totalUnuser
                remitCount = totalRemit
                remitNumber = totalRemitCount
            }
        }
        return dataBean
    }

    /**
     * -1 for both means no filter in filterItemDetail, and selects the no-filter branch of
     * deleteItemImage.
     */
    private fun resetFiltrateState() {
        filtrateIndex = -1
        inspectionIndex = -1
    }

    /**
     * 给指定id的检查项添加图片和备注
     */
    fun updateListDataByIds(
        ids: List<Long>,
        file: TaskOnlineInspectionTableBean.DeviceImg,
        comment: String
    ) {
        // Adds the file and replaces the remark on every listData item whose id is in ids, then
        // shows listData unfiltered. Example: ids [5, 8] with items 5 and 9 change only item 5. A
        // null photo list is replaced by a new one holding the file.
        listData.forEach {
            val item2 = it.items
            item2.forEach { item ->
                if (ids.contains(item.id)) {
                    if (item.check_files == null) {
                        item.check_files = arrayListOf(file)
                    } else {
                        item.check_files.add(file)
                    }
                    item.comments = comment
                }
            }
        }
        adapter.setList(listData)
    }

    override fun initData() {}

    fun setTableName(name: String) {}

    fun showBottomView(isShow: Boolean) {}
}
