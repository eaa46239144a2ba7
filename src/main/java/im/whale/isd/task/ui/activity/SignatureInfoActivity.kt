/*
 * Runs the confirmation screen where the inspector and the responsible person sign before an
 * inspection is submitted. initData reads the launch extras to pick the flow: the offline flow is
 * keyed by tableId and the other flow by taskId. The form bean comes either from a JSON record or
 * from SpUtils storage. loadImage reads both signatures from MemoryCache, shows them and copies
 * them into the bean; it runs again on resume and on an upload-signature event. Confirm checks
 * both signatures and, outside the offline flow, uploads the bean through ImageUploadManager
 * behind a progress dialog, then asks TaskEngine to commit. The commit outcome arrives as events
 * handled in handleUIEvent.
 */
package im.whale.isd.task.ui.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import com.tellalor.base.utils.ViewUtils
import com.tellalor.flutter.whale_page_router.router.OpenInfo

import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.databinding.ActivitySignatureInfoBinding
import im.whale.isd.router.Router
import im.whale.isd.task.adapter.TaskDepartMentAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskOfflineInspectionDetailCommitReq
import im.whale.isd.task.engine.response.UserOrgsResponse
import im.whale.isd.task.immersive.ImmersiveManager
import im.whale.isd.task.utils.ImageUploadManager
import im.whale.isd.task.utils.InspectionTrackManager

import kotlinx.coroutines.launch

/**
 * Clicks on the two signature rows, the close view and the confirm button all go to onClick. UI
 * events are handled only while the activity is registered, from onStart to onStop, except
 * EVENT_ACTIVITY_FINISH, which stays registered until onDestroy.
 */
@WhalePage(pageName = "task_submit_sign")
class SignatureInfoActivity : BActivity<ActivitySignatureInfoBinding>(), View.OnClickListener,
    UIEventListener {

    /**
     * Picks tableId over taskId as the MemoryCache key suffix and decides which
     * SignatureConfirmActivity overload is used; confirm uploads and commits only when this is
     * false.
     */
    private var isOffline: Boolean = false
    private var mPopupWindow: PopupWindow? = null
    private var departMentAdapter: TaskDepartMentAdapter? = null
    /**
     * Bound by initDialogLayout on each confirm attempt; its click handler is also replaced on
     * each attempt.
     */
    var cancelText: TextView? = null
    /**
     * Activity-wide flag that is reset to false at the start of every confirm attempt, so a cancel
     * from an earlier attempt does not carry over.
     */
    var isCancel = false
    /**
     * Built on first access and reused by every confirm attempt; initDialogLayout swaps in a fresh
     * content view each time before it is shown.
     */
    val mDialog: Dialog by lazy {
        // 创建dialog
        Dialog(this, R.style.UpdateDialogStyle1)
    }
    /**
     * Bound together with progress by initDialogLayout and updated only from the upload progress
     * callback, via post.
     */
    var text: TextView? = null
    var progress: ProgressBar? = null
    /**
     * Stays "" when the activity is started through the tableId overload, which puts no taskId
     * extra.
     */
    var taskId: String = ""
    /**
     * Holds different keys over time: the offline-inspection key read in initData, then the key
     * that loadImage saves the bean under.
     */
    private var cacheKey: String = ""
    private var taskName: String = ""
    private var shopName: String = ""
    private var needRead: Boolean = false
    /**
     * An empty string means not signed; loadImage and checkSignature both test for exactly "".
     */
    private var taskInspectionSignature: String = ""
    private var taskResponsibleSignature: String = ""
    /**
     * Stays 0 when the activity is started through the taskId overload.
     */
    private var tableId: Long = 0

    /**
     * Its contents are replaced in full each time EVENT_GET_USER_ORGS_OK arrives.
     */
    private var userDepartmentList = arrayListOf<UserOrgsResponse.Org>()

    private var shopId:String = ""// 沉浸获取参数
    /**
     * May stay null, for example when no object is stored under the key or the record is empty;
     * checkSignature refuses to upload in that case.
     */
    var bean: TaskOnlineInspectionTableBean? = null// 门店巡检离线暂存传递表单参数

    /**
     * initData must run before loadImage, because loadImage builds its keys from taskId, tableId
     * and isOffline and writes the signatures into bean.
     */
    override fun init(savedInstanceState: Bundle?) {
        binding.titleBar.setTvCenter(getString(R.string.task_online_submit_confirmation))
        initData()
        initListener()
        loadImage()
    }

    private fun initData (){
        // A missing string extra becomes "", and a missing boolean or long extra becomes false or
        // 0, so later key building never sees null.
        taskId = intent.getStringExtra("taskId")?:""
        taskName = intent.getStringExtra("taskName")?:""
        shopName = intent.getStringExtra("shopName")?:""
        needRead = intent.getBooleanExtra("needRead", false)
        isOffline = intent.getBooleanExtra("isOffline", false)
        tableId =  intent.getLongExtra("tableId",0)
        shopId =  intent.getStringExtra("shopId")?:""
        binding.taskSignatureName.setText(shopName)
        // 判断是否来自沉浸式
        if (intent.getBooleanExtra("isFromImmersion", false)) {
            // An empty record makes Gson return null, which leaves bean null.
            bean = Gson().fromJson(intent.getStringExtra("record")?:"",object :TypeToken<TaskOnlineInspectionTableBean>() {}.type)
        }else{
            // For example, companyID "c1", uid "u1" and taskId "t9" give
            // "c1_u1_t9_offline_inspection".
            cacheKey  = DataCenter.getInstance().companyID+"_"+DataCenter.getInstance().uid+"_"+taskId+"_offline_inspection"
            bean = SpUtils.getObject(cacheKey,TaskOnlineInspectionTableBean::class.java)
        }
    }


    companion object {
        /**
         * Entry point for the taskId-based flow; it never puts tableId, so tableId reads back as
         * 0.
         */
        fun startActivity(
            context: Context,
            taskId: String,
            taskName: String,
            shopName: String,
            needRead: Boolean,
            isFromImmersion:Boolean = false,
            record:String = "",
            shopId:String = "",
            isOffline:Boolean? = false
        ) {
            val intent =
                Intent(context, SignatureInfoActivity::class.java)
            intent.putExtra("taskId", taskId)
            intent.putExtra("taskName", taskName)
            intent.putExtra("needRead", needRead)
            intent.putExtra("shopName", shopName)
            intent.putExtra("isFromImmersion", isFromImmersion)
            intent.putExtra("record", record)
            intent.putExtra("shopId", shopId)
            // A null isOffline is stored as false, so the activity always receives a concrete
            // boolean.
            intent.putExtra("isOffline",isOffline?:false)
            context.startActivity(intent)
        }
        /**
         * Entry point for the offline table flow; with no taskId extra, the SpUtils key in
         * initData is built with an empty task segment, such as "c1_u1__offline_inspection".
         */
        fun startActivity(
            context: Context,
            tableId: Long,
            shopName: String,
            isOffline:Boolean
        ) {
            val intent = Intent(context,SignatureInfoActivity::class.java)
            intent.putExtra("tableId", tableId)
            intent.putExtra("isOffline",isOffline)
            intent.putExtra("shopName",shopName)
            context.startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // Rereads the cached signatures every time the screen returns to the foreground, so a
        // signature cached while another screen was on top is shown here.
        loadImage()
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart so events are handled only while the activity is visible.
        // EVENT_ACTIVITY_FINISH is added again on every start.
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_ACTIVITY_FINISH,this)//关闭页面事件 巡检结果页面
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_CHECK_RESULT_OK,this)// 提交成功事件
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_CHECK_RESULT_FAIL,this)//提交失败事件
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_TASK_UP_LOAD_SIGNATURE,this)//关闭确认页面事件
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_GET_USER_ORGS_OK,this)
    }

    override fun onStop() {
        super.onStop()
        // EVENT_ACTIVITY_FINISH is not removed here but in onDestroy, so a finish broadcast still
        // closes this screen while it is stopped in the back stack.
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_CHECK_RESULT_OK)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_CHECK_RESULT_FAIL)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_TASK_UP_LOAD_SIGNATURE)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_GET_USER_ORGS_OK)
    }


    private fun initListener() {
        binding.llSignatureCheckingPeople.setOnClickListener(this)
        binding.llSignaturePrincipal.setOnClickListener(this)
        binding.signatureInfoClose.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        // Save only broadcasts a finish for TaskOfflineInspectionRefactorActivity and closes this
        // screen; it neither uploads nor commits anything.
        binding.tvSave.setOnClickListener(//保存按钮
        fun (it: View) {
            XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskOfflineInspectionRefactorActivity")
            finish()
        })
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_ACTIVITY_FINISH -> {
                // Acts only when the broadcast names TaskInspectionResultsActivity; a null obj
                // becomes the string "null" through Kotlin's toString and is ignored.
                if (msg.obj.toString() == "TaskInspectionResultsActivity"){
                    finish()
                }
            }
            // Commit succeeded: the loading dialog is dismissed, the immersion page and its draft
            // are cleared, the task detail page is opened, and other screens are told to refresh
            // or close before this one finishes.
            EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_CHECK_RESULT_OK -> {
                //提交成功
                ToastUtil.toastMsg(getString(R.string.task_create_commit_finish))
                dismissLoadingDialog()
                ImmersiveManager.closeImmersionTaskPage()
                // If bean is null, the draft id passed becomes the literal string "null".
                ImmersiveManager.deleteDraft(shopId,"${bean?.id}")// 提交成功后删除草稿箱数据
                // 传递任务id拉取信息展示详情
                val pageData: MutableMap<String, Any> = mutableMapOf()
                pageData["task_id"] = taskId//与h5约定 此处传递时巡检任务id key值固定为 task_id
                pageData["task_type"] = 4//与h5约定的任务类型
                Router.getSharedInstance().open(OpenInfo("whale://flutter/task_detail", pageData))
                // These broadcasts are sent before finish() so that listeners on other screens
                // receive them while this one is still alive.
                XApp.sendEvent(EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA)
                XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "SignatureInfoActivity")
                XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskOfflineInspectionRefactorActivity")
                XApp.sendEvent(EventConst.EVENT_TASK_CENTER_CLOSE_FLUTTER_PAGE)
                // Tracking is skipped in the tableId flow, where taskId is "".
                if(taskId.isNotEmpty()){
                    //离线任务提交成功
                    InspectionTrackManager.offlineTableSubmitSuccess(taskId)
                }
                finish()
            }
            EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_CHECK_RESULT_FAIL -> {
                dismissLoadingDialog()
                // The failure payload is compared as a string, so the code must arrive exactly as
                // "82021".
                val code = msg.obj.toString()
                // Only this code closes this screen and the inspection screen and refreshes the
                // task list; no detail page is opened and no draft is deleted.
                if (code == "82021") {
                    ToastUtil.toastMsgLong(R.string.task_current_cancelll)
                    XApp.sendEvent(EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA)
                    XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "SignatureInfoActivity")
                    XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskOfflineInspectionRefactorActivity")
                    finish()
                } else {
                    // Any other code is shown to the user as it is and reported to tracking; the
                    // screen stays open so the user can confirm again.
                    ToastUtil.toastMsg("${msg.obj.toString()}")
                    InspectionTrackManager.offlineTableSubmitFail(taskId,"${msg.obj.toString()}")
                }
            }
            EventConst.EVENT_TASK_UP_LOAD_SIGNATURE -> {//SignatureConfirmActivity关闭页面查看
                // Signatures are reloaded only when the event names SignatureConfirmActivity.
                if (msg.obj.toString() == "SignatureConfirmActivity"){
                    loadImage()
                }
            }
            EventConst.EVENT_GET_USER_ORGS_OK ->{// 部门数据
                // The cast is unchecked: a non-List obj throws ClassCastException here, while
                // wrong element types would only fail later when the items are read.
                @Suppress("UNCHECKED_CAST")
                val list = msg.obj as List<UserOrgsResponse.Org>
                userDepartmentList.clear()
                userDepartmentList.addAll(list)
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            binding.llSignatureCheckingPeople.id -> {
                signatureCheckingPeople()
            }
            binding.llSignaturePrincipal.id -> {
                signaturePrincipal()
            }
            binding.signatureInfoClose.id -> {
                // Only hides the info banner; it does not close the activity.
                binding.llSignatureInfo.visibility = View.GONE
            }
            binding.tvConfirm.id -> {
                checkSignature()
            }

        }
    }

    private fun showWindow() {
        if (mPopupWindow == null) {
            mPopupWindow = PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_my_department, null).apply {
            val mClose = this.findViewById<ImageView>(R.id.dialog_my_department_close)
            val mRecycler = this.findViewById<RecyclerView>(R.id.dialog_my_department_recycler)
            // 关闭按钮
            mClose.setOnClickListener {
                mPopupWindow?.dismiss()
            }
            // recycler
            mRecycler.layoutManager = LinearLayoutManager(this@SignatureInfoActivity)
            departMentAdapter = TaskDepartMentAdapter()
            departMentAdapter?.setList(userDepartmentList)
            mRecycler.adapter = departMentAdapter
            departMentAdapter?.notifyDataSetChanged()

        }
        mPopupWindow?.apply {
            contentView = view//设置布局
            width = WindowManager.LayoutParams.MATCH_PARENT//宽度
            height = WindowManager.LayoutParams.MATCH_PARENT  //高度
            isFocusable = false//设置获取焦点
            isTouchable = true//设置窗口事件生效
            // 键盘顶起布局
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            val viewRect = Rect()
            this@SignatureInfoActivity.window.decorView.getWindowVisibleDisplayFrame(viewRect)
            val covertContentHeight = this@SignatureInfoActivity.window.decorView.height
            showAtLocation(this@SignatureInfoActivity.window.decorView, Gravity.BOTTOM, 0, 0)
            backgroundAlpha(0.5f)//此处设置生效

        }

        mPopupWindow?.setOnDismissListener {
            // 弹窗关闭时恢复背景
            backgroundAlpha(1f)
            mPopupWindow?.dismiss()
        }
    }

    /**
     * Assigning window.attributes back is what applies the new alpha to the window, for example
     * 0.5f to dim and 1f to restore.
     */
    private fun backgroundAlpha(bgAlpha: Float) {
        val lp = window.attributes
        lp.alpha = bgAlpha
        window.attributes = lp
    }


    /**
     * 巡检人签名  去签名页面签名 跳转SignatureConfirmActivity  ，taskType = 1
     */
    private fun signatureCheckingPeople() {
        // The offline call passes tableId and isOffline, while the other call passes taskId,
        // taskName and needRead, matching the key suffix that loadImage later reads.
        if(isOffline){
            SignatureConfirmActivity.startActivity(this, R.string.task_inspection_signature, 1,tableId,shopName,isOffline)
        }else {
            SignatureConfirmActivity.startActivity(this, R.string.task_inspection_signature, 1,taskId,shopName,taskName,needRead)
        }
    }

    /**
     * 责任人签名   去签名页面签名 跳转SignatureConfirmActivity  ，taskType = 2
     */
    private fun signaturePrincipal() {
        if(isOffline){
            SignatureConfirmActivity.startActivity(
                this,
                R.string.task_detail_inspection_store_manager_signature,
                2,
                tableId, shopName,isOffline)
        }else{
            SignatureConfirmActivity.startActivity(
                this,
                R.string.task_detail_inspection_store_manager_signature,
                2,
                taskId, shopName,taskName,needRead)
        }

    }

    /**
     * 判断签名是否签署了
     */
    private fun checkSignature() {
        // Resets the language before any getString in this method, so the toast texts follow that
        // language.
        MultiLanguages.resetDefaultLanguage(this)
        //巡检人签名
        val imageUrl1 = mutableListOf<String>()
        //责任人
        val imageUrl2 = mutableListOf<String>()
        // The inspector is checked first, so when both signatures are missing only the inspector
        // prompt is shown.
        if (taskInspectionSignature != "") {
            imageUrl1.add(taskInspectionSignature)
        } else {
            //否则 提示
            ToastUtil.toastMsg(getString(R.string.task_check_signature_inspector))
            return
        }
        if (taskResponsibleSignature != "") {
            imageUrl2.add(taskResponsibleSignature)
        } else {
            //否则 提示
            ToastUtil.toastMsg(getString(R.string.task_check_signature_responsible))
            return
        }
        // All upload and commit work is inside this branch.
        if(!isOffline) {
            if (bean == null) {
                ToastUtil.toastMsg(getString(R.string.device_bade_data_status_upload_failed))
                return
            }
            //显示dialog需要把之前的准备工作做好
            isCancel = false
            // A flag owned by this attempt keeps an earlier, cancelled upload from committing.
            var attemptCancelled = false
            // Must run before show() and before the upload starts, because the progress callback
            // writes to text and progress and the cancel handler needs cancelText.
            initDialogLayout()
            cancelText?.setOnClickListener {
                isCancel = true
                attemptCancelled = true
                mDialog.dismiss()
            }
            mDialog.show()
            // The coroutine runs in lifecycleScope, so it belongs to this activity's lifecycle.
            lifecycleScope.launch {
                bean?.let {
                    ImageUploadManager.asyncUploadFile(listOf(it), { max, result, result1 ->
                        text?.post {
                            text?.text = "${result + result1}/${max}"
                            progress?.max = max
                            progress?.progress = result + result1
                            // result + result1 is shown as the done count. For example, with max
                            // 5, result 4 and result1 1, the text reads "5/5" and, because result1
                            // > 0, the attempt is marked cancelled and the failure toast is shown.
                            if (result + result1 == max && result1 > 0) {
                                isCancel = true
                                attemptCancelled = true
                                ToastUtil.toastMsg(getString(R.string.device_bade_data_status_upload_failed))
                                mDialog.dismiss()
                            }
                        }
                    }, {
                        // The commit is sent only if neither the cancel button nor a failed
                        // progress update marked this attempt; the result comes back as the OK or
                        // FAIL event.
                        if (!attemptCancelled) {
                            mDialog.dismiss()
                            TaskEngine.getInstance()
                                .commitOfflineInspectionCheckResult(TaskOfflineInspectionDetailCommitReq().apply {
                                    proc_id = taskId
                                    // This sets calculation on the bean object itself, not on a
                                    // copy, before it is sent as the checklist.
                                    checklist = bean?.apply { calculation = 1 }
                                    // These values come from the bean fields that loadImage
                                    // filled, not from the activity fields; a null bean sends a
                                    // single empty string.
                                    operator_autograph = arrayListOf(bean?.taskInspectionSignature ?: "")
                                    reviewer_autograph = arrayListOf(bean?.taskResponsibleSignature ?: "")
                                })
                        }
                    })
                }
            }
        }
    }

    /**
     * Inflates a new layout on each call, so text, cancelText and progress always point at the
     * views currently shown in mDialog.
     */
    private fun initDialogLayout() {
        val inflate = View.inflate(this, R.layout.dialog_upload, null).apply {
            text = findViewById(R.id.text)
            cancelText = findViewById(R.id.cancel)
            progress = findViewById(R.id.progress_bar)
        }
        mDialog.setContentView(inflate)
        mDialog.setCancelable(false)
        mDialog.setCanceledOnTouchOutside(false)
        val dialogWindow: Window? = mDialog.window
        val lp: WindowManager.LayoutParams? = dialogWindow?.attributes // 获取对话框当前的参数值
        // For example, on a screen 1080 px wide the dialog is 810 px wide.
        lp?.width =
            (0.75 * Resources.getSystem().displayMetrics.widthPixels).toInt() // 宽度
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT // 高度 WRAP_CONTENT
        lp?.gravity = Gravity.CENTER // 设置提示框的位置
        lp?.y = -100 // 居中位置再往上盖一点，视觉感好些
        dialogWindow?.attributes = lp

    }


    /**
     * Runs from init, onResume and the upload-signature event; each run rereads the cache, so it
     * also clears a shown signature once its cache entry is empty.
     */
    private fun loadImage() {
        if(isOffline){//离线巡检
            // For example, tableId 42 reads "task_inspection_signature_42"; the default "" leaves
            // the row in its unsigned state.
            taskInspectionSignature = MemoryCache.getInstance().getString("task_inspection_signature_"+tableId,"")
            taskResponsibleSignature = MemoryCache.getInstance().getString("task_responsible_signature_"+tableId,"")
        }else {//门店巡检 签名缓存
            taskInspectionSignature = MemoryCache.getInstance().getString("task_inspection_signature_"+taskId,"")
            taskResponsibleSignature = MemoryCache.getInstance().getString("task_responsible_signature_"+taskId,"")
        }
        if (taskInspectionSignature != "") {
            binding.tvCheckingPeople.visibility = View.GONE
            binding.signatureCheckingPeople.visibility = View.VISIBLE
            // Copies the signature into bean so that the commit request, which reads bean's
            // fields, carries it.
            bean?.apply {
                taskInspectionSignature = this@SignatureInfoActivity.taskInspectionSignature
            }
            Glide.with(binding.signatureCheckingPeople)
                .load(taskInspectionSignature)//加载
                .transform(
                    CornerTransform(applicationContext, ViewUtils.dip2px(applicationContext, 2f)),
                    CenterCrop()
                )
                .into(binding.signatureCheckingPeople)
            // The bean is saved under a key with the "_self_inspection_origin_bean" suffix, which
            // is different from the key initData reads it from.
            cacheKey  = DataCenter.getInstance().companyID+"_"+DataCenter.getInstance().uid+"_"+taskId+"_self_inspection_origin_bean"
            SpUtils.saveObject(cacheKey, bean)// 保证数据完整性

        } else {
            binding.tvCheckingPeople.visibility = View.VISIBLE
            binding.signatureCheckingPeople.visibility = View.GONE
        }

        // Handled the same way as the inspector signature; the bean is saved again so the stored
        // copy has both signatures.
        if (taskResponsibleSignature != "") {
            bean?.apply {
                taskResponsibleSignature = this@SignatureInfoActivity.taskResponsibleSignature
            }
            binding.tvPrincipal.visibility = View.GONE
            binding.signaturePrincipal.visibility = View.VISIBLE
            Glide.with(binding.signaturePrincipal)
                .load(taskResponsibleSignature)//加载
                .transform(
                    CornerTransform(applicationContext, ViewUtils.dip2px(applicationContext, 2f)),
                    CenterCrop()
                )
                .into(binding.signaturePrincipal)
            cacheKey  = DataCenter.getInstance().companyID+"_"+DataCenter.getInstance().uid+"_"+taskId+"_self_inspection_origin_bean"
            SpUtils.saveObject(cacheKey, bean)// 保证数据完整性

        } else {
            binding.tvPrincipal.visibility = View.VISIBLE
            binding.signaturePrincipal.visibility = View.GONE
        }
    }


    /**
     * Both the activity and the application context are reset, so strings loaded through either
     * one stay in the same language after a configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        MultiLanguages.resetDefaultLanguage(this)
        MultiLanguages.resetDefaultLanguage(XApp.app())
    }

    override fun onDestroy() {
        // This is the only place EVENT_ACTIVITY_FINISH is unregistered, which keeps the activity
        // closable by broadcast up to its destruction.
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_ACTIVITY_FINISH)//关闭页面事件 巡检结果页面
        super.onDestroy()
    }
}
