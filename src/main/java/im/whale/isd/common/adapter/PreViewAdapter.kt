/*
 * Binds capture items into a preview list, loading each image and reporting taps through the
 * onItemClick callback.
 */
package im.whale.isd.common.adapter

import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.common.bean.CaptureBean

class PreViewAdapter : BaseQuickAdapter<CaptureBean, BaseViewHolder>(R.layout.item_preview) {

    var onItemClick: ((captureBean: CaptureBean, index: Int) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: CaptureBean) {
        // Copies the item's selection flag onto the root view's selected state on every bind.
        holder.getView<FrameLayout>(R.id.root_view).apply {
            isSelected = item.isSelected
        }
        val ivPic = holder.getView<ImageView>(R.id.iv_pic)
        Glide.with(ivPic).load(item.url).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivPic)

        ivPic.setOnClickListener {
            // The position is read when the tap happens, not at bind time, so it stays current
            // after the list changes.
            onItemClick?.invoke(item, holder.adapterPosition)
        }
    }
}
