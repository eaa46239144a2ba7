/*
 * Shows the device images and videos of an inspection result as rounded grid tiles, with a play
 * icon on videos. Tapping any tile opens TaskDeviceImgBrowserActivity over the whole list,
 * converted to TaskDetailResponse.FileImg, starting at the tapped tile.
 */
package im.whale.isd.task.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.ViewUtils

import im.whale.isd.R
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.engine.response.TaskDetailResponse
import im.whale.isd.task.ui.activity.TaskDeviceImgBrowserActivity

class TaskOnlineInspectionEditResultAdapter :
  BaseQuickAdapter<TaskOnlineInspectionTableBean.DeviceImg, BaseViewHolder>(
    R.layout.item_task_share_edit_img
  ) {

  override fun convert(holder: BaseViewHolder, item: TaskOnlineInspectionTableBean.DeviceImg) {
    val img = holder.getView<ImageView>(R.id.iv_img)
    Glide.with(img).load(item.file)
      .transform(CornerTransform(context, ViewUtils.dip2px(context, 4f)), CenterCrop())
      .into(img)
    // Only a file_type of exactly "video" shows the play icon; any other value, or null, hides it
    // as gone.
    if (item.file_type == "video") {
      holder.setVisible(R.id.iv_play, true)
    } else {
      holder.setGone(R.id.iv_play, true)
    }
    holder.itemView.setOnClickListener {
      val list = ArrayList<TaskDetailResponse.FileImg>()
      // The list is rebuilt from all adapter data on each tap, in the same order, so the tapped
      // layout position indexes the same item in the browser.
      data.forEach {
        val img = TaskDetailResponse.FileImg()
        img.device_name = it.device_name
        img.sn = it.sn
        img.url = it.file
        img.file_type = it.file_type
        list.add(img)
      }
      TaskDeviceImgBrowserActivity.startActivity(context, list, holder.layoutPosition)
    }
  }

}
