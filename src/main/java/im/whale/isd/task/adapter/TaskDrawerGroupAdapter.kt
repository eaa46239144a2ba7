/*
 * Lists groups in a drawer and tracks one focused group by its id in focusGroupId. convert colors
 * the focused row and shows a fixed string for the special "other" id instead of the group name.
 * Focus changes through a tap, moveToPreviousGroup, moveToNextGroup or navigateToGroup. Each of
 * these redraws every row with notifyDataSetChanged and then passes the new group to
 * itemClickListener.
 */
package im.whale.isd.task.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.ext.setTextColorCheck

class TaskDrawerGroupAdapter :
    BaseQuickAdapter<TaskOnlineInspectionTableBean.Group, BaseViewHolder>(R.layout.item_drawer_catgory,
        null) {

    /**
     * This starts at 0L. While no group has this id, indexOfFirst returns -1 and both move methods
     * do nothing.
     */
    var focusGroupId: Long = 0L
    var itemClickListener: ((item: TaskOnlineInspectionTableBean.Group) -> Unit)? = null

    override fun convert(
        holder: BaseViewHolder,
        item: TaskOnlineInspectionTableBean.Group,
    ) {

        val categoryTv: TextView = holder.getView(R.id.tv_category)
        if (item.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
            categoryTv.text = item.name
        } else {
            categoryTv.text = context.getString(R.string.task_offline_group_item_other_name)
        }

        categoryTv.setTextColorCheck(focusGroupId == item.id)

        holder.itemView.setOnClickListener {
            // Tapping the group that is already focused neither refreshes the list nor fires the
            // callback.
            if (focusGroupId != item.id) {
                focusGroupId = item.id
                notifyDataSetChanged()
                itemClickListener?.invoke(item)
            }
        }
    }

    fun moveToPreviousGroup() {
        // This is -1 when the focused id is not in data, and the move is then skipped.
        val curIndex = data.indexOfFirst { it.id == focusGroupId }
        if (curIndex > -1) {
            // getItemOrNull returns null outside the range. At index 0 the lookup of -1 finds
            // nothing, so focus stays put.
            val group = getItemOrNull(curIndex - 1)
            group?.let {
                focusGroupId = it.id
                notifyDataSetChanged()
                itemClickListener?.invoke(it)
            }
        }
    }

    fun moveToNextGroup() {
        val curIndex = data.indexOfFirst { it.id == focusGroupId }
        if (curIndex > -1) {
            val group = getItemOrNull(curIndex + 1)
            group?.let {
                focusGroupId = it.id
                notifyDataSetChanged()
                itemClickListener?.invoke(it)
            }
        }
    }

    fun navigateToGroup(groupId: Long) {
        // An id that matches no group leaves focus unchanged and fires no callback.
        val group = data.firstOrNull() {
            it.id == groupId
        }
        if (group != null) {
            focusGroupId = group.id
            notifyDataSetChanged()
            itemClickListener?.invoke(group)
        }
    }
}
