/*
 * Shows type filter entries of which at most one is selected. convert draws each entry's selected
 * flag and reports taps with the position and type text. changeSelected edits the entities in
 * place and refreshes only the rows whose state changed.
 */
package im.whale.isd.task.ui.tasklist.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R

class TaskTypeAdapter : BaseQuickAdapter<TaskTypeEntity, BaseViewHolder>(R.layout.item_task_type) {

    var onItemClickCallBack: ((position: Int, content: String) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: TaskTypeEntity) {
        val textView = holder.getView<TextView>(R.id.tv_type)
        textView.text = item.type
        textView.isSelected = item.isSelected
        textView.setOnClickListener {
            onItemClickCallBack?.invoke(holder.adapterPosition, item.type)
        }

    }

    /**
     * The current selection is found with indexOfFirst, so only the first selected entry is
     * cleared, and position must lie within data or the lookup throws. Example: with entry 2
     * selected, passing 4 clears 2 and selects 4.
     */
    fun changeSelected(position: Int) {
        // 这里是只能选中一个，逻辑如下
        // 1. 如果当前要选中的位置和当前选中的位置是一样的，则直接取消现在item的选中状态，eg: 已选中全部状态，再点击一次全部状态，这个全部状态就会取消选中
        // 2. 如果当前选中的位置和当前要选中的位置不一致，则直接把原先的选中位置取消，把现在要选中的位置选中即可，eg:只能选中一个逻辑，选中计划性但是不选全部状态，则计划性选中全部状态取消选中
        val previousSelectedPosition: Int =
            data.indexOfFirst {
                it.isSelected
            }
        if (position == previousSelectedPosition) {
            data[position].isSelected = !data[position].isSelected
            notifyItemChanged(position)
        } else {
            if (previousSelectedPosition != -1) {
                data[previousSelectedPosition].isSelected = false
                notifyItemChanged(previousSelectedPosition)
            }
            data[position].isSelected = true
            notifyItemChanged(position)
        }
    }

}
