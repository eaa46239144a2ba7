/*
 * Shows each CapturesItem as one image cell by loading its url into iv_pic through WOSGlide; it
 * keeps no state and sets no click handling itself.
 */
package im.whale.isd.task.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.videoShop.api.entitys.CapturesItem
import im.whale.wos.WOSGlide

class TaskOnlineScreenShotAdapter :
    BaseQuickAdapter<CapturesItem, BaseViewHolder>(R.layout.item_task_online_screenshot_layout) {

    override fun convert(holder: BaseViewHolder, item: CapturesItem) {
        WOSGlide.loadImage(item.url, holder.getView<ImageView>(R.id.iv_pic))
    }
}
