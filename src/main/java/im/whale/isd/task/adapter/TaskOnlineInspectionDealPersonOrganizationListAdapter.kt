/*
 * Renders the breadcrumb path of organization levels as a row of names. Each level after the first
 * gets an arrow in front of it. The last level is drawn in a muted colour and earlier levels in
 * blue.
 */
package im.whale.isd.task.adapter

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.task.bean.TaskOnlineInspectionOrganizationBean

class TaskOnlineInspectionDealPersonOrganizationListAdapter :
    BaseQuickAdapter<TaskOnlineInspectionOrganizationBean, BaseViewHolder>(R.layout.item_task_online_inspection_deal_person_organization_list) {

    override fun convert(helper: BaseViewHolder, item: TaskOnlineInspectionOrganizationBean) {
        val position = helper.layoutPosition
        // Only position 0 has no arrow, so levels A, B and C read as A > B > C.
        if (position == 0) {
            helper.setGone(R.id.iv_arrow, true)
        } else {
            helper.setVisible(R.id.iv_arrow, true)
        }
        helper.setText(R.id.tv_content, item.name)
        // The last breadcrumb level is shown as inactive
        if (position == itemCount - 1) {
            helper.setTextColor(R.id.tv_content, ContextCompat.getColor(context, R.color.black_a_45))
        } else {
            helper.setTextColor(R.id.tv_content, ContextCompat.getColor(context, R.color.blue_006BD6))
        }
    }
}
