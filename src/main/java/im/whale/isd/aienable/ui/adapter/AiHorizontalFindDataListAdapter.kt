/*
 * Binds each AiActorEvent of one day group into a tile with its time, a rounded thumbnail, an
 * optional event tag, a playing indicator and either a more button or a create-task button.
 * Thumbnail taps go to onEventClickListener and are logged to analytics. More and create taps pass
 * the constructor key, the group time from the parent adapter, along with the event.
 * currentPlayingId is fixed for the adapter's life, so the parent builds a new adapter whenever
 * the highlight must move.
 */
package im.whale.isd.aienable.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.ViewUtils
import im.whale.isd.R
import im.whale.isd.aienable.api.AiEventListener
import im.whale.isd.aienable.mode.AiEnableResponse
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.databinding.ItemsHorizontalBinding

class AiHorizontalFindDataListAdapter(
    private val key: Long,
    private val currentPlayingId: Int?,
    private val listener: AiEventListener,
    private val showMore: Boolean,
) :
    BaseQuickAdapter<AiEnableResponse.AiActorEvent, BaseViewHolder>(R.layout.items_horizontal) {
    override fun convert(holder: BaseViewHolder, item: AiEnableResponse.AiActorEvent) {


        // The view binding is created again from the item view on each bind, and its views are
        // pulled into locals for the steps below.
        with(ItemsHorizontalBinding.bind(holder.itemView)) {
            val ivItemPic: ImageView = ivItemPic
            val ivVideoPlaying: ImageView = ivVideoPlaying
            val cvPictureCard: CardView = cvPictureCard
            val ivMore: ImageView = ivMore
            val ivCreate: ImageView = ivCreate
            val tvEvent: TextView = tvEvent
            val tvTime: TextView = tvTime
            tvTime.text = TimeUtils.getTimeFromMillisecond(item.time)
            // The click handler is replaced on each bind, so it always reports the event currently
            // shown.
            ivItemPic.setOnClickListener {
                listener.onEventClickListener(item)
                AnalyticsHelper.trackEvent("click_event_image")
            }
            //拉取gif视频播放中的特效
            Glide.with(context)
                .asGif()
                .load(R.drawable.gif_video_playing)
                .placeholder(R.drawable.ic_video_playing)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(ivVideoPlaying)

            // A null id or a different id hides the playing GIF and clears the card border; the
            // GIF is still loaded on every bind.
            if (currentPlayingId == null || currentPlayingId != item.id) {
                ivVideoPlaying.visibility = View.GONE
                cvPictureCard.foreground = null
            } else {
                ivVideoPlaying.visibility = View.VISIBLE
                cvPictureCard.foreground = context.getDrawable(R.drawable.bg_video_playing_border_8)
            }


            // A null tag hides the label, so a reused view never keeps another event's text.
            val tag = item.eventTag(context)
            if (tag != null) {
                tvEvent.text = tag
                tvEvent.visibility = View.VISIBLE
            } else {
                tvEvent.visibility = View.GONE
            }
            // showMore picks which of the two buttons shows; both click listeners are attached
            // either way.
            if (showMore) {
                ivMore.visibility = View.VISIBLE
                ivCreate.visibility = View.GONE
            } else {
                ivMore.visibility = View.GONE
                ivCreate.visibility = View.VISIBLE
            }
            ivCreate.setOnClickListener {
                listener.onCreateTask(key, item)
            }

            ivMore.setOnClickListener {
                listener.onMoreClickListener(key, item)
            }
            // This only swaps the icon; a tap on the disabled-looking button still calls
            // onCreateTask.
            if (item.canCreateTask()) {
                ivCreate.setImageResource(R.drawable.ic_create_task_white)
            } else {
                ivCreate.setImageResource(R.drawable.ic_create_task_disable)
            }

            // The 1 dp corner radius is converted to pixels for the transform, and both source and
            // transformed images are cached on disk.
            Glide
                .with(ivItemPic)
                .load(item.image_address.path)
                .placeholder(R.drawable.ic_video_device_defalut)
                .transform(CornerTransform(context, ViewUtils.dip2px(context, 1f)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivItemPic)

        }
    }

}
