/*
 * Shows the checklist items of one online inspection task, lets the user filter them by grade, and
 * starts rectification from them. The detail is requested from TaskEngine in onResume and comes
 * back as an OK or FAIL UI event, which is only listened for between onStart and onStop. On OK,
 * handleUIEvent calls updateUIInfo, which rebuilds the flat item list and the three grade buckets,
 * applies the current filter, and last calls uploadTask to decide on the submit button. Item
 * actions that open rectification or annotation screens set needRefreshData, so the next onResume
 * reloads. A separate finish event, registered in init and removed in onDestroy, closes the screen
 * on request.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.widget.dialog.CommonListDialog
import im.whale.isd.databinding.ActivityTaskShareDetailsInspectionBinding
import im.whale.isd.router.Router
import im.whale.isd.task.adapter.TaskShareDetailAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.ui.correctiond.data.model.req.CreateRectifyGroupReq

class TaskShareDetailsInspectionActivity :
    BActivity<ActivityTaskShareDetailsInspectionBinding>(),
    View.OnClickListener, UIEventListener {
    private var adapter: TaskShareDetailAdapter? = null
    private var layoutManager: LinearLayoutManager? = null

    /**
     * Every item of every checklist group, in group order, rebuilt on each successful load. The
     * three lists below are subsets of it by grade: 1 qualified, 2 unqualified, 3 not applicable.
     * Items with any other grade appear only here.
     */
    private val items = ArrayList<TaskOnlineInspectionTableBean.Item>()
    private val qualifiedList =
        ArrayList<TaskOnlineInspectionTableBean.Item>()
    private val unQualifiedList =
        ArrayList<TaskOnlineInspectionTableBean.Item>()
    private val notApplyList = ArrayList<TaskOnlineInspectionTableBean.Item>()
    private val itemsTaskId = ArrayList<Long>()

    //在线巡查任务Id
    private var taskId = ""

    //门店Id
    private var shopId = ""

    //门店名称
    private var shopName = ""

    //评分表id
    private var checkListId: Long = 0

    //经办人筛选
    private var dealPersonIndex = 0

    //其他任务状态
    private var otherTaskState = 0
    private var commonListDialog: CommonListDialog? = null
    /**
     * Last loaded detail. It is null until the first OK event; uploadTask tolerates that, but
     * updateUIInfo does not.
     */
    private var responseTaskDetailResponse //相关数据
            : TaskDetailResponse? = null
    /**
     * Starts true so the first onResume loads the detail.
     */
    private var needRefreshData = true //true需要刷新  false不需要刷新

    override fun init(bundle: Bundle?) {
        binding!!.titleBar.setTvCenter(getString(R.string.task_check_item_details_inspection_items))
        // Extra keys must match those written by startActivity below. Missing strings become
        // empty, and a missing checkListId becomes 0.
        taskId = intent.getStringExtra("taskId") ?: ""
        shopId = intent.getStringExtra("shopId") ?: ""
        shopName = intent.getStringExtra("shopName") ?: ""
        checkListId = intent.getLongExtra("checkListId", 0)

        adapter = TaskShareDetailAdapter()
        adapter!!.setItemClickListener(object : TaskShareDetailAdapter.ItemClickListener {
            override fun onClick(item: TaskOnlineInspectionTableBean.Item) {
                XLog.d("item.proc_type===" + item.proc_type)
                // Status 1 items open the Flutter task detail route for their proc_id; both
                // proc_type branches build the same route with task_type 3. Any other status
                // starts a single-item rectification and marks the data for reload, because the
                // item's status may have changed on return.
                when (item.status) {
                    1 -> {
                        when (item.proc_type) {
                            2 -> {
                                val paramsMap: MutableMap<String?, Any?> = LinkedHashMap()
                                paramsMap["task_id"] = item.proc_id
                                paramsMap["task_type"] = 3
                                val info = OpenInfo("whale://flutter/task_detail", paramsMap)
                                Router.getSharedInstance().open(info)
                            }

                            else -> {
                                val paramsMap: MutableMap<String?, Any?> = LinkedHashMap()
                                paramsMap["task_id"] = item.proc_id
                                paramsMap["task_type"] = 3
                                val info = OpenInfo("whale://flutter/task_detail", paramsMap)
                                Router.getSharedInstance().open(info)
                            }
                        }
                    }

                    else -> {
                        needRefreshData = true
                        val tasks: CreateRectifyGroupReq.Tasks =
                            CreateRectifyGroupReq.Tasks(item.id, item.result_item_id)
                        InitiateRectifyTaskActivity.startActivity(
                            this@TaskShareDetailsInspectionActivity,
                            taskId, arrayListOf<CreateRectifyGroupReq.Tasks>(tasks),
                            shopId,
                            shopName,
                            checkListId
                        )
                        XLog.d("TaskShareDetailAdapter===")
                    }
                }
            }

            // Annotating may change the item, so the list is reloaded on return.
            override fun onAnnotation(position: Int, item: TaskOnlineInspectionTableBean.Item) {
                needRefreshData = true
                TaskProcessAnnotationActivity.startActivity(
                    this@TaskShareDetailsInspectionActivity, taskId,
                    item.id,
                    item.result_item_id
                )
            }

            // Opens the image browser over the item's standard images, starting at the tapped
            // position.
            override fun onStandardImg(imgs: ArrayList<String>, position: Int) {
                ImgBrowserActivity.startActivity(
                    this@TaskShareDetailsInspectionActivity,
                    ImgBrowserActivity.imgUrlsToCaptureBeans(imgs),
                    position,
                    false
                )
            }

            // Unlike the rectification and annotation actions, this one does not set
            // needRefreshData, so returning from the editor does not reload.
            override fun onEditViewClick(item: TaskOnlineInspectionTableBean.Item) {
                TaskOnlineInspectionResultEditorActivity.startActivity(
                    this@TaskShareDetailsInspectionActivity,
                    item, 1, taskId, shopId, shopName
                )
            }
        })
        // Stays registered for the whole life of the activity and is removed in onDestroy, unlike
        // the detail events, which follow onStart and onStop.
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_ACTIVITY_FINISH,
            this
        )

        layoutManager = LinearLayoutManager(this)
        binding.rvTaskShareDetails.layoutManager = layoutManager
        binding.rvTaskShareDetails.adapter = adapter
        addListener()
    }

    protected override fun onResume() {
        super.onResume()
        //当从提交整改界面返回的时候，需要重新刷新
        if (needRefreshData) {
            // Cleared before the request is sent, so returning from a screen that did not set it
            // causes no reload.
            needRefreshData = false
            showLoadingDialog()
            TaskEngine.getInstance().getTaskOnlineInspectionDetail(taskId)
        }
    }

    protected override fun onStart() {
        super.onStart()
        // Registered on every start and removed in onStop, so a response that arrives while this
        // screen is stopped is not handled here.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_FAIL, this)
    }

    protected override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_FAIL)
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_OK -> {
                dismissLoadingDialog()
                responseTaskDetailResponse = msg.obj as TaskDetailResponse
                // Status 1 resets the filter to All; any other status resets it to Unqualified.
                // This overrides whatever filter the user chose before the reload.
                if (responseTaskDetailResponse!!.status == 1) {
                    dealPersonIndex = 0
                } else {
                    dealPersonIndex = 2
                }
                updateUIInfo(responseTaskDetailResponse!!)
            }

            // Finish requests are broadcast by name. Only a message whose obj, turned into a
            // string, equals this class's simple name closes this screen.
            EventConst.EVENT_ACTIVITY_FINISH ->
                if ("" + msg.obj == "TaskShareDetailsInspectionActivity") {
                    finish()
                }

            EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_FAIL -> {
                dismissLoadingDialog()
                // The failure object is shown as text; a null obj would show the word null.
                ToastUtil.toastMsg("" + msg.obj)
            }
        }
    }

    /**
     * The response must be non-null despite the nullable parameter, because the !! below throws
     * otherwise.
     */
    private fun updateUIInfo(response: TaskDetailResponse?) {
        if (null != adapter)
            adapter!!.response = response

        // The filter entry is shown only once the task has been examined.
        if (response!!.have_examined) {
            binding.llTaskAllShow.visibility = View.VISIBLE
        } else {
            binding.llTaskAllShow.visibility = View.GONE
        }

        // All four lists are cleared before refilling, so each load replaces the previous items
        // rather than appending to them.
        items.clear()
        qualifiedList.clear()
        unQualifiedList.clear()
        notApplyList.clear()
        // A missing checklist gives an empty list, which sends every filter to its empty view.
        val groups = response.checklist?.groups ?: mutableListOf()
        for (group in groups) {
            items.addAll(group.items)
        }

        val totalCount = items.size

        for (i in 0 until totalCount) {
            val item = items[i]
            //其他  有这个就展示，没有这个不展示
            if (item.name.startsWith("其他")) {
                // Incremented once per matching item; only whether it is above zero is used, to
                // decide whether to show the offline-info banner.
                otherTaskState++
            }
            // Every item starts with its result and annotation sections expanded.
            item.checkResultExpand = true
            item.annotationExpand = true
            when (item.grade) {
                1 -> {  //qualified   //合格
                    qualifiedList.add(item)
                }

                2 -> {  //unQualifiedList//不合格
                    unQualifiedList.add(item)
                }

                3 -> {  //不适用
                    notApplyList.add(item)
                }
            }
        }

        //填写其他状态
        if (otherTaskState > 0) {
            // The banner stays hidden once the user has tapped it for this task id, because
            // onClick stores 1 under the same key. The key is per task, so other tasks still show
            // the banner.
            val isClicklocalCache: Int = MemoryCache.getInstance()
                .getInt("event_task_online_inspection_other_state_$taskId", 0)
            if (isClicklocalCache == 1) {
                binding.llTaskOfflineInfo.visibility = View.GONE
            } else {
                binding.llTaskOfflineInfo.visibility = View.VISIBLE
            }
        }
        // The adapter gets the full list first; the filter call below replaces it with a subset
        // when another filter is active.
        if (null != adapter)
            adapter!!.setList(items)

        binding.tvCheckTotal.text = "" + items.size
        when (dealPersonIndex) {
            0 ->                 //全部
                taskAllTypes()

            1 ->                 //合格
                taskQualifiedTypes()

            2 ->                 //不合格
                taskUnqualifiedTypes()

            3 ->                 //不适用
                taskNotApply()
        }

        // Must run after the filter call: taskAllTypes makes the submit button visible whenever
        // items exist, and uploadTask then applies the real visibility rules.
        uploadTask(dealPersonIndex)
    }

    private fun addListener() {
        binding.llTaskAllShow.setOnClickListener(this)
        binding.llTaskCheck.setOnClickListener(this)
        binding.llConfirm.setOnClickListener(this)
        binding.llTaskOfflineInfo.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        val id = view.id
        if (id == binding.llTaskAllShow.id) {
            val paramsMap: MutableMap<String, Any> = HashMap()
            paramsMap["type"] = "CheckDetailFilterClicked"
            AnalyticsHelper.trackEvent("task_filter_item_detail", paramsMap)
            showCommonListDialog()
        } else if (id == binding.llTaskOfflineInfo.id) {
            if (otherTaskState > 0) {
                MemoryCache.getInstance().set("event_task_online_inspection_other_state_$taskId", 1)
                binding.llTaskOfflineInfo.visibility = View.GONE
            }
        } else if (id == binding.llConfirm.id) {         //提交不合格项的按钮
            // Only unqualified items not yet in status 1 are submitted. For example, three
            // unqualified items, one of them with status 1, send two.
            var unitemp = ArrayList<TaskOnlineInspectionTableBean.Item>()
            for (item in unQualifiedList) {
                if (item.status != 1) {
                    unitemp.add(item)
                }
            }
            gotoInitiateRectifyMultiTask(unitemp)
        }
    }

    override fun onDestroy() {
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_ACTIVITY_FINISH)
        super.onDestroy()
    }

    // 跳转到提交多任务整改工单界面
    private fun gotoInitiateRectifyMultiTask(tasks: List<TaskOnlineInspectionTableBean.Item>) {
        val id: String = taskId
        // The item list is handed over through MemoryCache under this key rather than in the
        // intent, so the started screen must read the same key.
        MemoryCache.getInstance().set("initiate_rectify_multiple_task", tasks)
        InitiateRectifyMultipleTaskActivity.startActivity(
            this@TaskShareDetailsInspectionActivity,
            id,
            shopId,
            shopName,
            checkListId
        )
    }

    /**
     * The dialog and its callback are created once and reused. The labels with counts and the
     * selected index are refreshed on each show, so the counts follow the latest load.
     */
    private fun showCommonListDialog() {
        if (null == commonListDialog) {
            commonListDialog = CommonListDialog()
            commonListDialog!!.setTitle(getString(R.string.video_shop_filter))
            commonListDialog!!.setCallback(object : CommonListDialog.CallBack {
                override fun callback(ret: Int) {
                    // Stores the choice, so reopening the dialog preselects it, until the next OK
                    // event resets it by task status.
                    dealPersonIndex = ret
                    when (dealPersonIndex) {
                        0 -> {
                            commonListDialogBuriedPoint("CheckDetailFilterAllClicked")
                            taskAllTypes()
                        }

                        1 -> {
                            commonListDialogBuriedPoint("CheckDetailFilterPassClicked")
                            taskQualifiedTypes()
                        }

                        2 -> {
                            commonListDialogBuriedPoint("CheckDetailFilterFailClicked")
                            taskUnqualifiedTypes()
                        }

                        3 -> {
                            commonListDialogBuriedPoint("CheckDetailFilterImproperClicked")
                            taskNotApply()
                        }
                    }

                    // Re-evaluated after every filter change, so the submit button appears only
                    // under All or Unqualified.
                    uploadTask(dealPersonIndex)
                    commonListDialog?.dismissAllowingStateLoss()
                }

                override fun onDismiss() {
                }
            })
        }
        val array = arrayOf<String>(
            getString(R.string.task_check_items_all_type) + "  (" + items.size + ")",
            getString(R.string.task_check_items_qualified_type) + "  (" + qualifiedList.size + ")",
            getString(R.string.task_check_items_un_qualified_type) + "  (" + unQualifiedList.size + ")",
            getString(R.string.task_check_items_not_apply_type) + "  (" + notApplyList.size + ")"
        )
        commonListDialog!!.setData(array)
        commonListDialog!!.setIndex(dealPersonIndex)
        commonListDialog!!.show(supportFragmentManager, "deal_person")
    }

    private fun commonListDialogBuriedPoint(type: String?) {
        val paramsMap: MutableMap<String, Any> = HashMap()
        // A null type is sent as an empty string.
        paramsMap["type"] = type.orEmpty()
        XLog.d("commonListDialogBuriedPoint==type==$type")
        AnalyticsHelper.trackEvent("task_filter_item_detail", paramsMap)
    }

    // 不合格且未处理的项存在、当前用户为执行人且任务状态为3时，在"全部"与"不合格"筛选下显示提交按钮
    private fun uploadTask(dealdecide: Int) {
        // Counts unqualified items not in status 1. For example, grades 2, 2, 1 with statuses 0,
        // 1, 0 give a count of one.
        var uncheckpersonnum = 0
        for (group in responseTaskDetailResponse?.checklist?.groups ?: mutableListOf()) {
            for (item in group.items) {
                if (item.grade == 2) {
                    if (item.status != 1) {
                        uncheckpersonnum++
                        itemsTaskId.add(item.id)
                    }
                }
            }
        }

        // The button is visible only when all of these hold: detail and operator are present, the
        // count is above zero, the current uid equals the operator id, the task status is 3, and
        // the filter is 0 or 2. For example, filter 1 with everything else met hides it.
        if (null != responseTaskDetailResponse && null != responseTaskDetailResponse!!.operator) {
            if (uncheckpersonnum > 0 && TextUtils.equals(
                    DataCenter.getInstance().uid, responseTaskDetailResponse!!.operator?.id
                )
            ) {
                if (responseTaskDetailResponse != null && responseTaskDetailResponse!!.status == 3
                ) {
                    if (dealdecide != 0 && dealdecide != 2) {
                        binding.llConfirm.visibility = View.GONE
                    } else {
                        binding.llConfirm.visibility = View.VISIBLE
                    }
                } else {
                    binding.llConfirm.visibility = View.GONE
                }
            } else {
                binding.llConfirm.visibility = View.GONE
            }
        } else {
            binding.llConfirm.visibility = View.GONE
        }
    }

    /**
     * This is the pattern shared by the four filter methods. A non-empty list is shown with its
     * size. An empty one shows llTaskCheck in place of the list, with a count of zero. In the
     * empty case the adapter is not updated, so it keeps its previous list while hidden.
     */
    private fun taskAllTypes() {
        //全部
        if (items.size > 0) {
            if (null != adapter)
                adapter!!.setList(items)

            binding.rvTaskShareDetails.visibility = View.VISIBLE
            binding.llTaskCheck.visibility = View.GONE
            binding.tvCheckTotal.text = "" + items.size
            binding.llConfirm.visibility = View.VISIBLE
        } else {  //show empty view
            binding.llTaskCheck.visibility = View.VISIBLE
            binding.rvTaskShareDetails.visibility = View.GONE
            binding.tvCheckTotal.text = "0"
        }
        binding.tvTaskType.text = getString(R.string.task_check_items_all_type)
    }

    private fun taskQualifiedTypes() {
        //合格
        if (qualifiedList.size > 0) {
            if (null != adapter)
                adapter!!.setList(qualifiedList)

            binding.rvTaskShareDetails.visibility = View.VISIBLE
            binding.llTaskCheck.visibility = View.GONE
            binding.tvCheckTotal.text = "" + qualifiedList.size
        } else {
            binding.llTaskCheck.visibility = View.VISIBLE
            binding.rvTaskShareDetails.visibility = View.GONE
            binding.tvCheckTotal.text = "0"
        }

        binding.tvTaskType.text = getString(R.string.task_check_items_qualified_type)
    }

    private fun taskUnqualifiedTypes() {
        //不合格
        if (unQualifiedList.size > 0) {
            if (null != adapter)
                adapter!!.setList(unQualifiedList)

            binding.rvTaskShareDetails.visibility = View.VISIBLE
            binding.llTaskCheck.visibility = View.GONE
            binding.tvCheckTotal.text = "" + unQualifiedList.size
            for (i in unQualifiedList.indices) {
                itemsTaskId.add(unQualifiedList[i].id)
            }
        } else {
            binding.llTaskCheck.visibility = View.VISIBLE
            binding.rvTaskShareDetails.visibility = View.GONE
            binding.tvCheckTotal.text = "0"
        }
        binding.tvTaskType.text = getString(R.string.task_check_items_un_qualified_type)
    }

    //不适用
    private fun taskNotApply() {
        if (notApplyList.size > 0) {
            if (null != adapter)
                adapter!!.setList(notApplyList)

            binding.rvTaskShareDetails.visibility = View.VISIBLE
            binding.llTaskCheck.visibility = View.GONE
            binding.tvCheckTotal.text = "" + notApplyList.size
        } else {
            binding.llTaskCheck.visibility = View.VISIBLE
            binding.rvTaskShareDetails.visibility = View.GONE
            binding.tvCheckTotal.text = "0"
        }

        binding.tvTaskType.text = getString(R.string.task_check_items_not_apply_type)
    }

    companion object {
        /**
         * This is the launcher for the screen; its extra keys must match those read in init.
         */
        fun startActivity(
            context: Context,
            taskId: String,
            shopId: String,
            shopName: String,
            checkListId: Long
        ) {
            val intent = Intent(context, TaskShareDetailsInspectionActivity::class.java)
            intent.putExtra("taskId", taskId)
            intent.putExtra("shopId", shopId)
            intent.putExtra("shopName", shopName)
            intent.putExtra("checkListId", checkListId)
            context.startActivity(intent)
        }
    }
}
