/*
 * Binds device search results to rows showing the name, the shop and the latest capture image. An
 * offline overlay or a play icon is chosen by the online flag.
 */
package im.whale.isd.videoShop.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.videoShop.bean.VideoDeviceBean

class VideoShopSearchListAdapter :
    BaseQuickAdapter<VideoDeviceBean, BaseViewHolder>(
        R.layout.item_video_shop_search_list
    ) {

    override fun convert(helper: BaseViewHolder, item: VideoDeviceBean) {
        // alive_status 1 means online: the offline block is hidden and the play icon shown; every
        // other value does the reverse.
        if (item.alive_status == 1) {
            helper.setGone(R.id.rl_offline, true)
            helper.setVisible(R.id.iv_play, true)
        } else {
            helper.setVisible(R.id.rl_offline, true)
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
    }
}
