/*
 * Binds local inspection entities into a grid of media items. Each cell shows a thumbnail loaded
 * from the entity's file path and, for sourceType 2, a duration label. Tapping the thumbnail
 * reports the holder's adapter position and the entity through onItemClickListener.
 */
package im.whale.isd.media

import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.ViewUtils

import im.whale.isd.R
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.utils.DataTool
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.db.VideoInspectionEntity

class MediaItemAdapter(
) : BaseQuickAdapter<VideoInspectionEntity, BaseViewHolder>(R.layout.item_media) {

    /**
     * Called with the holder's current adapter position and the bound entity when a thumbnail is
     * tapped. If it is null, taps do nothing.
     */
    var onItemClickListener: ((Int, VideoInspectionEntity) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: VideoInspectionEntity) {
        holder.getView<TextView>(R.id.tv_time).apply {

            // The time label shows only for sourceType 2; its text is cleared when duration is
            // null.
            setVisibility(item.sourceType == 2)
            // Holders are recycled, so the text is reset first; otherwise a null duration would
            // keep the previous item's label.
            text = ""
            item.duration?.let {
                text = DataTool.getDurationPlaceholder2(it)
            }
        }

        holder.getView<ImageView>(R.id.ivItemPic).apply {
            // The image uses a 1dp corner transform, and DiskCacheStrategy.ALL caches both the
            // source and the transformed image.
            Glide.with(this).load(item.filePath)
                .placeholder(R.drawable.ic_video_device_defalut)
                .transform(
                    CornerTransform(
                        this@MediaItemAdapter.context,
                        ViewUtils.dip2px(this@MediaItemAdapter.context, 1F)
                    )
                )
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(this)

            setOnClickListener {
                // The position is read at click time, not bind time, so it follows later moves. It
                // is RecyclerView.NO_POSITION (-1) if the item has been removed.
                onItemClickListener?.invoke(holder.adapterPosition, item)
            }
        }
    }
}
