/*
 * Binds a single-choice list whose strings may carry a second text after the separator.
 */
package im.whale.isd.common.widget.dialog.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.common.R
import im.whale.isd.common.widget.dialog.CommonListDialog

/**
 * Rows of CommonListDialog: "text" or "text___#___extra", the row at index marked as chosen.
 */
class CommonListDialogAdapter(data: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_list_view_common_dialog, data) {

    /**
     * This is compared with each holder's layoutPosition at bind time. Changing it does not redraw
     * any row by itself.
     */
    var index = 0

    override fun convert(holder: BaseViewHolder, item: String) {
        // "a" gives [a], so the extra text is set empty and hidden. "a" + separator + "b" gives
        // [a, b] and shows b. Any further parts are ignored.
        val parts = item.split(CommonListDialog.COMMON_LIST_DIALOG_SEPARATOR)
        holder.setText(R.id.text, parts[0])
        holder.setText(R.id.text_extra, parts.getOrNull(1) ?: "")
        holder.setGone(R.id.text_extra, parts.size < 2)
        holder.setVisible(R.id.iv_selected, holder.layoutPosition == index)
    }
}
