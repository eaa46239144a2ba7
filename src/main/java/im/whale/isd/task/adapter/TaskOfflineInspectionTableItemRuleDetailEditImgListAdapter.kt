/*
 * Shows each FileInfo as a thumbnail with a placeholder, 4 dp rounded corners, center crop and a
 * play icon for "video" files. Tapping any cell passes the whole list to the image browser, so the
 * viewer can page through every file.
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
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean.FileInfo
import im.whale.isd.task.engine.response.TaskDetailResponse.FileImg
import im.whale.isd.task.ui.activity.TaskDeviceImgBrowserActivity

class TaskOfflineInspectionTableItemRuleDetailEditImgListAdapter: BaseQuickAdapter<FileInfo, BaseViewHolder>(
    R.layout.item_task_offline_inspection_table_item_rule_detail_edit_img_list) {
    override fun convert(holder: BaseViewHolder, item: FileInfo) {
        val ivImg = holder.getView<ImageView>(R.id.iv_img)
        Glide.with(ivImg).load(item.file).placeholder(R.drawable.ic_video_device_defalut)
            .transform(CornerTransform(context, ViewUtils.dip2px(context, 4f)), CenterCrop()).into(ivImg)
        if (item.file_type == "video"){
            holder.setVisible(R.id.iv_play,true)
        }else{
            holder.setGone(R.id.iv_play,true)
        }

        holder.itemView.setOnClickListener {
            // Builds the browser list from the adapter's current data at tap time, copying file
            // and file_type into FileImg. layoutPosition is the start index, so tapping the third
            // cell opens the browser at index 2.
            TaskDeviceImgBrowserActivity.startActivity(context,ArrayList<FileImg>().also {items->
                data.forEach {
                    val fileImg = FileImg()
                    fileImg.url = it.file
                    fileImg.file_type = it.file_type
                    items.add(fileImg)
                }
            },holder.layoutPosition)
        }
    }
}
