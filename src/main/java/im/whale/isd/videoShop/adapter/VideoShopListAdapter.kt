/*
 * Shows video devices either as a list of live auto-play players or as a grid of still captures,
 * choosing each row's layout from the item's itemType. The init block maps the two VideoListStyle
 * types to their layouts, updateListStyle rewrites every item's type to switch between them, and
 * convert fills whichever layout the type selects. Taps in both layouts go through itemOnClick. It
 * hands the listener the running player only when a list row is actually playing.
 */
package im.whale.isd.videoShop.adapter

import android.util.Log
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.videoDevice.widget.p2p.PortraitNormalTimeRuleVideoPlayer
import im.whale.isd.videoShop.autoplay.P2PVideoAutoPlayLayout
import im.whale.isd.videoShop.autoplay.VideoState
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.isd.videoShop.enum_.VideoListStyle

class VideoShopListAdapter :
    BaseMultiItemQuickAdapter<VideoDeviceBean, BaseViewHolder>() {

    /**
     * Every itemType an item can carry needs a layout registered here; only the Linear and Grid
     * types are mapped.
     */
    init {
        this.addItemType(VideoListStyle.Linear.type, R.layout.item_video_shop_list)
        this.addItemType(VideoListStyle.Grid.type, R.layout.item_video_shop_grid_list)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        Log.e("====", "======" + holder.layoutPosition)
    }

    override fun convert(helper: BaseViewHolder, item: VideoDeviceBean) {
        if (item.itemType == VideoListStyle.Grid.type) {
            // Elvis binds tighter than >, so a null ability list counts as 0 and gives false; a
            // list of two abilities gives 2 > 0, true.
            val isAi = item.ai_ablities?.size ?: 0 > 0
            if (isAi) {
                helper.setVisible(R.id.iv_ai_status, true)
            } else {
                helper.setGone(R.id.iv_ai_status, true)
            }
            // alive_status 1 means online: the offline overlay is hidden and the play icon shows
            // only for devices without AI abilities; any other status shows the overlay and hides
            // the play icon.
            if (item.alive_status == 1) {
                helper.setGone(R.id.iv_offline_bg, true)
                helper.setGone(R.id.iv_offline, true)

                if (!isAi) {
                    helper.setVisible(R.id.iv_play, true)
                } else {
                    helper.setGone(R.id.iv_play, true)
                }
            } else {
                helper.setVisible(R.id.iv_offline_bg, true)
                helper.setVisible(R.id.iv_offline, true)
                helper.setGone(R.id.iv_play, true)
            }
            helper.setText(R.id.tv_title, item.spName)
            helper.setText(R.id.tv_content, item.shop_name)

            val ivImg = helper.getView<ImageView>(R.id.iv_img)

            Glide.with(ivImg)
                .load(item.latest_capture)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存策略
                .placeholder(R.drawable.ic_video_device_defalut)
                .into(ivImg)

            // Grid rows have no player, so the click passes null for it.
            helper.getView<View>(R.id.v_mask).setOnClickListener {
                itemOnClick(null, helper, item)
            }
        } else {
            helper.setText(R.id.tv_title, item.spName)
            helper.setText(R.id.tv_content, item.shop_name)
            val autoPlayer = helper.getView<P2PVideoAutoPlayLayout>(R.id.video_auto_player)
            // Every bind sets a starting state from the online flag before the device data is
            // handed to the player.
            if (item.alive_status == 1) {
                autoPlayer.updateVideoState(VideoState.Init)
            } else {
                autoPlayer.updateVideoState(VideoState.DeviceUnavailable)
            }
            autoPlayer.setVideoDeviceData(item)
            autoPlayer.setOnCoverClickListener {
                itemOnClick(autoPlayer, helper, item)
            }
        }
    }

    private fun itemOnClick(p2pAutoPlayer: P2PVideoAutoPlayLayout?, helper: BaseViewHolder, item: VideoDeviceBean) {
        // A player is passed on only when the row reports the PlayVideo state; a row in any other
        // state, or a grid tap, yields null.
        val p2pVideoPlayer = if (p2pAutoPlayer != null) {
            if (p2pAutoPlayer.getVideoState()?.state == VideoState.PlayVideo.state) {
                p2pAutoPlayer.autoPlayer
            } else {
                null
            }
        } else {
            null
        }
        itemClick?.onItemClick(helper.layoutPosition, item, p2PVideoPlayer = p2pVideoPlayer)
    }

    /**
     * style 切换显示样式
     */
    fun updateListStyle(style: VideoListStyle) {
        // Changing itemType alone does not move rows to the other layout; the full refresh makes
        // every row rebind with its new type.
        data.forEach { it.itemType = style.type }
        notifyDataSetChanged()
    }


    private var itemClick: ItemClickListener? = null

    fun setItemClickListener(itemClick: ItemClickListener) {
        this.itemClick = itemClick
    }

    interface ItemClickListener {
        fun onItemClick(position: Int, bean: VideoDeviceBean, p2PVideoPlayer: PortraitNormalTimeRuleVideoPlayer?)
    }
}
