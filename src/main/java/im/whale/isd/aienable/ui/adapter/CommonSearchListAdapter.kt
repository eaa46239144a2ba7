/*
 * Binds each CommonSearchBean to a filter row showing its title and a check mark that appears only
 * when isSelect is true. Tapping a row only forwards its position to the listener set through
 * setOnItemClickListener. The adapter never changes isSelect itself, so the listener's owner has
 * to update the item and refresh the list.
 */
package im.whale.isd.aienable.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.aienable.mode.CommonSearchBean

/**
 * 筛选列表
 */
class CommonSearchListAdapter : BaseQuickAdapter<CommonSearchBean, BaseViewHolder>
    (R.layout.dialog_item_common_search) {
    override fun convert(
        holder: BaseViewHolder,
        item: CommonSearchBean
    ) {
        // The position is read when the row is bound and captured by the click lambda, so the
        // callback reports the index as of that bind.
        val position = holder.layoutPosition
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val ivSelect = holder.getView<ImageView>(R.id.iv_select)
        tvTitle.text = item.title
        // GONE also removes the icon's space from the row layout.
        ivSelect.visibility = if (item.isSelect) {
            View.VISIBLE
        } else {
            View.GONE
        }
        holder.itemView.setOnClickListener {
            // Until a listener is set, this is null and the tap does nothing.
            onItemClickListener?.onSelect(position)
        }
    }

    interface OnItemClickListener {
        fun onSelect(position: Int)
    }

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.onItemClickListener = listener
    }
}
