/*
 * Shows AiEnableGroup entries as collapsible day sections. Each section is titled with its date,
 * or a localized "today" label for the current day, and holds a two-column grid of events built by
 * AiHorizontalFindDataListAdapter. Expanded state lives in the group's isExpand flag, not in the
 * view, so a rebind restores it. currentPlayingId is handed to every nested adapter when it is
 * built, and setting it redraws the whole list so the playing highlight moves.
 */
package im.whale.isd.aienable.ui.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.aienable.api.AiEventListener
import im.whale.isd.aienable.mode.AiEnableGroup
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.videoShop.widget.GridSpaceItemDecoration
import android.widget.LinearLayout

class AiHorizontalFindDataAdapter(
    private val listener: AiEventListener,
    private val showMore: Boolean,
) :
    BaseQuickAdapter<AiEnableGroup, BaseViewHolder>(R.layout.item_ai_list_horizontal) {

    /**
     * Starts at -1, so no tile is highlighted unless an event has that id; each set rebuilds every
     * section's nested adapter.
     */
    var currentPlayingId: Int = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }


    override fun convert(holder: BaseViewHolder, item: AiEnableGroup) {
        // Holders are kept out of reuse, so each one stays tied to the section it was first bound
        // to.
        holder.setIsRecyclable(false)
        // Equal formatted date strings mean the group falls on the same calendar day as now.
        if (TimeUtils.getDateFromMillisecond(item.time) == TimeUtils.getDateFromMillisecond(System.currentTimeMillis())) {
            holder.setText(R.id.tv_title, holder.itemView.context.getString(R.string.dialog_date_today))
        } else {
            holder.setText(R.id.tv_title, TimeUtils.getDateFromMillisecond(item.time))
        }
        val mediaList: RecyclerView = holder.getView(R.id.media_list)
        val titleLayout: LinearLayout = holder.getView(R.id.ll_title)
        if (item.isExpand) {
            mediaList.visibility = View.VISIBLE
            holder.getView<ImageView>(R.id.iv_ai_up).setImageResource(R.drawable.ic_ai_upward)
        } else {
            mediaList.visibility = View.GONE
            holder.getView<ImageView>(R.id.iv_ai_up).setImageResource(R.drawable.ic_ai_down)
        }

        // Flipping isExpand and then rebinding everything makes the upper branch redraw the
        // section from the new flag.
        titleLayout.setOnClickListener {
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
        val list: RecyclerView = holder.getView(R.id.media_list)
        // Bound rows keep their RecyclerView, so without this check each rebind would add another
        // spacing decoration.
        if (list.itemDecorationCount == 0) {
            list.addItemDecoration(
                GridSpaceItemDecoration(
                    2, list.resources.getDimensionPixelSize(R.dimen.dp_8), false
                )
            )
        }
        // A new nested adapter on every bind; item.time becomes the key passed back through
        // listener callbacks.
        val aiGroup = AiHorizontalFindDataListAdapter(item.time, currentPlayingId, listener, showMore)
        aiGroup.setList(item.list)
        list.adapter = aiGroup
    }

}
