/*
 * Shows one task's detail screen: it reads the task id, type and read flag from the launching
 * intent, fetches the detail through TaskEngine, and renders the reply when the engine posts a
 * result event. Replies reach the screen through UIEventListener callbacks registered between
 * onStart and onStop, while the close event stays registered from init until onDestroy. The
 * needRefreshData flag ties the steps together: it starts true, onResume fetches whenever it is
 * set, a successful load clears it, and leaving for the rectify or turn-down screen sets it again.
 * Pass and revoke actions call the engine and then refetch when the success event arrives.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil
import com.tellalor.base.utils.ViewUtils
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.URLConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.kotlinext.dp2px
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.ui.activity.ImgBrowserActivity
import im.whale.isd.common.ui.activity.VideoPlayerActivity
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.ActivityTaskDetailBinding
import im.whale.isd.flutter.plugin.FlutterPluginHelper
import im.whale.isd.task.adapter.TaskCheckItemImgListAdapter
import im.whale.isd.task.adapter.TaskCheckItemStandardImgListAdapter
import im.whale.isd.task.adapter.TaskFlowBoxAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskRevocationReq
import im.whale.isd.task.engine.request.TaskStatusUpdateRequest
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.wos.WOSGlide

/**
 * The activity is both the click listener and the event listener, so onClick and handleUIEvent are
 * the two entry points for user actions and engine results.
 */
@WhalePage(pageName = "task_detail")
class TaskDetailActivity : BActivity<ActivityTaskDetailBinding>(),View.OnClickListener, UIEventListener {

    /**
     * Feeds the record list (listRecord) from response.nodes; an image click there opens the
     * browser with only the tapped file.
     */
    private var adapter: TaskFlowBoxAdapter?=null

    /**
     * Holds response.files for the horizontal, page-snapping image strip; the idle scroll handler
     * and the device-name and index labels read its data.
     */
    private var checkItemImgAdapter: TaskCheckItemImgListAdapter? = null
    //标准样板
    private var checkItemStandardImgAdapter: TaskCheckItemStandardImgListAdapter? = null
    //撤回弹窗
    private  var revocationDialog: CommonDialog? = null
    /**
     * Resolved URL of the single image or video shown in ivImg; it is set only when proc_type is
     * not 3 and stays empty until the first detail arrives.
     */
    private  var imgUrl : String=""
    //流程ID
    private var  taskId:String=""
    //任务类型  1:工单 其他:巡检
    private var  taskType:Int=1
    //是否由本页发起状态更新请求
    private var isRequest = true
    //是否需要刷新数据
    private var needRefreshData = true
    companion object {
        /**
         * The extra keys written here are the ones initData reads back; when absent, taskType
         * falls back to 1 and needRead to false.
         */
        fun startActivity(context: Context,taskId:String, taskType:Int,needRead:Boolean) {
            val intent = Intent(context, TaskDetailActivity::class.java)
            intent.putExtra("taskId",taskId)
            intent.putExtra("taskType",taskType)
            intent.putExtra("needRead",needRead)
            context.startActivity(intent)
        }
    }
    /**
     * initData builds the adapters and registers the close listener before initListener wires the
     * buttons; the first fetch happens later, in onResume.
     */
    override fun init(bundle: Bundle?) {
        initData()
        initListener()
    }

    /**
     * Only sets up views and adapters; no detail is requested here, because onResume fetches while
     * needRefreshData is still true.
     */
    private fun initData() {
        taskId = intent.getStringExtra("taskId") ?: ""
        XLog.d("TaskDetailActivityTaskDetailActivity="+taskId)
        taskType = intent.getIntExtra("taskType",1)
        taskId = intent.getStringExtra("taskId") ?: ""
        taskType = intent.getIntExtra("taskType",1)
        val needRead = intent.getBooleanExtra("needRead",false)
        binding.titleBar.setTvCenter(getString(R.string.task_detail_title))
        initI18NLayout()
        adapter = TaskFlowBoxAdapter()
        // Wraps only the tapped FileInfo in a one-item list, so the browser opens at index 0 with
        // no paging to the other files.
        adapter?.setItemClick(object : TaskFlowBoxAdapter.ItemClickListener {
            override fun onImgClick(urls: TaskOnlineInspectionTableBean.FileInfo, position: Int) {
                val captureBean = CaptureBean().apply {
                    url = urls.file
                    type = urls.file_type
                }
                ImgBrowserActivity.startActivity(
                    this@TaskDetailActivity,
                    arrayListOf(captureBean),
                    0, false
                )
            }
        })
        binding.listRecord.layoutManager = LinearLayoutManager(this)
        binding.listRecord.adapter = adapter
        binding.listRecord.isNestedScrollingEnabled = false//禁止嵌套滚动

        // 设备图片
        checkItemImgAdapter = TaskCheckItemImgListAdapter()
        // Copies the adapter's whole current file list so the device image browser can page
        // through every file, starting at the tapped position.
        checkItemImgAdapter?.setOnItemClickListener { _,_, position ->
            if (checkItemImgAdapter != null){
                val newList = ArrayList<TaskDetailResponse.FileImg>()
                newList.addAll(checkItemImgAdapter?.data!!)
                TaskDeviceImgBrowserActivity.startActivity(this@TaskDetailActivity, newList,position)
            }

        }
        // The same layoutManager instance is read again by the idle scroll handler below to find
        // the current page.
        val layoutManager = LinearLayoutManager(this)
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
        binding.listImg.layoutManager =layoutManager
        binding.listImg.adapter = checkItemImgAdapter
        binding.listImg.isNestedScrollingEnabled = false

        // 修复后效果预览添加滚动监听
        val pageSnapHelper = PagerSnapHelper()
        // The snap helper settles the strip on one item after each swipe, which lets the idle
        // handler take the last visible position as the current page.
        pageSnapHelper.attachToRecyclerView(binding.listImg)
        binding.listImg.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView,newState: Int) {
                super.onScrollStateChanged(recyclerView,newState)
                when (newState) {
                    // Example: with 4 files, settling on the third one gives last visible position
                    // 2 and the label "3 / 4". With an empty list the position is -1, getOrNull
                    // returns null, the name becomes "" and the index reads "0 / 0".
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        checkItemImgAdapter?.apply {
                            val currentPosition = layoutManager.findLastVisibleItemPosition()
                            val deviceName = data.getOrNull(currentPosition)?.device_name ?: ""
                            binding.tvDeviceName.text = deviceName
                            binding.tvIndex.text = "${currentPosition + 1} / ${data.size}"
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView,dx: Int,dy: Int) {
                super.onScrolled(recyclerView,dx,dy)
            }
        })

        // 标准样板
        checkItemStandardImgAdapter = TaskCheckItemStandardImgListAdapter()
        // Copies the sample URL list and turns it into capture beans so the browser can page
        // through all sample images, starting at the tapped one.
        checkItemStandardImgAdapter?.setOnItemClickListener { _,_, position ->
            if (checkItemStandardImgAdapter != null){
                val newList = ArrayList<String>()
                newList.addAll(checkItemStandardImgAdapter?.data!!)
                ImgBrowserActivity.startActivity(
                    this@TaskDetailActivity,
                    ImgBrowserActivity.imgUrlsToCaptureBeans(newList),position, false)
            }
        }
        val standardImgLayoutManager = LinearLayoutManager(this)
        standardImgLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
        binding.listStandardImg.layoutManager =standardImgLayoutManager
        binding.listStandardImg.adapter = checkItemStandardImgAdapter
        binding.listStandardImg.isNestedScrollingEnabled = false

        // The empty-view text is set once here; whether the empty view or the record list is shown
        // is decided per response in updateUIInfo.
        binding.includeEmpty.tvEmpty.text = getString(R.string.task_detail_rectify_record_no_data)

        // needRead triggers a single read-status update per creation of this activity, before any
        // detail is loaded.
        if(needRead){
            TaskEngine.getInstance().updateTaskReadStatus(taskId)
        }
        // Registered here rather than in onStart and removed only in onDestroy, so the close event
        // is still received while another activity covers this one.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_ACTIVITY_FINISH,this)
    }

    /**
     * For English or Japanese every label gets a fixed 100dp width; other languages keep the
     * widths from the layout. One params object is shared by all the labels, so a later change to
     * it affects every one of them.
     */
    private fun initI18NLayout(){
        if(MultiLanguages.getAppLanguageEnum(this) == MultiLanguages.SupportLanguage.ENGLISH
            || MultiLanguages.getAppLanguageEnum(this) == MultiLanguages.SupportLanguage.JAPANESE){
            val params = LinearLayout.LayoutParams(
                100.dp2px,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            binding.tvCheckItemRemarkLabel.layoutParams = params
            binding.tvCheckItemStandardLabel.layoutParams = params
            binding.tvCheckItemNameLabel.layoutParams = params
            binding.tvLabelStatus2.layoutParams = params
            binding.tvLabelId.layoutParams = params
            binding.tvLabelTaskType.layoutParams = params
            binding.tvLabelShop.layoutParams = params
            binding.tvLabelDevice.layoutParams = params
            binding.tvLabelEndTime.layoutParams = params
            binding.tvLabelTimeConsuming.layoutParams = params
            binding.tvLabelTaskFinishTime.layoutParams = params
        }
    }


    /**
     * Every view listed here routes to onClick, which tells them apart by view id.
     */
    private fun initListener() {
        binding.tvConfirm.setOnClickListener(this)
        binding.llTurnDown.setOnClickListener(this)
        binding.llPass.setOnClickListener(this)
        binding.ivImg.setOnClickListener(this)
        binding.tvCreateBackOut.setOnClickListener(this)
        binding.tvDealBackOut.setOnClickListener(this)
        binding.llReviewBackOut.setOnClickListener(this)
    }

    /**
     * Drops the close listener added in initData; the result listeners were already removed in
     * onStop.
     */
    override fun onDestroy() {
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_ACTIVITY_FINISH)
        super.onDestroy()
    }

    /**
     * Runs after onStart has registered the result listeners, so the reply to this fetch can reach
     * handleUIEvent; the detail success or failure branch closes the loading dialog.
     */
    override fun onResume() {
        super.onResume()
        if(needRefreshData){
            showLoadingDialog()
            if(taskType == 1){
                TaskEngine.getInstance().getTaskDetail(taskId)
            }else{
                TaskEngine.getInstance().getTaskDetailTypeForInspection(taskId)
            }
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            // Setting the flag makes onResume refetch when the user comes back from the rectify
            // screen.
            binding.tvConfirm.id ->{
                needRefreshData = true
                TaskRectifyActivity.startActivity(this,taskId)
            }
            // Same as above, for the return from the turn-down screen.
            binding.llTurnDown.id -> {
                needRefreshData = true
                TaskTurnDownActivity.startActivity(this,taskId)
            }
            // isRequest marks this screen as the sender, so the status-success event triggers a
            // refetch; the loading dialog stays open until that refetch reports success or
            // failure.
            binding.llPass.id -> {
                isRequest = true
                showLoadingDialog()
                TaskEngine.getInstance().updateTaskStatus(TaskStatusUpdateRequest().apply {
                    status = 1
                    proc_id = taskId
                })
            }

            binding.ivImg.id ->{
                // The play badge doubles as the media-type marker: updateUIInfo shows it only for
                // file_type "video", so GONE means imgUrl is an image.
                if(binding.ivBtnPlay.visibility == View.GONE){
                    ImgBrowserActivity.startActivity(
                        this,ImgBrowserActivity.imgUrlsToCaptureBeans(
                        arrayListOf(imgUrl)), 0, false)
                }else{
                    VideoPlayerActivity.startActivity(this,imgUrl, "")
                }
            }
            // All three back-out buttons share one confirm dialog.
            binding.tvCreateBackOut.id,binding.tvDealBackOut.id,binding.llReviewBackOut.id ->{
                showRevocationDialog()
            }
        }
    }

    /**
     * The dialog is built once and then reused; its confirm button sends a revocation for the
     * current taskId, and the outcome arrives as the revocation OK or FAIL event.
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
     * Renders one detail response by writing straight into the views, and fills a few empty
     * response fields (device_name, comments) with "--". Views a branch does not touch keep what
     * the layout or an earlier call set, which matters because this runs again after every
     * refetch.
     */
    private fun updateUIInfo(response:TaskDetailResponse) {
        if(response.device_name.length ==0){
            response.device_name = "--"
        }
        binding.tvDevice.text = response.device_name
        binding.tvShop.text = response.shop_name
        binding.tvTaskName.text = response.proc_name
        binding.tvId.text = response.proc_id
        //任务类型：处置
        binding.tvTaskType.text = getString(R.string.task_type_rectify)
        // The avatar is loaded only when a creator is present; otherwise ivInspector keeps its
        // current image.
        response.creater?.let {
            WOSGlide.loadCircleCropImage(
                URLConst.getResourceUrl(response.creater.avatar),
                binding.ivInspector,
                null
            )
        }

        var creatorName = response.creater?.name
        // 发起人名字超出字符长度，显示省略号
        creatorName = creatorName ?: ""
        // Names longer than 3 characters are cut to 3 plus an ellipsis, so "Abcdef" becomes
        // "Abc...", while a 3-character name is shown unchanged.
        if (creatorName.length > 3) {
            val shortenedPersonName = creatorName.substring(0, 3)
            creatorName = "$shortenedPersonName..."
        }
        // 发起人-发起时间
        val creatorInfo = creatorName + "  " + getString(R.string.task_inspection_start) + "  " +
                TimeUtils.getDateandSecondFromMillisecond(response.create_time * 1000) +
                "  " + getString(R.string.task_initiate)
        // Server times are in seconds and are multiplied by 1000 before formatting; the text reads
        // name, start phrase, time and initiate phrase, joined by double spaces.
        binding.tvInspector.text = creatorInfo
        // Each of the two fixed phrases is passed with black_a_45 to set its colour within the
        // text.
        binding.tvInspector.setTextArrColor(
            getString(R.string.task_inspection_start),
            getColor(R.color.black_a_45)
        )
        binding.tvInspector.setTextArrColor(
            getString(R.string.task_initiate),
            getColor(R.color.black_a_45)
        )

        // Status chooses the badge look; 3 and 4 also hide the bottom action bar and its divider
        // here, and any other value leaves the badge as it was.
        when (response.status) {
            1 -> {
                binding.tvStatus2.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_fdf0e3_2))
                binding.tvStatus2.setText(getString(R.string.task_status_to_be_rectified))
                binding.tvStatus2.setTextColor(ContextCompat.getColor(this, R.color.color_D2781C))
            }

            2 -> {
                binding.tvStatus2.setBackground(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.bg_e3f1ff_2
                    )
                )
                binding.tvStatus2.setText(getString(R.string.task_status_to_be_reviewed))
                binding.tvStatus2.setTextColor(ContextCompat.getColor(this, R.color.blue_006BD6))
            }

            3 -> {
                binding.tvStatus2.setBackground(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.bg_dff8f7_2
                    )
                )
                binding.tvStatus2.setText(getString(R.string.task_status_rectified))
                binding.tvStatus2.setTextColor(ContextCompat.getColor(this, R.color.color_009491))

                binding.llBottom.visibility = View.GONE
                binding.line1.visibility = View.GONE
            }

            4 -> {
                binding.tvStatus2.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_000_a5_2))
                binding.tvStatus2.setText(getString(R.string.task_status_revoked))
                binding.tvStatus2.setTextColor(ContextCompat.getColor(this, R.color.black_a_65))
                binding.llBottom.visibility = View.GONE
                binding.line1.visibility = View.GONE
            }
        }

        val createUserId = response.creater?.id
       var reviewerId:String? = null
        response.reviewers?.apply {
            if(response.reviewers!!.size>0){
                reviewerId  = response.reviewers[0].id
                XLog.d("reviewerId==="+reviewerId)
            }
        }

        var rectifyUserId:String? = null
        // The button layout below runs only when current_assignee is non-null and non-empty and
        // its first entry is non-null; otherwise the bottom bar keeps its earlier state. It
        // compares the signed-in uid with the creator id and with the first assignee's id.
        response.current_assignee?.apply {
            if (response.current_assignee!!.size > 0){
                val assignee = response.current_assignee[0]
                assignee?.apply {
                    rectifyUserId = assignee.id
                    //判断创建人是不是当前登陆人
                    if(TextUtils.equals(DataCenter.getInstance().uid,createUserId)){
                        //判断责任人是否当前登陆人
                        if(TextUtils.equals(DataCenter.getInstance().uid,rectifyUserId)){
                            // Creator and assignee are both the current user: status 1 offers
                            // submit plus back-out, status 2 offers pass and turn-down plus review
                            // back-out, and status 3 hides the bar.
                            when(response.status){
                                1->{
                                    binding.llDealPerson.visibility = View.VISIBLE
                                    //重新提交
                                    binding.tvConfirm.visibility = View.VISIBLE
                                    //隐藏审核底部按钮区域
                                    binding.llReview.visibility = View.GONE
                                    //隐藏通过和驳回底部区域
                                    binding.llTurnDown.visibility = View.GONE
                                    binding.llPass.visibility = View.GONE
                                    binding.llBottom.visibility = View.VISIBLE
                                    binding.line1.visibility = View.VISIBLE
                                    binding.tvDealBackOut.visibility = View.VISIBLE
                                    // More than 3 flow nodes switch the button to the resubmit
                                    // text (for example 4 nodes), otherwise it reads submit. The
                                    // node-count check after this block sets the empty view and
                                    // the list again, so only the button text set here lasts.
                                    if(response.nodes.size >3){
                                        binding.tvConfirm.text = getString(R.string.task_detail_rectify_record_resubmit)
                                        binding.includeEmpty.llEmpty.visibility = View.GONE
                                        binding.listRecord.visibility = View.VISIBLE
                                    }else{
                                        binding.tvConfirm.text = getString(R.string.task_detail_rectify_record_submit)
                                        binding.includeEmpty.llEmpty.visibility = View.VISIBLE
                                        binding.listRecord.visibility = View.GONE
                                    }
                                }
                                2->{
                                    binding.llDealPerson.visibility = View.GONE
                                    //重新提交
                                    binding.tvConfirm.visibility = View.GONE
                                    //显示审核底部按钮区域
                                    binding.llReview.visibility = View.VISIBLE
                                    //显示通过和驳回底部区域
                                    binding.llTurnDown.visibility = View.VISIBLE
                                    binding.llPass.visibility = View.VISIBLE
                                    binding.llBottom.visibility = View.VISIBLE
                                    binding.line1.visibility = View.VISIBLE
                                    binding.llReviewBackOut.visibility = View.VISIBLE
                                }
                                3->{
                                    binding.llBottom.visibility = View.GONE
                                    binding.line1.visibility = View.GONE
                                    binding.tvDealBackOut.visibility = View.GONE
                                    binding.llReviewBackOut.visibility = View.GONE
                                }
                            }
                        }else{
                            // Creator only: statuses 1 and 2 show the creator back-out button, and
                            // status 3 hides the bar.
                            when(response.status){
                                1,2->{
                                    binding.llBottom.visibility = View.VISIBLE
                                    binding.line1.visibility = View.VISIBLE
                                    binding.tvCreateBackOut.visibility = View.VISIBLE
                                }
                                3->{
                                    binding.llBottom.visibility = View.GONE
                                    binding.line1.visibility = View.GONE
                                    binding.tvDealBackOut.visibility = View.GONE
                                    binding.tvCreateBackOut.visibility = View.GONE
                                }
                            }
                        }
                    }else{
                        //判断责任人是否当前登陆人
                        if(TextUtils.equals(DataCenter.getInstance().uid,rectifyUserId)){
                            // Assignee only: status 1 offers submit without the back-out button,
                            // status 2 offers pass and turn-down with both back-out buttons
                            // hidden, and status 3 hides the bar.
                            when(response.status){
                                1->{
                                    binding.llDealPerson.visibility = View.VISIBLE
                                    //重新提交
                                    binding.tvConfirm.visibility = View.VISIBLE
                                    //隐藏审核底部按钮区域
                                    binding.llReview.visibility = View.GONE
                                    //隐藏通过和驳回底部区域
                                    binding.llTurnDown.visibility = View.GONE
                                    binding.llPass.visibility = View.GONE
                                    binding.llBottom.visibility = View.VISIBLE
                                    binding.line1.visibility = View.VISIBLE
                                    binding.tvDealBackOut.visibility = View.GONE
                                    if(response.nodes.size >3){
                                        binding.tvConfirm.text = getString(R.string.task_detail_rectify_record_resubmit)
                                        binding.includeEmpty.llEmpty.visibility = View.GONE
                                        binding.listRecord.visibility = View.VISIBLE
                                    }else{
                                        binding.tvConfirm.text = getString(R.string.task_detail_rectify_record_submit)
                                        binding.includeEmpty.llEmpty.visibility = View.VISIBLE
                                        binding.listRecord.visibility = View.GONE
                                    }
                                }
                                2->{
                                    //显示审核底部按钮区域
                                    binding.llReview.visibility = View.VISIBLE
                                    //显示通过和驳回底部区域
                                    binding.llTurnDown.visibility = View.VISIBLE
                                    binding.llPass.visibility = View.VISIBLE
                                    binding.llBottom.visibility = View.VISIBLE
                                    binding.line1.visibility = View.VISIBLE

                                    binding.llDealPerson.visibility = View.GONE
                                    //重新提交
                                    binding.tvConfirm.visibility = View.GONE
                                    binding.tvDealBackOut.visibility = View.GONE
                                    binding.llReviewBackOut.visibility = View.GONE
                                }
                                3->{
                                    binding.llBottom.visibility = View.GONE
                                    binding.line1.visibility = View.GONE
                                    binding.tvDealBackOut.visibility = View.GONE
                                }
                            }
                        }else{
                            // Neither creator nor assignee: the bottom bar is hidden whatever the
                            // status.
                            binding.llBottom.visibility = View.GONE
                            binding.line1.visibility = View.GONE
                            binding.tvDealBackOut.visibility = View.GONE
                        }
                    }
                }
            }
        }

        // Runs after the role branches and decides between the empty view and the record list for
        // every response; any node at all shows the list.
        if(response.nodes.size >0){
            binding.includeEmpty.llEmpty.visibility = View.GONE
            binding.listRecord.visibility = View.VISIBLE
        }else{
            binding.includeEmpty.llEmpty.visibility = View.VISIBLE
            binding.listRecord.visibility = View.GONE
        }
        //截至时间
        binding.tvEndTime.text = TimeUtils.getDateandSecondFromMillisecond2(response.deadline * 1000)
        // The deadline is in seconds; once the current time passes deadline*1000, the date turns
        // red and the timeout tag shows, unless the status is 3.
        if (System.currentTimeMillis() > response.deadline * 1000 && response.status != 3) {
            binding.tvEndTime.setTextColor(ContextCompat.getColor(this, R.color.red_EB5757))
            binding.tvTimeOut.visibility = View.VISIBLE
        } else {
            binding.tvEndTime.setTextColor(ContextCompat.getColor(this, R.color.black_a_85))
            binding.tvTimeOut.visibility = View.GONE
        }


        // proc_type 3 uses the multi-file layout with a device image strip, sample images, item
        // name, standard and remark; any other value shows one image or video with its feedback
        // text.
        if (response.proc_type == 3) {
            binding.llRectifyItemTypeOneLayout.setVisibility(View.GONE)
            binding.llRectifyItemTypeTwoLayout.setVisibility(View.VISIBLE)
            if (response.files != null && response.files.size != 0) {
                binding.clImg.visibility = View.VISIBLE
                checkItemImgAdapter?.setList(response.files)
                checkItemImgAdapter?.apply {
                    // The device name and "1 / n" index are shown only when there is more than one
                    // file and start at the first file; the idle scroll handler updates them after
                    // each swipe.
                    if (data.size > 1){
                        binding.tvDeviceName.visibility = View.VISIBLE
                        binding.tvIndex.visibility = View.VISIBLE
                        binding.tvDeviceName.text = data[0].device_name
                        binding.tvIndex.text = "1 / ${data.size}"
                    }else{
                        binding.tvDeviceName.visibility = View.GONE
                        binding.tvIndex.visibility = View.GONE
                    }
                }
            } else {
                binding.clImg.visibility = View.GONE
            }

            if (response.standard_files != null && response.standard_files.size != 0) {
                binding.llCheckItemStandardImg.visibility = View.VISIBLE
                checkItemStandardImgAdapter?.setList(response.standard_files)
            } else {
                binding.llCheckItemStandardImg.visibility = View.GONE
            }
            binding.tvCheckItemName.text = response.item_name


            binding.tvCheckItemStandard.text = response.desc
            // The standard row is hidden when desc is empty, and an empty remark is replaced by
            // "--" on the response.
            if(TextUtils.isEmpty(response.desc)){
                binding.llCheckItemStandard.visibility = View.GONE
            }else{
                binding.llCheckItemStandard.visibility = View.VISIBLE

            }
            if(TextUtils.isEmpty(response.comments)){
                response.comments = "--"
            }
            binding.tvCheckItemRemark.text = response.comments
        }else{
            //一个图片处置或者一个视频处置
            binding.llRectifyItemTypeOneLayout.setVisibility(View.VISIBLE)
            binding.llRectifyItemTypeTwoLayout.setVisibility(View.GONE)
            // A null file becomes an empty path before URLConst resolves it; the result is kept in
            // imgUrl for the click handler.
            imgUrl = URLConst.getResourceUrl(response.file?:"")
            // Loads with 4dp rounded corners plus center crop, and shows the default device
            // drawable as a placeholder.
            Glide.with(this)
                .load(imgUrl)
                .placeholder(R.drawable.ic_video_device_defalut)
                .transform(CornerTransform(this, ViewUtils.dip2px(this, 4f)),CenterCrop())
                .into(binding.ivImg)

            // Only the exact string "video" counts as a video; onClick reads this badge state
            // later.
            if(response.file_type == "video"){
                binding.ivBtnPlay.visibility = View.VISIBLE
            }else{
                binding.ivBtnPlay.visibility = View.GONE
            }
            binding.tvFeedback.text = response.exp

        }
        // The record list is refilled on every render, even when the empty view hides it.
        adapter?.setList(response.nodes)

        // 任务完成时间
        if (response.end_time > 0){
            // end_time is in seconds; a value of 0 or below means there is no finish time, and
            // "--" is shown.
            binding.tvTaskFinishTime.text = TimeUtils.getDateandSecondFromMillisecond(response.end_time * 1000)
        }else{
            binding.tvTaskFinishTime.text = "--"
        }

        // 显示批注信息
        if(TextUtils.isEmpty(response.annotate)){
            binding.llAnnotation.setVisibility(View.GONE)
        }else{
            binding.llAnnotation.setVisibility(View.VISIBLE)

            // The annotator avatar is loaded from annotate_user.avatar as given and cropped to a
            // circle.
            Glide.with(binding.ivAnnotator)
                .load(response.annotate_user.avatar)
                .transform(CenterCrop(), CircleCrop())
                .into(binding.ivAnnotator)
            binding.tvAnnotator.setText(response.annotate_user.name.toString())
            binding.tvAnnotationInfo.setText(response.annotate.toString())

            // Annotation images get a new adapter on each render, in a horizontal row that cannot
            // scroll. The adapter shows plain URLs, while a click opens the browser with the
            // FileInfo entries turned into capture beans, so each file type is kept.
            if (response.annotate_files != null && response.annotate_files.size != 0) {
                binding.llAnnotationImg.setVisibility(View.VISIBLE)
                binding.recyclerAnnotationImg.layoutManager = NonScrollableLinearLayoutManager(this)
                binding.recyclerAnnotationImg.adapter = TaskCheckItemStandardImgListAdapter().apply {
                    val urls = mutableListOf<String>()
                    val captureBeans = mutableListOf<TaskOnlineInspectionTableBean.FileInfo>()
                    response.annotate_files.forEach {
                        urls.add(it.url)
                        val captureBean = TaskOnlineInspectionTableBean.FileInfo().apply {
                            file = it.url
                            file_type = it.file_type
                        }
                        captureBeans.add(captureBean)
                    }
                    this.setList(urls)
                    this.setOnItemClickListener { _, _, position ->
                        val beans = ArrayList<CaptureBean>()
                        captureBeans.forEach {
                            beans.add(it.transformToCaptureBean())
                        }
                        ImgBrowserActivity.startActivity(this@TaskDetailActivity, beans, position, false)
                    }
                }
            }else{
                binding.llAnnotationImg.setVisibility(View.GONE)
            }
        }
        // Runs last, so the duration label matches the same response.
        calculateTimeConsuming(response)
    }

    /**
     * The duration runs from create_time to end_time when status is 3 and end_time is positive,
     * else to now, all in seconds. Example: a difference of 93784 s gives 1563 min and 26 h, shown
     * as 1 day, 2 h and 3 min.
     */
    private fun calculateTimeConsuming(taskDetailResponse: TaskDetailResponse) {
        val currentTimestamp = if (taskDetailResponse.status == 3 && taskDetailResponse.end_time > 0) {
            taskDetailResponse.end_time
        } else {
            System.currentTimeMillis() / 1000
        }
        val timestampDifference = currentTimestamp - taskDetailResponse.create_time

        // 计算天数、小时数和分钟数
        val minutes = timestampDifference / 60
        val hours = minutes / 60
        // The remainders apply only once a larger unit exists; when hours is 0, minutes is already
        // below 60.
        val newMinutes = if (hours > 0) minutes % 60 else minutes
        val days = hours / 24
        val newHours = if (days > 0) hours % 24 else hours

        binding.tvTimeConsuming.text = getString(R.string.task_time_consuming_value, days.toString(), newHours.toString(), newMinutes.toString())
    }

    /**
     * Result listeners live only while the screen is started, so replies that arrive while it is
     * stopped are not handled here. Clearing isRequest means a status success is acted on only if
     * pass was tapped during the current foreground stay.
     */
    override fun onStart() {
        super.onStart()
        isRequest = false
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_TASK_DETAIL_OK,this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_TASK_DETAIL_FAIL,this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_UPDATE_TASK_STATUS_OK,this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_UPDATE_TASK_STATUS_FAIL,this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_REVOCATION_OK,this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_INSPECTION_REVOCATION_FAIL,this)
    }

    /**
     * Removes the same six listeners that onStart adds.
     */
    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_GET_TASK_DETAIL_OK)
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_GET_TASK_DETAIL_FAIL)
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_UPDATE_TASK_STATUS_OK)
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_UPDATE_TASK_STATUS_FAIL)
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_TASK_INSPECTION_REVOCATION_OK)
        XApp.self().eventController.removeUIEvent(this,EventConst.EVENT_TASK_INSPECTION_REVOCATION_FAIL)
    }

    /**
     * 15401 arrives with a page name in obj. 16007/16008 are the detail fetch results, and
     * 16013/16014 are the status update results. 16108/16109 are the revocation results.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            // 处理页面关闭事件
            EventConst.EVENT_ACTIVITY_FINISH->{
                // Closes this screen as well when the finish payload names the turn-down or
                // rectify activity; any other name is ignored.
                if(msg.obj.toString() == "TaskTurnDownActivity" || msg.obj.toString() == "TaskRectifyActivity"){
                    finish()
                }
            }
            // 获取详情成功
            EventConst.EVENT_GET_TASK_DETAIL_OK -> {
                dismissLoadingDialog()
                // The payload is cast directly, so this event must carry a TaskDetailResponse.
                val taskInfoDetail = msg.obj as TaskDetailResponse
                updateUIInfo(taskInfoDetail)
                val map = mutableMapOf<String, Any>().apply {
                    put("proc_no",taskInfoDetail.proc_id)
                    put("status",taskInfoDetail.status)
                }
                // Sends the task id and status to the Flutter side under the
                // "SearchPage_Task_Update" key.
                FlutterPluginHelper.sendNotificationToFlutter("SearchPage_Task_Update",map)
                // Cleared so that coming back from the image or video viewers does not refetch.
                needRefreshData = false
            }
            // 获取详情失败、更新状态失败
            EventConst.EVENT_GET_TASK_DETAIL_FAIL,
            EventConst.EVENT_UPDATE_TASK_STATUS_FAIL -> {
                dismissLoadingDialog()
                // The payload is compared as a string; only "82021" closes the screen, after a
                // long toast and a task-list refresh broadcast, and any other payload is shown as
                // a short toast.
                if(msg.obj.toString() == "82021"){
                    ToastUtil.toastMsgLong(R.string.task_current_cancelll)
                    XApp.sendEvent(EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA)
                    finish()
                }else{
                    ToastUtil.toastMsg(msg.obj.toString())
                }
            }

            // 更新状态成功
            EventConst.EVENT_UPDATE_TASK_STATUS_OK->{
                // Ignores status updates this screen did not start; the loading dialog from the
                // pass tap stays open until the refetch reports back.
                if(!isRequest){
                    return
                }
                if(taskType == 1){
                    TaskEngine.getInstance().getTaskDetail(taskId)
                }else{
                    TaskEngine.getInstance().getTaskDetailTypeForInspection(taskId)
                }
                XApp.sendEvent(EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA)
                ToastUtil.toastMsg(getString(R.string.task_process_tips_3))
            }
            // 撤回成功
            EventConst.EVENT_TASK_INSPECTION_REVOCATION_OK->{
                // Refetches with the engine call that matches taskType, tells task lists to
                // refresh, and hides llDealPerson at once, before the new detail arrives.
                dismissLoadingDialog()
                if(taskType == 1){
                    TaskEngine.getInstance().getTaskDetail(taskId)
                }else{
                    TaskEngine.getInstance().getTaskDetailTypeForInspection(taskId)
                }
                XApp.sendEvent(EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA)
                binding.llDealPerson.visibility = View.GONE
                ToastUtil.toastMsg(getString(R.string.task_inspection_back_out_success))
            }
            // 撤回失败
            EventConst.EVENT_TASK_INSPECTION_REVOCATION_FAIL->{
                dismissLoadingDialog()
                // Handled the same way as a detail failure: "82021" closes the screen, and
                // anything else is shown as a toast.
                if(msg.obj.toString() == "82021"){
                    ToastUtil.toastMsgLong(R.string.task_current_cancelll)
                    XApp.sendEvent(EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA)
                    finish()
                }else{
                    ToastUtil.toastMsg(msg.obj.toString())
                }
            }
        }
    }



}
