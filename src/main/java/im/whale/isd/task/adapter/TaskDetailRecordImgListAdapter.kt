/*
 * Shows a list of image URL strings as thumbnails. Glide loads each one with a placeholder
 * drawable, a 4dp corner transform and a center crop. Tapping a thumbnail sends its adapter
 * position to the listener registered through setItemClick.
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

class TaskDetailRecordImgListAdapter(data: ArrayList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_task_detail_record_img_list, data) {
    override fun convert(helper: BaseViewHolder, item: String) {
        // The position is read once at bind time, and the click listener below reports this
        // captured value.
        val position = helper.layoutPosition

        val imgView = helper.getView<ImageView>(R.id.iv_img)

        // Both transformations are passed in one transform call, so Glide applies them together as
        // a single multi-transformation.
        Glide.with(context)
            .load(item)
            .placeholder(R.drawable.ic_video_device_defalut)
            .transform(
                CornerTransform(context, ViewUtils.dip2px(context, 4F)),
                CenterCrop()
            )
            .into(imgView)


        helper.getView<ImageView>(R.id.iv_img).setOnClickListener {
            childClick?.onClick(position)
        }
    }

    /**
     * This stays null until setItemClick is called, and taps are ignored while it is null.
     */
    private var childClick: ItemClickListener? = null

    fun setItemClick(childClick: ItemClickListener?) {
        this.childClick = childClick
    }

    interface ItemClickListener {
        fun onClick(position: Int)
    }
}
