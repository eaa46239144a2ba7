/*
 * Renders the task-centre sidebar entries and picks icon, label, text colour and selection
 * background from each item's numeric type and isSelect flag. convert looks up the row's views
 * into adapter-level fields, and addItemInfo then writes through those same fields, so the two
 * must run back to back for one row at a time. Only type 2 can show a badge, whose number comes
 * from DataCenter's to-do count at bind time, so a changed count appears only after the row is
 * rebound. Clicks go to the single Callback with the row position captured at bind.
 */
package im.whale.isd.task.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.task.bean.TaskCenterNavBean

class TaskCenterNavAdapter : BaseQuickAdapter<TaskCenterNavBean, BaseViewHolder>(R.layout.item_task_center_nav, null) {

    /**
     * Views of the row currently being bound; they are overwritten on every convert call and mean
     * nothing after the next one. They are nullable only because they start empty.
     */
    private var selectBg: ConstraintLayout? = null
    private var selectIcon: ImageView? = null
    private var selectName: TextView? = null
    private var tvTodoTaskCount: TextView? = null
    private var callback: Callback? = null

    /**
     * Selection is not tracked here; highlighting follows item.isSelect, so the caller must update
     * the beans and refresh the list to move the highlight.
     */
    override fun convert(holder: BaseViewHolder, item: TaskCenterNavBean) {
        // Captured at bind time, so a row that moves without being rebound reports its old
        // position.
        val layoutPosition = holder.layoutPosition
        selectBg = holder.getView<ConstraintLayout>(R.id.cl_select_bg)
        selectName = holder.getView<TextView>(R.id.tv_select_name)
        selectIcon = holder.getView<ImageView>(R.id.iv_select_icon)
        tvTodoTaskCount = holder.getView<TextView>(R.id.tv_tobe_done_count)
        addItemInfo(item)
        holder.itemView.setOnClickListener {
            // Does nothing while no Callback has been set.
            callback?.onItemClick(layoutPosition, item)
        }
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * Each branch sets background visibility, icon, text colour, label and badge; a type matching
     * no branch leaves the views exactly as the recycled row's previous binding left them, badge
     * included.
     */
    private fun addItemInfo(item: TaskCenterNavBean) {
        when (item.type) {
            // all tasks
            1 -> {
                // Selected rows show the background with blue text, unselected rows hide it and
                // use the dark grey colour; every branch repeats this pattern with its own icons.
                if (item.isSelect) {
                    selectBg?.visibility = View.VISIBLE
                    selectIcon?.setImageResource(R.drawable.icon_task_center_all_select)
                    selectName?.setTextColor(ContextCompat.getColor(context,R.color.color_2d76ff))
                }else{
                    selectBg?.visibility = View.GONE
                    selectIcon?.setImageResource(R.drawable.icon_task_center_all_not_select)
                    selectName?.setTextColor(ContextCompat.getColor(context,R.color.black_22_a_85))
                }
                // The badge is hidden explicitly because a recycled view may still show the to-do
                // badge from an earlier type 2 row.
                tvTodoTaskCount?.visibility = View.GONE
                selectName?.text = context.getString(R.string.task_center_inspection_sidebar_all)
            }

            // copied to me
            5 -> {
                if (item.isSelect) {
                    selectBg?.visibility = View.VISIBLE
                    selectIcon?.setImageResource(R.drawable.icon_task_center_cc_select)
                    selectName?.setTextColor(ContextCompat.getColor(context,R.color.color_2d76ff))
                }else{
                    selectBg?.visibility = View.GONE
                    selectIcon?.setImageResource(R.drawable.icon_task_center_cc_not_select)
                    selectName?.setTextColor(ContextCompat.getColor(context,R.color.black_22_a_85))
                }
                tvTodoTaskCount?.visibility = View.GONE
                selectName?.text = context.getString(R.string.task_status_cc_me)
            }

            // to be done
            2 -> {
                // Read from the shared DataCenter singleton on each bind rather than from the
                // item, so all type 2 rows show the same count.
                val todoTaskCount = DataCenter.getInstance().getTodoTaskCount()
                // Worked values: 0 or a negative count hides the badge, 42 shows "42", and 100 or
                // 150 shows "99+", so the largest exact number shown is 99.
                if (todoTaskCount > 0) {
                    tvTodoTaskCount?.visibility = View.VISIBLE
                    if (todoTaskCount >= 100) {
                        tvTodoTaskCount?.text = "99+"
                    } else {
                        tvTodoTaskCount?.text = todoTaskCount.toString()
                    }
                } else {
                    tvTodoTaskCount?.visibility = View.GONE
                }
                if (item.isSelect) {
                    selectBg?.visibility = View.VISIBLE
                    selectIcon?.setImageResource(R.drawable.icon_task_center_to_be_done_select)
                    selectName?.setTextColor(ContextCompat.getColor(context,R.color.color_2d76ff))
                    // Only this branch recolours the badge, since the other types always hide it.
                    tvTodoTaskCount?.setTextColor(ContextCompat.getColor(context,R.color.color_2d76ff))
                }else{
                    selectBg?.visibility = View.GONE
                    selectIcon?.setImageResource(R.drawable.icon_task_center_to_be_done_not_select)
                    selectName?.setTextColor(ContextCompat.getColor(context,R.color.black_22_a_85))
                    tvTodoTaskCount?.setTextColor(ContextCompat.getColor(context,R.color.black_22_a_85))
                }
                // Label text is set after the colours, and the same order is used in every branch;
                // the branches share one string lookup pattern keyed by type.
                selectName?.text = context.getString(R.string.task_status_pending)
            }

            // processed
            3 -> {
                if (item.isSelect) {
                    selectBg?.visibility = View.VISIBLE
                    selectIcon?.setImageResource(R.drawable.icon_task_center_done_select)
                    selectName?.setTextColor(ContextCompat.getColor(context,R.color.color_2d76ff))
                }else{
                    selectBg?.visibility = View.GONE
                    selectIcon?.setImageResource(R.drawable.icon_task_center_done_not_select)
                    selectName?.setTextColor(ContextCompat.getColor(context,R.color.black_22_a_85))
                }
                tvTodoTaskCount?.visibility = View.GONE
                selectName?.text = context.getString(R.string.task_status_processed)
            }

            // initiated by me
            4 -> {
                if (item.isSelect) {
                    selectBg?.visibility = View.VISIBLE
                    selectIcon?.setImageResource(R.drawable.icon_task_center_initiate_select)
                    selectName?.setTextColor(ContextCompat.getColor(context,R.color.color_2d76ff))
                }else{
                    selectBg?.visibility = View.GONE
                    selectIcon?.setImageResource(R.drawable.icon_task_center_initiate_not_select)
                    selectName?.setTextColor(ContextCompat.getColor(context,R.color.black_22_a_85))
                }
                tvTodoTaskCount?.visibility = View.GONE
                selectName?.text = context.getString(R.string.task_status_i_initiated)
            }

        }
    }

    interface Callback {
        /**
         * item is declared nullable, though convert always passes the bound non-null bean.
         */
        fun onItemClick(position: Int, item: TaskCenterNavBean?)
    }
}
