/*
 * Shows the inspection tables in a drawer list and keeps at most one of them focused, matched by
 * item id rather than by row position. A tap on an unfocused row stores it as focused, redraws
 * every row through notifyDataSetChanged and then reports the row's index and item to onItemClick.
 * The public setFocusTable lets callers move focus by position. The isShow flag, set through
 * setCurrentTag, decides whether the focused row also shows its current-tag label. When the list
 * holds a single table, that row is stretched to full width.
 */
package im.whale.isd.task.adapter

import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.databinding.ItemDrawerTableTitleBinding
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.task.ext.setTextColorCheck

class InspectionDrawerTableAdapter(
    var onItemClick: ((index: Int, project: TaskOnlineInspectionTableBean) -> Unit)
) :
    BaseQuickAdapter<TaskOnlineInspectionTableBean, BaseViewHolder>(R.layout.item_drawer_table_title) {

    /**
     * Null means no row is highlighted; convert compares only its focusId with each item's id.
     */
    private var focusTable: FocusItem? = null // 记录之前的焦点信息
    private var isShow = true

    private fun setFocusTable(index: Int, id: Long) {
        focusTable = FocusItem(index, id, "")
        notifyDataSetChanged()
    }

    private fun setNoFocusTable() {
        focusTable = null
        notifyDataSetChanged()
    }

    /**
     * Returns the item now focused, or clears focus and returns null when the position has no
     * item, e.g. position 5 in a three-item list.
     */
    fun setFocusTable(position: Int): TaskOnlineInspectionTableBean? {
        return getItemOrNull(position)?.let {
            setFocusTable(position, it.id)
            it
        } ?: run {
            setNoFocusTable()
            null
        }
    }

    /**
     * Does not redraw by itself; the new value only shows on rows bound after the next notify.
     */
    fun setCurrentTag(isShow: Boolean) {
        this.isShow = isShow
    }

    override fun convert(holder: BaseViewHolder, item: TaskOnlineInspectionTableBean) {

        // Captured at bind time and reused by the click listener below, so it reflects the row's
        // position when it was last bound.
        val index = holder.adapterPosition

        //常规UI设置
        val viewBinding = ItemDrawerTableTitleBinding.bind(holder.itemView)
        val clTableTitle = viewBinding.clTableTitle
        val tvCurrentTag = viewBinding.tvCurrentTag
        val tvTableName = viewBinding.tvTableName

        if (focusTable != null && item.id == focusTable!!.focusId) {
            clTableTitle.setBackgroundResource(R.drawable.layout_drawer_table_title_check)
            tvTableName.setTextColor(Color.WHITE)
        } else {
            clTableTitle.setBackgroundResource(R.drawable.layout_drawer_table_title_uncheck)
            tvTableName.setTextColorCheck(false)
        }

        //设置Text
        tvTableName.text = item.name

        //此处逻辑:当Adapter中只有一个Item的时候,改变其宽度
        viewBinding.root.apply {
            if (getDefItemCount() == 1) {
                layoutParams = (layoutParams as? RecyclerView.LayoutParams)?.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    rightMargin = ResourceUtil.getDimen(R.dimen.dp_8)
                }
            } else {
                layoutParams = (layoutParams as? RecyclerView.LayoutParams)?.apply {
                    width = ResourceUtil.getDimen(R.dimen.dp_235)
                    rightMargin = ResourceUtil.getDimen(R.dimen.dp_0)
                }
            }
        }
        tvTableName.requestLayout()

        //事件监听
        holder.itemView.setOnClickListener {
            // Tapping the row that is already focused does nothing, so onItemClick fires only when
            // focus actually changes.
            if (focusTable?.focusId == item.id) {
                return@setOnClickListener
            }
            setFocusTable(index, item.id)
            onItemClick.invoke(index, item)
        }
        //设置"当前"文字逻辑
        if (!isShow) {
            tvCurrentTag.setVisibility(false)
            focusTable?.focusId?.apply {
                if (item.id == this) {
                    tvCurrentTag.setVisibility(false)
                }
            }
            return
        } else {
            if (focusTable?.focusId?.equals(item.id) == true) {
                //如果是焦点
                tvCurrentTag.setVisibility(true)
            } else {
                //移除属性
                tvCurrentTag.setVisibility(false)
            }
        }
    }
}
