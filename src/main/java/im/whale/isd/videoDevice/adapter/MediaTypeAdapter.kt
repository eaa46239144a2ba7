/*
 * Shows a row of type labels whose selected look comes from each entry's isSelected flag, and
 * reports taps by adapter position through onItemClickCallBack. A tap changes nothing on its own;
 * the caller moves the selection with changeSelected.
 */
package im.whale.isd.videoDevice.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.task.ui.tasklist.adapter.TaskTypeEntity

class MediaTypeAdapter : BaseQuickAdapter<TaskTypeEntity, BaseViewHolder>(R.layout.item_task_type) {
    var onItemClickCallBack: ((Int) -> Unit)? = null
    var selectedIndex = 0
    override fun convert(holder: BaseViewHolder, item: TaskTypeEntity) {
        val typeTv = holder.getView<TextView>(R.id.tv_type)
        typeTv.text = item.type
        typeTv.isSelected = item.isSelected
        typeTv.setOnClickListener {
            onItemClickCallBack?.invoke(holder.adapterPosition)
        }
    }

    /**
     * This assumes selectedIndex points at the entry now marked selected, 0 at first, and that
     * position is within data. Only the two affected rows are refreshed.
     */
    fun changeSelected(position: Int) {
        data[selectedIndex].isSelected = false
        notifyItemChanged(selectedIndex)
        data[position].isSelected = true
        notifyItemChanged(position)

        selectedIndex = position
    }
}
