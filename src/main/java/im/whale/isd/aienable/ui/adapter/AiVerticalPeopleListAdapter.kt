/*
 * Draws one tile per person event, with its image, time, a play button and a create-task button.
 * The play button and the image both report the event to the listener, and only the image click is
 * also tracked. The create button sends the group key with the event. Its icon depends on whether
 * proc_id holds a task value.
 */
package im.whale.isd.aienable.ui.adapter

import android.widget.ImageView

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

/**
 * 高频人物
 */
class AiVerticalPeopleListAdapter(private val key: Long, private val listener: AiEventListener) : BaseQuickAdapter<AiActorEvent, BaseViewHolder>(R.layout.item_ai_people_high_frequency) {

    override fun convert(holder: BaseViewHolder, item: AiActorEvent) {
        val ivItemPic = holder.getView<ImageView>(R.id.ivItemPic)
        val ivPlay = holder.getView<ImageView>(R.id.iv_play)
        val ivCreate = holder.getView<ImageView>(R.id.iv_create)
        holder.setText(R.id.tv_time, TimeUtils.getTimeFromMillisecond(item.time))
        // An empty proc_id, "T0" in any case, or exactly "0" shows the create icon. Any other
        // value shows the already-created icon, for example "T5".
        if (item.proc_id.isEmpty() || item.proc_id.equals("T0", true) || item.proc_id.equals("0")) {
            holder.getView<ImageView>(R.id.iv_create).setImageResource(R.drawable.ic_ai_create_task)
        } else {
            holder.getView<ImageView>(R.id.iv_create).setImageResource(R.drawable.ic_ai_have_create_task)
        }
        ivPlay.setOnClickListener {
            listener.onEventClickListener(item)
        }
        // The create handler is attached whatever the proc_id value is, so tapping an
        // already-created tile still calls onCreateTask.
        ivCreate.setOnClickListener { listener.onCreateTask(key, item) }
        val imageView = ivItemPic
        imageView.setOnClickListener {
            listener.onEventClickListener(item)
            // 埋点
            AnalyticsHelper.trackEvent("click_event_image")
        }
        // The event image is rounded at 1dp, cached on disk with ALL strategy, and shows the
        // default device picture while it loads.
        Glide.with(imageView).load(item.image_address.path)
            .placeholder(R.drawable.ic_video_device_defalut)
            .transform(
                CornerTransform(context, ViewUtils.dip2px(context, 1f))
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
    }
}
