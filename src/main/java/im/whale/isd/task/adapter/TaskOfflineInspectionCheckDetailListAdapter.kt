/*
 * Fills each checklist row with the item's name, its completed rule and the score from
 * getCompletedScore(item.count), each formatted through string resources.
 */
package im.whale.isd.task.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

class TaskOfflineInspectionCheckDetailListAdapter : BaseQuickAdapter<TaskOnlineInspectionTableBean.Item, BaseViewHolder>(R.layout.item_task_offline_inspection_check_detail_list) {

    override fun convert(helper: BaseViewHolder, item: TaskOnlineInspectionTableBean.Item) {
        helper.getView<TextView>(R.id.tv_name).text = item.name
        // The rule is turned into a string first, so whatever getCompletedRule returns fits the
        // placeholder.
        helper.getView<TextView>(R.id.tv_rules).text = context.getString(R.string.task_offline_check_item_rules, "${item.getCompletedRule()}")
        helper.getView<TextView>(R.id.tv_score).text = context.getString(R.string.task_offline_get_score, item.getCompletedScore(item.count))
    }
}
