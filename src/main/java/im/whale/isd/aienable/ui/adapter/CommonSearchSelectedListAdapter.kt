/*
 * Lists the filter items that are already chosen, one row per item, each with its title and a
 * close icon. Tapping the icon reports that row's position through onDeleteClick. The adapter does
 * not remove anything itself, so the listener's owner must drop the item from the data and refresh
 * the list.
 */
package im.whale.isd.aienable.ui.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.aienable.mode.CommonSearchBean

/**
 * 筛选列表中已选单
 */
class CommonSearchSelectedListAdapter : BaseQuickAdapter<CommonSearchBean, BaseViewHolder>
    (R.layout.dialog_item_common_search_selected) {
    override fun convert(
        holder: BaseViewHolder,
        item: CommonSearchBean
    ) {
        val position = holder.layoutPosition
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val ivClose = holder.getView<ImageView>(R.id.iv_filtrate_close)
        tvTitle.text = item.title
        // Only the close icon takes clicks, not the whole row. The position comes from the last
        // bind, and a missing listener makes the tap a no-op.
        ivClose.setOnClickListener {
            onItemClickListener?.onDeleteClick(position)
        }
    }

    interface OnItemClickListener {
        fun onDeleteClick(position: Int)
    }

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.onItemClickListener = listener
    }
}
