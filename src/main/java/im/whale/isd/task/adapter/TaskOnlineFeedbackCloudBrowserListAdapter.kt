/*
 * Lists capture beans as large thumbnails loaded with Glide from their url. A play icon is shown
 * only for entries whose type is video, and a tap on it hands the bean to the registered
 * ItemClickListener.
 */
package im.whale.isd.task.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.task.bean.TaskLocalCaptureBean

/**
 * @desc 图库远端大图预览图片适配器
 */
class TaskOnlineFeedbackCloudBrowserListAdapter : BaseQuickAdapter<TaskLocalCaptureBean, BaseViewHolder>
    (R.layout.item_feedback_img_browser_list) {

    private var itemClick: ItemClickListener? = null
    override fun convert(holder: BaseViewHolder, item: TaskLocalCaptureBean) {
        val ivImg = holder.getView<ImageView>(R.id.iv_img)

        Glide.with(ivImg).load(item.url)
            .placeholder(R.drawable.ic_video_device_defalut)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(ivImg)

        // Both branches set the play icon's state because holders are recycled between image and
        // video entries.
        if ("video" == item.type){
            holder.setVisible(R.id.iv_play,true)
        }else{
            holder.setGone(R.id.iv_play,true)
        }

        val ivPlay = holder.getView<ImageView>(R.id.iv_play)
        // The listener is attached for every entry, but a gone icon cannot be tapped, so only
        // video rows reach onPlayVideo.
        ivPlay.setOnClickListener {
            itemClick?.onPlayVideo(item)
        }

    }

    /**
     * Without a listener, play taps are ignored.
     */
    fun setItemClickListener(itemClick: ItemClickListener){
        this.itemClick = itemClick
    }

    interface ItemClickListener{
        fun onPlayVideo(bean: TaskLocalCaptureBean)
    }
}
