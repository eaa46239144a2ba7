/*
 * Shows track records grouped by event name as an expandable list. Each group row shows its name
 * and record count, and holds a nested vertical list filled by TrackRecordListAdapter. The
 * expanded state lives in the TrackGroup's own isExpand field, so it survives rebinding and
 * scrolling. Tapping the group title flips that flag and redraws just that row.
 */
package im.whale.isd.performance.component

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.common.toolbox.TrackRecorder
import im.whale.isd.databinding.ItemTrackRecordGroupBinding

class TrackRecordGroupAdapter : BaseQuickAdapter<TrackRecorder.TrackGroup, BaseViewHolder>(R.layout.item_track_record_group) {

    override fun convert(holder: BaseViewHolder, item: TrackRecorder.TrackGroup) {
        ItemTrackRecordGroupBinding.bind(holder.itemView).apply {
            tvTrackName.text = item.eventName
            // The count is the size of the group's records list, for example "3" for three
            // records.
            tvTrackCount.text = item.records.size.toString()

            rvTrackList.apply {
                // A new inner adapter and layout manager are created on every bind, and they are
                // filled even when the group is collapsed.
                adapter = TrackRecordListAdapter().apply {
                    setList(item.records)
                }
                layoutManager = LinearLayoutManager(this@TrackRecordGroupAdapter.context, LinearLayoutManager.VERTICAL, false)
            }

            // When expanded, the row shows the up arrow, the divider and the nested list. When
            // collapsed, the row shows the down arrow and both views are GONE.
            if (item.isExpand) {
                ivTrackArrow.setImageResource(R.drawable.ic_arrow_up)
                vGroupDivider.visibility = View.VISIBLE
                rvTrackList.visibility = View.VISIBLE
            } else {
                ivTrackArrow.setImageResource(R.drawable.ic_arrow_down)
                vGroupDivider.visibility = View.GONE
                rvTrackList.visibility = View.GONE
            }

            clTrackGroupTitle.setOnClickListener {
                item.isExpand = !item.isExpand
                // Only this row is rebound, and the new isExpand value picks the branch above.
                notifyItemChanged(holder.adapterPosition)
            }
        }
    }
}
