/*
 * Binds device point entries into horizontal list cells that show a picture, a name, a default
 * badge and an optional more button. Taps on the picture and on the more button go to the
 * DevicePointListener. The adapter holds the id of the point now playing and draws a border over
 * the matching card. updateCurrentPlayingId changes that id and rebinds every row, so the old
 * border clears and the new one appears.
 */
package im.whale.isd.videoDevice.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.GlideUrlUtils
import im.whale.isd.R
import im.whale.isd.videoDevice.api.DevicePointListener
import im.whale.isd.videoDevice.bean.DevicePointBean

class DevicePointAdapter(private var isShowMore:Boolean,private var currentPlayingId: Int,
                         private val listener: DevicePointListener)
    :BaseQuickAdapter<DevicePointBean,BaseViewHolder>(R.layout.items_device_point_horizontal) {

    /**
     * This is a full refresh because the adapter does not record which position held the previous
     * id.
     */
    fun updateCurrentPlayingId(currentPlayingId:Int){
        this.currentPlayingId = currentPlayingId
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: DevicePointBean) {
        val cardView = holder.getView<ImageView>(R.id.iv_item_pic)
        try {
            // A non-empty image string goes through GlideUrlUtils.deform before it loads, and an
            // empty string goes to Glide unchanged. Any exception from building the request is
            // printed and binding carries on.
            Glide.with(cardView)
                .load(if (item.image.isNotEmpty()) GlideUrlUtils.deform(item.image) else item.image)
                .placeholder(R.drawable.bgic_preset_add)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(cardView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        cardView.setOnClickListener {
            listener.onPointClickListener(item)
        }
        holder.getView<TextView>(R.id.tv_position).text = item.name
        holder.getView<TextView>(R.id.tv_default).visibility = if (item.isDefault) View.VISIBLE else View.GONE

        holder.getView<ImageView>(R.id.iv_more).run {
            // isShowMore is set at construction and checked on each bind, so every row shows or
            // hides the button the same way.
            visibility = if (isShowMore) View.VISIBLE else View.GONE
            setOnClickListener {
                listener.onMoreClickListener(item)
            }
        }
        holder.getView<CardView>(R.id.cv_picture_card).run {
            // Both branches are needed because a recycled holder keeps the foreground from its
            // earlier row, and setting null removes a stale border.
            if (currentPlayingId == item.id) {
                foreground = this@DevicePointAdapter.context.getDrawable(R.drawable.bg_video_playing_border_8)
            } else {
                foreground = null
            }
        }
    }
}
