/*
 * Binds each TaskOnlineInspectionOrganizationBean to a row showing its name and its avatar, loaded
 * by Glide with a default user placeholder.
 */
package im.whale.isd.task.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.task.bean.TaskOnlineInspectionOrganizationBean

class TaskInspectionCCListAdapter :
    BaseQuickAdapter<TaskOnlineInspectionOrganizationBean, BaseViewHolder>(R.layout.item_task_inspection_cc_list) {

    override fun convert(holder: BaseViewHolder, item: TaskOnlineInspectionOrganizationBean) {
        val imgHead = holder.getView<ImageView>(R.id.iv_head)
        // CenterCrop runs before CircleCrop, so a non-square avatar first fills the view and is
        // then masked to a circle.
        Glide.with(imgHead)
            .load(item.avatar)
            .placeholder(R.mipmap.ic_user_default)
            .transform(CenterCrop(), CircleCrop())
            .into(imgHead)
        holder.setText(R.id.tv_name, item.name)
    }
}
