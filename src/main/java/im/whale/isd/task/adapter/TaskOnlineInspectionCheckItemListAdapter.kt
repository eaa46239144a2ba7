/*
 * Binds the list of check items for an online inspection. Each row shows its name and a complete
 * or incomplete icon taken from completedStatus. The row whose position equals index gets a white
 * background and the rest get a grey one, so callers move the highlight by changing index and
 * rebinding. A remove icon appears only on removable items and reports its view and position to
 * the registered ItemDeleteClickListener.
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
import im.whale.isd.common.utils.XLog
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

class TaskOnlineInspectionCheckItemListAdapter :
    BaseQuickAdapter<TaskOnlineInspectionTableBean.Item, BaseViewHolder>(R.layout.item_task_online_inspection_item_check_list) {

    // Position of the currently highlighted item
    var index = 0

    var itemId = 0L

    private var listener : ItemDeleteClickListener? = null

    override fun convert(helper: BaseViewHolder, item: TaskOnlineInspectionTableBean.Item) {
        val position = helper.layoutPosition

        // The first row hides its divider so the list does not start with a separator.
        if (position == 0){
            helper.setGone(R.id.line, true)
        }else{
            helper.setVisible(R.id.line, true)
        }

        val ivCompleteStatus = helper.getView<ImageView>(R.id.iv_complete_status)
        helper.getView<TextView>(R.id.tv_name).text = item.name
        val ivCompleteOtherRemove = helper.getView<ImageView>(R.id.iv_complete_other_remove)
        val layout = helper.getView<LinearLayout>(R.id.layout)

        XLog.d("showRemark==2=="+item.isCompleted+"=="+item.completedStatus)

        if (item.completedStatus){
            ivCompleteStatus.setImageResource(R.drawable.ic_complete)
        }else{
            ivCompleteStatus.setImageResource(R.drawable.ic_uncomplete)
        }

        val layoutItem = helper.getView<LinearLayout>(R.id.layout)
        if (helper.layoutPosition == index) {
            layoutItem.background = ContextCompat.getDrawable(context, R.color.white)
        } else {
            layoutItem.background = ContextCompat.getDrawable(context, R.color.color_F4F6F9)
        }

        // Passes the icon view and the bind-time position; with no listener registered the click
        // is ignored.
        ivCompleteOtherRemove.setOnClickListener {
            listener?.itemClickListener(ivCompleteOtherRemove,position)
        }

        // Only user-added "其他" items (id == -1) can be removed
        if (item.name?.startsWith("其他") == true && item.id == -1L) {
            ivCompleteOtherRemove.visibility = View.VISIBLE
        } else {
            ivCompleteOtherRemove.visibility = View.GONE
        }

        // Set on every bind so a recycled row is always shown, whatever its earlier state.
        layout.visibility = View.VISIBLE
    }

    fun itemDeleteClickListener(listener: ItemDeleteClickListener){
        this.listener = listener
    }

    interface ItemDeleteClickListener{
        fun itemClickListener(view: ImageView,position:Int)
    }
}
