/*
 * Shows one offline inspection table in a host activity: a header with the table name, score and
 * detail count, and a grouped list of inspection details that can be filtered by grade. The host
 * sets flags and ids through setters, then passes the table to setTable, which recomputes the
 * score header, fills the adapter and reapplies the active filter. Filtering builds deep-copied
 * groups that keep only details of one grade, stores them in per-grade lists and pushes them to
 * the adapter. unQualifiedList also decides whether the rectification submit button shows. Adapter
 * callbacks open annotation dialogs, result editing, rectification screens and image browsing;
 * annotation saves and photo picking go to TaskCenterOfflineItemDetailsActivity.
 */
package im.whale.isd.task.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tellalor.XApp
import com.tellalor.flutter.whale_page_router.router.OpenInfo

import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.beans.Beans
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.FragmentTaskCenterOfflineItemDetailsBinding
import im.whale.isd.databinding.TaskCenterItemOfflineInspectionGroupBinding
import im.whale.isd.permissions.BizPermEnum
import im.whale.isd.permissions.IBizPermission
import im.whale.isd.router.Router
import im.whale.isd.task.adapter.TaskCenterItemOfflineInspectionGroupAdapter
import im.whale.isd.task.bean.TaskCenterAnnotationBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.response.TaskOfflineInspectionDetailResponse
import im.whale.isd.task.ui.activity.InitiateRectifyTaskActivity
import im.whale.isd.task.ui.activity.TaskCenterOfflineItemDetailsActivity
import im.whale.isd.task.ui.activity.TaskOfflineInitiateRectifyMultipleTaskActivity
import im.whale.isd.task.ui.activity.TaskOnlineInspectionResultEditorActivity
import im.whale.isd.task.ui.correctiond.data.model.req.CreateRectifyGroupReq
import im.whale.isd.task.utils.TaskTableScoreCalculator
import im.whale.isd.task.widget.TaskCenterItemAnnotationDialog
import im.whale.isd.task.widget.TaskTableItemDetailFilterDialog

import java.util.ArrayList

import kotlin.LazyThreadSafetyMode

/**
 * 任务中心-离线检查 表格详情界面
 */
class TaskCenterOfflineItemDetailsFragment : BFragment<FragmentTaskCenterOfflineItemDetailsBinding>(),
    View.OnClickListener {
    /**
     * Created once in addAdapter with the isPreview value current at view creation, so a later
     * setPreview does not reach the adapter.
     */
    private var adapter: TaskCenterItemOfflineInspectionGroupAdapter? = null
    /**
     * Set by setTable. When true outside preview, the list opens on unqualified details, and
     * navigateToFocusedItem clears any filter before scrolling.
     */
    private var haveExamined: Boolean = false
    private var isPreview: Boolean = false
    private var isUsed: Boolean = false

    //各评分等级列表总数
    private var qualifiedListCount: Int = 0
    private var unQualifiedListCount: Int = 0
    private var notApplyListCount: Int = 0
    private var remitListCount: Int = 0

    /**
     * Read only on the confirm click: true hands the table back to the host activity, false sends
     * the finish event.
     */
    private var isMoreTable = false
    private var onlineTableBean: TaskOnlineInspectionTableBean? = null
    /**
     * Holds the list most recently given to the adapter by updateAdapterData;
     * showDefaultUnqualifiedGrade and navigateToFocusedItem set the adapter without touching it.
     */
    private var groupList = ArrayList<TaskOnlineInspectionTableBean.Group>()
    /**
     * Per-grade filtered copies are written by updateAdapterData. unQualifiedList is also filled
     * by showDefaultUnqualifiedGrade and cleared by getAllItemData, and it feeds the submit button
     * and gotoInitiateRectifyMultiTask.
     */
    private var qualifiedList = ArrayList<TaskOnlineInspectionTableBean.Group>()
    private var unQualifiedList = ArrayList<TaskOnlineInspectionTableBean.Group>()
    private var notApplyList = ArrayList<TaskOnlineInspectionTableBean.Group>()
    private var remitList = ArrayList<TaskOnlineInspectionTableBean.Group>()
    private var taskId: String = ""
    private var shopId: String = ""
    private var shopName: String = ""
    /**
     * When present, its transform scores replace the calculated header values, and its operator
     * and status decide whether the submit controls show.
     */
    private var response: TaskOfflineInspectionDetailResponse? = null
    /**
     * A value of 3 makes every annotation dialog read-only; it is also passed to the result
     * editor.
     */
    private var taskStatus = 0

    override fun initView() {
    }

    override fun initData() {

    }

    /**
     * addAdapter must run before getAllItemData because filtering writes to the adapter, and
     * isPreview must already be set because both the adapter and showPreview read it here. If no
     * table is set yet, getAllItemData leaves every list unchanged and only recounts and updates
     * the submit controls.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addListener()
        addAdapter()
        //是否预览 区分是否预览
        showPreview()
        getAllItemData()
        if (isPreview) {
            binding.tvScoreTitle.text = getString(R.string.task_offline_item_total_score)
            binding.tvScoreAll.visibility = View.GONE
            binding.ivFilter.visibility = View.GONE
        } else {
            binding.tvScoreTitle.text = getString(R.string.task_score)
            binding.tvScoreAll.visibility = View.VISIBLE
            binding.ivFilter.visibility = View.VISIBLE
        }

    }

    /**
     * This single vertical manager is attached in addAdapter and attached again on every
     * addTableGroup call.
     */
    private val layoutManager: LinearLayoutManager = LinearLayoutManager(context).apply {
        orientation = RecyclerView.VERTICAL
    }
    private fun addAdapter() {
        //列表
        adapter = TaskCenterItemOfflineInspectionGroupAdapter(isPreview)
        binding.list.layoutManager = layoutManager
        binding.list.adapter = adapter
        adapter?.setItemClickListener(object : TaskCenterItemOfflineInspectionGroupAdapter.OnItemClickListener {
            override fun onCheckAnnotationListener(
                groupPosition: Int,
                item: TaskOnlineInspectionTableBean.Item,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail
            ) {
                // The annotation is editable only for a detail whose grade is neither 1 nor 3
                // while taskStatus is not 3. For example, grade 2 with status 1 is editable, while
                // grade 1, or any grade with status 3, opens read-only.
                if (itemDetail.grade != 1 && itemDetail.grade != 3 && taskStatus != 3) {
                    setAnnotationData(itemDetail, false)
                } else {
                    setAnnotationData(itemDetail, true)
                }
            }

            override fun onEditAnnotationListener(
                groupPosition: Int,
                item: TaskOnlineInspectionTableBean.Item,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail
            ) {
                setAnnotationData(itemDetail, false)
            }

            override fun onCheckRectificationTaskListener(
                groupPosition: Int,
                item: TaskOnlineInspectionTableBean.Item,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail
            ) {
                val map = mutableMapOf<String, Any>()
                // With an empty proc_id nothing opens.
                if (itemDetail.proc_id.isNotEmpty()) {
                    map["task_id"] = itemDetail.proc_id
                    XLog.d("proc_type====" + itemDetail.proc_type)
                    // proc_type 1 maps to task_type 3 and any other proc_type maps to 6; the map
                    // goes to the flutter task_detail route.
                    if (itemDetail.proc_type == 1) {
                        map["task_type"] = 3
                    } else {
                        map["task_type"] = 6
                    }
                    Router.getSharedInstance().open(OpenInfo("whale://flutter/task_detail", map))
                }

            }

            override fun onInitiateRectificationTaskListener(
                groupPosition: Int,
                item: TaskOnlineInspectionTableBean.Item,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail
            ) {
                // Builds a rectification request for this single detail. Nothing opens until a
                // table is set and the fragment is attached, and the table id is passed along.
                val tasks = CreateRectifyGroupReq.Tasks(itemDetail.id, itemDetail.result_item_id)
                onlineTableBean?.let { bean ->
                    activity?.let {
                        InitiateRectifyTaskActivity.startActivity(it, taskId, arrayListOf(tasks), shopId, shopName, bean.id)
                    }
                }
            }

            override fun onEditResultListener(
                groupPosition: Int,
                item: TaskOnlineInspectionTableBean.Item,
                itemDetail: TaskOnlineInspectionTableBean.ItemDetail
            ) {
                // isShowNotApply and isShowRemit come from the table's grade_range in setTable or
                // from setScoreGrade, so the editor gets the grades the table allows.
                activity?.let {
                    TaskOnlineInspectionResultEditorActivity.startActivity(
                        it,
                        itemDetail,
                        2,
                        taskId, taskStatus, 0, shopId, shopName, isShowNotApply, isShowRemit
                    )
                }
            }

            override fun onPreviewStandardImageListener(groupPosition: Int, itemPosition: Int, item: TaskOnlineInspectionTableBean.Item) {
                // A null or empty standard_files list opens nothing. Each URL becomes an image
                // capture, and the browser starts at the first one.
                item.standard_files?.let {
                    if (it.size > 0) {
                        val captures = ArrayList<CaptureBean>()
                        it.forEach {
                            val captureBean: CaptureBean = CaptureBean()
                            captureBean.type = "image"
                            captureBean.url = it
                            captures.add(captureBean)
                        }
                        // context is cast straight to Activity, so this assumes the fragment is
                        // attached.
                        ImgBrowserActivity.startActivity(context as Activity, captures, 0, false)
                    }
                }
            }

            override fun onItemSelectListener(groupPosition: Int, itemPosition: Int, item: TaskOnlineInspectionTableBean.Item, itemDetailPosition: Int, itemDetail: TaskOnlineInspectionTableBean.ItemDetail) {

            }

        })
    }


    /**
     * Set to true by setTable or setScoreGrade and never set back to false in this class, so they
     * keep their value when a later table omits those grades.
     */
    private var isShowNotApply = false
    private var isShowRemit = false

    /**
     * -1 means no filter (all details). 0 to 3 are the filter positions for qualified,
     * unqualified, not-applicable and remit, matching filterItemForGrade's index.
     */
    private var selectIndex = -1
    /**
     * Resolved from the Beans factory on first use, which is the permission check in
     * showSubmitTask.
     */
    private val bizPermission: IBizPermission by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Beans.factory().get(IBizPermission::class.java) }
    /**
     * Entry point for table data. isPreview, response, isInspection and isSelectUnqualifiedItem
     * are read during this call, so they take effect here only if set beforehand. A null groups
     * list is replaced with an empty one so the later loops can iterate it.
     */
    fun setTable(table: TaskOnlineInspectionTableBean, haveExamined: Boolean) {
        this.onlineTableBean = table
        if (onlineTableBean?.groups == null) {
            onlineTableBean?.groups = emptyList()
        }
        this.haveExamined = haveExamined
        onlineTableBean?.let {
            if (it.grade_range.isNotEmpty()) {
                for (gradeRange in it.grade_range) {
                    XLog.d("gradeRange==============$gradeRange")
                    // Null entries in grade_range are skipped, and repeated values only set the
                    // same flag again.
                    if (gradeRange != null && gradeRange == 3) {
                        isShowNotApply = true
                    }
                    if (gradeRange != null && gradeRange == 4) {
                        isShowRemit = true
                    }
                }
            }
        }
        XLog.d("gradeRange==============isShowNotApply==$isShowNotApply========isShowRemit==$isShowRemit")

        // The header is computed from the full table before addTableGroup changes what the adapter
        // shows.
        getTableName()

        getTableItemCount()
        // addTableGroup may leave the unqualified default in the adapter. Any active filter then
        // replaces it; with no filter, the full list is loaded only in preview, before
        // examination, or when isSelectUnqualifiedItem is set, so an examined edit view keeps the
        // unqualified default.
        addTableGroup()

        //筛选当前数据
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
            else -> if (isPreview || !haveExamined || isSelectUnqualifiedItem) getAllItemData()
        }
    }

    //一进来默认显示不合格数据
    private fun showDefaultUnqualifiedGrade() {
        // With isSelectUnqualifiedItem set, this behaves like reapplying selectIndex. Otherwise it
        // builds the unqualified view directly.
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
                else -> getAllItemData()
            }
        } else {
            // This local list shadows the groupList field, so the field keeps its earlier
            // contents.
            val groupList = arrayListOf<TaskOnlineInspectionTableBean.Group>()
            var submitCount = 0
            groupList.clear()
            onlineTableBean?.let { bean ->
                bean.groups.forEach { group ->
                    val copyGroup = group.deepCopy(group)
                    var itemList = ArrayList<TaskOnlineInspectionTableBean.Item>()
                    itemList.clear()
                    group.items.forEach { item ->
                        val copyItem = item.deepCopy(item)
                        val filterDetails = arrayListOf<TaskOnlineInspectionTableBean.ItemDetail>()
                        // filterDetails is attached to the copy before it is filled, so each add
                        // below lands in the copy's details.
                        copyItem.details = filterDetails
                        item.details.forEach { details ->
                            //筛选不合格数据
                            if (details.grade == 2) {
                                // submitCount counts grade-2 details across the whole table; for
                                // example, three unqualified details in two groups give 3.
                                submitCount += 1
                                filterDetails.add(details)
                            }
                        }
                        itemList.add(copyItem)
                    }
                    // Groups and items are kept even when none of their details is unqualified, so
                    // any group with items appears, possibly with empty detail lists.
                    if (itemList.isNotEmpty()) {
                        copyGroup.items.clear()
                        copyGroup.items.addAll(itemList)
                        groupList.add(copyGroup)
                    }
                }
                // The result becomes unQualifiedList so the submit button and
                // gotoInitiateRectifyMultiTask see the same set; counts are then rebuilt from the
                // full table.
                this.unQualifiedList.clear()
                this.unQualifiedList.addAll(groupList)
                showSubmitTask(submitCount)
                adapter?.setList(groupList)
                getItemGradeCount()
            }
        }
    }

    private var tableTotalCount = 0
    /**
     * Walks every detail once, building three totals: itemCount (all details), count (sum of count
     * over details whose grade is not 3) and totalScore (scores of graded details). They are then
     * merged with the calculator's result and the server response to fill the header.
     */
    private fun getTableItemCount() {
        onlineTableBean?.let { table ->
            table.groups?.let {
                var count = 0
                var totalScore = 0
                var itemCount = 0
                table.groups.forEach {
                    it.items.forEach {
                        it.details.forEach {
                            itemCount += 1
                            // Grade-3 details are left out of the count total. For example,
                            // details with count 10 (grade 1) and 5 (grade 3) give count 10.
                            if (it.grade != 3) {
                                count += it.count
                            }
                            // Grade-0 details add no score. With an effective red-item rule, a
                            // detail adds its minimum item score only when result_score_category
                            // is 2 and adds nothing otherwise. Without such a rule, it adds its
                            // plain score.
                            if (it.grade != 0) {
                                if (it.red_item_rule != null && it.red_item_rule.isEffect) {
                                    if (it.red_item_rule.result_score_category == 2) {
                                        totalScore += it.getMinItemScore()
                                    }

                                } else {
                                    totalScore += it.score
                                }
                            }

                        }
                    }

                }
                var score: TaskTableScoreCalculator.TableScore? = null
                // Preview skips the calculator, so calculateScore stays null unless the response
                // supplies one.
                score = if (isPreview) {
                    null
                } else {
                    TaskTableScoreCalculator.calculateOfflineTask(table)
                }
                var calculateScore: Number? = score?.calculateScore
                //计算分数从接口获取
                if (response != null && response?.result != null && response?.result?.transform_score != null) {
                    // A server transform_score always wins over the calculated score.
                    calculateScore = response?.result?.transform_score?.toDouble()
                }
                //总分从接口获取
                var total = score?.totalScore ?: count
                // Once the response has a result, its transform_total_score replaces the
                // calculator's total even when that is null, and count is the fallback.
                if (response != null && response?.result != null) {
                    total = response?.result?.transform_total_score ?: count
                }

                // Preview shows count; otherwise the calculated or server score shows, and the
                // local totalScore shows only when both are null. For example, a non-preview table
                // with transform_score 7.5 shows 7.5 over its total.
                binding.tvScore.text = if (isPreview) {
                    count.toString()
                } else if (calculateScore != null) {
                    calculateScore.toString()
                } else {
                    totalScore.toString()
                }
                binding.tvScoreAll.text = "/ $total"
                binding.tvDetail.text = itemCount.toString()
            }
        }
    }

    /**
     * submitCount only gates the check; visibility then depends on grade-2 details in
     * unQualifiedList whose status is 0. Filter callers pass 0 to hide the submit button.
     */
    private fun showSubmitTask(submitCount: Int) {
        if (submitCount > 0) {
            var unCount = 0
            unQualifiedList.forEach {
                it.items.forEach {
                    it.details.forEach {
                        if (it.grade == 2) {
                            // Only unqualified details with status 0 count; if none remain, both
                            // controls are hidden.
                            if (it.status == 0) {
                                unCount += 1
                            }
                        }
                    }
                }
            }
            if (unCount > 0) {
                response?.let {
                    // The controls stay hidden unless the current user is the response's operator.
                    // For the operator, they show only when the response status is 3 and the
                    // rectification permission is granted. With another status, or no response,
                    // visibility is left as it was.
                    if (!TextUtils.equals(DataCenter.getInstance().uid, it.operator.id)) {
                        binding.tvSubmitTask.visibility = View.GONE
                        binding.llConfirm.visibility = View.GONE
                    } else if (it.status == 3) {
                        if (bizPermission.checkPermission(BizPermEnum.TaskCenterRectification)) {
                            binding.llConfirm.visibility = View.VISIBLE
                            binding.tvSubmitTask.visibility = View.VISIBLE
                        } else {
                            binding.llConfirm.visibility = View.GONE
                            binding.tvSubmitTask.visibility = View.GONE
                        }
                    }
                }

            } else {
                binding.tvSubmitTask.visibility = View.GONE
                binding.llConfirm.visibility = View.GONE
            }
        } else {
            // llConfirm is kept in preview, where showPreview may have shown it for the used-table
            // confirm.
            binding.tvSubmitTask.visibility = View.GONE
            if (!isPreview) {
                binding.llConfirm.visibility = View.GONE
            }
        }
    }

    /**
     * Copies the detail's annotation text, ids and file URLs into a dialog bean; preview decides
     * whether the dialog is read-only. The dialog opens whether or not any images exist.
     */
    private fun setAnnotationData(item: TaskOnlineInspectionTableBean.ItemDetail, preview: Boolean) {
        val bean = TaskCenterAnnotationBean()
        if (item.annotate.isNotEmpty()) {
            bean.annotationContent = item.annotate
        } else {
            bean.annotationContent = ""
        }
        bean.isPreview = preview
        bean.itemId = item.id
        bean.itemResultId = item.result_item_id
        // A null or empty annotate_files gets a fresh empty URL list instead of the bean's
        // default.
        if (item.annotate_files != null && item.annotate_files.isNotEmpty()) {
            val mImgList = mutableListOf<String>()
            item.annotate_files.forEach {
                mImgList.add(it.url)
            }
            bean.imageUrl.addAll(mImgList)
            showAnnotationDialog(bean)
        } else {
            bean.imageUrl = arrayListOf()
            showAnnotationDialog(bean)
        }
    }

    /**
     * Needs an AppCompatActivity host. Photo picking and saving are delegated to
     * TaskCenterOfflineItemDetailsActivity through casts that fail with any other host.
     */
    private fun showAnnotationDialog(taskCenterAnnotationBean: TaskCenterAnnotationBean) {
        activity?.let {
            val appCompatActivity = it as AppCompatActivity
            val dialog = TaskCenterItemAnnotationDialog(appCompatActivity)
            val supportFragmentManager = appCompatActivity.supportFragmentManager
            dialog.setAnnotationBean(taskCenterAnnotationBean)
            dialog.setCallback(object : TaskCenterItemAnnotationDialog.Callback {
                override fun addItemImageListener(selectCount: Int) {
                    (activity as TaskCenterOfflineItemDetailsActivity).requestPermissionsAndChoosePhotos(selectCount)
                }

                override fun addSaveItemInfoListener(
                    itemId: Long,
                    itemResultId: Long,
                    imageUrls: ArrayList<String>,
                    annotationContent: String
                ) {
                    (activity as TaskCenterOfflineItemDetailsActivity).saveAnnotationInfo(
                        itemId,
                        itemResultId,
                        imageUrls,
                        annotationContent
                    )
                    // dismissAllowingStateLoss avoids the state-loss exception if the host has
                    // already saved its state.
                    dialog.dismissAllowingStateLoss()
                }

                override fun dismiss() {
                    dialog.dismissAllowingStateLoss()
                }
            })
            dialog.show(supportFragmentManager, "taskCenterAnnotationDialog")
        }

    }

    /**
     * Both llConfirm and tvSubmitTask go through onClick. The navigation button uses a safe cast,
     * so with another host it does nothing.
     */
    private fun addListener() {
        binding.llConfirm.setOnClickListener(this)
        binding.tvSubmitTask.setOnClickListener(this)
        //筛选
        binding.ivFilter.setOnClickListener {
            showItemFiltrateDialog()
        }
        //导航
        binding.ivNavigation.setOnClickListener {
            (activity as? TaskCenterOfflineItemDetailsActivity)?.showDrawers()
        }
    }

    /**
     * The confirm row and the used-table label show only when previewing a table marked as used;
     * otherwise both are hidden.
     */
    private fun showPreview() {
        //true:预览（查看），false:编辑
        if (isPreview) {
            if (isUsed) {
                binding.llConfirm.visibility = View.VISIBLE
                binding.tvUsedTable.visibility = View.VISIBLE
            } else {
                binding.llConfirm.visibility = View.GONE
                binding.tvUsedTable.visibility = View.GONE
            }

        } else {
            binding.llConfirm.visibility = View.GONE
            binding.tvUsedTable.visibility = View.GONE
        }
    }

    private var isInspection = false

    /**
     * Passed to the adapter in addTableGroup, so it must be set before setTable to apply.
     */
    fun setInspection(inspection: Boolean) {
        this.isInspection = inspection
    }

    /**
     * Attaches the layout manager and adapter again, and shows the full table unless the view is
     * in edit mode and already examined, where showDefaultUnqualifiedGrade takes over.
     */
    private fun addTableGroup() {
        onlineTableBean?.let { table ->
            binding.list.layoutManager = layoutManager
            binding.list.adapter = adapter
            adapter?.let { itemAdapter ->
                if (table.groups!=null && table.groups.isNotEmpty()) {
                    // Loading the full list first lets getItemGradeCount and the empty view
                    // reflect the whole table even if the unqualified default replaces it next.
                    itemAdapter.setList(table.groups)
                    getItemGradeCount()
                    showEmptyView(false)
                } 
                // With no groups the adapter keeps whatever list it held before.
                itemAdapter.setHaveExamined(haveExamined)
                itemAdapter.setIsInspection(isInspection)
                // 是否预览 以及 是否检测过
                if (!isPreview && haveExamined) {
                    // Examined edit mode opens on unqualified details (or the chosen filter when
                    // isSelectUnqualifiedItem is set).
                    showDefaultUnqualifiedGrade()

                } else {
                    if (table.groups!=null && table.groups.isNotEmpty()) {
                        itemAdapter.setList(table.groups)
                        getItemGradeCount()
                    }
                }
            }
        }
    }

    /**
     * Counts details per grade over the full table and ignores grades outside 1 to 4. For example,
     * grades [1, 2, 2, 0] give 1 qualified and 2 unqualified.
     */
    private fun getItemGradeCount() {
        qualifiedListCount = 0
        unQualifiedListCount = 0
        notApplyListCount = 0
        remitListCount = 0
        onlineTableBean?.let {
            for (itemGroup in it.groups) {
                // Reads the outer group count, so it never blocks the inner loops for a group
                // being visited.
                if (it.groups.size > 0) {
                    for (items in itemGroup.items) {
                        for (details in items.details) {
                            when (details.grade) {
                                1 -> {
                                    qualifiedListCount += 1
                                }
                                2 -> {
                                    unQualifiedListCount += 1
                                }
                                3 -> {
                                    notApplyListCount += 1
                                }
                                4 -> {
                                    remitListCount += 1
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun setTableNameVisibility() {
        binding.clTableName.visibility = View.VISIBLE
    }

    /**
     * A filtered view might hide the target item, so once examined the filter resets to all and
     * the icon goes back to unselected.
     */
    fun navigateToFocusedItem(itemId: Long) {
        if (haveExamined) {
            getAllItemData()
            selectIndex = -1
            binding.ivFilter.setImageResource(R.drawable.ic_task_filter_btn)
        }
        // The adapter always gets the full groups here, so groupIndex and itemIndex refer to
        // positions in the unfiltered table.
        onlineTableBean?.let { table ->
            adapter?.setList(table.groups)

            adapter?.data?.forEachIndexed { groupIndex, group ->
                group.items.forEachIndexed { itemIndex, item ->
                    if (itemId == item.id) {


                        // Posting waits for the list to lay out its new rows before child views
                        // are measured.
                        binding.list.post {
                            val childAt = binding.list.getChildAt(groupIndex)
                            if (binding.list.childCount == 0 || childAt == null) {
                                return@post
                            }
                            // getChildAt indexes the attached children, so the group row is found
                            // only if it is attached at index groupIndex; otherwise nothing
                            // scrolls.
                            val height = binding.list.y + childAt.y
                            try {
                                val groupBinding = TaskCenterItemOfflineInspectionGroupBinding.bind(childAt)
                                groupBinding.groupRecyclerView.let {
                                    // The item offset inside the group's inner list is added to
                                    // the group's offset within the scroll view.
                                    val scrollY = it.getChildAt(itemIndex).y + height
                                    binding.nestedScrollView.smoothScrollTo(0, scrollY.toInt())
                                }
                            } catch (e: Exception) {
                                // If the row cannot be bound as a group layout or the inner child
                                // is missing (getChildAt returning null), the scroll falls back to
                                // the top of the group.
                                binding.nestedScrollView.smoothScrollTo(0, height.toInt())
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The first pass fills unQualifiedList with grade-2 details for the submit button. The second,
     * whose index maps to grade 0, leaves the full table in the adapter, so the order matters.
     */
    private fun getAllItemData() {
        unQualifiedList.clear()
        filterItemForGrade(1)
        filterItemForGrade(-1)
        setItemGradeItemCount()
        showSubmitTask(unQualifiedListCount)
    }

    /**
     * Qualified, not-applicable and remit views pass 0, which hides the submit button.
     */
    private fun getQualifiedItemData() {
        filterItemForGrade(0)
        setItemGradeItemCount()
        showSubmitTask(0)
    }

    private fun getUnQualifiedItemData() {
        filterItemForGrade(1)
        setItemGradeItemCount()
        showSubmitTask(unQualifiedListCount)
    }

    private fun getNotApplyItemData() {
        filterItemForGrade(2)
        setItemGradeItemCount()
        showSubmitTask(0)
    }

    private fun getRemitItemData() {
        filterItemForGrade(3)
        setItemGradeItemCount()
        showSubmitTask(0)
    }

    override fun onClick(view: View) {
        when (view.id) {
            // In a multi-table flow, the table goes back to the host activity; otherwise a finish
            // event names TaskOnlineInspectionTableActivity. The host finishes in both cases.
            binding.llConfirm.id -> {
                if (isMoreTable){
                    val hostActivity = activity as TaskCenterOfflineItemDetailsActivity
                    onlineTableBean?.let { hostActivity.selectTableResult(it) }
                }else {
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
     * Checked in setTable and showDefaultUnqualifiedGrade: when set, the default unqualified view
     * gives way to the selectIndex filter, or to all details with none selected.
     */
    private var isSelectUnqualifiedItem = false
    fun setIsSelectUnqualifiedItem(isSelectUnqualifiedItem: Boolean) {
        this.isSelectUnqualifiedItem = isSelectUnqualifiedItem
    }

    /**
     * Copies unQualifiedList, dropping details whose status is 1, then items and groups left
     * empty, and launches the multi-rectification screen with the rest and the table id. With an
     * empty unQualifiedList nothing happens.
     */
    private fun gotoInitiateRectifyMultiTask() {
        activity?.let {
            if (unQualifiedList.isNotEmpty()) {
                val groupList = arrayListOf<TaskOnlineInspectionTableBean.Group>()
                var unCount = 0
                unQualifiedList.forEach { group ->
                    val copyGroup = group.deepCopy(group)
                    val itemList = arrayListOf<TaskOnlineInspectionTableBean.Item>()
                    itemList.clear()
                    group.items.forEach { item ->
                        val copyItem = item.deepCopy(item)
                        copyItem.details.clear()
                        item.details.forEach { detail ->
                            if (detail.status != 1) {
                                // unCount is only logged; it tallies the details carried over.
                                unCount += 1
                                copyItem.details.add(detail)
                            }
                        }
                        if (copyItem.details.size > 0) {
                            itemList.add(copyItem)
                        }
                    }
                    XLog.d("unQualifiedList=====" + itemList.size + "=unCount==========" + unCount)
                    if (itemList.size > 0) {
                        copyGroup.items.clear()
                        copyGroup.items.addAll(itemList)
                        groupList.add(copyGroup)
                    }
                }
                onlineTableBean?.let {table->
                    TaskOfflineInitiateRectifyMultipleTaskActivity.startActivity(it, taskId, shopId, shopName, groupList, table.id)
                }

            }
        }

    }

    private var taskTableItemDetailFilterDialog: TaskTableItemDetailFilterDialog? = null
    /**
     * A new dialog is created each time, preselected with selectIndex, and shown through
     * childFragmentManager.
     */
    private fun showItemFiltrateDialog() {
        taskTableItemDetailFilterDialog = TaskTableItemDetailFilterDialog()
        taskTableItemDetailFilterDialog?.setCallback(object : TaskTableItemDetailFilterDialog.Callback {
            override fun onConfirmClick(position: Int) {
                selectIndex = position
                when (position) {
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
                    else -> getAllItemData()
                }
                // Any position above -1 counts as an active filter and gets the selected icon.
                if (position > -1) {
                    binding.ivFilter.setImageResource(R.drawable.task_center_filter_btn_selected)
                } else {
                    binding.ivFilter.setImageResource(R.drawable.ic_task_filter_btn)
                }
            }
        })
        taskTableItemDetailFilterDialog?.setPosition(selectIndex)
        taskTableItemDetailFilterDialog?.show(childFragmentManager, "task_table_item_filtrate_dialog")
    }

    /**
     * Each count is rebuilt from its filtered list only when that list has groups; an empty list
     * leaves the count from getItemGradeCount.
     */
    private fun setItemGradeItemCount() {
        if (qualifiedList.size > 0) {
            qualifiedListCount = 0
            qualifiedList.forEach { group ->
                group.items.forEach { item ->
                    qualifiedListCount += item.details.size
                }
            }
        }

        if (unQualifiedList.size > 0) {
            unQualifiedListCount = 0
            unQualifiedList.forEach { group ->
                group.items.forEach { item ->
                    unQualifiedListCount += item.details.size
                }
            }
        }
        if (notApplyList.size > 0) {
            notApplyListCount = 0
            notApplyList.forEach { group ->
                group.items.forEach { item ->
                    notApplyListCount += item.details.size
                }
            }
        }
        if (remitList.size > 0) {
            remitListCount = 0
            remitList.forEach { group ->
                remitListCount += group.items.size
            }
        }
    }

    /**
     * Turns a filter index into a grade, copies every group keeping only details of that grade,
     * and drops items and groups with none. For example, index 1 gives grade 2: a group with item
     * X (grades 1 and 2) and item Y (grade 1) becomes one group holding X with its grade-2 detail
     * only.
     */
    private fun filterItemForGrade(inspectionIndex: Int) {
        XLog.d("inspectionIndex===$inspectionIndex")
        var grad = 0
        // Indexes 0 to 3 map to grades 1 to 4; any other index, such as -1, leaves grade 0,
        // meaning all details.
        when (inspectionIndex) {
            0 -> {
                grad = 1
            }
            1 -> {
                grad = 2
            }
            2 -> {
                grad = 3
            }
            3 -> {
                grad = 4
            }
        }
        // 检查onlineTableBean是否为空
        onlineTableBean?.let { bean ->

            if (bean.groups.size > 0) {
                val groupList = arrayListOf<TaskOnlineInspectionTableBean.Group>()
                // 过滤groups
                if (bean.groups.size > 0) {
                    groupList.apply {
                        bean.groups.forEach {
                            val copyGroup = it.deepCopy(it)
                            val itemList = arrayListOf<TaskOnlineInspectionTableBean.Item>()
                            itemList.clear()
                            it.items.forEach { item ->
                                val copyItem = item.deepCopy(item)
                                // The copy's details are emptied and refilled with the original
                                // detail objects, so filtered lists share detail instances with
                                // the table.
                                copyItem.details.clear()
                                item.details.forEach { detail ->
                                    if (detail.grade == grad) {
                                        copyItem.details.add(detail)
                                    }
                                }
                                if (copyItem.details.size > 0) {
                                    itemList.add(copyItem)
                                }
                            }
                            if (itemList.size > 0) {
                                copyGroup.items.clear()
                                copyGroup.items.addAll(itemList)
                                groupList.add(copyGroup)
                            }

                        }
                    }
                    // For grade 0 the filtered copies are thrown away and the table's own groups
                    // are shown.
                    if (grad == 0) {
                        groupList.clear()
                        groupList.addAll(bean.groups)
                    }
                    // 更新adapter
                    updateAdapterData(groupList, grad)
                }

            }
        }
    }

    /**
     * Grades 1 to 4 replace the matching per-grade list; grade 0 updates none of them. The result
     * always replaces the adapter's data, and the empty view shows when no group matched.
     */
    private fun updateAdapterData(group: ArrayList<TaskOnlineInspectionTableBean.Group>, grade: Int) {
        XLog.d("group=====${group.size}====grade==$grade")
        when (grade) {
            1 -> {
                qualifiedList.clear()
                qualifiedList.addAll(group)
            }
            2 -> {
                unQualifiedList.clear()
                unQualifiedList.addAll(group)
            }
            3 -> {
                notApplyList.clear()
                notApplyList.addAll(group)
            }
            4 -> {
                remitList.clear()
                remitList.addAll(group)
            }
        }

        groupList.clear()
        groupList.addAll(group)

        adapter?.setList(groupList)
        adapter?.notifyDataSetChanged()

        if (groupList.size > 0) {
            showEmptyView(false)
        } else {
            showEmptyView(true)
        }
    }

    /**
     * Maps a filter type of -1, 1, 2 or 3 to an analytics label; any other type sends an empty
     * label.
     */
    private fun commonListDialogBuriedPoint(type: Int) {
        var typeText = ""
        when (type) {
            -1 -> {
                typeText = "CheckDetailFilterAllClicked"
            }
            1 -> {
                typeText = "CheckDetailFilterPassClicked"
            }
            2 -> {
                typeText = "CheckDetailFilterFailClicked"
            }
            3 -> {
                typeText = "CheckDetailFilterImproperClicked"
            }
        }
        val map = mutableMapOf<String, Any>()
        map["type"] = typeText
        XLog.d("commonListDialogBuriedPoint==type==$type==value==$typeText")
        AnalyticsHelper.trackEvent("task_filter_item_detail", map)
    }

    /**
     * The empty placeholder and the list are shown one at a time.
     */
    private fun showEmptyView(isShowEmptyView: Boolean) {
        if (isShowEmptyView) {
            binding.clEmpty.visibility = View.VISIBLE
            binding.list.visibility = View.GONE
        } else {
            binding.clEmpty.visibility = View.GONE
            binding.list.visibility = View.VISIBLE
        }
    }

    fun setScoreGrade(scoreGradeList: ArrayList<Int>) {
        // Every listed grade is added when grade_range is empty. For example, [3, 4] on a table
        // with no range gives grade_range [1, 2, 3, 4] and sets both isShowNotApply and
        // isShowRemit. This has no effect until setTable has stored a table.
        run {
            if (onlineTableBean != null) {
                val gradeRange = onlineTableBean?.grade_range
                // A table whose grade_range is already set is left as it is, so in that case the
                // flags come only from setTable.
                if (gradeRange == null || gradeRange.isEmpty()) {
                    var scoreList = ArrayList<Int>()
                    scoreList.add(1)
                    scoreList.add(2)
                    // Only 3 and 4 are taken from scoreGradeList, so [5] gives [1, 2], and a
                    // repeated grade is added twice, so [3, 3] gives [1, 2, 3, 3].
                    for (grade in scoreGradeList) {
                    if (grade == 3) {
                        isShowNotApply = true
                        scoreList.add(3)
                    }
                    if (grade == 4) {
                        isShowRemit = true
                        scoreList.add(4)
                    }
                    }
                    onlineTableBean?.grade_range = scoreList
                }
            }


        }
    }

    private fun getTableName() {
        onlineTableBean?.let {
            binding.tvTableName.text = it.name
        }
    }

    /**
     * Must be set before the view is created: onViewCreated builds the adapter and header from it.
     */
    fun setPreview(isPreview: Boolean) {
        this.isPreview = isPreview
    }

    /**
     * Read by showPreview when the view is created, to show the used-table confirm in preview.
     */
    fun setUsed(isUsed: Boolean) {
        this.isUsed = isUsed
    }

    fun setIsMoreTable(isMoreTable:Boolean){
        this.isMoreTable = isMoreTable
    }

    /**
     * shopId, taskId and shopName are only passed to the rectification and editor screens.
     */
    fun setShopId(shopId: String) {
        this.shopId = shopId
    }

    fun setTaskId(taskId: String) {
        this.taskId = taskId
    }

    fun setShopName(shopName: String) {
        this.shopName = shopName
    }


    fun setTaskState(state: Int) {
        this.taskStatus = state
    }

    /**
     * Should be set before setTable for its scores to reach the header; it is read again each time
     * the submit controls are updated.
     */
    fun setResponse(response: TaskOfflineInspectionDetailResponse) {
        this.response = response
    }


    companion object {

        /**
         * Takes no argument bundle; all configuration comes through the setters.
         */
        fun newInstance(): TaskCenterOfflineItemDetailsFragment {
            return TaskCenterOfflineItemDetailsFragment()
        }
    }
}
