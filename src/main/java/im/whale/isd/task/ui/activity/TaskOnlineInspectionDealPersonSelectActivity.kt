/*
 * Drives a person picker over an organization tree that is fetched by company id through
 * TaskEngine, with a breadcrumb bar, a member list, a keyword search list and a review panel of
 * picked people. Requests are fired here and answered asynchronously through handleUIEvent, which
 * must be registered in onStart and is removed in onStop. Items whose object_type is "3" are
 * picked; any other item is opened as a branch and pushed onto the breadcrumb path. Single-select
 * mode returns one bean through setResult and closes at once. Multi-select mode collects beans in
 * selectListData, caches them in MemoryCache under a shared key and returns a result code on
 * confirm or on finish.
 */
package im.whale.isd.task.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import com.tellalor.base.utils.ViewUtils
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.track.WhalePage
import im.whale.isd.common.track.page.PageRenderTrack
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.widget.dialog.CommonDialog
import im.whale.isd.databinding.ActivityTaskOnlineInspectionDealPersonSelectBinding
import im.whale.isd.task.adapter.TaskOnlineInspectionDealPersonMemberListAdapter
import im.whale.isd.task.adapter.TaskOnlineInspectionDealPersonOrganizationListAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionOrganizationBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskOnlineInspectionOrganizationListReq

/**
 * 处理人选择
 */
@WhalePage(hasDataLoad = true, desc = "选择员工", pageName = "task_select_person")
class TaskOnlineInspectionDealPersonSelectActivity : BActivity<ActivityTaskOnlineInspectionDealPersonSelectBinding>(),
    View.OnClickListener, UIEventListener {

    /**
     * 是否多选
     */
    private var isMultipleSelect = false

    /**
     * 检索状态
     */
    private var isSearch = false

    /**
     * 是否首次加载组织数据
     */
    private var isFirst = true

    /**
     * 是否自动进入第一个组织
     */
    private var checkToCompany = false

    /**
     * 员工列表
     */
    private var memberAdapter: TaskOnlineInspectionDealPersonMemberListAdapter? = null

    /**
     * 检索结果列表
     */
    private var searchAdapter: TaskOnlineInspectionDealPersonMemberListAdapter? = null

    /**
     * 已选人员
     */
    private var selectAdapter: TaskOnlineInspectionDealPersonMemberListAdapter? = null
    /**
     * Beans of the tree level now shown in listMember; it is often reassigned to a node's children
     * list, so toggling isSelected here marks the tree nodes themselves.
     */
    private var memberListData: ArrayList<TaskOnlineInspectionOrganizationBean> = arrayListOf()
    /**
     * Beans shown in listSearch, either a search response or the children of a branch opened while
     * searching.
     */
    private var searchListData: ArrayList<TaskOnlineInspectionOrganizationBean> = arrayListOf()
    /**
     * People picked in multi-select mode, keyed by node_id; seeded from MemoryCache and written
     * back there on confirm or on an empty finish.
     */
    private var selectListData: ArrayList<TaskOnlineInspectionOrganizationBean> = arrayListOf()

    /**
     * 组织列表
     */
    private var organizationAdapter: TaskOnlineInspectionDealPersonOrganizationListAdapter? = null
    /**
     * Breadcrumb path; entry 0 is a synthetic node named main_company holding the top-level list,
     * and each later entry is a branch the user opened.
     */
    private var organizationListData: ArrayList<TaskOnlineInspectionOrganizationBean> = arrayListOf()
    /**
     * Created lazily by getRenderTrack and reused on later calls.
     */
    var newRenderTrack: PageRenderTrack.ActivityRenderTracker? = null
    /**
     * node_id that search-mode picks must not match; an empty string when the extra is absent.
     */
    private var fromUser: String = ""

    /**
     * 选人人员类型
     */
    private var selectType: Int? = 0

    /**
     * initData builds the adapters and fires the first request; initListener then wires the search
     * box, review panel and confirm button.
     */
    override fun init(savedInstanceState: Bundle?) {
        initData()
        initListener()
    }

    /**
     * Reads the launch extras, restores earlier picks, requests the tree and builds the four lists
     * and their click handlers.
     */
    private fun initData() {
        selectType = intent.getIntExtra("selectType", 0)
        checkToCompany = intent.getBooleanExtra("checkToCompany", false)
        // The same key is written on confirm and in finish, so reopening the picker restores the
        // previous multi-select picks; a missing entry gives an empty list.
        val selectList = MemoryCache.getInstance().getObj("task_inspection_select_person_list") as ArrayList<TaskOnlineInspectionOrganizationBean>?
        selectListData.clear()
        selectListData.addAll(selectList ?: arrayListOf())
        // The response comes back as an EVENT_GET_ORGANIZATION_LIST_OK or _FAIL message, and
        // either one dismisses this loading dialog.
        TaskEngine.getInstance().getOrganization(
            TaskOnlineInspectionOrganizationListReq().also { it.company_id = DataCenter.getInstance().companyID })
        showLoadingDialog()
        val title = intent.getStringExtra("title") ?: ""
        fromUser = intent.getStringExtra("fromUser") ?: ""
        binding.titleBar.setTvCenter(title)
        // The right title button returns an empty pick: result code by selectType 2 or 1; for
        // other types the local list is cleared, so finish caches an empty list in multi-select
        // mode.
        binding.titleBar.setTvRight(getString(R.string.clear_pad), 0, R.color.blue) {
            sendResultCallback(arrayListOf())
            if (selectType == 2) {
                setResult(TaskOnlineInspectionActivity.REVIEWER_RESULT_CODE)
            } else if (selectType == 1) {
                setResult(TaskOnlineInspectionActivity.DEAL_PERSON_RESULT_CODE)
            } else {
                selectListData.clear()
            }
            finish()
        }
        binding.includeSelect.titleBar.setTvCenter(getString(R.string.task_select_cc_person_list))
        isMultipleSelect = intent.getBooleanExtra("isMultipleSelect", false)
        if (isMultipleSelect) {
            binding.llConfirm.visibility = View.VISIBLE
        } else {
            binding.llConfirm.visibility = View.GONE
        }
        // Sets the confirm label and enabled state from the restored picks before any data
        // arrives.
        updateConfirmButton()
        organizationAdapter = TaskOnlineInspectionDealPersonOrganizationListAdapter()
        // Breadcrumb click: the last entry is the current level, so clicking it does nothing; an
        // earlier entry shows its children and cuts the path back to it.
        organizationAdapter?.setOnItemClickListener { _, _, position ->
            if (position != organizationAdapter?.data?.size!! - 1) {

                memberListData = organizationAdapter?.data?.getOrNull(position)?.children!!
                memberAdapter?.setList(memberListData)
                if (memberAdapter?.data?.size!! > 0) {
                    binding.emptyView.visibility = View.GONE
                } else {
                    showEmpty()
                }
                var i = 0
                val realListData = arrayListOf<TaskOnlineInspectionOrganizationBean>()
                // Keeps entries 0..position; for path [company, A, B] a click on position 1 leaves
                // [company, A] and shows A's children.
                while (i <= position) {
                    realListData.add(organizationListData[i])
                    i++
                }
                organizationListData = realListData
                organizationAdapter!!.setList(organizationListData)
                // Guards the scroll below against a negative index on an empty path.
                if (organizationAdapter?.data?.size!! < 1) {
                    return@setOnItemClickListener
                }
                binding.listOrganization.scrollToPosition(organizationAdapter?.data?.size!! - 1)
            }
        }
        // The breadcrumb list scrolls sideways and is kept scrolled to its newest entry.
        val linearLayoutManager = LinearLayoutManager(this)
        //设置为水平方向的RecyclerView
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        binding.listOrganization.layoutManager = linearLayoutManager
        binding.listOrganization.adapter = organizationAdapter
        // With no item animator, setList and notifyItemChanged redraw rows without change
        // animations.
        binding.listOrganization.itemAnimator = null
        memberAdapter = TaskOnlineInspectionDealPersonMemberListAdapter()
        memberAdapter?.isMultipleSelect = isMultipleSelect
        memberAdapter?.setChildClick(object : TaskOnlineInspectionDealPersonMemberListAdapter.ChildClickListener {
            override fun onClick(posi: Int, bean: TaskOnlineInspectionOrganizationBean) {

                // A person is picked; any other object type is opened as a branch.
                when (bean.object_type) {
                    "3" -> {
                        // In transfer mode (selectType 3) a click only opens the confirm dialog
                        // and never changes isSelected.
                        if (selectType == 3) {
                            //如果是转办
                            showSelectTransferDialog(bean)
                            return
                        }
                        // Multi-select redraws the row on every toggle; single select redraws only
                        // when the row becomes selected, because the screen closes right after.
                        if (isMultipleSelect) {
                            bean.isSelected = !bean.isSelected
                            memberAdapter?.notifyItemChanged(posi)
                        } else {
                            bean.isSelected = !bean.isSelected
                            if (bean.isSelected) {
                                memberAdapter?.notifyItemChanged(posi)
                            }
                        }
                        //多选列表添加或移除
                        if (isMultipleSelect) {
                            if (!bean.isSelected) {
                                // Finds the stored bean by node_id, not identity, since stored
                                // beans may come from the cache or from another list; the break
                                // stops iteration right after the removal, before the iterator is
                                // advanced again.
                                val iterator = selectListData.iterator()
                                while (iterator.hasNext()) {
                                    val select = iterator.next()
                                    if (select.node_id == bean.node_id) {
                                        selectListData.remove(select)
                                        break
                                    }
                                }
                            } else {
                                selectListData.add(bean)
                            }
                            // Keeps the confirm button label and count in step with
                            // selectListData.
                            updateConfirmButton()
                            return
                        }
                        // Single-select path: any click on a person reports that bean and closes,
                        // under the reviewer code for selectType 2 and the deal-person code
                        // otherwise.
                        sendResultCallback(arrayListOf(bean))
                        if (selectType == 2) {
                            //如果是责任人页面，就返回责任人页面
                            setResult(TaskOnlineInspectionActivity.REVIEWER_RESULT_CODE, Intent().also { intent ->
                                intent.putExtra("bean", bean)
                            })
                            finish()
                        } else {
                            //如果是本级处理人
                            setResult(TaskOnlineInspectionActivity.DEAL_PERSON_RESULT_CODE, Intent().also { intent ->
                                intent.putExtra("bean", bean)
                            })
                            finish()
                        }
                    }
                    else -> {
                        // Opening a branch: a null children list shows as empty, and existing
                        // picks are re-marked before display. For path [company], clicking branch
                        // A makes it [company, A].
                        memberListData = bean.children ?: arrayListOf()
                        compareListData(selectListData, memberListData)
                        memberAdapter?.setList(memberListData)
                        if (memberAdapter?.data?.size!! > 0) {
                            binding.emptyView.visibility = View.GONE
                        } else {
                            showEmpty()
                        }
                        // The clicked bean itself becomes the breadcrumb entry, so clicking it
                        // later shows the same children list.
                        organizationListData.add(bean)
                        organizationAdapter?.setList(organizationListData)
                        if (organizationAdapter?.data?.size!! < 1) {
                            return
                        }
                        binding.listOrganization.scrollToPosition(organizationAdapter?.data?.size!! - 1)
                    }
                }
            }
        })
        binding.listMember.layoutManager = LinearLayoutManager(this)
        binding.listMember.adapter = memberAdapter
        binding.listMember.itemAnimator = null

        searchAdapter = TaskOnlineInspectionDealPersonMemberListAdapter()
        searchAdapter?.isMultipleSelect = isMultipleSelect
        searchAdapter?.setChildClick(object : TaskOnlineInspectionDealPersonMemberListAdapter.ChildClickListener {
            override fun onClick(posi: Int, bean: TaskOnlineInspectionOrganizationBean) {

                // Search list clicks follow the member list rules, with an extra check against
                // picking fromUser.
                if (bean.object_type == "3") {
                    // Rejects the bean whose node_id equals fromUser with a toast, before the
                    // transfer dialog or any selection change.
                    if (fromUser == bean.node_id) {
                        ToastUtil.toastMsg(getString(R.string.task_center_select_transfer_self))
                        return
                    }
                    if (selectType == 3) {
                        //如果是转办
                        showSelectTransferDialog(bean)
                        return
                    }
                    // Same toggle and redraw rule as the member list: single select redraws only
                    // on becoming selected.
                    if (isMultipleSelect) {
                        bean.isSelected = !bean.isSelected
                        searchAdapter?.notifyItemChanged(posi)
                    } else {
                        bean.isSelected = !bean.isSelected
                        if (bean.isSelected) {
                            searchAdapter?.notifyItemChanged(posi)
                        }
                    }
                    if (isMultipleSelect) {
                        if (!bean.isSelected) {
                            // Same node_id-based removal as the member list; the break likewise
                            // ends iteration after the removal.
                            val iterator = selectListData.iterator()
                            while (iterator.hasNext()) {
                                val select = iterator.next()
                                if (select.node_id == bean.node_id) {
                                    selectListData.remove(select)
                                    break
                                }
                            }
                        } else {
                            selectListData.add(bean)
                        }
                        updateConfirmButton()
                        return
                    }
                    // Single-select search pick returns the bean under the same result codes as
                    // the member list.
                    sendResultCallback(arrayListOf(bean))
                    if (selectType == 2) {
                        //如果是责任人页面，就返回责任人页面
                        setResult(TaskOnlineInspectionActivity.REVIEWER_RESULT_CODE, Intent().also { intent ->
                            intent.putExtra("bean", bean)
                        })
                        finish()
                    } else {
                        //如果是本级处理人
                        setResult(TaskOnlineInspectionActivity.DEAL_PERSON_RESULT_CODE, Intent().also { intent ->
                            intent.putExtra("bean", bean)
                        })
                        finish()
                    }
                } else {
                    // Opening a branch in search mode replaces the search list in place; no
                    // breadcrumb entry is pushed.
                    searchListData = bean.children ?: arrayListOf()
                    compareListData(selectListData, searchListData)
                    searchAdapter?.setList(searchListData)
                    if (searchAdapter?.data?.size!! > 0) {
                        binding.emptyView.visibility = View.GONE
                    } else {
                        showEmpty()
                    }
                }
            }
        })
        binding.listSearch.layoutManager = LinearLayoutManager(this)
        binding.listSearch.adapter = searchAdapter
        binding.listSearch.itemAnimator = null

        selectAdapter = TaskOnlineInspectionDealPersonMemberListAdapter()
        selectAdapter?.isMultipleSelect = isMultipleSelect
        selectAdapter?.setChildClick(object : TaskOnlineInspectionDealPersonMemberListAdapter.ChildClickListener {
            override fun onClick(posi: Int, bean: TaskOnlineInspectionOrganizationBean) {
                // In the review panel a click only flips isSelected; the bean stays in
                // selectListData until the panel's back action prunes it.
                bean.isSelected = !bean.isSelected
                selectAdapter?.notifyItemChanged(posi)
                // Counts beans still selected to set the header: zero gives the select-all label,
                // otherwise the deselect-all label, plus the count text.
                var num = 0
                for (data in selectListData) {
                    if (data.isSelected) {
                        num++
                    }
                }
                if (num == 0) {
                    binding.includeSelect.tvSelect.text = getString(R.string.mine_switch_shop_all_select)
                } else {
                    binding.includeSelect.tvSelect.text = getString(R.string.mine_switch_shop_all_unselect)
                }
                binding.includeSelect.tvSelectPerson.text =
                    getString(R.string.task_select_cc_person_num, num.toString())
            }
        })
        binding.includeSelect.list.layoutManager = LinearLayoutManager(this)
        binding.includeSelect.list.adapter = selectAdapter
        binding.includeSelect.list.itemAnimator = null
    }

    private fun initListener() {
        binding.clearText.setOnClickListener(this)
        // Shows the clear button only while the box holds text; typing alone starts no search.
        binding.searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.clearText.visibility = View.GONE
                } else {
                    binding.clearText.visibility = View.VISIBLE
                }
            }
        })
        // Search runs only on the keyboard search action; other editor actions return false and
        // fall through to default handling.
        binding.searchEt.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                searchData(binding.searchEt.text.toString())
                true
            } else {
                false
            }
        }
        // Leaving the review panel drops every bean the user deselected there, then rebuilds
        // member ticks from what remains.
        binding.includeSelect.titleBar.setIvBack {
            val tempList = arrayListOf<TaskOnlineInspectionOrganizationBean>()
            for (bean in selectListData) {
                if (bean.isSelected) {
                    tempList.add(bean)
                }
            }
            selectListData.clear()
            selectListData.addAll(tempList)
            // All member ticks are cleared first because compareListData only sets isSelected and
            // never resets it.
            memberListData.forEach { it.isSelected = false }
            compareListData(selectListData, memberListData)
            memberAdapter?.setList(memberListData)
            updateConfirmButton()
            binding.includeSelect.layout.visibility = View.GONE
        }
        binding.includeSelect.tvSelect.setOnClickListener(this)
        binding.tvSelectList.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
    }

    /**
     * Asks before a transfer; the confirm button returns the bean under result code 3 and closes
     * the screen.
     */
    private fun showSelectTransferDialog(
        bean: TaskOnlineInspectionOrganizationBean
    ) {
        val activity = this
        CommonDialog().apply {
            setTitle(
                activity.getString(R.string.task_transfer),
                true,
                true
            )
            setContent(
                String.format(activity.getString(R.string.task_transfer_to_user), bean.name.toString()),
                true
            )
            setLeftText(
                activity.getString(R.string.video_record_dialog_button_1),
                Color.parseColor("#A6000000")
            ) {
                dismissAllowingStateLoss()
            }
            setRightText(
                activity.getString(R.string.video_record_dialog_button_2),
                Color.parseColor("#006BD6")
            ) {
                // The result is set before finish so the caller receives the bean; the dialog is
                // dismissed afterwards with state loss allowed.
                activity.setResult(3, Intent().also { intent ->
                    intent.putExtra("bean", bean)
                })
                activity.finish()
                dismissAllowingStateLoss()
            }
            show(activity.supportFragmentManager, "taskCenterRevocationDialog")
        }
    }

    /**
     * Handles the clear button, opening the review panel, the panel's select-all toggle and
     * confirm.
     */
    override fun onClick(v: View) {
        when (v.id) {
            binding.clearText.id -> {
                binding.searchEt.text.clear()
                // Clearing the text does not trigger afterTextChanged-driven search, so
                // resetSearch is called directly to leave search mode.
                resetSearch()
            }
            // Opens the review panel; beans here are normally selected, since multi-select adds
            // only on selection and the panel's back action drops deselected ones, so the header
            // starts as the deselect-all action.
            binding.tvSelectList.id -> {
                binding.includeSelect.tvSelectPerson.text =
                    getString(R.string.task_select_cc_person_num, selectListData.size.toString())
                if (selectListData.size == 0) {
                    binding.includeSelect.emptyView.visibility = View.VISIBLE
                    binding.includeSelect.tvSelect.visibility = View.GONE
                } else {
                    binding.includeSelect.emptyView.visibility = View.GONE
                    selectAdapter?.setList(selectListData)
                    binding.includeSelect.tvSelect.text = getString(R.string.mine_switch_shop_all_unselect)
                    binding.includeSelect.tvSelect.visibility = View.VISIBLE
                }
                binding.includeSelect.layout.visibility = View.VISIBLE
            }
            binding.includeSelect.tvSelect.id -> {
                // The toggle direction is read from the header's current label text rather than
                // from a flag.
                if (binding.includeSelect.tvSelect.text == getString(R.string.mine_switch_shop_all_unselect)) {
                    for (bean in selectListData) {
                        bean.isSelected = false
                    }
                    // Search rows are cleared too, so they match the panel when the user returns
                    // to search results.
                    for (bean in searchListData) {
                        bean.isSelected = false
                    }
                    searchAdapter?.setList(searchListData)
                    selectAdapter?.setList(selectListData)
                    binding.includeSelect.tvSelect.text = getString(R.string.mine_switch_shop_all_select)
                    binding.includeSelect.tvSelectPerson.text = getString(R.string.task_select_cc_person_num, "0")
                } else {
                    for (bean in selectListData) {
                        bean.isSelected = true
                    }
                    selectAdapter?.setList(selectListData)
                    binding.includeSelect.tvSelect.text = getString(R.string.mine_switch_shop_all_unselect)
                    binding.includeSelect.tvSelectPerson.text =
                        getString(R.string.task_select_cc_person_num, selectListData.size.toString())
                }
            }
            // Confirm is enabled only with at least one pick; it reports the list, caches it for
            // the next launch and returns the CC result code.
            binding.tvConfirm.id -> {
                sendResultCallback(selectListData)
                MemoryCache.getInstance().set("task_inspection_select_person_list", selectListData)
                setResult(TaskOnlineInspectionActivity.CC_PERSON_RESULT_CODE, Intent())
                finish()
            }
        }
    }

    /**
     * Receives results of the organization request and of task revocation from the app event
     * controller.
     */
    override fun handleUIEvent(msg: Message) {

        when (msg.what) {
            EventConst.EVENT_GET_ORGANIZATION_LIST_OK -> {
                trackDataLoaded()
                dismissLoadingDialog()
                val list = msg.obj as ArrayList<TaskOnlineInspectionOrganizationBean>
                // Search and the first load post the same event, so isSearch decides which list
                // the response fills.
                if (isSearch) {
                    if (list.size > 0) {
                        // A non-empty search result replaces the search list, re-marks existing
                        // picks and hides the empty view; an empty one hides the list and shows
                        // the empty view.
                        searchListData.clear()
                        searchListData.addAll(list)
                        compareListData(selectListData, searchListData)
                        searchAdapter?.setList(searchListData)
                        binding.listSearch.visibility = View.VISIBLE
                        binding.emptyView.visibility = View.GONE
                    } else {
                        binding.listSearch.visibility = View.GONE
                        showEmpty()
                    }
                    binding.loading.hideView()
                    binding.loading.visibility = View.GONE
                } else {
                    // Only the first non-search response builds the tree; a search response
                    // landing after resetSearch has cleared isSearch is dropped here.
                    if (!isFirst) {
                        return
                    }
                    memberListData.clear()
                    memberListData.addAll(list)
                    // When openInfo is set, cached picks are swapped for the matching nodes of the
                    // fresh tree, marked selected; a cached bean whose node_id no longer exists is
                    // dropped. Cache [x, y] with only x in the tree leaves [x].
                    openInfo?.let {
                        val tempList = arrayListOf<TaskOnlineInspectionOrganizationBean>()
                        tempList.addAll(selectListData)
                        selectListData.clear()
                        for (bean in tempList) {
                            findNodeFromTree(memberListData, bean.node_id)?.let {
                                it.isSelected = true
                                selectListData.add(it)
                            }
                        }
                    }
                    compareListData(selectListData, memberListData)
                    memberAdapter?.setList(memberListData)
                    // The synthetic root breadcrumb holds the full top-level list, so clicking it
                    // returns to the top.
                    val temporaryOrganizationData = TaskOnlineInspectionOrganizationBean()
                    temporaryOrganizationData.name = getString(R.string.main_company)
                    temporaryOrganizationData.children = list
                    organizationListData.add(temporaryOrganizationData)
                    organizationAdapter?.setList(organizationListData)
                    isFirst = false
                    // Opens the first top-level node right away and adds it as a second
                    // breadcrumb. An empty list stands in when that node's children are null.
                    if (checkToCompany && memberListData.isNotEmpty()) {
                        // A new bean carries only the first node's name and children, not its
                        // other fields, as the second breadcrumb entry.
                        val temporaryOrganizationData2 = TaskOnlineInspectionOrganizationBean()
                        temporaryOrganizationData2.name = memberListData[0].name
                        memberListData = memberListData[0].children ?: arrayListOf()
                        compareListData(selectListData, memberListData)
                        memberAdapter?.setList(memberListData)
                        temporaryOrganizationData2.children = memberListData
                        organizationListData.add(temporaryOrganizationData2)
                        organizationAdapter?.setList(organizationListData)
                    }
                }
                // Render tracking is marked done after both search and first-load handling,
                // including the early return path being skipped.
                trackDataRendered()
            }
            // A failure clears both the loading dialog and the search spinner and toasts the
            // message carried in obj.
            EventConst.EVENT_GET_ORGANIZATION_LIST_FAIL -> {
                dismissLoadingDialog()
                binding.loading.hideView()
                binding.loading.visibility = View.GONE
                ToastUtil.toastMsg("${msg.obj}")
            }
            // Both revocation outcomes close the screen; only the failure shows its message.
            EventConst.EVENT_TASK_CENTER_TASK_REVOCATION_OK -> {
                XLog.d("EVENT_TASK_CENTER_TASK_REVOCATION_OK=${msg.obj}")
                finish()
            }
            EventConst.EVENT_TASK_CENTER_TASK_REVOCATION_FAIL -> {
                ToastUtil.toastMsg("${msg.obj}")
                finish()
            }
        }
    }

    /**
     * Marks each bean in the second list whose node_id matches any bean in the first; only the
     * given level is checked, not children. With picks [a, c] and level [a, b, c], a and c become
     * selected and b is left unchanged.
     */
    private fun compareListData(
        selectListData: ArrayList<TaskOnlineInspectionOrganizationBean>,
        searchListData: ArrayList<TaskOnlineInspectionOrganizationBean>
    ) {

        for (bean in selectListData) {
            for (searchBean in searchListData) {
                if (TextUtils.equals(searchBean.node_id, bean.node_id)) {
                    searchBean.isSelected = true
                    break
                }
            }
        }
    }

    /**
     * Depth-first search of the tree for a node_id, checking each node before its children;
     * returns the first match, or null when no node matches or the list is empty.
     */
    private fun findNodeFromTree(
        rootNodeList: ArrayList<TaskOnlineInspectionOrganizationBean>,
        id: String
    ): TaskOnlineInspectionOrganizationBean? {
        var selectBean: TaskOnlineInspectionOrganizationBean? = null
        for (bean in rootNodeList) {
            if (TextUtils.equals(bean.node_id, id)) {
                selectBean = bean
                break
            } else {
                // Recurses only into non-empty children lists and stops the outer loop as soon as
                // a subtree returns a match.
                if (bean.children != null
                    && bean.children!!.size > 0
                ) {
                    selectBean = findNodeFromTree(bean.children!!, id)
                    if (selectBean != null) {
                        break
                    }
                }

            }
        }
        return selectBean
    }

    /**
     * The four event listeners are added here and removed in onStop, so they are paired with the
     * visible lifetime of the screen.
     */
    override fun onStart() {
        super.onStart()
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_GET_ORGANIZATION_LIST_OK,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_GET_ORGANIZATION_LIST_FAIL,
            this
        )
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_TASK_CENTER_TASK_REVOCATION_OK, this)
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_TASK_CENTER_TASK_REVOCATION_FAIL,
            this
        )
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_ORGANIZATION_LIST_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_ORGANIZATION_LIST_FAIL)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_CENTER_TASK_REVOCATION_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_TASK_CENTER_TASK_REVOCATION_FAIL)
    }

    /**
     * Every close goes through here, including back, picks and the clear button; in multi-select
     * with nothing picked, an empty list is cached and the CC result code is set before closing.
     */
    override fun finish() {
        ViewUtils.hide_keyboard_from(this, binding.searchEt)
        if (isMultipleSelect && selectListData.size == 0) {
            MemoryCache.getInstance().set("task_inspection_select_person_list", selectListData)
            setResult(TaskOnlineInspectionActivity.CC_PERSON_RESULT_CODE, Intent())
        }
        super.finish()
    }


    /**
     * Hides the soft keyboard before the default back handling.
     */
    override fun onBackPressed() {
        ViewUtils.hide_keyboard_from(this, binding.searchEt)
        super.onBackPressed()
    }

    /**
     * 检索
     */
    private fun searchData(keyword: String) {
        // An empty keyword leaves search mode; otherwise isSearch is set before the request so the
        // response is routed to the search list.
        if (TextUtils.isEmpty(keyword)) {
            resetSearch()
        } else {
            isSearch = true
            binding.loading.showView()
            TaskEngine.getInstance().getOrganization(
                TaskOnlineInspectionOrganizationListReq()
                    .also {
                        it.company_id = DataCenter.getInstance().companyID
                        // The search request asks for users only, filtered by the keyword, under
                        // the current company.
                        it.only_user = true
                        it.filter = keyword
                    })
        }
        ViewUtils.hide_keyboard_from(this, binding.searchEt)
    }

    /**
     * 检索输入重置
     */
    private fun resetSearch() {
        // Leaves search mode, hides the search list and spinner, then rebuilds member ticks from
        // selectListData so picks made while searching show up.
        isSearch = false
        binding.emptyView.visibility = View.GONE
        binding.listSearch.visibility = View.GONE
        binding.loading.hideView()
        binding.loading.visibility = View.GONE
        memberListData.forEach { it.isSelected = false }
        compareListData(selectListData, memberListData)
        memberAdapter?.setList(memberListData)
    }

    /**
     * The empty view sits flush at the top in search mode and is pushed down by dp_52 otherwise.
     */
    private fun showEmpty() {
        (binding.emptyView.layoutParams as ConstraintLayout.LayoutParams).also {
            if (isSearch) {
                it.topMargin = 0
            } else {
                it.topMargin = resources.getDimensionPixelSize(R.dimen.dp_52)
            }
            binding.emptyView.layoutParams = it
        }
        binding.emptyView.visibility = View.VISIBLE
    }

    /**
     * With no picks the confirm button is disabled with the plain label; otherwise it shows the
     * count, and the panel count is refreshed either way.
     */
    private fun updateConfirmButton() {
        if (selectListData.size == 0) {
            binding.tvConfirm.isEnabled = false
            binding.tvConfirm.text = getString(R.string.mine_switch_company_confirm)
        } else {
            binding.tvConfirm.isEnabled = true
            binding.tvConfirm.text = getString(R.string.mine_switch_shop_select_num, selectListData.size.toString())
        }
        binding.includeSelect.tvSelectPerson.text =
            getString(R.string.task_select_cc_person_num, selectListData.size.toString())
    }

    /**
     * The tracker name follows selectType: 1 and 3 use the handler page name, anything else
     * task_select_person.
     */
    override fun getRenderTrack(): PageRenderTrack.ActivityRenderTracker {
        newRenderTrack = newRenderTrack ?: PageRenderTrack.newActivityTracker(
            when (intent.getIntExtra("selectType", 0)) {
                1, 3 -> "task_problem_select_handler"
                else -> "task_select_person"
            }
        )
        return newRenderTrack!!
    }

    /**
     * Only when openInfo is set: each bean becomes a map of id, name and avatar, sent with
     * openInfo's body (an empty map if absent) under select_person_result; an empty list sends an
     * empty selection.
     */
    private fun sendResultCallback(list: ArrayList<TaskOnlineInspectionOrganizationBean>) {
        if (openInfo != null) {
            val selectedUserList = ArrayList<HashMap<String, Any>>()
            for (bean in list) {
                val item = hashMapOf<String, Any>()
                item["id"] = bean.node_id
                item["name"] = bean.name
                item["avatar"] = bean.avatar

                selectedUserList.add(item)
            }
            val data = hashMapOf<String, Any>(
                "openInfoBody" to (openInfo?.body ?: hashMapOf<String, Any>()),
                "selectedUserList" to selectedUserList
            )
            sendOpenCallback("select_person_result", data)
        }
    }
}
