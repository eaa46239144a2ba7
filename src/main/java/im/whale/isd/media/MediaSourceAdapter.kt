/*
 * Shows one row per date group, with a title and a four-column nested grid whose cells come from a
 * new MediaItemAdapter on each bind. The outer onItemClickListener is handed to that inner
 * adapter.
 */
package im.whale.isd.media

import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.db.VideoInspectionEntity
import im.whale.isd.videoShop.widget.GridSpaceItemDecoration

import org.joda.time.LocalDate

class MediaSourceAdapter  : BaseQuickAdapter<MediaSourceBean, BaseViewHolder>(R.layout.item_media_source){
    var onItemClickListener: ((position: Int, bean: VideoInspectionEntity?) -> Unit)? = null
    override fun convert(holder: BaseViewHolder, item: MediaSourceBean) {
        holder.getView<TextView>(R.id.tv_title).text = LocalDate(item.date).toString()
        val mediaItemAdapter = MediaItemAdapter()
        // The listener is copied at bind time, so a listener set later only reaches rows bound
        // after that.
        mediaItemAdapter.onItemClickListener = onItemClickListener
        holder.getView<RecyclerView>(R.id.capture_list).apply {
            layoutManager = GridLayoutManager(context, 4)
            // Holders are recycled, so this check keeps a spacing decoration from being added
            // again on every bind.
            if (itemDecorationCount == 0) {
                addItemDecoration(
                    GridSpaceItemDecoration(
                        4, resources.getDimensionPixelSize(R.dimen.dp_4), false
                    )
                )
            }
            adapter = mediaItemAdapter
            mediaItemAdapter.setList(item.source)
        }
    }
}
