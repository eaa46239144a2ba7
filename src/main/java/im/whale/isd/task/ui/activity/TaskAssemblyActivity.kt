/*
 * Lets the user pick roles and their spaces and sends the choice back through an open callback.
 * initData turns cached role maps into TaskCenterRoleSpaceBean objects, and initAdapter hands them
 * to the adapter. From then on, the click handlers edit the adapter's beans in place. Each role
 * carries selected and selectedType, where 1 means all its spaces are selected, 2 means some and 0
 * means none. After a role or space click, and after the dialog confirm, the code re-derives three
 * things from the beans: the roleSelectedDataList snapshot, the isSelectAll flag with its button
 * label, and the confirm mask.
 */
package im.whale.isd.task.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager

import com.tencent.event.UIEventListener
import com.tellalor.base.utils.MemoryCache

import im.whale.isd.R
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.ActivityTaskAssemblyLayoutBinding
import im.whale.isd.task.adapter.TaskCenterRoleSpaceAdapter
import im.whale.isd.task.bean.TaskCenterRoleSpaceBean
import im.whale.isd.task.widget.SelectRoleSpaceDialog

/**
 * The class listens for clicks on its own three bottom buttons, and its UIEventListener hook does
 * nothing.
 */
class TaskAssemblyActivity : BActivity<ActivityTaskAssemblyLayoutBinding>(), View.OnClickListener,
    UIEventListener {

    /**
     * Handlers reach the beans through its data, and roleDataList is read again only for the role
     * count label.
     */
    private var roleSpaceAdapter: TaskCenterRoleSpaceAdapter? = null
    /**
     * Filled once by initData from the cache, with one bean per cached map, in cache order.
     */
    private var roleDataList = arrayListOf<TaskCenterRoleSpaceBean>()
    /**
     * Holds deep-copied roles with only their selected spaces. getSelectedList and
     * showSelectedListDialog rebuild it, the dialog's returned list replaces it, and selectConfirm
     * reads it.
     */
    private var roleSelectedDataList = arrayListOf<TaskCenterRoleSpaceBean>()

    /**
     * True means the button offers clearing, so setSelectAll shows the unselect label when true
     * and the select-all label when false.
     */
    private var isSelectAll = true

    companion object {
        /**
         * The intent carries no extras, so all input comes from MemoryCache, which initData reads.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, TaskAssemblyActivity::class.java))
        }
    }

    /**
     * Order matters: initData must fill roleDataList and isSelectAll before initAdapter hands the
     * list over. getSelectedList and updateRoelCount read adapter data, so they only work after
     * initAdapter.
     */
    override fun init(bundle: Bundle?) {

        binding.titleBar.setTvCenter(getString(R.string.task_center_inspection_select_combination))


        initData()

        initAdapter()

        //获取选取的角色和空间列表
        getSelectedList()
        setListener()

        setSelectAll(isSelectAll)

        // 设置确认按钮的可隐藏
        updateRoelCount()

    }

    /**
     * All three views report to onClick, which dispatches on view id.
     */
    private fun setListener() {
        binding.tvSelectAll.setOnClickListener(this)
        binding.tvSelectList.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)


    }

    private fun setSelectAll(isSelectAll: Boolean) {
        if (isSelectAll){
            binding.tvSelectAll.setText(getString(R.string.mine_switch_shop_all_unselect))
        }else{
            binding.tvSelectAll.setText(getString(R.string.task_center_inspection_select_all))
        }
    }

    /**
     * Only roles with selected true are collected, with just their selected spaces; a partly
     * selected role is included. A role with no spaces is kept as it is.
     */
    private fun getSelectedList() {
        //把选中的数据筛选出来
        roleSelectedDataList.clear()
        // With a null adapter or null data, the snapshot stays empty after the clear.
        roleSpaceAdapter?.data?.let { listData ->
            for (role in listData) {
                if (role.selected) {
                    val copyRole = role.deepCopy(role)
                    // Example: a role with spaces A (selected), B (not) and C (selected) is added
                    // holding only A and C.
                    if (copyRole.space.isNotEmpty()) {
                        val arrayList = arrayListOf<TaskCenterRoleSpaceBean.Space>()
                        for (space in copyRole.space) {
                            if (space.selected) {
                                arrayList.add(space)
                            }
                        }
                        copyRole.space.clear()
                        copyRole.space.addAll(arrayList)
                    }
                    roleSelectedDataList.add(copyRole)
                }

            }
        }


        // Only logs each kept space and changes no state.
        for (roleItem in roleSelectedDataList) {
            val space = roleItem.space
            for (spaceItem in space) {

                XLog.d("roleItem========555===${spaceItem.name}===id===${spaceItem.id}===select==${spaceItem.selected}")
            }
        }
    }


    /**
     * Counts selected spaces across all roles only to toggle vMaskConfirm. With zero, the mask is
     * shown, and otherwise it is hidden. A role without spaces adds nothing to the count.
     */
    private fun updateRoelCount() {

        var selectedCount = 0
        roleSpaceAdapter?.data?.let { listData ->
            for (role in listData) {

                val space = role.space
                for (spaceItem in space) {

                    if (spaceItem.selected) {
                        selectedCount++
                    }
                }
            }
        }

        if (selectedCount > 0) {
            binding.vMaskConfirm.visibility = View.GONE
        } else {
            binding.vMaskConfirm.visibility = View.VISIBLE
        }
        // The label shows the total number of loaded roles, roleDataList.size, whatever the
        // selection.
        binding.tvRoleCount.text =
            getString(R.string.task_center_inspection_role_count) + " " + roleDataList.size

    }

    private fun initData() {
        // The cache holds a list of maps, so each role and space is built by hand from map keys. A
        // missing or non-list entry leaves roleDataList empty. The select_role_space_list entry is
        // removed on every start.
        val memoryData = MemoryCache.getInstance()
            .getObj("task_inspection_role_space_list") as? List<*>


        //清空选择
        MemoryCache.getInstance().remove("select_role_space_list")
        // Starts as true and becomes the AND of every role being fully selected below. With no cached
        // data it stays true.
        isSelectAll = true

        memoryData?.let { listData ->
            roleDataList.clear()
            for (data in listData) {
                // A hard cast, so an element that is not a Map throws ClassCastException.
                val tempData = data as Map<*, *>

                val spaceList = arrayListOf<TaskCenterRoleSpaceBean.Space>()
                var selectedCount = 0
                // A missing or differently typed space entry gives a role with an empty space
                // list.
                val space = tempData.get("space") as? ArrayList<Map<*, *>>
                space?.let {
                    for (spaceData in space) {
                        var space = TaskCenterRoleSpaceBean().Space()

                        space.id = spaceData["id"] as? String ?: ""
                        space.name = spaceData["name"] as? String ?: ""
                        space.address = spaceData["address"] as? String ?: ""
                        // Because of as? Int, a count stored as another number type, such as Long
                        // or Double, falls back to 0.
                        space.device_count = spaceData["device_count"] as? Int ?: 0
                        space.device_online_count = spaceData["device_online_count"] as? Int ?: 0
                        // A space map without a selected key starts selected.
                        space.selected = spaceData["selected"] as? Boolean ?: true
                        if (space.selected) {
                            selectedCount++
                        }
                        spaceList.add(space)
                    }
                }

                var role = TaskCenterRoleSpaceBean()
                role.user_id = tempData["user_id"] as? String ?: ""
                role.user_name = tempData["user_name"] as? String ?: ""
                role.space = spaceList

                // Example: 3 spaces with 2 selected gives selectedType 2, 3 of 3 gives 1, and 0 of
                // 3 gives 0. With no spaces, selectedType is not set here.
                if (spaceList.size > 0) {
                    var selectedCount = 0
                    for (spaceItem in spaceList) {

                        if (spaceItem.selected) {
                            selectedCount++
                        }
                    }

                    if (selectedCount == spaceList.size) {
                        role.selectedType = 1
                    } else if (selectedCount > 0 && selectedCount <spaceList.size ) {
                        //2预留为间隔的状态
                        role.selectedType = 2
                    } else {
                        role.selectedType = 0
                    }
                }
                // Uses the outer count from the loop above. A partly selected role ends with
                // selected true, and a role with no spaces with true as well.
                role.selected = selectedCount > 0 || spaceList.isEmpty()
                roleDataList.add(role)

                // Example: for roles with 2 of 2 and then 1 of 3 selected, the flag stays true
                // after the first and turns false after the second, and later roles are not
                // checked. A role with no spaces compares 0 == 0 and keeps it true.
                if (isSelectAll) {
                    //一个false就false
                    isSelectAll = selectedCount == spaceList.size
                }
            }

        }

        XLog.d("roleDataList = ${roleDataList.size}")
    }

    private fun initAdapter() {

        roleSpaceAdapter = TaskCenterRoleSpaceAdapter()
        binding.rvRoleSpace.layoutManager = LinearLayoutManager(this)
        binding.rvRoleSpace.adapter = roleSpaceAdapter
        roleSpaceAdapter?.setList(roleDataList)

        roleSpaceAdapter?.setOnRoleItemListener(object :
            TaskCenterRoleSpaceAdapter.OnRoleItemListener {
            // The selected value carried by roleItem is applied to every adapter entry with the
            // same user_id and to all of its spaces, so a role click sets or clears the whole
            // role.
            override fun onRoleItemClick(rolePosition: Int, roleItem: TaskCenterRoleSpaceBean?) {
                roleItem ?: return
                //选中或者反选中的反选所有数据

                roleSpaceAdapter?.data?.forEach { it ->
                    if (roleItem.user_id.equals(it.user_id)) {
                        it.selected = roleItem.selected
                        if (it.selected) {
                            // selectedType is written on the item at rolePosition: 1 when selected
                            // and 0 when not, matching the all-or-none space flags set just below.
                            roleSpaceAdapter?.data
                                ?.getOrNull(rolePosition)?.selectedType = 1
                        } else {
                            roleSpaceAdapter?.data
                                ?.getOrNull(rolePosition)?.selectedType = 0
                        }
                        it.space?.forEach { spaceItem ->
                            spaceItem.selected = roleItem.selected
                        }
                    }
                }

                // Only that row is redrawn, and the calls below then derive the snapshot, the
                // select-all label and the mask from the updated beans.
                roleSpaceAdapter?.notifyItemChanged(rolePosition)

                getSelectedList()

                isSelectAll = checkSelectAllState()
                setSelectAll(isSelectAll)
                updateRoelCount()
            }

            override fun onSpaceItemClick(
                rolePosition: Int,
                spacePosition: Int,
                spaceItem: TaskCenterRoleSpaceBean.Space?
            ) {
                // No space flag is written here. The role's selected and selectedType are
                // recomputed from the flags its spaces hold at call time.
                updateRoleItemSelectedState(rolePosition)
                getSelectedList()

                isSelectAll = checkSelectAllState()
                setSelectAll(isSelectAll)
                updateRoelCount()
            }

        })

    }

    //选中或者反选中的时候的数据处理
    private fun updateRoleItemSelectedState(rolePosition: Int) {
        // For an out-of-range position or a null space list, both the count and the update below
        // are skipped.
        var selectedCount = 0
        roleSpaceAdapter?.data?.getOrNull(rolePosition)?.space?.let { it ->
            for (spaceItem in it) {
                if (spaceItem.selected) {
                    selectedCount++
                }
            }

        }

        roleSpaceAdapter?.data?.getOrNull(rolePosition)?.space?.let {
            // Example: 4 spaces with 4 selected give type 1, 1 selected gives type 2 with selected
            // true, and 0 gives type 0 with selected false. An empty list has size 0, equal to the
            // count, so it becomes type 1 and selected.
            if (it.size == selectedCount) {
                roleSpaceAdapter?.data?.getOrNull(rolePosition)?.selectedType = 1
                roleSpaceAdapter?.data?.getOrNull(rolePosition)?.selected = true
            } else if (1 <= selectedCount && selectedCount < it.size) {
                roleSpaceAdapter?.data?.getOrNull(rolePosition)?.selectedType = 2
                roleSpaceAdapter?.data?.getOrNull(rolePosition)?.selected = true
            } else {
                roleSpaceAdapter?.data?.getOrNull(rolePosition)?.selectedType = 0
                roleSpaceAdapter?.data?.getOrNull(rolePosition)?.selected = false
            }
        }
        roleSpaceAdapter?.notifyItemChanged(rolePosition)

    }


    override fun onClick(view: View) {
        when (view.id) {
            binding.tvSelectAll.id -> {
                updateSelectAllState()

            }
            binding.tvSelectList.id -> {
                showSelectedListDialog()
            }
            // The result is sent before finish closes the screen.
            binding.tvConfirm.id -> {
                selectConfirm()
                finish()
            }
        }
    }

    private fun selectConfirm() {

        // The snapshot is rebuilt from the beans here, so a list the dialog returned earlier is
        // replaced by the current adapter state.
        getSelectedList()
        // Example: role u1 with selected spaces s1 and s3 becomes {user_id=u1, spaces=[s1, s3]},
        // and a selected role with no spaces is sent with an empty spaces list.
        val selected = arrayListOf<HashMap<String, Any>>()
        for (role in roleSelectedDataList) {
            val spaces = arrayListOf<String>()

            for (space in role.space) {
                spaces.add(space.id)
            }

            val roleItem = hashMapOf<String, Any>()
            roleItem["user_id"] = role.user_id
            roleItem["spaces"] = spaces

            selected.add(roleItem)
        }

        var callbackData = hashMapOf<String, Any>()
        // The body from getOpenInfo is passed back, or an empty map when there is none. It goes
        // next to the selected list under the name select_role_space_result.
        callbackData["openInfoBody"] = getOpenInfo()?.body ?: hashMapOf<String, Any>()
        callbackData["selected"] = selected

        sendOpenCallback("select_role_space_result", callbackData)

    }

    /**
     * Builds the same filtered copies as getSelectedList, but picks roles by selectedType 1 or 2
     * instead of selected. A role with no spaces is therefore included only if its selectedType
     * holds one of those.
     */
    private fun showSelectedListDialog() {

        XLog.d("roleSelectedDataList====11==${roleSelectedDataList.size}")
        roleSelectedDataList.clear()
        roleSpaceAdapter?.data?.let { listData ->
            for (role in listData) {
                if (role.selectedType == 1 || role.selectedType == 2) {
                    val copyRole = role.deepCopy(role)

                    if (copyRole.space.isNotEmpty()) {
                        val arrayList = arrayListOf<TaskCenterRoleSpaceBean.Space>()
                        for (space in copyRole.space) {
                            if (space.selected) {
                                arrayList.add(space)
                            }
                        }
                        copyRole.space.clear()
                        copyRole.space.addAll(arrayList)
                    }
                    roleSelectedDataList.add(copyRole)
                }
            }
        }


        XLog.d("roleSelectedDataList====22==${roleSelectedDataList.size}")
        val dialog = SelectRoleSpaceDialog()

        // The dialog receives the snapshot list itself. Whatever comes back through onConfirm
        // becomes the new selection, and onDismiss leaves the state unchanged.
        dialog.setData(roleSelectedDataList)
        dialog.setCallback(object : SelectRoleSpaceDialog.CallBack {
            override fun onConfirm(list: ArrayList<TaskCenterRoleSpaceBean>) {

                dialogConfirmUpdateState(list)
            }

            override fun onDismiss() {

            }

        })
        dialog.show(supportFragmentManager, "select_role_space_dialog")
    }

    /**
     * Rebuilds all flags from the returned list. Every role is first reset, then marked from its
     * entry in the list. Each space ends selected only if its id appears in that role's returned
     * spaces.
     */
    private fun dialogConfirmUpdateState(list: ArrayList<TaskCenterRoleSpaceBean>) {

        roleSelectedDataList.clear()
        roleSelectedDataList.addAll(list)
        XLog.d("dialogConfirmUpdateState====listsize===${list.size}")

        roleSpaceAdapter?.data?.let { listData ->
            for (role in listData) {

                //所有的都先置为false
                role.selected = false
                role.selectedType = 0
                var roleSelectedList = selectedUser(role.user_id, list)
                // A role missing from the list, or returned with no spaces, stays unselected with
                // type 0.
                if (roleSelectedList.size > 0) {

                    role.selected = true
                    // Example: a role with 3 spaces and 2 returned entries gets type 2, and with 3
                    // returned entries it gets type 1.
                    if (role.space.size == roleSelectedList.size) {
                        role.selectedType = 1
                    } else {
                        role.selectedType = 2
                    }
                }

                for (space in role.space) {
                    space.selected = selectedSpace(space.id, roleSelectedList)
                }
            }
        }

        roleSpaceAdapter?.notifyDataSetChanged()

        isSelectAll = checkSelectAllState()
        setSelectAll(isSelectAll)
        updateRoelCount()
    }

    /**
     * Returns the first matching role's own space list, or a new empty list when no user_id
     * matches.
     */
    private fun selectedUser(
        user_id: String,
        list: ArrayList<TaskCenterRoleSpaceBean>
    ): ArrayList<TaskCenterRoleSpaceBean.Space> {
        for (role in list) {
            if (user_id.equals(role.user_id)) {
                return role.space
            }
        }

        return arrayListOf()
    }

    /**
     * A linear search by id, so with an empty list every space of the role ends up unselected.
     */
    private fun selectedSpace(
        id: String,
        list: ArrayList<TaskCenterRoleSpaceBean.Space>
    ): Boolean {
        for (space in list) {
            if (id.equals(space.id)) {
                return true
            }
        }

        return false
    }

    /**
     * 操作全选/清空按钮
     * 需要考虑所有数据切换，不需要考虑已经被选中的数据
     */
    private fun updateSelectAllState() {

        // The flag is flipped first, so the label and every bean follow the new value. True
        // selects every role and space with type 1, and false clears them with type 0.
        // roleSelectedDataList is not rebuilt here.
        isSelectAll = !isSelectAll
        setSelectAll(isSelectAll)
        //所有的数据刷新
        roleSpaceAdapter?.data?.let { listData ->
            for (role in listData) {

                role.selected = isSelectAll
                if (role.space.isNotEmpty()) {
                    for (space in role?.space ?: arrayListOf()) {
                        space.selected = isSelectAll
                    }
                }

                if (isSelectAll) {
                    role.selectedType = 1
                } else {
                    role.selectedType = 0
                }
            }
        }
        roleSpaceAdapter?.notifyDataSetChanged()
        updateRoelCount()
    }

    /**
     * 检查所有的数据选中状态
     * true 全选 false 未全选
     */
    private fun checkSelectAllState(): Boolean {

        // A role passes only with selected true and selectedType 1, and the first that fails
        // returns false. A null adapter, null data or an empty list returns true.
        roleSpaceAdapter?.data?.let { listData ->
            for (role in listData) {
                if (!role.selected) {
                    return false
                } else if (role.selectedType != 1) {
                    return false
                }
            }

        }


        return true
    }

    /**
     * Empty body, so no UI event changes this screen.
     */
    override fun handleUIEvent(msg: Message) {

    }

}
