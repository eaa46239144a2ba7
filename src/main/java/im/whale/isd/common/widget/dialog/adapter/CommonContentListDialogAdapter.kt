/*
 * Binds each string to the row's text and hides both the extra text and the selection mark. Rows
 * here are plain text and none is marked as chosen.
 */
package im.whale.isd.common.widget.dialog.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.common.R

/**
 * The list under CommonContentListDialog's text: one row per string.
 */
class CommonContentListDialogAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_list_view_common_dialog) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.text, item)
        holder.setGone(R.id.text_extra, true)
        holder.setGone(R.id.iv_selected, true)
    }
}
