/*
 * Collects a reviewer and CC people for one or more inspection checklists and submits them as a
 * single online inspection request. `init` reads the checklists from the intent into `beans`,
 * either by loading stored records through `TaskRecordRepository` or from the selected tables. It
 * then wires up `SelectStaffWithDepartmentPopHelper`, whose callbacks fill the reviewer and
 * notifier lists that `submitOnlineTask` puts into the request. The commit result does not come
 * back from the call. It arrives as a UI event, which `handleUIEvent` receives only between
 * `onStart` and `onStop`. The close button offers three choices: save every table as a draft,
 * delete this screen's stored records, or cancel.
 */
package im.whale.isd.task.ui.activity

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
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.SpUtils
import com.tellalor.base.utils.ToastUtil
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.utils.ClickUtil
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.widget.dialog.CommonContentListDialog
import im.whale.isd.databinding.ActivityTaskInspectionResultsBinding
import im.whale.isd.db.TaskRecordEntity
import im.whale.isd.db.asEntity
import im.whale.isd.flutter.plugin.FlutterPluginHelper
import im.whale.isd.main.ui.activity.MainActivity
import im.whale.isd.router.Router
import im.whale.isd.task.adapter.TaskInspectionCCListAdapter
import im.whale.isd.task.bean.TaskEvaluationTableBean
import im.whale.isd.task.bean.TaskEvaluationTableData
import im.whale.isd.task.bean.TaskOnlineInspectionOrganizationBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.data.TaskRecordRepository
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskOnlineInspectionInitiateCommitReq
import im.whale.isd.task.engine.response.TaskOnlineIndependentResponse
import im.whale.isd.task.utils.ImageUploadManager
import im.whale.isd.task.utils.InspectionTrackManager
import im.whale.isd.task.widget.SelectStaffWithDepartmentPopHelper

/**
 * Opens through the companion's `startActivity`, which writes the intent extras under the same
 * keys that `init` reads.
 */
@WhalePage(pageName = "task_inspection_select_check_person")
class TaskInspectionResultsActivity :BActivity<ActivityTaskInspectionResultsBinding>(), View.OnClickListener,
UIEventListener {
    /**
     * Created on the first tap of the close button in `showDialog`. The same instance is reused on
     * every later tap.
     */
    var dialog: CommonContentListDialog? = null
    /**
     * Passed to `asEntity` when `saveRecord` turns tables into stored drafts.
     */
    private var taskType = 0
    /**
     * Set from the name of the first record loaded in `init`.
     */
    private var taskName:String = ""
    private var shopId:String = ""
    private var shopName:String = ""
    /**
     * Read after a successful commit. When true, the next screen is opened and the whole chain of
     * task activities is closed. When false, only the remove-table event is sent.
     */
    private var isAll = false
    private var isFromInspection = false
    /**
     * A value of 0 makes a reviewer required: submit is blocked without a reviewer name and the
     * mandatory icon is shown. Any other value makes the reviewer optional. Only 1 hides the icon.
     */
    private var mMandatoryOption:Int =0

    /**
     * Holds at most one entry, rebuilt by `setReviewer`. It is sent only while a reviewer name is
     * shown.
     */
    private var onlineReviewersList = ArrayList<TaskOnlineInspectionInitiateCommitReq.Reviewer>()
    /**
     * Rebuilt from scratch by `setCCPerson` on every CC result. It is always sent with the
     * request, even when empty.
     */
    private var onlineNotifiersList = ArrayList<TaskOnlineInspectionInitiateCommitReq.Notifier>()
    /**
     * Copy of the last CC selection. This same instance is placed in `MemoryCache` so the selector
     * opens with the current picks.
     */
    private val ccListData = ArrayList<TaskOnlineInspectionOrganizationBean>()
    private var layoutManager: FlexboxLayoutManager? = null
    private var departmentSelector: SelectStaffWithDepartmentPopHelper? = null
    /**
     * Last reviewer chosen or received as default. It is marked selected and handed back to the
     * selector when the reviewer row is tapped again.
     */
    private var selectReviewer: TaskOnlineInspectionOrganizationBean? = null
    private var ccAdapter: TaskInspectionCCListAdapter? = null

    /**
     * Tables the caller selected. Their `data` becomes the request when no stored records exist,
     * and their ids name the `SpUtils` keys removed after success.
     */
    private var selectedTables = arrayListOf<TaskEvaluationTableData>()
    private var tables = arrayListOf<TaskEvaluationTableBean>()
    /**
     * Every table on the caller's screen. Unlike `tables`, this is what `saveRecord` turns into
     * drafts.
     */
    private var allTables = arrayListOf<TaskEvaluationTableBean>()
    /**
     * The checklists that go out as `req.checklists`. They are filled either by the repository
     * callback or from `selectedTables`.
     */
    private var beans = arrayListOf<TaskOnlineInspectionTableBean>()
    /**
     * Progress dialog shown while the commit is pending. `initDialogLayout` re-inflates its
     * content on each submit.
     */
    private val mDialog:Dialog by lazy { Dialog(this, R.style.UpdateDialogStyle1) }
    private var text:TextView? = null
    private var cancelText:TextView? = null
    private var progress:ProgressBar? = null
    /**
     * Positive record ids taken from `tables`. These stored records are deleted after a successful
     * commit.
     */
    private val recordIds = arrayListOf<Int>()




    /**
     * Clears any person list left in the cache by an earlier screen, then loads the intent extras.
     * After that it builds `beans`, and only then sets up the selector, the CC list and the click
     * listeners.
     */
    override fun init(bundle: Bundle?) {
        MemoryCache.getInstance().remove("task_inspection_select_person_list")
        taskType = intent.getIntExtra("taskType", 0)
        shopId = intent.getStringExtra("shopId") ?: ""
        shopName = intent.getStringExtra("shopName") ?: ""
        isAll = intent.getBooleanExtra("isAll", false)
        isFromInspection = intent.getBooleanExtra("isFromInspection", false)
        mMandatoryOption = intent.getIntExtra("mandatoryOption", 0)

        // With the `as?` cast, a missing or mistyped extra yields null, which leaves the list
        // empty instead of throwing.
        val list = intent.getSerializableExtra("tables") as? ArrayList<TaskEvaluationTableBean>
        if (list != null) {
            tables.clear()
            tables.addAll(list)
            XLog.d("TaskInspectionResultsActivity==${tables.size}==$tables")
        }
        val alllist = intent.getSerializableExtra("allTables") as? ArrayList<TaskEvaluationTableBean>
        if (alllist != null) {
            allTables.clear()
            allTables.addAll(alllist)
        }

        val selected = intent.getSerializableExtra("selectedTables") as? ArrayList<TaskEvaluationTableData>
        if (selected != null) {
            selectedTables.clear()
            selectedTables.addAll(selected)
        }

        // Only tables with a stored record count. For example, record ids 5, 0 and 7 give
        // `recordIds` of [5, 7].
        recordIds.clear()
        tables.forEach {
            if (it.recordId > 0)
                recordIds.add(it.recordId)
        }
        XLog.d("TaskInspectionResultsActivity==recordId=${recordIds.size}=${recordIds.getOrNull(0)}")
        beans.clear()
        // When stored records exist, `beans` is filled only once the repository callback runs.
        // `selectedTables` is then ignored. Otherwise each selected table's `data` is used
        // directly.
        if (recordIds.size > 0) {
            TaskRecordRepository.queryRecordByIds(recordIds) {
                beans.addAll(it)
                if(beans.size > 0){
                    taskName = beans[0].name
                }
                XLog.d("TaskInspectionResultsActivity==bean=${beans.size}")

            }
        } else {
            selectedTables.forEach {
                beans.add(it.data)
            }
        }
        // `initStaffSelector` sets the confirm button's first enabled state and starts the
        // organisation fetch under a loading dialog.
        initStaffSelector()
        initAdapter()
        initListener()
    }
    /**
     * `ROW_REVERSE` lays the CC chips from right to left. Tapping any chip reopens the CC
     * selector, and each scroll recomputes the hidden-chip counter.
     */
    private fun initAdapter() {
        layoutManager = FlexboxLayoutManager(this)
        layoutManager?.setFlexDirection(FlexDirection.ROW_REVERSE)
        ccAdapter = TaskInspectionCCListAdapter()
        ccAdapter?.setOnItemClickListener { adapter, view, position ->
            departmentSelector?.selectCCPersonWithDepartment(shopId)
        }
        binding.ccList.layoutManager = layoutManager
        binding.ccList.adapter = ccAdapter
        binding.ccList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                binding.tvCcNum.post { updateCCNum() }
            }
        })
    }
    /**
     * Registration is paired with `onStop`, so commit results reach `handleUIEvent` only while the
     * activity is started.
     */
    override fun onStart() {
        super.onStart()
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_INITIATE_OK, this)
        XApp.self().getEventController().addUIEventListener(EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_INITIATE_FAIL, this)
        XApp.self().getEventController().addUIEventListener(
            EventConst.EVENT_COMMIT_ONLINE_INSPECTION_INITIATE_OK, this)
        XApp.self().getEventController().addUIEventListener(
            EventConst.EVENT_COMMIT_ONLINE_INSPECTION_INITIATE_FAIL, this)
    }

    /**
     * Removes exactly the four events added in `onStart`.
     */
    override fun onStop() {
        super.onStop()
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_INITIATE_OK)
        XApp.self().getEventController().removeUIEvent(this, EventConst.EVENT_COMMIT_OFFLINE_INSPECTION_INITIATE_FAIL)
        XApp.self().getEventController().removeUIEvent(
            this, EventConst.EVENT_COMMIT_ONLINE_INSPECTION_INITIATE_OK)
        XApp.self().getEventController().removeUIEvent(
            this, EventConst.EVENT_COMMIT_ONLINE_INSPECTION_INITIATE_FAIL)
    }
    private fun initListener() {
        binding.llReviewer.setOnClickListener(this)
        binding.llCcPerson.setOnClickListener(this)
        binding.llCancel.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
    }


    /**
     * Shows how many chips lie past the last visible one, capped at "+99". For example, with 10
     * items and last visible position 6 it shows "+3". With 150 items and position 20 the hidden
     * count is 129, so it shows "+99". When no item is visible yet (position -1), nothing changes.
     */
    private fun updateCCNum() {
        binding.tvCcNum.post {
            if (layoutManager != null) {
                if (layoutManager!!.findLastVisibleItemPosition() >= 0) {
                    // When the last item is visible, nothing is hidden and the counter is removed.
                    if (layoutManager!!.itemCount == layoutManager!!.findLastVisibleItemPosition() + 1) {
                        binding.tvCcNum.visibility = View.GONE
                    } else {
                        binding.tvCcNum.visibility = View.VISIBLE
                        if (layoutManager!!.itemCount - 1 - layoutManager!!.findLastVisibleItemPosition() > 99) {
                            binding.tvCcNum.text = "+99"
                        } else {
                            binding.tvCcNum.text = "+" + (layoutManager!!.itemCount - 1 - layoutManager!!.findLastVisibleItemPosition())
                        }
                    }
                }
            }
        }
    }
    /**
     * Both person rows put the current selection into `MemoryCache` under
     * "task_inspection_select_person_list" before opening the selector. This lets the selector
     * start from those picks.
     */
    override fun onClick(view:View) {
        when (view.id) {
            binding.llReviewer.id -> {
                // Returns when the selector is missing or reports the row as not editable.
                if (departmentSelector?.getReviewerCanEdit() != true) {
                    return
                }

                // The reviewer is passed as a list of at most one item, flagged as selected.
                val list: ArrayList<TaskOnlineInspectionOrganizationBean> = ArrayList()
                selectReviewer?.let {
                    it.isSelected = true
                    list.add(it)
                }
                MemoryCache.getInstance().set("task_inspection_select_person_list", list)

                departmentSelector?.selectReviewerWithDepartment(shopId)
            }
            binding.llCcPerson.id -> {
                if (departmentSelector?.getCcPersonCanEdit() != true) {
                    return
                }
                // Passes the live `ccListData` instance. `setCCPerson` checks for that same
                // instance coming back.
                MemoryCache.getInstance().set("task_inspection_select_person_list", ccListData)

                departmentSelector?.selectCCPersonWithDepartment(shopId)
            }
            binding.llCancel.id -> {
                finish()
            }
            binding.tvConfirm.id -> {
                // Taps within 2000 ms of the last one are ignored, so one tap sends one commit.
                if (ClickUtil.isFastDoubleClick(view, 2000)) {
                    return
                }
                submitTask()
            }
            binding.ivClose.id -> {
                showDialog()
            }
        }
    }

    /**
     * Confirm stays disabled until the progress dialog's cancel or a failure event re-enables it.
     */
    private fun submitTask() {
            if (binding.tvConfirm.isEnabled) {
                binding.tvConfirm.isEnabled = false
            }
        submitOnlineTask()
    }

    /**
     * Saves every table in `allTables` as a draft. Tables without a record are rebuilt from the
     * table name and the shop. Tables with a record are reloaded by id and converted again. Both
     * groups are saved in one call, and only after the save callback are the earlier task screens
     * and this one closed.
     */
    private fun saveRecord() {

        // This local list of entities shadows the `recordIds` field of ids.
        val recordIds = arrayListOf<TaskRecordEntity>()
        XLog.d("saveRecord====tables==${tables.size}")

        val ids = allTables.filter {
            it.recordId > 0
        }.map { it.recordId }
        TaskRecordRepository.queryRecordByIds(ids) { listBean ->

            // tables without a stored record are saved as new drafts
            val local = allTables.filter {
                it.recordId <= 0
            }.map{

                val ret = TaskOnlineInspectionTableBean()
                ret.name = it.tableName
                ret.shopId = shopId
                ret.shopName = shopName
                ret.id = it.tableId


                // A `recordId` of 0 or below is passed unchanged to `asEntity` for these new
                // drafts.
                ret.asEntity(it.recordId, taskType)
            }
            recordIds.addAll(local)

            recordIds.addAll(listBean.map {

                it.asEntity(it.recordId, taskType)
            })

            // The finish events and `finish()` run inside the save callback, so the screens close
            // only after the save reports back.
            TaskRecordRepository.saveRecordList(recordIds) {
                XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskEvaluationCommitTableListActivity")
                XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskEvaluationOnlineInspectionDetailActivity")
                XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskOnlineInspectionRefactorActivity")
                XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskDraftActivity")
                finish()
            }
        }
    }

    /**
     * Choice 0 saves drafts and choice 1 deletes stored records and closes the task screens.
     * Choice 2 does nothing. The dialog is dismissed after every choice.
     */
    private fun showDialog() {
        if (dialog == null) {
            dialog = CommonContentListDialog()
            dialog?.setTitle(getString(R.string.task_center_abandon_inspection))
            dialog?.setContent(getString(R.string.task_center_save_all_table_draft))
            dialog?.setListData(arrayListOf(getString(R.string.task_evaluation_table_exit_tip_1), getString(R.string.task_evaluation_table_exit_tip_2),
                getString(R.string.cancel)
            ))

            dialog?.setCallback(object: CommonContentListDialog.CallBack {
                override fun callback(ret: Int) {

                    when(ret) {
                        0 -> {
                            saveRecord()
                        }
                        1 -> {
                            // Only `tables` is used here, whereas saving drafts covers
                            // `allTables`.
                            val ids = arrayListOf<Int>()
                            tables.forEach {
                                if (it.recordId > 0)
                                    ids.add(it.recordId)
                            }
                            TaskRecordRepository.deleteRecordByIds(ids)
                            XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskEvaluationCommitTableListActivity")
                            XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskEvaluationOnlineInspectionDetailActivity")
                            XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskOnlineInspectionRefactorActivity")
                            XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskDraftActivity")
                            finish()
                        }
                        2 -> {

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
     * Checks the reviewer rule, shows the progress dialog and prepares each checklist item. It
     * then builds the request and hands it to `TaskEngine`. The outcome comes back later through
     * `handleUIEvent`.
     */
    private fun submitOnlineTask() {
        // Sign time in whole seconds since the epoch.
        val l = System.currentTimeMillis() / 1000
        // The same rule as `checkInfo`: with `mMandatoryOption` at 0, an empty reviewer name stops
        // the submit before any dialog appears.
        if (TextUtils.isEmpty(binding.tvReviewerName.text.toString()) && mMandatoryOption == 0) {
            ToastUtil.toastMsg(getString(R.string.task_online_select_reviewer))
            return
        }
        initDialogLayout()

        // Cancel only closes the dialog and re-enables confirm, so the user can submit again.
        cancelText?.setOnClickListener {
            if (mDialog.isShowing) {
                mDialog.dismiss()
                if (!binding.tvConfirm.isEnabled) {
                    binding.tvConfirm.isEnabled = true
                }
            }
        }
        mDialog.show()
        XLog.d("submitOnlineTask===$beans")
        // Every item's `proc_id` is cleared before sending.
        beans.forEach {
            it.groups.forEach {
                 it.items.forEach {
                     it.proc_id = null
                     // A picture added in the item dialog goes as the address it was uploaded to.
                     it.check_files?.forEach { img ->
                         val uploaded = ImageUploadManager.getLocalMap(this).entries.find { e -> e.value == img.file }
                         // The local map is searched by value. A picture whose file matches an
                         // entry's value is replaced by that entry's key, and pictures with no
                         // match keep their file as is.
                         if (uploaded != null) img.file = uploaded.key
                     }
                 }
            }

        }
        val engin = TaskEngine.getInstance()

        val req = TaskOnlineInspectionInitiateCommitReq()
        // `req.checklists` is the same list as `beans`, so setting `calculation` to 1 here also
        // changes the beans.
        req.checklists = beans
        if (req.checklists.size > 0) {
            req.checklists.forEach {
                it.calculation = 1
            }
        }
        req.sign_time = l

        // Reviewers are attached only when a name is shown. Otherwise the request keeps its own
        // default.
        if (binding.tvReviewerName.text.isNotEmpty()) {
            req.reviewers = onlineReviewersList
        }
        req.notifiers = onlineNotifiersList
        req.shop_id = shopId
        engin.commitOnlineInspectionInitiate(req)

        // Written after the commit call, under a key that other screens may read from the shared
        // cache.
        MemoryCache.getInstance().set("onlineTaskType", 1)
    }


    /**
     * Removes both cache keys this screen writes, so a later screen does not start with these
     * selections.
     */
    override fun onDestroy() {
        MemoryCache.getInstance().remove("organizationBean")
        MemoryCache.getInstance().remove("task_inspection_select_person_list")
        super.onDestroy()
    }


    /**
     * Both user picks and defaults from the selector go through `setReviewer` and `setCCPerson`.
     * The department window is shown as required when `mMandatoryOption` is 0. Confirm starts in
     * the state `checkInfo` gives, and the user's organisations are then requested under a loading
     * dialog.
     */
    private fun initStaffSelector() {
        departmentSelector = SelectStaffWithDepartmentPopHelper(this).apply {
            setOnStaffSelectResultCallback(object : SelectStaffWithDepartmentPopHelper.OnStaffSelectResultCallback {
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
        }
        // The shop id is set before the window is shown, so the selector works on this shop.
        departmentSelector?.setShopId(shopId)
        departmentSelector?.showDepartmentWindow(mMandatoryOption == 0)
        if (mMandatoryOption == 1) {
            binding.tvMandatoryOptionIcon.visibility = View.GONE
        }else {
            binding.tvMandatoryOptionIcon.visibility = View.VISIBLE
        }
        binding.tvConfirm.isEnabled = checkInfo()
        showLoadingDialog()
        TaskEngine.getInstance().getUserOrgs(DataCenter.getInstance().uid)
    }

    /**
     * A null reviewer is ignored. An empty name shows the placeholder and clears the name text,
     * which makes `checkInfo` fail when a reviewer is required. An avatar equal to the text "null"
     * hides the head image.
     */
    private fun setReviewer(reviewer: TaskOnlineInspectionOrganizationBean?) {
        reviewer?.let {
            MemoryCache.getInstance().set("organizationBean", it)
            this.selectReviewer = it

            if (it.name.isNullOrEmpty()) {
                binding.tvReviewer.visibility = View.VISIBLE
                binding.tvReviewerName.text = ""

            } else {
                binding.tvReviewer.visibility = View.GONE
                binding.tvReviewerName.text = it.name
            }
            if (it.avatar == "null") {
                binding.ivReviewerHead.visibility = View.GONE
            } else {
                binding.ivReviewerHead.visibility = View.VISIBLE
                Glide.with(binding.ivReviewerHead)
                    .load(it.avatar)
                    .placeholder(R.mipmap.ic_user_default)
                    .transform(CenterCrop(), CircleCrop())
                    .into(binding.ivReviewerHead)
            }
            // Only one reviewer is kept, so the list is cleared and refilled with the new choice.
            onlineReviewersList.clear()
            val reviewers = TaskOnlineInspectionInitiateCommitReq.Reviewer()
            reviewers.name = it.name
            reviewers.id = it.node_id
            reviewers.avatar = it.avatar
            onlineReviewersList.add(reviewers)
            // Confirm is recomputed because the reviewer name may have become empty or filled.
            binding.tvConfirm.isEnabled = checkInfo()
        }
    }

    /**
     * The identity check matters when the selector returns the very `ccListData` instance it was
     * given. Clearing that list first would empty it, and `addAll` would then copy nothing.
     */
    private fun setCCPerson(ccPersonList: ArrayList<TaskOnlineInspectionOrganizationBean>) {
        ccAdapter?.setList(ccPersonList)
        if (ccPersonList !== ccListData) {
            ccListData.clear()
            ccListData.addAll(ccPersonList)
        }
        // Notifiers are rebuilt from scratch, so removed CC people drop out of the next request.
        onlineNotifiersList.clear()
        if (ccPersonList.size > 0) {
            ccPersonList.forEach {
                val notifier = TaskOnlineInspectionInitiateCommitReq.Notifier()
                notifier.avatar = it.avatar
                notifier.id = it.node_id
                notifier.name = it.name
                onlineNotifiersList.add(notifier)
            }
        }
        // With no CC people, the placeholder text replaces the chip list and counter.
        if (ccPersonList.size == 0) {
            binding.ccList.visibility = View.GONE
            binding.tvCcNum.visibility = View.GONE
            binding.tvCcPerson.visibility = View.VISIBLE
        } else {
            binding.ccList.visibility = View.VISIBLE
            binding.tvCcPerson.visibility = View.GONE
            updateCCNum()
        }
    }

    /**
     * On success, confirm stays disabled, both dialogs close and success is tracked. The rest runs
     * only when `msg.obj` is a `TaskOnlineIndependentResponse`; otherwise the activity stays open.
     * On failure, confirm is re-enabled and the message is shown and tracked.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            EventConst.EVENT_COMMIT_ONLINE_INSPECTION_INITIATE_OK -> {
                if (binding.tvConfirm.isEnabled) {
                    binding.tvConfirm.isEnabled = false
                }
                ToastUtil.toastMsg(R.string.task_create_commit_finish)
                dismissLoadingDialog()
                if (mDialog.isShowing) mDialog.dismiss()
                InspectionTrackManager.onlineSelfReportSubmitSuccess()
                (msg.obj as? TaskOnlineIndependentResponse)?.let {
                    if (isAll) {
                        // One `proc_id` opens the task detail page with `task_type` 2. More than
                        // one opens the main Task tab. Zero opens neither, but the finish events
                        // are still sent.
                        if (it.proc_ids.size == 1) {
                            val map:MutableMap<String, Any> = mutableMapOf()
                            // An empty string is sent when the first id is missing or null.
                            map["task_id"] = it.proc_ids?.getOrNull(0) ?: ""
                            map["task_type"] = 2
                            Router.getSharedInstance().open(
                                OpenInfo(
                                    "whale://flutter/task_detail",
                                    map
                                )
                            )
                        } else if (it.proc_ids.size > 1) {
                            MainActivity.openMainActivityWithTab(this,MainActivity.MainTabEnum.TaskTab)
                        }
                        XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskInspectionResultsActivity")
                        XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskOnlineInspectionRefactorActivity")
                        XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskEvaluationCommitTableListActivity")
                        XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskEvaluationOnlineInspectionDetailActivity")
                        XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskDraftActivity")
                    } else {
                        // Without `isAll`, only the submitted tables are removed from the caller's
                        // list and the other screens stay open.
                        XApp.sendEvent(EventConst.EVENT_TASK_EVALUATION_REMOVE_COMMIT_TABLE, selectedTables)
                    }

                    FlutterPluginHelper.sendNotificationToFlutter("task.center.create.task.refresh", mutableMapOf<String, Any>())

                    // Clears the saved per-table data kept under
                    // "task_event_inspection_save_table_" plus each table id.
                    if (selectedTables.isNotEmpty()) {
                        selectedTables.forEach {
                            SpUtils.remove("task_event_inspection_save_table_" + it.data.id)
                        }
                    }
                    // Deletes the stored records collected in `init` so the submitted tables no
                    // longer appear as drafts.
                    TaskRecordRepository.deleteRecordByIds(recordIds)
                    XApp.sendEvent(EventConst.EVENT_TASK_LIST_NEED_REFRESH_DATA)
                    MemoryCache.getInstance().remove("organizationBean")
                    MemoryCache.getInstance().remove("task_inspection_select_person_list")

                    finish()
                }
            }
            EventConst.EVENT_COMMIT_ONLINE_INSPECTION_INITIATE_FAIL -> {
                if (!binding.tvConfirm.isEnabled) {
                    binding.tvConfirm.isEnabled = true
                }
                dismissLoadingDialog()
                if (mDialog.isShowing) mDialog.dismiss()
                // The failure text comes from `msg.obj`'s string form and is used both for the
                // toast and for tracking.
                ToastUtil.toastMsg(msg.obj.toString())
                InspectionTrackManager.onlineSelfReportSubmitFail(msg.obj.toString())
            }

        }
    }


    /**
     * Pads the title bar by the status bar height so its content sits below the status bar.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.titleBar.setPadding(0, getStatusBarHeight(), 0, 0)

    }

    /**
     * Looks up the system status bar dimension by name. It returns 0 when the resource is not
     * found.
     */
    private fun getStatusBarHeight(): Int {
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }


    /**
     * Confirm is allowed unless a reviewer is required (`mMandatoryOption` is 0) and no reviewer
     * name is shown.
     */
    private fun checkInfo(): Boolean {
        if (TextUtils.isEmpty(binding.tvReviewerName.text.toString()) && mMandatoryOption == 0) {
            return false
        }

        return true
    }


    /**
     * Sizes the progress dialog to 75% of the screen width, so a 1080 px wide screen gives 810 px.
     * The dialog is centred and shifted by y = -100. It cannot be dismissed by back or by tapping
     * outside, only through its cancel text or the result events.
     */
    private fun initDialogLayout() {
        val view = View.inflate(this, R.layout.dialog_upload, null)
        text = view.findViewById(R.id.text)
        cancelText = view.findViewById(R.id.cancel)
        progress = view.findViewById(R.id.progress_bar)


        mDialog.setContentView(view)
        mDialog.setCancelable(false)
        mDialog.setCanceledOnTouchOutside(false)

        val window = mDialog.window
        val lp = window?.attributes
        lp?.width = (Resources.getSystem().displayMetrics.widthPixels * 0.75).toInt()
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.CENTER
        lp?.y=-100

        window?.attributes = lp
    }


    companion object {

        val TASK_RESULT_PERSON_RESULT_CODE = 1

        val DEAL_PERSON_RESULT_CODE = 2

        /**
         * Writes every argument under the extra key `init` reads. The lists travel as
         * `Serializable` extras, so their elements must be serializable too. The default
         * `mandatoryOption` of 0 makes a reviewer required.
         */
        @JvmStatic
        fun startActivity(
            context: Context,
            taskType:Int,
            selectedTables:ArrayList<TaskEvaluationTableData>,
            tables: ArrayList<TaskEvaluationTableBean>,
            shopId:String,
            shopName:String,
            isAll:Boolean,
            isFromInspection:Boolean = false,
            allTables: ArrayList<TaskEvaluationTableBean>,
            mandatoryOption:Int = 0
        ) {

            val intent = Intent(context, TaskInspectionResultsActivity::class.java).apply {

                putExtra("taskType",taskType)
                putExtra("tables",tables)
                putExtra("selectedTables",selectedTables)
                putExtra("shopId",shopId)
                putExtra("shopName",shopName)
                putExtra("isAll",isAll)
                putExtra("isFromInspection",isFromInspection)
                putExtra("allTables",allTables)
                putExtra("mandatoryOption",mandatoryOption)

            }

            context.startActivity(intent)
        }

    }
}
