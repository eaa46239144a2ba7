/*
 * Lets the user pick a person from an organization tree and hands the choice back to the calling
 * screen. initData reads the intent extras and the cached multi-select list, requests the tree
 * from TaskEngine, and wires four lists: breadcrumb, members, search results and the selected
 * panel. The tree and search results both arrive later as EVENT_GET_ORGANIZATION_LIST_OK in
 * handleUIEvent, and the isSearch flag decides which list receives them. In single-select mode,
 * tapping a selectable item ends the screen through setResult with that bean. In multi-select
 * mode, choices pile up in selectListData, which all three person lists share, and the list is
 * returned through MemoryCache under the same key that initData reads.
 */
package im.whale.isd.task.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import com.tellalor.base.utils.ViewUtils
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.databinding.ActivityTaskNewOnlineInspectionDealPersonSelectBinding
import im.whale.isd.task.adapter.TaskNewOnlineInspectionDealPersonMemberListAdapter
import im.whale.isd.task.adapter.TaskOnlineInspectionDealPersonOrganizationListAdapter
import im.whale.isd.task.bean.TaskOnlineInspectionOrganizationBean
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.TaskOnlineInspectionOrganizationListReq
import im.whale.isd.task.ui.activity.TaskOnlineInspectionActivity

/**
 *
 * @Description:        整改人选择
 */
class TaskNewOnlineInspectionDealPersonSelectActivity :
    BActivity<ActivityTaskNewOnlineInspectionDealPersonSelectBinding>(), View.OnClickListener,
    UIEventListener {

    /**
     * Breadcrumb adapter over organizationListData. It is nullable because it is built inside
     * initData, after the fields are set up.
     */
    private var organizationAdapter: TaskOnlineInspectionDealPersonOrganizationListAdapter? = null
    /**
     * Shows the children of the node at the end of the breadcrumb. It is lazy, so the first use in
     * initData creates it.
     */
    private val memberAdapter: TaskNewOnlineInspectionDealPersonMemberListAdapter by lazy { TaskNewOnlineInspectionDealPersonMemberListAdapter() }
    /**
     * Shows search results. Tapping a node here replaces the results with its children but never
     * adds to the breadcrumb.
     */
    private var searchAdapter: TaskNewOnlineInspectionDealPersonMemberListAdapter? = null
    /**
     * Shows the selected panel. Toggling an item here only flips isSelected; unchecked entries
     * leave selectListData when the panel's back button is pressed.
     */
    private var selectAdapter: TaskNewOnlineInspectionDealPersonMemberListAdapter? = null

    private var isFirst = true

    /**
     * Assigned by reference when drilling into a node, so it can be the node's own children list
     * rather than a copy.
     */
    private var memberListData = ArrayList<TaskOnlineInspectionOrganizationBean>()
    private var searchListData = ArrayList<TaskOnlineInspectionOrganizationBean>()
    /**
     * Multi-select choices, seeded from MemoryCache and shared by the member, search and selected
     * lists. Entries are matched by node_id, and compareListData uses the list to mark isSelected
     * on whatever list is about to be shown.
     */
    private var selectListData = ArrayList<TaskOnlineInspectionOrganizationBean>()
    /**
     * Breadcrumb path. Index 0 is a synthetic company node whose children are the whole response,
     * and the last entry is the node whose children the member list shows. Its org_id becomes the
     * parentOrgId of a returned bean.
     */
    private var organizationListData = ArrayList<TaskOnlineInspectionOrganizationBean>()

    /**
     * 是否搜索状态
     */
    private var isSearch = false

    /**
     * 选择类型，2 为复查人
     */
    private var selectType: Int? = 0

    /**
     * Sent as company_id in the initial tree request only; search uses the company ID from
     * DataCenter instead.
     */
    private var compay_ids: String? = null

    /**
     * Read from the "ord_id" extra. When it is non-null, it takes precedence over node_Id for
     * locating the starting node.
     */
    private var org_id: String? = null

    /**
     * Sent as the root node of the tree request, and used to match the starting node when org_id
     * is null.
     */
    private var node_Id: String? = null

    //是否多选
    private var isMultipleSelect = false

    /**
     * When true, the tree's first root is shown as the start even if it matches neither org_id nor
     * node_Id.
     */
    private var checkToCompany = false

    //是否已经找到目标组织
    private var hasFoundOrg = false

    /**
     * initData runs first because it builds the adapters and selection list that the listeners set
     * up in initListener act on.
     */
    override fun init(savedInstanceState: Bundle?) {
        initData()
        initListener()
    }

    private fun initData() {
        // A selectType of 2 makes single selections return REVIEWER_RESULT_CODE; any other value
        // returns DEAL_PERSON_RESULT_CODE.
        selectType = intent.getIntExtra("selectType", 0)
        compay_ids = intent.getStringExtra("company_id")
        org_id = intent.getStringExtra("ord_id")
        node_Id = intent.getStringExtra("node_id")
        checkToCompany = intent.getBooleanExtra("checkToCompany", false)

        //retrieve cache data
        val tmp = MemoryCache.getInstance().getObj("task_inspection_select_person_list")
        selectListData.clear()
        // A missing cache entry gives an empty list, so the screen starts with nothing selected.
        selectListData.addAll(tmp as ArrayList<TaskOnlineInspectionOrganizationBean>? ?: ArrayList())
        // Every cached entry is marked selected, so the selected panel and compareListData start
        // from the same state.
        selectListData.forEach {
            it.isSelected = true
        }

        //获取组织架构
        TaskEngine.getInstance().getOrganization(TaskOnlineInspectionOrganizationListReq().apply {
            // The request's root is node_Id with object_type 2. The answer comes back through
            // handleUIEvent, not as a return value.
            this.rootId = RootId()
            this.rootId.node_id = node_Id
            this.rootId.object_type = 2
            this.company_id = compay_ids
        })
        // Dismissed in handleUIEvent on either the success event or the failure event.
        showLoadingDialog()

        //title
        when (intent.getStringExtra("title") ?: "") {
            // Compares against localized strings. A title that matches neither branch leaves the
            // title bar as it was, with no clear action.
            getString(R.string.task_online_inspection_reviewer) -> {
                binding.titleBar.setTvCenter(getString(R.string.task_online_inspection_reviewer))
                binding.titleBar.setTvRight(getString(R.string.clear_pad))
                binding.titleBar.tvRight.setOnClickListener {
                    // The clear action returns a fresh bean in place of a person, using
                    // DEAL_PERSON_RESULT_CODE, and closes the screen.
                    val member = TaskOnlineInspectionOrganizationBean()
                    member.name = ""
                    member.avatar = "null"


                    setResult(
                            TaskOnlineInspectionActivity.DEAL_PERSON_RESULT_CODE,
                            Intent().apply {
                                putExtra("bean", member)
                            }
                    )
                    finish()
                }
            }
            getString(R.string.task_select_cc_person_title) -> {
                binding.titleBar.setTvCenter(getString(R.string.task_select_cc_person_title))
            }
        }
        binding.includeSelect.titleBar.setTvCenter(getString(R.string.task_select_cc_person_list))

        //是否多选
        isMultipleSelect = intent.getBooleanExtra("isMultipleSelect", false)
        // The confirm bar is only shown in multi-select mode; single selections end the screen
        // directly.
        if (isMultipleSelect) {
            binding.llConfirm.visibility = View.VISIBLE
        } else {
            binding.llConfirm.visibility = View.GONE
        }
        // Called now so the button and counter reflect the cached selection before any tap.
        updateConfirmButton()

        //组织架构
        organizationAdapter = TaskOnlineInspectionDealPersonOrganizationListAdapter().apply {
            setOnItemClickListener { _, _, position ->
                if (position == organizationAdapter?.data!!.size - 1) {
                    return@setOnItemClickListener
                }
                // The tapped crumb's children become the member list. Unlike drilling down, this
                // path does not call compareListData, so the isSelected flags stay as the beans
                // already hold them.
                memberListData = organizationAdapter?.data?.getOrNull(position)?.children!!
                memberAdapter.setList(memberListData)
                if (memberAdapter.data!!.size > 0) {
                    binding.emptyView.visibility = View.GONE
                } else {
                    showEmpty()
                }
                val tempOrganizationList = ArrayList<TaskOnlineInspectionOrganizationBean>()
                // Keeps crumbs 0 through position and drops deeper ones. For example, the path
                // [company, A, B, C] with index 1 tapped becomes [company, A].
                for (i in 0..position) {
                    tempOrganizationList.add(organizationListData[i])
                    if (i == position) {
                        break
                    }
                }
                organizationListData = tempOrganizationList
                organizationAdapter!!.setList(organizationListData)
                if (organizationAdapter?.data!!.size < 1) return@setOnItemClickListener
                // Scrolls so the newest crumb is visible in the horizontal strip.
                binding.listOrganization.scrollToPosition(organizationAdapter?.data!!.size - 1)
            }
        }
        binding.listOrganization.layoutManager =
                LinearLayoutManager(this@TaskNewOnlineInspectionDealPersonSelectActivity).apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                }
        binding.listOrganization.adapter = organizationAdapter
        // Item animations are off, so notifyItemChanged redraws rows in place.
        binding.listOrganization.itemAnimator = null

        //人员列表
        memberAdapter.isMultipleSelect = isMultipleSelect
        memberAdapter.setChildClick(object : TaskNewOnlineInspectionDealPersonMemberListAdapter.ChildClickListener {
            override fun onClick(position: Int, bean: TaskOnlineInspectionOrganizationBean) {
                // Items whose object_type is "3" are selectable; any other type is drilled into as
                // an organization node.
                if (bean.object_type == "3") {
                    if (isMultipleSelect) {
                        bean.isSelected = !bean.isSelected
                        memberAdapter.notifyItemChanged(position)
                    } else {
                        // In single-select mode the row is redrawn only when it becomes selected,
                        // since the screen finishes a few lines later either way.
                        bean.isSelected = !bean.isSelected
                        if (bean.isSelected) {
                            memberAdapter.notifyItemChanged(position)
                        }
                    }
                    if (isMultipleSelect) {
                        if (!bean.isSelected) {
                            // Removal matches by node_id, so an entry for the same person that
                            // came from the cache or from search is found even if it is a
                            // different bean instance.
                            selectListData.firstOrNull { it.node_id == bean.node_id }?.let {
                                selectListData.remove(it)
                            }
                        } else {
                            // There is no duplicate check. Before a list is shown, compareListData
                            // marks beans already in the selection, so their next tap takes the
                            // remove branch.
                            selectListData.add(bean)
                        }
                        //更新确定按钮状态
                        updateConfirmButton()
                    } else {
                        // The result code depends on selectType. Before the bean is sent,
                        // parentOrgId is set to the org_id of the last crumb.
                        if (selectType != null && selectType == 2) {
                            setResult(
                                    TaskOnlineInspectionActivity.REVIEWER_RESULT_CODE,
                                    Intent().apply {
                                        if (organizationListData.isNotEmpty()) {
                                            bean.parentOrgId = organizationListData.last().org_id
                                        }
                                        putExtra("bean", bean)
                                    }
                            )
                        } else {
                            setResult(
                                    TaskOnlineInspectionActivity.DEAL_PERSON_RESULT_CODE,
                                    Intent().apply {
                                        if (organizationListData.isNotEmpty()) {
                                            bean.parentOrgId = organizationListData.last().org_id
                                        }
                                        putExtra("bean", bean)
                                    }
                            )
                        }
                        finish()
                    }
                } else {
                    // A node without children gives an empty list, which shows the empty view
                    // below.
                    memberListData = if (bean.children == null) ArrayList() else bean.children

                    // Marks people who are already selected before the list is displayed.
                    compareListData(selectListData, memberListData)
                    memberAdapter.setList(memberListData)
                    if (memberAdapter.data!!.size > 0) {
                        binding.emptyView.visibility = View.GONE
                    } else {
                        showEmpty()
                    }
                    // Pushes the opened node onto the breadcrumb so that tapping a crumb can come
                    // back up to it.
                    organizationListData.add(bean)
                    organizationAdapter?.setList(organizationListData)
                    // This return leaves only onClick, skipping the scroll when the breadcrumb is
                    // empty.
                    if (organizationAdapter?.data!!.size < 1) return
                    binding.listOrganization.scrollToPosition(organizationAdapter?.data!!.size - 1)
                }
            }
        })
        binding.listMember.layoutManager =
                LinearLayoutManager(this@TaskNewOnlineInspectionDealPersonSelectActivity)
        binding.listMember.adapter = memberAdapter
        binding.listMember.itemAnimator = null

        //搜索列表
        searchAdapter = TaskNewOnlineInspectionDealPersonMemberListAdapter().apply {
            isMultipleSelect = this@TaskNewOnlineInspectionDealPersonSelectActivity.isMultipleSelect
        }
        searchAdapter?.setChildClick(object : TaskNewOnlineInspectionDealPersonMemberListAdapter.ChildClickListener {
            override fun onClick(position: Int, bean: TaskOnlineInspectionOrganizationBean) {
                if (bean.object_type == "3") {
                    if (isMultipleSelect) {
                        bean.isSelected = !bean.isSelected
                        searchAdapter?.notifyItemChanged(position)
                    } else {
                        bean.isSelected = !bean.isSelected
                        if (bean.isSelected) {
                            searchAdapter?.notifyItemChanged(position)
                        }
                    }
                    if (isMultipleSelect) {
                        if (!bean.isSelected) {
                            selectListData.firstOrNull { it.node_id == bean.node_id }?.let {
                                selectListData.remove(it)
                            }
                        } else {
                            selectListData.add(bean)
                        }
                        // 更新确定按钮的状态
                        updateConfirmButton()
                    } else {
                        if (selectType != null && selectType == 2) {
                            setResult(
                                    TaskOnlineInspectionActivity.REVIEWER_RESULT_CODE,
                                    Intent().apply {
                                        // parentOrgId comes from the member-list breadcrumb,
                                        // because search results never add crumbs.
                                        if (organizationListData.isNotEmpty()) {
                                            bean.parentOrgId = organizationListData.last().org_id
                                        }
                                        putExtra("bean", bean)
                                    }
                            )
                        } else {
                            setResult(
                                    TaskOnlineInspectionActivity.DEAL_PERSON_RESULT_CODE,
                                    Intent().apply {
                                        if (organizationListData.isNotEmpty()) {
                                            bean.parentOrgId = organizationListData.last().org_id
                                        }
                                        putExtra("bean", bean)
                                    }
                            )
                        }
                        finish()
                    }
                } else {
                    // Drilling into a node within the search results replaces them with its
                    // children; the breadcrumb and member list stay unchanged.
                    searchListData = if (bean.children == null) ArrayList() else bean.children

                    compareListData(selectListData, searchListData)
                    searchAdapter?.setList(searchListData)
                    if (searchAdapter?.data!!.size > 0) {
                        binding.emptyView.visibility = View.GONE
                    } else {
                        showEmpty()
                    }
                }
            }
        })
        binding.listSearch.layoutManager =
                LinearLayoutManager(this@TaskNewOnlineInspectionDealPersonSelectActivity)
        binding.listSearch.adapter = searchAdapter
        binding.listSearch.itemAnimator = null

        //选中列表
        selectAdapter = TaskNewOnlineInspectionDealPersonMemberListAdapter().apply {
            isMultipleSelect = this@TaskNewOnlineInspectionDealPersonSelectActivity.isMultipleSelect
        }
        selectAdapter?.setChildClick(object : TaskNewOnlineInspectionDealPersonMemberListAdapter.ChildClickListener {
            override fun onClick(position: Int, bean: TaskOnlineInspectionOrganizationBean) {
                // Only the flag flips here; the entry stays in selectListData until the panel is
                // closed, so the user can recheck it.
                bean.isSelected = !bean.isSelected
                selectAdapter?.notifyItemChanged(position)
                // Counts the checked entries, so the counter and the select-all label follow each
                // toggle.
                var countSelect = 0
                selectListData.forEach {
                    if (it.isSelected) {
                        countSelect++
                    }
                }
                if (countSelect == 0) {
                    binding.includeSelect.tvSelect.text = getString(R.string.mine_switch_shop_all_select)
                } else {
                    binding.includeSelect.tvSelect.text = getString(R.string.mine_switch_shop_all_unselect)
                }
                binding.includeSelect.tvSelectPerson.text =
                        getString(R.string.task_select_cc_person_num, countSelect.toString())
            }
        })
        binding.includeSelect.list.layoutManager =
                LinearLayoutManager(this@TaskNewOnlineInspectionDealPersonSelectActivity)
        binding.includeSelect.list.adapter = selectAdapter
        binding.includeSelect.list.itemAnimator = null
    }

    private fun initListener() {
        //清空文字
        binding.clearText.setOnClickListener(this)
        //文字变化
        binding.searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // The clear button is shown only while there is text to clear.
            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.clearText.visibility = View.GONE
                } else {
                    binding.clearText.visibility = View.VISIBLE
                }
            }
        })
        //软键盘提交事件
        binding.searchEt.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Searches run only on the keyboard's search action, not on each change of text.
                // Returning true consumes that action.
                searchData(binding.searchEt.text.toString())
                return@setOnEditorActionListener true
            } else {
                return@setOnEditorActionListener false
            }
        }

        //选中列表
        binding.includeSelect.titleBar.setIvBack {
            // Closing the panel drops unchecked entries, then re-marks the member list and
            // recounts. For example, 3 selected with 1 unchecked in the panel leaves 2, and the
            // confirm button shows 2.
            val tempList = ArrayList<TaskOnlineInspectionOrganizationBean>()
            selectListData.forEach {
                if (it.isSelected) {
                    tempList.add(it)
                }
            }
            selectListData.clear()
            selectListData.addAll(tempList)
            compareListData(selectListData, memberListData)
            memberAdapter.setList(memberListData)
            updateConfirmButton()
            binding.includeSelect.layout.visibility = View.GONE
        }
        binding.includeSelect.tvSelect.setOnClickListener(this)
        //tv选中列表
        binding.tvSelectList.setOnClickListener(this)
        //确定
        binding.tvConfirm.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.clearText.id -> {
                binding.searchEt.text.clear()
                resetSearch()
            }
            // Opens the selected panel. With no selection, it shows the empty view and hides the
            // select-all toggle.
            binding.tvSelectList.id -> {
                binding.includeSelect.tvSelectPerson.text =
                        getString(R.string.task_select_cc_person_num, selectListData.size.toString())
                if (selectListData.size == 0) {
                    binding.includeSelect.emptyView.visibility = View.VISIBLE
                    binding.includeSelect.tvSelect.visibility = View.GONE
                } else {
                    binding.includeSelect.emptyView.visibility = View.GONE
                    selectAdapter?.setList(selectListData)
                    // The label starts as "unselect all", as entries arrive in the list already
                    // selected.
                    binding.includeSelect.tvSelect.text = getString(R.string.mine_switch_shop_all_unselect)
                    binding.includeSelect.tvSelect.visibility = View.VISIBLE
                }
                binding.includeSelect.layout.visibility = View.VISIBLE
            }
            binding.includeSelect.tvSelect.id -> {
                // The direction is chosen by comparing the label's current text with the localized
                // string.
                if (binding.includeSelect.tvSelect.text.equals(getString(R.string.mine_switch_shop_all_unselect))) {
                    selectListData.forEach {
                        it.isSelected = false
                    }
                    selectAdapter?.setList(selectListData)
                    binding.includeSelect.tvSelect.text = getString(R.string.mine_switch_shop_all_select)
                    binding.includeSelect.tvSelectPerson.text = getString(R.string.task_select_cc_person_num, 0.toString())
                } else {
                    selectListData.forEach {
                        it.isSelected = true
                    }
                    selectAdapter?.setList(selectListData)
                    binding.includeSelect.tvSelect.text = getString(R.string.mine_switch_shop_all_unselect)
                    binding.includeSelect.tvSelectPerson.text =
                            getString(R.string.task_select_cc_person_num, selectListData.size.toString())
                }
            }
            binding.tvConfirm.id -> {
                // Stores the selection under the same key that initData reads; the caller gets
                // CC_PERSON_RESULT_CODE with an empty intent and reads the list from the cache.
                MemoryCache.getInstance().set("task_inspection_select_person_list", selectListData)
                setResult(TaskOnlineInspectionActivity.CC_PERSON_RESULT_CODE, Intent())
                finish()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            //获取组织架构成功
            EventConst.EVENT_GET_ORGANIZATION_LIST_OK -> {
                dismissLoadingDialog()
                val data = msg.obj as ArrayList<TaskOnlineInspectionOrganizationBean>
                if (isSearch) {
                    // Non-empty results show the search list over the member list; an empty result
                    // hides it and shows the empty view with no top offset.
                    if (data.size > 0) {
                        searchListData.clear()
                        searchListData.addAll(data)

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
                    // An empty tree response leaves the breadcrumb and member list empty.
                    if (data.size <= 0) return

                    // org_id is compared with the node's org_id turned to a string. If both org_id
                    // and node_Id are null, nothing is shown.
                    if (org_id != null) {
                        checkSelectIdAndSetList(data) {
                            org_id == "${it.org_id}"
                        }
                    } else if (node_Id != null) {
                        checkSelectIdAndSetList(data) {
                            node_Id == it.node_id
                        }
                    }
                }
            }
            //获取组织架构失败
            EventConst.EVENT_GET_ORGANIZATION_LIST_FAIL -> {
                // Failure also hides the search spinner, since a search failure arrives on the
                // same event.
                dismissLoadingDialog()
                binding.loading.hideView()
                binding.loading.visibility = View.GONE
                // Shows the event's payload as the error text.
                ToastUtil.toastMsg(msg.obj.toString())
            }
        }
    }

    /**
     * 寻找满足条件的组织节点
     *
     * @param list               所有数据
     * @param root               根节点
     * @param currentSelectedList 存放当前查找结果的集合
     */
    private fun findTargetNode(
            list: ArrayList<TaskOnlineInspectionOrganizationBean>,
            root: TaskOnlineInspectionOrganizationBean,
            currentSelectedList: ArrayList<TaskOnlineInspectionOrganizationBean>,
            isSelectNode: (node: TaskOnlineInspectionOrganizationBean) -> Boolean

    ) {
        // Depth-first search. hasFoundOrg is set on the first match and not cleared in this code,
        // so only the first match is used, and later siblings return at once.
        if (hasFoundOrg) return
        if (isSelectNode(root)) {
            hasFoundOrg = true
            // On a match the breadcrumb is rebuilt as the company node, then the ancestors, then
            // the matching node.
            organizationListData.clear()

            //添加当前选中节点
            currentSelectedList.add(root)

            //添加公司
            val company = TaskOnlineInspectionOrganizationBean()
            company.name = getString(R.string.main_company)
            company.children = list
            organizationListData.add(company)

            //如果有下级结构,先刷新下级
            if ((root.children?.size ?: 0) > 0) {
                binding.emptyView.visibility = View.GONE

                memberListData.clear()
                memberListData.addAll(root.children)
                compareListData(selectListData, memberListData)
                memberAdapter.setList(memberListData)
                memberAdapter.setEmptyView(R.layout.include_empty_view)
            }
            //刷新选中的上级
            organizationListData.addAll(currentSelectedList)
            organizationAdapter?.setList(organizationListData)
        } else {
            //递归寻找下级
            if (!root.children.isNullOrEmpty()) {
                // Each child gets its own copy of the path, so siblings never see each other's
                // branches. For example, when searching R→[A→[X], B→[Y]] for Y, the breadcrumb
                // ends as [company, R, B, Y].
                currentSelectedList.add(root)
                root.children.forEach {
                    val currentSelectedUpperList = ArrayList<TaskOnlineInspectionOrganizationBean>()
                    currentSelectedUpperList.addAll(currentSelectedList)

                    findTargetNode(
                            list,
                            it,
                            currentSelectedUpperList,
                            isSelectNode
                    )
                }
            }
        }
    }

    /**
     * Only the first element of data is treated as the root. Later elements are reachable only as
     * children of the company crumb.
     */
    private fun checkSelectIdAndSetList(
            data: ArrayList<TaskOnlineInspectionOrganizationBean>,
            isSelectNode: (node: TaskOnlineInspectionOrganizationBean) -> Boolean
    ) {
        if (data.isNullOrEmpty()) return

        val root = data[0]
        // When the root matches, or checkToCompany is set, the root's children are shown directly
        // with the breadcrumb [company, root].
        if (isSelectNode(root) || checkToCompany) {
            memberListData.clear()
            memberListData.addAll(root.children ?: ArrayList())
            compareListData(selectListData, memberListData)
            memberAdapter.setList(memberListData)

            val company = TaskOnlineInspectionOrganizationBean()
            company.name = getString(R.string.main_company)
            company.children = data
            organizationListData.add(company)

            // The root crumb is a new bean carrying only the name, children and org_id, not the
            // node_id.
            val children = TaskOnlineInspectionOrganizationBean()
            children.name = root.name ?: ""
            children.children = root.children ?: ArrayList()
            children.org_id = root.org_id
            organizationListData.add(children)
            organizationAdapter?.setList(organizationListData)
        } else {
            // Otherwise the target is searched for below the root, and findTargetNode fills
            // organizationListData.
            findTargetNode(data, root, ArrayList(), isSelectNode)
            binding.listOrganization.scrollToPosition(organizationAdapter?.data!!.size - 1)
            organizationAdapter?.setList(organizationListData)
        }
    }

    /**
     * 对比数据，若在已选中数据中，将状态改为已选中
     * @param selectListData 已选中列表
     * @param searchListData 要比对列表
     */
    private fun compareListData(
            selectListData: ArrayList<TaskOnlineInspectionOrganizationBean>,
            searchListData: ArrayList<TaskOnlineInspectionOrganizationBean>
    ) {
        // Builds a set of selected node_ids for lookups, then overwrites isSelected both ways. For
        // example, selected {a, b} with the list [a, c] gives a true and c false.
        var selected = selectListData.map { it.node_id }.toHashSet()
        for (i in searchListData) {
            i.isSelected = selected.contains(i.node_id)
        }
    }

    /**
     * Listeners exist only between onStart and onStop; tree or search events posted outside that
     * window do not reach handleUIEvent.
     */
    override fun onStart() {
        super.onStart()
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_ORGANIZATION_LIST_OK, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_GET_ORGANIZATION_LIST_FAIL, this)
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_ORGANIZATION_LIST_OK)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_GET_ORGANIZATION_LIST_FAIL)
    }

    override fun finish() {
        ViewUtils.hide_keyboard_from(this, binding.searchEt)
        // Leaving multi-select mode with nothing selected writes the empty list to the cache and
        // sets CC_PERSON_RESULT_CODE, so clearing everything reaches the caller. With a non-empty
        // selection, nothing is cached here.
        if (isMultipleSelect) {
            if (selectListData.size == 0) {
                MemoryCache.getInstance().set("task_inspection_select_person_list", selectListData)
                setResult(TaskOnlineInspectionActivity.CC_PERSON_RESULT_CODE, Intent())
            }
        }
        super.finish()
    }

    override fun onBackPressed() {
        ViewUtils.hide_keyboard_from(this, binding.searchEt)
        super.onBackPressed()
    }

    /**
     * 搜索
     */
    @SuppressLint("SetTextI18n")
    private fun searchData(data: String) {
        // An empty query restores the member view instead of searching.
        if (TextUtils.isEmpty(data)) {
            resetSearch()
        } else {
            // Set before the request, so handleUIEvent routes the response into the search list.
            isSearch = true
            binding.loading.showView()
            TaskEngine.getInstance().getOrganization(TaskOnlineInspectionOrganizationListReq().apply {
                // Searches the company from DataCenter with only_user and the typed filter, so
                // results are a flat list rather than the tree.
                this.company_id = DataCenter.getInstance().companyID
                this.only_user = true
                this.filter = data
            })
        }
        // The keyboard is hidden on both branches.
        ViewUtils.hide_keyboard_from(this, binding.searchEt)
    }

    /**
     * 重置
     */
    private fun resetSearch() {
        isSearch = false
        binding.emptyView.visibility = View.GONE
        binding.listSearch.visibility = View.GONE
        binding.loading.hideView()
        binding.loading.visibility = View.GONE
        // Re-marks the member list, since selections may have changed while the search list was in
        // use.
        compareListData(selectListData, memberListData)
        memberAdapter.setList(memberListData)
    }

    private fun showEmpty() {
        val layoutParams = binding.emptyView.layoutParams as ConstraintLayout.LayoutParams
        // The empty view has no top margin in search mode and a dp_52 margin otherwise.
        if (isSearch) {
            layoutParams.topMargin = 0
        } else {
            layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.dp_52)
        }
        binding.emptyView.layoutParams = layoutParams
        binding.emptyView.visibility = View.VISIBLE
    }

    /**
     * 更新确定按钮状态
     */
    @SuppressLint("SetTextI18n")
    private fun updateConfirmButton() {
        // Confirm is disabled with an empty selection and otherwise shows the count; the panel's
        // counter is updated to match.
        if (selectListData.size == 0) {
            binding.tvConfirm.isEnabled = false
            binding.tvConfirm.text = getString(R.string.mine_switch_company_confirm)
        } else {
            binding.tvConfirm.isEnabled = true
            binding.tvConfirm.text = getString(R.string.mine_switch_shop_select_num, selectListData.size.toString())
        }
        binding.includeSelect.tvSelectPerson.text = getString(R.string.task_select_cc_person_num, selectListData.size.toString())
    }
}
