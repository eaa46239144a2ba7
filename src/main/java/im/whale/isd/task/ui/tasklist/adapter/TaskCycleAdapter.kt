/*
 * Binds each cycle-task record to an item_cycle_task row: task name, audit type, cycle label,
 * creator name and avatar, a status label with its styling, and the creation time. The record's
 * numeric codes become localized strings through the two private lookup helpers, which return an
 * empty string for unknown codes. Taps go to onItemClickCallback with the record and the row's
 * position. Every row formats its timestamp with one formatter shared through the companion
 * object.
 */
package im.whale.isd.task.ui.tasklist.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.common.URLConst
import im.whale.isd.task.bean.TaskCycleListItemBean
import im.whale.isd.task.widget.TaskStatusView
import im.whale.wos.WOSGlide
import java.text.SimpleDateFormat

class TaskCycleAdapter :
    BaseQuickAdapter<TaskCycleListItemBean, BaseViewHolder>(R.layout.item_cycle_task) {
    /**
     * Read at tap time, so it may be set after rows are bound; while it is null, taps do nothing.
     */
    var onItemClickCallback: ((TaskCycleListItemBean, Int) -> Unit)? = null
    override fun convert(holder: BaseViewHolder, item: TaskCycleListItemBean) {
        // adapterPosition is read inside the listener rather than at bind time, so the position
        // passed stays current after rows above are inserted or removed.
        holder.itemView.setOnClickListener {
            onItemClickCallback?.invoke(
                item,
                holder.adapterPosition
            )
        }

        holder.getView<TextView>(R.id.tv_task_name).text = item.name
        // 任务类型：1 线上审核，其余为现场审核
        holder.getView<TextView>(R.id.tv_task_type).text =
            holder.getView<TextView>(R.id.tv_task_type).context.getString(
                if (item.check_type == 1) {
                    R.string.online_audit
                } else {
                    R.string.onsite_audit
                }
            )
        holder.getView<TextView>(R.id.tv_cycle_task).text = getCycleType(item)
        holder.getView<TextView>(R.id.tv_name).text = item.creator.name
        val taskStatus = holder.getView<TaskStatusView>(R.id.tv_task_status)
        taskStatus.text = getCycleStatus(item)
        // The text comes from getCycleStatus and the styling from the raw cycle_status code, so
        // both must follow the same 1 to 4 codes.
        taskStatus.setTaskStatus(item.cycle_status)


        try {
            // create_time is treated as seconds and scaled to milliseconds, e.g. 1,700,000,000
            // becomes 1,700,000,000,000.
            val timeStr = simpleDateFormat.format(1000L * item.create_time).toString()
            holder.getView<TextView>(R.id.tv_time).text = timeStr
        } catch (e: Exception) {
            // 处理格式化异常
            holder.getView<TextView>(R.id.tv_time).text = "--"

        }



        holder.getView<ImageView>(R.id.iv_avatar).apply {
            WOSGlide.loadCircleCropImage(
                URLConst.getResourceUrl(
                    item.creator.avatar
                ), this, null
            )
        }
    }

    /**
     * Maps cycle_mode 1 to 4 to the daily, weekly, monthly and quarterly labels; any other code,
     * such as 0, leaves the cycle label blank.
     */
    private fun getCycleType(item: TaskCycleListItemBean): String {
        return when (item.cycle_mode) {
            1 -> {
                context.getString(R.string.circulation_type_daily)
            }

            2 -> {
                context.getString(R.string.circulation_type_weekly)
            }

            3 -> {
                context.getString(R.string.circulation_type_monthly)
            }

            4 -> {
                context.getString(R.string.circulation_type_quarterly)
            }

            else -> {
                ""
            }
        }
    }

    /**
     * Maps cycle_status 1 to 4 to task_status_not_started, task_status_implementation,
     * task_status_closed and task_status_ended; other codes leave the status text blank.
     */
    private fun getCycleStatus(item: TaskCycleListItemBean): String {
        return when (item.cycle_status) {
            1 -> {
                context.getString(R.string.task_status_not_started)
            }

            2 -> {
                context.getString(R.string.task_status_implementation)
            }

            3 -> {
                context.getString(R.string.task_status_closed)
            }

            4 -> {
                context.getString(R.string.task_status_ended)
            }

            else -> {
                ""
            }
        }
    }

    companion object {
        /**
         * Uses the device's default locale and time zone and is shared by every adapter instance.
         */
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    }
}
