/*
 * Binds one media cell in the nested grid. A content_type of 1 is a screenshot loaded from
 * capture.url, with the duration label hidden. A content_type of 2 is a video whose cover comes
 * from video_record.image_address.path, with a duration label shown. Taps on the picture go to the
 * position/item callback, which RemoteMediaAdapter hands in before setting the list. Both branches
 * load through Glide with the same placeholder, 1dp rounded corners and full disk caching.
 */
package im.whale.isd.videoShop.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.ViewUtils
import im.whale.isd.R
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.utils.DataTool
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.videoShop.engine.response.MediaEntityData

/**
 * Description: 媒体资源item适配器
 */
class RemoteMediaItemAdapter : BaseQuickAdapter<MediaEntityData, BaseViewHolder>(R.layout.item_camera_video) {
    /**
     * Called with the holder's position and the bound item when the picture is tapped; while it is
     * null, taps do nothing.
     */
    private var onItemClickListener: ((position: Int, item: MediaEntityData?) -> Unit)? = null


    fun setOnItemClickListener(onItemClickListener: ((position: Int, item: MediaEntityData?) -> Unit)?) {
        this.onItemClickListener = onItemClickListener
    }

    fun getOnItemClickListener2(): ((position: Int, item: MediaEntityData?) -> Unit)? {
        return this.onItemClickListener
    }

    override fun convert(holder: BaseViewHolder, item: MediaEntityData) {
        var ivItemPic=holder.getView<ImageView>(R.id.ivItemPic)
        ivItemPic.setOnClickListener{
            // adapterPosition is read at tap time, so it follows later moves; it is
            // RecyclerView.NO_POSITION (-1) if the row has been removed.
            onItemClickListener?.invoke(holder.adapterPosition,item)
        }

        // Any other content_type leaves the label and picture as they are in this bind.
        when (item.content_type) {
            1 -> {//截图
                holder.getView<View>(R.id.ll_time).setVisibility(false)
                item.capture?.let {
                    Glide.with(ivItemPic)
                        .load(it.url)
                        .placeholder(R.drawable.ic_video_device_defalut)
                        .transform(CornerTransform(context, ViewUtils.dip2px(context,1f)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivItemPic)
                }
            }
            2 -> {//视频
                holder.getView<View>(R.id.ll_time).setVisibility(true)
                item.video_record?.let {videoRecord->
                    holder.setText(R.id.tv_time, DataTool.getDurationPlaceholder2(videoRecord.end_time-videoRecord.start_time))
                    Glide.with(ivItemPic)
                        .load(videoRecord.image_address.path)
                        .placeholder(R.drawable.ic_video_device_defalut)
                        .transform(CornerTransform(context, ViewUtils.dip2px(context,1f)))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivItemPic)
                }

            }
            else -> null
        }


    }

}
