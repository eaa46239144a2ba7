/*
 * Shows the chosen handlers in a multiple-choice list, one row per person with a round avatar and
 * name. There is no click handling or selection state here.
 */
package im.whale.isd.task.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.task.bean.TaskDealPerson

/**
 * 任务听我的处理多选
 */
class TaskDealMultipleChoiceAdapter :
    BaseQuickAdapter<TaskDealPerson, BaseViewHolder>(layoutResId = R.layout.item_task_inspection_deal_multple_choice_list) {
    
    override fun convert(helper: BaseViewHolder, item: TaskDealPerson) {
        val ivHead=helper.getView<ImageView>(R.id.iv_head)
        // The avatar is passed to Glide as given, without URLConst resolution, and is
        // center-cropped and then circle-cropped. A missing image shows the default user icon.
        Glide.with(ivHead).load(item.avatar).placeholder(R.mipmap.ic_user_default)
            .transform(CenterCrop(), CircleCrop())
            .into(ivHead)
        helper.setText(R.id.tv_name,item.name)
        
    }
}
