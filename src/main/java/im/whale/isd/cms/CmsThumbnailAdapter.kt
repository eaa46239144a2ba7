/*
 * Shows CMSResourceModel items as a thumbnail list. Each row loads its url through Glide with 8dp
 * rounded corners, shows its selection state and a video badge, and passes row taps and delete
 * taps to the host's optional callbacks.
 */
package im.whale.isd.cms

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.ViewUtils

import im.whale.isd.R
import im.whale.isd.cms.model.CMSResourceModel
import im.whale.isd.common.ext.asUrl
import im.whale.isd.common.utils.glide.CornerTransform

class CmsThumbnailAdapter : BaseQuickAdapter<CMSResourceModel, BaseViewHolder>(R.layout.item_cms_pre) {
    var onItemClick: ((data: CMSResourceModel, position: Int) -> Unit)? = null
    var onDelete: ((data: CMSResourceModel, position: Int) -> Unit)? = null
    var selectedPosition: Int = 0

    override fun convert(holder: BaseViewHolder, item: CMSResourceModel) {
        // A null isSelected counts as unselected, so a reused holder never keeps the previous
        // item's highlight.
        holder.getView<View>(R.id.cl_pic).isSelected = item.isSelected ?: false
        // The video icon shows only for items whose document_type equals 6.
        holder.setVisible(R.id.iv_video, item.document_type == 6)
        val ivPic = holder.getView<ImageView>(R.id.iv_pic)
        Glide.with(ivPic)
            .load(item.url?.asUrl)
            .transform(CornerTransform(context, ViewUtils.dip2px(context, 8f)))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(ivPic)

        holder.getView<View>(R.id.cl_pic)
            .setOnClickListener {
                // adapterPosition is read at tap time, not bind time, so the index stays current
                // after items are inserted or removed.
                onItemClick?.invoke(item, holder.adapterPosition)
            }

        holder.getView<ImageView>(R.id.iv_delete)
            .setOnClickListener {
                onDelete?.invoke(item, holder.adapterPosition)
            }
    }
}
