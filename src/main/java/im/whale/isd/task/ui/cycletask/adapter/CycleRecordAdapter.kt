/*
 * Binds each cycle record to a row showing its rolling time and progress as runned/should-run, for
 * example 3/5, and reports row clicks by position through an optional callback.
 */
package im.whale.isd.task.ui.cycletask.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.task.engine.response.CycleTaskDetailResponse

class CycleRecordAdapter :
    BaseQuickAdapter<CycleTaskDetailResponse.Record, BaseViewHolder>(R.layout.item_cycle_record) {

    var onItemClickListener: ((index: Int) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: CycleTaskDetailResponse.Record) {
        holder.itemView.setOnClickListener {
            // The position is read when the click happens, so it reflects the row's current place
            // rather than its place at bind time.
            onItemClickListener?.invoke(holder.adapterPosition)
        }
        holder.getView<TextView>(R.id.tv_time).text = item.task_rolling_time
        holder.getView<TextView>(R.id.tv_progress).text = "${item.runned_num}/${item.should_run_num}"
    }
}
