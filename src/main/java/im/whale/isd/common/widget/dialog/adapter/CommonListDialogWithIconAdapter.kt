/*
 * Binds icon rows, loading each icon through Glide and marking the row whose layout position
 * equals the private index.
 */
package im.whale.isd.common.widget.dialog.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.common.R
import im.whale.isd.common.widget.dialog.IconTextItem

/**
 * Rows of CommonListWithIconDialog: icon and text, the row at index marked as chosen.
 */
class CommonListDialogWithIconAdapter :
    BaseQuickAdapter<IconTextItem, BaseViewHolder>(R.layout.item_common_list_with_icon) {

    private var index = 0

    /**
     * Redraws only the old row and the new row, and each only if it lies inside the data. Moving
     * from 2 to 5 in a four-item list refreshes row 2 alone. Passing the same index again does
     * nothing.
     */
    fun setIndex(index: Int) {
        val old = this.index
        this.index = index
        if (old != index && old in data.indices) notifyItemChanged(old)
        if (old != index && index in data.indices) notifyItemChanged(index)
    }

    override fun convert(holder: BaseViewHolder, item: IconTextItem) {
        holder.setText(R.id.text, item.text ?: "")
        Glide.with(holder.itemView).load(item.icon).into(holder.getView<ImageView>(R.id.iv_icon))
        holder.setVisible(R.id.iv_selected, holder.layoutPosition == index)
    }
}
