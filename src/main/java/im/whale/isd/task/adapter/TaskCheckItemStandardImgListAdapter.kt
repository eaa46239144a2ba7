/*
 * Each standard image string is loaded into its row with a device placeholder.
 */
package im.whale.isd.task.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R

/**
 * 检查详情的标准图片
 */
class TaskCheckItemStandardImgListAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_task_check_item_standard_img_list) {
    override fun convert(helper: BaseViewHolder, item: String) {
        val ivImg = helper.getView<ImageView>(R.id.iv_img)
        // The string is handed to Glide unchanged, with no transform or disk cache strategy, so
        // Glide's defaults apply.
        Glide.with(ivImg).load(item)
            .placeholder(R.drawable.ic_video_device_defalut)
            .into(ivImg)
    }
}
