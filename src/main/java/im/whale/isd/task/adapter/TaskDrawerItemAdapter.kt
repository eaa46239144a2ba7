/*
 * Lists inspection items in a drawer. The last full list is kept in currList, and the adapter
 * shows either all items or only those with unfinished details. The focused item, tracked by id,
 * is highlighted in both its name and its detail count. Tapping a row or calling navigateToItem
 * moves the focus and redraws all rows.
 */
package im.whale.isd.task.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.ext.setTextColorCheck

class TaskDrawerItemAdapter :
    BaseQuickAdapter<TaskOnlineInspectionTableBean.Item, BaseViewHolder>(R.layout.item_drawer_detail,
        null) {

    /**
     * Starts at 0L, so no row is highlighted until an item with that id is focused.
     */
    var focusItemId: Long = 0L
    var itemClickListener: ((item: TaskOnlineInspectionTableBean.Item) -> Unit)? = null

    /**
     * This holds the unfiltered source. Calling setList with a null list reuses it, so the filter
     * can be toggled without passing the data again.
     */
    var currList = arrayListOf<TaskOnlineInspectionTableBean.Item>()

    override fun convert(holder: BaseViewHolder, item: TaskOnlineInspectionTableBean.Item) {

        val nameTv: TextView = holder.getView(R.id.tv_item_name)
        val scoreTv: TextView = holder.getView(R.id.tv_item_score)

        nameTv.setTextColorCheck(item.id == focusItemId)
        scoreTv.setTextColorCheck(item.id == focusItemId)

        if (item.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
            nameTv.text = item.name
        } else {
            nameTv.text = context.getString(R.string.task_offline_group_item_other_name)
        }

        // The count uses item.details.size, which includes any detail with the "other" id. setList
        // leaves those details out when it counts.
        scoreTv.text = String.format(context.getString(R.string.detail_count), item.details.size)

        // Unlike the group adapter, tapping the already focused item still refreshes the list and
        // fires the callback.
        holder.itemView.setOnClickListener {
            focusItemId = item.id
            notifyDataSetChanged()
            itemClickListener?.invoke(item)
        }

    }

    fun setList(
        filterIsAll: Boolean,
        list: Collection<TaskOnlineInspectionTableBean.Item>? = null,
        isOpenDrawer: Boolean = false
    ) {
        // A null list keeps the previous currList.
        if (list != null) {
            currList.clear()
            currList.addAll(list)
        }
        val tempList = arrayListOf<TaskOnlineInspectionTableBean.Item>()
        for (item in currList) {
            // Details with the "other" id are not counted. For example, two regular details with
            // one completed give 2 versus 1, so the item is kept. With both completed the counts
            // are 2 and 2, so the item is dropped unless filterIsAll is set. An item with no
            // regular details gives 0 versus 0 and is also dropped.
            var detailCount = 0
            var localPassedCount = 0
            for (detail in item.details) {
                if (detail.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                    detailCount += 1
                }
                if (detail.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID && detail.completedStatus) {
                    localPassedCount += 1
                }
            }
            if (filterIsAll || localPassedCount != detailCount) {
                tempList.add(item)
            }
        }
        // super.setList replaces the displayed data with the filtered copy, while currList keeps
        // the full list.
        super.setList(tempList)
    }

    /**
     * The id is not checked against the data, and itemClickListener is not called here.
     */
    fun navigateToItem(selectItemId: Long) {
        focusItemId = selectItemId
        notifyDataSetChanged()
    }
}
