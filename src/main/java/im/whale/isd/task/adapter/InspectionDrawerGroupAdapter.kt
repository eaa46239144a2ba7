/*
 * Lists the groups of an inspection table in a drawer and highlights one focused group, matched by
 * id. Focus moves when a row is clicked, through moveToPreviousGroup or moveToNextGroup, or
 * through setFocusGroup. The first two also report the new group through onItemClick.
 * getCurrentItems returns the items of the focused group so that a paired item list can show them.
 * Every change of focus rebinds all rows with notifyDataSetChanged.
 */
package im.whale.isd.task.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.databinding.ItemDrawerCatgoryBinding
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.ext.setTextColorCheck

class InspectionDrawerGroupAdapter(onItemClick: ((Int, TaskOnlineInspectionTableBean.Group) -> Unit)) :
    BaseQuickAdapter<TaskOnlineInspectionTableBean.Group, BaseViewHolder>(R.layout.item_drawer_catgory){

    var selectGroupId:Long = 0L
    var selectPosition = 0

    //1 手动选中组，0 滚动选中组
    var updateGroupState = 0
    private var focusGroup: FocusItem? = null
    var onItemClick: ((Int, TaskOnlineInspectionTableBean.Group) -> Unit) = onItemClick

    fun setFocusGroup(position: Int, groupId: Long) {
        // While updateGroupState is 1, the passed position and id are ignored and the stored
        // selectPosition and selectGroupId are used instead.
        focusGroup = if(updateGroupState == 1){
            FocusItem(selectPosition, selectGroupId,"")
        }else{
            FocusItem(position, groupId,"")
        }

        notifyDataSetChanged()
    }

    private fun setNoFocusGroup() {
        focusGroup = null
        notifyDataSetChanged()
    }

    /**
     * Focuses the group at position and returns it. If the position has no item, focus is cleared
     * and null is returned.
     */
    fun setFocusGroup(position: Int): TaskOnlineInspectionTableBean.Group? {
        getItemOrNull(position)?.let {
            setFocusGroup(position, it.id)
            return it
        }
        setNoFocusGroup()
        return null
    }

    /**
     * Returns an empty list when no group has focus or the focused position has no item.
     */
    fun getCurrentItems(): List<TaskOnlineInspectionTableBean.Item> {
        return focusGroup?.run {
            getItemOrNull(focusPosition)?.items
        } ?: listOf()
    }

    fun moveToPreviousGroup() {
        // Does nothing when no group has focus or the focused group is the first one.
        // moveToNextGroup behaves the same way at the last group.
        focusGroup?.run {
            val pos = focusPosition - 1
            getItemOrNull(pos)?.let {
                setFocusGroup(pos, it.id)
                onItemClick(pos, it)
            }
        }
    }

    fun moveToNextGroup() {
        focusGroup?.run {
            val pos = focusPosition + 1
            getItemOrNull(pos)?.let {
                setFocusGroup(pos, it.id)
                onItemClick(pos, it)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: TaskOnlineInspectionTableBean.Group) {
        val binding = ItemDrawerCatgoryBinding.bind(holder.itemView)
        val adapterPos = holder.adapterPosition
        binding.tvCategory.run {
            // The "other" group gets a fixed localized label and is hidden when it has no items.
            if(item.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID){
                visibility = View.VISIBLE
                text = item.name
            }else{
                val items = item.items
                if(items.isNotEmpty()){
                    visibility = View.VISIBLE
                    setText(context.getString(R.string.task_offline_group_item_other_name))
                }else{
                    visibility = View.GONE
                }
            }
            this.setTextColorCheck(focusGroup?.let { it.focusId == item.id } ?: false)
        }
        binding.root.setOnClickListener { //防止重复点击
            if (focusGroup?.focusId == item.id) return@setOnClickListener
            // adapterPos is captured at bind time, so the click reports the position the row had
            // when it was last bound.
            setFocusGroup(adapterPos, item.id)
            onItemClick(adapterPos, item)
        }
    }

}
