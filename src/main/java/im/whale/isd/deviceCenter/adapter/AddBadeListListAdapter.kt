/*
 * Lists found Bluetooth devices by name in a quick adapter. Taps on each row's connect button go
 * to the one listener set through setItemClickListener.
 */
package im.whale.isd.deviceCenter.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.device.bluetooth.BLEDevice
import im.whale.isd.R

class AddBadeListListAdapter: BaseQuickAdapter<BLEDevice, BaseViewHolder>(R.layout.item_add_bade_list){

    var index: Int = 0

    private var itemClick: ItemClickListener? = null

    interface ItemClickListener {
        fun onClick(bean: BLEDevice)
    }

    fun setItemClickListener(itemClick: ItemClickListener) {
        this.itemClick = itemClick
    }

    override fun convert(holder: BaseViewHolder, item: BLEDevice) {
        val nameTv = holder.getView<TextView>(R.id.tv_name)
        // If the device or its name is null, toString gives the literal text null instead of an
        // empty label.
        nameTv.text=item.device?.name.toString()

        holder.getView<TextView>(R.id.tv_connect).setOnClickListener {
            // Taps are ignored until a listener has been set.
            itemClick?.onClick(item)
        }
    }
}
