/*
 * Binds each order detail line item to one row, showing the product name, the quantity after an
 * "x", and the unit and paid prices to two decimals after a ￥ sign.
 */
package im.whale.isd.aienable.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.aienable.mode.AiOrderDetailListItem

class AiOrderDetailListAdapter : BaseQuickAdapter<AiOrderDetailListItem, BaseViewHolder>(R.layout.item_ai_order_detail_list) {
    override fun convert(holder: BaseViewHolder, item: AiOrderDetailListItem) {
        holder.setText(R.id.tv_title, item.productName)
        holder.setText(R.id.tv_price, "￥ " + String.format("%.2f", item.unitPrice))
        holder.setText(R.id.tv_quantity, "x " + item.quantity)
        // The discount is multiplied by ten and shown to one decimal before the localized discount
        // word, so 0.85 is shown as "8.5".
        holder.setText(R.id.tv_pay_discount, String.format("%.1f", item.discount * 10) + " " + context.getString(R.string.discount))
        holder.setText(R.id.tv_pay_price, "￥ " + String.format("%.2f", item.price))
    }
}
