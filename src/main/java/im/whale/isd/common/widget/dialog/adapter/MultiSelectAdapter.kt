package im.whale.isd.common.widget.dialog.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.common.R

/**
 * Rows of MultiSelectedDialog: each entry's text, marked when selected, dimmed when it can't
 * be chosen.
 */
class MultiSelectAdapter : BaseQuickAdapter<Entity, BaseViewHolder>(R.layout.item_list_view_common_dialog) {

    override fun convert(holder: BaseViewHolder, item: Entity) {
        holder.setText(R.id.text, item.data)
        holder.setGone(R.id.text_extra, true)
        holder.setVisible(R.id.iv_selected, item.isSelected)
        holder.itemView.alpha = if (item.isValid) 1f else 0.4f
    }
}
