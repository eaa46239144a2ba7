/*
 * Binds each CapturesItem to a grid cell by loading its url into the picture through Glide,
 * showing the device placeholder until the image arrives.
 */
package im.whale.isd.videoShop.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.ViewUtils
import im.whale.isd.R
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.videoShop.api.entitys.CapturesItem

class ScreenShotAdapter : BaseQuickAdapter<CapturesItem, BaseViewHolder>(R.layout.item_screenshot_layout) {
    override fun convert(holder: BaseViewHolder, item: CapturesItem) {
        //加载封面图片
        var iv_pic = holder.getView<ImageView>(R.id.iv_pic)
        Glide.with(iv_pic)
            .load(item.url)
            .placeholder(R.drawable.ic_video_device_defalut)
            .transform(CornerTransform(context, ViewUtils.dip2px(context,1f)))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(iv_pic)
    }

}
