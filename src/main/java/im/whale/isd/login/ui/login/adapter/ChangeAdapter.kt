/*
 * Shows each ChangeBean as a row in the wl_item_change_info layout, with a check mark that is
 * visible only for the selected row, and passes the tapped row's position to a callback set by the
 * caller.
 */
package im.whale.isd.login.ui.login.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.login.R
import im.whale.isd.login.base.widget.setVisibility
import im.whale.isd.login.ui.login.model.ChangeBean

class ChangeAdapter : BaseQuickAdapter<ChangeBean, BaseViewHolder>(R.layout.wl_item_change_info) {

    var onItemClick: ((Int) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: ChangeBean) {
        holder.itemView.setOnClickListener {
            // The position is read when the row is tapped, not when it is bound, so it follows
            // later item moves; it is -1 if the row has been detached.
            onItemClick?.invoke(holder.adapterPosition)
        }
        holder.getView<View>(R.id.iv_selected).setVisibility(item.isSelected)
        holder.getView<TextView>(R.id.tv_name).text = item.name
    }
}
