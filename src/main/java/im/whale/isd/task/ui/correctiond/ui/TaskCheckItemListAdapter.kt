/*
 * Binds each check item into a list row with its name, a complete or uncomplete icon, a divider
 * line and a background. The icon shows only in edit mode, the divider is hidden on the first row,
 * and the row whose position equals index gets a white background. Row clicks report the position
 * through onItemClickListener. Changing index or edit mode does not refresh rows by itself, so
 * callers must trigger a rebind to see the change.
 */
package im.whale.isd.task.ui.correctiond.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.task.ui.correctiond.data.mode.CheckItemBean

class TaskCheckItemListAdapter :
    BaseQuickAdapter<CheckItemBean, BaseViewHolder>(R.layout.item_task_online_inspection_item_check_list, null) {

    /**
     * Compared with each row's layoutPosition: with index 2, the third row is white and every
     * other row uses color_F4F6F9.
     */
    var index: Int = 0
    var onItemClickListener: ((Int) -> Unit)? = null
    private var isEditMode = true

    fun setEditMode(isEdit: Boolean) {
        isEditMode = isEdit
    }

    override fun convert(helper: BaseViewHolder, item: CheckItemBean) {
        helper.itemView.setOnClickListener {
            // The position is read when the click happens, not at bind time, so it stays correct
            // after items move.
            onItemClickListener?.invoke(helper.adapterPosition)
        }

        // The first row has nothing above it to separate, so its divider is removed.
        if (helper.layoutPosition == 0) {
            helper.setGone(R.id.line, true)
        } else {
            helper.setVisible(R.id.line, true)
        }

        helper.getView<ImageView>(R.id.iv_complete_status).visibility = if (isEditMode) {
            View.VISIBLE
        } else {
            View.GONE
        }

        helper.getView<TextView>(R.id.tv_name).text = item.name
        helper.getView<ImageView>(R.id.iv_complete_status).apply {
            if (item.isSelected) {
                setImageResource(R.drawable.ic_complete)
            } else {
                setImageResource(R.drawable.ic_uncomplete)
            }
        }

        helper.getView<LinearLayout>(R.id.layout).apply {
            if (helper.layoutPosition == index) {
                background = ContextCompat.getDrawable(this@TaskCheckItemListAdapter.context, R.color.white)
            } else {
                background = ContextCompat.getDrawable(this@TaskCheckItemListAdapter.context, R.color.color_F4F6F9)
            }
        }
    }

}
