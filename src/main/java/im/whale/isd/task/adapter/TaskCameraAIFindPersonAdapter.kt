/*
 * Binds one AI find-video tile: a rounded thumbnail from the record's image path, a fixed time
 * text, and a create button that posts an app-wide event. The event carries only its constant, not
 * the record behind the tile.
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

class TaskCameraAIFindPersonAdapter :
    BaseQuickAdapter<VideoRecordListResponse.VideoRecordItem,BaseViewHolder>(R.layout.item_camera_ai_find_video) {
    override fun convert(holder: BaseViewHolder, bean: VideoRecordListResponse.VideoRecordItem) {
        val ivItemPic =holder.getView<ImageView>(R.id.ivItemPic)
        val iv_play =holder.getView<ImageView>(R.id.iv_play)
        val ll_create =holder.getView<LinearLayout>(R.id.ll_create)
        holder.setText(R.id.tv_time,"上午 12:23:31")

        iv_play.setOnClickListener {

        }
        ll_create.setOnClickListener {
            XApp.sendEvent(EventConst.EVENT_TASK_AI_VIDEO_FIND_CREATE)
        }
        // Glide is tied to the view, so loading into it again cancels the earlier request; the
        // placeholder shows until the image arrives, and DiskCacheStrategy.ALL caches both the
        // source and the cornered result.
        Glide.with(ivItemPic)
            .load(bean.image_address.path)
            .placeholder(R.drawable.ic_video_device_defalut)
            .transform(CornerTransform(context, ViewUtils.dip2px(context,1f)))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(ivItemPic)
    }
}
