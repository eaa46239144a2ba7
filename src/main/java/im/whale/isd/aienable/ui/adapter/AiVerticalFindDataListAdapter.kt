/*
 * Draws each event in a group's grid as a tile with its image, its time, an optional tag, a
 * playing mark, and either a "more" or a "create task" button. Clicks go to the shared
 * AiEventListener. The image click reports the event, while the buttons pass the group key with
 * the event. The playing mark and border appear only on the tile whose id equals currentPlayingId.
 * showMore decides which of the two buttons is visible.
 */
package im.whale.isd.aienable.ui.adapter

import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.ViewUtils

import im.whale.isd.R
import im.whale.isd.aienable.api.AiEventListener
import im.whale.isd.aienable.mode.AiEnableResponse.AiActorEvent
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.databinding.ItemsVerticalBinding

/**
 * 发现
 */
class AiVerticalFindDataListAdapter(
    private val key: Long,
    private val currentPlayingId: Int?,
    private val listener: AiEventListener,
    private val showMore: Boolean
) : BaseQuickAdapter<AiActorEvent, BaseViewHolder>(R.layout.items_vertical) {

    override fun convert(holder: BaseViewHolder, item: AiActorEvent) {
        // The view binding is made again from the holder's item view on every bind, rather than
        // stored.
        val viewBinding = ItemsVerticalBinding.bind(holder.itemView)
        val ivItemPic = viewBinding.ivItemPic
        val ivVideoPlaying = viewBinding.ivVideoPlaying
        val cvPictureCard = viewBinding.cvPictureCard
        val ivMore = viewBinding.ivMore
        val ivCreate = viewBinding.ivCreate
        val tvEvent = viewBinding.tvEvent
        val tvTime = viewBinding.tvTime
        tvTime.text = TimeUtils.getTimeFromMillisecond(item.time)
        val imageView = ivItemPic
        // Tapping the image reports the event to the listener and also records a
        // "click_event_image" analytics event.
        imageView.setOnClickListener {
            listener.onEventClickListener(item)
            // 埋点
            AnalyticsHelper.trackEvent("click_event_image")
        }

        // The animated GIF is loaded into the playing view on every bind, even when the checks
        // below hide that view.
        Glide.with(context)
            .asGif() // 设置为GIF类型
            .load(R.drawable.gif_video_playing) // 加载动画文件
            .placeholder(R.drawable.ic_video_playing) // 可选：占位符图像
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(ivVideoPlaying)
        // The playing animation and bordered foreground are applied only when the id matches. On
        // every other tile, both are cleared, so a reused view does not keep an old mark.
        if (currentPlayingId == null || currentPlayingId != item.id) {
            //未播放
            ivVideoPlaying.visibility = View.GONE
            cvPictureCard.foreground = null
        } else {
            //播放
            ivVideoPlaying.visibility = View.VISIBLE
            cvPictureCard.foreground = context.getDrawable(R.drawable.bg_video_playing_border_8)
        }
        // If eventTag returns null, the tag view is hidden. Otherwise, the tag text is shown.
        item.eventTag(context)?.let {
            tvEvent.text = it
            tvEvent.visibility = View.VISIBLE
        } ?: run {
            tvEvent.visibility = View.GONE
        }
        // Exactly one of the two buttons is visible. With showMore true, the "more" button is
        // shown and "create task" is hidden.
        if (showMore) {
            ivMore.visibility = View.VISIBLE
            ivCreate.visibility = View.GONE
        } else {
            ivMore.visibility = View.GONE
            ivCreate.visibility = View.VISIBLE
        }
        // Both click handlers are set whichever button is visible. Each passes the group key with
        // the event.
        ivCreate.setOnClickListener { listener.onCreateTask(key, item) }
        ivMore.setOnClickListener { listener.onMoreClickListener(key, item) }
        // canCreateTask only picks the icon. The create click handler above is attached in both
        // cases.
        if (item.canCreateTask()) {
            ivCreate.setImageResource(R.drawable.ic_create_task_white)
        } else {
            ivCreate.setImageResource(R.drawable.ic_create_task_disable)
        }
        // The event image is cached on disk with ALL strategy, rounded by CornerTransform at 1dp,
        // and shows the default device picture while it loads.
        Glide.with(imageView).load(item.image_address.path)
            .placeholder(R.drawable.ic_video_device_defalut)
            .transform(
                CornerTransform(context, ViewUtils.dip2px(context, 1f))
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
    }
}
