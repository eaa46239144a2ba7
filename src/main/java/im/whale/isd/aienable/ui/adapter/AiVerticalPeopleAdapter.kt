/*
 * Shows high-frequency-person events grouped by date. Each group has a header that toggles a
 * nested two-column grid, and a fresh AiVerticalPeopleListAdapter is built on each bind. A header
 * toggle flips the group's isExpand flag and redraws all groups, so the grid visibility and arrow
 * always come from that flag.
 */
package im.whale.isd.aienable.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.aienable.api.AiEventListener
import im.whale.isd.aienable.mode.AiEnableGroup
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.videoShop.widget.GridSpaceItemDecoration

/**
 * 高频人物
 */
class AiVerticalPeopleAdapter(private val listener: AiEventListener) : BaseQuickAdapter<AiEnableGroup, BaseViewHolder>(R.layout.item_ai_list_people_high_frequency) {

    override fun convert(holder: BaseViewHolder, item: AiEnableGroup) {
        // Excluding this holder from recycling keeps each row's nested grid and header listener
        // tied to that row.
        holder.setIsRecyclable(false)
        // The group's date string is compared with today's, so any time on the current calendar
        // date shows "today".
        if (TimeUtils.getDateFromMillisecond(item.time) == TimeUtils.getDateFromMillisecond(System.currentTimeMillis())) {
            holder.setText(R.id.tv_title, holder.itemView.getContext().getString(R.string.dialog_date_today))
        } else {
            holder.setText(R.id.tv_title, TimeUtils.getDateFromMillisecond(item.time))
        }
        val rvList = holder.getView<RecyclerView>(R.id.media_list)
        val llTitle = holder.getView<LinearLayout>(R.id.ll_title)
        if (item.isExpand) {
            rvList.visibility = View.VISIBLE
            holder.getView<ImageView>(R.id.iv_ai_up).setImageResource(R.drawable.ic_ai_upward)
        } else {
            rvList.visibility = View.GONE
            holder.getView<ImageView>(R.id.iv_ai_up).setImageResource(R.drawable.ic_ai_down)
        }
        // The redraw after flipping isExpand makes convert reapply the visibility and arrow from
        // the new flag.
        llTitle.setOnClickListener {
            if (item.isExpand) {
                holder.getView<RecyclerView>(R.id.media_list).visibility = View.GONE

                holder.getView<ImageView>(R.id.iv_ai_up).setImageResource(R.drawable.ic_ai_upward)
            } else {
                holder.getView<RecyclerView>(R.id.media_list).visibility = View.VISIBLE
                holder.getView<ImageView>(R.id.iv_ai_up).setImageResource(R.drawable.ic_ai_down)
            }
            item.isExpand = !item.isExpand
            notifyDataSetChanged()
        }

        val action: RecyclerView = rvList
        // Adding the spacing only when the grid has no decoration stops the gaps from stacking
        // each time the row is bound again.
        if (action.itemDecorationCount == 0) {
            //行间距
            action.addItemDecoration(
                GridSpaceItemDecoration(2, action.resources.getDimensionPixelSize(R.dimen.dp_8), false)
            )
        }
        // The group time is passed as the key, which the nested adapter forwards to create-task
        // calls.
        val mListAdapter = AiVerticalPeopleListAdapter(item.time, listener)
        mListAdapter.setList(item.list)
        action.adapter = mListAdapter
    }
}
