/*
 * Lets the user pick people from a list and hands the picks back to the caller through
 * MemoryCache. On init it asks TaskEngine for the shop user list and reads the earlier picks from
 * MemoryCache under a fixed key. It then shows a list whose rows are flagged selected when their
 * user_id is among the picks. The network reply arrives as a UI event, and only while the screen
 * is started; it then replaces that list. Picks made in the main list, the search list or the
 * selected-people dialog all update selectListData, which drives the confirm button and is written
 * back under the same key on finish.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager

import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import com.tellalor.base.utils.ViewUtils

import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.databinding.ActivityTaskCenterRoleDealPersonBinding
import im.whale.isd.task.adapter.TaskCenterRoleDealPersonAdapter
import im.whale.isd.task.engine.TaskEngine
import im.whale.isd.task.engine.request.ShopSpaceUserListBeanRequest
import im.whale.isd.task.engine.response.ShopSpaceUserListBeanResponse
import im.whale.isd.task.widget.TaskCenterRoleDealPersonDialog

/**
 * describe ：选择执行人
 */
class TaskCenterRoleDealPersonActivity : BActivity<ActivityTaskCenterRoleDealPersonBinding>(),
    View.OnClickListener, UIEventListener {
    private var adapter: TaskCenterRoleDealPersonAdapter? = null
    /**
     * The current picks, which every selection path edits; what is stored on finish comes from
     * here.
     */
    private var selectListData = arrayListOf<ShopSpaceUserListBeanResponse.ShopSpaceUserBean>()
    private var roleDealListData = arrayListOf<ShopSpaceUserListBeanResponse.ShopSpaceUserBean>()
    /**
     * Holds the same bean objects as the main adapter's data, so a flag changed in search results
     * also shows in the main list.
     */
    private var searchListData = arrayListOf<ShopSpaceUserListBeanResponse.ShopSpaceUserBean>()
    private var searchAdapter: TaskCenterRoleDealPersonAdapter? = null
    private var selectType: Int? = 0

    /**
     * getData must run before initAdapter so roleDealListData is already filled when it is bound;
     * getSelectCount comes last because it reads the adapter.
     */
    override fun init(bundle: Bundle?) {
        binding.titleBar.setTvCenter(getString(R.string.task_offline_auditor))
        initData()
        getData()
        initAdapter()
        addEditTextListener()
        addListener()
        getSelectCount()
    }

    /**
     * Listens for the list reply only while started; onStop removes both events, so a reply that
     * arrives while stopped is not handled here.
     */
    override fun onStart() {
        super.onStart()
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_TASK_CENTER_SHOP_SPACE_USER_LIST_OK,
            this
        )
        XApp.self().eventController.addUIEventListener(
            EventConst.EVENT_TASK_CENTER_SHOP_SPACE_USER_LIST_FAIL,
            this
        )
    }

    override fun onStop() {
        super.onStop()
        XApp.self().eventController.removeUIEvent(
            this,
            EventConst.EVENT_TASK_CENTER_SHOP_SPACE_USER_LIST_OK
        )
        XApp.self().eventController.removeUIEvent(
            this,
            EventConst.EVENT_TASK_CENTER_SHOP_SPACE_USER_LIST_FAIL
        )
    }

    /**
     * The result does not come back from this call but later as a UI event in handleUIEvent.
     */
    private fun initData() {
        TaskEngine.getInstance()
            .getShopSpaceUserList(ShopSpaceUserListBeanRequest().apply { space_id = "" })
    }

    private fun addEditTextListener() {
        binding.searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // The clear button is visible only while the field holds text.
            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.clearText.visibility = View.GONE
                } else {
                    binding.clearText.visibility = View.VISIBLE
                }
            }
        })
        // Search runs only on the keyboard's search action; returning true consumes it, and other
        // actions fall through to default handling.
        binding.searchEt.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchData(binding.searchEt.text.toString())
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    /**
     * An empty query shows the full list again. Otherwise rows of adapter.data whose user_name
     * contains the query are collected, using case-sensitive String.contains; for example, "1"
     * matches "张一1".
     */
    private fun searchData(name: String) {
        if (name.isEmpty()) {
            //展示全部列表
            binding.rvListRole.visibility = View.VISIBLE
            binding.rvListSearch.visibility = View.GONE
            binding.emptyView.visibility = View.GONE
        } else {
            searchListData.clear()
            if (null != adapter) {
                adapter!!.data.forEach {
                    if (it.user_name.contains(name)) {
                        searchListData.add(it)
                    }
                }
            }
            // Flags search hits that are already picked, so they show as selected.
            compareListData(selectListData, searchListData)
            searchAdapter?.setList(searchListData)
            if (searchListData.size > 0) {
                //搜索结果展示
                binding.rvListRole.visibility = View.GONE
                binding.emptyView.visibility = View.GONE
                binding.rvListSearch.visibility = View.VISIBLE
            } else {
                //展示无人
                binding.rvListRole.visibility = View.GONE
                binding.rvListSearch.visibility = View.GONE
                binding.emptyView.visibility = View.VISIBLE
            }
        }
        ViewUtils.hide_keyboard_from(this, binding.searchEt)
    }

    /**
     * 对比搜索出的人员列表和选中的人员列表，筛选出搜索列表中选中的人数
     */
    private fun compareListData(
        dataList: ArrayList<ShopSpaceUserListBeanResponse.ShopSpaceUserBean>,
        searchList: ArrayList<ShopSpaceUserListBeanResponse.ShopSpaceUserBean>
    ) {
        // Only sets flags to true and never clears them. Example: picks with ids 2 and 5 against a
        // search list with ids 1, 2 and 3 flag only item 2; id 5 finds no match, and break stops
        // at the first match.
        dataList.forEach { bean ->
            for (item in searchList) {
                if (TextUtils.equals(item.user_id, bean.user_id)) {
                    item.isSelected = true
                    break
                }
            }
        }
    }

    private fun initAdapter() {
        adapter = TaskCenterRoleDealPersonAdapter()
        binding.rvListRole.layoutManager = LinearLayoutManager(this)
        binding.rvListRole.adapter = adapter
        adapter?.setList(roleDealListData)
        adapter?.setOnItemSelectListener(object :
            TaskCenterRoleDealPersonAdapter.OnItemSelectListener {
            override fun onItemSelectClick(
                position: Int,
                bean: ShopSpaceUserListBeanResponse.ShopSpaceUserBean
            ) {
                // bean.isSelected is read as the state after the tap: false removes the first pick
                // with the same user_id, and true appends the bean.
                if (!bean.isSelected) {
                    for (item in selectListData) {
                        if (item.user_id == bean.user_id) {
                            selectListData.remove(item)
                            break
                        }
                    }
                } else {
                    selectListData.add(bean)
                }
                // updateConfirmButton sets the text and enabled state from selectListData, then
                // getSelectCount overwrites enabled from the flags in the main adapter, so the
                // latter decides.
                updateConfirmButton()
                getSelectCount()
            }
        })
        //搜索界面容器
        searchAdapter = TaskCenterRoleDealPersonAdapter()
        binding.rvListSearch.layoutManager = LinearLayoutManager(this)
        binding.rvListSearch.adapter = searchAdapter
        searchAdapter?.setList(searchListData)
        searchAdapter?.setOnItemSelectListener(object :
            TaskCenterRoleDealPersonAdapter.OnItemSelectListener {
            override fun onItemSelectClick(
                position: Int,
                bean: ShopSpaceUserListBeanResponse.ShopSpaceUserBean
            ) {
                if (!bean.isSelected) {
                    for (item in selectListData) {
                        if (item.user_id == bean.user_id) {
                            selectListData.remove(item)
                            break
                        }
                    }
                } else {
                    selectListData.add(bean)
                }
                updateConfirmButton()
                getSelectCount()
            }
        })
    }

    private fun getData() {
        // Read from the intent, falling back to 0 when the extra is absent.
        selectType = intent.getIntExtra("selectType", 0)
        // Expects the caller to have stored a list of beans under this key before launch.
        val data = MemoryCache.getInstance()
            .getObj("task_inspection_role_select_person_list") as ArrayList<ShopSpaceUserListBeanResponse.ShopSpaceUserBean>
        selectListData.clear()
        selectListData.addAll(data)
        // Needs selectListData filled first, because addData flags its rows against it.
        addData()
        updateConfirmButton()
    }

    /**
     * 添加数据
     */
    private fun addData() {
        // Builds ten unselected rows with user_id "0" to "9", then flags each row whose user_id
        // matches a pick. Example: a pick with id "3" flags the fourth row. These rows are shown
        // until a non-empty network reply replaces them.
        for (i in 0..9) {
            val bean: ShopSpaceUserListBeanResponse.ShopSpaceUserBean = ShopSpaceUserListBeanResponse().ShopSpaceUserBean()
            bean.isSelected = false
            bean.user_name = "张一$i"
            bean.avatar = ""
            bean.user_id = i.toString()
            roleDealListData.add(bean)
        }
        if (selectListData.isNotEmpty()) {
            roleDealListData.forEach { item ->
                selectListData.forEach {
                    if (it.user_id == item.user_id) {
                        item.isSelected = true
                    }
                }
            }
        }
    }

    /**
     * Counts flagged rows in the main adapter and enables confirm only when there is at least one;
     * the count stays 0 while the adapter is null.
     */
    private fun getSelectCount() {
        var count = 0
        adapter?.data?.forEach {
            if (it.isSelected) {
                count += 1
            }
        }
        binding.tvConfirm.isEnabled = count > 0
    }

    private fun updateConfirmButton() {
        // Example: with 3 picks the button is enabled and its text is formatted with "3"; with 0
        // picks it is disabled and shows the plain confirm text.
        if (selectListData.size == 0) {
            binding.tvConfirm.isEnabled = false
            binding.tvConfirm.text = getString(R.string.mine_switch_company_confirm)
            return
        }
        binding.tvConfirm.isEnabled = true
        binding.tvConfirm.text =
            getString(R.string.mine_switch_shop_select_num, selectListData.size.toString())
    }

    /**
     * Shows the main list again; flags are kept because the same bean objects are rebound.
     */
    private fun resetSearch() {
        binding.emptyView.visibility = View.GONE
        binding.rvListSearch.visibility = View.GONE
        binding.rvListRole.visibility = View.VISIBLE
        adapter?.setList(roleDealListData)
    }

    private fun addListener() {
        binding.tvConfirm.setOnClickListener(this)
        binding.tvSelectList.setOnClickListener(this)
        binding.clearText.setOnClickListener(this)
    }

    /**
     * The dialog receives the current picks. On confirm, its list replaces them through
     * confirmBackUpdateData; dismissing it changes nothing.
     */
    private fun showSelectedDialog() {
        TaskCenterRoleDealPersonDialog().apply {
            setData(selectListData)
            setCallback(object : TaskCenterRoleDealPersonDialog.CallBack {
                override fun onConfirm(list: ArrayList<ShopSpaceUserListBeanResponse.ShopSpaceUserBean>) {
                    confirmBackUpdateData(list)
                }

                override fun onDismiss() {}
            })
            show(supportFragmentManager, "taskCenterRoleDealPersonDialog")
        }
    }

    /**
     * 已选用户弹框点击确定回调
     */
    private fun confirmBackUpdateData(it: ArrayList<ShopSpaceUserListBeanResponse.ShopSpaceUserBean>) {
        // Replaces the picks wholesale, then clears every main row's flag and sets it again only
        // when its user_id is in the new picks, so rows removed in the dialog become unselected.
        selectListData.clear()
        selectListData.addAll(it)
        //弹框数据更新到列表
        adapter?.data?.forEach { item ->
            item.isSelected = false
            selectListData.forEach {
                if (item.user_id == it.user_id) {
                    item.isSelected = true
                }
            }
        }
        // Redraws every row, since any number of flags may have changed.
        adapter?.notifyDataSetChanged()
        binding.rvListRole.visibility = View.VISIBLE
        binding.rvListSelect.visibility = View.GONE
        updateConfirmButton()
    }

    override fun onClick(view: View) {
        when (view.id) {
            binding.clearText.id -> {
                binding.searchEt.text.clear()
                resetSearch()
            }

            // Stores the picks and sets the result, then finish() does the same again before
            // closing.
            binding.tvConfirm.id -> {
                MemoryCache.getInstance()
                    .set("task_inspection_role_select_person_list", selectListData)
                setResult(TaskOnlineInspectionActivity.DEAL_ROLE_PERSON_RESULT_CODE, Intent())
                finish()
            }

            binding.tvSelectList.id -> {
                showSelectedDialog()
            }
        }
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            //处理成功
            EventConst.EVENT_TASK_CENTER_SHOP_SPACE_USER_LIST_OK -> {
                dismissLoadingDialog()
                // A null obj or an object of another type is ignored.
                var response = msg.obj as? ShopSpaceUserListBeanResponse
                response?.apply {
                    // An empty list leaves the current rows in place; a non-empty one replaces
                    // them and flags those already picked.
                    if (list.isNotEmpty()) {
                        roleDealListData.clear()
                        roleDealListData.addAll(list)
                        compareListData(selectListData, roleDealListData)
                        adapter?.setList(roleDealListData)
                    }
                }
            }
            //处理失败
            EventConst.EVENT_TASK_CENTER_SHOP_SPACE_USER_LIST_FAIL -> {
                dismissLoadingDialog()
                // Shows the failure payload's text as a toast.
                ToastUtil.toastMsg(msg.obj.toString())
            }
        }
    }

    /**
     * Whenever finish() is called, from confirm or elsewhere, the picks are stored and
     * DEAL_ROLE_PERSON_RESULT_CODE is set, so the caller always receives the current
     * selectListData.
     */
    override fun finish() {
        ViewUtils.hide_keyboard_from(this, binding.searchEt)
        MemoryCache.getInstance()
            .set("task_inspection_role_select_person_list", selectListData)
        setResult(TaskOnlineInspectionActivity.DEAL_ROLE_PERSON_RESULT_CODE, Intent())
        super.finish()
    }

    override fun onBackPressed() {
        // Hides the keyboard before the default back handling runs.
        ViewUtils.hide_keyboard_from(this, binding.searchEt)
        super.onBackPressed()
    }

    companion object {
        /**
         * Starts the screen without extras, so selectType takes its default of 0.
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, TaskCenterRoleDealPersonActivity::class.java)
            context.startActivity(intent)
        }
    }
}
