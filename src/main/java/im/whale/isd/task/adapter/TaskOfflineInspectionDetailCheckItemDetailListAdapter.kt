/*
 * Binds one check-item group per row, tallying its details' grades into pass, fail and
 * not-applicable counts and summing their scores. The public isAll flag switches between showing
 * every counter plus the score and showing only non-zero counters without the score; a change
 * applies to rows bound afterwards.
 */
package im.whale.isd.task.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

class TaskOfflineInspectionDetailCheckItemDetailListAdapter :
    BaseQuickAdapter<TaskOnlineInspectionTableBean.Item, BaseViewHolder>(
        R.layout.item_task_offline_inspection_detail_check_item_detail_list
    ) {

    var isAll =true
    override fun convert(helper: BaseViewHolder, item: TaskOnlineInspectionTableBean.Item) {

        // The counts are locals, so they restart on every bind; grade 1 counts as pass, 2 as fail,
        // 3 as not applicable, and any other grade counts in none.
        var passCount = 0
        var failedCount = 0
        var notApplicableCount = 0
        var allScore = 0
        for (i in item.details){
            when(i.grade){
                1->{
                    passCount++
                }
                2->{
                    failedCount++
                }
                3->{
                    notApplicableCount++
                }
            }
            // Each detail's score is added whatever its grade, so scores 2, 0 and 3 sum to 5.
            allScore +=i.score
        }
        // Rows are recycled, so both branches set the visibility of every counter instead of
        // relying on the layout's defaults.
        if (isAll){
            helper.setVisible(R.id.tv_pass_num, true)
            helper.setVisible(R.id.tv_failed_num, true)
            helper.setVisible(R.id.tv_not_applicable_num, true)
            helper.setVisible(R.id.line, true)
            helper.setVisible(R.id.tv_score, true)
        }else{
            // Here the score and divider are hidden, and each counter is shown only when its count
            // is above zero.
            helper.setGone(R.id.line, true)
            helper.setGone(R.id.tv_score, true)
            if (passCount>0){
                helper.setVisible(R.id.tv_pass_num, true)
            }else{
                helper.setGone(R.id.tv_pass_num, true)
            }
            if (failedCount>0){
                helper.setVisible(R.id.tv_failed_num, true)
            }else{
                helper.setGone(R.id.tv_failed_num, true)
            }
            if (notApplicableCount>0){
                helper.setVisible(R.id.tv_not_applicable_num, true)
            }else{
                helper.setGone(R.id.tv_not_applicable_num, true)
            }
        }
        // The reserved other-group id gets a localized name instead of the item's own name.
        if (item.id == TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID){
            helper.getView<TextView>(R.id.tv_name).text = context.getString(R.string.task_offline_group_item_other_name)

        }else{
            helper.getView<TextView>(R.id.tv_name).text = item.name
        }
        // Counter text is written even for hidden views; each reads as its label, a space and the
        // count.
        helper.setText(R.id.tv_pass_num,context.getString(R.string.task_online_inspection_qualified)+" "+passCount)
        helper.setText(R.id.tv_failed_num,context.getString(R.string.task_online_inspection_failed)+" "+failedCount)
        helper.setText(R.id.tv_not_applicable_num,context.getString(R.string.task_online_inspection_not_applicable)+" "+notApplicableCount)
        helper.getView<TextView>(R.id.tv_score).text = context.getString(R.string.task_offline_get_score,allScore.toString())
    }

}
