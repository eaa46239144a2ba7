/*
 * Binds one row per inspection check item, showing its name, how many rule details it holds and
 * its total score, each formatted through a string resource.
 */
package im.whale.isd.task.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean.Item

/**
 * @Description 线下检查 -- 检查项列表adapter
 */
class TaskOfflineInspectionTableDetailListAdapter :
    BaseQuickAdapter<Item, BaseViewHolder>(R.layout.item_task_offline_inspection_table_detail_list) {

    override fun convert(helper: BaseViewHolder, item: Item) {
        helper.getView<TextView>(R.id.tv_name).text = item.name
        // A null details list counts as 0 rules, so the text still formats.
        helper.getView<TextView>(R.id.tv_rules).text = context.getString(R.string.task_offline_check_item_rules, (item.details?.size ?: 0).toString())
        helper.getView<TextView>(R.id.tv_score).text = context.getString(R.string.task_offline_check_item_rules_total_score, item.count.toString())
    }
}
