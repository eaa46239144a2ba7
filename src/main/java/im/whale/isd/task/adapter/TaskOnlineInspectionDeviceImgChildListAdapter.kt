/*
 * Binds each CapturesItem into one grid cell of a capture group. Binding loads the image, shows a
 * mask over the cell whose position equals index, and draws a checked or unchecked box from
 * isSelected. Tapping the box flips isSelected on the item itself and reports the new state
 * through ItemClickListener. The tap is refused if the item is unselected and the selection count
 * held on TaskOnlineInspectionDeviceImgActivity already equals its maximum.
 */
package im.whale.isd.task.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.ToastUtil
import com.tellalor.base.utils.ViewUtils

import im.whale.isd.R
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.task.ui.activity.TaskOnlineInspectionDeviceImgActivity
import im.whale.isd.videoShop.api.entitys.CapturesItem
import im.whale.wos.WOSGlide

class TaskOnlineInspectionDeviceImgChildListAdapter :
  BaseQuickAdapter<CapturesItem, BaseViewHolder>(
    R.layout.item_task_online_inspection_device_img_child_list
  ) {
  private var childClick: ItemClickListener? = null
  /**
   * Position of the cell to mask; the default of -1 masks no cell.
   */
  var index = -1

  fun setItemClick(childClick: ItemClickListener) {
    this.childClick = childClick
  }

  override fun convert(holder: BaseViewHolder, item: CapturesItem) {
    val img = holder.getView<ImageView>(R.id.iv_img)
    WOSGlide.loadImage(item.url, img)
    Glide.with(img)
      .load(item.url)
      .placeholder(R.drawable.ic_video_device_defalut)
      .transform(CornerTransform(context, ViewUtils.dip2px(context, 0f)), CenterCrop())
      .into(img)

    if (holder.layoutPosition == index) {
      holder.setVisible(R.id.v_mask, true)
    } else {
      holder.setGone(R.id.v_mask, true)
    }

    val select = holder.getView<ImageView>(R.id.iv_select)
    if (item.isSelected) {
      select.setImageResource(R.drawable.ic_checked)
    } else {
      select.setImageResource(R.drawable.ic_uncheck_2)
    }

    select.setOnClickListener {
      // Unselecting is never blocked, while selecting is refused with a toast when selectImgNum
      // equals maxImgNum, for example 9 of 9. Nothing in this adapter changes selectImgNum, so
      // whoever receives onSelected must keep that count.
      if (!item.isSelected && TaskOnlineInspectionDeviceImgActivity.maxImgNum == TaskOnlineInspectionDeviceImgActivity.selectImgNum) {
        ToastUtil.toastMsg(
          context.getString(R.string.task_inspection_device_img_add_limit)
        )
      } else {
        item.isSelected = !item.isSelected
        if (item.isSelected) {
          select.setImageResource(R.drawable.ic_checked)
        } else {
          select.setImageResource(R.drawable.ic_uncheck_2)
        }
        childClick?.onSelected(item.isSelected, item)
      }
    }
  }

  interface ItemClickListener {
    fun onSelected(isSelect: Boolean, bean: CapturesItem)
  }
}
