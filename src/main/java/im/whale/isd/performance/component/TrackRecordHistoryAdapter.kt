/*
 * Binds each File to a row showing its name, and calls the supplied callback with that file when
 * the row is tapped.
 */
package im.whale.isd.performance.component

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.databinding.ItemTrackRecordFileBinding

import java.io.File

class TrackRecordHistoryAdapter(val onItemClick: (file: File) -> Unit) : BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_track_record_file, null) {
    override fun convert(holder: BaseViewHolder, item: File) {
        // The binding is rebuilt from the item view on every bind rather than cached in the
        // holder.
        val binding = ItemTrackRecordFileBinding.bind(holder.itemView)
        binding.tvTrackFileName.text = item.name
        binding.llTrackFile.setOnClickListener { onItemClick(item) }
    }
}
