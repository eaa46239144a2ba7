/*
 * Drives the screen that creates or edits an online or onsite inspection task: the user names it,
 * picks a checklist, sets a deadline or a cycle schedule, and fills a list of scope rows held by a
 * list adapter. Each row's pickers are separate activities started through one result launcher.
 * Selections travel both ways through MemoryCache keys, and every result is written to the row at
 * selectScopePosition. TaskEngine requests answer through UI events that handleUIEvent receives;
 * these listeners are added in onStart and removed in onStop. In edit mode the task detail flows
 * from CycleTaskDetailViewModel into inflateViewData, and on confirm the inputs are validated
 * before createInspectionTask sends a single request built from the rows and from
 * CreateTaskViewModel's cycle settings.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.arouter.ARouterConstant
import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.HandlerUtils
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import com.tellalor.base.utils.ViewUtils
import com.tellalor.flutter.whale_page_router.router.OpenInfo
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.ext.addFragment
import im.whale.isd.common.ext.format
import im.whale.isd.common.ext.hideFragment
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.ext.showFragment
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.track.page.PageRenderTrack
import im.whale.isd.common.utils.ConvertUtils
import im.whale.isd.common.utils.EditTextMaxLengthFilter
import im.whale.isd.common.utils.MarginItemDecoration
import im.whale.isd.common.utils.getDp2px
import im.whale.isd.common.utils.PopupWindowUtils
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.kotlinext.dp2px
import im.whale.isd.common.widget.dialog.CommonListDialog
import im.whale.isd.common.widget.dialog.CommonSelectListDialog
import im.whale.isd.common.widget.dialog.date.DateForHourDialog
import im.whale.isd.databinding.ActivityTaskOnlineInspectionBinding
import im.whale.isd.flutter.plugin.FlutterPluginHelper
import im.whale.isd.mine.bean.ShopDetail
import im.whale.isd.task.bean.TaskCenterRoleSpaceBean
import im.whale.isd.mine.ui.activity.SwitchSpaceActivity
import im.whale.isd.router.Router
import im.whale.isd.task.adapter.TaskOnlineInspectionListAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionOrganizationBean
import im.whale.isd.task.bean.TaskOnlineInspectionScopeBean
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.CompanyRoleUserListRequest
import im.whale.isd.task.engine.request.CompanyUserSpaceListBeanRequest
import im.whale.isd.task.engine.request.TaskOnlineInspectionCreateReq
import im.whale.isd.task.engine.response.CompanyRoleBeanResponse
import im.whale.isd.task.engine.response.CompanyRoleUserListResponse
import im.whale.isd.task.engine.response.CompanyUserSpaceListBeanResponse
import im.whale.isd.task.engine.response.CycleTaskDetailResponse
import im.whale.isd.task.engine.response.ShopSpaceUserListBeanResponse
import im.whale.isd.task.engine.response.TaskOnlineInspectionCreateResponse
import im.whale.isd.task.engine.response.UserOrgsResponse
import im.whale.isd.task.ext.toScopeBeanList
import im.whale.isd.task.ui.createtask.CreateTaskViewModel
import im.whale.isd.task.ui.createtask.CycleTaskFragment
import im.whale.isd.task.ui.cycletask.CycleTaskDetailViewModel
import im.whale.isd.task.ui.cycletask.mode.Result
import im.whale.isd.task.widget.calendar.WhaleCalendar
import im.whale.isd.task.widget.calendar.WhaleCalendarManager
import im.whale.isd.task.widget.calendar.asCalendar
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import org.joda.time.LocalDateTime

// 创建任务
@WhalePage(pageName = "task_online_create_inspection")
@Route(path = ARouterConstant.ISD_TASK_ONLINE_CREATE_INSPECTION)
class TaskOnlineInspectionActivity : BActivity<ActivityTaskOnlineInspectionBinding>(), View.OnClickListener,
    UIEventListener {

    /**
     * Backs the scope list. Its data holds one TaskOnlineInspectionScopeBean per row, which is
     * what confirm validates and createInspectionTask turns into request members, so row edits
     * must go through this data and then notifyItemChanged.
     */
    private var adapter: TaskOnlineInspectionListAdapter? = null
    private var dateForHourDialog: DateForHourDialog? = null
    private var fragment: CycleTaskFragment? = null
    /**
     * Read from the KEY_IS_CYCLE_MODE extra in initData. It defaults to true when extras exist and
     * stays false when the intent carries none. Combined with isEditMode it marks editing an
     * existing cycle task, which locks the cycle switch.
     */
    private var isCycleMode = false
    /**
     * Read from KEY_IS_EDIT with a default of true, so an intent with any extras but no edit flag
     * is treated as an edit. Only when it is true is the task detail requested.
     */
    private var isEditMode = false
    /**
     * Created lazily by getRenderTrack on first use and reused afterwards.
     */
    private var newRenderTrack: PageRenderTrack.ActivityRenderTracker? = null

    /**
     * Index of the row whose picker or dialog was opened last. Launcher results, the org list
     * reply, the role choice and the department choice all write to this row, so it must still
     * name the same row when the answer arrives.
     */
    private var selectScopePosition: Int = 0
    /**
     * The chosen checklist, set either from the table picker result or from the task detail. Only
     * its id and name go into the request.
     */
    private var selectTableBean: TaskOnlineInspectionTableBean? = null
    /**
     * Created on first use by showSingleSelectDialog and then reused for every row.
     */
    private var singleSelectListDialog: CommonListDialog? = null
    private var taskId: String? = null
    private var whaleCalendar: WhaleCalendar? = null

    //截止时间
    private var selectCalendar: Calendar = Calendar.getInstance()
    /**
     * Only HOUR_OF_DAY and MINUTE matter here. They hold the minimum inspection time, which is
     * sent in seconds; for example, 1 h 30 min becomes 1 * 3600 + 30 * 60 = 5400.
     */
    private var selectHourCalendar: Calendar = Calendar.getInstance()
    /**
     * 1 gives the online title and 2 the onsite one in initData. It also selects the detail
     * task_type values after creation, the analytics label, the render-track page name and
     * filter_camera for the space request.
     */
    private var taskType: Int = 1
    @JvmField
    var isEdit = false
    /**
     * A single department index shared by all rows. It preselects the department dialog, and when
     * a new pick differs from it, the current row's shops are emptied.
     */
    private var handlerDepartmentIndex = -1
    /**
     * The index picked in the dimensionality dialog, in list order 0 to 2. It is written into the
     * current row's roleType and preselected the next time the dialog opens.
     */
    private var selectedIndex = -1
    /**
     * Indexes the roles that have a non-empty name, which is the list the role dialog shows, not
     * roleList itself.
     */
    private var roleSelectedIndex = -1
    /**
     * Holds the cycle schedule that checkCycleTaskParam validates and createInspectionTask reads,
     * plus cycleTaskId taken from the detail.
     */
    private val viewModel by viewModels<CreateTaskViewModel> { ViewModelProvider.NewInstanceFactory() }
    /**
     * Loads the task detail in edit mode. Its detailResponse flow is collected twice in initData,
     * once for success and once for errors.
     */
    internal val taskDetailViewModel: CycleTaskDetailViewModel by viewModels { ViewModelProvider.NewInstanceFactory() }

    /**
     * The roles offered by showRoleDialog. It starts with placeholders from initRoleData, is
     * overwritten by a successful role-list event and is emptied when that request fails.
     */
    private var roleList = ArrayList<CompanyRoleBeanResponse.RoleBean>()
    /**
     * One launcher serves every picker. The branch is chosen by the result code the picker
     * returns, not by which picker was opened. Data comes back either as a "bean" extra or under
     * the same MemoryCache key that was filled before the launch.
     */
    private val startActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { result ->
            //ui 层 adapter 更新
            if (result.resultCode == TABLE_RESULT_CODE) {
                // The returned bean is cast to a checklist bean and its name is shown in tvTable,
                // whose text is what confirm checks for a chosen checklist.
                result.data?.extras?.get("bean")?.let {
                    selectTableBean = it as TaskOnlineInspectionTableBean
                    binding.tvTable.text = selectTableBean?.name
                }
            } else if (result.resultCode == DEAL_PERSON_RESULT_CODE) {
                // A result without a "bean" extra clears the handler. Because spaces are chosen
                // per handler, the row also loses its shops.
                val bean = result.data?.extras?.get("bean") ?: run {
                    adapter?.data?.getOrNull(selectScopePosition)?.organization = null
                    adapter?.data?.getOrNull(selectScopePosition)?.shops = null
                    adapter?.notifyItemChanged(selectScopePosition)
                    return@registerForActivityResult
                }
                // Handlers are compared by node_id. Picking the same handler again leaves the row
                // and its shops untouched. A different one replaces the organization, empties the
                // shops and fetches that person's orgs.
                bean.let { response ->
                    result.data?.extras?.get("bean")?.let {
                        val organizationBean = it as TaskOnlineInspectionOrganizationBean
                        //处理人发生了变化 清空space
                        if (!TextUtils.equals(
                                adapter?.data?.getOrNull(selectScopePosition)?.organization?.node_id,
                                organizationBean.node_id
                            )
                        ) {
                            adapter?.data?.getOrNull(selectScopePosition)?.organization = organizationBean
                            adapter?.data?.getOrNull(selectScopePosition)?.shops = null
                            adapter?.notifyItemChanged(selectScopePosition)

                            //请求处理人的orgs
                            showLoadingDialog()
                            // The reply arrives as EVENT_GET_USER_ORGS_OK or
                            // EVENT_GET_USER_ORGS_FAIL, and both of those branches dismiss the
                            // loading dialog opened just above.
                            TaskEngine.getInstance().getUserOrgs(organizationBean.node_id)
                        }
                    }
                }
            } else if (result.resultCode == REVIEWER_RESULT_CODE) {
                // A result without a "bean" extra clears the reviewer's organization, avatar, name
                // and id but leaves hasApprove as it was. createInspectionTask then sends no
                // reviewer, because reviewerId is null.
                val bean = result.data?.extras?.get("bean") ?: run {
                    adapter?.data?.getOrNull(selectScopePosition)?.reviewOrganization = null
                    adapter?.data?.getOrNull(selectScopePosition)?.reviewerAvatar = null
                    adapter?.data?.getOrNull(selectScopePosition)?.reviewerName = null
                    adapter?.data?.getOrNull(selectScopePosition)?.reviewerId = null
                    adapter?.notifyItemChanged(selectScopePosition)
                    return@registerForActivityResult
                }
                bean.let { response ->
                    result.data?.extras?.get("bean")?.let {
                        val organizationBean = it as TaskOnlineInspectionOrganizationBean
                        //审核人发生了变化 更新审核人
                        if (!TextUtils.equals(
                                adapter?.data?.getOrNull(selectScopePosition)?.reviewOrganization?.node_id,
                                organizationBean.node_id
                            )
                        ) {
                            // Choosing a reviewer turns hasApprove on. createInspectionTask sends
                            // hasApprove as need_approve and attaches the reviewer only when
                            // need_approve is set.
                            adapter?.data?.getOrNull(selectScopePosition)?.reviewOrganization = organizationBean
                            adapter?.data?.getOrNull(selectScopePosition)?.hasApprove = true
                            adapter?.data?.getOrNull(selectScopePosition)?.reviewerAvatar = organizationBean.avatar
                            adapter?.data?.getOrNull(selectScopePosition)?.reviewerName = organizationBean.name
                            adapter?.data?.getOrNull(selectScopePosition)?.reviewerId = organizationBean.node_id
                            adapter?.notifyItemChanged(selectScopePosition)
                        }
                    }
                }
            } else if (result.resultCode == SPACE_RESULT_CODE) {
                // The space picker's selection is read back from the key that onSpaceClick filled.
                // A null entry leaves the row's shops null, and confirm then rejects the row.
                val list = MemoryCache.getInstance().getObj("task_online_inspection_space_select_data") as ArrayList<ShopDetail.ShopBean>?
                adapter?.data?.getOrNull(selectScopePosition)?.shops = list
                adapter?.notifyItemChanged(selectScopePosition)
            } else if (result.resultCode == CC_PERSON_RESULT_CODE) {
                // The CC list is read back from the key that onCCPersonClick filled and replaces
                // the row's organizations, which become the request's notifiers.
                val list = MemoryCache.getInstance()
                    .getObj("task_inspection_select_person_list") as ArrayList<TaskOnlineInspectionOrganizationBean>?
                adapter?.data?.getOrNull(selectScopePosition)?.organizations = list
                adapter?.notifyItemChanged(selectScopePosition)
            } else if (result.resultCode == DEAL_ROLE_PERSON_RESULT_CODE) {
                // The role members are read back from the key that onCCPersonMultipleClick filled.
                val list = MemoryCache.getInstance()
                    .getObj("task_inspection_role_select_person_list") as ArrayList<ShopSpaceUserListBeanResponse.ShopSpaceUserBean>?

                adapter?.data?.getOrNull(selectScopePosition)?.roleOrganization = list
                adapter?.notifyItemChanged(selectScopePosition)
            } else if (result.resultCode == ROLE_SPACE_RESULT_CODE) {
                // The role spaces are read from their own cache key and stored as the row's
                // spaceBeanList.
                val list = MemoryCache.getInstance().getObj("task_inspection_role_space_list") as ArrayList<TaskCenterRoleSpaceBean>?
                adapter?.data?.getOrNull(selectScopePosition)?.spaceBeanList = list
                adapter?.notifyItemChanged(selectScopePosition)
            }
        }

    /**
     * Starts the role-list request first, then seeds placeholder roles, then reads the extras and
     * builds the list, and finally wires the click listeners.
     */
    override fun init(savedInstanceState: Bundle?) {
        getRoleData()
        initRoleData()
        initData()
        initListener()
    }

    private fun getRoleData() {
        TaskEngine.getInstance().getCompanyRoleList()
    }

    /**
     * The list may be empty when the chosen role has an empty id. The request is still sent in
     * that case.
     */
    private fun getRoleAllUserData(roleIds: ArrayList<String>) {
        TaskEngine.getInstance().getCompanyRoleUserList(
            CompanyRoleUserListRequest().apply {
                role_ids = roleIds
            })
    }

    private fun initRoleData() {
        // Seeds twelve roles named 角色0..角色11 with ids "0".."11". Event 20005 replaces them with
        // the delivered list, and event 20006 clears them.
        for (i in 0 until 12) {
            var roleBean = CompanyRoleBeanResponse().RoleBean()
            roleBean.name = "角色$i"
            roleBean.id = i.toString()
            roleList.add(roleBean)
        }
    }

    /**
     * Reads the intent extras, starts the detail request when editing, sets the title, builds the
     * adapter with its row callbacks and the RecyclerView, adds one empty row and starts
     * collecting the detail flow.
     */
    private fun initData() {
        // Drops any person list cached by an earlier screen before a picker reads this key.
        MemoryCache.getInstance().remove("task_inspection_select_person_list")
        intent.extras?.let { bundle ->
            taskType = bundle.getInt(KEY_TASK_TYPE, 1)
            isEditMode = bundle.getBoolean(KEY_IS_EDIT, true)
            isCycleMode = bundle.getBoolean(KEY_IS_CYCLE_MODE, true)
            taskId = bundle.getString(KEY_TASK_ID)
            if (isEditMode) {
                // When a cycle task is being edited, the cycle switch is disabled. Elsewhere a
                // disabled switch counts as cycle mode on: in the confirm deadline check, in
                // checkCycleTaskParam and in start_cycle.
                binding.ivCycleTask.isEnabled = !isCycleMode
                if (!taskId.isNullOrEmpty()) {
                    // Requested only for a non-empty taskId. The answer reaches the screen through
                    // the detailResponse collectors below.
                    taskDetailViewModel.getTaskDetail(taskId!!, isCycleMode, taskType)
                }
            }
        }

        XLog.d("TaskOnlineInspectionActivity===isEdit==${isEditMode}====type==${taskType}")
        // Only type 2 gets the onsite title here; every other value gets the online one.
        if (taskType == 2) {
            binding.titleBar.setTvCenter(getString(R.string.onsite_audit))
        } else {
            binding.titleBar.setTvCenter(getString(R.string.online_audit))
        }
        adapter = TaskOnlineInspectionListAdapter()
        adapter?.setItemClick(object : TaskOnlineInspectionListAdapter.ItemClickListener {
            // Opens the person picker for the handler, with selectType 1. The current handler, if
            // there is one, is cached flagged as selected, so a row with no handler caches an
            // empty list.
            override fun onDealPersonClick(position: Int, taskOnlineInspectionOrganizationBean: TaskOnlineInspectionScopeBean) {
                selectScopePosition = position

                startActivity.launch(
                    Intent(
                        this@TaskOnlineInspectionActivity,
                        TaskOnlineInspectionDealPersonSelectActivity::class.java
                    ).apply {
                        val list = ArrayList<TaskOnlineInspectionOrganizationBean>()
                        taskOnlineInspectionOrganizationBean.organization?.apply {
                            isSelected = true
                            list.add(this)
                        }
                        putExtra("selectType", 1)
                        MemoryCache.getInstance().set("task_inspection_select_person_list", list)
                        putExtra("title", getString(R.string.task_select_deal_person_title))
                        putExtra("isMultipleSelect", false)
                    })
            }

            // Opens the same picker with selectType 2. The current reviewer is prefilled only when
            // both reviewerId and reviewerName are non-empty, so a reviewer blanked by
            // handlerDepartment or removeScopeData opens with nothing selected.
            override fun onReviewerClick(position: Int, taskOnlineInspectionOrganizationBean: TaskOnlineInspectionScopeBean) {
                selectScopePosition = position

                startActivity.launch(
                    Intent(
                        this@TaskOnlineInspectionActivity,
                        TaskOnlineInspectionDealPersonSelectActivity::class.java
                    ).apply {
                        val list = ArrayList<TaskOnlineInspectionOrganizationBean>()
                        val shouldAdd =
                            !(taskOnlineInspectionOrganizationBean.reviewerId.isNullOrEmpty() || taskOnlineInspectionOrganizationBean.reviewerName.isNullOrEmpty())
                        if (shouldAdd)
                            taskOnlineInspectionOrganizationBean.reviewOrganization?.apply {
                                isSelected = true
                                list.add(this)
                            }
                        MemoryCache.getInstance().set("task_inspection_select_person_list", list)
                        putExtra("selectType", 2)
                        putExtra("title", getString(R.string.task_select_reviewer_title))
                        putExtra("isMultipleSelect", false)
                    })
            }

            // There are three outcomes. With no orgs loaded and needRequestOrgs set, the orgs are
            // requested. With 0 or 2 or more org names, the department dialog opens. With exactly
            // one name, nothing happens; for example, orgs [A] opens no dialog.
            override fun onHandlerDepartmentClick(position: Int, taskOnlineInspectionScopeBean: TaskOnlineInspectionScopeBean) {
                selectScopePosition = position
                //如果处理人的orgs没拿到 发请求
                if (taskOnlineInspectionScopeBean.orgs.size == 0 && taskOnlineInspectionScopeBean.needRequestOrgs) {
                    showLoadingDialog()
                    // The reply opens the department dialog by itself only when it brings more
                    // than one org.
                    TaskEngine.getInstance().getUserOrgs(taskOnlineInspectionScopeBean.organization.node_id)
                } else if (taskOnlineInspectionScopeBean.orgsToStringList().size == 0
                    || taskOnlineInspectionScopeBean.orgsToStringList().size > 1 // 单选
                ) {
                    showSingleSelectDialog(taskOnlineInspectionScopeBean.orgsToStringList())
                }
            }

            override fun onSpaceClick(position: Int, bean: TaskOnlineInspectionScopeBean) {
                selectScopePosition = position

                //跳转 选择空间页面
                bean.shops?.forEach {
                    // Existing shops are flagged isSelect before they are cached for the space
                    // picker, and an empty list is cached when the row has none.
                    it.isSelect = true
                }

                //将已选空间存入缓存
                MemoryCache.getInstance().set(
                    "task_online_inspection_space_select_data",
                    bean.shops ?: arrayListOf<ShopDetail.ShopBean>()
                )

                startActivity.launch(
                    Intent(
                        this@TaskOnlineInspectionActivity,
                        SwitchSpaceActivity::class.java
                    ).apply {
                        // The handler's node_id is passed as userId, so the spaces offered depend
                        // on the row's handler. The task type and "type" 1 are passed along with
                        // it.
                        putExtra("userId", bean.organization?.node_id)
                        putExtra(KEY_TASK_TYPE, taskType)
                        putExtra("type", 1) /// 任务空间 1
                    })
            }

            // Opens the person picker in multiple-select mode with checkToCompany set and no
            // selectType extra. Every current CC is flagged selected and cached first.
            override fun onCCPersonClick(
                position: Int,
                listData: List<TaskOnlineInspectionOrganizationBean>
            ) {
                selectScopePosition = position
                selectScopePosition = position
                startActivity.launch(
                    Intent(
                        this@TaskOnlineInspectionActivity,
                        TaskOnlineInspectionDealPersonSelectActivity::class.java
                    ).apply {
                        val list = ArrayList<TaskOnlineInspectionOrganizationBean>()
                        list.addAll(listData)
                        list.forEach {
                            it.isSelected = true
                        }
                        MemoryCache.getInstance().set("task_inspection_select_person_list", list)
                        putExtra("title", getString(R.string.task_select_cc_person_title))
                        putExtra("isMultipleSelect", true)
                        putExtra("checkToCompany", true)
                    })
            }

            // Caches the row's current role members, all flagged selected, under the key that the
            // DEAL_ROLE_PERSON_RESULT_CODE branch reads back.
            override fun onCCPersonMultipleClick(
                position: Int,
                listData: List<ShopSpaceUserListBeanResponse.ShopSpaceUserBean>
            ) {
                selectScopePosition = position
                startActivity.launch(
                    Intent(
                        this@TaskOnlineInspectionActivity,
                        TaskCenterRoleDealPersonActivity::class.java
                    ).apply {
                        //这边设置全局变量 角色下的人员
                        MemoryCache.getInstance().set("task_inspection_role_select_person_list",
                            listData.toMutableList().apply { forEach { it.isSelected = true } })
                    })
            }

            // The chosen role is applied to this row by the callback in showRoleDialog.
            override fun onRoleClick(position: Int, bean: TaskOnlineInspectionScopeBean) {
                selectScopePosition = position
                showRoleDialog()
            }

            // Opens TaskAssemblyActivity without extras or a cache entry. Only selectScopePosition
            // records which row asked.
            override fun onAssemblyClick(position: Int, bean: TaskOnlineInspectionScopeBean) {
                selectScopePosition = position
                startActivity.launch(
                    Intent(
                        this@TaskOnlineInspectionActivity,
                        TaskAssemblyActivity::class.java
                    )
                )
            }

            // Removes only the row at this position. Confirm then validates the rows that remain.
            override fun onDelete(position: Int) {
                adapter?.removeAt(position)
            }

            // The dialog's choice resets this row through removeScopeData.
            override fun onLlDimensionality(position: Int, bean: TaskOnlineInspectionScopeBean) {
                selectScopePosition = position
                showDimensionalityDialog()
            }

        })
        // With itemAnimator null, the frequent notifyItemChanged calls redraw rows without the
        // default change animation.
        binding.list.run {
            layoutManager = LinearLayoutManager(this@TaskOnlineInspectionActivity)
            adapter = this@TaskOnlineInspectionActivity.adapter
            itemAnimator = null

            addItemDecoration(
                MarginItemDecoration(
                    resources.getDimensionPixelSize(
                        R.dimen.dp_4
                    )
                )
            )
        }
        // A new task starts with one empty row. In edit mode inflateViewData replaces the rows
        // with the task's members.
        adapter?.addData(TaskOnlineInspectionScopeBean())
        // Restarts collection each time the lifecycle reaches CREATED and stops it when the
        // lifecycle drops below that state.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // 编辑时回填任务详情
                taskDetailViewModel.detailResponse.collect {
                    (it as? Result.Success)?.data?.let { detail -> inflateViewData(detail) }
                }
            }
        }
        // A second collector on the same flow shows error messages. Errors with a null or empty
        // message are ignored.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                taskDetailViewModel.detailResponse.collect {
                    val errorMsg = (it as? Result.Error)?.exception?.message
                    if (!errorMsg.isNullOrEmpty()) {
                        ToastUtil.toastMsg(errorMsg)
                    }
                }
            }
        }
    }

    /**
     * Shows the named roles in a single-choice dialog. The choice sets the row's roleName and
     * starts the chain that loads the role's members and then their spaces through events.
     */
    private fun showRoleDialog() {
        //弹选择框 选择角色  在拉取该角色下的人员 展示
        val namedRoles = roleList.filter { it.name.isNotEmpty() }
        var selectDialog = CommonSelectListDialog()
        selectDialog.setTitle(getString(R.string.task_center_inspection_role))
        selectDialog.setCallback(object : CommonSelectListDialog.CallBack {
            override fun callback(ret: Int) {
                // ret indexes the named roles shown in the dialog. The role id is sent only when
                // non-empty, and the member list arrives as event 20007.
                roleSelectedIndex = ret
                // namedRoles and the dialog's roleNames use the same filter, so ret maps back to
                // the role that was shown. For example, roleList [A, "", B] shows A and B, and ret
                // 1 gives B.
                val role = namedRoles[roleSelectedIndex]
                adapter?.data?.getOrNull(selectScopePosition)?.roleName = role.name
                XLog.d("roleName==${role}==adtaper==${adapter?.data?.getOrNull(selectScopePosition)?.roleName}")
                adapter?.notifyItemChanged(selectScopePosition)
                //请求 角色下的所有人员信息
                var roleIds = ArrayList<String>()
                if (role.id.isNotEmpty()) {
                    roleIds.add(role.id)
                }
                getRoleAllUserData(roleIds)
                // The dialog dismisses itself only after a pick; onDismiss does nothing.
                selectDialog.dismissAllowingStateLoss()
            }

            override fun onDismiss() {
            }
        })
        var roleNames = ArrayList<String>()
        if (roleList.isNotEmpty()) {
            roleList.forEach {
                if (it.name.isNotEmpty()) roleNames.add(it.name)
            }
        }
        selectDialog.setData(roleNames)
        // The preselection is one index shared by all rows, not per row.
        selectDialog.setIndex(roleSelectedIndex)
        selectDialog.show(supportFragmentManager, "select_role_dialog")
    }

    /**
     * Offers three dimensions. Any pick, even the same one, resets the current row and the cached
     * selections.
     */
    private fun showDimensionalityDialog() {
        var selectDialog = CommonSelectListDialog()
        selectDialog.setTitle(getString(R.string.task_center_inspection_dimensionality))
        selectDialog.setCallback(object : CommonSelectListDialog.CallBack {
            override fun callback(ret: Int) {
                selectedIndex = ret
                //维度修改 当前处理人、执行空间、审核人 都被清空
                removeScopeData()
                removeMemoryCache()
                selectDialog.dismissAllowingStateLoss()
            }

            override fun onDismiss() {
            }
        })
        // The order here defines the stored index: 0 is the auditor, 1 the inspection space and 2
        // the role. removeScopeData writes it as roleType.
        var data =
            arrayListOf<String>(
                getString(R.string.task_offline_auditor),
                getString(R.string.task_online_inspection_space),
                getString(R.string.task_center_inspection_role))
        selectDialog.setData(data)
        selectDialog.setIndex(selectedIndex)
        selectDialog.show(supportFragmentManager, "select_dimensionality")
    }

    /**
     * Writes the new roleType, then blanks the reviewer, the role name and the handler's name and
     * avatar, and empties the CC, role-member and shop lists. The organization object itself
     * stays, but with its shops emptied or null confirm rejects the row until spaces are picked
     * again.
     */
    private fun removeScopeData() {
        adapter?.data?.getOrNull(selectScopePosition)?.roleType = selectedIndex
        adapter?.data?.getOrNull(selectScopePosition)?.reviewerName = ""
        adapter?.data?.getOrNull(selectScopePosition)?.reviewerAvatar = ""
        adapter?.data?.getOrNull(selectScopePosition)?.roleName = ""
        adapter?.data?.getOrNull(selectScopePosition)?.organization?.avatar = ""
        adapter?.data?.getOrNull(selectScopePosition)?.organization?.name = ""
        adapter?.data?.getOrNull(selectScopePosition)?.organizations?.clear()
        adapter?.data?.getOrNull(selectScopePosition)?.roleOrganization?.clear()
        adapter?.data?.getOrNull(selectScopePosition)?.shops?.clear()
        adapter?.notifyItemChanged(selectScopePosition)
    }

    /**
     * Overwrites the three picker cache keys with empty lists.
     */
    private fun removeMemoryCache() {
        MemoryCache.getInstance().set("task_inspection_select_person_list", ArrayList<TaskOnlineInspectionOrganizationBean>())
        MemoryCache.getInstance()
            .set("task_online_inspection_space_select_data", ArrayList<TaskOnlineInspectionOrganizationBean>())
        MemoryCache.getInstance()
            .set("task_inspection_role_select_person_list", ArrayList<ShopSpaceUserListBeanResponse.ShopSpaceUserBean>())
    }

    /**
     * Fills the form from a loaded task detail. In edit mode for a cycle task it also switches the
     * screen into cycle-save layout: the deadline row is hidden, the guideline is set to 0 and the
     * cycle fragment is shown.
     */
    internal fun inflateViewData(data: CycleTaskDetailResponse) {
        // Captured once so that the deadline display and selectCalendar use the same reference
        // time.
        val now = System.currentTimeMillis()
        // Kept on the view model and sent back later as cycle_option.cycle_id.
        viewModel.cycleTaskId = data.cycle_id
        if (isEditMode && isCycleMode) {
            binding.tvConfirm.text = getString(R.string.save)
            binding.llDeadline.run {
                setVisibility(false)
            }
            binding.ivCycleTask.isEnabled = false
            val constraint = binding.rootView
            val constraintSet = ConstraintSet()
            constraintSet.clone(constraint)
            // Guideline end of 0 dp, the same layout that onClick uses when the cycle switch is
            // turned on.
            constraintSet.setGuidelineEnd(
                R.id.guideline,
                0.getDp2px()
            )
            constraintSet.applyTo(constraint)
            showOrHideCycleFragment(true)
        }
        // The deadline is in seconds and is multiplied by 1000 for millis. Only a future deadline
        // is shown, so a past one leaves tvDeadline empty and confirm asks for a new deadline
        // unless cycle mode applies.
        if (data.deadline * 1000L > now) {
            binding.tvDeadline.text = ConvertUtils.millis2String(data.deadline * 1000L)
        }
        binding.titleBar.setTvCenter(getString(if (taskType == 1) R.string.online_audit else R.string.onsite_audit))
        binding.etTaskName.setText(data.name)
        // The checklist id from the detail is converted to Long to match the table bean.
        selectTableBean = TaskOnlineInspectionTableBean().apply {
            id = data.checklist_id.toLong()
            name = data.checklist_name
        }
        binding.run {
            tvTable.text = selectTableBean?.name
        }

        // The rows are replaced by the detail members. A null member list keeps the single empty
        // row.
        data.member?.let {
            adapter?.setList(it.toScopeBeanList)
        }
        // Index 0 is used as hours and index 1 as minutes below.
        val limitPeriod = data.limit_process_time.format()

        // A limit of 0 leaves the text empty. An empty text means createInspectionTask does not
        // set limit_process_time.
        binding.tvMiniInspectionTime.text =
            if (data.limit_process_time == 0) "" else
                String.format(Locale.getDefault(), getString(R.string.limit_time), limitPeriod[0], limitPeriod[1])
        // Stores the limit as hours and minutes, so that submitting unchanged sends the same
        // number of seconds back.
        selectHourCalendar.run {
            set(Calendar.HOUR_OF_DAY, limitPeriod[0])
            set(Calendar.MINUTE, limitPeriod[1])
        }
        // A past or zero deadline falls back to the current time, so the calendar dialog opens at
        // a selectable moment.
        selectCalendar.timeInMillis = if (data.deadline * 1000L > now) data.deadline * 1000L else now
    }

    /**
     * Routes the form's clickable views to onClick. The deadline info popup and the
     * close-on-timeout selector get their own lambdas.
     */
    private fun initListener() {
        binding.llTable.setOnClickListener(this)
        binding.llDeadline.setOnClickListener(this)
        binding.tvClean.setOnClickListener(this)
        binding.llAddRange.setOnClickListener(this)
        binding.llMiniInspectionTime.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        // Limits the task name through EditTextMaxLengthFilter with a value of 10.
        binding.etTaskName.filters = arrayOf(
            EditTextMaxLengthFilter(10, this))
        binding.ivCycleTask.setOnClickListener(this)

        binding.ivDeadlinePopup.setOnClickListener {
            PopupWindowUtils.initPopWindow(binding.ivDeadlinePopup,
                getString(R.string.task_close_on_timeout_tips), this)
        }
        // Only toggles the selected state. createInspectionTask reads that state as
        // deadline_close, 1 or 0.
        binding.ivDeadlineSelector.setOnClickListener { it.isSelected = !it.isSelected }
    }

    /**
     * Sends failure messages to the task_center log with this class's simple name as the source.
     */
    private fun uploadLog(log: String) {
        WhaleLogUtils.i("task_center", log, null, TaskOnlineInspectionActivity::class.java.simpleName)
    }

    /**
     * Registers for the ten event ids that handleUIEvent handles. onStop removes the same ten, so
     * replies are handled only while the activity is started.
     */
    override fun onStart() {
        super.onStart()
        XApp.self().eventController.run {
            addUIEventListener(EventConst.EVENT_CREATE_ONLINE_INSPECTION_OK, this@TaskOnlineInspectionActivity)
            addUIEventListener(EventConst.EVENT_CREATE_ONLINE_INSPECTION_FAIL, this@TaskOnlineInspectionActivity)
            addUIEventListener(EventConst.EVENT_GET_USER_ORGS_OK, this@TaskOnlineInspectionActivity)
            addUIEventListener(EventConst.EVENT_GET_USER_ORGS_FAIL, this@TaskOnlineInspectionActivity)
            addUIEventListener(EventConst.EVENT_TASK_CENTER_COMPANY_ROLE_LIST_OK, this@TaskOnlineInspectionActivity)
            addUIEventListener(EventConst.EVENT_TASK_CENTER_COMPANY_ROLE_LIST_FAIL, this@TaskOnlineInspectionActivity)
            addUIEventListener(EventConst.EVENT_TASK_CENTER_COMPANY_ROLE_USER_LIST_OK, this@TaskOnlineInspectionActivity)
            addUIEventListener(EventConst.EVENT_TASK_CENTER_COMPANY_ROLE_USER_LIST_FAIL, this@TaskOnlineInspectionActivity)
            addUIEventListener(EventConst.EVENT_TASK_CENTER_COMPANY_USER_SPACE_LIST_OK, this@TaskOnlineInspectionActivity)
            addUIEventListener(EventConst.EVENT_TASK_CENTER_COMPANY_USER_SPACE_LIST_FAIL, this@TaskOnlineInspectionActivity)
        }
    }

    /**
     * Removes exactly the listeners added in onStart.
     */
    override fun onStop() {
        super.onStop()
        XApp.self().eventController.run {
            removeUIEvent(this@TaskOnlineInspectionActivity, EventConst.EVENT_CREATE_ONLINE_INSPECTION_OK)
            removeUIEvent(this@TaskOnlineInspectionActivity, EventConst.EVENT_CREATE_ONLINE_INSPECTION_FAIL)
            removeUIEvent(this@TaskOnlineInspectionActivity, EventConst.EVENT_GET_USER_ORGS_OK)
            removeUIEvent(this@TaskOnlineInspectionActivity, EventConst.EVENT_GET_USER_ORGS_FAIL)
            removeUIEvent(this@TaskOnlineInspectionActivity, EventConst.EVENT_TASK_CENTER_COMPANY_ROLE_LIST_OK)
            removeUIEvent(this@TaskOnlineInspectionActivity, EventConst.EVENT_TASK_CENTER_COMPANY_ROLE_LIST_FAIL)
            removeUIEvent(this@TaskOnlineInspectionActivity, EventConst.EVENT_TASK_CENTER_COMPANY_ROLE_USER_LIST_OK)
            removeUIEvent(this@TaskOnlineInspectionActivity, EventConst.EVENT_TASK_CENTER_COMPANY_ROLE_USER_LIST_FAIL)
            removeUIEvent(this@TaskOnlineInspectionActivity, EventConst.EVENT_TASK_CENTER_COMPANY_USER_SPACE_LIST_OK)
            removeUIEvent(this@TaskOnlineInspectionActivity, EventConst.EVENT_TASK_CENTER_COMPANY_USER_SPACE_LIST_FAIL)
        }
    }

    /**
     * Hides the keyboard for the name field before any finish, including the finish after a
     * successful creation.
     */
    override fun finish() {
        ViewUtils.hide_keyboard_from(this, binding.etTaskName)
        super.finish()
    }

    override fun onBackPressed() {
        ViewUtils.hide_keyboard_from(this, binding.etTaskName)
        super.onBackPressed()
    }

    /**
     * Clearing focus from the name field first commits the edit before any picker or validation
     * runs.
     */
    override fun onClick(v: View) {
        binding.etTaskName.clearFocus()
        when (v.id) {
            binding.llTable.id -> {
                // The task type is passed so the checklist picker can match it. The pick comes
                // back through TABLE_RESULT_CODE.
                startActivity.launch(
                    Intent(
                        this@TaskOnlineInspectionActivity,
                        TaskOnlineInspectionTableActivity::class.java
                    ).apply {
                        putExtra(KEY_TASK_TYPE, taskType)
                    })
            }
            binding.llDeadline.id -> {
                showDeadLineDialog()
            }
            binding.llMiniInspectionTime.id -> {
                // Style 2 clears DAY_OF_MONTH in showDateForHourDialog, so only hours and minutes
                // are edited.
                showDateForHourDialog(2, getString(R.string.task_online_inspection_inspection_time_mini),
                    object : DateForHourDialog.DateSelectListener {
                        override fun onSelected(calendar: Calendar) {
                            // The returned calendar replaces selectHourCalendar, and its time is
                            // shown as hours and minutes with localized unit labels.
                            selectHourCalendar = calendar
                            binding.tvMiniInspectionTime.text =
                                        SimpleDateFormat("HH${getString(R.string.date_hour)}mm${getString(R.string.date_minute)}").format(
                                            selectHourCalendar.time.time
                                        )
                            dateForHourDialog?.dismissAllowingStateLoss()
                        }

                        override fun onReset() {
                            // A reset stores 0:00 and empties the text, so no limit_process_time
                            // is sent.
                            selectHourCalendar.run {
                                set(Calendar.HOUR_OF_DAY, 0)
                                set(Calendar.MINUTE, 0)
                            }
                            binding.tvMiniInspectionTime.text = ""
                            dateForHourDialog?.dismissAllowingStateLoss()
                        }
                    }) { _, h, m ->
                    if (h == 0 && m == 0) {
                        // A 0 h 0 min pick is refused: the toast shows and returning false keeps
                        // the dialog from accepting it.
                        ToastUtil.toastMsg(getString(R.string.dialog_date_for_hour_tips))
                        false
                    } else true
                }
            }
            binding.tvClean.id -> {
                // Removes every row. Confirm then stops at tip 4 until a row is added.
                adapter?.setList(ArrayList())
            }
            binding.llAddRange.id -> {
                // Appends a blank row that still needs a handler and spaces.
                adapter?.addData(TaskOnlineInspectionScopeBean())
            }
            binding.tvConfirm.id -> {
                // Checks run in order and stop at the first failure: name, checklist, deadline, at
                // least one row, every row complete, then the cycle settings.
                when {
                    binding.etTaskName.text.isNullOrEmpty() -> {
                        ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_1))
                    }
                    binding.tvTable.text.isNullOrEmpty() -> {
                        ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_2))
                    }
                    // A deadline is required only when cycle mode is off, meaning the switch is
                    // enabled and not selected.
                    binding.tvDeadline.text.isNullOrEmpty() && binding.ivCycleTask.isEnabled && !binding.ivCycleTask.isSelected -> {
                        ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_3))
                    }
                    // This let block runs the row checks as side effects and yields true, so the
                    // condition is false and the empty branch is skipped. A null adapter makes it
                    // true, and nothing happens. Each return inside exits onClick.
                    adapter?.let { adapter ->
                        if (adapter.data.size == 0) {
                            ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_4))
                            return
                        }
                        adapter.data.forEach {
                            // Every row needs a non-null handler organization and at least one
                            // shop. For example, a row with shops [] fails even if its handler is
                            // set.
                            if (it.shops == null || it.shops!!.size == 0 || it.organization == null) {
                                ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_5))
                                return
                            }
                        }
                        // The button is disabled before sending so repeated taps cannot submit
                        // twice. The create events re-enable it.
                        if (checkCycleTaskParam()) {
                            binding.tvConfirm.isClickable = false
                            createInspectionTask()
                        }
                        true
                    } == null -> {
                    }
                }
            }
            binding.ivCycleTask.id -> {
                // Toggling cycle mode shows or hides the deadline row, moves the guideline between
                // 0 dp and 73 dp, and shows or hides the cycle fragment.
                binding.ivCycleTask.isSelected = !binding.ivCycleTask.isSelected

                binding.llDeadline.run {
                    setVisibility(!binding.ivCycleTask.isSelected)
                }
                val constraint = binding.rootView
                val constraintSet = ConstraintSet()
                constraintSet.clone(constraint)
                constraintSet.setGuidelineEnd(
                    R.id.guideline,
                    (if (binding.ivCycleTask.isSelected) 0 else 73).getDp2px()
                )
                constraintSet.applyTo(constraint)
                showOrHideCycleFragment(binding.ivCycleTask.isSelected)

                if (binding.ivCycleTask.isSelected) {
                    // Waits 100 ms and then scrolls to the bottom so the newly shown cycle
                    // fragment comes into view.
                    binding.scrollView.postDelayed({
                        binding.scrollView.fullScroll(View.FOCUS_DOWN)
                    }, 100L)
                }
            }
        }
    }

    /**
     * Applies only when cycle mode is on, meaning the switch is selected or disabled. It returns
     * true when cycle mode is off or every cycle field is present, and otherwise shows a toast and
     * returns false.
     */
    private fun checkCycleTaskParam(): Boolean {
        if (binding.ivCycleTask.isSelected || !binding.ivCycleTask.isEnabled) {
            // A cycleMode value of -1 means no cycle mode has been chosen.
            if (viewModel.cycleMode.value == -1) {
                ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_15))
                return false
            }
            // Both the start and the end of the expiration period are required; if either is
            // missing, tip 11 is shown.
            if (viewModel.expirationStartTime != null && viewModel.expirationEndTime != null) {
                // 周期模式 2 不需要起始点
                if (viewModel.cycleMode.value != 2 && viewModel.startPoints.value.isEmpty() && viewModel.cycleSelectedTime == null) {
                    ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_12))
                    return false
                }
                // The start time and the single duration are checked only after the expiration
                // period and the start points have passed.
                if (viewModel.startTime.value.isEmpty()) {
                    ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_13))
                    return false
                }
                if (viewModel.singleDuration.value.isEmpty()) {
                    ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_14))
                    return false
                }
            } else {
                ToastUtil.toastMsg(getString(R.string.task_online_inspection_tip_11))
                return false
            }
        }
        return true
    }

    /**
     * Shows the cycle fragment if it is already attached under TAG_CYCLE_FRAGMENT, otherwise
     * creates it and adds it into fl_cycle_task. Hiding uses the fragment field, which is set only
     * when this method creates the fragment.
     */
    private fun showOrHideCycleFragment(isShow: Boolean) {
        if (isShow) {
            supportFragmentManager.findFragmentByTag(TAG_CYCLE_FRAGMENT)?.let {
                supportFragmentManager.showFragment(it)
                return
            }
            fragment = CycleTaskFragment().apply {
                supportFragmentManager.addFragment(this, R.id.fl_cycle_task, TAG_CYCLE_FRAGMENT)
            }
        } else {
            fragment?.let {
                supportFragmentManager.hideFragment(it)
            }
        }
    }

    /**
     * Handles the replies from TaskEngine. Each branch reads msg.obj according to its event id;
     * failure branches show obj's text as a toast.
     */
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            //创建任务 成功
            EventConst.EVENT_CREATE_ONLINE_INSPECTION_OK -> {
                dismissLoadingDialog()
                // Records the analytics event before the screen navigates away.
                taskCreateSuccessBurialPoint()
                //刷新列表
                FlutterPluginHelper.sendNotificationToFlutter("task.center.create.task.refresh", mutableMapOf<String, Any>())
                FlutterPluginHelper.sendNotificationToFlutter("task.center.refresh.task.detail", mutableMapOf<String, Any>())
                FlutterPluginHelper.sendNotificationToFlutter("task.center.refresh.list", mutableMapOf<String, Any>())

                // obj is expected to be the create response. Any other type skips the navigation
                // and finish below.
                var response = msg.obj as? TaskOnlineInspectionCreateResponse
                FlutterPluginHelper.sendNotificationToFlutter("task.center.create.task.refresh", mutableMapOf<String, Any>())
                FlutterPluginHelper.sendNotificationToFlutter("task.center.refresh.task.detail", mutableMapOf<String, Any>())

                response?.let {
                    ToastUtil.toastMsg(R.string.task_create_commit_finish)
                    // An empty proc_ids list means no single task instance was created. If a cycle
                    // task id came back, its detail opens, unless a cycle task was being edited.
                    // The screen then always finishes.
                    if (it.proc_ids.isEmpty()) {
                        if (it.cycle_task_id > 0) {
                            binding.tvConfirm.isClickable = true
                            if (!isEditMode || !isCycleMode) {
                                // Cycle task details use task_type 11 for online and 12 for
                                // onsite.
                                if (taskType == 1) {
                                    val params = mutableMapOf<String, Any>()
                                    params["task_id"] = it.cycle_task_id.toString()
                                    params["task_type"] = 11
                                    Router.getSharedInstance().open(
                                        OpenInfo(
                                            "whale://flutter/task_detail",
                                            params
                                        )
                                    )
                                } else {
                                    val params = mutableMapOf<String, Any>()
                                    params["task_id"] = it.cycle_task_id.toString()
                                    params["task_type"] = 12
                                    Router.getSharedInstance().open(
                                        OpenInfo(
                                            "whale://flutter/task_detail",
                                            params
                                        )
                                    )
                                }
                            }
                        }
                        // Announces this screen's finish by name before closing.
                        XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskOnlineInspectionActivity")
                        finish()
                        return
                    }
                    // A single created instance opens its detail with task_type 2 for online or 4
                    // for onsite. Two or more instances open no detail.
                    if (it.proc_ids.size == 1) {
                        if (taskType == 1) {
                            val params = mutableMapOf<String, Any>()
                            params["task_id"] = it.proc_ids[0]
                            params["task_type"] = 2
                            Router.getSharedInstance().open(
                                OpenInfo(
                                    "whale://flutter/task_detail",
                                    params
                                )
                            )
                        } else {
                            val params = mutableMapOf<String, Any>()
                            params["task_id"] = it.proc_ids[0]
                            params["task_type"] = 4
                            Router.getSharedInstance().open(
                                OpenInfo(
                                    "whale://flutter/task_detail",
                                    params
                                )
                            )
                        }
                    }
                    // Asks the task list to switch to the created-by-me view, then re-enables the
                    // button and closes the screen.
                    XApp.sendEvent(EventConst.EVENT_TASK_LIST_SWITCH_I_CREATE)
                    binding.tvConfirm.isClickable = true
                    XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskOnlineInspectionActivity")
                    finish()
                }
            }
            //创建任务 失败
            EventConst.EVENT_CREATE_ONLINE_INSPECTION_FAIL -> {
                // Re-enables confirm so the user can retry, and logs the failure text.
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
                binding.tvConfirm.isClickable = true
                uploadLog(msg.obj.toString())
            }
            EventConst.EVENT_GET_USER_ORGS_OK -> { //获取处理人的orgs 成功
                dismissLoadingDialog()
                // The orgs are stored on the row at selectScopePosition, which is the row that
                // asked for them.
                var list = msg.obj as List<UserOrgsResponse.Org>
                adapter?.data?.getOrNull(selectScopePosition)?.orgs = list

                adapter?.data?.getOrNull(selectScopePosition)?.let {
                    // The dialog opens automatically only on the first load with more than one
                    // org. The flag is cleared so that later taps go straight to the dialog.
                    if (it.needRequestOrgs && list.size > 1) {
                        it.needRequestOrgs = false
                        showSingleSelectDialog(it.orgsToStringList())
                    }
                }
                adapter?.notifyItemChanged(selectScopePosition)
            }
            //获取处理人的orgs 失败
            EventConst.EVENT_GET_USER_ORGS_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
                // Setting the flag back makes the next department tap request the orgs again.
                adapter?.data?.getOrNull(selectScopePosition)?.needRequestOrgs = true
                uploadLog(msg.obj.toString())
            }
            //获取角色列表 成功
            EventConst.EVENT_TASK_CENTER_COMPANY_ROLE_LIST_OK -> {
                // Only a CompanyRoleBeanResponse replaces the roles. A response with an empty list
                // leaves roleList empty, and the role dialog then shows nothing.
                var list = msg.obj
                var response: CompanyRoleBeanResponse? = null
                if (list is CompanyRoleBeanResponse) {
                    response = list
                }
                response?.let {
                    roleList.clear()
                    if (it.list.isNotEmpty()) {
                        roleList.addAll(it.list)
                    }
                }
            }
            //获取角色列表 失败
            EventConst.EVENT_TASK_CENTER_COMPANY_ROLE_LIST_FAIL -> {
                dismissLoadingDialog()
                roleList.clear()
                ToastUtil.toastMsg(msg.obj.toString())
            }
            //获取角色下的人员 成功
            EventConst.EVENT_TASK_CENTER_COMPANY_ROLE_USER_LIST_OK -> {
                // Collects the non-empty user ids of the role members and requests their spaces.
                // An empty or null member list stops the chain here.
                var value = msg.obj
                var response: CompanyRoleUserListResponse? = null
                if (value is CompanyRoleUserListResponse) {
                    response = value
                }
                response?.let {
                    if (it.list != null && it.list.isNotEmpty()) {
                        var userId = ArrayList<String>()
                        it.list.forEach { role ->
                            if (role.user_id.isNotEmpty())
                                userId.add(role.user_id)
                        }
                        getUserSpaceData(userId)
                    }
                }
            }
            //获取角色下的人员 失败
            EventConst.EVENT_TASK_CENTER_COMPANY_ROLE_USER_LIST_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }
            //拉取人员的空间 成功
            EventConst.EVENT_TASK_CENTER_COMPANY_USER_SPACE_LIST_OK -> {
                var value = msg.obj
                var response: CompanyUserSpaceListBeanResponse? = null
                if (value is CompanyUserSpaceListBeanResponse) {
                    response = value
                }
                if (response != null && response.list != null) {
                    if (response.list.isNotEmpty()) {

                    }
                }
            }
            //拉取人员的空间 失败
            EventConst.EVENT_TASK_CENTER_COMPANY_USER_SPACE_LIST_FAIL -> {
                dismissLoadingDialog()
                ToastUtil.toastMsg(msg.obj.toString())
            }

        }
    }

    /**
     * Opens the date calendar at selectCalendar. The cancel callback dismisses it, and the pick
     * callback validates the chosen time.
     */
    private fun showDeadLineDialog() {
        whaleCalendar = WhaleCalendarManager.showCalendar(
            this,
            "date",
            5,
            LocalDateTime.fromCalendarFields(selectCalendar),
            null,
            null,
            null,
            null,
            null,
            {
                whaleCalendar?.dismiss()
            },
            null,
            {
                // Seconds and milliseconds of the pick are zeroed so that it compares at minute
                // precision.
                val picked = it.asCalendar()
                picked[Calendar.SECOND] = 0
                picked[Calendar.MILLISECOND] = 0
                // The dismiss is posted 100 ms later on the main handler instead of running inside
                // the callback.
                HandlerUtils.getMainHandler().postDelayed({
                    whaleCalendar?.dismiss()
                }, 100L)
                var currentDate = Calendar.getInstance()
                currentDate[Calendar.SECOND] = 0
                currentDate[Calendar.MILLISECOND] = 0
                // The current time is also truncated to the minute. For example, at 10:15:40 a
                // pick of 10:15 compares as 10:15:00 against 10:15:00 and is accepted, while 10:14
                // is rejected.
                if (picked.time.time < currentDate.time.time) {
                    ToastUtil.toastMsg(getString(R.string.task_create_commit_tip_4))
                } else {
                    // Only an accepted pick replaces selectCalendar, which is sent as the deadline
                    // in seconds.
                    selectCalendar = picked
                    val sp = SimpleDateFormat("yyyy-MM-dd HH:mm")
                    binding.tvDeadline.setTextColor(ContextCompat.getColor(this, R.color.black_a_85))
                    binding.tvDeadline.text = sp.format(selectCalendar.time.time)
                }
            })
    }

    /**
     * Tracks task creation, with type set to onlineInspectionCreated for task type 1 and
     * siteInspectionCreated for any other type.
     */
    private fun taskCreateSuccessBurialPoint() {
        var type = if (taskType == 1) "onlineInspectionCreated" else "siteInspectionCreated"
        XLog.d("taskCreateSuccessBurialPoint===$type")
        AnalyticsHelper.trackEvent("task_center_task_create", mapOf("type" to type))
    }

    /**
     * filter_camera is true only for task type 1.
     */
    private fun getUserSpaceData(userIdList: ArrayList<String>) {
        TaskEngine.getInstance().getCompanyUserSpaceList(CompanyUserSpaceListBeanRequest().apply {
            this.user_ids = userIdList
            this.filter_camera = taskType == 1
        })
    }

    /**
     * Opens the shared hour/minute dialog. confirmCallback receives the picked values and returns
     * whether to accept them.
     */
    private fun showDateForHourDialog(
        style: Int,
        title: String,
        callback: DateForHourDialog.DateSelectListener? = null,
        confirmCallback: ((year: Int, Int, Int) -> Boolean)
    ) {
        // The dialog instance is created once and reused across shows.
        if (dateForHourDialog == null)
            dateForHourDialog = DateForHourDialog()

        // Hour and minute of a copy are reset before every show, so the dialog always opens at
        // 0:00 regardless of the saved limit.
        val dialogCalendar = selectHourCalendar.clone() as Calendar
        dialogCalendar[Calendar.HOUR_OF_DAY] = 0
        dialogCalendar[Calendar.MINUTE] = 0
        // With a lenient Calendar, style 1 sets DAY_OF_MONTH to 0, which rolls to the last day of
        // the previous month. Style 2 clears the field instead.
        when (style) {
            1 -> dialogCalendar[Calendar.DAY_OF_MONTH] = 0
            2 -> dialogCalendar.clear(Calendar.DAY_OF_MONTH)
        }
        dateForHourDialog?.showDialog(
            supportFragmentManager, style, "TAG_DAY_HOUR_MINUTE", dialogCalendar, title,
            callback = callback, confirmCallback = confirmCallback
        )
    }

    /**
     * Shows the department names with handlerDepartmentIndex preselected. A pick goes to
     * handlerDepartment, and the dismiss callback does nothing.
     */
    private fun showSingleSelectDialog(orgsToStringList: List<String> = ArrayList()) {
        if (singleSelectListDialog == null)
            singleSelectListDialog = CommonListDialog()

        singleSelectListDialog?.showDialog(
            supportFragmentManager,
            orgsToStringList.toTypedArray(),
            handlerDepartmentIndex,
            TAG_HANDLER_DEPARTMENT,
            getString(R.string.task_online_inspection_handler_department),
            { handlerDepartment(it) },
            {}
        )
    }

    /**
     * Stores the picked department and copies its manager into the row's reviewer fields, or
     * blanks them when there is no manager. For example, switching from index 0 to 1 empties the
     * row's shops, while picking 1 again keeps them.
     */
    private fun handlerDepartment(ret: Int) {
        if (handlerDepartmentIndex != ret) {
            //处理部门发生了变化 清空space
            adapter?.data?.getOrNull(selectScopePosition)?.shops = ArrayList()
        }
        handlerDepartmentIndex = ret

        // The index comes from the dialog built from orgsToStringList, so it addresses orgs in the
        // same order.
        adapter?.data?.getOrNull(selectScopePosition)?.let { bean ->
            bean.orgs[handlerDepartmentIndex]?.let { org ->
                if (org.manager == null) {
                    adapter?.data?.getOrNull(selectScopePosition)?.apply {
                        reviewerId = ""
                        reviewerName = ""
                        reviewerAvatar = ""
                    }
                } else
                    adapter?.data?.getOrNull(selectScopePosition)?.apply {
                        reviewerId = org.manager?.id
                        reviewerName = org.manager?.name
                        reviewerAvatar = org.manager?.avatar
                    }
            }

            // Redraws the row so that the cleared shops and the new reviewer are shown.
            adapter?.notifyItemChanged(selectScopePosition)
        }
    }

    /**
     * Builds one Scope per row and sends a single create request. The reply comes back as
     * EVENT_CREATE_ONLINE_INSPECTION_OK or EVENT_CREATE_ONLINE_INSPECTION_FAIL, and both of those
     * handlers close the loading dialog opened here.
     */
    private fun createInspectionTask() {
        showLoadingDialog()
        val members = ArrayList<TaskOnlineInspectionCreateReq.Scope>()
        adapter?.data?.forEach { bean ->
            val shopIds = ArrayList<String>()
            // Shops and organization are read directly because confirm has already rejected rows
            // where either is missing.
            bean.shops.forEach {
                shopIds.add(it.id)
            }
            val cc = ArrayList<TaskOnlineInspectionCreateReq.Notifier>()
            // Every CC person becomes a notifier with id, name and avatar. A row with null
            // organizations sends an empty notifier list.
            bean.organizations?.apply {
                bean.organizations?.forEach {
                    var person = TaskOnlineInspectionCreateReq().Notifier()
                    person.id = it.node_id
                    person.name = it.name
                    person.avatar = it.avatar
                    cc.add(person)
                }
            }

            val scope = TaskOnlineInspectionCreateReq().Scope().apply {
                shop_ids = shopIds
                user_id = bean.organization.node_id
                need_approve = bean.hasApprove
                // A reviewer is attached only when approval is on, reviewerId is non-null and
                // reviewerName is non-empty. Otherwise the scope carries no reviewers.
                if (need_approve && bean.reviewerId != null && bean.reviewerName?.isNotEmpty() == true) {
                    val reviewer = ArrayList<TaskOnlineInspectionCreateReq.Reviewer>()
                    reviewer.add(
                        TaskOnlineInspectionCreateReq.Reviewer(
                            bean.reviewerId,
                            bean.reviewerName,
                            bean.reviewerAvatar
                        )
                    )
                    this.reviewers = reviewer
                }
                notifiers = cc
            }
            XLog.d("bean.hasApprove===${bean.hasApprove}")
            members.add(scope)
        }

        TaskEngine.getInstance().createOnlineInspection(TaskOnlineInspectionCreateReq().apply {
            // The close-on-timeout selector's state becomes 1 or 0.
            deadline_close = if (binding.ivDeadlineSelector.isSelected) 1 else 0
            name = binding.etTaskName.text?.toString()
            // The deadline is sent in seconds and is sent even in cycle mode, where the deadline
            // row is hidden and selectCalendar keeps its last value.
            deadline = selectCalendar.time.time / 1000L
            selectTableBean?.run {
                checklist_id = id
                checklist_name = name
            }
            member = members
            // An empty text means no limit was chosen or it was reset, so limit_process_time is
            // left unset. Otherwise 2:05 gives 2 * 3600 + 5 * 60 = 7500.
            if (!binding.tvMiniInspectionTime.text.isNullOrEmpty())
                limit_process_time = selectHourCalendar[Calendar.HOUR_OF_DAY] * 3600L +
                    selectHourCalendar[Calendar.MINUTE] * 60

            // Uses the same cycle test as checkCycleTaskParam: a selected or disabled switch.
            this.start_cycle = binding.ivCycleTask.isSelected || !binding.ivCycleTask.isEnabled
            if (this.start_cycle) {
                val temp = CycleOption()
                temp.apply {
                    // The view model's mode is translated by getCycleMode, for example 0 becomes 3
                    // and 2 becomes 1.
                    this.cycle_mode = getCycleMode(viewModel.cycleMode.value!!)
                    // Expiration times are converted to seconds, and a missing one becomes 0.
                    this.cycle_expire_time = viewModel.expirationEndTime?.toDate()?.run { time / 1000L } ?: 0L
                    this.cycle_start_time = viewModel.expirationStartTime?.toDate()?.run { time / 1000L } ?: 0L
                    // A two-value duration gets a leading 0, for example [2, 30] becomes [0, 2,
                    // 30].
                    this.single_duration = viewModel.singleDuration.value!!.map { it.toInt() }
                    if (this.single_duration.size == 2) {
                        this.single_duration = this.single_duration.toMutableList().apply {
                            add(0, 0)
                        }
                    }
                    // A two-value start time gets a trailing 0, for example [9, 15] becomes [9,
                    // 15, 0].
                    this.start_time = viewModel.startTime.value!!.map { it.toInt() }
                    if (this.start_time.size == 2) {
                        this.start_time = this.start_time.toMutableList().apply {
                            add(0)
                        }
                    }
                    this.start_points = viewModel.generateStartPoint()

                    // Carries the id loaded from the detail when editing, and 0 for a new cycle
                    // task.
                    this.cycle_id = viewModel.cycleTaskId ?: 0
                }
                cycle_option = temp
            }
        })
    }

    /**
     * The tracker's page name depends on the KEY_TASK_TYPE extra: 2 gives the onsite page, and any
     * other value, or no extras, gives the online one.
     */
    override fun getRenderTrack(): PageRenderTrack.ActivityRenderTracker {
        if (newRenderTrack == null) {
            newRenderTrack =
                PageRenderTrack.newActivityTracker(
                    when (intent.extras?.getInt(KEY_TASK_TYPE, 1)) {
                        2 -> "task_onsite_create_inspection"
                        else -> "task_online_create_inspection"
                    }
                )
        }
        return newRenderTrack!!
    }

    private fun setSpaceCount(size: Int) {
    }

    /**
     * Reverses the mode order: 0 gives 3, 1 gives 2, 2 gives 1, and anything else gives -1.
     */
    private fun getCycleMode(mode: Int): Int {
        return when (mode) {
            0 -> 3
            1 -> 2
            2 -> 1
            else -> -1
        }
    }

    /**
     * Extra keys and fragment tags used by this screen and its callers, plus the result codes that
     * the pickers return to the launcher.
     */
    companion object {
        const val KEY_IS_CYCLE_MODE = "key_is_cycle_mode"
        const val KEY_IS_EDIT = "key_is_edit"
        const val KEY_TASK_ID = "taskId"
        const val KEY_TASK_TYPE = "taskType"
        const val TAG_CYCLE_FRAGMENT = "TAG_CYCLE_FRAGMENT"
        const val TAG_HANDLER_DEPARTMENT = "handler_department"
        const val TAG_HOUR_MINUTE = "TAG_HOUR_MINUTE"

        /**
         * Each code selects one branch of the launcher's result callback: the checklist, handler,
         * space, CC, reviewer, role-member or role-space result.
         */
        val TABLE_RESULT_CODE = 1
        val DEAL_PERSON_RESULT_CODE = 2
        val SPACE_RESULT_CODE = 3
        val CC_PERSON_RESULT_CODE = 4 // 抄送人
        val REVIEWER_RESULT_CODE = 5 // 审核人
        val DEAL_ROLE_PERSON_RESULT_CODE = 6 // 角色人员
        val ROLE_SPACE_RESULT_CODE = 7//角色空间

        /**
         * Starts this screen with the caller's bundle copied into the intent extras, which
         * initData later reads.
         */
        fun startActivity(context: Context, bundle: Bundle) {
            val intent = Intent(context, TaskOnlineInspectionActivity::class.java)
                .apply {
                    putExtras(bundle)
                }
            context.startActivity(intent)
        }
    }

    @JvmField
    var type = 1//任务类型 1.在线稽核巡检2.现场稽核巡检
}

/** Seconds as [hours, minutes], the inverse of the h * 3600 + m * 60 sent on submit. */
private fun Int.format(): IntArray = intArrayOf(this / 3600, this % 3600 / 60)
