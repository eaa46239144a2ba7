/*
 * Renders a flat, mixed list of date headers and media cells in one RecyclerView, choosing each
 * row's layout from the bean's itemType. Header rows show the date and hide their nested list.
 * Media rows load a rounded thumbnail through Glide, show a duration only when sourceType is 2,
 * and show the selection box according to the bean's flags. A tap on the thumbnail is passed to
 * onItemClickListener with the row's current position and its entity.
 */
package im.whale.isd.media

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.ViewUtils

import im.whale.isd.R
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.utils.DataTool
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.db.VideoInspectionEntity

import org.joda.time.LocalDate

class MediaSource2Adapter : BaseMultiItemQuickAdapter<MediaSource2Bean, BaseViewHolder>(null) {
    /**
     * Type 1 is bound to the header layout and type 2 to the media-cell layout; no layout is
     * registered for any other value.
     */
    val itemTypeOne = 1
    val itemTypeTwo = 2

    init {
        addItemType(itemTypeOne, R.layout.item_media_source)
        addItemType(itemTypeTwo, R.layout.item_media)
    }

    var onItemClickListener: ((position: Int, item: VideoInspectionEntity?) -> Unit)? = null
    override fun convert(holder: BaseViewHolder, item: MediaSource2Bean) {
        if (item.itemType == itemTypeOne) {
            // The date is epoch milliseconds, which Joda turns into a LocalDate in the default
            // time zone and prints as yyyy-MM-dd.
            holder.getView<TextView>(R.id.tv_title).text = LocalDate(item.date).toString()
            // This header layout also carries a nested grid, which is hidden here because each
            // media item is its own flat row.
            holder.getView<RecyclerView>(R.id.capture_list).visibility = View.GONE
        } else {
            item.bean?.let {
                val timeView = holder.getView<TextView>(R.id.tv_time)
                val showTime = item.bean?.sourceType == 2
                timeView.setVisibility(showTime)
                // The text is cleared first so that a recycled holder keeps no earlier item's time
                // when this item's duration is null.
                timeView.text = ""
                item.bean.duration?.let { result ->
                    val format = DataTool.getDurationPlaceholder2(result)
                    timeView.text = "$format"
                }
                val imageView = holder.getView<ImageView>(R.id.ivItemPic)
                val requestOptions = Glide
                    .with(imageView)
                    .load(item.bean.filePath)
                    .placeholder(R.drawable.ic_video_device_defalut)
                    .transform(CornerTransform(context, ViewUtils.dip2px(context, 1.0f)))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)

                requestOptions.into(imageView)
                imageView.setOnClickListener {
                    // adapterPosition is read at click time rather than bind time, so it follows
                    // later moves of the row.
                    onItemClickListener?.invoke(holder.adapterPosition,item.bean)
                }
            }

            // This runs even when bean is null, so every media row's selection box is refreshed on
            // each bind.
            holder.getView<ImageView>(R.id.iv_select).apply {
                //是否显示选择
                visibility = if (item.isShowSelect) View.VISIBLE else View.GONE
                //是否选择
                background = if (item.isSelect) {
                    context.resources.getDrawable(R.drawable.box_select)
                } else context.resources.getDrawable(R.drawable.box_not_select)
            }
        }
    }
}
