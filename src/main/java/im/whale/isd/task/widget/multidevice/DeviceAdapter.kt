package im.whale.isd.task.widget.multidevice

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.videoShop.bean.VideoDeviceBean

/**
 * Right-hand device list of MultiDeviceSelect. In single mode a row has no check mark; the device
 * matching defaultSn and offline devices show the mark that cannot be changed.
 */
class DeviceAdapter(data: MutableList<VideoDeviceBean>, private val isSingle: Boolean) :
    BaseQuickAdapter<VideoDeviceBean, BaseViewHolder>(R.layout.item_multi_device, data) {

    var defaultSn: String = ""

    override fun convert(holder: BaseViewHolder, item: VideoDeviceBean) {
        holder.setText(R.id.tvDeviceTitle, item.spName)
        holder.setGone(R.id.iv_select, isSingle)
        holder.setImageResource(
            R.id.iv_select,
            when {
                item.alive_status == 2 -> R.drawable.ic_cannot_select
                item.isSelect -> R.drawable.ic_selected
                else -> R.drawable.ic_unselect
            }
        )
        holder.itemView.alpha = if (item.alive_status == 2) 0.5f else 1f
    }
}
