/*
 * Shows one row per Bluetooth device, labelled with the name of its `device`, and forwards a tap
 * on the row to the listener given through `setItemClickListener`; taps before any listener is set
 * do nothing.
 */
package im.whale.isd.customerService.adapter

import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.device.bluetooth.BLEDevice
import im.whale.isd.R

class CustomerServiceAddBadeAdapter :
    BaseQuickAdapter<BLEDevice, BaseViewHolder>(
        R.layout.item_add_bade_list_car,
        null
    ) {
    private var itemClick: ItemClickListener? = null
    var index = 0
    override fun convert(holder: BaseViewHolder, item: BLEDevice) {
        // If `device` or its name is null, the safe call yields null and `toString()` turns it
        // into the text "null".
        holder.getView<TextView>(R.id.tv_name).text = item.device?.name.toString()
        holder.getView<LinearLayout>(R.id.ll_item).setOnClickListener {
            itemClick?.onClick(item)
        }
    }

    fun setItemClickListener(itemClick: ItemClickListener) {
        this.itemClick = itemClick
    }

    interface ItemClickListener {
        fun onClick(bean: BLEDevice)
    }

}
