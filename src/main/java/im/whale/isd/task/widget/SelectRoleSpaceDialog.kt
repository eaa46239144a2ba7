/*
 * A bottom-sheet dialog lists roles, each with a nested list of spaces, and lets the user tick a
 * whole role, single spaces or everything at once. Each click from the adapter first updates the
 * role's selected flag and selectedType (0 none, 1 all spaces, 2 some spaces), then recounts
 * ticked spaces, then refreshes the select-all label. setData fills roleDataList, which setAdapter
 * hands to the adapter when the view is built. On confirm the caller receives deep copies of the
 * selected roles, trimmed to their selected spaces, and the dialog closes.
 */
package im.whale.isd.task.widget

import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import im.whale.isd.R
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.common.utils.XLog
import im.whale.isd.databinding.DialogSelectRoleSpaceBinding
import im.whale.isd.task.adapter.TaskCenterRoleSpaceAdapter
import im.whale.isd.task.bean.TaskCenterRoleSpaceBean

class SelectRoleSpaceDialog : BaseBottomSheetDialogFragment<DialogSelectRoleSpaceBinding>(),
    View.OnClickListener {

    /**
     * Set through setCallback; while null, confirm and dismiss results go nowhere.
     */
    private var callback: CallBack? = null
    private var roleSpaceAdapter: TaskCenterRoleSpaceAdapter? = null

    /**
     * Number of ticked spaces, counted only under roles whose selectedType is 1 or 2; rebuilt from
     * scratch by updateSelectCount.
     */
    private var selectedCount = 0
    /**
     * Starts true, but setAdapter recomputes it from the data before any user input.
     */
    private var isSelectAll: Boolean = true
    private var roleDataList = ArrayList<TaskCenterRoleSpaceBean>()

    override fun canCancelable(): Boolean {
        return true
    }

    override fun getStyle(): Int {
        return R.style.CommonBottomSheetDialogTheme
    }

    override fun init() {
        setAdapter()
        setListener()
    }

    private fun setAdapter() {
        roleSpaceAdapter = TaskCenterRoleSpaceAdapter()
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.rvRoleSpace.layoutManager = linearLayoutManager
        binding.rvRoleSpace.adapter = roleSpaceAdapter
        // Data passed through setData before init reaches the adapter here.
        roleSpaceAdapter?.setList(roleDataList)
        roleSpaceAdapter?.setOnRoleItemListener(object :
            TaskCenterRoleSpaceAdapter.OnRoleItemListener {
            override fun onRoleItemClick(rolePosition: Int, roleItem: TaskCenterRoleSpaceBean?) {
                roleItem ?: return
                // Copies the clicked item's selected flag onto the row at rolePosition and
                // cascades it to every space, so ticking a role selects or clears all its spaces.
                roleSpaceAdapter?.data?.getOrNull(rolePosition)?.selected = roleItem.selected

                roleSpaceAdapter?.data?.getOrNull(rolePosition)?.space?.forEach {
                    it.selected = roleItem.selected
                }
                // A role click only yields full (1) or none (0); the partial state 2 comes only
                // from space clicks.
                if (roleItem.selected) {
                    roleSpaceAdapter?.data?.getOrNull(rolePosition)?.selectedType = 1
                } else {
                    roleSpaceAdapter?.data?.getOrNull(rolePosition)?.selectedType = 0
                }
                roleSpaceAdapter?.notifyItemChanged(rolePosition)

                updateSelectCount()

                isSelectAll = checkSelectAllState()
                setSelectAll(isSelectAll)
            }

            override fun onSpaceItemClick(
                rolePosition: Int,
                spacePosition: Int,
                spaceItem: TaskCenterRoleSpaceBean.Space?
            ) {
                // The space's own flag is not touched here; the role's state is recomputed from
                // its spaces.
                updateRoleItemSelectedState(rolePosition)

                updateSelectCount()

                isSelectAll = checkSelectAllState()
                setSelectAll(isSelectAll)
            }
        })
        // Sets the initial count, confirm mask and select-all label from the preloaded data.
        updateSelectCount()

        isSelectAll = checkSelectAllState()
        setSelectAll(isSelectAll)
    }

    /**
     * Derives a role's state from its spaces; with 3 spaces, 2 ticked gives type 2 and selected
     * true, 3 gives type 1, 0 gives type 0 and false. A role with no spaces matches 0 == 0 and
     * becomes fully selected.
     */
    private fun updateRoleItemSelectedState(rolePosition: Int) {
        var selectedCount = 0
        roleSpaceAdapter?.data?.getOrNull(rolePosition)?.space?.forEach {
            if (it.selected) {
                selectedCount++
            }
        }
        val spaceSize = roleSpaceAdapter?.data?.getOrNull(rolePosition)?.space?.size
        // If no row exists at rolePosition, the size is null and nothing is set, but the row is
        // still notified.
        spaceSize?.let {
            if (selectedCount == it) {
                roleSpaceAdapter?.data?.getOrNull(rolePosition)?.selectedType = 1
                roleSpaceAdapter?.data?.getOrNull(rolePosition)?.selected = true

            } else if (selectedCount in 1 until it) {
                roleSpaceAdapter?.data?.getOrNull(rolePosition)?.selectedType = 2
                roleSpaceAdapter?.data?.getOrNull(rolePosition)?.selected = true

            } else {
                roleSpaceAdapter?.data?.getOrNull(rolePosition)?.selectedType = 0
                roleSpaceAdapter?.data?.getOrNull(rolePosition)?.selected = false
            }
        }

        roleSpaceAdapter?.notifyItemChanged(rolePosition)
    }

    /**
     * A role with an empty space list adds nothing even when selected. vMaskConfirm is shown and
     * the list button text changes while the count is zero.
     */
    private fun updateSelectCount() {
        selectedCount = 0
        roleSpaceAdapter?.data?.forEachIndexed { _, taskCenterRoleSpaceBean ->
            if (taskCenterRoleSpaceBean.space.isNotEmpty()) {
                if (taskCenterRoleSpaceBean.selectedType == 1 || taskCenterRoleSpaceBean.selectedType == 2) {
                    taskCenterRoleSpaceBean.space.forEach {
                        if (it.selected) {
                            selectedCount++
                        }
                    }
                }
            }
        }

        binding.tvRoleCount.text =
            getString(R.string.task_online_inspection_effective_range) + " $selectedCount"

        if (selectedCount > 0) {
            binding.vMaskConfirm.visibility = View.GONE
            binding.tvSelectList.text = getString(R.string.hide_list)
        } else {
            binding.vMaskConfirm.visibility = View.VISIBLE
            binding.tvSelectList.text = getString(R.string.task_select_cc_person_list)
        }
    }

    private fun setListener() {
        binding.tvSelectAll.setOnClickListener(this)
        binding.tvSelectList.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.onDismiss()
    }

    /**
     * After init the adapter is told to redraw; before init the adapter is still null and
     * setAdapter picks up the list later.
     */
    fun setData(data: ArrayList<TaskCenterRoleSpaceBean>) {
        roleDataList.clear()
        roleDataList.addAll(data)

        roleSpaceAdapter?.notifyDataSetChanged()
    }

    override fun onClick(view: View) {
        when (view.id) {
            binding.tvSelectAll.id -> {
                updateAdapterSelect()
            }
            binding.tvSelectList.id -> {
                // Closes without confirming; onDismiss still reports the dismissal to the
                // callback.
                dismissAllowingStateLoss()
            }
            binding.tvConfirm.id -> {
                // Roles are kept by their own selected flag only, so a partially selected role
                // (type 2, selected true) is included.
                val finallyRoleList = ArrayList<TaskCenterRoleSpaceBean>()
                roleDataList.forEach {
                    if (it.selected) {
                        finallyRoleList.add(it)
                    }
                }
                //另起集合，防止篡改adapter数据
                val reRoleList = ArrayList<TaskCenterRoleSpaceBean>()
                reRoleList.clear()
                if (finallyRoleList.size > 0) {
                    finallyRoleList.forEach { taskCenterRoleSpaceBean ->
                        val bean = taskCenterRoleSpaceBean.deepCopy(taskCenterRoleSpaceBean)
                        val beanSpaceList = ArrayList<TaskCenterRoleSpaceBean.Space>()
                        bean.space.forEach {
                            if (it.selected) {
                                beanSpaceList.add(it)
                            }
                        }
                        bean.space.clear()
                        bean.space.addAll(beanSpaceList)

                        reRoleList.add(bean)
                    }
                }

                // The result list now holds only the trimmed copies, not the rows shown on screen.
                finallyRoleList.clear()
                finallyRoleList.addAll(reRoleList)

                finallyRoleList.forEach {
                    XLog.d("taskCenterRoleSpaceBean====${it.user_name}==id==${it.user_id}")
                    it.space.forEach { space ->
                        XLog.d("taskCenterRoleSpaceBean====space==${space.name}==id==${space.id}===select==${space.selected}")
                    }
                }

                // The copies are delivered before dismissal, so onConfirm precedes the callback's
                // onDismiss.
                callback?.onConfirm(finallyRoleList)
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Flips the target state and applies it to every role and space; with an empty list the check
     * afterwards still returns true, so the label stays on unselect-all.
     */
    private fun updateAdapterSelect() {
        isSelectAll = !isSelectAll

        setSelectAll(isSelectAll)
        roleSpaceAdapter?.data?.forEachIndexed { roleIndex, it ->

            it.selected = isSelectAll
            it.space.forEach { space ->
                space.selected = isSelectAll
            }
            if (isSelectAll) {
                it.selectedType = 1
            } else {
                it.selectedType = 0
            }
        }

        roleSpaceAdapter?.notifyDataSetChanged()

        updateSelectCount()
        isSelectAll = checkSelectAllState()
        setSelectAll(isSelectAll)
    }

    /**
     * True only when every role is selected with selectedType 1; an empty or missing list gives
     * true. return@forEach only skips the rest of that role's checks, and the loop goes on.
     */
    private fun checkSelectAllState(): Boolean {
        var flag = true
        roleSpaceAdapter?.data?.forEach {
            if (!it.selected) {
                flag = false
                return@forEach
            }
            if (it.selectedType != 1) {
                flag = false
                return@forEach
            }
        }
        return flag
    }

    /**
     * When everything is selected the button offers unselect-all; otherwise it offers select-all.
     */
    private fun setSelectAll(isSelectAll: Boolean) {
        if (isSelectAll) {
            binding.tvSelectAll.text = getString(R.string.mine_switch_shop_all_unselect)
        } else {
            binding.tvSelectAll.text = getString(R.string.task_center_inspection_select_all)
        }
    }

    /**
     * Lets the caller receive the trimmed selection and learn when the dialog closes by any route.
     */
    interface CallBack {

        fun onDismiss()

        fun onConfirm(list: ArrayList<TaskCenterRoleSpaceBean>)
    }

    fun setCallback(callback: CallBack) {
        this.callback = callback
    }
}
