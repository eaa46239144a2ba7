/*
 * Shows each check file as a center-cropped thumbnail with 4dp rounded corners loaded through
 * Glide, and overlays a play icon for videos. Tapping any thumbnail opens
 * TaskDeviceImgBrowserActivity with every file in this adapter converted to FileImg, starting at
 * the tapped position.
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

class TaskShareImgAdapter :
    BaseQuickAdapter<TaskOnlineInspectionTableBean.DeviceImg, BaseViewHolder>(R.layout.item_task_share_img) {

    override fun convert(holder: BaseViewHolder, item: TaskOnlineInspectionTableBean.DeviceImg) {
        val ivImg = holder.getView<ImageView>(R.id.iv_img)
        Glide.with(ivImg).load(item.file).transform(
            CornerTransform(context, ViewUtils.dip2px(context, 4f)),
            CenterCrop()
        ).into(ivImg)
        // Only an exact "video" file_type shows the play icon; any other value, including null,
        // hides it, which also resets a recycled holder.
        if (item.file_type == "video") {
            holder.setVisible(R.id.iv_play, true)
        } else {
            holder.setGone(R.id.iv_play, true)
        }
        // 详情点击
        holder.itemView.setOnClickListener {
            // The whole list is converted on each tap, not just this item, so the browser gets
            // every file; layoutPosition gives the start index.
            TaskDeviceImgBrowserActivity.startActivity(context, ArrayList<TaskDetailResponse.FileImg>().apply {
                this@TaskShareImgAdapter.data.forEach {
                    add(TaskDetailResponse.FileImg().apply {
                        device_name = it.device_name
                        sn = it.sn
                        url = it.file
                        file_type = it.file_type
                    })
                }
            }, holder.layoutPosition)
        }
    }
}
