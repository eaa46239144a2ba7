/*
 * Shows a bottom sheet where users can be ticked or unticked, and hands the ticked ones back
 * through CallBack. setData must run before the sheet is shown: it marks every user selected and
 * fills dataList, which init then gives to the adapter. Row taps, the select-all toggle and the
 * confirm button all read or write the isSelected flags on the same bean objects. After each
 * change, getSelectCount recomputes the count label, the confirm mask and selectListData. Confirm
 * passes the selected beans to onConfirm and dismisses, and every dismissal that reaches onDismiss
 * is forwarded to the callback.
 */
package im.whale.isd.task.widget

import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import im.whale.isd.R
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.databinding.DialogTaskCenterRoleDealPersonBinding
import im.whale.isd.task.adapter.TaskCenterRoleDealPersonAdapter
import im.whale.isd.task.engine.response.ShopSpaceUserListBeanResponse.ShopSpaceUserBean

class TaskCenterRoleDealPersonDialog: BaseBottomSheetDialogFragment<DialogTaskCenterRoleDealPersonBinding>(), View.OnClickListener {

    /**
     * Rebuilt from dataList by getSelectCount; confirm filters it again by isSelected before
     * handing it out.
     */
    private val selectListData = arrayListOf<ShopSpaceUserBean>()

    private var adapter: TaskCenterRoleDealPersonAdapter? = null
    private val dataList = arrayListOf<ShopSpaceUserBean>()
    private var callback: CallBack? = null

    override fun init() {
        setAdapter()
        setListener()
        // isAllSelect starts true, matching setData, which selects every user, so the button first
        // offers to unselect all.
        setSelectAll(isAllSelect)
    }

    private fun setAdapter(){
        adapter = TaskCenterRoleDealPersonAdapter()
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.rvListRole.layoutManager = layoutManager
        binding.rvListRole.adapter = adapter
        adapter?.setList(dataList)
        adapter?.setOnItemSelectListener(object :TaskCenterRoleDealPersonAdapter.OnItemSelectListener{
            override fun onItemSelectClick(position: Int, item: ShopSpaceUserBean) {
                // Copies the tapped row's flag onto every dataList bean with the same user_id, so
                // beans sharing an id stay in step.
                dataList.forEach {dataItem->
                    if (item.user_id == dataItem.user_id){
                        dataItem.isSelected = item.isSelected
                    }
                }
                adapter?.notifyDataSetChanged()
                getSelectCount()
            }
        })
        getSelectCount()
    }

    private fun getSelectCount() {
        // Counts from the adapter's data, and a null adapter gives 0. Example: three users with
        // one unticked gives 2, which hides the mask and shows 2 in the label.
        val chooseCount = adapter?.data?.count { it.isSelected } ?: 0

        if (chooseCount > 0){
            binding.vMaskConfirm.visibility = View.GONE
        }else binding.vMaskConfirm.visibility = View.VISIBLE

        selectListData.clear()
        dataList.forEach {
            if (it.isSelected) selectListData.add(it)
        }
        binding.tvRoleCount.text = getString(R.string.task_select_cc_person_num,chooseCount.toString())
        binding.tvSelectList.text = getString(R.string.task_space_unselected_list)
    }

    private fun setSelectAll(isSelectAll: Boolean){
        if (isSelectAll){
            binding.tvSelectAll.text = getString(R.string.mine_switch_shop_all_unselect)
        }else binding.tvSelectAll.text = getString(R.string.task_center_inspection_select_all)
    }

    private fun setListener(){
        binding.tvConfirm.setOnClickListener(this)
        binding.tvSelectAll.setOnClickListener(this)
        binding.tvSelectList.setOnClickListener(this)
    }

    fun setData(list: ArrayList<ShopSpaceUserBean>){
        list.forEach {
            // This changes the caller's beans; dataList and selectListData hold the same objects,
            // so later toggles show through the caller's list too.
            it.isSelected = true
        }
        dataList.clear()
        dataList.addAll(list)
        selectListData.clear()
        selectListData.addAll(list)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.onDismiss()
    }

    private var isAllSelect: Boolean = true
    override fun onClick(view: View) {
        when(view.id){
            binding.tvSelectAll.id->{
                // Only this button changes isAllSelect; row taps leave it as it is.
                isAllSelect = !isAllSelect
                adapter?.data?.forEach {
                    it.isSelected = isAllSelect
                }
                dataList.forEach {
                    it.isSelected = isAllSelect
                }

                selectListData.clear()
                selectListData.addAll(dataList)
                adapter?.notifyDataSetChanged()
                getSelectCount()
                setSelectAll(isAllSelect)
            }
            binding.tvSelectList.id->{
                // The select-list button only closes the sheet, without calling onConfirm.
                dismissAllowingStateLoss()
            }
            binding.tvConfirm.id->{
                val list = arrayListOf<ShopSpaceUserBean>()
                selectListData.forEach {
                    if (it.isSelected) list.add(it)
                }
                callback?.onConfirm(list)
                dismissAllowingStateLoss()
            }
        }

    }

    fun setCallback(callback: CallBack){
        this.callback = callback
    }

    interface CallBack{
        fun onConfirm(list: ArrayList<ShopSpaceUserBean>)
        fun onDismiss()
    }

    override fun canCancelable(): Boolean {
        return true
    }

    override fun getStyle(): Int {
        return R.style.CommonBottomSheetDialogTheme
    }
}
