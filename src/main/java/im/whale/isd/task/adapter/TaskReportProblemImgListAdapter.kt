/*
 * Loads each image URL into a thumbnail with Glide, showing a placeholder until it loads and
 * applying a 4dp rounded-corner transform with center crop.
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

class TaskReportProblemImgListAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_task_check_item_img_list) {
    override fun convert(helper: BaseViewHolder, item: String) {
        // The transforms run in the order given: the corner transform first, then CenterCrop.
        Glide.with(helper.getView<ImageView>(R.id.iv_img))
            .load(item)
            .skipMemoryCache(false)
            .placeholder(R.drawable.ic_video_device_defalut)
            .transform(
                CornerTransform(
                    context,
                    ViewUtils.dip2px(context, 4f)
                ),
                CenterCrop()
            )
            .into(helper.getView<ImageView>(R.id.iv_img))
    }
}
