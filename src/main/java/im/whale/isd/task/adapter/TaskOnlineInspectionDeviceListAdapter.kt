/*
 * Lists video devices with their latest capture, name and a selection icon, and passes row taps to
 * an ItemClickListener.
 */
package im.whale.isd.task.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.common.utils.XLog
import im.whale.isd.videoShop.bean.VideoDeviceBean

class TaskOnlineInspectionDeviceListAdapter :
  BaseQuickAdapter<VideoDeviceBean, BaseViewHolder>(R.layout.item_task_online_inspection_device_list) {

  private var itemClick: ItemClickListener? = null
  var selectState = 0 // 0显示是否勾选 1显示未勾选

  fun setItemClickListener(itemClick: ItemClickListener) {
    this.itemClick = itemClick
  }

  override fun convert(holder: BaseViewHolder, item: VideoDeviceBean) {
    // The position is taken once at bind time and is the one the click refreshes, while the
    // listener gets holder.layoutPosition read at tap time.
    val pos = getItemPosition(item)
    val iv = holder.getView<ImageView>(R.id.iv_img)
    Glide.with(iv).load(item.latest_capture).placeholder(
      R.drawable.ic_video_device_defalut
    ).into(iv)
    holder.setText(R.id.tv_shop_name, item.spName)
    val select = holder.getView<ImageView>(R.id.iv_select_status)
    XLog.d("selectState=selectState==$selectState")
    // The icon is checked only when isSelect is true and selectState is not 1; every other case
    // shows it unchecked.
    if (item.isSelect) {
      if (selectState == 1) {
        select.setImageResource(R.drawable.ic_uncheck)
      } else {
        select.setImageResource(R.drawable.ic_checked)
      }
    } else {
      select.setImageResource(R.drawable.ic_uncheck)
    }
    holder.itemView.setOnClickListener {
      // Asks for this row to be rebound so its icon follows isSelect.
      notifyItemChanged(pos)
      itemClick?.onClick(holder.layoutPosition, item)
    }
  }

  interface ItemClickListener {
    fun onClick(position: Int, bean: VideoDeviceBean)
  }
}
