/*
 * Binds each store audit result to a card showing the task name and process number, an online or
 * on-site audit label, the store, and the creator with an avatar. It also sets a status label with
 * a matching style code, and shows creation and deadline times formatted from epoch seconds. Row
 * clicks hand the item and its current position to an optional callback.
 */
package im.whale.isd.task.ui.cycletask.adapter

import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.common.URLConst
import im.whale.isd.task.engine.response.CycleTaskDetailResponse
import im.whale.isd.task.widget.TaskStatusView
import im.whale.wos.WOSGlide
import java.text.SimpleDateFormat

class StoreRecordingAdapter :
    BaseQuickAdapter<CycleTaskDetailResponse.Result, BaseViewHolder>(R.layout.item_space_record) {
    var onItemClickCallback: ((item: CycleTaskDetailResponse.Result, position: Int) -> Unit)? = null

    companion object {
        /**
         * A single formatter is shared by all instances and uses the default locale and time zone.
         */
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
    }

    override fun convert(holder: BaseViewHolder, item: CycleTaskDetailResponse.Result) {
        holder.itemView.setOnClickListener {
            onItemClickCallback?.invoke(item, holder.adapterPosition)
        }
        holder.getView<TextView>(R.id.tv_task_name).text = item.task_name
        holder.getView<TextView>(R.id.tv_task_id).text = item.proc_no
        holder.getView<TextView>(R.id.tv_cycle_task).let {
            // check_type 1 shows the online audit label; any other value shows on-site.
            it.text = if (item.check_type == 1) it.context.getString(R.string.online_audit) else it.context.getString(R.string.onsite_audit)
        }
        Log.e("TAG", "convert: "+item.shop_name)
        holder.getView<TextView>(R.id.tv_space).text = item.shop_name
        holder.getView<TextView>(R.id.tv_name).text = item.creator.name

        holder.getView<TaskStatusView>(R.id.tv_task_status).let {
            it.setText(getStatusInfo(item))
            it.setTaskStatus(getGetTextStatus(item))
        }
        // create_time is in seconds and is scaled to milliseconds, so 1700000000 becomes
        // 1700000000000; if formatting throws, the time shows as "--".
        try {
            holder.getView<TextView>(R.id.tv_time).text =
                simpleDateFormat.format(item.create_time * 1000L)
        } catch (ex: Exception) {
            holder.getView<TextView>(R.id.tv_time).text = "--"
        }
        WOSGlide.loadCircleCropImage(
            URLConst.getResourceUrl(item.creator.avatar),
            holder.getView(R.id.iv_avatar),
            null
        )
        // The deadline is scaled from seconds the same way but is formatted without a fallback.
        holder.getView<TextView>(R.id.tv_deadline).text =
            simpleDateFormat.format(item.deadline * 1000L)
    }

    /**
     * Statuses "1", "2" and "3" map to the rectified, to-be-rectified and to-be-reviewed labels;
     * any other status gives empty text.
     */
    private fun getStatusInfo(result: CycleTaskDetailResponse.Result): String {
        return when (result.status) {
            "1" -> context.getString(R.string.task_status_rectified)
            "2" -> context.getString(R.string.task_status_to_be_rectified)
            "3" -> context.getString(R.string.task_status_to_be_reviewed)
            else -> ""
        }
    }

    /**
     * Returns the style code passed to setTaskStatus: 5, 6 and 7 for statuses "1" to "3",
     * otherwise -1, so it stays in step with the label chosen above.
     */
    private fun getGetTextStatus(result: CycleTaskDetailResponse.Result): Int {
        return when (result.status) {
            "1" -> 5
            "2" -> 6
            "3" -> 7
            else -> -1
        }
    }
}
