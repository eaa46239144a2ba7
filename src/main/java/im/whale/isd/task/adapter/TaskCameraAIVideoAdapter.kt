/*
 * Binds one AI video tile: a rounded thumbnail from the record's image path, a fixed time text,
 * and find and create buttons that each post their own app-wide event. Only the event constant is
 * sent, not the record behind the tile.
 */
package im.whale.isd.task.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.XApp
import com.tellalor.base.utils.ViewUtils
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.videoDevice.engine.response.VideoRecordListResponse

class TaskCameraAIVideoAdapter :
    BaseQuickAdapter<VideoRecordListResponse.VideoRecordItem, BaseViewHolder>(R.layout.item_camera_ai_video) {
    override fun convert(holder: BaseViewHolder, bean: VideoRecordListResponse.VideoRecordItem) {
        val ivItemPic =holder.getView<ImageView>(R.id.ivItemPic)
        val iv_play =holder.getView<ImageView>(R.id.iv_play)
        val ll_find =holder.getView<LinearLayout>(R.id.ll_find)
        val ll_create =holder.getView<LinearLayout>(R.id.ll_create)
        holder.setText(R.id.tv_time,"上午 12:23:31")

        iv_play.setOnClickListener {

        }
        // Find and create raise different events, so a receiver tells the two buttons apart by the
        // constant alone.
        ll_find.setOnClickListener {
            XApp.sendEvent(EventConst.EVENT_TASK_AI_VIDEO_FIND)
        }
        ll_create.setOnClickListener {
            XApp.sendEvent(EventConst.EVENT_TASK_AI_VIDEO_CREATE)
        }
        // Loading into the view cancels its earlier request, so a reused tile does not show
        // another record's image.
        Glide.with(ivItemPic)
            .load(bean.image_address.path)
            .placeholder(R.drawable.ic_video_device_defalut)
            .transform(CornerTransform(context, ViewUtils.dip2px(context,1f)))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(ivItemPic)
    }
}
