/*
 * Shows the detail of one reported problem task, picked by the "taskId" extra, and lets the
 * current user pass, reject, revoke or re-initiate it. Requests go through the TaskEngine
 * singleton, and their results come back later as UI events on the app event controller.
 * handleUIEvent dispatches those events, and updateUIInfo redraws the whole screen from each
 * detail response. Result listeners are added in onStart and removed in onStop, so results that
 * arrive while the activity is stopped are not handled here; the finish listener lives from init
 * until onDestroy.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.URLConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.ActivityTaskReportProblemDetailBinding
import im.whale.isd.flutter.plugin.FlutterPluginHelper
import im.whale.isd.task.adapter.TaskFlowBoxAdapter
import im.whale.isd.task.adapter.TaskReportProblemImgListAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskRevocationReq
import im.whale.isd.task.engine.request.TaskStatusUpdateRequest
import im.whale.isd.task.engine.response.TaskReportProblemDetailResponse
import im.whale.wos.WOSGlide

/**
 * Listens both to its own bottom-bar clicks and to app-wide UI events, so this instance is the
 * registered listener in every addUIEventListener and removeUIEvent call.
 */
class TaskReportProblemDetailActivity : BActivity<ActivityTaskReportProblemDetailBinding>(),
    View.OnClickListener, UIEventListener {

    /**
     * Adapter for the process-node record list; a tap on an image inside a node opens the browser
     * with only that one file.
     */
    private var adapter: TaskFlowBoxAdapter? = null
    /**
     * Adapter for the horizontal, one-page-at-a-time pager of problem photos, filled from imgs.
     */
    private var checkItemImgAdapter: TaskReportProblemImgListAdapter? = null
    /**
     * Built on the first revocation request and then reused, so its button callbacks are set only
     * once.
     */
    private var revocationDialog: CommonDialog? = null

    /**
     * Id of the first current assignee, compared with the logged-in uid to decide which bottom
     * buttons show.
     */
    private var currentDealPersonId = ""
    /**
     * Gates the status-update success handler: set true only when the pass button sends an update
     * from here and set false again in onStart, so a success event received without a pass from
     * this screen is ignored.
     */
    private var isRequest = true
    /**
     * Falls back to an empty string when the extra is missing, and the requests are then sent with
     * that empty id.
     */
    private var taskId = ""
    /**
     * Starts true so the first onResume loads the detail; set true again before the reject flow so
     * the detail reloads on return; cleared when a detail arrives.
     */
    private var needRefreshData = true

    /**
     * Backing list shared by the photo pager and the image browser; it is cleared and refilled on
     * each detail update.
     */
    private val imgs = ArrayList<String>()

    companion object {
        // Launches this screen with the task id and the needRead flag as extras.
        fun startActivity(context: Context, taskId: String,needRead:Boolean){
            val intent = Intent(context, TaskReportProblemDetailActivity::class.java)
            intent.putExtra("taskId",taskId)
            intent.putExtra("needRead", needRead)
            context.startActivity(intent)
        }
    }

    /**
     * Views and adapters are set up before click listeners; the finish listener is added here and
     * is only removed in onDestroy.
     */
    override fun init(bundle: Bundle?) {
        initData()
        initListener()
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_ACTIVITY_FINISH, this)
    }

    private fun initData(){
        taskId = intent.getStringExtra("taskId") ?: ""
        XLog.d("taskIdtaskId="+taskId)
        binding.titleBar.setTvCenter(getString(R.string.task_detail_title))

        binding.listRecord.layoutManager = LinearLayoutManager(this@TaskReportProblemDetailActivity)
        adapter = TaskFlowBoxAdapter().apply {
            // Opens the browser at index 0 with a single-item list built from the tapped file, not
            // from the node's whole image list.
            setItemClick(object : TaskFlowBoxAdapter.ItemClickListener {
                override fun onImgClick(
                    urls: TaskOnlineInspectionTableBean.FileInfo,
                    position: Int
                ) {
                    ImgBrowserActivity.startActivity(
                        this@TaskReportProblemDetailActivity,
                        ImgBrowserActivity.imgUrlsToCaptureBeans(arrayListOf(urls.file)),
                        0,
                        false
                    )
                }

            })
        }
        binding.listRecord.adapter = adapter

        checkItemImgAdapter = TaskReportProblemImgListAdapter()
        // A tap on a pager page opens the browser over the full imgs list, starting at the tapped
        // position.
        checkItemImgAdapter!!.setOnItemClickListener { _, _, position ->
            if (checkItemImgAdapter != null) {
                ImgBrowserActivity.startActivity(
                    this,
                    ImgBrowserActivity.imgUrlsToCaptureBeans(imgs),
                    position,
                    false
                )
            }
        }
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.listImg.layoutManager = layoutManager
        // No item animator, so replacing the list on a refresh swaps the pages without a change
        // animation.
        binding.listImg.itemAnimator = null
        binding.listImg.adapter = checkItemImgAdapter
        binding.listImg.isNestedScrollingEnabled = false
        // The snap helper settles on exactly one page, so when the scroll goes idle the last
        // visible position is the page on screen.
        val helper = PagerSnapHelper()
        helper.attachToRecyclerView(binding.listImg)
        binding.listImg.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        if (checkItemImgAdapter != null) {
                            // The position is zero-based, so settling on the third of five photos
                            // shows "3 / 5".
                            val position = layoutManager.findLastVisibleItemPosition()
                            binding.tvIndex.text = (position + 1).toString() + " / " + checkItemImgAdapter!!.data.size
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

            }
        })

    }
    private fun initListener() {

        binding.llTurnDown.setOnClickListener(this)
        binding.llPass.setOnClickListener(this)
        binding.llOriginatorBackOut.setOnClickListener(this)
        binding.llInitiateAnew.setOnClickListener(this)
        binding.llBackOut.setOnClickListener(this)


    }
    /**
     * Buttons are matched by view id; llOriginatorBackOut and llBackOut both lead to the same
     * revocation dialog.
     */
    override fun onClick(v: View) {
        when(v.id){
            binding.llTurnDown.id ->{//驳回
                // Reject is done in the process-flow screen, and the refresh flag makes onResume
                // reload this detail on return.
                needRefreshData = true
                TaskProcessFlowActivity.startActivity(this,taskId,5,2)
            }
            binding.llPass.id ->{//通过
                // Marks the coming status-update result as this screen's own and sends status 1
                // for this task; the loading dialog stays up until the detail reload that follows
                // success.
                isRequest = true
                showLoadingDialog()
                TaskEngine.getInstance().updateTaskStatus(TaskStatusUpdateRequest().apply {
                    status =  1
                    proc_id = taskId
                })
            }
            binding.llOriginatorBackOut.id ->{//撤销
                showRevocationDialog()
            }
            binding.llInitiateAnew.id ->{//重新发起
                // When that screen later sends EVENT_ACTIVITY_FINISH with its name, handleUIEvent
                // finishes this one too.
                TaskReportProblemActivity.startActivity(this,taskId)
            }
            binding.llBackOut.id ->{//撤销
                showRevocationDialog()
            }
        }
    }
    /**
     * Asks for confirmation before revoking; the left button only closes the dialog, and the right
     * one starts the revocation.
     */
    private fun showRevocationDialog() {
        //二次弹框：点击确定按钮后，弹框隐藏，该巡检的状态变为已撤销，底部按钮全部不展示
        if (revocationDialog == null) {
            revocationDialog = CommonDialog()
            revocationDialog!!.setTitle(
                getString(R.string.task_inspection_back_dialog_title),
                true,
                true
            )
            revocationDialog?.setContent(
                getString(R.string.task_inspection_back_dialog_count),
                true
            )
            revocationDialog?.setLeftText(
                getString(R.string.video_record_dialog_button_1),
                Color.parseColor("#A6000000")
            ) {
                revocationDialog?.dismissAllowingStateLoss()
            }
            revocationDialog?.setRightText(
                getString(R.string.video_record_dialog_button_2),
                Color.parseColor("#006BD6")
            ) {
                // Hides the bottom bar and the originator revoke button at once, before the server
                // replies; the success event then reloads the detail.
                binding.llBottom.visibility = View.GONE
                binding.llOriginatorBackOut.visibility = View.GONE
                TaskEngine.getInstance().taskRevocation(
                    TaskRevocationReq().apply {
                        proc_id = taskId
                    }
                )
                revocationDialog?.dismissAllowingStateLoss()
            }
        }
        // Shown under the "record_confirm" tag on every call, including after the first build.
        revocationDialog?.show(
            supportFragmentManager,
            "record_confirm"
        )

    }
    /**
     * Reloads only when needRefreshData is set, so coming back from the image browser does not
     * refetch.
     */
    override fun onResume() {
        super.onResume()
        if (needRefreshData){
            showLoadingDialog()
            TaskEngine.getInstance().getTaskReportProblemDetail(taskId)
        }
    }
    /**
     * Redraws the screen from a detail response; times in the response are in seconds and are
     * multiplied by 1000 before formatting.
     */
    private fun updateUIInfo(response: TaskReportProblemDetailResponse){
        binding.tvTaskName.text = response.proc_name
        binding.tvId.text = response.proc_id
        binding.tvTaskType.text = getString(R.string.task_report_problem)
        if (response.creater != null){
            WOSGlide.loadCircleCropImage(
                URLConst.getResourceUrl(response.creater.avatar),
                binding.ivInspector,
                null
            )
        }
        // Shortens the creator name to three characters plus "...", so "Alexander" becomes
        // "Ale...", then adds the start phrase, the start time and the initiate phrase, with two
        // spaces between each part.
        binding.tvInspector.text = (response.creater?.name?:"").let {
            if (it.length > 3) it.substring(0,3) + "..." else it
        } + "  " + getString(R.string.task_inspection_start) + "  " + TimeUtils.getDateandSecondFromMillisecond(response.create_time * 1000)+"  "+getString(R.string.task_initiate)
        // Greys out the two fixed phrases so only the name and the time keep the default colour.
        binding.tvInspector.setTextArrColor(getString(R.string.task_inspection_start), getColor(R.color.black_a_45))
        binding.tvInspector.setTextArrColor(getString(R.string.task_initiate), getColor(R.color.black_a_45))

        // Statuses 3, 4 and 5 hide the bottom bar; 1 and 2 only change the badge and leave the bar
        // as it was.
        when(response.status){
            1 ->{//待整改
                binding.tvStatus2.background = ContextCompat.getDrawable(this,R.drawable.bg_fdf0e3_2)
                binding.tvStatus2.text = getString(R.string.task_status_to_be_rectified)
                binding.tvStatus2.setTextColor(ContextCompat.getColor(this,R.color.color_D2781C))
            }
            2 ->{//待审核
                binding.tvStatus2.background = ContextCompat.getDrawable(this,R.drawable.bg_e3f1ff_2)
                binding.tvStatus2.text = getString(R.string.task_status_to_be_reviewed)
                binding.tvStatus2.setTextColor(ContextCompat.getColor(this,R.color.blue_006BD6))
            }
            3 ->{//已整改
                binding.tvStatus2.background = ContextCompat.getDrawable(this,R.drawable.bg_dff8f7_2)
                binding.tvStatus2.text = getString(R.string.task_status_rectified)
                binding.tvStatus2.setTextColor(ContextCompat.getColor(this,R.color.color_009491))
                binding.llBottom.visibility = View.GONE
            }
            4 ->{//已撤销
                binding.tvStatus2.background = ContextCompat.getDrawable(this,R.drawable.bg_000_a5_2)
                binding.tvStatus2.text = getString(R.string.task_status_revoked)
                binding.tvStatus2.setTextColor(ContextCompat.getColor(this,R.color.black_a_65))
                binding.llBottom.visibility = View.GONE
            }
            5 ->{//已驳回
                binding.tvStatus2.background = ContextCompat.getDrawable(this, R.drawable.bg_ffe3e3_2)
                binding.tvStatus2.text = getString(R.string.task_status_rejected)
                binding.tvStatus2.setTextColor(ContextCompat.getColor(this, R.color.red_EB5757))
                binding.llBottom.visibility = View.GONE
            }
        }
        // Runs only for a non-empty assignee list, and only the first assignee counts; a null
        // first entry leaves the buttons as they are.
        response.current_assignee?.apply {
            if (response.current_assignee.size > 0){
                binding.llBottom.visibility = View.VISIBLE
                //如果是自己创建的显示撤销按钮,否则显示驳回和通过按钮
                val dealPerson = response.current_assignee[0] ?: return@apply
                currentDealPersonId = dealPerson.id
                // Creator branch: during review (status 2), a creator who is also the assignee
                // gets reject, pass and revoke, while any other assignee leaves the creator only
                // the originator revoke button.
                if (
                    TextUtils.equals(
                        DataCenter.getInstance().uid,
                        response.creater?.id ?: null
                    )
                ){
                    if (response.status == 2){
                        // 2:待审核可以选择通过和驳回
                        if(TextUtils.equals(
                                DataCenter.getInstance().uid,
                                currentDealPersonId
                            )){
                            binding.llTurnDown.visibility = View.VISIBLE
                            binding.llPass.visibility = View.VISIBLE
                            binding.llBackOut.visibility = View.VISIBLE
                        }else{
                            binding.llTurnDown.visibility = View.GONE
                            binding.llPass.visibility = View.GONE
                            binding.llOriginatorBackOut.visibility = View.VISIBLE
                        }

                    }else{
                        binding.llBottom.visibility = View.GONE
                    }
                }else{
                    // Non-creator branch: during review only reject and pass show; any other
                    // status hides the whole bar.
                    if (response.status == 2){
                        // 2:待审核可以选择通过和驳回
                        binding.llTurnDown.visibility = View.VISIBLE
                        binding.llPass.visibility = View.VISIBLE
                        binding.llBackOut.visibility = View.GONE
                    }else{
                        binding.llBottom.visibility = View.GONE
                    }
                }
            }
        }

        // An empty node list shows the empty placeholder instead of the record list.
        if (response.nodes.size > 0){
            binding.includeEmpty.llEmpty.visibility = View.GONE
            binding.listRecord.visibility = View.VISIBLE
        }else{
            binding.includeEmpty.llEmpty.visibility = View.VISIBLE
            binding.listRecord.visibility = View.GONE
        }

        binding.tvEndTime.text = TimeUtils.getDateandSecondFromMillisecond2(response.deadline * 1000)
        // Past the deadline, the end time turns red and the timeout label shows, unless the status
        // is 3.
        if (System.currentTimeMillis() > response.deadline * 1000 && response.status != 3){
            binding.tvEndTime.setTextColor(ContextCompat.getColor(this,R.color.red_EB5757))
            binding.tvTimeOut.visibility = View.VISIBLE
        }else{
            binding.tvEndTime.setTextColor(ContextCompat.getColor(this,R.color.black_a_85))
            binding.tvTimeOut.visibility = View.GONE
        }
        adapter?.setList(response.nodes)
        // An end_time of 0 or less is shown as "--".
        if (response.end_time > 0){
            binding.tvTaskFinishTime.text = TimeUtils.getDateandSecondFromMillisecond(response.end_time * 1000)
        }else{
            binding.tvTaskFinishTime.text = "--"
        }
        calculateTimeConsuming(response)
        // A null files list counts as empty and hides the photo block.
        if ((response.files?:ArrayList<String>()).size == 0){
            binding.clImg.visibility = View.GONE
        }else{
            binding.clImg.visibility = View.VISIBLE
            imgs.clear()
            imgs.addAll(response.files)
            // The index label shows only with two or more photos; it is reset to "1 / n" and the
            // pager goes back to page one on each update.
            if (imgs.size > 1){
                binding.tvIndex.visibility = View.VISIBLE
                binding.tvIndex.text = "1 / " + imgs.size
            }else{
                binding.tvIndex.visibility = View.GONE
            }
            checkItemImgAdapter?.setList(imgs)
            binding.listImg.scrollToPosition(0)
        }
        binding.tvFeedback.text = response.desc
    }

    /**
     * Counts elapsed seconds from create_time to end_time for status 3, or to now otherwise, and
     * splits them into days, hours and minutes, dropping the leftover seconds. For 93,784 seconds:
     * 1563 minutes, 26 hours, so minutes become 3; 1 day, so hours become 2, giving 1 day 2 hours
     * 3 minutes.
     */
    private fun calculateTimeConsuming(response: TaskReportProblemDetailResponse) {
        val nowTime = if (response.status == 3)response.end_time else System.currentTimeMillis() / 1000
        val timeSecons = nowTime - response.create_time
        var minutes = timeSecons / 60

        var hours = minutes / 60 //3600 60 * 60
        if (hours > 0){
            minutes %= 60
        }
        var day = hours/ 24 //24
        if (day > 0){
            hours %= 24
        }

        //day  hours   minutes
        binding.tvTimeConsuming.text = getString(R.string.task_time_consuming_value,day.toString(),hours.toString(),minutes.toString())
    }
    /**
     * Clears isRequest and subscribes to the detail, status-update and revocation results for as
     * long as the activity is started.
     */
    override fun onStart() {
        super.onStart()
        isRequest = false
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_TASK_REPORT_PROBLEM_DETAIL_OK, this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_TASK_REPORT_PROBLEM_DETAIL_FAIL, this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_UPDATE_TASK_STATUS_OK, this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_UPDATE_TASK_STATUS_FAIL, this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_TASK_INSPECTION_REVOCATION_OK, this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_TASK_INSPECTION_REVOCATION_FAIL, this)
    }

    /**
     * Removes the same six subscriptions that onStart added.
     */
    override fun onStop() {
        super.onStop()
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_GET_TASK_REPORT_PROBLEM_DETAIL_OK)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_GET_TASK_REPORT_PROBLEM_DETAIL_FAIL)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_UPDATE_TASK_STATUS_OK)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_UPDATE_TASK_STATUS_FAIL)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_REVOCATION_OK)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_TASK_INSPECTION_REVOCATION_FAIL)
    }
    /**
     * Called by the event controller for every subscribed event, with msg.obj holding the payload.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_ACTIVITY_FINISH ->{
                // Closes this detail when the re-initiate or process-flow screen reports that it
                // has finished.
                if (msg.obj.toString() == "TaskReportProblemActivity" || msg.obj.toString() == "TaskProcessFlowActivity"){
                   finish()
                }
            }
            EventConst.EVENT_GET_TASK_REPORT_PROBLEM_DETAIL_OK ->{//获取任务详情 成功
                dismissLoadingDialog()
                val response:TaskReportProblemDetailResponse = msg.obj as TaskReportProblemDetailResponse
                updateUIInfo(response)
                // Sends the task id and status to the Flutter side under the
                // "SearchPage_Task_Update" name.
                FlutterPluginHelper.sendNotificationToFlutter(
                    "SearchPage_Task_Update",
                    mutableMapOf("proc_no" to response.proc_id, "status" to response.status)
                )
                needRefreshData = false
            }
            // Shared by detail and revocation failures: the code string 82021 gives a long toast,
            // a list-refresh event and finish; any other payload is shown as toast text.
            EventConst.EVENT_GET_TASK_REPORT_PROBLEM_DETAIL_FAIL,EventConst.EVENT_TASK_INSPECTION_REVOCATION_FAIL ->{//失败
                dismissLoadingDialog()
                if (msg.obj.toString() == "82021") {
                    ToastUtil.toastMsgLong(R.string.task_current_cancelll)
                    XApp.sendEvent(EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA)
                    finish()
                }else{
                    ToastUtil.toastMsg(msg.obj.toString())
                }
            }
            // Reloads the detail so the revoked status is drawn, and tells task lists to refresh.
            EventConst.EVENT_TASK_INSPECTION_REVOCATION_OK ->{//撤回 成功
                dismissLoadingDialog()
                ToastUtil.toastMsg(getString(R.string.task_inspection_back_out_success))
                TaskEngine.getInstance().getTaskReportProblemDetail(taskId)
                XApp.sendEvent(EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA)
                binding.llOriginatorBackOut.visibility = View.GONE
            }
            EventConst.EVENT_UPDATE_TASK_STATUS_OK ->{//更新状态 成功
                // Ignored unless the pass button on this screen sent the update; the reload keeps
                // the loading dialog up until the detail event dismisses it.
                if (isRequest){
                    showLoadingDialog()
                    TaskEngine.getInstance().getTaskReportProblemDetail(taskId)
                    ToastUtil.toastMsg(getString(R.string.task_detail_rectify_record_passed))
                    XApp.sendEvent(EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA)
                }
            }
            EventConst.EVENT_UPDATE_TASK_STATUS_FAIL ->{//更新状态 失败
                dismissLoadingDialog()
                if (msg.obj.toString() == "82021") {
                    ToastUtil.toastMsgLong(R.string.task_current_cancelll)
                    XApp.sendEvent(EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA)
                    finish()
                }else{
                    ToastUtil.toastMsg(msg.obj.toString())
                }
            }
        }
    }

    /**
     * Removes the finish listener added in init before the activity is torn down.
     */
    override fun onDestroy() {
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_ACTIVITY_FINISH)
        super.onDestroy()
    }
}
