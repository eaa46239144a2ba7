/*
 * Binds nullable strings: a null item shows as empty text, the extra text stays hidden, and the
 * mark shows on the row at index.
 */
package im.whale.isd.common.widget.dialog.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.common.R

/**
 * Rows of CommonSelectListDialog, the one at index marked as chosen.
 */
class CommonSelectListDialogAdapter(data: MutableList<String?>) :
    BaseQuickAdapter<String?, BaseViewHolder>(R.layout.item_list_view_common_dialog, data) {

    /**
     * Read only when a row is bound, so callers must refresh the rows after changing it.
     */
    var index = 0

    override fun convert(holder: BaseViewHolder, item: String?) {
        holder.setText(R.id.text, item ?: "")
        holder.setGone(R.id.text_extra, true)
        holder.setVisible(R.id.iv_selected, holder.layoutPosition == index)
    }
}
