/*
 * Drives choosing a reviewer and CC recipients for a task, optionally after the user first picks a
 * department, on behalf of a host AppCompatActivity that must also be a BActivity. A department
 * list arriving as a UI event either opens a bottom popup of departments or, with exactly one
 * department, directly requests the examination config. The config reply supplies can_edit flags
 * and default people, or else opens the person selector. Selector results return through the
 * launcher registered in setOnStaffSelectResultCallback, and the selected people pass between
 * screens through the MemoryCache key "task_inspection_select_person_list". That callback setter
 * must run before any selector is launched and while the activity is not yet STARTED, as AndroidX
 * requires for registerForActivityResult.
 */
package im.whale.isd.task.widget

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.widget.popuwindow.CommonPopupWindow
import im.whale.isd.task.adapter.TaskDepartMentAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionOrganizationBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.response.TaskExaminationConfigResponse
import im.whale.isd.task.engine.response.UserOrgsResponse
import im.whale.isd.task.ui.TaskNewOnlineInspectionDealPersonSelectActivity
import im.whale.isd.task.ui.activity.TaskInspectionResultsActivity
import im.whale.isd.task.ui.activity.TaskOnlineInspectionActivity

/**
 * showPopupImmediately decides whether a multi-department list shows the department popup as soon
 * as it arrives; showDepartmentWindow(Boolean) can defer it.
 */
@SuppressLint("NotifyDataSetChanged")
class SelectStaffWithDepartmentPopHelper(private val popActivity: AppCompatActivity,
                                         private var showPopupImmediately: Boolean = true) : UIEventListener {

    /**
     * When set, receives department popup clicks in place of the built-in handling for click types
     * 1, 2 and 3.
     */
    interface OnDepartmentClickListener {

        fun onClick(clickType: Int, bean: UserOrgsResponse.Org, position: Int)

    }

    /**
     * Implemented by the host to receive reviewer and CC choices, both user-picked ones and
     * defaults from the examination config.
     */
    interface OnStaffSelectResultCallback {
        fun onReviewerResult(result: TaskOnlineInspectionOrganizationBean)
        fun onCCSelectResult(listData: ArrayList<TaskOnlineInspectionOrganizationBean>)
        fun onDefaultCCPersonResult(listData: ArrayList<TaskOnlineInspectionOrganizationBean>)
        fun onDefaulrReviewerResult(bean: TaskOnlineInspectionOrganizationBean?)
    }

    private var shop_Id: String? = null
    /**
     * Id of the department chosen in the popup; copied into the default reviewer's parentOrgId so
     * a later reviewer selection reopens inside that department.
     */
    private var reviewerId: Long = 0
    private var ccPersonCompany_id: String? = null
    private var ccPersonShop_id: String? = null
    private var reviewerCompany_id: String? = null
    /**
     * True only when the last department list had more than one entry; lets
     * showDepartmentWindow(true) show a popup that was deferred.
     */
    private var hasMultipleDepartments = false
    private var mPopupWindow: CommonPopupWindow? = null
    private var userDepartmentList: ArrayList<UserOrgsResponse.Org> = ArrayList()
    private var startActivity: ActivityResultLauncher<Intent>? = null
    private var selectOrgId: Int = 0
    /**
     * Current reviewer, from either the selector result or the config default; its parentOrgId
     * decides the path in isHaveOneDepartment.
     */
    private var selectReviewer: TaskOnlineInspectionOrganizationBean? = null
    private var defaultReviewer:TaskOnlineInspectionOrganizationBean? = null
    /**
     * CC recipients handed to the selector as preselection and refilled from its result.
     */
    private var ccListData: ArrayList<TaskOnlineInspectionOrganizationBean> = arrayListOf()
    private val defaultccListData: ArrayList<TaskOnlineInspectionOrganizationBean> = arrayListOf()
    private var onDepartmentClickListener: OnDepartmentClickListener? = null
    private var resultCallback: OnStaffSelectResultCallback? = null
    /**
     * Both flags stay true until an examination config reply says otherwise.
     */
    private var reviewerCan_edit = true
    private var ccpersonCan_edit = true
    /**
     * Department picked in the popup; null when the single-department path requested the config,
     * so the automatic selector launches in the config handler are skipped there.
     */
    private var choose_bean: UserOrgsResponse.Org? = null

    fun setShopId(shopId: String){
        this.shop_Id = shopId
    }


    /**
     * Registers the launcher on every call, so call it once per helper; until it runs,
     * startActivity is null and every selector launch silently does nothing.
     */
    fun setOnStaffSelectResultCallback(callback: OnStaffSelectResultCallback) {
        this.resultCallback = callback
        startActivity = popActivity.registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            val code = result.resultCode
            // The result code tells the two selectors apart: the reviewer selector returns one
            // bean in the "bean" extra, the CC selector returns its list through MemoryCache.
            if (code == TaskInspectionResultsActivity.DEAL_PERSON_RESULT_CODE) {
                val data = result.data
                val bean = data?.extras?.get("bean") as? TaskOnlineInspectionOrganizationBean
                if (bean != null) {
                    // Also caches the chosen reviewer under "organizationBean" for other screens
                    // that read that key.
                    MemoryCache.getInstance().set("organizationBean", bean)
                    selectReviewer = bean
                    resultCallback?.onReviewerResult(bean)
                }
            } else if (code == TaskOnlineInspectionActivity.CC_PERSON_RESULT_CODE) {
                val obj = MemoryCache.getInstance()
                        .getObj("task_inspection_select_person_list") as ArrayList<TaskOnlineInspectionOrganizationBean>
                // Replaces the list contents in place instead of assigning a new list; if
                // ccListData still refers to defaultccListData, that list changes too.
                ccListData.clear()
                ccListData.addAll(obj)
                resultCallback?.onCCSelectResult(ccListData)
            }
        }
    }

    /**
     * false only defers the popup; true shows it if a multi-department list already arrived while
     * deferred. Example: call false, a list of 3 departments arrives (no popup), then call true
     * and the popup opens with click type 3.
     */
    fun showDepartmentWindow(isShow: Boolean) {
        if (!isShow) {
            this.showPopupImmediately = false
            return
        }
        if (hasMultipleDepartments && !this.showPopupImmediately) {
            // shop_Id should be set through setShopId first; a null id is passed on as the text
            // "null".
            showDepartmentWindow(3, shop_Id.toString())
        }
        this.showPopupImmediately = true
    }

    /**
     * Listeners are registered only between onStart and onStop, so events arriving while the
     * activity is stopped never reach this helper.
     */
    init {
        popActivity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
                XApp.self().eventController
                        .addUIEventListener(EventConst.EVENT_GET_USER_ORGS_OK, this@SelectStaffWithDepartmentPopHelper)
                XApp.self().eventController
                        .addUIEventListener(EventConst.EVENT_GET_USER_ORGS_FAIL, this@SelectStaffWithDepartmentPopHelper)
                XApp.self().eventController
                        .addUIEventListener(EventConst.EVENT_TASK_EXAMINATION_CONFIG_OK, this@SelectStaffWithDepartmentPopHelper)
                XApp.self().eventController
                        .addUIEventListener(EventConst.EVENT_TASK_EXAMINATION_CONFIG_FAIL, this@SelectStaffWithDepartmentPopHelper)
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                XApp.self().eventController
                        .removeUIEvent(this@SelectStaffWithDepartmentPopHelper, EventConst.EVENT_GET_USER_ORGS_OK)
                XApp.self().eventController
                        .removeUIEvent(this@SelectStaffWithDepartmentPopHelper, EventConst.EVENT_GET_USER_ORGS_FAIL)
                XApp.self().eventController
                        .removeUIEvent(this@SelectStaffWithDepartmentPopHelper, EventConst.EVENT_TASK_EXAMINATION_CONFIG_OK)
                XApp.self().eventController
                        .removeUIEvent(this@SelectStaffWithDepartmentPopHelper, EventConst.EVENT_TASK_EXAMINATION_CONFIG_FAIL)
            }
        })
    }

    /**
     * A single adapter is reused for every popup; its list and click listener are reset on each
     * show.
     */
    private val departmentAdapter: TaskDepartMentAdapter by lazy { TaskDepartMentAdapter() }

    override fun handleUIEvent(msg: Message?) {
        // A null message is ignored.
        msg ?: return
        when (msg.what) {
            EventConst.EVENT_GET_USER_ORGS_OK -> {
                //获取公司下所有部门成功，若有多个部门，让用户选择部门；若只有一个部门，获取人员列表
                val list = msg.obj as? List<UserOrgsResponse.Org>
                list?.let {
                    userDepartmentList.clear()
                    userDepartmentList.addAll(list)
                    // An empty list leaves the flag false and triggers neither a config request
                    // nor a popup; only the loading dialog is dismissed.
                    hasMultipleDepartments = list.size > 1
                    // With exactly one department the popup is skipped and that department's
                    // config is requested at once.
                    if (list.size == 1) {
                        for (org in list){
                            //直接为当前部门，获取审核人员列表
                            TaskEngine.getInstance().getExaminationConfig(org.id,shop_Id.toString())
                        }
                    } else if (showPopupImmediately) {
                        showDepartmentWindow(3, shop_Id.toString())
                    }
                }
                (popActivity as BActivity<*>).dismissLoadingDialog()
            }
            EventConst.EVENT_GET_USER_ORGS_FAIL -> {
                //更新部门列表
                val list = msg.obj as? List<UserOrgsResponse.Org>
                // A failure event that still carries a list refreshes the cached departments so a
                // later popup can show them.
                list?.let {
                    userDepartmentList.clear()
                    userDepartmentList.addAll(list)
                }
                (popActivity as BActivity<*>).dismissLoadingDialog()
            }
            EventConst.EVENT_TASK_EXAMINATION_CONFIG_OK -> {
                //获取审核人员成功
                val response = msg.obj as? TaskExaminationConfigResponse?
                response?.let {
                    if (response.reviewers != null) {
                        this.reviewerCan_edit = response.reviewers.can_edit
                    }
                    if (response.notifiers != null){
                        this.ccpersonCan_edit = response.notifiers.can_edit
                    }
                    // When several default reviewers are listed, each pass overwrites the same
                    // bean, so the last user's name, avatar and id remain.
                    if (response.reviewers?.users != null){
                        //有默认审核人
                        defaultReviewer = TaskOnlineInspectionOrganizationBean()
                        val users = response.reviewers.users
                        for (users in users) {
                            defaultReviewer?.name = users.name
                            defaultReviewer?.avatar = users.avatar
                            defaultReviewer?.node_id = users.id
                            defaultReviewer?.parentOrgId = reviewerId.toInt()
                        }
                        resultCallback?.onDefaulrReviewerResult(defaultReviewer)
                        selectReviewer = defaultReviewer
                    }else{
                        // No default reviewer but editing allowed: the reviewer selector opens for
                        // the department chosen in the popup.
                        if (response.reviewers?.can_edit == true){
                            //可编辑，无默认审核人
                            choose_bean?.let { toStartReviewerActivity(it) }
                        }
                    }


                    if (response.notifiers?.users != null){
                        //有默认抄送人
                        val users = response.notifiers.users
                        defaultccListData.clear()
                        for (users in users) {
                            val bean = TaskOnlineInspectionOrganizationBean()
                            bean.node_id = users.id
                            bean.name = users.name
                            bean.avatar = users.avatar
                            defaultccListData.add(bean)
                        }
                        // ccListData now refers to the same list object as defaultccListData
                        // rather than a copy.
                        ccListData = defaultccListData
                        resultCallback?.onDefaultCCPersonResult(ccListData)
                    }else{
                        if (response.reviewers?.can_edit == false){
                            //不可编辑，无默认抄送人
                            choose_bean?.let { toStartCcPersonActivity(shop_Id.toString(), it) }
                        }
                    }
                }
            }
            // Shows the failure payload's text as a toast after closing the loading dialog.
            EventConst.EVENT_TASK_EXAMINATION_CONFIG_FAIL -> {
                //获取审核人员失败
                (popActivity as BActivity<*>).dismissLoadingDialog()
                val result = msg.obj
                ToastUtil.toastMsg(result.toString())
            }

        }
    }

    /**
     * clickType 1 opens the reviewer selector, 2 the CC selector, 3 records the department and
     * requests its examination config.
     */
    private fun showDepartmentWindow(clickType: Int, shopId: String) {

        val inflater = LayoutInflater.from(popActivity)
        val view = inflater.inflate(R.layout.dialog_my_department, null)
        // Returns early so a second popup is not stacked over one already showing.
        if (mPopupWindow?.isShowing == true) return

        view.findViewById<ImageView>(R.id.dialog_my_department_close)
                .setOnClickListener { mPopupWindow?.dismiss() }

        departmentAdapter.setList(userDepartmentList)
        departmentAdapter.setItemClickListener(object : TaskDepartMentAdapter.ItemClickListener {
            override fun onClick(bean: UserOrgsResponse.Org, position: Int) {
                if (onDepartmentClickListener != null) {
                    onDepartmentClickListener!!.onClick(clickType, bean, position)
                } else {
                    when (clickType) {
                        1 -> toStartReviewerActivity(bean);

                        2 -> toStartCcPersonActivity(shopId, bean);

                        // Stores the chosen department before the config request, so the config
                        // handler can use choose_bean when it opens a selector.
                        3 -> {
                            //选择了部门
                            reviewerCompany_id = bean.company_id
                            reviewerId = bean!!.id.toLong()
                            ccPersonCompany_id = bean.company_id
                            ccPersonShop_id = shopId
                            choose_bean = bean
                            //获取审核人员列表
                            TaskEngine.getInstance().getExaminationConfig(bean.id,shopId)
                        }
                    }
                }

                // The popup closes after any item click, whichever branch handled it.
                mPopupWindow?.dismiss()
            }

        })
        departmentAdapter.notifyDataSetChanged()
        val recycler = view.findViewById<RecyclerView>(R.id.dialog_my_department_recycler)
        recycler.layoutManager = LinearLayoutManager(popActivity)
        recycler.adapter = departmentAdapter

        // A new popup window is built on each show, replacing the reference to the previous one.
        mPopupWindow = CommonPopupWindow.Builder(popActivity)
                .setView(view)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackGroundLevel(0.5f)
                .setAnimStyle(R.style.BottomPop_Animation)
                .create()

        mPopupWindow?.run {
            this.showAtLocation(view, Gravity.BOTTOM, 0, 0)
        }
    }

    /**
     * Public entry points: 1 routes to reviewer selection, 2 to CC selection.
     */
    fun selectReviewerWithDepartment(shopId: String) {
        isHaveOneDepartment(1, shopId);
    }

    fun selectCCPersonWithDepartment(shopId: String) {
        isHaveOneDepartment(2, shopId);
    }

    fun getReviewerCanEdit():Boolean{
        Log.e("TAG", "getReviewerCanEdit: "+reviewerCan_edit )
        return reviewerCan_edit
    }

    fun getCcPersonCanEdit():Boolean{
        Log.e("TAG", "getReviewerCanEdit: "+ccpersonCan_edit )
        return ccpersonCan_edit
    }

    /**
     * The current reviewer is marked selected and handed over as the preselection; this mutates
     * the shared bean itself.
     */
    private fun toStartReviewerActivity(bean: UserOrgsResponse.Org,) {
        val intent = Intent(popActivity, TaskNewOnlineInspectionDealPersonSelectActivity::class.java)
        val list: MutableList<TaskOnlineInspectionOrganizationBean> = arrayListOf()
        selectReviewer?.let {
            it.isSelected = true
            list.add(it)
        }
        // Same key the CC result branch reads back after the selector finishes.
        MemoryCache.getInstance().set("task_inspection_select_person_list",list)
        intent.run {
            putExtra("title", popActivity.getString(R.string.task_online_inspection_reviewer))
            putExtra("selectType", 1)
            putExtra("company_id",bean.company_id)
            putExtra("isMultipleSelect", false)
            putExtra("ord_id", bean.id.toString())
        }
        startActivity?.let {
            it.launch(intent)
        }
    }


    /**
     * Passes the current CC list as preselection and uses the shop id, not the department id, as
     * "ord_id".
     */
    private fun toStartCcPersonActivity(shopId: String, bean: UserOrgsResponse.Org) {
        val intent = Intent(popActivity, TaskNewOnlineInspectionDealPersonSelectActivity::class.java)

        MemoryCache.getInstance().set("task_inspection_select_person_list", ccListData)
        intent.putExtra("title", popActivity.getString(R.string.task_select_cc_person_title))
        intent.putExtra("isMultipleSelect", true)
        intent.putExtra("company_id", bean.company_id)
        intent.putExtra("ord_id", shopId)
        intent.putExtra("checkToCompany", true)
        startActivity?.let {
            it.launch(intent)
        }
    }

    /**
     * Both paths open the same selector activity and differ only in extras and in which department
     * or company scope is passed.
     */
    private fun isHaveOneDepartment(selectType: Int, shopId: String) {
        val intent = Intent(popActivity, TaskNewOnlineInspectionDealPersonSelectActivity::class.java)
        when (selectType) {

            1 ->{
                selectReviewer?.run {
                    val arrayListOf = arrayListOf<TaskOnlineInspectionOrganizationBean>(this@run)
                    MemoryCache.getInstance().set("task_inspection_select_person_list", arrayListOf)
                }

                // Elvis binds tighter than >, so a missing reviewer counts as 0. Example: a
                // default reviewer set after department 12 was chosen has parentOrgId 12, so the
                // selector reopens in department 12 without a popup.
                if (selectReviewer?.parentOrgId ?: 0 > 0) {
                    intent.putExtra("title", popActivity.getString(R.string.task_online_inspection_reviewer))
                    intent.putExtra("isMultipleSelect", false)
                    intent.putExtra("selectType", 1)
                    intent.putExtra("company_id", DataCenter.getInstance().companyID)
                    selectReviewer?.run {
                        intent.putExtra("ord_id", this@run.parentOrgId.toString())
                    }
                    startActivity?.launch(intent)
                } else {
                    // Without a remembered department: several departments show the popup, one
                    // department opens directly in it, and none falls back to the company id for
                    // both company and org.
                    if (userDepartmentList.size > 1) {
                        showDepartmentWindow(3, shopId)
                    } else if (userDepartmentList.size == 1) {
                        intent.putExtra("title", popActivity.getString(R.string.task_online_inspection_reviewer))
                        intent.putExtra("isMultipleSelect", false)
                        intent.putExtra("selectType", 1)
                        intent.putExtra("company_id", userDepartmentList[0].company_id)
                        intent.putExtra("ord_id", userDepartmentList[0].id.toString())
                        startActivity?.launch(intent)
                    } else {
                        intent.putExtra("title", popActivity.getString(R.string.task_online_inspection_reviewer))
                        intent.putExtra("isMultipleSelect", false)
                        intent.putExtra("company_id", DataCenter.getInstance().companyID)
                        intent.putExtra("ord_id", DataCenter.getInstance().companyID)
                        intent.putExtra("selectType", 1)
                        startActivity?.launch(intent)
                    }
                }
            }

            // CC selection never asks for a department; it always opens at company level with the
            // shop id as "node_id".
            2 -> {
                intent.putExtra("title", popActivity.getString(R.string.task_select_cc_person_title))
                MemoryCache.getInstance().set("task_inspection_select_person_list", ccListData)
                intent.putExtra("isMultipleSelect", true)
                intent.putExtra("company_id", DataCenter.getInstance().companyID)
                intent.putExtra("node_id", shopId)
                intent.putExtra("checkToCompany", true)
                startActivity?.launch(intent)
            }
        }
    }

}
