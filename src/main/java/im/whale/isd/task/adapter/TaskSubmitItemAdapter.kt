/*
 * Renders each evaluation table as a submission row with its name, completion count, overall
 * score, per-grade counts, rates and scores, plus a set of proportional bars. The grade tallies
 * are rebuilt on every bind by walking the table's groups, reading grades from items directly for
 * task type 1 and from each item's details otherwise. Completed rows let the user toggle
 * selection, which flips the item's flag and reports it through the listener. They also open a
 * detail screen whose route depends on the task type stored by setTaskType.
 */
package im.whale.isd.task.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.ViewUtils

import im.whale.isd.R
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.task.bean.TaskEvaluationTableData

import java.io.Serializable

class TaskSubmitItemAdapter :
    BaseQuickAdapter<TaskEvaluationTableData, BaseViewHolder>(R.layout.item_task_inspection_submit) {

    //1 线上任务  2 线下任务
    private var taskType = 1

    /**
     * Optional; when null, selection toggles still update the item and its icon, but nothing is
     * notified.
     */
    var selectListener: ItemSelectListener? = null
    /**
     * Everything is recomputed from the item on each bind, and the local sums start at zero each
     * time, so no tally carries over between rows.
     */
    override fun convert(holder: BaseViewHolder, item: TaskEvaluationTableData) {
        holder.setText(R.id.tv_table_name, item.tableName)

        val mFinishCount = holder.getView<TextView>(R.id.tv_table_item_finish_count)
        // Both branches set a colour, so a recycled view never keeps the previous row's colour for
        // the finished count.
        if (item.isComplete) mFinishCount.setTextColor(Color.parseColor("#D9000022")) else mFinishCount.setTextColor(
            Color.parseColor(
                "#FFFF4A19"
            )
        )

        holder.setText(R.id.tv_table_item_finish_count, "${item.result.completeItems}")
        holder.setText(R.id.tv_table_item_total, "/${item.result.totalItems}")
        var undoCount = 0
        var qualifiedScore = 0 //合格item分
        var unQualifiedScore = 0 //不合格item分
        var remitScore = 0 // 放弃item分
        var notApplyScore = 0 //不适用item分
        // Grades 1 to 4 add the entry's calculated score to the pass, fail, not-applicable or
        // remit sums, and any other value only increments undoCount. For example, grades 1, 1, 2,
        // 5 with scores 10, 5, 8, 3 give qualified 15, unqualified 8 and undone 1, and the grade-5
        // score is not added anywhere.
        item.data.groups.forEach { group ->
            group.items.forEach { it ->
                if (taskType == 1) {
                    when (it.grade) {
                        1 -> {
                            //合格
                            qualifiedScore = qualifiedScore.plus(it.getCalculateScore())
                        }
                        2 -> {
                            //不合格
                            unQualifiedScore = unQualifiedScore.plus(it.getCalculateScore())
                        }
                        3 -> {
                            //不适用
                            notApplyScore = notApplyScore.plus(it.getCalculateScore())
                        }
                        4 -> {
                            //放弃
                            remitScore = remitScore.plus(it.getCalculateScore())
                        }
                        else -> {
                            //undo
                            undoCount++
                        }
                    }
                } else {
                    // For other task types only the details are graded, so an item whose details
                    // are null or empty adds nothing, not even to undoCount.
                    it.details?.let { details ->
                        if (details.isNotEmpty()) {
                            details.forEach { detail ->
                                when (detail.grade) {
                                    1 -> {
                                        //合格
                                        qualifiedScore = qualifiedScore.plus(detail.getCalculateScore())
                                    }
                                    2 -> {
                                        //不合格
                                        unQualifiedScore =
                                            unQualifiedScore.plus(detail.getCalculateScore())
                                    }
                                    3 -> {
                                        //不适用
                                        notApplyScore = notApplyScore.plus(detail.getCalculateScore())
                                    }
                                    4 -> {
                                        //放弃
                                        remitScore = remitScore.plus(detail.getCalculateScore())
                                    }
                                    else -> {
                                        //undo
                                        undoCount++
                                    }
                                }

                            }
                        }
                    }
                }
            }

        }
        // Falls back to "0" when the score object or its value is null, and the denominator falls
        // back to 0 the same way.
        val totalScore = item.data.calculateScore?.calculateScore?.toString() ?: "0"
        holder.setText(
            R.id.tv_item_total_score, totalScore
        )
        holder.setText(
            R.id.tv_item_total_count, "/${item.data.calculateScore?.totalScore ?: 0}"
        )
        // These counts are read from item.result rather than from the grade walk above.
        holder.setText(R.id.tv_qualified_item_count, item.result.passNumber.toString())
        holder.setText(R.id.tv_un_qualified_item_count, item.result.failNumber.toString())
        holder.setText(R.id.tv_not_apply_item_count, item.result.unsuitableNumber.toString())
        holder.setText(R.id.tv_remit_item_count, item.result.remitNumber.toString())


        // Each rate is the count times 100 over totalItems as a Float, so the fraction is kept: 3
        // passes of 8 items give 300 / 8.0 = 37.5, shown as "37.50%". Only the undo rate uses
        // undoCount from the walk.
        val qualifiedRateFloat = item.result.passNumber * 100 / (1F * item.result.totalItems)
        val unQualifiedRate = item.result.failNumber * 100 / (1F * item.result.totalItems)
        val remitRate = item.result.remitNumber * 100 / (1F * item.result.totalItems)
        val notApplyRate = item.result.unsuitableNumber * 100 / (1f * item.result.totalItems)
        val undoRate = undoCount * 100 / (1F * item.result.totalItems)
        // String.format uses the default locale, so the decimal separator follows the device
        // settings.
        val qualifiedRate = String.format("%.2f", qualifiedRateFloat)
        holder.setText(R.id.tv_qualified_item_rate, qualifiedRate + "%")
        val unQualifiedRateStr = String.format("%.2f", unQualifiedRate)
        holder.setText(
            R.id.tv_un_qualified_item_rate,
            unQualifiedRateStr + "%"
        )
        holder.setText(
            R.id.tv_remit_item_rate,
            String.format("%.2f", (remitRate)) + "%"
        )
        holder.setText(
            R.id.tv_not_apply_item_rate,
            String.format("%.2f", (notApplyRate)) + "%"
        )

        // Each score text appends the localized score-unit string to the integer sum.
        holder.setText(
            R.id.tv_qualified_item_score, qualifiedScore.toString() + context.getString(R.string.task_detail_score)
        )
        holder.setText(
            R.id.tv_un_qualified_item_score, unQualifiedScore.toString() + context.getString(R.string.task_detail_score)
        )
        holder.setText(
            R.id.tv_remit_item_score, remitScore.toString() + context.getString(R.string.task_detail_score)
        )
        holder.setText(
            R.id.tv_not_apply_item_score, notApplyScore.toString() + context.getString(R.string.task_detail_score)
        )

        val qualifiedView = holder.getView<View>(R.id.v_qualified)
        val unQualifiedView = holder.getView<View>(R.id.v_un_qualified)
        val remitView = holder.getView<View>(R.id.v_remit)
        val notApplyView = holder.getView<View>(R.id.v_not_apply)
        val undoView = holder.getView<View>(R.id.v_undo)

        var qualifiedViewWith = 0
        var unQualifiedViewWith = 0
        var remitViewWidth = 0
        var notApplyViewWith = 0
        //总实际宽度340dp
        val sumActWidth = 340.0
        // Each bar gets its share of the 340 total, truncated by toInt: the 37.5% above becomes
        // 127.5 and then 127, which getDpValue converts before it becomes the view width.
        qualifiedViewWith = (qualifiedRateFloat / 100.0 * sumActWidth).toInt()
        unQualifiedViewWith = (unQualifiedRate / 100.0 * sumActWidth).toInt()
        remitViewWidth = (remitRate / 100.0 * sumActWidth).toInt()
        notApplyViewWith = (notApplyRate / 100.0 * sumActWidth).toInt()
        val undoViewWidth = (undoRate / 100.0 * sumActWidth).toInt()
        // The width change is posted to the view's queue, so it runs after this bind returns. A
        // zero rate sets the bar GONE instead, which also hides a bar that a recycled row had
        // shown.
        qualifiedView.post {
            val layoutParams = qualifiedView.layoutParams
            if (qualifiedRateFloat > 0) {
                qualifiedView.visibility = View.VISIBLE
                layoutParams.width = ViewUtils.getDpValue(qualifiedViewWith.toFloat())
                qualifiedView.layoutParams = layoutParams

            } else {
                qualifiedView.visibility = View.GONE
            }

        }
        unQualifiedView.post {
            if (unQualifiedRate > 0) {
                unQualifiedView.visibility = View.VISIBLE
                val layoutParams = unQualifiedView.layoutParams
                layoutParams.width = ViewUtils.getDpValue(unQualifiedViewWith.toFloat())
                unQualifiedView.layoutParams = layoutParams
            } else {
                unQualifiedView.visibility = View.GONE
            }

        }
        remitView.post {
            if (remitRate > 0) {
                remitView.visibility = View.VISIBLE
                val layoutParams = remitView.layoutParams
                layoutParams.width = ViewUtils.getDpValue(remitViewWidth.toFloat())
                remitView.layoutParams = layoutParams
            } else {
                remitView.visibility = View.GONE
            }

        }
        notApplyView.post {
            if (notApplyRate > 0) {
                notApplyView.visibility = View.VISIBLE
                val layoutParams = notApplyView.layoutParams
                layoutParams.width = ViewUtils.getDpValue(notApplyViewWith.toFloat())
                notApplyView.layoutParams = layoutParams
            } else {
                notApplyView.visibility = View.GONE
            }

        }

        undoView.post {
            if (undoRate > 0) {
                undoView.visibility = View.VISIBLE
                val layoutParams = undoView.layoutParams
                layoutParams.width = ViewUtils.getDpValue(undoViewWidth.toFloat())
                undoView.layoutParams = layoutParams
            } else {
                undoView.visibility = View.GONE
            }
        }
        //设置选中状态
        holder.setImageResource(
            R.id.iv_submit_check,
            if (item.isSelect) R.drawable.ic_submit_check else R.drawable.ic_submit_uncheck
        )
        // Only the values 3 and 4 reveal the not-applicable and remit rows. Other values are
        // ignored, and nothing here hides those rows again.
        val grade_range = item.grade_range
        if (grade_range.isNotEmpty()) {
            grade_range.forEach {
                when (it) {
                    3 -> {
                        holder.getView<View>(R.id.cl_not_apply).setVisibility(true)
                    }
                    4 -> {
                        holder.getView<View>(R.id.cl_remit).setVisibility(true)
                    }
                }
            }
        }
        val isCompleted = item.isComplete
        // The info icon forwards the icon view and the row's item whether or not the table is
        // complete.
        val tableInfoView = holder.getView<ImageView>(R.id.iv_table_info)
        tableInfoView.setOnClickListener {
            selectListener?.onTableInfoClick(tableInfoView, item)
        }
        // Only completed tables show the selection checkbox, divider and details entry; unfinished
        // ones show the not-processed tag instead.
        if (isCompleted) {
            val spreadLineView = holder.getView<View>(R.id.v_spread_line)
            spreadLineView.setVisibility(true)
            spreadLineView.alpha = 0.2f
            holder.getView<View>(R.id.rl_check_detail).setVisibility(true)
            holder.setVisible(R.id.iv_submit_check, true)
            holder.setVisible(R.id.tv_not_process_tag, false)

            holder.getView<ImageView>(R.id.iv_submit_check).setOnClickListener {
                // The flag is flipped on the item itself, so it survives rebinding. The icon is
                // redrawn right away, before the listener is notified.
                item.isSelect = !item.isSelect
                holder.setImageResource(
                    R.id.iv_submit_check,
                    if (item.isSelect) R.drawable.ic_submit_check else R.drawable.ic_submit_uncheck
                )
                selectListener?.onSelect(item)

            }
            holder.getView<RelativeLayout>(R.id.rl_check_detail).setOnClickListener {
                // taskType is read at click time, so a later setTaskType also changes where
                // already bound rows navigate, and values other than 1 and 2 do nothing. Both
                // routes pass the table id, an inspection flag and the table data as a
                // Serializable extra.
                when (taskType) {
                    1 -> {
                        ARouter.getInstance().build("/isd/task_center_online_item_details")
                            .withLong("tableId", item.tableId)
                            .withBoolean("isInspection", true)
                            .withSerializable("bean", item.data as Serializable)
                            .navigation()
                    }
                    2 -> {
                        ARouter.getInstance().build("/isd/task_center_offline_item_details")
                            .withLong("tableId", item.tableId)
                            .withBoolean("isInspection", true)
                            .withSerializable("bean", item.data as Serializable)
                            .navigation()
                    }
                }
            }

        } else {
            // These views are reset because a recycled holder may last have been bound to a
            // completed table.
            holder.getView<View>(R.id.v_spread_line).setVisibility(false)
            holder.getView<View>(R.id.rl_check_detail).setVisibility(false)
            holder.setVisible(R.id.iv_submit_check, false)
            holder.setVisible(R.id.tv_not_process_tag, true)
        }
    }

    /**
     * Only stores the value; rows already on screen keep their old tallies until the adapter
     * rebinds them.
     */
    fun setTaskType(type: Int) {
        taskType = type
    }

    /**
     * onSelect fires after item.isSelect has already been flipped, and only completed rows expose
     * the checkbox that triggers it.
     */
    interface ItemSelectListener {
        /**
         * 选中
         */
        fun onSelect(item: TaskEvaluationTableData?)

        /**
         * 表信息点击
         */
        fun onTableInfoClick(view: ImageView, item: TaskEvaluationTableData?)
    }

}
