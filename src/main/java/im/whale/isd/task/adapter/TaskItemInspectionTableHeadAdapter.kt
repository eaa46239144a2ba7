/*
 * Binds each inspection table as a card showing its editable name, the scored points over the
 * total, and a progress bar of finished items. Card width depends on how many tables the list
 * holds, and the border marks the table whose isTableSelect flag is set. Scores come from
 * TaskTableScoreCalculator, and tableType chooses the online or offline calculation. A tap on the
 * title goes to the registered CallBack with the table and its bind-time position; the adapter
 * never changes isTableSelect itself.
 */
package im.whale.isd.task.adapter

import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.ScreenUtils
import im.whale.isd.R
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.utils.TaskTableScoreCalculator
import im.whale.isd.task.widget.TaskProgressBar

class TaskItemInspectionTableHeadAdapter :
    BaseQuickAdapter<TaskOnlineInspectionTableBean, BaseViewHolder>(R.layout.item_inspection_table_score) {
    private var callback: CallBack? = null
    /**
     * This value chooses the score calculation in convert; any value other than 1 or 2 skips score
     * binding.
     */
    internal var tableType = 1;//1 online 2 offline

    override fun convert(
        holder: BaseViewHolder,
        table: TaskOnlineInspectionTableBean
    ) {
        var currentPosition = holder.adapterPosition
        val etTableName = holder.getView<EditText>(R.id.et_table_name)
        val taskProgressBar = holder.getView<TaskProgressBar>(R.id.task_progress_bar)
        val tvScore = holder.getView<TextView>(R.id.tv_score)
        val tvTotalScore = holder.getView<TextView>(R.id.tv_total_score)
        val cvTableTitle = holder.getView<CardView>(R.id.cv_table_title)
        val clTable = holder.getView<ConstraintLayout>(R.id.cl_table)

        // data.size counts the whole list, not this row. With two or more tables, each card is
        // screen width minus dp_64 with dp_6 side margins. A single table gets screen width minus
        // dp_24 with dp_12 margins.
        if (data.size > 1) {
            val layoutParams = clTable.layoutParams as RecyclerView.LayoutParams
            layoutParams.width =
                ScreenUtils.getScreenWidth(context) - context.resources.getDimensionPixelSize(R.dimen.dp_64)
            layoutParams.setMargins(
                context.resources.getDimensionPixelSize(R.dimen.dp_6),
                0,
                context.resources.getDimensionPixelSize(R.dimen.dp_6),
                0
            )
            clTable.layoutParams = layoutParams
        } else {
            val layoutParams = clTable.layoutParams as RecyclerView.LayoutParams
            layoutParams.width =
                ScreenUtils.getScreenWidth(context) - context.resources.getDimensionPixelSize(R.dimen.dp_24)
            layoutParams.setMargins(
                context.resources.getDimensionPixelSize(R.dimen.dp_12),
                0,
                context.resources.getDimensionPixelSize(R.dimen.dp_12),
                0
            )
            clTable.layoutParams = layoutParams
        }

        if (table.isTableSelect) {
            clTable.setBackgroundResource(R.drawable.bg_blue_border_table_4)
        } else {
            clTable.setBackgroundResource(R.drawable.bg_ffffff_border_table_4)
        }


        etTableName.setText(table.name)
        val scoreBean = when (tableType) {
            1 -> {
                TaskTableScoreCalculator.calculateOnlineTask(table)
            }
            2 -> {
                TaskTableScoreCalculator.calculateOfflineTask(table)
            }
            else -> {
                null
            }
        }

        // When there is no score bean, the score text and progress keep whatever an earlier bind
        // left in them.
        if (scoreBean != null) {
            tvScore.text = scoreBean.calculateScore.toString()
            tvTotalScore.text = "/" + scoreBean.totalScore
            // The bar is first sized to the total item count. The finished count is then applied
            // in a posted runnable that runs later on the UI thread, after this bind returns.
            taskProgressBar.initRate(scoreBean.totalItemCount)
            taskProgressBar.post(Runnable {
                taskProgressBar.updateRate(scoreBean.finishItemCount)
            })

        }

        cvTableTitle.setOnClickListener {
            callback?.onTableSelectClick(table, currentPosition)
        }

    }

    /**
     * Only rows bound after this call use the new type; rows already shown keep their scores until
     * they are rebound.
     */
    fun setTableType(type: Int) {
        tableType = type
    }

    fun setCallback(callback: CallBack) {
        this.callback = callback
    }

    interface CallBack {
        fun onTableSelectClick(table: TaskOnlineInspectionTableBean, position: Int)

    }
}
