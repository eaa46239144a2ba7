/*
 * Shows one on-site inspection task and lets the current user act on it according to their role
 * and the task status. onResume asks TaskEngine for the detail, and the answer comes back as an
 * event to handleUIEvent. handleUIEvent passes it to updateUIInfo, which builds the rows, attaches
 * one of the two adapters and sets the action buttons. Button taps either open other task screens
 * or call TaskEngine to update or revoke the task, and those results also arrive as events that
 * reload the detail. Fields such as shopId, roleType, tableId and initiatedBySelf are copied from
 * the last response and read by the click handlers, so they keep their initial values until the
 * first load finishes.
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
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.ActivityTaskOfflineInspectionDetailBinding
import im.whale.isd.flutter.plugin.FlutterPluginHelper
import im.whale.isd.mine.bean.ShopDetail
import im.whale.isd.task.adapter.TaskOfflineInspectionDetailAdapter
import im.whale.isd.task.adapter.TaskSelfOfflineInspectionDetailAdapter
import im.whale.isd.task.bean.TaskEvaluationTableBean
import im.whale.isd.task.bean.TaskOfflineInspectionDetailBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskRevocationReq
import im.whale.isd.task.engine.request.TaskStatusUpdateRequest
import im.whale.isd.task.engine.response.TaskOfflineInspectionDetailResponse
import im.whale.isd.task.utils.ShareUtils
import im.whale.isd.task.widget.TaskCenterShareBottomDialog

@WhalePage(pageName = "task_onsite_inspection_detail")
class TaskOfflineInspectionDetailActivity : BActivity<ActivityTaskOfflineInspectionDetailBinding>(),
    View.OnClickListener, UIEventListener, PlatformActionListener {
    companion object {

        /**
         * @param needRead 是否需要上报阅读状态
         */
        fun startActivity(context: Context, taskId: String, taskName: String, needRead: Boolean) {
            val intent = Intent(context, TaskOfflineInspectionDetailActivity::class.java)
            intent.putExtra("taskId", taskId)
            intent.putExtra("taskName", taskName)
            intent.putExtra("needRead", needRead)
            context.startActivity(intent)
        }
    }

    /**
     * Adapter used when the task was not initiated by the current user. Both adapters receive the
     * same five-row list, and only one is attached to the list at a time.
     */
    private var adapter: TaskOfflineInspectionDetailAdapter? = null

    /**
     * Adapter used when the response marks the task as initiated by the current user.
     */
    private var taskSelfAdapter: TaskSelfOfflineInspectionDetailAdapter? = null

    /**
     * Copied from the last response. It decides which adapter the slide event scrolls and which
     * branch the re-initiate button takes.
     */
    private var initiatedBySelf = false

    private var layoutManager: LinearLayoutManager? = null
    private var roleType = 0 //当前用户角色，1=任务处理人，2=任务审核人

    /**
     * Read from the intent. When true, init reports the read status once, and the value is also
     * forwarded to the sign-in screen.
     */
    private var needRead = false
    /**
     * Key for this company, user and task in SpUtils. For example, company c1, user u9 and task t5
     * give c1_u9_t5_offline_inspection. The entry is removed once a load reports status 3.
     */
    private var cacheKey = ""
    /**
     * Shop, check-list id and check-list name copied from the last response. The re-initiate path
     * for self-initiated tasks reads them, so before the first load they are null, 0 and empty.
     */
    private var shopBean: ShopDetail.ShopBean? = null
    private var tableId: Long = 0
    private var tableName: String = ""

    /**
     * Built on first use and reused for every later revocation prompt.
     */
    private var revocationDialog: CommonDialog? = null

    //任务状态
    private var state: Int = 0

    //任务门店
    private var taskId = ""
    private var taskName = ""
    private var shopId: String = ""
    private var shopName: String = ""

    //任务分享弹框
    private var taskCenterShareBottomDialog: TaskCenterShareBottomDialog? = null

    /**
     * Starts true so the first onResume loads the detail with a loading dialog. Success (16031)
     * clears it, so later resumes do not reload. The reject, complaint and completed buttons set it
     * again so the page reloads on return.
     */
    private var needRefreshData = true //用于控制是否走带loading的刷新

    /**
     * Reads the extras and builds cacheKey before anything else uses taskId. Both adapters are
     * created up front, because which one gets attached is only known after the detail loads in
     * onResume.
     */
    override fun init(bundle: Bundle?) {
        binding.titleBar.setTvCenter(getString(R.string.task_detail_title))
        taskId = intent.getStringExtra("taskId") ?: ""
        cacheKey = "${DataCenter.getInstance().companyID}_${DataCenter.getInstance().uid}_${taskId}_offline_inspection"
        XLog.d("taskId===taskId==" + taskId)
        taskName = intent.getStringExtra("taskName") ?: ""
        needRead = intent.getBooleanExtra("needRead", false)
        addTaskOfflineAdapter()
        addTaskSelfOfflineAdapter()
        // Reported once per creation of the activity, not on later resumes.
        if (needRead)
            TaskEngine.getInstance().updateTaskReadStatus(taskId)

        initListener()

        // Added here and removed in onDestroy, so finish requests from screens opened on top are
        // received even while this activity is stopped. The other events are only heard between
        // onStart and onStop.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_ACTIVITY_FINISH, this)
    }

    /**
     * Row clicks in the adapter for tasks initiated by others. Row type 2 opens the check-item
     * screen with the current roleType, and row type 3 opens the person-certificate screen; other
     * row types are ignored.
     */
    private fun addTaskOfflineAdapter() {
        adapter = TaskOfflineInspectionDetailAdapter().apply {
            setItemClickListener(object : TaskOfflineInspectionDetailAdapter.ItemClickListener {
                override fun onClick(item: TaskOfflineInspectionDetailBean) {
                    when (item.itemType) {
                        2 -> { //单项点击事件
                            TaskOfflineInspectionDetailCheckItemDetailActivity.startActivity(
                                this@TaskOfflineInspectionDetailActivity,
                                taskId,
                                item.data.checkList.id,
                                item.data.status,
                                item.data.have_examined,
                                roleType,
                                shopId,
                                shopName
                            )
                        }
                        3 -> { //人员资质点击事件
                            // Each image is the first URL of its list, or an empty string when the
                            // list is null or empty. For example, selfie [a, b] gives a, and an
                            // empty operator_autograph gives an empty string.
                            val userSelfieIcon: String
                            val userSignatureIcon: String
                            val responsibleSignatureIcon: String
                            if (item.data != null) {
                                if (item.data.selfie != null && item.data.selfie.size > 0)
                                    userSelfieIcon = item.data.selfie[0]
                                else
                                    userSelfieIcon = ""
                                if (item.data.operator_autograph != null && item.data.operator_autograph.size > 0)
                                    userSignatureIcon = item.data.operator_autograph[0]
                                else
                                    userSignatureIcon = ""
                                if (item.data.reviewer_autograph != null && item.data.reviewer_autograph.size > 0)
                                    responsibleSignatureIcon = item.data.reviewer_autograph[0]
                                else
                                    responsibleSignatureIcon = ""
                            } else {
                                userSelfieIcon = ""
                                userSignatureIcon = ""
                                responsibleSignatureIcon = ""
                            }
                            // shopName is the field copied by updateUIInfo, while the address and
                            // scope are read directly from the row's response.
                            TaskOfflineInspectionPersonCertificateActivity.startActivity(
                                this@TaskOfflineInspectionDetailActivity,
                                userSelfieIcon,
                                userSignatureIcon,
                                responsibleSignatureIcon,
                                taskName,
                                shopName,
                                item.data.sign_address?.address ?: "",
                                item.data.shop.scope
                            )
                        }
                    }
                }

                // Opens the image browser at the tapped index over the full URL list.
                override fun onImgClick(urls: ArrayList<String>, position: Int) {
                    ImgBrowserActivity.startActivity(
                        this@TaskOfflineInspectionDetailActivity,
                        ImgBrowserActivity.imgUrlsToCaptureBeans(urls), position, false
                    )
                }
            })
        }
    }

    /**
     * Same handling as addTaskOfflineAdapter, but for the adapter shown on self-initiated tasks. A
     * change to one listener needs the same change in the other.
     */
    private fun addTaskSelfOfflineAdapter() {
        taskSelfAdapter = TaskSelfOfflineInspectionDetailAdapter().apply {
            setItemClickListener(object : TaskSelfOfflineInspectionDetailAdapter.ItemClickListener {
                override fun onClick(item: TaskOfflineInspectionDetailBean) {
                    when (item.itemType) {
                        2 -> { //单项点击事件
                            TaskOfflineInspectionDetailCheckItemDetailActivity.startActivity(
                                this@TaskOfflineInspectionDetailActivity,
                                taskId,
                                item.data.checkList.id,
                                item.data.status,
                                item.data.have_examined,
                                roleType,
                                shopId,
                                shopName
                            )
                        }
                        3 -> { //人员资质点击事件
                            val userSelfieIcon: String
                            val userSignatureIcon: String
                            val responsibleSignatureIcon: String
                            if (item.data != null) {
                                if (item.data.selfie != null && item.data.selfie.size > 0)
                                    userSelfieIcon = item.data.selfie[0]
                                else
                                    userSelfieIcon = ""
                                if (item.data.operator_autograph != null && item.data.operator_autograph.size > 0)
                                    userSignatureIcon = item.data.operator_autograph[0]
                                else
                                    userSignatureIcon = ""
                                if (item.data.reviewer_autograph != null && item.data.reviewer_autograph.size > 0)
                                    responsibleSignatureIcon = item.data.reviewer_autograph[0]
                                else
                                    responsibleSignatureIcon = ""
                            } else {
                                userSelfieIcon = ""
                                userSignatureIcon = ""
                                responsibleSignatureIcon = ""
                            }
                            TaskOfflineInspectionPersonCertificateActivity.startActivity(
                                this@TaskOfflineInspectionDetailActivity,
                                userSelfieIcon,
                                userSignatureIcon,
                                responsibleSignatureIcon,
                                taskName,
                                shopName,
                                item.data.sign_address?.address ?: "",
                                item.data.shop.scope
                            )
                        }
                    }
                }

                override fun onImgClick(urls: ArrayList<String>, position: Int) {
                    ImgBrowserActivity.startActivity(
                        this@TaskOfflineInspectionDetailActivity,
                        ImgBrowserActivity.imgUrlsToCaptureBeans(urls), position, false
                    )
                }
            })
        }
    }

    /**
     * All eight action views route to onClick in this activity.
     */
    private fun initListener() {
        binding.ivTaskOfflineRejected.setOnClickListener(this)
        binding.ivTaskOfflinePass.setOnClickListener(this)
        binding.ivTaskOfflineComplaint.setOnClickListener(this)
        binding.ivTaskOfflineInspection.setOnClickListener(this)
        binding.llInitiateAnew.setOnClickListener(this)
        binding.llOriginatorBackOut.setOnClickListener(this)
        binding.llDealBackOut.setOnClickListener(this)
        binding.llReviewBackOut.setOnClickListener(this)
        // state holds the value last copied from a response. A value of 2 shows the reviewer bar,
        // 1 shows the handler bar, and any other value leaves both as laid out.
        if (state == 2) {
            binding.llTaskReviewPeople.visibility = View.VISIBLE
            binding.llTaskDealPeople.visibility = View.GONE
        } else if (state == 1) {
            binding.llTaskReviewPeople.visibility = View.GONE
            binding.llTaskDealPeople.visibility = View.VISIBLE
        }
    }

    /**
     * Dispatches by view id. Reject, complaint and completed set needRefreshData, so onResume
     * reloads the detail when the user comes back. Pass instead hides both bars and waits for the
     * status-update event.
     */
    override fun onClick(view: View) {
        when (view.id) {
            binding.ivTaskOfflineRejected.id -> { //打回重做
                //跳转打回统一页面
                needRefreshData = true
                // Reject and complaint open the same flow screen and differ only in the last
                // argument: 2 here and 1 for complaint.
                TaskProcessFlowActivity.startActivity(this, taskId, 4, 2)
            }
            binding.ivTaskOfflinePass.id -> { //审核通过
                //让它消失
                binding.llTaskReviewPeople.visibility = View.GONE
                binding.llTaskDealPeople.visibility = View.GONE

                // Closed in handleUIEvent by the status-update OK or FAIL event.
                showLoadingDialog()
                TaskEngine.getInstance()
                    .updateTaskStatus(TaskStatusUpdateRequest().apply {
                        // Status 1 is sent with the task id as proc_id. On success, the detail is
                        // fetched again.
                        status = 1
                        proc_id = taskId
                    })
            }
            binding.ivTaskOfflineComplaint.id -> { //投诉建议
                //跳转投诉建议
                needRefreshData = true
                TaskProcessFlowActivity.startActivity(
                    this,
                    taskId,
                    4,
                    1
                )
            }
            binding.ivTaskOfflineInspection.id -> { //我已完成
                //签字
                MemoryCache.getInstance().remove("task_inspection_signature")
                MemoryCache.getInstance().remove("task_responsible_signature")
                needRefreshData = true
                showLoadingDialog()
                TaskSignInOfflineActivity.startActivity(this, taskId, taskName, shopId, needRead, true)
            }
            binding.llInitiateAnew.id -> { //重新发起
                //判断是否自己发起的任务
                if (initiatedBySelf) { //是的话就是离线问卷
                    // Self-initiated tasks reopen the evaluation sign-in screen with the check
                    // list and shop from the last load. If no load has finished yet, tableId is 0,
                    // tableName is empty and shopBean is null.
                    MemoryCache.getInstance().remove("task_inspection_signature")
                    MemoryCache.getInstance().remove("task_responsible_signature")
                    showLoadingDialog()
                    val tableBean = TaskEvaluationTableBean()
                    tableBean.tableId = tableId
                    tableBean.tableName = tableName
                    // The shop is handed to the next screen through SpUtils under appraisalSpace
                    // rather than as an intent extra.
                    SpUtils.saveObject("appraisalSpace", shopBean)
                    TaskEvaluationSignInOfflineActivity.startActivity(this, taskId, taskName, tableBean, true, shopId, shopName)
                } else {
                    //如果不是自己发起的就是在线巡检
                    val bundle = bundleOf(
                        "key_is_edit" to true,
                        "taskId" to taskId,
                        "key_is_cycle_mode" to false,
                        "taskType" to 2
                    )
                    // For other tasks, the online inspection screen opens in edit mode with the
                    // flags in the bundle. A later finish event naming
                    // TaskOnlineInspectionActivity also closes this screen.
                    TaskOnlineInspectionActivity.startActivity(this, bundle)
                }
            }
            // The originator, handler and reviewer back-out buttons all lead to the same
            // confirmation dialog.
            binding.llOriginatorBackOut.id, binding.llDealBackOut.id, binding.llReviewBackOut.id -> {
                showRevocationDialog()
            }
        }
    }

    /**
     * The confirm button sends the revocation request and closes the dialog. The outcome arrives
     * later as a revocation OK or FAIL event.
     */
    private fun showRevocationDialog() {
        if (revocationDialog == null) {
            revocationDialog = CommonDialog()
            revocationDialog?.setTitle(getString(R.string.task_inspection_back_dialog_title), true, true)
            revocationDialog?.setContent(getString(R.string.task_inspection_back_dialog_count), true)
            revocationDialog?.setLeftText(getString(R.string.video_record_dialog_button_1), Color.parseColor("#A6000000")) {
                revocationDialog?.dismissAllowingStateLoss()
            }
            revocationDialog?.setRightText(getString(R.string.video_record_dialog_button_2), Color.parseColor("#006BD6")) {
                TaskEngine.getInstance().taskRevocation(TaskRevocationReq().apply {
                    proc_id = taskId
                })
                revocationDialog?.dismissAllowingStateLoss()
            }
        }
        revocationDialog?.show(supportFragmentManager, "record_confirm")
    }

    /**
     * Removes the finish listener added in init before the base class tears down.
     */
    override fun onDestroy() {
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_ACTIVITY_FINISH)
        super.onDestroy()
    }

    /**
     * Runs after onStart has registered the detail listeners, so a response that arrives while the
     * screen is visible reaches handleUIEvent.
     */
    override fun onResume() {
        super.onResume()
        if (needRefreshData) {
            showLoadingDialog()
            TaskEngine.getInstance().getTaskOfflineInspectionDetail(taskId)
        }
    }

    /**
     * Turns one detail response into list rows, copies the fields that click handlers read later,
     * caches status-dependent data and sets the action bars from the current user's relation to
     * the task. It runs on every successful load, so each visibility it sets replaces the state
     * left by the previous load.
     */
    private fun updateUIInfo(response: TaskOfflineInspectionDetailResponse) {
        // Five rows with itemType 0 to 4, each wrapping the same response object. The click
        // listeners act only on types 2 and 3.
        val list = ArrayList<TaskOfflineInspectionDetailBean>()

        //item 0
        var bean = TaskOfflineInspectionDetailBean()
        bean.data = response
        bean.itemType = 0
        list.add(bean)

        //item 1
        bean = TaskOfflineInspectionDetailBean()
        bean.data = response
        bean.itemType = 1
        list.add(bean)

        //item 2
        bean = TaskOfflineInspectionDetailBean()
        bean.data = response
        bean.itemType = 2
        list.add(bean)

        //item 3
        bean = TaskOfflineInspectionDetailBean()
        bean.data = response
        bean.itemType = 3
        list.add(bean)

        //item 4
        bean = TaskOfflineInspectionDetailBean()
        bean.data = response
        bean.itemType = 4
        list.add(bean)

        //数据赋值
        adapter?.setList(list)
        taskSelfAdapter?.setList(list)

        //列表初始化
        layoutManager = LinearLayoutManager(this)
        XLog.d("initiated_by_self==initiated_by_self==" + response.initiated_by_self)
        initiatedBySelf = response.initiated_by_self
        //添加adapter
        if (response.initiated_by_self) {
            binding.list.adapter = taskSelfAdapter
        } else {
            binding.list.adapter = adapter
        }
        binding.list.layoutManager = layoutManager
        //防止数据刷新的时候闪烁
        binding.list.itemAnimator = null
        // These copies feed onClick and the row listeners, which read them after the load.
        state = response.status
        shopId = response.shop.id
        shopName = response.shop.shop_name

        shopBean = response.shop.toShopBean()
        tableId = response.checkList.id
        tableName = response.checkList.name

        // Status 3 is the completed state, as the check further down shows. The full response is
        // saved under a key built from proc_id (for example, p7 gives
        // task_offline_inspection_detail_p7), and the title bar gets a share icon.
        if (response.status == 3) {
            //需要显示分享的icon
            //存一份缓存，用来判断直接分享自己完成的图文信息
            SpUtils.saveObject("task_offline_inspection_detail_${response.proc_id}", response)
            binding.titleBar.setTvRight("", R.drawable.ic_task_share) {
                //分享埋点
                taskShareDialogBuriedPoint("TaskDetailShareClicked")
                shareDialog(
                    response.proc_id,
                    response.share_address,
                    shopName,
                    response.end_time
                )
            }
        }
        // Only statuses 2 and 3 are written. For any other status, a value saved earlier under
        // this task's key stays as it was.
        if (response.status == 2 || response.status == 3)
            SpUtils.saveInt("event_task_inspection_state_" + taskId, response.status)

        //缓存审核人id，用来比较是不是自己审核
        var reviewerId = "" //审核人的id
        // The first reviewer's id is kept in reviewerId for the status 2 checks below and cached
        // in memory per task. The cached entry is removed only when the reviewers list is null,
        // because apply on an empty list still returns a non-null value.
        response.reviewers?.apply {
            if (this.size > 0) {
                reviewerId = this[0].id
                XLog.d("reviewerId===$reviewerId")
                MemoryCache.getInstance().set("event_task_inspection_reviewer_id_${taskId}", reviewerId)
            }
        } ?: MemoryCache.getInstance().remove("event_task_inspection_reviewer_id_${taskId}")
        //对currentAssignee做兼容，防止其为空
        if (response.current_assignee == null)
            response.current_assignee = ArrayList()
        //对创建者做兼容，防止因创建者不存在导致的没有显示重新发起按钮问题
        var createId: String? = null
        // createId stays null when the response has no creator. TextUtils.equals of a non-null uid
        // with null is false, so such a task takes the non-creator branch below.
        response.creater?.apply {
            createId = this.id
        }
        //获取当前任务处理人id，用来做区分自己还是他人操作
        roleType = 0
        // roleType is set to 1 or 2 here only when the current user matches the first assignee or
        // the first reviewer. When the assignee list is empty, none of this runs, llConfirm keeps
        // its previous visibility and roleType stays 0.
        response.current_assignee?.apply {
            if (this.size > 0)
                this[0]?.apply {
                    val currentAssigneeId = this.id
                    binding.llConfirm.visibility = View.VISIBLE
                    // Creator branch, where the creator also gets back-out buttons. Example: uid
                    // u1 is both creator and current assignee, status is 1 and have_examined is
                    // false. The handler bar hides, the originator back-out shows and roleType
                    // becomes 1.
                    if (TextUtils.equals(DataCenter.getInstance().uid, createId)) {
                        when (response.status) {
                            1 -> { //处理人阶段
                                if (TextUtils.equals(DataCenter.getInstance().uid, currentAssigneeId)) {
                                    binding.llTaskDealPeople.visibility = View.VISIBLE
                                    binding.llDealBackOut.visibility = View.VISIBLE
                                    binding.llTaskReviewPeople.visibility = View.GONE
                                    binding.llInitiateAnew.visibility = View.GONE
                                    binding.llOriginatorBackOut.visibility = View.GONE
                                    roleType = 1
                                    // When have_examined is true, the handler bar and its back-out
                                    // button stay as just set. Otherwise the creator who is also
                                    // assignee gets only the originator back-out.
                                    if (response.have_examined) {
                                        binding.llTaskDealPeople.visibility = View.VISIBLE
                                        binding.llDealBackOut.visibility = View.VISIBLE
                                        binding.llTaskReviewPeople.visibility = View.GONE
                                        binding.llInitiateAnew.visibility = View.GONE
                                        binding.llOriginatorBackOut.visibility = View.GONE
                                    } else {
                                        binding.llTaskDealPeople.visibility = View.GONE
                                        binding.llTaskReviewPeople.visibility = View.GONE
                                        binding.llInitiateAnew.visibility = View.GONE
                                        binding.llOriginatorBackOut.visibility = View.VISIBLE
                                    }
                                } else {
                                    binding.llTaskDealPeople.visibility = View.GONE
                                    binding.llTaskReviewPeople.visibility = View.GONE
                                    binding.llInitiateAnew.visibility = View.GONE
                                    binding.llOriginatorBackOut.visibility = View.VISIBLE
                                }
                            }
                            2 -> { //审核人阶段
                                // The reviewer check uses reviewerId, which is the first reviewer
                                // only. Any other reviewer is treated like any other user.
                                if (TextUtils.equals(DataCenter.getInstance().uid, reviewerId)) {
                                    roleType = 2
                                    binding.llTaskDealPeople.visibility = View.GONE
                                    binding.llTaskReviewPeople.visibility = View.VISIBLE
                                    binding.llReviewBackOut.visibility = View.VISIBLE
                                    binding.llInitiateAnew.visibility = View.GONE
                                    binding.llOriginatorBackOut.visibility = View.GONE
                                } else {
                                    binding.llTaskDealPeople.visibility = View.GONE
                                    binding.llTaskReviewPeople.visibility = View.GONE
                                    binding.llInitiateAnew.visibility = View.GONE
                                    binding.llOriginatorBackOut.visibility = View.VISIBLE
                                }
                            }
                            // Revoked state: the creator is offered only the re-initiate button.
                            4 -> { //撤销阶段
                                binding.llTaskDealPeople.visibility = View.GONE
                                binding.llTaskReviewPeople.visibility = View.GONE
                                binding.llInitiateAnew.visibility = View.VISIBLE
                                binding.llOriginatorBackOut.visibility = View.GONE
                            }
                        }
                    } else {
                        // Non-creator branch. The same roles get the handler or reviewer bar, but
                        // every back-out and re-initiate button is hidden, and other users see no
                        // actions.
                        when (response.status) {
                            1 -> { //处理人阶段
                                if (TextUtils.equals(DataCenter.getInstance().uid, currentAssigneeId)) {
                                    roleType = 1
                                    binding.llTaskDealPeople.visibility = View.VISIBLE
                                    binding.llDealBackOut.visibility = View.GONE
                                    binding.llTaskReviewPeople.visibility = View.GONE
                                    binding.llInitiateAnew.visibility = View.GONE
                                    binding.llOriginatorBackOut.visibility = View.GONE
                                } else {
                                    binding.llTaskDealPeople.visibility = View.GONE
                                    binding.llTaskReviewPeople.visibility = View.GONE
                                    binding.llInitiateAnew.visibility = View.GONE
                                    binding.llOriginatorBackOut.visibility = View.GONE
                                }
                            }
                            2 -> { //审核人阶段
                                if (TextUtils.equals(DataCenter.getInstance().uid, reviewerId)) {
                                    roleType = 2
                                    binding.llTaskDealPeople.visibility = View.GONE
                                    binding.llTaskReviewPeople.visibility = View.VISIBLE
                                    binding.llReviewBackOut.visibility = View.GONE
                                    binding.llInitiateAnew.visibility = View.GONE
                                    binding.llOriginatorBackOut.visibility = View.GONE
                                } else {
                                    binding.llTaskDealPeople.visibility = View.GONE
                                    binding.llTaskReviewPeople.visibility = View.GONE
                                    binding.llInitiateAnew.visibility = View.GONE
                                    binding.llOriginatorBackOut.visibility = View.GONE
                                }
                            }
                            4 -> { //撤销阶段
                                binding.llTaskDealPeople.visibility = View.GONE
                                binding.llTaskReviewPeople.visibility = View.GONE
                                binding.llInitiateAnew.visibility = View.GONE
                                binding.llOriginatorBackOut.visibility = View.GONE
                            }
                        }
                    }
                }
        }
        // Completed state: the cacheKey entry is removed, and the operator counts as handler for
        // the check-item screen even when the assignee block left roleType at 0.
        if (response.status == 3) {  //已完成
            //完成后移除缓存
            SpUtils.remove(cacheKey)
            //当前用户是处理人
            response.operator?.apply {
                if (TextUtils.equals(DataCenter.getInstance().uid, this.id ?: "")) {
                    roleType = 1
                }
            }
        }
        // Runs after the assignee block, so the creator sees re-initiate on a revoked task even
        // when current_assignee is empty.
        if (response.status == 4 && TextUtils.equals(DataCenter.getInstance().uid, createId)) {
            binding.llInitiateAnew.visibility = View.VISIBLE
            XLog.d("TASK_STATUS_REVOKED==" + DataCenter.getInstance().uid + "==" + createId)
        }
    }

    /**
     * Without a share address, the graphic share screen opens directly. Otherwise a bottom sheet
     * offers a WeChat link, copying the link and graphic share.
     */
    private fun shareDialog(procId: String, shareAddress: String?, shopName: String, endTime: Long) {
        if (shareAddress.isNullOrEmpty()) {
            TaskOfflineInspectionDetailShareActivity.startActivity(this, procId)
        } else {
            // The sheet and its listener are built once per activity. Later calls reuse the
            // procId, address, shop name and end time captured on the first call.
            if (taskCenterShareBottomDialog == null) {
                taskCenterShareBottomDialog = TaskCenterShareBottomDialog()
                taskCenterShareBottomDialog?.mListener = object : TaskCenterShareBottomDialog.OnListener {
                    override fun onShareWechatListener() {
                        taskShareDialogBuriedPoint("TaskDetailShareToClicked")
                        // endTime is in seconds and is multiplied by 1000 for the formatter, so
                        // 1000 becomes 1000000 ms. This activity is passed as the
                        // PlatformActionListener, so onComplete shows the success toast.
                        ShareUtils.shareWechatLink(
                            this@TaskOfflineInspectionDetailActivity,
                            getString(R.string.task_type_offline_inspection_report),
                            shopName + "\n" + TimeUtils.getDateandSecondFromMillisecond(endTime * 1000),
                            shareAddress,
                            this@TaskOfflineInspectionDetailActivity
                        )
                    }

                    override fun onShareLinkListener(view: TextView) {
                        taskShareDialogBuriedPoint("TaskDetailShareURLClicked")
                        // Uses the android.text ClipboardManager, whose text property holds plain
                        // text. The sheet is dismissed after the copy toast.
                        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // 将文本内容放到系统剪贴板里。
                        cm.text = shareAddress
                        ToastUtil.toastMsg(resources.getString(R.string.task_center_copy_success))
                        taskCenterShareBottomDialog?.dismissAllowingStateLoss()
                        XLog.d("shareAddress==offline==$shareAddress")
                    }

                    override fun onShareGraphListener() {
                        taskShareDialogBuriedPoint("TaskDetailShareImageClicked")
                        TaskOfflineInspectionDetailShareActivity.startActivity(this@TaskOfflineInspectionDetailActivity, procId)
                        taskCenterShareBottomDialog?.dismissAllowingStateLoss()
                    }
                }
            }
            taskCenterShareBottomDialog?.show(supportFragmentManager, "task_share_dialog")
        }
    }

    /**
     * Sends one task_detail_share analytics event whose type field names the tapped share control.
     */
    private fun taskShareDialogBuriedPoint(value: String) {
        val eventMap = HashMap<String, Any>()
        eventMap["type"] = value
        XLog.d("taskShareDialogBuriedPoint==type==$value")
        AnalyticsHelper.trackEvent("task_detail_share", eventMap)
    }

    /**
     * Detail, status-update, slide and revocation events are heard only between onStart and
     * onStop. onStop removes the same seven listeners.
     */
    override fun onStart() {
        super.onStart()
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_SLIDE_INFO_STATE, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_UPDATE_TASK_STATUS_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_UPDATE_TASK_STATUS_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_REVOCATION_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_REVOCATION_FAIL, this)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_SLIDE_INFO_STATE)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_UPDATE_TASK_STATUS_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_UPDATE_TASK_STATUS_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_REVOCATION_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_REVOCATION_FAIL)
    }

    /**
     * Events come from XApp's event controller. Depending on msg.what, msg.obj carries a response,
     * an error text or a sender name.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            //详情接口成功回调
            EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_OK -> {
                // Clearing needRefreshData here stops later onResume calls from reloading. The new
                // status is then sent to Flutter together with proc_no.
                dismissLoadingDialog()
                needRefreshData = false
                val response = msg.obj as TaskOfflineInspectionDetailResponse
                updateUIInfo(response)

                FlutterPluginHelper.sendNotificationToFlutter("SearchPage_Task_Update", mutableMapOf("proc_no" to response.proc_id, "status" to response.status))
            }

            // Detail and status-update failures share one handler, and msg.obj is compared as a
            // string. Only one exact code closes the screen after asking the task list to refresh;
            // any other value is shown as a toast.
            EventConst.EVENT_GET_TASK_OFFLINE_INSPECTION_DETAIL_FAIL, EventConst.EVENT_UPDATE_TASK_STATUS_FAIL -> {
                dismissLoadingDialog()
                if ("${msg.obj}" == "82021") {
                    ToastUtil.toastMsgLong(R.string.task_current_cancelll)
                    XApp.sendEvent(EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA)
                    finish()
                } else {
                    ToastUtil.toastMsg("${msg.obj}")
                }
            }

            //确认完成成功收的回调
            EventConst.EVENT_UPDATE_TASK_STATUS_OK -> {
                // After a successful status update, the detail is fetched again without a loading
                // dialog and the task list is told to refresh.
                dismissLoadingDialog()
                TaskEngine.getInstance().getTaskOfflineInspectionDetail(taskId)
                XApp.sendEvent(EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA)
                ToastUtil.toastMsg(getString(R.string.task_process_tips_3))
            }
            //滚动到流程列表底部
            EventConst.EVENT_TASK_SLIDE_INFO_STATE -> {
                // Only a slide request tagged TaskFlowBoxAdapter scrolls. The target is the last
                // row of the attached adapter; for example, five rows give position 4.
                if ("${msg.obj}" == "TaskFlowBoxAdapter") {
                    if (initiatedBySelf) {
                        taskSelfAdapter?.let {
                            binding.list.smoothScrollToPosition(it.itemCount - 1)
                        }
                    } else {
                        adapter?.let {
                            binding.list.smoothScrollToPosition(it.itemCount - 1)
                        }
                    }
                }
            }
            //撤销成功,刷新页面
            EventConst.EVENT_TASK_INSPECTION_REVOCATION_OK -> {
                // The bottom buttons switch at once to re-initiate, and the reload then replaces
                // them according to the status rules in updateUIInfo.
                dismissLoadingDialog()
                ToastUtil.toastMsg(getString(R.string.task_inspection_back_out_success))
                TaskEngine.getInstance().getTaskOfflineInspectionDetail(taskId)
                XApp.sendEvent(EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA)
                binding.llInitiateAnew.visibility = View.VISIBLE
                binding.llOriginatorBackOut.visibility = View.GONE
            }

            EventConst.EVENT_TASK_INSPECTION_REVOCATION_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg("${msg.obj}")
            }
            // The sender name decides the reaction. Online inspection or process flow closes this
            // screen, this screen's own name reloads the detail, and the signature screen
            // refreshes the task list and closes. Other names are ignored.
            EventConst.EVENT_ACTIVITY_FINISH -> {
                if ("${msg.obj}" == "TaskOnlineInspectionActivity" || "${msg.obj}" == "TaskProcessFlowActivity") {
                    finish()
                } else if ("${msg.obj}" == "TaskOfflineInspectionDetailActivity") {
                    TaskEngine.getInstance().getTaskOfflineInspectionDetail(taskId)
                } else if ("${msg.obj}" == "SignatureInfoActivity") {
                    XApp.sendEvent(EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA)
                    finish()
                }
            }
        }

    }

    /**
     * Called by the share SDK after the WeChat link share. Cancel and error show nothing.
     */
    override fun onComplete(platform: Platform?, action: Int, result: HashMap<String, Any>?) {
        ToastUtil.toastMsg(getString(R.string.task_share_success))
    }

    override fun onCancel(platform: Platform?, action: Int) {
    }

    override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {

    }
}
