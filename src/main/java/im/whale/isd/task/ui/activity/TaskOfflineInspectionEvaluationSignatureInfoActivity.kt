/*
 * Runs the last step of a self-initiated offline inspection evaluation: it gathers the inspector
 * and store-manager signatures, a reviewer and CC persons, then uploads the inspection files and
 * submits them. init reads the tables and records from the intent, wires the CC list and staff
 * selector, and asks for the user's organisations. Settings events decide whether signatures are
 * required and whether a reviewer is optional. loadImage pulls signatures from MemoryCache under
 * keys suffixed with tableId and copies them into every bean. Confirm runs checkSignature, which
 * shows a progress dialog, uploads through ImageUploadManager and then commits; the OK and FAIL
 * events handle cleanup and retries.
 */
package im.whale.isd.task.ui.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import com.tellalor.base.utils.ViewUtils
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.ClickUtil
import im.whale.isd.common.utils.TrackUtil
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.common.widget.dialog.CommonContentListDialog
import im.whale.isd.databinding.ActivityTaskOfflineInspectionEvaluationSignatureInfoBinding
import im.whale.isd.db.TaskRecordEntity
import im.whale.isd.db.asEntity
import im.whale.isd.main.ui.activity.MainActivity
import im.whale.isd.router.Router
import im.whale.isd.task.TaskCenter
import im.whale.isd.task.adapter.TaskInspectionCCListAdapter
import im.whale.isd.task.bean.TaskEvaluationTableBean
import im.whale.isd.task.bean.TaskOnlineInspectionOrganizationBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.data.TaskRecordRepository
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskOfflineInspectionInitiateCommitReq
import im.whale.isd.task.engine.response.TaskCenterSettingPermissionResponse
import im.whale.isd.task.engine.response.TaskOfflineIndependentResponse
import im.whale.isd.task.immersive.ImmersiveManager
import im.whale.isd.task.utils.ImageUploadManager
import im.whale.isd.task.utils.InspectionTrackManager
import im.whale.isd.task.widget.SelectStaffWithDepartmentPopHelper
import kotlinx.coroutines.launch

/**
 * The activity passes itself both as the click listener for every tappable row and as the UI event
 * listener for the event controller.
 */
class TaskOfflineInspectionEvaluationSignatureInfoActivity :
    BActivity<ActivityTaskOfflineInspectionEvaluationSignatureInfoBinding>(), View.OnClickListener,
    UIEventListener {

    /**
     * Holds the last non-null reviewer given to setReviewer. That reviewer is also cached in
     * MemoryCache under "organizationBean".
     */
    private var selectReviewer: TaskOnlineInspectionOrganizationBean? = null

    /**
     * Stays null until initStaffSelector runs. Every use goes through ?., so calls made before
     * then do nothing.
     */
    private var departmentSelector: SelectStaffWithDepartmentPopHelper? = null

    private var ccAdapter: TaskInspectionCCListAdapter? = null
    private var layoutManager: FlexboxLayoutManager? = null


    /**
     * Read from the "taskId" extra and defaults to empty when the extra is absent.
     */
    private var taskId = ""
    /**
     * Set only in the repository-query path of initData, from the first returned bean. It stays
     * empty when the query returns nothing or the screen opens from immersion.
     */
    private var taskName = ""

    private var shopId = ""
    private var shopName = ""

    // 签字图片
    private var taskInspectionSignature = ""
    /**
     * Empty means that role has not signed yet. loadImage refreshes both values from MemoryCache
     * on each resume and on each signature event.
     */
    private var taskResponsibleSignature = ""


    private var needRead = false
    /**
     * On a successful commit, true navigates away and closes the related inspection screens. False
     * only sends recordIds so the committed tables can be removed.
     */
    private var isAll = false
    /**
     * Only forwarded to TrackUtil when a successful submit is logged.
     */
    private var isFromInspection = false

    // 线下巡检所展示的表格
    private var tables = arrayListOf<TaskEvaluationTableBean>()

    // 保存草稿时使用的全部表格
    private var allTables = arrayListOf<TaskEvaluationTableBean>()
    /**
     * Suffix for the MemoryCache signature keys, and also passed to SignatureConfirmActivity. It
     * comes from ArrayList.hashCode, which mixes the element hash codes in order, widened to Long.
     * For example, a hash of -5 gives the key "task_inspection_signature_-5".
     */
    private var tableId: Long = 0

    // 把表格数据转换成线上发起所使用的数据
    private var beans: ArrayList<TaskOnlineInspectionTableBean> = arrayListOf()
    /**
     * setReviewer clears this list before adding, so it holds at most one entry.
     */
    private var reviewersList = arrayListOf<TaskOfflineInspectionInitiateCommitReq.Reviewer>()
    /**
     * Rebuilt from scratch on every CC selection result. It is sent as the notifiers of the commit
     * request.
     */
    private var notifiersList = arrayListOf<TaskOfflineInspectionInitiateCommitReq.Notifier>()
    /**
     * Filled from tables in initData. The same ids drive the record query, the delete after
     * success and the table-removal event.
     */
    private val recordIds: ArrayList<Int> = arrayListOf()

    // 签字位置
    private var signAddress: TaskOfflineInspectionInitiateCommitReq.SignAddress? = null

    /**
     * Created on the first showDialog call and reused afterwards, so its callback is wired only
     * once.
     */
    private var dialog: CommonContentListDialog? = null

    /**
     * 0 means a reviewer is required: both checkInfo and checkSignature block on an empty reviewer
     * name only when this is 0. It starts at 0, so a reviewer counts as required until the
     * settings arrive.
     */
    private var mMandatoryOption = 0
    /**
     * -1 until the settings event sets it to 1 (signatures required) or 0. Any value other than 1,
     * including -1, skips the signature checks in checkSignature.
     */
    private var signatureConfirmation = -1

    // 上传dialog
    val mDialog: Dialog by lazy { Dialog(this, R.style.UpdateDialogStyle1) }
    /**
     * text, cancelText and progress point into the most recently inflated upload dialog layout.
     */
    private var text: TextView? = null
    private var cancelText: TextView? = null
    private var progress: ProgressBar? = null
    /**
     * Set to false at the start of each attempt and to true when cancel is pressed.
     */
    var isCancel = false

    /**
     * Order matters here. initData must run first, because initStaffSelector passes the shopId it
     * reads to the selector, and loadImage needs the tableId it computes to build the cache keys.
     */
    override fun init(bundle: Bundle?) {
        addInspectionPermission()
        initData()
        initStaffSelector()
        initListener()
        loadImage()
    }


    /**
     * The property value is discarded, so any effect comes only from its getter.
     */
    private fun addInspectionPermission() {
        TaskEngine.getInstance().settingPermission
    }

    @SuppressLint("SetTextI18n")
    private fun initData() {
        // Clears any cached person selection so this screen does not start from an earlier
        // selection.
        MemoryCache.getInstance().remove("task_inspection_select_person_list")
        taskId = intent.getStringExtra("taskId") ?: ""
        shopId = intent.getStringExtra("shopId") ?: ""
        shopName = intent.getStringExtra("shopName") ?: ""

        needRead = intent.getBooleanExtra("needRead", false)
        isAll = intent.getBooleanExtra("isAll", false)
        isFromInspection = intent.getBooleanExtra("isFromInspection", false)
        // as? turns a missing or mistyped extra into null, and null here means no sign address is
        // sent.
        signAddress = intent.getSerializableExtra("signAddress")
                as? TaskOfflineInspectionInitiateCommitReq.SignAddress
        // Falls back to an empty list, so saveRecord then has nothing to save.
        allTables =
            intent.getSerializableExtra("allTables")
                    as? ArrayList<TaskEvaluationTableBean> ?: arrayListOf()
        // Unlike allTables, this cast has no fallback, so callers must always pass "tables"; if
        // the extra is missing, the cast throws.
        tables = intent.getSerializableExtra("tables")
                as ArrayList<TaskEvaluationTableBean>
        recordIds.clear()
        for (i in tables) {
            recordIds.add(i.recordId)
        }
        // The immersion path parses a single bean from the "record" JSON extra. Otherwise the
        // beans come from the repository and are filled inside its callback. Until that callback
        // runs, beans keeps whatever it held before.
        if (intent.getBooleanExtra("isFromImmersion", false)) {
            beans.add(
                Gson().fromJson(
                    intent.getStringExtra("record") ?: "",
                    object : TypeToken<TaskOnlineInspectionTableBean>() {}.type
                )
            )
        } else {
            TaskRecordRepository.queryRecordByIds(recordIds) {
                beans.clear()
                beans.addAll(it)
                if (beans.size > 0) {
                    taskName = beans[0].name
                }
            }
        }

        tableId = tables.hashCode().toLong()
        binding.taskSignatureName.text = shopName
        // ROW_REVERSE places the CC items from right to left.
        layoutManager = object : FlexboxLayoutManager(this) {}
        layoutManager!!.flexDirection = FlexDirection.ROW_REVERSE
        ccAdapter = TaskInspectionCCListAdapter()
        // Tapping any CC item opens the CC selector, the same as tapping the CC row.
        ccAdapter!!.setOnItemClickListener { _, _, _ ->
            departmentSelector?.selectCCPersonWithDepartment(shopId)
        }
        binding.ccList.layoutManager = layoutManager
        binding.ccList.adapter = ccAdapter
        // Recounts the hidden CC items after each scroll. post delays the recount until pending
        // layout has run.
        binding.ccList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                binding.tvCcNum.post {
                    updateCCNum()
                }
            }
        })
        // Registered here and removed only in onDestroy, so close requests reach this screen even
        // while it is stopped.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_ACTIVITY_FINISH, this)

    }

    override fun onResume() {
        super.onResume()
        loadImage()
    }

    override fun onStart() {
        super.onStart()
        // These five listeners stay registered only between onStart and onStop; onStop removes
        // each of them.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_INITIATE_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_INITIATE_FAIL, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_UP_LOAD_SIGNATURE, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_FAIL, this)

    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_INITIATE_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_INITIATE_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_UP_LOAD_SIGNATURE)

    }

    private fun initListener() {
        binding.llReviewer.setOnClickListener(this)
        binding.llCcPerson.setOnClickListener(this)
        binding.llSignatureCheckingPeople.setOnClickListener(this)
        binding.llSignaturePrincipal.setOnClickListener(this)
        binding.signatureInfoClose.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
        binding.llCancel.setOnClickListener(this)
    }


    @SuppressLint("SetTextI18n")
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            // 提交成功
            EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_INITIATE_OK -> {

                // Disabling confirm stops a second submit while the screen cleans up.
                if (binding.tvConfirm.isEnabled) {
                    binding.tvConfirm.isEnabled = false
                }
                ToastUtil.toastMsg(getString(R.string.task_create_commit_finish))
                dismissLoadingDialog()
                ImmersiveManager.closeImmersionTaskPage()
                // If beans is empty, getOrNull gives null and toString passes the text "null" as
                // the draft id.
                ImmersiveManager.deleteDraft(shopId, beans.getOrNull(0)?.id.toString())

                InspectionTrackManager.offlineSelfReportSubmitSuccess()
                TrackUtil.logOfflineAssessmentSuccess(isFromInspection)
                // Navigation, record deletion, cache cleanup and finish all run only when the
                // payload is a TaskOfflineIndependentResponse. Any other payload leaves the screen
                // open.
                val offlineMessage = msg.obj as? TaskOfflineIndependentResponse
                offlineMessage?.let { response ->
                    if (isAll) {
                        // With one process id, the Flutter task detail opens for that id. With
                        // several, the task tab opens. With none, nothing opens, but the refresh
                        // and close events are still sent.
                        if (response.proc_ids.size == 1) {
                            val params = mutableMapOf<String, Any>(
                                "task_id" to (response.proc_ids?.getOrNull(0) ?: ""),
                                "task_type" to 4
                            )
                            Router.getSharedInstance().open(OpenInfo("whale://flutter/task_detail", params))
                        } else if (response.proc_ids.size > 1) {
                            // 跳转到任务模块
                            MainActivity.openMainActivityWithTab(this, MainActivity.MainTabEnum.TaskTab)
                        }
                        // 发通知刷新列表
                        XApp.sendEvent(EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA)
                        // 通知巡检相关页面退出
                        XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskOfflineInspectionRefactorActivity")
                        XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskEvaluationCommitTableListActivity")
                        XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "SelfInspectionTableListActivity")
                        XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskEvaluationSignInOfflineActivity")
                        XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskDraftActivity")

                    } else {
                        // 发通知刷新单张表格
                        XApp.sendEvent(EventConst.EVENT_TASK_EVALUATION_REMOVE_COMMIT_TABLE, recordIds)
                    }
                    // Deletes the committed local records and the signature cache entries for this
                    // tableId, so a later session on the same tables starts unsigned.
                    TaskRecordRepository.deleteRecordByIds(recordIds)
                    MemoryCache.getInstance().remove("task_inspection_signature_$tableId")
                    MemoryCache.getInstance().remove("task_responsible_signature_$tableId")
                    MemoryCache.getInstance().remove("organizationBean")
                    MemoryCache.getInstance().remove("task_inspection_select_person_list")
                    MemoryCache.getInstance().remove("task_take_photo")

                    finish()
                }

            }
            // 退出页面
            EventConst.EVENT_ACTIVITY_FINISH -> {
                // Matches the string form of the payload against this class's simple name. The
                // close events this screen sends use the same pattern.
                if ("${msg.obj}" == "TaskOfflineInspectionEvaluationSignatureInfoActivity") {
                    finish()
                }
            }
            // 提交失败
            EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_INITIATE_FAIL -> {
                // Re-enables confirm so the user can retry. The failure text is then shown, logged
                // and tracked.
                if (!binding.tvConfirm.isEnabled) {
                    binding.tvConfirm.isEnabled = true
                }
                dismissLoadingDialog()
                ToastUtil.toastMsg("${msg.obj}")
                uploadLog("${msg.obj}")
                InspectionTrackManager.offlineSelfReportSubmitFail("${msg.obj}")
            }
            // 获取设置成功
            EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_OK -> {
                dismissLoadingDialog()
                // Both settings below apply only when their field is present. An absent field
                // leaves the earlier state and visibility unchanged.
                val msg1 = msg.obj as? TaskCenterSettingPermissionResponse
                msg1?.let {
                    // 保存新设置
                    TaskCenter.saveTaskCenterSettings(it)
                    // 展现签字确认
                    it.single_setting?.signatureConfirmation?.let { signatureConfirmation ->
                        XLog.d("signatureConfirmation=============111=$signatureConfirmation")
                        // Only exactly 1 shows the signature section and stores 1. Any other
                        // present value stores 0 and hides it.
                        if (signatureConfirmation == 1) {
                            binding.llShowSign.visibility = View.VISIBLE
                            binding.vBottom.visibility = View.VISIBLE
                            this.signatureConfirmation = signatureConfirmation
                        } else {
                            this.signatureConfirmation = 0
                            binding.llShowSign.visibility = View.GONE
                            binding.vBottom.visibility = View.GONE
                        }
                        XLog.d("signatureConfirmation==============${this.signatureConfirmation}")
                    }

                    // 审核人是否可选
                    it.single_setting?.allowReviewerOptional?.let { allowReviewerOptional ->
                        XLog.d("allowReviewerOptional=============222=$allowReviewerOptional")
                        // A value of 1 hides the required marker and tells the selector false. Any
                        // other value tells it true. Validation still treats only 0 as required.
                        mMandatoryOption = allowReviewerOptional
                        if (allowReviewerOptional == 1) {
                            // 非必填
                            binding.tvMandatoryOptionIcon.visibility = View.GONE
                            departmentSelector?.showDepartmentWindow(false)
                        } else {
                            // 必填
                            departmentSelector?.showDepartmentWindow(true)
                        }
                    }
                }
            }
            // 获取设置失败
            EventConst.EVENT_TASK_CENTER_SETTING_PERMISSION_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg("${msg.obj}")
            }
            // 签字变更
            EventConst.EVENT_TASK_UP_LOAD_SIGNATURE -> {
                // The signature changed elsewhere, so the cache is read again and the confirm
                // state rechecked.
                loadImage()
            }
            else -> {
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(view: View) {
        if (view.id == binding.llReviewer.id) {
            // The reviewer and CC pickers open only when the selector reports that field as
            // editable.
            if (departmentSelector?.getReviewerCanEdit() == true) {
                departmentSelector?.selectReviewerWithDepartment(shopId)
            }
        } else if (view.id == binding.llCcPerson.id) {
            if (departmentSelector?.getCcPersonCanEdit() == true) {
                departmentSelector?.selectCCPersonWithDepartment(shopId)
            }
        } else if (view.id == binding.llSignatureCheckingPeople.id) {
            signatureCheckingPeople()
        } else if (view.id == binding.llSignaturePrincipal.id) {
            signaturePrincipal()
        } else if (view.id == binding.signatureInfoClose.id) {
            binding.llSignatureInfo.visibility = View.GONE
        } else if (view.id == binding.tvConfirm.id) {
            // Taps on confirm within 2000 ms of the previous tap are ignored.
            if (ClickUtil.isFastDoubleClick(view, 2000)) return
            checkSignature()
        } else if (view.id == binding.ivClose.id) {
            showDialog()
        } else if (view.id == binding.llCancel.id) {
            finish()
        }
    }

    private fun signatureCheckingPeople() {
        // Opens the signature screen for role 1 with tableId, the same suffix loadImage uses to
        // read "task_inspection_signature_".
        SignatureConfirmActivity.startActivity(
            this,
            R.string.task_inspection_signature,
            1,
            tableId,
            shopName,
            true
        )
    }

    private fun signaturePrincipal() {
        // Same as the inspector signature, but for role 2 and the store-manager title.
        SignatureConfirmActivity.startActivity(
            this,
            R.string.task_detail_inspection_store_manager_signature,
            2,
            tableId,
            shopName,
            true
        )
    }

    /**
     * Returns true only when both signatures exist and either a reviewer is named or
     * mMandatoryOption is not 0. For example, with both signatures, no reviewer and
     * mMandatoryOption 1, it returns true.
     */
    private fun checkInfo(): Boolean {
        if (TextUtils.isEmpty(taskInspectionSignature)) {
            return false
        }
        if (TextUtils.isEmpty(taskResponsibleSignature)) {
            return false
        }
        if (TextUtils.isEmpty(binding.tvReviewerName.text.toString()) && mMandatoryOption == 0) {
            return false
        }
        return true
    }

    /**
     * Validates the input, disables confirm, shows the upload dialog and starts the upload. The
     * commit is sent only from the upload's completion callback.
     */
    private fun checkSignature() {
        val inspectionSignature = arrayListOf<String>()
        val responsibleSignature = arrayListOf<String>()
        // When signatures are required, each list gets the cached image path. Otherwise each list
        // holds one empty string, so the request still carries one entry per role.
        if (signatureConfirmation == 1) {
            if (TextUtils.isEmpty(taskInspectionSignature)) {
                ToastUtil.toastMsg(getString(R.string.task_check_signature_inspector))
                return
            }
            inspectionSignature.add(taskInspectionSignature)
            if (TextUtils.isEmpty(taskResponsibleSignature)) {
                ToastUtil.toastMsg(getString(R.string.task_check_signature_responsible))
                return
            }
            responsibleSignature.add(taskResponsibleSignature)
        } else {
            inspectionSignature.clear()
            responsibleSignature.clear()
            inspectionSignature.add("")
            responsibleSignature.add("")
        }
        if (TextUtils.isEmpty(binding.tvReviewerName.text.toString()) && mMandatoryOption == 0) {
            ToastUtil.toastMsg(getString(R.string.task_online_select_reviewer))
            return
        }
        // Disabled from here until the FAIL event or a cancel re-enables it.
        if (binding.tvConfirm.isEnabled) {
            binding.tvConfirm.isEnabled = false
        }
        // Defaults to the current time in seconds. It is replaced by the first bean's
        // signatureTime, together with its signInSelf, when any bean exists.
        var signatureTime = System.currentTimeMillis() / 1000
        var signInSelf = ""
        if (beans.size > 0) {
            signatureTime = beans[0].signatureTime
            signInSelf = beans[0].signInSelf
        }
        val signSelf = arrayListOf(signInSelf)
        val hashMap = hashMapOf<Any, TaskEvaluationTableBean>()
        tables.forEach {
            hashMap[it.tableId] = it
        }
        // isCancel is reset on every attempt. Cancel only hides the dialog and re-enables confirm.
        // A flag owned by this attempt keeps its completion callback from dismissing the dialog
        // again or submitting.
        isCancel = false
        var attemptCancelled = false
        initDialogLayout()
        // Cancel hides the dialog and re-enables confirm. The upload itself keeps running; only
        // its completion is skipped.
        getCancelText()?.setOnClickListener {
            if (mDialog.isShowing) {
                mDialog.dismiss()
                if (!binding.tvConfirm.isEnabled) {
                    binding.tvConfirm.isEnabled = true
                }
            }
            isCancel = true
            attemptCancelled = true
        }
        mDialog.show()
        // The upload runs in lifecycleScope. Progress callbacks switch to the UI thread before
        // they write "current/total" into the dialog text.
        this.lifecycleScope.launch {
            ImageUploadManager.asyncUploadFile(
                beans,
                { current, total, _ ->
                    runOnUiThread { text?.text = "$current/$total" }
                },
                {
                    if (!attemptCancelled) {
                        mDialog.dismiss()
                        // The self-initiated onsite evaluation is submitted once its files are
                        // uploaded; the reply arrives as event 16048.
                        TaskEngine.getInstance()
                            .commitOfflineInspectionInitiate(TaskOfflineInspectionInitiateCommitReq().apply {
                                shop_id = shopId
                                sign_time = signatureTime
                                sign_address = signAddress
                                // onEach sets calculation on every bean and returns the same list
                                // as checklists.
                                checklists = beans.onEach { it.calculation = 1 }
                                // The reviewer list is attached only when a reviewer name is
                                // shown; otherwise the request keeps its default reviewers.
                                if (binding.tvReviewerName.text.isNotEmpty()) {
                                    reviewers = reviewersList
                                }
                                notifiers = notifiersList
                                selfie = signSelf
                                operator_autograph = inspectionSignature
                                reviewer_autograph = responsibleSignature
                            })
                    }
                }
            )
        }

    }

    /**
     * Reloads both signatures, swaps each placeholder for the image, copies the paths into every
     * bean and recomputes whether confirm is enabled.
     */
    private fun loadImage() {
        taskInspectionSignature = MemoryCache.getInstance()
            .getString("task_inspection_signature_$tableId", "")
        taskResponsibleSignature = MemoryCache.getInstance()
            .getString("task_responsible_signature_$tableId", "")

        // 检测人
        if (!TextUtils.isEmpty(taskInspectionSignature)) {
            binding.tvCheckingPeople.visibility = View.GONE
            binding.signatureCheckingPeople.visibility = View.VISIBLE
            // The corner radius is 2 dp converted to pixels, followed by a centre crop.
            Glide.with(binding.signatureCheckingPeople)
                .load(taskInspectionSignature)
                .transform(
                    CornerTransform(
                        this.applicationContext,
                        ViewUtils.dip2px(this.applicationContext, 2f).toFloat()
                    ), CenterCrop()
                )
                .into(binding.signatureCheckingPeople)
        } else {
            binding.tvCheckingPeople.visibility = View.VISIBLE
            binding.signatureCheckingPeople.visibility = View.GONE
        }

        // 负责人
        if (!TextUtils.isEmpty(taskResponsibleSignature)) {
            binding.tvPrincipal.visibility = View.GONE
            binding.signaturePrincipal.visibility = View.VISIBLE
            Glide.with(binding.signaturePrincipal)
                .load(taskResponsibleSignature)
                .transform(
                    CornerTransform(
                        this.applicationContext,
                        ViewUtils.dip2px(this.applicationContext, 2f).toFloat()
                    ), CenterCrop()
                )
                .into(binding.signaturePrincipal)
        } else {
            binding.tvPrincipal.visibility = View.VISIBLE
            binding.signaturePrincipal.visibility = View.GONE
        }
        // All four signature fields on every bean receive the paths, so the beans uploaded later
        // carry the current signatures.
        beans.forEach {
            it.signatureInspector = taskInspectionSignature
            it.signatureCharge = taskResponsibleSignature
            it.taskInspectionSignature = taskInspectionSignature
            it.taskResponsibleSignature = taskResponsibleSignature
        }
        // When signatures are required, confirm follows checkInfo exactly. Otherwise this only
        // enables confirm once a reviewer exists and never disables it.
        if (signatureConfirmation == 1) {
            binding.tvConfirm.isEnabled = checkInfo()
        } else {
            if (reviewersList.size > 0) {
                binding.tvConfirm.isEnabled = true
            }
        }
    }

    /**
     * Writes to the "task_center" log under this screen's name. It is used for submit failures and
     * the draft choices.
     */
    private fun uploadLog(msg: String) {
        WhaleLogUtils.i(
            "task_center",
            msg,
            null,
            "TaskOfflineInspectionEvaluationSignatureInfoActivity"
        )
    }

    /**
     * Splits allTables by recordId. Positive ids are reloaded from the repository, and
     * non-positive ones are rebuilt from table name and shop. All of them are saved as entities,
     * and the screen finishes in the save callback. For example, ids [3, 0, 7] query [3, 7] and
     * build one new record for table 0.
     */
    private fun saveRecord() {
        val recordList = arrayListOf<TaskRecordEntity>()
        val onlineResultList = arrayListOf<TaskEvaluationTableBean>()
        allTables.forEach {
            // A positive recordId marks a table that already has a stored record.
            if (it.recordId > 0) {
                onlineResultList.add(it)
            }
        }
        val recordIds = arrayListOf<Int>()
        onlineResultList.forEach {
            recordIds.add(it.recordId)
        }
        TaskRecordRepository.queryRecordByIds(recordIds) { recordEntities ->
            val offlineResultList = arrayListOf<TaskEvaluationTableBean>()
            allTables.forEach {
                if (it.recordId <= 0) {
                    offlineResultList.add(it)
                }
            }
            recordList.addAll(
                offlineResultList.map {
                    TaskOnlineInspectionTableBean().apply {
                        name = it.tableName
                        // The labels are needed because TaskOnlineInspectionTableBean has its own
                        // shopId and shopName, which would otherwise shadow the activity's fields.
                        shopId = this@TaskOfflineInspectionEvaluationSignatureInfoActivity.shopId
                        shopName = this@TaskOfflineInspectionEvaluationSignatureInfoActivity.shopName
                        id = it.tableId
                    }.asEntity(it.recordId, 2)
                }
            )
            recordList.addAll(
                recordEntities.map {
                    it.asEntity(it.recordId, 2)
                }
            )

            TaskRecordRepository.saveRecordList(
                recordList
            ) {
                finish()
            }

        }

    }

    /**
     * The list indices map to the options: 0 saves all tables as drafts, 1 deletes records and
     * closes the inspection screens, 2 cancels. Every choice ends by dismissing the dialog.
     */
    private fun showDialog() {
        if (dialog == null) {
            dialog = CommonContentListDialog()
            dialog?.setTitle(getString(R.string.task_center_abandon_inspection))
            dialog?.setContent(getString(R.string.task_center_save_all_table_draft))
            val list: MutableList<String> = arrayListOf(
                getString(R.string.task_evaluation_table_exit_tip_1),
                getString(R.string.task_evaluation_table_exit_tip_2),
                getString(R.string.cancel)
            )
            dialog?.setListData(list)
            dialog?.setCallback(object : CommonContentListDialog.CallBack {
                override fun callback(ret: Int) {
                    when (ret) {
                        0 -> {
                            saveRecord()
                            uploadLog("saveRecord")
                        }
                        1 -> {
                            uploadLog("deleteRecord")
                            // Only tables with a positive recordId have stored records, so only
                            // those ids are deleted.
                            val recordIds = arrayListOf<Int>()
                            tables.forEach {
                                if (it.recordId > 0) {
                                    recordIds.add(it.recordId)
                                }

                            }

                            // Sets "task_take_photo" to 0 before the stored records are deleted.
                            MemoryCache.getInstance().set("task_take_photo", 0)
                            TaskRecordRepository.deleteRecordByIds(recordIds)
                            XApp.sendEvent(
                                EventConst.EVENT_ACTIVITY_FINISH,
                                "TaskOfflineInspectionRefactorActivity"
                            )
                            XApp.sendEvent(
                                EventConst.EVENT_ACTIVITY_FINISH,
                                "TaskEvaluationCommitTableListActivity"
                            )
                            XApp.sendEvent(
                                EventConst.EVENT_ACTIVITY_FINISH,
                                "SelfInspectionTableListActivity"
                            )
                            XApp.sendEvent(
                                EventConst.EVENT_ACTIVITY_FINISH,
                                "TaskEvaluationSignInOfflineActivity"
                            )
                            XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskDraftActivity")
                            finish()
                        }
                    }
                    dialog?.dismissAllowingStateLoss()
                }

                override fun onDismiss() {

                }
            })
        }

        dialog?.show(supportFragmentManager, "dialog")
    }

    /**
     * Looks up the system status bar dimension. It returns 0 when that resource id cannot be
     * found.
     */
    private fun getStatusBarHeight(): Int {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")

        return if (id > 0) {
            resources.getDimensionPixelSize(id)
        } else 0
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pads the top bar by the status bar height so its content sits below the status bar.
        binding.rlTop.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    companion object {
        @JvmStatic
        fun startActivity(
            context: Context,
            tables: ArrayList<TaskEvaluationTableBean>,
            shopId: String,
            shopName: String,
            isAll: Boolean,
            isFromInspection: Boolean = false,
            signAddress: TaskOfflineInspectionInitiateCommitReq.SignAddress? = null,
            allTables: ArrayList<TaskEvaluationTableBean>,
            isFromImmersion: Boolean = false,
            record: String = "",
            taskId: String = ""
        ) {
            // The extra keys here must match the ones initData reads.
            val intent =
                Intent(context, TaskOfflineInspectionEvaluationSignatureInfoActivity::class.java)
            intent.putExtra("tables", tables)
            intent.putExtra("shopId", shopId)
            intent.putExtra("shopName", shopName)
            intent.putExtra("isAll", isAll)
            intent.putExtra("isFromInspection", isFromInspection)
            intent.putExtra("signAddress", signAddress)
            intent.putExtra("allTables", allTables)
            intent.putExtra("isFromImmersion", isFromImmersion)
            intent.putExtra("record", record)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        // Removes the listener that initData registered. It is the only one not removed in onStop.
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_ACTIVITY_FINISH)
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    private fun updateCCNum() {
        binding.tvCcNum.post {
            if (layoutManager != null) {
                val findLastVisibleItemPosition =
                    layoutManager!!.findLastVisibleItemPosition()
                if (findLastVisibleItemPosition < 0) return@post
                if (layoutManager!!.itemCount != findLastVisibleItemPosition + 1) {
                    binding.tvCcNum.visibility = View.VISIBLE
                    if (layoutManager!!.itemCount - 1 - layoutManager!!.findLastVisibleItemPosition() > 99) {
                        binding.tvCcNum.text = "+99"
                    } else {
                        binding.tvCcNum.text =
                            "+" + (layoutManager!!.itemCount - 1 - layoutManager!!.findLastVisibleItemPosition())
                    }
                } else {
                    binding.tvCcNum.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The default and user-chosen results both go through setReviewer and setCCPerson, so they
     * update the UI the same way. The loading dialog shown here is dismissed in the settings OK
     * and FAIL branches of handleUIEvent.
     */
    private fun initStaffSelector() {
        departmentSelector =
            SelectStaffWithDepartmentPopHelper(this, false)
        departmentSelector?.setOnStaffSelectResultCallback(object :
            SelectStaffWithDepartmentPopHelper.OnStaffSelectResultCallback {
            override fun onReviewerResult(reviewer: TaskOnlineInspectionOrganizationBean) {
                setReviewer(reviewer)
            }

            override fun onCCSelectResult(ccPersonList: ArrayList<TaskOnlineInspectionOrganizationBean>) {
                setCCPerson(ccPersonList)
            }

            override fun onDefaulrReviewerResult(reviewer: TaskOnlineInspectionOrganizationBean?) {
                setReviewer(reviewer)
            }

            override fun onDefaultCCPersonResult(ccPersonList: ArrayList<TaskOnlineInspectionOrganizationBean>) {
                setCCPerson(ccPersonList)
            }
        })
        departmentSelector?.setShopId(shopId)
        showLoadingDialog()
        TaskEngine.getInstance().getUserOrgs(DataCenter.getInstance().uid)
    }

    @SuppressLint("SetTextI18n")
    private fun setReviewer(reviewer: TaskOnlineInspectionOrganizationBean?) {
        if (reviewer != null) {
            MemoryCache.getInstance().set("organizationBean", reviewer)
            selectReviewer = reviewer
            if (reviewer.name.isNullOrEmpty()) {
                binding.tvReviewer.visibility = View.VISIBLE
                binding.tvReviewerName.text = ""
            } else {
                binding.tvReviewer.visibility = View.GONE
                binding.tvReviewerName.text = reviewer.name
            }
            if (reviewer.avatar == "null") {
                binding.ivReviewerHead.visibility = View.GONE
            } else {
                binding.ivReviewerHead.visibility = View.VISIBLE
                Glide.with(binding.ivReviewerHead)
                    .load(reviewer.avatar)
                    .placeholder(R.mipmap.ic_user_default)
                    .transform(CenterCrop(), CircleCrop())
                    .into(binding.ivReviewerHead)
            }

            // Replaces the single reviewer entry, then recomputes confirm with the same rules
            // loadImage uses.
            reviewersList.clear()
            val reviewers = TaskOfflineInspectionInitiateCommitReq.Reviewer()
            reviewers.name = reviewer.name
            reviewers.id = reviewer.node_id
            reviewers.avatar = reviewer.avatar
            reviewersList.add(reviewers)
            if (signatureConfirmation == 1) {
                binding.tvConfirm.isEnabled = checkInfo()
            } else {
                if (reviewersList.size > 0) {
                    binding.tvConfirm.isEnabled = true
                }
            }
        }
    }

    /**
     * Mirrors the CC selection into the adapter and into notifiersList. An empty selection hides
     * the list and the count and shows the placeholder text.
     */
    private fun setCCPerson(ccPersonList: ArrayList<TaskOnlineInspectionOrganizationBean>) {
        ccAdapter?.setList(ccPersonList)
        notifiersList.clear()
        ccPersonList.forEach {
            val notifier = TaskOfflineInspectionInitiateCommitReq.Notifier()
            notifier.avatar = it.avatar
            notifier.id = it.node_id
            notifier.name = it.name
            notifiersList.add(notifier)
        }
        if (ccPersonList.isEmpty()) {
            binding.ccList.visibility = View.GONE
            binding.tvCcNum.visibility = View.GONE
            binding.tvCcPerson.visibility = View.VISIBLE
        } else {
            binding.ccList.visibility = View.VISIBLE
            binding.tvCcPerson.visibility = View.GONE
            // The count is recomputed only when the list has items, because an empty list hides
            // the label directly.
            updateCCNum()
        }

    }

    fun getText(): TextView? {
        return text
    }

    fun setText(text: TextView?) {
        this.text = text
    }

    fun getCancelText(): TextView? {
        return cancelText
    }

    fun setCancelText(cancelText: TextView?) {
        this.cancelText = cancelText
    }

    fun getProgress(): ProgressBar? {
        return progress
    }

    fun setProgress(progress: ProgressBar?) {
        this.progress = progress
    }

    /**
     * Builds a fresh upload dialog layout for each attempt. Back and outside taps cannot close it,
     * so only the cancel text or the upload's completion dismisses it.
     */
    private fun initDialogLayout() {
        val dialogView = View.inflate(this, R.layout.dialog_upload, null)
        text = dialogView.findViewById(R.id.text)
        cancelText = dialogView.findViewById(R.id.cancel)
        progress = dialogView.findViewById(R.id.progress_bar)
        mDialog.setContentView(dialogView)
        mDialog.setCancelable(false)
        mDialog.setCanceledOnTouchOutside(false)
        val dialogWindow = mDialog.window
        val lp = dialogWindow?.attributes
        val d = Resources.getSystem().displayMetrics
        // The width is 75% of the screen width, so a 1080 px wide screen gives 810 px.
        lp?.width = (d.widthPixels * 0.75).toInt()
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.CENTER
        // Shifts the centred dialog 100 px upward.
        lp?.y = -100
        dialogWindow?.attributes = lp
    }
}
