/*
 * Binds one device row of the simple list with its name, a selection icon and an online icon,
 * without any image loading. Tapping the selection icon toggles the bean's isSelect and passes the
 * bind-time position and the new value to ItemClickListener, as the grid adapter does.
 */
package im.whale.isd.task.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.videoShop.bean.VideoDeviceBean

class FiltrateDeviceListAdapter :
    BaseQuickAdapter<VideoDeviceBean, BaseViewHolder>(R.layout.item_filtrate_device_list) {

    private var itemClick: ItemClickListener? = null

    interface ItemClickListener {
        fun onClick(position: Int, isSelect: Boolean)
    }

    override fun convert(holder: BaseViewHolder, item: VideoDeviceBean) {
        holder.setText(R.id.tv_video_device_name, item.spName)
        val deviceState = holder.getView<ImageView>(R.id.iv_device_online)
        val selectOption = holder.getView<ImageView>(R.id.iv_device_image_select)
        val position = getItemPosition(item)
        // State 1 shows the selected icon; any other state shows the default one.
        if (item.getSelectDeviceBeanState() == 1) {
            //选中
            selectOption.setImageResource(R.drawable.ic_msg_device_select_all)
        } else {
            //未选中
            selectOption.setImageResource(R.drawable.ic_msg_filtrate_select_default)
        }
        // Statuses other than 1 and 2 set no icon.
        when (item.alive_status) {
            1 -> {
                deviceState.setImageResource(R.drawable.ic_msg_device_online)
            }
            2 -> {
                deviceState.setImageResource(R.drawable.ic_msg_device_offline)
            }
        }
        selectOption.setOnClickListener {
            item.isSelect = !item.isSelect
            itemClick?.onClick(position, item.isSelect)
        }
    }

    fun setItemClickListener(itemClick: ItemClickListener) {
        this.itemClick = itemClick
    }

}
