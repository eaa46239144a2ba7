/*
 * Single-choice list of Wi-Fi names for a RecyclerView. Each row shows a name with a checked or
 * unchecked icon. A tap records that row as selected, rebinds every row so only it shows checked,
 * and then reports the name to the optional listener.
 */
package im.whale.isd.gimbalMachine.dialog

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R

class Wireless2WifiListAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_wireless2_select_wifi_list) {

    private var itemClick: ItemClickListener? = null
    /**
     * Selected position; -1 means no row is checked.
     */
    var index = -1
    override fun convert(holder: BaseViewHolder, item: String) {
        // The position comes from looking up the item value, so rows with equal names map to the
        // same position.
        val position = getItemPosition(item)
        holder.setText(R.id.tv_wifi_name, item)

        val view = holder.getView<ImageView>(R.id.iv_select_status)
        if (position == index) {
            view.setImageResource(R.drawable.ic_checked)
        } else {
            view.setImageResource(R.drawable.ic_uncheck)
        }

        holder.itemView.setOnClickListener {
            index = position
            notifyDataSetChanged()
            itemClick?.onClick(item)
        }
    }

    fun setItemClickListener(itemClick: ItemClickListener) {
        this.itemClick = itemClick
    }

    interface ItemClickListener {
        fun onClick(wifiName: String)
    }
}
