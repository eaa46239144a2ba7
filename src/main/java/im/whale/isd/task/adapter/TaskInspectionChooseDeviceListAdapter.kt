/*
 * Lists video devices for single selection. Each row shows the latest capture image, the shop
 * name, an offline badge and a select icon. Only devices with alive_status 1 respond to taps. A
 * tap clears the previously tapped row, toggles the tapped one, rebinds both and reports the
 * position and bean to the listener.
 */
package im.whale.isd.task.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.videoShop.bean.VideoDeviceBean

class TaskInspectionChooseDeviceListAdapter :
    BaseQuickAdapter<VideoDeviceBean, BaseViewHolder>(R.layout.item_task_inspection_choose_device_list) {

    private var itemClick: ItemClickListener? = null

    /**
     * -1 means nothing has been tapped yet; getOrNull returns null for it, so the first tap clears
     * nothing.
     */
    var lastIndex = -1

    fun setItemClickListener(itemClick: ItemClickListener) {
        this.itemClick = itemClick
    }

    interface ItemClickListener {
        fun onClick(position: Int, bean: VideoDeviceBean)
    }

    override fun convert(holder: BaseViewHolder, item: VideoDeviceBean) {
        val position = holder.layoutPosition
        val imageView = holder.getView<ImageView>(R.id.iv_img)
        Glide.with(imageView)
            .load(item.latest_capture)
            .placeholder(R.drawable.ic_video_device_defalut)
            .into(imageView)
        // Any alive_status other than 1 shows the offline badge.
        if (item.alive_status == 1) {
            holder.setVisible(R.id.cv_offline, false)
        } else {
            holder.setVisible(R.id.cv_offline, true)
        }
        holder.setText(R.id.tv_shop_name, item.spName)
        val ivSelect = holder.getView<ImageView>(R.id.iv_select_status)
        if (item.alive_status == 1) {
            if (item.isSelect) {
                ivSelect.setImageResource(R.drawable.ic_checked)
            } else {
                ivSelect.setImageResource(R.drawable.ic_uncheck)
            }
        } else {
            //设备离线
            ivSelect.setImageResource(R.drawable.ic_cannot_check)
        }

        holder.itemView.setOnClickListener {
            if (item.alive_status == 1) {
                // For example, tapping row 2 and then row 5 clears row 2, sets lastIndex to 5 and
                // selects row 5. Tapping the selected row again first clears it and then toggles
                // it back, so it stays selected.
                data.getOrNull(lastIndex)?.let {
                    it.isSelect = false
                    notifyItemChanged(lastIndex)
                }
                lastIndex = position
                item.isSelect = !item.isSelect
                notifyItemChanged(position)
                itemClick?.onClick(position, item)
            }
        }
    }
}
