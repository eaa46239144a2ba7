/*
 * Binds VideoDeviceBean items into either a grid or a linear row layout, chosen per item by its
 * itemType, and routes taps to one registered ItemClickListener. Grid rows show a still capture
 * through Glide with online, offline and AI badges, plus a close mark that broadcasts a
 * demo-delete event. Linear rows hand the item to an embedded P2PDemoVideoAutoPlayLayout.
 * updateListStyle rewrites every item's type and rebinds the whole list, so switching style
 * changes all rows at once.
 */
package im.whale.isd.videoShop.demo

import android.util.Log
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.XApp
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.videoDevice.widget.p2p.PortraitNormalTimeRuleVideoPlayer
import im.whale.isd.videoShop.autoplay.VideoState
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.isd.videoShop.enum_.VideoListStyle

class VideoShopDemoListAdapter : BaseMultiItemQuickAdapter<VideoDeviceBean, BaseViewHolder>(null) {
    init {
        // These type values must match what updateListStyle writes into each item.
        addItemType(VideoListStyle.Linear.type, R.layout.item_video_shop_demo_list)
        addItemType(VideoListStyle.Grid.type, R.layout.item_video_shop_grid_demo_list)

    }

    override fun convert(holder: BaseViewHolder, item: VideoDeviceBean) {
        if (item.itemType == VideoListStyle.Grid.type) {
            // A null or empty ai_ablities list counts as no AI, which hides the badge.
            val aiEnable = item.ai_ablities?.let { it.size > 0 } ?: false
            if (aiEnable) holder.setVisible(R.id.iv_ai_status, true)
            else holder.setGone(R.id.iv_ai_status, true)
            if (item.alive_status == 1) {
                holder.setGone(R.id.iv_offline_bg, true)
                holder.setGone(R.id.iv_offline, true)
                // When the device is online, the play icon is hidden exactly when AI is enabled;
                // when offline, it is always hidden under the offline overlay.
                holder.setGone(R.id.iv_play, aiEnable)
            } else {
                holder.setVisible(R.id.iv_offline_bg, true)
                holder.setVisible(R.id.iv_offline, true)
                holder.setGone(R.id.iv_play, true)
            }
            holder.setText(R.id.tv_title, item.spName)
            holder.setText(R.id.tv_content, item.shop_name)
            val ivImg = holder.getView<ImageView>(R.id.iv_img)
            Glide.with(ivImg).load(item.latest_capture).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_video_device_defalut).into(ivImg)

            // Grid taps go through the mask view and pass no player.
            holder.getView<View>(R.id.v_mask).setOnClickListener {
                itemOnClick(null, holder, item)
            }

            holder.setVisible(R.id.iv_demo_close, true)
            holder.getView<View>(R.id.iv_demo_close_mark).setOnClickListener {
                // Sends the item's sp_name, not spName, with the delete event; this adapter does
                // not remove the row itself.
                XApp.sendEvent(EventConst.EVENT_DEMO_DEL_SP_NAME,item.sp_name)
            }
        } else {
            holder.setText(R.id.tv_title, item.spName)
            holder.setText(R.id.tv_content, item.shop_name)
            val videoAutoPlayer = holder.getView<P2PDemoVideoAutoPlayLayout>(R.id.video_auto_player)
            // Online devices restart from Init on every bind, including recycled holders; offline
            // devices get DeviceUnavailable.
            if (item.alive_status == 1) videoAutoPlayer.updateVideoState(VideoState.Init)
            else videoAutoPlayer.updateVideoState(VideoState.DeviceUnavailable)


            videoAutoPlayer.setVideoDeviceData(item)

            videoAutoPlayer.setOnCoverClickListener {
                itemOnClick(videoAutoPlayer, holder, item)
            }
        }

    }

    /**
     * The player argument is ignored, and the listener always receives null for its player. The
     * position is read at tap time.
     */
    private fun itemOnClick(p2pAutoPlayer: P2PDemoVideoAutoPlayLayout?, holder: BaseViewHolder, item: VideoDeviceBean) {

        itemClick?.onItemClick(holder.layoutPosition, item, null)
    }

    fun updateListStyle(style: VideoListStyle) {
        data.forEach {
            it.itemType = style.type
        }
        notifyDataSetChanged()
    }

    /**
     * Stays null until set, so taps before registration are dropped.
     */
    private var itemClick: ItemClickListener? = null
    fun setItemClickListener(itemClick: ItemClickListener) {
        this.itemClick = itemClick
    }

    interface ItemClickListener {
        fun onItemClick(position: Int, bean: VideoDeviceBean, p2PVideoPlayer: PortraitNormalTimeRuleVideoPlayer?)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        Log.e("====", "======" + holder.layoutPosition)
    }


}
