/*
 * Lists checklist items with a completion icon, a divider above every row but the first, and a
 * white background for the row whose layout position equals index. The caller sets index and must
 * refresh rows for the highlight to move. A remove icon appears only on items whose name starts
 * with "其他" and whose id is -1. Tapping it reports the icon and bound position to the listener set
 * through itemDeleteClickListener.
 */
package im.whale.isd.task.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

class TaskOfflineInspectionCheckItemListAdapter :
    BaseQuickAdapter<TaskOnlineInspectionTableBean.ItemDetail,
            BaseViewHolder>(R.layout.item_task_online_inspection_item_check_list)
{

    private var listener: ItemDeleteClickListener? = null
    /**
     * Layout position of the highlighted row, starting at the first row. Other rows get the gray
     * background.
     */
    var index = 0


    override fun convert(helper: BaseViewHolder, item: TaskOnlineInspectionTableBean.ItemDetail) {
        val position = helper.layoutPosition
        // Hides the divider on the first row so dividers appear only between rows.
        if (position == 0) {
            helper.setGone(R.id.line, true)
        } else {
            helper.setVisible(R.id.line, true)
        }
        var ivRemove = helper.getView<ImageView>(R.id.iv_complete_other_remove)
        val llChat = helper.getView<LinearLayout>(R.id.layout)
        helper.getView<TextView>(R.id.tv_name).text = item.name
        val ivStatus = helper.getView<ImageView>(R.id.iv_complete_status)
        if (item.isCompleted) {// 完成状态
            ivStatus.setImageResource(R.drawable.ic_complete)
        } else {
            ivStatus.setImageResource(R.drawable.ic_uncomplete)
        }
        var llayout = helper.getView<LinearLayout>(R.id.layout)
        if (helper.layoutPosition == index) {
            llayout.background = ContextCompat.getDrawable(context, R.color.white)
        } else {
            llayout.background = ContextCompat.getDrawable(context, R.color.color_F4F6F9)
        }
        ivRemove.setOnClickListener {
            listener?.itemClickListener(ivRemove, position)
        }
        when {
            // Both conditions are required, so a "其他" item with any other id gets no remove icon.
            item.name?.startsWith("其他") == true && item.id == -1L -> {
                ivRemove.visibility = View.VISIBLE
            }
            else -> {
                ivRemove.visibility = View.GONE
            }
        }
        llChat.visibility = View.VISIBLE
    }


    fun itemDeleteClickListener(listener: ItemDeleteClickListener) {
        this.listener = listener
    }


    interface ItemDeleteClickListener {
        fun itemClickListener(view: ImageView, position: Int)
    }


}
