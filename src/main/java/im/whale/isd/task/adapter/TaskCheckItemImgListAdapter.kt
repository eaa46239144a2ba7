/*
 * Lists the images and videos attached to a check item. Each file's url is loaded as a 4dp
 * rounded, center-cropped thumbnail, and a play button is shown only for entries whose file_type
 * is "video".
 */
package im.whale.isd.task.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.ViewUtils

import im.whale.isd.R
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.task.engine.response.TaskDetailResponse

class TaskCheckItemImgListAdapter : BaseQuickAdapter<TaskDetailResponse.FileImg, BaseViewHolder>(R.layout.item_task_check_item_img_list) {
    /**
     * The same url is loaded for videos and images alike. Glide is expected to render a frame for
     * video urls.
     */
    override fun convert(helper: BaseViewHolder, item: TaskDetailResponse.FileImg) {
        val ivImg = helper.getView<ImageView>(R.id.iv_img)
        Glide.with(ivImg).load(item.url)
            .placeholder(R.drawable.ic_video_device_defalut)
            .transform(
                CornerTransform(
                    context, ViewUtils.dip2px(context, 4f).toFloat()
                ), CenterCrop()
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivImg)

        // The comparison is exact and case-sensitive. Any other file_type, including an empty one,
        // hides the play button with gone, so it takes no space.
        if(item.file_type=="video"){
            helper.setVisible(R.id.iv_btn_play,true)
        }else{
            helper.setGone(R.id.iv_btn_play,true)
        }
    }
}
