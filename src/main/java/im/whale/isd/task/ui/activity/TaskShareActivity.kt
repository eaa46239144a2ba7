/*
 * Shows an online inspection task loaded by task id: a RecyclerView of four row kinds, plus action
 * panels chosen from the current user's role and the task status. onResume asks TaskEngine for the
 * detail only while needRefreshData is set. The result comes back as an event to handleUIEvent,
 * which calls updateUIInfo to fill both adapters, attach one of them, cache the response and
 * toggle the panels. Button clicks either open other task screens or send status-update and
 * revocation requests, whose result events reload the detail or close the page. Result listeners
 * are registered only between onStart and onStop; the finish and editor listeners last from init
 * to onDestroy.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.ClipboardManager
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener

import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.ActivityTaskShareBinding
import im.whale.isd.flutter.plugin.FlutterPluginHelper
import im.whale.isd.task.adapter.TaskShareAdapter
import im.whale.isd.task.adapter.TaskShareOnlineAdapter
import im.whale.isd.task.bean.TaskOnlineShareData
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskRevocationReq
import im.whale.isd.task.engine.request.TaskStatusUpdateRequest
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.utils.ShareUtils
import im.whale.isd.task.widget.SimplePaddingDecoration
import im.whale.isd.task.widget.TaskCenterShareBottomDialog

/**
 * One class handles several roles: it is the click listener for every action button through
 * initListener, the receiver of TaskEngine result events through handleUIEvent, and the callback
 * target for link shares through the PlatformActionListener methods at the end.
 */
@WhalePage(pageName = "task_detail") //分享页面
class TaskShareActivity : BActivity<ActivityTaskShareBinding>(), View.OnClickListener, UIEventListener, PlatformActionListener  {

    /**
     * Row adapter attached when the current user is not the initiator. It gets the same row list
     * as inspectionAdapter on every load.
     */
    private var adapter: TaskShareAdapter? = null
    /**
     * Row adapter attached instead of adapter when initiatedBySelf is true. The scroll handler in
     * handleUIEvent must target whichever of the two is attached.
     */
    private var inspectionAdapter: TaskShareOnlineAdapter? = null
    private var layoutManager: LinearLayoutManager? = null // 布局管理器

    /**
     * Read from the intent in init, or empty when the extra is missing. It is sent as proc_id in
     * status and revocation requests and is part of cacheKey and the MemoryCache item key.
     */
    private var taskId: String = ""
    private var taskName: String = ""
    /**
     * Read in init from MemoryCache under "online_initiated_by_self", with 0 when nothing is
     * stored there.
     */
    private var taskType: Int = 0
    /**
     * Stays false until the first detail response arrives. It then picks the attached adapter, the
     * scroll target and the screen that the initiate-anew button opens.
     */
    private var initiatedBySelf: Boolean  = false //是否是发起人
    /**
     * shopId, shopName and checkListId are copied from each detail response. They stay empty or 0
     * until the first load, and they are passed to the inspection detail and inspection screens.
     */
    private var shopId: String = ""
    private var shopName: String = ""
    private var checkListId: Long = 0
    /**
     * Starts true so that the first onResume loads the detail. A successful load sets it to false,
     * which stops reloads on later resumes. The reject, complaint and editor-success paths set it
     * back to true so that the next resume reloads.
     */
    private var needRefreshData: Boolean = true //是否需要刷新数据
    private var items: ArrayList<Long> = arrayListOf()
    /**
     * The id of the first entry in current_assignee. It is compared with the logged-in uid to
     * decide whether the handler panel shows.
     */
    private var currentDealPersonId: String = "" //当前处理人

    /**
     * The revocation and share dialogs are built on first use and then reused. The share dialog
     * keeps the listener from its first build, so it also keeps the procId, address, shop name and
     * end time captured by that first call.
     */
    private var revocationDialog: CommonDialog? = null // 撤回dialog
    private var taskCenterShareBottomDialog: TaskCenterShareBottomDialog? = null //分享dialog

    companion object {
        /**
         * Puts the three extras that init reads back under the same keys. A needRead value of true
         * makes init send a read-status update once for this launch.
         */
        fun startActivity(context: Context, taskId: String, taskName: String, needRead: Boolean) {
            val intent = Intent(context, TaskShareActivity::class.java)
            intent.putExtra("taskId", taskId)
            intent.putExtra("taskName", taskName)
            intent.putExtra("needRead", needRead)
            context.startActivity(intent)
        }
    }
    /**
     * Built in init as companyID_uid_taskId_online_inspection; for example, company "c1", uid "u9"
     * and task "t5" give "c1_u9_t5_online_inspection". updateUIInfo removes this SpUtils entry
     * when the status is 3.
     */
    private var cacheKey: String = "" //缓存key

    /**
     * Only prepares the screen: it reads the extras, builds both adapters with their click
     * listeners, wires the buttons and registers the long-lived listeners. The first data request
     * is made in onResume, not here.
     */
    override fun init(bundle: Bundle?) {
        binding.titleBar.setTvCenter(getString(R.string.task_detail_title))
        //页面参数
        taskId = intent.getStringExtra("taskId") ?: ""
        // Must run after taskId is read, because the key embeds it.
        cacheKey = DataCenter.getInstance().companyID + "_" + DataCenter.getInstance().uid + "_" + taskId + "_online_inspection"
        taskName = intent.getStringExtra("taskName") ?: ""
        XLog.d("taskIdtaskIdtaskId==$taskId")
        val needRead = intent.getBooleanExtra("needRead", false)
        adapter = TaskShareAdapter()

        taskType = MemoryCache.getInstance().getInt("online_initiated_by_self", 0)
        inspectionAdapter = TaskShareOnlineAdapter()

        // Only rows with itemType 2 react to a click. The row's data is stored in MemoryCache
        // under "itemData_<taskId>" before the detail screen starts, and that screen receives the
        // shop and checklist values from the last loaded response.
        adapter?.setItemClickListener(object : TaskShareAdapter.ItemClickListener {
            override fun onClick(item: TaskOnlineShareData) {
                //点击了步骤步骤2巡检详情步骤
                if(item.itemType == 2){
                    MemoryCache.getInstance().set("itemData_$taskId", item.data) // 任务详情数据
                    TaskShareDetailsInspectionActivity.startActivity(
                        this@TaskShareActivity,
                        taskId,
                        shopId,
                        shopName,
                        checkListId
                    )

                }
            }

            // Converts the row's image urls with imgUrlsToCaptureBeans and opens the browser at
            // the tapped index.
            override fun onImgClick(urls: ArrayList<String>, position: Int) {
                ImgBrowserActivity.startActivity(
                    this@TaskShareActivity,
                    ImgBrowserActivity.imgUrlsToCaptureBeans(urls),
                    position,
                    false
                )
            }
        })

        // Repeats the same click handling as adapter, so the rows behave alike whichever adapter
        // updateUIInfo attaches.
        inspectionAdapter?.setItemClickListener(object : TaskShareOnlineAdapter.ItemClickListener {
            override fun onClick(item: TaskOnlineShareData) {
                //点击了步骤步骤2巡检详情步骤
                if(item.itemType == 2){
                    MemoryCache.getInstance().set("itemData_$taskId", item.data) // 任务详情数据
                    TaskShareDetailsInspectionActivity.startActivity(
                        this@TaskShareActivity,
                        taskId,
                        shopId,
                        shopName,
                        checkListId
                    )

                }
            }

            override fun onImgClick(urls: ArrayList<String>, position: Int) {
                ImgBrowserActivity.startActivity(
                    this@TaskShareActivity,
                    ImgBrowserActivity.imgUrlsToCaptureBeans(urls),
                    position,
                    false
                )
            }
        })

        // Added once here and not in updateUIInfo, because each addItemDecoration call adds
        // another decoration and updateUIInfo runs on every reload.
        binding.recyclerView.addItemDecoration(SimplePaddingDecoration(baseContext))

        if (needRead) {
            TaskEngine.getInstance().updateTaskReadStatus(taskId)
        }
        initListener()
        //任务流程相关的状态更新
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_ACTIVITY_FINISH, this)
        // These two listeners, unlike the ones in onStart, stay registered until onDestroy. That
        // lets another screen finish this page or trigger a reload while this page is stopped
        // behind it.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_ONLINE_INSPECTION_EDITOR_SUCCESS, this)
    }

    /**
     * All eight buttons share this activity as their listener, and onClick tells them apart by
     * view id.
     */
    private fun initListener() {
        //打回
        binding.ivTaskOfflineRejected.setOnClickListener(this)
        //通过
        binding.ivTaskOfflinePass.setOnClickListener(this)
        //投诉
        binding.ivTaskOfflineComplaint.setOnClickListener(this)
        //巡检
        binding.ivTaskOfflineInspection.setOnClickListener(this)
        //点撤回
        binding.llBackOut.setOnClickListener(this)
        //重新发起
        binding.llInitiateAnew.setOnClickListener(this)
        //撤回2
        binding.llBackOut2.setOnClickListener(this)
        //任务发起人的撤回
        binding.llOriginatorBackOut.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Shows the loading dialog only when a request is about to be sent. Either the detail OK
        // event or the detail FAIL event dismisses it.
        if (needRefreshData) {
            showLoadingDialog()
            TaskEngine.getInstance().getTaskOnlineInspectionDetail(taskId)
        }
    }

    override fun onDestroy() {
        // Removes the listeners added in init before calling super.onDestroy, so this activity
        // does not stay registered after it is destroyed.
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_ACTIVITY_FINISH)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_ONLINE_INSPECTION_EDITOR_SUCCESS)

        super.onDestroy()
    }


    /**
     * Turns one detail response into screen state. It copies the shop and checklist fields, builds
     * four rows, attaches the matching adapter, sets up the share button for status 3, caches the
     * response, and finally toggles the panels by comparing the logged-in uid with the creator,
     * the first reviewer and the first current assignee.
     */
    private fun updateUIInfo(substrate: TaskDetailResponse) {

        shopId = substrate.shop_id
        shopName = substrate.shop_name

        //线上巡检任务的必要参数
        initiatedBySelf = substrate.initiated_by_self //是否是发起人
        checkListId = substrate.checklist.id //巡检检查ID
        XLog.d("initiatedBySelf2==${initiatedBySelf}")

        XLog.d("TaskDetailResponse==${substrate.status}")
        // The four rows share the same response and differ only by itemType 0 to 3, which the
        // adapters use to choose their layout. The click listeners act only on type 2.
        val list = ArrayList<TaskOnlineShareData>()

        // 添加数据
        val data1 = TaskOnlineShareData()
        data1.data = substrate
        data1.itemType = 0
        list.add(data1)

        val data2 = TaskOnlineShareData()
        data2.data = substrate
        data2.itemType = 1
        list.add(data2)

        val data3 = TaskOnlineShareData()
        data3.data = substrate
        data3.itemType = 2
        list.add(data3)

        val data4 = TaskOnlineShareData()
        data4.data = substrate
        data4.itemType = 3
        list.add(data4)

        //区分类型分别控制
        adapter?.setList(list)
        // Both adapters get the list even though only one is attached below.
        inspectionAdapter?.setList(list)

        // 初始化 LinearLayoutManager
        layoutManager = LinearLayoutManager(this)
        // 设置 RecyclerView 布局管理器
        binding.recyclerView.layoutManager = layoutManager
        // A new LinearLayoutManager is set on each reload, and the adapter is chosen again from
        // the latest initiatedBySelf.
        if(initiatedBySelf){
            binding.recyclerView.adapter = inspectionAdapter
        }else{
            binding.recyclerView.adapter = adapter
        }
        //当前任务的状态
        val status = substrate.status
        //配置分享按钮
        if (status == 3) {
            // The share button is set only for status 3. Its lambda captures this response's
            // proc_id, share_address, shop_name and end_time.
            binding.titleBar.setTvRight("", R.drawable.ic_task_share) {
                taskShareDialogBuriedPoint("TaskDetailShareClicked")
                shareDialog(substrate.proc_id, substrate.share_address, substrate.shop_name, substrate.end_time)
            }
            SpUtils.saveObject("task_online_inspection_${substrate.proc_id}", substrate)
        }
        // Stores the response under task_online_inspection_<proc_id> on every load, whatever the
        // status.
        SpUtils.saveObject("task_online_inspection_${substrate.proc_id}", substrate) //缓存展示数据

        items.clear()
        //发起人ID
        val createId = substrate.creater.id
        // 默认第一个审核人
        var reviewerId = ""
        // Only the first reviewer counts. The list may be null or empty, in which case reviewerId
        // stays at its initial value.
        if (substrate.reviewers != null && substrate.reviewers.size > 0) {
            reviewerId = substrate.reviewers[0].id
            XLog.d("reviewerId===$reviewerId")
        }

        //默认状态设置都设置为不可见
        binding.llConfirm.setVisibility(View.GONE)

        //当前处理人ID
        if (substrate.current_assignee != null && substrate.current_assignee.size > 0) {
            // The panels are recomputed only when the first assignee exists. Without one,
            // llConfirm stays hidden and the other panels keep their earlier visibility, except
            // for the status 4 block further down.
            if (substrate.current_assignee[0] != null) {
                XLog.d("current_assignee1==uid=${DataCenter.getInstance().uid}=reviewerId=$reviewerId=createId=$createId")
                // Only the first assignee is used as the handler.
                currentDealPersonId = substrate.current_assignee.get(0).id
                binding.llConfirm.setVisibility(View.VISIBLE)
                //==如果自己即是处理人又是发起人，发起人权限优先级最高，界面只用发起人显示
                if(TextUtils.equals(DataCenter.getInstance().uid,createId)){
                    // The creator branch runs whenever the uid equals the creator id, even if the
                    // user is also the assignee or reviewer. Statuses other than 1, 2 and 4 match
                    // no case and leave the panels as they were.
                    when (substrate.status) {
                        1 -> {
                            //如果自己即是发起人又是处理人状态
                            if (TextUtils.equals(DataCenter.getInstance().uid, currentDealPersonId)) {
                                    // This is the case where the creator is also the handler with
                                    // status 1. Here have_examined decides the panels: with true,
                                    // the handler panel and llBackOut show; with false, only
                                    // llOriginatorBackOut shows. For example, uid = creator =
                                    // assignee with have_examined false leaves only the originator
                                    // back-out visible.
                                    binding.llTaskDealPeople.setVisibility(View.VISIBLE)
                                    binding.llBackOut.setVisibility(View.VISIBLE)
                                    binding.llTaskReviewPeople.setVisibility(View.GONE)
                                    binding.llInitiateAnew.setVisibility(View.GONE)
                                    binding.llOriginatorBackOut.setVisibility(View.GONE)
                                    if (substrate.have_examined) {
                                        //显示处理人,显示撤回
                                        binding.llTaskDealPeople.setVisibility(View.VISIBLE)
                                        binding.llBackOut.setVisibility(View.VISIBLE)
                                        binding.llTaskReviewPeople.setVisibility(View.GONE)
                                        binding.llInitiateAnew.setVisibility(View.GONE)
                                        binding.llOriginatorBackOut.setVisibility(View.GONE)
                                    } else {
                                        //只显示发起人撤回
                                        binding.llTaskDealPeople.setVisibility(View.GONE)
                                        binding.llTaskReviewPeople.setVisibility(View.GONE)
                                        binding.llInitiateAnew.setVisibility(View.GONE)
                                        binding.llOriginatorBackOut.setVisibility(View.VISIBLE)

                                    }
                            } else {
                                //只显示发起人撤回
                                binding.llTaskDealPeople.setVisibility(View.GONE)
                                binding.llTaskReviewPeople.setVisibility(View.GONE)
                                binding.llInitiateAnew.setVisibility(View.GONE)
                                binding.llOriginatorBackOut.setVisibility(View.VISIBLE)
                            }
                        }

                        2 -> {
                            // The creator who is also the first reviewer sees the review panel
                            // with llBackOut2. Any other creator sees only the originator
                            // back-out.
                            if (TextUtils.equals(DataCenter.getInstance().uid, reviewerId)) {
                                //显示审核人
                                binding.llTaskDealPeople.setVisibility(View.GONE)
                                binding.llTaskReviewPeople.setVisibility(View.VISIBLE)
                                binding.llBackOut2.setVisibility(View.VISIBLE)
                                binding.llInitiateAnew.setVisibility(View.GONE)
                                binding.llOriginatorBackOut.setVisibility(View.GONE)
                            }else{
                                //不是当前审核人，只显示发起人撤回
                                binding.llTaskDealPeople.setVisibility(View.GONE)
                                binding.llTaskReviewPeople.setVisibility(View.GONE)
                                binding.llInitiateAnew.setVisibility(View.GONE)
                                binding.llOriginatorBackOut.setVisibility(View.VISIBLE)
                            }
                        }

                        4 -> {
                            binding.llTaskDealPeople.setVisibility(View.GONE)
                            binding.llTaskReviewPeople.setVisibility(View.GONE)
                            // Uses the Boolean overload of setVisibility, so llInitiateAnew shows
                            // only when initiatedBySelf is false.
                            binding.llInitiateAnew.setVisibility(!initiatedBySelf)
                            binding.llOriginatorBackOut.setVisibility(View.GONE)
                        }
                    }
                }else{
                    //走正常逻辑
                    when (substrate.status) {
                        1 -> {
                            // For a user who is not the creator, status 1 shows the handler panel
                            // without llBackOut, and only when the uid matches the first assignee.
                            if (TextUtils.equals(DataCenter.getInstance().uid, currentDealPersonId)) {
                                //显示处理人
                                binding.llTaskDealPeople.setVisibility(View.VISIBLE)
                                binding.llBackOut.setVisibility(View.GONE)
                                binding.llTaskReviewPeople.setVisibility(View.GONE)
                                binding.llInitiateAnew.setVisibility(View.GONE)
                                binding.llOriginatorBackOut.setVisibility(View.GONE)
                            }else{
                                //全不显示
                                binding.llTaskDealPeople.setVisibility(View.GONE)
                                binding.llTaskReviewPeople.setVisibility(View.GONE)
                                binding.llInitiateAnew.setVisibility(View.GONE)
                                binding.llOriginatorBackOut.setVisibility(View.GONE)
                            }
                        }

                        2 -> {
                            // For a user who is not the creator, status 2 shows the review panel
                            // with llBackOut2 hidden, and only for the first reviewer.
                            if (TextUtils.equals(DataCenter.getInstance().uid, reviewerId)) {
                                //显示审核人
                                binding.llTaskDealPeople.setVisibility(View.GONE)
                                binding.llTaskReviewPeople.setVisibility(View.VISIBLE)
                                binding.llBackOut2.setVisibility(View.GONE)
                                binding.llInitiateAnew.setVisibility(View.GONE)
                                binding.llOriginatorBackOut.setVisibility(View.GONE)
                            } else{
                                //全不显示
                                binding.llTaskDealPeople.setVisibility(View.GONE)
                                binding.llTaskReviewPeople.setVisibility(View.GONE)
                                binding.llInitiateAnew.setVisibility(View.GONE)
                                binding.llOriginatorBackOut.setVisibility(View.GONE)
                            }
                        }

                        // A user who is not the creator sees no panel at status 4.
                        4 -> {
                            binding.llTaskDealPeople.setVisibility(View.GONE)
                            binding.llTaskReviewPeople.setVisibility(View.GONE)
                            binding.llInitiateAnew.setVisibility(View.GONE)
                            binding.llOriginatorBackOut.setVisibility(View.GONE)
                        }
                    }
                }
            }
        }
        if (substrate.status == 3) {
            // When the status is 3, the entry under cacheKey is removed from SpUtils.
            SpUtils.remove(cacheKey) //清除缓存数据
        }

        // This runs after the assignee branch, so for the creator at status 4 it always ends with
        // llConfirm and llInitiateAnew visible. That holds even when there is no current assignee,
        // and even when initiatedBySelf hid the button above.
        if(substrate.status == 4){
            if(TextUtils.equals(DataCenter.getInstance().uid,createId)){
                binding.llConfirm.setVisibility(View.VISIBLE)
                binding.llTaskDealPeople.setVisibility(View.GONE)
                binding.llTaskReviewPeople.setVisibility(View.GONE)
                binding.llInitiateAnew.setVisibility(View.VISIBLE)
                binding.llOriginatorBackOut.setVisibility(View.GONE)
                XLog.d("TASK_STATUS_REVOKED==${DataCenter.getInstance().uid}==${createId}")
            }
        }
    }

    //分享dialog
    private fun shareDialog(procId: String, share_address: String?, shopName: String, endTime: Long) {
        // 如果分享长连接为空，则调用TaskSharePicActivity分享类型为图片
        if (share_address == null || share_address.isEmpty()) {
            // A null or empty share address skips the dialog and goes straight to the image share
            // screen for procId.
            TaskSharePicActivity.startActivity(this, procId)
            return
        }
        // The dialog and its listener are created on the first call only.
        if (taskCenterShareBottomDialog == null) {
            taskCenterShareBottomDialog = TaskCenterShareBottomDialog()
            taskCenterShareBottomDialog?.mListener = (object : TaskCenterShareBottomDialog.OnListener {
                // Each option sends a tracking event with its own type string before it acts.
                override fun onShareGraphListener() {
                    taskShareDialogBuriedPoint("TaskDetailShareImageClicked")
                    //显示分享类型为图片
                    TaskSharePicActivity.startActivity(this@TaskShareActivity, procId)
                    taskCenterShareBottomDialog?.dismissAllowingStateLoss()
                }

                override fun onShareWechatListener() {
                    //分享到微信
                    taskShareDialogBuriedPoint("TaskDetailShareToClicked")
                    // Shares the link with the report title and a description of the shop name, a
                    // newline and the formatted end time. endTime is multiplied by 1000 before
                    // formatting, so a value of 1700000000 is passed on as 1700000000000. This
                    // activity is passed as the callback, so onComplete below runs after a share.
                    ShareUtils.shareWechatLink(
                        this@TaskShareActivity,
                        getString(R.string.task_type_online_inspection_report),
                        shopName + "\n" + TimeUtils.getDateandSecondFromMillisecond(endTime * 1000),
                        share_address,
                        this@TaskShareActivity
                    )
                }

                // Copies the raw share address as plain text through
                // android.text.ClipboardManager, shows a toast and closes the sheet.
                override fun onShareLinkListener(view: TextView) {
                    taskShareDialogBuriedPoint("TaskDetailShareURLClicked")
                    //复制到剪切板
                    val clipboard: ClipboardManager? = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                    clipboard!!.setText(share_address);
                    ToastUtil.toastMsg(getString(R.string.task_center_copy_success))
                    taskCenterShareBottomDialog?.dismissAllowingStateLoss()
                    XLog.d("shareAddress==online==${share_address}")
                }
            })

        }
        // Shows the dialog with the tag "task_share_dialog" on every call, including reuse.
        taskCenterShareBottomDialog?.show(supportFragmentManager, "task_share_dialog")
    }

    override fun onStart() {
        super.onStart()
        // The request-result listeners are registered here and removed in onStop. As a result,
        // detail, status and revocation results reach this page only while it is started.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_FAIL, this)
        //任务返回刷新
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_SLIDE_INFO_STATE, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_UPDATE_TASK_STATUS_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_UPDATE_TASK_STATUS_FAIL, this)
        //撤回
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_REVOCATION_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_REVOCATION_FAIL, this)
    }

    override fun onStop() {
        super.onStop()
        // Each removal mirrors one registration in onStart; a new event added there needs a
        // matching line here.
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_SLIDE_INFO_STATE)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_UPDATE_TASK_STATUS_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_UPDATE_TASK_STATUS_FAIL)
        //撤回
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_REVOCATION_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_REVOCATION_FAIL)
    }

    override fun handleUIEvent(msg: Message) {
        // msg.what selects the event, and msg.obj carries either the payload or a string to
        // compare.
        when (msg.what) {
            EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_OK -> {
                dismissLoadingDialog()
                // msg.obj is cast to TaskDetailResponse. The UI is rebuilt, proc_id and status are
                // sent to Flutter under "SearchPage_Task_Update", and needRefreshData is cleared
                // so the next resume does not reload.
                val response = msg.obj as TaskDetailResponse
                val isLoadMoreData = msg.arg1
                //处理数据
                updateUIInfo(response)
                //任务变更成功
                FlutterPluginHelper.sendNotificationToFlutter(
                    "SearchPage_Task_Update",
                    mutableMapOf(
                        "proc_no" to response.proc_id,
                        "status" to response.status
                    )
                )
                needRefreshData = false
            }

            EventConst.EVENT_TASK_ONLINE_INSPECTION_EDITOR_SUCCESS -> {
                // The event only counts when msg.obj's text is
                // "TaskOnlineInspectionResultEditorActivity". This listener lives from init to
                // onDestroy, but the detail result listener lives only while started. Setting
                // needRefreshData therefore makes onResume load again if the result arrives while
                // this page is stopped.
                if("${msg.obj}" == "TaskOnlineInspectionResultEditorActivity"){
                    XLog.d("EVENT_TASK_ONLINE_INSPECTION_EDITOR_SUCCESS")
                    taskId?.let {
                        needRefreshData = true
                        TaskEngine.getInstance().getTaskOnlineInspectionDetail(it)
                    }
                }
            }

            EventConst.EVENT_UPDATE_TASK_STATUS_OK -> {
                // Reloads the detail without showing the loading dialog, tells other screens to
                // refresh their task lists, and shows the success toast.
                dismissLoadingDialog()
                //任务变更
                TaskEngine.getInstance().getTaskOnlineInspectionDetail(taskId)
                XApp.sendEvent(EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA) //任务流程更新通知
                ToastUtil.toastMsg(getString(R.string.task_process_tips_3))
            }

            EventConst.EVENT_TASK_SLIDE_INFO_STATE -> {
                // Scrolls to the last row of the attached adapter; with four rows, itemCount - 1
                // is 3. The adapters are built in init, so they exist when this runs.
                if("${msg.obj}" == "TaskFlowBoxAdapter"){//移动
                    if(initiatedBySelf){
                        binding.recyclerView.smoothScrollToPosition(inspectionAdapter!!.itemCount - 1)
                    }else{
                        binding.recyclerView.smoothScrollToPosition(adapter!!.itemCount - 1)
                    }
                }
            }

            EventConst.EVENT_ACTIVITY_FINISH -> {
                // Finishes this page when the sender name in msg.obj is one of the three listed
                // activity names.
                if ("${msg.obj}" == "TaskOnlineInspectionActivity" || "${msg.obj}" == "TaskProcessFlowActivity"|| "${msg.obj}" == "TaskShareActivity") {
                    finish()
                }
            }

            // Updates llInitiateAnew and llOriginatorBackOut at once, before the reloaded detail
            // redraws the panels.
            EventConst.EVENT_TASK_INSPECTION_REVOCATION_OK -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(getString(R.string.task_inspection_back_out_success))
                TaskEngine.getInstance().getTaskOnlineInspectionDetail(taskId) //刷新详情界面
                XApp.sendEvent(EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA) //任务流程更新通知
                binding.llInitiateAnew.setVisibility(!initiatedBySelf)
                binding.llOriginatorBackOut.setVisibility(View.GONE)
            }
            EventConst.EVENT_TASK_INSPECTION_REVOCATION_FAIL -> {
                dismissLoadingDialog()
                // "82021" is compared as the text of msg.obj; any other value is shown as a toast.
                if("${msg.obj}" == "82021"){//当前状态不允许该操作（已处于最新状态）
                    ToastUtil.toastMsgLong(R.string.task_current_cancelll)
                    XApp.sendEvent(EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA) //任务流程更新通知
                    finish()
                }else{
                    ToastUtil.toastMsg("${msg.obj}")
                }
            }
            // Status-update failures and detail-load failures share this handling. A detail
            // failure also dismisses the loading dialog shown in onResume.
            EventConst.EVENT_UPDATE_TASK_STATUS_FAIL, EventConst.EVENT_GET_TASK_ONLINE_INSPECTION_DETAIL_FAIL -> {
                dismissLoadingDialog()
                if("${msg.obj}" == "82021"){//当前状态不允许该操作（已处于最新状态）
                    ToastUtil.toastMsgLong(R.string.task_current_cancelll)
                    XApp.sendEvent(EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA) //任务流程更新通知
                    finish()
                }else{
                    ToastUtil.toastMsg("${msg.obj}")
                }
            }
        }
    }

    override fun onClick(view: View) {
        if (view.id == binding.ivTaskOfflineRejected.id) {
            // The reject and complaint buttons set needRefreshData and open
            // TaskProcessFlowActivity with (2, 2) for reject and (2, 1) for complaint, so the
            // detail reloads when the user comes back.
            needRefreshData = true
            TaskProcessFlowActivity.startActivity(this, taskId, 2,2)
        } else if (view.id == binding.ivTaskOfflinePass.id) {
            //调接口通过
            binding.llTaskDealPeople.setVisibility(View.GONE)
            binding.llTaskReviewPeople.setVisibility(View.GONE)
            // Hides both panels immediately, then sends status 1 for this task. The result returns
            // as EVENT_UPDATE_TASK_STATUS_OK or EVENT_UPDATE_TASK_STATUS_FAIL.
            showLoadingDialog()
            TaskEngine.getInstance().updateTaskStatus(TaskStatusUpdateRequest().apply {
                status = 1  // 1 验证通过
                proc_id = taskId
            })
        } else if (view.id == binding.ivTaskOfflineComplaint.id) {
            //投诉
            needRefreshData = true
            TaskProcessFlowActivity.startActivity(this, taskId, 2,1)
        } else if (view.id == binding.ivTaskOfflineInspection.id) {
            //巡检
            if (initiatedBySelf) {
                TaskOnlineInspectionRefactorActivity.startActivity(this, taskId,taskName, shopId, shopName, false, false)
            } else {
                TaskOnlineInspectionRefactorActivity.startActivity(this, taskId,taskName, shopId, shopName, false, false)
            }
        } else if (view.id == binding.llBackOut.id || view.id == binding.llBackOut2.id || view.id == binding.llOriginatorBackOut.id) { //撤回
            // All three back-out buttons open the same confirmation dialog.
            showRevocationDialog()
        } else if (view.id == binding.llInitiateAnew.id) {
            if (initiatedBySelf) {
                // The initiator opens the refactored inspection screen with its last flag set to
                // true. Other users open TaskOnlineInspectionActivity with an edit bundle instead.
                TaskOnlineInspectionRefactorActivity.startActivity(this, taskId,taskName, shopId, shopName, false, true)
            } else {
                val bundle = bundleOf(
                    "key_is_edit" to true,
                    "taskId" to taskId,
                    "key_is_cycle_mode" to false,
                    "taskType" to 1
                )
                TaskOnlineInspectionActivity.startActivity(this, bundle)
            }
        }
    }

    // 显示任务撤回dialog
    private fun showRevocationDialog() {
        // Builds the dialog on the first call and reuses it afterwards.
        if (revocationDialog == null) {
            revocationDialog = CommonDialog()
            revocationDialog?.setTitle(getString(R.string.task_inspection_back_dialog_title),
                true,
                true
            )
            revocationDialog?.setContent(((getString(R.string.task_inspection_back_dialog_count))), true)

            revocationDialog?.setLeftText(getString(R.string.video_record_dialog_button_1), Color.parseColor("#A6000000")) {
                revocationDialog?.dismissAllowingStateLoss()
            }
            // The confirm button sends the revocation for taskId and closes the dialog. The
            // outcome returns as the revocation OK or FAIL event handled above.
            revocationDialog?.setRightText(getString(R.string.video_record_dialog_button_2), Color.parseColor("#006BD6")) {
                //确认撤回
                TaskEngine.getInstance().taskRevocation(TaskRevocationReq().apply {
                    proc_id = taskId
                })
                revocationDialog?.dismissAllowingStateLoss()
            }
        }
        // 显示
        revocationDialog?.show(supportFragmentManager, "record_confirm")

    }

    //埋点
    private fun taskShareDialogBuriedPoint(type: String) {
        // Sends "task_detail_share" with one attribute, "type", which holds the option string,
        // such as "TaskDetailShareImageClicked".
        val attributes: MutableMap<String, String> = HashMap()
        attributes["type"] = type
        XLog.d("taskShareDialogBuriedPoint==type==$type")
        AnalyticsHelper.trackEvent("task_detail_share", attributes)
    }

    override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
        // Runs after a link share that used this activity as its callback, and shows the success
        // toast.
        ToastUtil.toastMsg(getString(R.string.task_share_success))
    }

    /**
     * Errors and cancellations from the share platform are ignored, and no message is shown.
     */
    override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
    }

    override fun onCancel(platform: Platform?, i: Int) {
    }
}
