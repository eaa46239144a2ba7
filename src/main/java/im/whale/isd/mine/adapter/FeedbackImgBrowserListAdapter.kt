/*
 * Shows feedback captures as thumbnails, preferring a local copy of an image when one is recorded
 * for its url and still exists on disk, and otherwise loading the url itself. Video items get a
 * play button, and its taps go to the ItemClickListener set through setItemClickListener.
 */
package im.whale.isd.mine.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.common.bean.CaptureBean
import im.whale.isd.task.utils.ImageUploadManager

import java.io.File

class FeedbackImgBrowserListAdapter :
    BaseQuickAdapter<CaptureBean, BaseViewHolder>(R.layout.item_feedback_img_browser_list) {
    /**
     * Stays null until setItemClickListener is called, and play taps do nothing until then.
     */
    private var itemClick: ItemClickListener? = null
    override fun convert(holder: BaseViewHolder, item: CaptureBean) {
        val view: ImageView = holder.getView(R.id.iv_img)
        // There are three cases. If a local path is mapped for item.url and its file exists, that
        // path is loaded. If a path is mapped but the file is gone, item.url is loaded. If nothing
        // is mapped, item.url is loaded. All three use the same placeholder and full disk caching.
        if (ImageUploadManager.getLocalMap(context).get(item.url) != null) {
            if (File(ImageUploadManager.getLocalMap(context).get(item.url)!!).exists()) {
                Glide.with(view)
                    .load(ImageUploadManager.getLocalMap(context).get(item.url))
                    .placeholder(R.drawable.ic_video_device_defalut)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(view)
            } else {
                Glide.with(view)
                    .load(item.url)
                    .placeholder(R.drawable.ic_video_device_defalut)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(view)
            }
        } else {
            Glide.with(view)
                .load(item.url)
                .placeholder(R.drawable.ic_video_device_defalut)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view)
        }
        // Only type "video" shows iv_play; any other type sets it gone, so a recycled row that
        // last held a video does not keep the button.
        if (item.type == "video") {
            holder.setVisible(R.id.iv_play, true)
        } else {
            holder.setGone(R.id.iv_play, true)
        }
        holder.getView<ImageView>(R.id.iv_play).setOnClickListener {
            itemClick?.onPlayVideo(item)
        }
    }

    fun setItemClickListener(itemClick: ItemClickListener) {
        this.itemClick = itemClick
    }

    interface ItemClickListener {
        fun onPlayVideo(bean: CaptureBean?)
    }
}
