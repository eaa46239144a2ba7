/*
 * Shows each space user as a circular avatar beside their name, and logs the name on every bind.
 */
package im.whale.isd.task.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.common.utils.XLog
import im.whale.isd.task.engine.response.ShopSpaceUserListBeanResponse

/**
 * 抄送人列表
 */
class TaskInspectionSpaceRoleCCListAdapter :
    BaseQuickAdapter<ShopSpaceUserListBeanResponse.ShopSpaceUserBean, BaseViewHolder>(
        R.layout.item_task_inspection_cc_list,
        null
    ) {

    override fun convert(
        helper: BaseViewHolder,
        item: ShopSpaceUserListBeanResponse.ShopSpaceUserBean
    ) {
        val data = item
        XLog.d("TaskInspectionSpaceRoleCCListAdapter===${data.user_name}")
        val viewHead = helper.getView<ImageView>(R.id.iv_head)
        // CenterCrop runs before CircleCrop, so the avatar fills a square before it is cut to a
        // circle; the default user image shows while it loads.
        Glide.with(viewHead).load(data.avatar)
            .placeholder(R.mipmap.ic_user_default)
            .transform(CenterCrop(), CircleCrop())
            .into(viewHead)
        helper.setText(R.id.tv_name, data.user_name)
    }

}
