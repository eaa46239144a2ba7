/*
 * Binds each bound badge row: serial and shop name, one of three status panels chosen by
 * connect_status, an unbind button, and, for the linked badge, its battery, disk gauge and record
 * toggle. Clicks go to the ItemClickListener given through setItemClickListener, and if none is
 * set, taps do nothing.
 */
package im.whale.isd.deviceCenter.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.device.DeviceUtils
import im.whale.isd.R
import im.whale.isd.databinding.ItemMineBadeListBinding
import im.whale.isd.deviceCenter.entitys.WhaleBadeDeviceBean

/**
 * My bound badges. connect_status 2 is the badge linked now (battery, disk use, record switch),
 * 3 a bound badge while another one is linked, 1 none linked. Record switch: 1 starts, 2 stops.
 */
class MineBadeListListAdapter : BaseQuickAdapter<WhaleBadeDeviceBean, BaseViewHolder>(R.layout.item_mine_bade_list) {

    private var itemClickListener: ItemClickListener? = null

    interface ItemClickListener {
        fun onUnbind(position: Int, bean: WhaleBadeDeviceBean)

        fun onCrtRecord(position: Int, bean: WhaleBadeDeviceBean, status: Int)
    }

    fun setItemClickListener(listener: ItemClickListener) {
        itemClickListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: WhaleBadeDeviceBean) {
        val binding = ItemMineBadeListBinding.bind(holder.itemView)
        binding.tvSn.text = item.sn
        binding.tvShop.text = item.space_name
        binding.clStatusConnected.visibility = if (item.connect_status == 2) View.VISIBLE else View.GONE
        binding.clStatusDisconnect.visibility = if (item.connect_status == 3) View.VISIBLE else View.GONE
        binding.clStatusCanNotConnect.visibility = if (item.connect_status == 1) View.VISIBLE else View.GONE
        binding.ivUnbind.setOnClickListener {
            // adapterPosition is read at click time, not at bind time, so it follows moves made
            // after binding. It can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed.
            itemClickListener?.onUnbind(holder.adapterPosition, item)
        }
        val info = item.badeDeviceInfo
        // Battery, disk and record views are filled only when the badge is linked and its info has
        // arrived.
        if (item.connect_status == 2 && info != null) {
            binding.tvBattery.text = "${info.battery}%"
            val used = info.diskTotal - info.diskFree
            binding.tvUsed.text = "${DeviceUtils.storageBToGB(used)}G"
            binding.tvOver.text = "${DeviceUtils.storageBToGB(info.diskFree)}G"
            // Percent used is rounded down by integer division: used 48 and total 64 give 4800 /
            // 64 = 75. A total of 0 shows 0 instead of dividing by zero.
            binding.progressBar.progress = if (info.diskTotal > 0) (used * 100 / info.diskTotal).toInt() else 0
            // The label offers the opposite action. While recording (recordStatus 1) it shows stop
            // and the click sends 2; otherwise the click sends 1 to start. Because recording is
            // captured at bind time, the status sent always matches the label shown.
            val recording = info.recordStatus == 1
            binding.tvRecording.setText(if (recording) R.string.customer_service_stop_record else R.string.customer_service_recording)
            binding.llRecording.setOnClickListener {
                itemClickListener?.onCrtRecord(holder.adapterPosition, item, if (recording) 2 else 1)
            }
        }
    }
}
