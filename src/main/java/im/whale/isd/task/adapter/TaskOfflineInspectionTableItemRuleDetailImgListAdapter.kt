/*
 * Shows each FileInfo as a read-only thumbnail: Glide loads item.file with a placeholder, 4 dp
 * rounded corners and center crop. A play icon appears only when file_type is "video", and taps go
 * to whatever item click listener the owner registers.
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

class TaskOfflineInspectionTableItemRuleDetailImgListAdapter: BaseQuickAdapter<FileInfo, BaseViewHolder>(
    R.layout.item_task_offline_inspection_table_item_rule_detail_img_list) {
    override fun convert(holder: BaseViewHolder, item: FileInfo) {
        val ivImg = holder.getView<ImageView>(R.id.iv_img)
        Glide.with(ivImg).load(item.file).placeholder(R.drawable.ic_video_device_defalut)
            .transform(CornerTransform(context, ViewUtils.dip2px(context, 4f)), CenterCrop()).into(ivImg)
        // Both branches are needed because a recycled holder keeps the previous item's icon state.
        if (item.file_type == "video"){
            holder.setVisible(R.id.iv_play,true)
        }else{
            holder.setGone(R.id.iv_play,true)
        }
    }
}
