/*
 * Shows one online inspection checklist as grouped items in a RecyclerView, with a score header, a
 * grade filter and buttons for confirming a table or starting rectification. The host sets flags
 * and ids through the setters, then hands over the table with setTable, which fills the header,
 * counts items per grade and loads the list that matches selectIndex. Each loader runs
 * filterItemForGrade, which passes every group, cut down to its matching items, to
 * updateAdapterData; that call caches the result per grade, replaces groupList and the adapter
 * data, and then showSubmitTask decides whether the rectification buttons show. Item clicks in the
 * adapter open image browsers, the annotation dialog, the result editor or rectification screens,
 * and the annotation dialog hands saves and photo picks back to the host activity.
 */
package im.whale.isd.task.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.tellalor.XApp
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.common.beans.Beans
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.FragmentTaskCenterOnlineItemDetailsBinding
import im.whale.isd.databinding.TaskItemOnlineInspectionGroupBinding
import im.whale.isd.permissions.BizPermEnum
import im.whale.isd.permissions.IBizPermission
import im.whale.isd.router.Router
import im.whale.isd.task.adapter.TaskCenterItemOnlineInspectionGroupAdapter
import im.whale.isd.task.bean.TaskCenterAnnotationBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.ui.activity.InitiateRectifyTaskActivity
import im.whale.isd.task.ui.activity.TaskCenterOnlineItemDetailsActivity
import im.whale.isd.task.ui.activity.TaskOnlineInitiateRectifyMultipleTaskActivity
import im.whale.isd.task.ui.activity.TaskOnlineInspectionResultEditorActivity
import im.whale.isd.task.ui.correctiond.data.model.req.CreateRectifyGroupReq
import im.whale.isd.task.utils.TaskTableScoreCalculator
import im.whale.isd.task.widget.TaskCenterItemAnnotationDialog
import im.whale.isd.task.widget.TaskTableItemDetailFilterDialog

/**
 * setPreview must be called before the view is created, because onViewCreated builds the adapter
 * and the confirm bar from isPreview; setTable, navigateToFocusedItem and setTableNameVisibility
 * write straight to binding views.
 */
class TaskCenterOnlineItemDetailsFragment :
    BFragment<FragmentTaskCenterOnlineItemDetailsBinding>(), View.OnClickListener {

    companion object {
        /**
         * Arguments arrive through the setters below rather than a Bundle, and nothing in this
         * class saves them, so they are not restored if the fragment is recreated.
         */
        fun newInstance() = TaskCenterOnlineItemDetailsFragment()
    }

    /**
     * When true, the confirm button hands the table to the host's selectTableResult; otherwise it
     * broadcasts a finish event. Either way the activity then finishes.
     */
    private var isMoreTable = false
    /**
     * Task status from the host; 3 makes every annotation opened through the check listener
     * read-only.
     */
    private var taskState = 0
    /**
     * When false, a non-preview setTable first builds an unqualified-only (grade 2) list in
     * showDefaultUnqualifiedGrade; when true that step loads by selectIndex instead.
     */
    private var isSelectUnqualifiedItem: Boolean = false

    /**
     * Passed to the adapter in addTableGroup and, when true, makes getTableItemCount replace the
     * header score with TaskTableScoreCalculator's result.
     */
    private var isInspection: Boolean = false

    /**
     * Read in onViewCreated to build the adapter and header, so it must be set first; it also
     * makes the header show the raw item total as the score.
     */
    private var isPreview = false

    /**
     * Only matters in preview: together with isPreview it shows the confirm bar and the used-table
     * label.
     */
    private var isUsed = false

    /**
     * Per-grade item counts over the whole table, rebuilt by getItemGradeCount; only
     * unQualifiedListCount is read, as the argument to showSubmitTask.
     */
    private var qualifiedListCount = 0
    private var unQualifiedListCount = 0
    private var notApplyListCount = 0
    private var remitListCount = 0

    private var taskId = ""
    private var shopId = ""
    private var shopName = ""

    /**
     * Task detail; its result overrides the computed scores and its operator and status gate the
     * submit button, so it should be set before setTable.
     */
    private var response: TaskDetailResponse? = null
    /**
     * tab筛选下标
     */
    private var selectIndex = -1

    private var tableTotalCount = 0

    /**
     * Turn on when grade_range contains 3 (not applicable) or 4 (remit) and are forwarded to the
     * result editor; nothing here sets them back to false.
     */
    private var isShowNotApply = false

    private var isShowRemit = false

    /**
     * Created on first use and kept, so later openings reuse the same dialog instance.
     */
    private var taskTableItemDetailFilterDialog: TaskTableItemDetailFilterDialog? = null

    /**
     * groupList is what the adapter shows; the other four hold the last filtered result for grades
     * 1 to 4, and unQualifiedList is also the source for the multi-rectify screen.
     */
    private var groupList: ArrayList<TaskOnlineInspectionTableBean.Group> = ArrayList()
    private var qualifiedList: ArrayList<TaskOnlineInspectionTableBean.Group> = ArrayList()
    private var unQualifiedList: ArrayList<TaskOnlineInspectionTableBean.Group> = ArrayList()
    private var notApplyList: ArrayList<TaskOnlineInspectionTableBean.Group> = ArrayList()
    private var remitList: ArrayList<TaskOnlineInspectionTableBean.Group> = ArrayList()

    private var adapter: TaskCenterItemOnlineInspectionGroupAdapter? = null
    private var onlineTableBean: TaskOnlineInspectionTableBean? = null

    /**
     * From setTable; passed to the adapter, and when true navigateToFocusedItem clears any filter
     * before scrolling.
     */
    private var haveExamined = false

    /**
     * Resolved on first use from the Beans factory; only checked for TaskCenterRectification.
     */
    private val bizPermission: IBizPermission by lazy { Beans.factory().get(IBizPermission::class.java) }

    private val layoutManager = LinearLayoutManager(context).apply {
        orientation = LinearLayoutManager.VERTICAL
    }

    override fun initView() {

    }

    /**
     * Order matters: listeners and the confirm bar need binding, and the adapter must exist before
     * getAllItemData hands it data. If setTable has not run yet, getAllItemData finds no table and
     * only hides the submit button.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addListener()
        showPreview()
        addAdapter()
        getAllItemData()
        // Preview shows a plain total with no denominator and no filter icon.
        if (isPreview) {
            binding.tvScoreTitle.text = getString(R.string.task_offline_item_total_score)
            binding.tvScoreAll.isVisible = false
            binding.ivFilter.isVisible = false
        } else {
            binding.tvScoreTitle.text = getString(R.string.task_score)
            binding.tvScoreAll.isVisible = true
            binding.ivFilter.isVisible = true
        }
    }

    /**
     * Creates the adapter once per view; addTableGroup later re-attaches these same instances.
     */
    private fun addAdapter() {
        adapter = TaskCenterItemOnlineInspectionGroupAdapter(isPreview)
        binding.list.layoutManager = layoutManager
        binding.list.adapter = adapter
        adapter?.setItemClickListener(object :
            TaskCenterItemOnlineInspectionGroupAdapter.OnItemClickListener {
            override fun onCheckAnnotationListener(item: TaskOnlineInspectionTableBean.Item) {
                // Qualified (1) and not-applicable (3) items, and any item once taskState is 3,
                // open the annotation read-only; other items open it editable.
                if (item.grade == 1 || item.grade == 3 || taskState == 3) {
                    setAnnotationData(item, true)
                } else {
                    setAnnotationData(item, false)
                }
            }

            override fun onEditAnnotationListener(item: TaskOnlineInspectionTableBean.Item) {
                setAnnotationData(item, false)
            }

            override fun onCheckRectificationTaskListener(item: TaskOnlineInspectionTableBean.Item) {
                // Opens the Flutter task detail page. task_type starts as proc_type but is always
                // overwritten: proc_type 1 maps to 3 and anything else to 6, so proc_type 2 sends
                // 6.
                val params = mutableMapOf<String, Any>()
                params["task_id"] = item.proc_id
                params["task_type"] = item.proc_type
                XLog.d("onCheckRectificationTaskListener=====" + item.proc_type)
                if (item.proc_type == 1) {
                    params["task_type"] = 3
                } else {
                    params["task_type"] = 6
                }
                Router.getSharedInstance().open(OpenInfo("whale://flutter/task_detail", params))
            }

            override fun onInitiateRectificationTaskListener(item: TaskOnlineInspectionTableBean.Item) {
                // Builds a one-task request from the item's id and result id; nothing opens if no
                // table has been set or the fragment is detached, since checkListId comes from the
                // table.
                val tasks = CreateRectifyGroupReq.Tasks(item.id, item.result_item_id)

                onlineTableBean?.let { table ->
                    activity?.let {
                        InitiateRectifyTaskActivity.startActivity(
                            context = it,
                            taskId = taskId,
                            tasks = arrayListOf(tasks),
                            shopId = shopId,
                            shopName = shopName,
                            checkListId = table.id
                        )
                    }
                }
            }

            override fun onEditResultListener(item: TaskOnlineInspectionTableBean.Item) {
                activity?.let {
                    // taskType is fixed at 1, and the two flags tell the editor whether
                    // grade_range included 3 and 4.
                    TaskOnlineInspectionResultEditorActivity.startActivity(
                        it,
                        item,
                        taskType = 1,
                        taskId = taskId,
                        shopId = shopId,
                        shopName = shopName,
                        isShowNotApply = isShowNotApply,
                        isShowRemit = isShowRemit
                    )
                }
            }

            /**
             * 查看巡检照片
             */
            override fun onPreviewPhotoListener(
                previewPosition: Int,
                fileInfo: TaskOnlineInspectionTableBean.FileInfo,
                item: TaskOnlineInspectionTableBean.Item
            ) {
                // Collects every check file's URL so the browser can page through all of them,
                // opening at previewPosition; an item without check files opens nothing.
                val listImages = arrayListOf<String>()
                if ((item.check_files != null) && (item.check_files.size > 0)) {
                    item.check_files?.forEach {
                        listImages.add(it.file)
                    }
                    activity?.let {
                        ImgBrowserActivity.startActivity(
                            it,
                            ImgBrowserActivity.imgUrlsToCaptureBeans(listImages), previewPosition, false, false
                        )
                    }
                }
            }

            /**
             * 查看标准示例图片
             */
            override fun onPreviewStandardImageListener(
                position: Int,
                item: TaskOnlineInspectionTableBean.Item
            ) {
                // Each standard image becomes an image CaptureBean and the browser always starts
                // at the first one, whatever position was tapped; context is cast to Activity, so
                // the fragment must be attached.
                if ((item.standard_files != null) && (item?.standard_files!!.size > 0)) {
                    val imgArray = ArrayList<CaptureBean>()
                    item.standard_files.forEach {
                        val imgBean = CaptureBean()
                        imgBean.type = "image"
                        imgBean.url = it
                        imgArray.add(imgBean)
                    }
                    val dataList = item.standard_files
                    ImgBrowserActivity.startActivity(context as Activity, imgArray, 0, false, false)
                }
            }

            override fun onItemSelect(position: Int, item: TaskOnlineInspectionTableBean.Item) {
            }
        })
    }

    /**
     * 显示列表备注
     */
    private fun setAnnotationData(item: TaskOnlineInspectionTableBean.Item, isPreview: Boolean) {
        // Copies the item's note, id, result id and annotation image URLs into a fresh bean; the
        // isPreview parameter shadows the fragment field and only sets the bean's isPreview flag.
        val annotationBean = TaskCenterAnnotationBean()
        if (item.annotate.isNotEmpty()) {
            annotationBean.annotationContent = item.annotate
        } else {
            annotationBean.annotationContent = ""
        }
        annotationBean.isPreview = isPreview
        annotationBean.itemId = item.id
        annotationBean.itemResultId = item.result_item_id
        // Without annotation files the bean gets a new empty list, so both branches hand the
        // dialog an image list.
        if (item.annotate_files != null && item.annotate_files.isNotEmpty()) {
            val taskRemarkFiles: MutableList<String> = ArrayList()
            item.annotate_files.forEach {
                taskRemarkFiles.add(it.url)
            }
            annotationBean.imageUrl.addAll(taskRemarkFiles)
            showAnnotationDialog(annotationBean)
        } else {
            annotationBean.imageUrl = arrayListOf()
            showAnnotationDialog(annotationBean)
        }
    }

    private fun showAnnotationDialog(taskCenterAnnotationBean: TaskCenterAnnotationBean) {
        // The host must be an AppCompatActivity for its fragment manager, and the save and
        // add-image callbacks cast it to TaskCenterOnlineItemDetailsActivity; with any other host
        // those casts throw.
        activity?.let {
            val mActivity = it as AppCompatActivity
            val taskCenterItemAnnotationDialog = TaskCenterItemAnnotationDialog(mActivity)
            val manager = mActivity.supportFragmentManager
            taskCenterItemAnnotationDialog.setAnnotationBean(taskCenterAnnotationBean)
            taskCenterItemAnnotationDialog.setCallback(object :
                TaskCenterItemAnnotationDialog.Callback {
                override fun dismiss() {
                    taskCenterItemAnnotationDialog.dismissAllowingStateLoss()
                }

                override fun addSaveItemInfoListener(
                    itemId: Long,
                    itemResultId: Long,
                    imageUrls: ArrayList<String>,
                    annotationContent: String
                ) {
                    (activity as TaskCenterOnlineItemDetailsActivity).saveAnnotationInfo(
                        itemId,
                        itemResultId,
                        imageUrls,
                        annotationContent
                    )
                    // Saving is delegated to the host activity and the dialog closes right after
                    // that call returns; this fragment does not change the item itself.
                    taskCenterItemAnnotationDialog.dismissAllowingStateLoss()
                }

                // Photo picking and its permission request live in the host; selectCount passes
                // through unchanged.
                override fun addItemImageListener(selectCount: Int) {
                    (activity as TaskCenterOnlineItemDetailsActivity).requestPermissionsAndChoosePhotos(
                        selectCount
                    )
                }
            })
            taskCenterItemAnnotationDialog.show(manager, "taskCenterAnnotationDialog")
        }
    }

    private fun showItemFiltrateDialog() {
        // The dialog instance is reused, but its callback is reassigned on every opening so it
        // always writes into this fragment's current state.
        if (taskTableItemDetailFilterDialog == null) {
            taskTableItemDetailFilterDialog = TaskTableItemDetailFilterDialog()
        }
        taskTableItemDetailFilterDialog?.let {
            it.callback = object : TaskTableItemDetailFilterDialog.Callback {
                override fun onConfirmClick(position: Int) {
                    // Positions 0 to 3 pick one grade filter; any other value, such as -1, goes
                    // back to all items.
                    selectIndex = position
                    when (position) {
                        0 -> {
                            // 合格项
                            getQualifiedItemData()
                        }

                        1 -> {
                            // 不合格项
                            getUnQualifiedItemData()
                        }

                        2 -> {
                            // 不适用项
                            getNotApplyItemData()
                        }

                        3 -> {
                            // 减免项
                            getRemitItemData()
                        }

                        else -> {
                            getAllItemData()
                        }
                    }
                    // The filter icon shows the selected drawable whenever a grade filter is
                    // active.
                    if (position > -1) {
                        binding.ivFilter.setImageResource(R.drawable.task_center_filter_btn_selected)
                    } else {
                        binding.ivFilter.setImageResource(R.drawable.ic_task_filter_btn)
                    }
                }
            }
        }
        // Opens with the current filter preselected.
        taskTableItemDetailFilterDialog?.position = selectIndex
        taskTableItemDetailFilterDialog?.show(childFragmentManager, "task_table_item_filtrate_dialog")
    }

    /**
     * Shows the submit button and confirm bar only when all of these hold: the passed count is
     * positive, the shown groupList has an unqualified (grade 2) item with status 0, the current
     * user is the task operator, the task status is 3 and the user has the rectification
     * permission. With a positive count but no response, or a status other than 3, visibility is
     * left as it was.
     */
    private fun showSubmitTask(unQualifiedListCount: Int) {
        if (unQualifiedListCount > 0) {
            var count = 0
            // Counts in groupList, the list currently on screen, not in the whole table.
            groupList.forEach { group ->
                group.items.forEach { item ->
                    if (item.grade == 2 && item.status == 0) {
                        count++
                    }
                }
            }
            if (count > 0) {
                response?.let {
                    if (TextUtils.equals(DataCenter.getInstance().uid, it.operator.id)) {
                        if (it.status == 3) {
                            if (bizPermission.checkPermission(BizPermEnum.TaskCenterRectification)) {
                                binding.llConfirm.isVisible = true
                                binding.tvSubmitTask.isVisible = true
                            } else {
                                binding.llConfirm.isVisible = false
                                binding.tvSubmitTask.isVisible = false
                            }
                        }
                    } else {
                        binding.tvSubmitTask.isVisible = false
                        binding.llConfirm.isVisible = false
                    }
                }
            } else {
                binding.tvSubmitTask.isVisible = false
                binding.llConfirm.isVisible = false
            }
        } else {
            // In preview the confirm bar belongs to showPreview, so only non-preview mode hides it
            // here.
            binding.tvSubmitTask.isVisible = false
            if (!isPreview) {
                binding.llConfirm.isVisible = false
            }
        }
    }

    fun setIsSelectUnqualifiedItem(defaultUnqualifiedGrade: Boolean) {
        isSelectUnqualifiedItem = defaultUnqualifiedGrade
    }

    /**
     * Maps a filter index to an item grade: 0 to 1 qualified, 1 to 2 unqualified, 2 to 3 not
     * applicable, 3 to 4 remit, anything else to 0 meaning every item. Groups keep only matching
     * items, groups left empty are dropped, and the result goes with its grade to
     * updateAdapterData. A table with no groups changes nothing, so the previous list stays on
     * screen.
     */
    private fun filterItemForGrade(gradeResultType: Int) {
        val grade = when (gradeResultType) {
            0 -> {
                // 合格
                1
            }

            1 -> {
                // 不合格
                2
            }

            2 -> {
                // 不适用
                3
            }

            3 -> {
                // 减免
                4
            }

            else -> {
                // 全部项
                0
            }
        }

        onlineTableBean?.let { tableBean ->
            if (tableBean.groups.size > 0) {
                val listData: ArrayList<TaskOnlineInspectionTableBean.Group> = ArrayList()
                listData.clear()
                tableBean.groups.forEach { group ->
                    val groupItem = group.deepCopy(group)
                    val itemFilterList = group.items.filter { item ->
                        if (grade == 0) {
                            true
                        } else {
                            item.grade == grade
                        }
                    }
                    groupItem.items.clear()
                    groupItem.items.addAll(itemFilterList)
                    if (groupItem.items.isNotEmpty()) {
                        listData.add(groupItem)
                    }
                }
                updateAdapterData(listData, grade)
            }
        }
    }

    fun setIsMoreTable(isMoreTableSelect: Boolean) {
        isMoreTable = isMoreTableSelect
    }

    /**
     * Grades 1 to 4 refresh their cached list, while grade 0 only replaces groupList; either way
     * the adapter is given groupList and the empty view follows its size.
     */
    private fun updateAdapterData(groups: ArrayList<TaskOnlineInspectionTableBean.Group>, grade: Int) {
        when (grade) {
            1 -> {
                qualifiedList.clear()
                qualifiedList.addAll(groups)
            }

            2 -> {
                unQualifiedList.clear()
                unQualifiedList.addAll(groups)
            }

            3 -> {
                notApplyList.clear()
                notApplyList.addAll(groups)
            }

            4 -> {
                remitList.clear()
                remitList.addAll(groups)
            }
        }
        groupList.clear()
        groupList.addAll(groups)
        adapter?.setList(groupList)
        if (groupList.size > 0) {
            showEmptyView(false)
        } else {
            showEmptyView(true)
        }
    }

    private fun showEmptyView(isEmpty: Boolean) {
        if (isEmpty) {
            binding.clEmpty.isVisible = true
            binding.list.isVisible = false
        } else {
            binding.clEmpty.isVisible = false
            binding.list.isVisible = true
        }
    }

    /**
     * Reports a filter choice as the task_filter_item_detail event, with fromStatus under type.
     */
    private fun commonListDialogBuriedPoint(fromStatus: String) {
        val map = HashMap<String, Any>()
        map["type"] = fromStatus
        AnalyticsHelper.trackEvent("task_filter_item_detail", map)
    }

    private fun showPreview() {
        if (isPreview) {
            if (isUsed) {
                binding.llConfirm.isVisible = true
                binding.tvUsedTable.isVisible = true
            } else {
                binding.llConfirm.isVisible = false
                binding.tvUsedTable.isVisible = false
            }
        } else {
            binding.llConfirm.isVisible = false
            binding.tvUsedTable.isVisible = false
        }
    }

    /**
     * The confirm bar and submit button share onClick; the navigation button opens the drawer
     * through as?, so a host other than TaskCenterOnlineItemDetailsActivity ignores the tap.
     */
    private fun addListener() {
        binding.llConfirm.setOnClickListener(this)
        binding.tvSubmitTask.setOnClickListener(this)
        binding.ivFilter.setOnClickListener {
            showItemFiltrateDialog()
        }
        binding.ivNavigation.setOnClickListener {
            (activity as? TaskCenterOnlineItemDetailsActivity)?.showDrawers()
        }
    }

    /**
     * Scrolls the outer NestedScrollView to the item with this id. When the table has been
     * examined the filter is reset to all items first. The adapter then gets the table's full
     * groups, and for each match a posted block adds the group view's y to the list's y, then
     * tries to add the item's y inside the group's nested list.
     */
    fun navigateToFocusedItem(itemId: Long) {
        if (haveExamined) {
            getAllItemData()
            this.selectIndex = -1
            binding.ivFilter.setImageResource(R.drawable.ic_task_filter_btn)
        }
        if (onlineTableBean != null) {
            adapter?.setList(onlineTableBean?.groups)
            adapter?.data?.forEachIndexed { index, item ->
                item.items.forEachIndexed { childIndex, childItem ->
                    if (itemId == childItem.id) {
                        // Posted so the offsets are read after setList, once the new child views
                        // can have been laid out.
                        binding.list.post {
                            // getChildAt indexes attached child views, so a group that is not
                            // attached gives null and no scroll happens.
                            val parentView = binding.list.getChildAt(index)
                            val recyclerView = binding.list
                            if (recyclerView.childCount != 0 && parentView != null) {
                                val offset1 = parentView.y
                                val parentOffset = binding.list.y
                                val recyclerViewOffset = offset1 + parentOffset
                                try {
                                    val viewBind = TaskItemOnlineInspectionGroupBinding.bind(parentView)
                                    val offset2 = viewBind.groupRecyclerView.getChildAt(childIndex).y
                                    binding.nestedScrollView.smoothScrollTo(0, (recyclerViewOffset + offset2).toInt())
                                } catch (ie: Exception) {
                                    binding.nestedScrollView.smoothScrollTo(0, (recyclerViewOffset).toInt())
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Runs the unqualified filter first only to refill unQualifiedList, then the all-items filter
     * so groupList and the adapter show everything; the header is refreshed and the submit check
     * uses unQualifiedListCount.
     */
    private fun getAllItemData() {
        // 全部项
        unQualifiedList.clear()
        filterItemForGrade(1)
        filterItemForGrade(-1)
        getTableItemCount()
        showSubmitTask(unQualifiedListCount)
    }

    /**
     * Only the all-items and unqualified views can show the submit button; the other three loaders
     * pass 0 and hide it.
     */
    private fun getQualifiedItemData() {
        // 合格
        filterItemForGrade(0)
        showSubmitTask(0)
    }

    private fun getUnQualifiedItemData() {
        // 不合格
        filterItemForGrade(1)
        showSubmitTask(unQualifiedListCount)
    }

    private fun getNotApplyItemData() {
        // 不适用
        filterItemForGrade(2)
        showSubmitTask(0)
    }

    private fun getRemitItemData() {
        // 减免
        filterItemForGrade(3)
        showSubmitTask(0)
    }

    override fun initData() {

    }

    /**
     * The confirm path finishes the activity in both branches, after either handing the table to
     * the host or broadcasting EVENT_ACTIVITY_FINISH with the table activity's name.
     */
    override fun onClick(view: View) {
        when (view.id) {
            binding.llConfirm.id -> {
                if (isMoreTable) {
                    val detailsActivity = activity as TaskCenterOnlineItemDetailsActivity
                    onlineTableBean?.let {
                        detailsActivity.selectTableResult(it)
                    }
                } else {
                    XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskOnlineInspectionTableActivity")
                }
                activity?.finish()
            }
            binding.tvSubmitTask.id -> {
                gotoInitiateRectifyMultiTask()
            }
        }
    }

    /**
     * Only items whose status is not 1 go to the multi-rectify screen, and groups with none left
     * are dropped. unQualifiedList is filled by the all-items view, the unqualified filter or
     * showDefaultUnqualifiedGrade, so nothing opens before one of those has run.
     */
    private fun gotoInitiateRectifyMultiTask() {
        activity?.let {
            if (unQualifiedList.isNotEmpty()) {
                val listData: ArrayList<TaskOnlineInspectionTableBean.Group> = ArrayList()
                listData.clear()
                unQualifiedList.forEach { group ->
                    val groupItem = group.deepCopy(group)
                    val rectificationTaskList: ArrayList<TaskOnlineInspectionTableBean.Item> = ArrayList()
                    groupItem.items.forEach { item ->
                        if (item.status != 1) {
                            rectificationTaskList.add(item)
                        }
                    }
                    if (rectificationTaskList.size > 0) {
                        groupItem.items.clear()
                        groupItem.items.addAll(rectificationTaskList)
                        listData.add(groupItem)
                    }
                }
                // Opens the screen even when listData is empty, which happens when every
                // unqualified item has status 1.
                onlineTableBean?.let { table ->
                    TaskOnlineInitiateRectifyMultipleTaskActivity.startActivity(
                        context = it,
                        taskId = taskId,
                        shopId = shopId,
                        shopName = shopName,
                        group = listData,
                        checkListId = table.id
                    )
                }
            }
        }
    }

    /**
     * grade_range values 3 and 4 switch on the not-applicable and remit flags. The header is
     * filled, addTableGroup counts grades and shows a first list, and the closing when reloads
     * whatever view selectIndex names, so the screen ends up matching the current filter.
     * addTableGroup must run before that when, because getAllItemData and getUnQualifiedItemData
     * read the unqualified count it sets.
     */
    fun setTable(
        table: TaskOnlineInspectionTableBean,
        haveExamined: Boolean
    ) {
        this.onlineTableBean = table
        this.haveExamined = haveExamined
        if (table.grade_range != null && table.grade_range.isNotEmpty()) {
            table.grade_range.forEach { gradeRangeId ->
                XLog.d("gradeRange========$gradeRangeId")
                if (gradeRangeId == 3) {
                    isShowNotApply = true
                }
                if (gradeRangeId == 4) {
                    isShowRemit = true
                }
            }
        }
        getTableName()
        getTableItemCount()
        addTableGroup()
        when (selectIndex) {
            0 -> {
                getQualifiedItemData()
            }

            1 -> {
                getUnQualifiedItemData()
            }

            2 -> {
                getNotApplyItemData()
            }

            3 -> {
                getRemitItemData()
            }

            else -> {
                getAllItemData()
            }
        }

    }

    fun setTaskState(state: Int) {
        taskState = state
    }

    fun setResponse(response: TaskDetailResponse) {
        this.response = response
    }

    fun setTableNameVisibility() {
        binding.clTableName.visibility = View.VISIBLE
    }

    /**
     * 设置列表数据
     */
    private fun addTableGroup() {
        // Re-attaches the layout manager and adapter, passes haveExamined and isInspection on and
        // recounts grades; preview shows the full table unfiltered, otherwise
        // showDefaultUnqualifiedGrade picks the list. Nothing happens while adapter is still null,
        // before onViewCreated.
        onlineTableBean?.let {
            binding.list.layoutManager = layoutManager
            binding.list.adapter = adapter
            adapter?.let { groupAdapter ->
                groupAdapter.setHaveExamined(haveExamined)
                groupAdapter.setIsInspection(isInspection)
                getItemGradeCount()
                if (isPreview) {
                    if (it.groups.isNotEmpty()) {
                        groupAdapter.setList(it.groups)
                    }
                } else {
                    showDefaultUnqualifiedGrade()
                }
            }
        }

    }

    /**
     * With isSelectUnqualifiedItem false it builds the unqualified-only list directly rather than
     * through filterItemForGrade, so groupList and the empty view are not updated and
     * showSubmitTask scans the previous groupList. Example: groups holding 2 and 0 grade-2 items
     * give one group in listData and unQualifiedCount 2.
     */
    private fun showDefaultUnqualifiedGrade() {
        // 不合格
        if (isSelectUnqualifiedItem) {
            when (selectIndex) {
                0 -> {
                    getQualifiedItemData()
                }

                1 -> {
                    getUnQualifiedItemData()
                }

                2 -> {
                    getNotApplyItemData()
                }

                3 -> {
                    getRemitItemData()
                }

                else -> {
                    getAllItemData()
                }
            }
        } else {
            val listData: ArrayList<TaskOnlineInspectionTableBean.Group> = ArrayList()
            listData.clear()
            var unQualifiedCount = 0
            onlineTableBean?.let { table ->
                table.groups.forEach { group ->
                    val groupItem = group.deepCopy(group)
                    val unqualifiedItem = group.items.filter {
                        val isUnqualified = it.grade == 2
                        if (isUnqualified) {
                            unQualifiedCount++
                        }
                        isUnqualified
                    }
                    if (unqualifiedItem.isNotEmpty()) {
                        groupItem.items.clear()
                        groupItem.items.addAll(unqualifiedItem)
                        listData.add(groupItem)
                    }
                }
                unQualifiedList.clear()
                unQualifiedList.addAll(listData)
                showSubmitTask(unQualifiedCount)
                adapter?.setList(listData)
                getItemGradeCount()
            }
        }
    }

    /**
     * Zeroes then recounts grades 1 to 4 over every item of the table; items with any other grade
     * value are not counted.
     */
    private fun getItemGradeCount() {
        qualifiedListCount = 0
        unQualifiedListCount = 0
        notApplyListCount = 0
        remitListCount = 0
        onlineTableBean?.let {
            it.groups.forEach { group ->
                if (it.groups.size > 0) {
                    group.items.forEach { item ->
                        when (item.grade) {
                            1 -> {
                                // 合格项
                                qualifiedListCount++
                            }

                            2 -> {
                                // 不合格项
                                unQualifiedListCount++
                            }

                            3 -> {
                                notApplyListCount++
                            }

                            4 -> {
                                remitListCount++
                            }
                        }
                    }
                }
            }
        }
    }

    private fun getTableName() {
        onlineTableBean?.let {
            binding.tvTableName.text = it.name
        }
    }

    fun setPreview(isPreview: Boolean) {
        this.isPreview = isPreview
    }

    fun setUsed(isUsed: Boolean) {
        this.isUsed = isUsed
    }

    fun setShopId(shopId: String) {
        this.shopId = shopId
    }

    fun setTaskId(taskId: String) {
        this.taskId = taskId
    }

    fun setShopName(shopName: String) {
        this.shopName = shopName
    }

    /**
     * Only fills grade_range when the table has none: it becomes [1, 2] plus 3 and 4 as they
     * appear in scoreGradeList, so [4, 3] gives [1, 2, 4, 3], and the matching flags turn on.
     * Before setTable, or for a table that already has grade_range, it does nothing.
     */
    fun setScoreGrade(scoreGradeList: ArrayList<Int>) {
        onlineTableBean?.let { table ->
            if (table.grade_range == null || table.grade_range.isEmpty()) {
                val gradeRange = ArrayList<Int>()
                gradeRange.add(1)
                gradeRange.add(2)
                scoreGradeList.forEach {
                    val grade = it
                    if (grade == 3) {
                        isShowNotApply = true
                        gradeRange.add(3)
                    }
                    if (grade == 4) {
                        isShowRemit = true
                        gradeRange.add(4)
                    }
                }
                table.grade_range = gradeRange
            }
        }
    }

    fun setInspection(isInspection: Boolean) {
        this.isInspection = isInspection
    }

    /**
     * itemScore sums item.count except not-applicable (grade 3), transformScore sums
     * transform_score and itemCount counts every item. Total and score come from response.result,
     * else the table's calculateScore, else these sums; preview shows itemScore as the score.
     * Example with neither: items with count 5 grade 1 and count 3 grade 3, transform_score 4 and
     * 0, show 4 and / 5 (5 in preview) with 2 items.
     */
    private fun getTableItemCount() {
        var itemScore = 0
        var transformScore = 0
        var itemCount = 0
        onlineTableBean?.let {
            it.groups.forEach { group ->
                group.items.forEach { item ->
                    if (item.grade != 3) {
                        itemScore += item.count
                    }
                    transformScore += item.transform_score
                    itemCount++
                }
            }
            // 先取 response.result，没有则本地计算
            val localSocre = onlineTableBean?.calculateScore
            val totalScore = if (response?.result != null) {
                response?.result?.transform_total_score!!
            } else {
                localSocre?.totalScore ?: itemScore
            }

            val calculateScore = if (response?.result != null) {
                response?.result?.transform_score!!
            } else {
                localSocre?.calculateScore ?: transformScore
            }

            val score = if (isPreview) itemScore else calculateScore
            binding.tvScore.text = score.toString()
            binding.tvScoreAll.text = "/ $totalScore"
            // isInspection 时本地算分
            if (isInspection) {
                val scoreResult = TaskTableScoreCalculator.calculateOnlineTask(onlineTableBean)
                scoreResult?.let {
                    XLog.d("count==================$itemScore==========calculateScore==${it.calculateScore}===totalScore===${it.totalScore}")
                    binding.tvScore.text = it.calculateScore.toString()
                    binding.tvScoreAll.text = "/ ${it.totalScore}"
                }
            }
            binding.tvDetail.text = itemCount.toString()
        }
    }

}
