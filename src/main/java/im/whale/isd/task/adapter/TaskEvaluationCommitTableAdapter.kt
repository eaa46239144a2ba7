/*
 * Shows the tables of an evaluation ready for submission, with section titles in between, and lets
 * the user tick the completed tables. Each bean's item type selects the layout: 0 shows only a
 * title and 1 shows a table card. Only a completed table shows its counts and rates and can be
 * toggled. A toggle updates the bean's isSelect and the icon in place, then reports the bean
 * through ItemClickListener, so the caller can gather the ticked beans from their isSelect flags.
 */
package im.whale.isd.task.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.common.utils.DataTool
import im.whale.isd.task.bean.TaskEvaluationTableData

/**
 * desc：考评提交表单列表适配器
 */
class TaskEvaluationCommitTableAdapter :
    BaseMultiItemQuickAdapter<TaskEvaluationTableData, BaseViewHolder>(null) {

    /**
     * 表单类型
     */
    var taskType = 0

    // item type 0: title, 1: table
    init {
        addItemType(0, R.layout.item_task_evaluation_commit_table_list_title)
        addItemType(1, R.layout.item_task_evaluation_commit_table_list_content)
    }

    override fun convert(holder: BaseViewHolder, item: TaskEvaluationTableData) {
        when (holder.itemViewType) {
            0 -> {
                holder.setText(R.id.tv_title, item.title)
            }

            1 -> {
                holder.setText(R.id.tv_table_title, item.tableName)
                val icSelect = holder.getView<ImageView>(R.id.iv_select)

                // A completed table shows its real counts and percentages; one that is not
                // complete gets the cannot-select icon and dashes in every result field.
                if (item.isComplete) {
                    //是否选中
                    if (item.isSelect) {
                        icSelect.setImageResource(R.drawable.ic_selected)
                    } else {
                        icSelect.setImageResource(R.drawable.ic_unselect)
                    }

                    holder.setText(
                        R.id.tv_evaluation_progress_value,
                        "${item.result.completeItems}/${item.result.totalItems}"
                    )
                    holder.setText(R.id.tv_total_score_value, item.result.totalScore.toString())
                    holder.setText(R.id.tv_overall_ratings_value, item.result.score.toString())
                    holder.setText(
                        R.id.tv_task_label_eligible_score,
                        item.result.passNumber.toString()
                    )
                    // Each rate is the count as a share of totalItems. For example, passNumber 4
                    // of totalItems 8 gives 4 * 100f / 8 = 50.0; the replace then strips ".0", so
                    // the text reads "50%" if DataTool keeps that one decimal.
                    holder.setText(
                        R.id.tv_task_label_eligible_rate,
                        "${
                            calculateRate(
                                item.result.passNumber,
                                item.result.totalItems
                            )
                        }%".replace(".0", "")
                    )
                    holder.setText(
                        R.id.tv_task_label_failed_score,
                        item.result.failNumber.toString()
                    )
                    holder.setText(
                        R.id.tv_task_label_failed_rate,
                        "${
                            calculateRate(
                                item.result.failNumber,
                                item.result.totalItems
                            )
                        }%".replace(".0", "")
                    )
                    holder.setText(
                        R.id.tv_task_label_improper_score,
                        item.result.unsuitableNumber.toString()
                    )
                    holder.setText(
                        R.id.tv_task_label_improper_rate,
                        "${
                            calculateRate(
                                item.result.unsuitableNumber,
                                item.result.totalItems
                            )
                        }%".replace(".0", "")
                    )
                } else {
                    holder.setText(R.id.tv_table_title, item.tableName)
                    icSelect.setImageResource( R.drawable.ic_cannot_select)
                    // Progress and total score fall back to placeholders only when they are not
                    // positive, so a partly filled table still shows values such as 3/10.
                    holder.setText(
                        R.id.tv_evaluation_progress_value,
                        if (item.result.totalItems > 0) "${item.result.completeItems}/${item.result.totalItems}" else "-/-"
                    )
                    holder.setText(
                        R.id.tv_total_score_value,
                        if (item.result.totalScore > 0) item.result.totalScore.toString() else "--"
                    )
                    holder.setText(R.id.tv_overall_ratings_value, "--")
                    holder.setText(R.id.tv_task_label_eligible_score, "--")
                    holder.setText(R.id.tv_task_label_eligible_rate, "--")
                    holder.setText(R.id.tv_task_label_failed_score, "--")
                    holder.setText(R.id.tv_task_label_failed_rate, "--")
                    holder.setText(R.id.tv_task_label_improper_score, "--")
                    holder.setText(R.id.tv_task_label_improper_rate, "--")
                }

                // The click changes the icon directly instead of calling notify, so the row is not
                // rebound. Clicks on tables that are not complete are ignored and never reach the
                // listener.
                holder.itemView.setOnClickListener {
                    if (item.isComplete) {
                        item.isSelect = !item.isSelect
                        if (item.isSelect) {
                            icSelect.setImageResource( R.drawable.ic_selected)
                        } else {
                            icSelect.setImageResource( R.drawable.ic_unselect)
                        }
                        itemClick?.onSelect(item)
                    }
                }
            }
        }
    }

    /**
     * 计算比率，考评得分：合格，不合格，不适用三个字段
     */
    private fun calculateRate(score: Int, totalScore: Int): String {
        // A zero count returns "0" at once, before any division, so a table with no items shows 0%
        // instead of dividing 0 by 0.
        if (score == 0)
            return "0"
        return DataTool.format1Decimals((score * 100f / totalScore).toString())
    }

    interface ItemClickListener {
        fun onSelect(item: TaskEvaluationTableData)
    }

    private var itemClick: ItemClickListener? = null

    /**
     * The listener is kept in a single field, so a later call replaces the earlier listener.
     * Nothing is reported until one has been set.
     */
    fun setItemClickListener(itemClick: ItemClickListener) {
        this.itemClick = itemClick
    }
}
