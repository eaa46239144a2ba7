/*
 * Renders the drawer's horizontal list of inspection tables and highlights the one whose id equals
 * focusTableId. That id is the only selection state: convert compares each row against it, and a
 * click on another row replaces it, redraws every row and then calls itemClickListener. A lone
 * table stretches to the full width, while several get a fixed width each.
 */
package im.whale.isd.task.adapter

import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.ext.setTextColorCheck

class TaskDrawerTitleAdapter :
    BaseQuickAdapter<TaskOnlineInspectionTableBean, BaseViewHolder>(R.layout.item_drawer_table_title) {

    var focusTable: TaskOnlineInspectionTableBean? = null

    var itemClickListener: ((TaskOnlineInspectionTableBean) -> Unit)? = null

    var focusTableId: Long = 0L

    override fun convert(holder: BaseViewHolder, item: TaskOnlineInspectionTableBean) {

        val constInner = holder.getView<ConstraintLayout>(R.id.cl_table_title)
        val mCurrentItemTag = holder.getView<TextView>(R.id.tv_current_tag)
        val coInspectTableName = holder.getView<TextView>(R.id.tv_table_name)

        // Both branches set the background and text colour because holders are recycled; a row
        // that was focused earlier would otherwise keep the checked look.
        if (item.id == focusTableId) {
            constInner.setBackgroundResource(R.drawable.layout_drawer_table_title_check)
            coInspectTableName.setTextColor(Color.WHITE)
        } else {
            constInner.setBackgroundResource(R.drawable.layout_drawer_table_title_uncheck)
            coInspectTableName.setTextColorCheck(false)
        }

        mCurrentItemTag.setVisibility(item.id == focusTableId)
        coInspectTableName.text = item.name
        // Both branches write width and rightMargin, so a recycled view never keeps the size it
        // had under the other list length.
        if (getDefItemCount() == 1) {
            holder.itemView.apply {
                // The cast assumes the item view is attached through a RecyclerView; the params
                // are changed in place and then set again so the new size takes effect.
                with(holder.itemView.layoutParams as RecyclerView.LayoutParams) {
                    width = LinearLayout.LayoutParams.MATCH_PARENT
                    rightMargin = ResourceUtil.getDimen(R.dimen.dp_8)
                    layoutParams = this
                }
            }
        } else {
            holder.itemView.apply {
                with(holder.itemView.layoutParams as RecyclerView.LayoutParams) {
                    width = ResourceUtil.getDimen(R.dimen.dp_235)
                    rightMargin = ResourceUtil.getDimen(R.dimen.dp_0)
                    layoutParams = this
                }
            }
        }
        coInspectTableName.requestLayout()

        // Clicking the row that is already focused does nothing, so the listener fires only when
        // the focus moves. The full refresh is needed because both the old and the new focused
        // rows change their look.
        holder.itemView.setOnClickListener {
            if (focusTableId != item.id) {
                focusTableId = item.id
                notifyDataSetChanged()
                itemClickListener?.invoke(item)
            }
        }
    }
}
