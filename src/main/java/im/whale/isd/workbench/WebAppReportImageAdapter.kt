/*
 * Shows image strings as rounded, center-cropped thumbnails loaded with Glide, each with a close
 * icon. A tap on a thumbnail is only forwarded to the listener, but the close icon removes the
 * item from the adapter itself and then tells the listener. Both handlers read the holder position
 * at click time.
 */
package im.whale.isd.workbench

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.ViewUtils
import im.whale.isd.R
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.databinding.ItemTaskRectifyImgListBinding

class WebAppReportImageAdapter(images: MutableList<String>, val callback: ItemClickListener) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_task_rectify_img_list, images) {
    override fun convert(holder: BaseViewHolder, item: String) {
        val binding = ItemTaskRectifyImgListBinding.bind(holder.itemView)
        // The corner radius is 4dp converted to pixels for the current screen density.
        Glide.with(binding.ivImg).load(item)
            .transform(CornerTransform(context, ViewUtils.dip2px(context, 4f)), CenterCrop())
            .into(binding.ivImg)
        // 点击时再取位置，避免删除其他图片后位置失效
        binding.ivImg.setOnClickListener {
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            callback.onClick(pos, item)
        }
        binding.ivClose.setOnClickListener {
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            // The item is removed before onDelete runs, so the listener sees a list that no longer
            // holds the image, and pos is the slot it used to occupy.
            removeAt(pos)
            callback.onDelete(pos)
        }
    }

    interface ItemClickListener {
        fun onClick(position: Int, bean: String)
        fun onDelete(position: Int)
    }
}
