/*
 * Shows each track record as a row with its event time in the default locale's date-time style and
 * its params as indented JSON.
 */
package im.whale.isd.performance.component

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import im.whale.isd.R
import im.whale.isd.common.toolbox.TrackRecorder
import im.whale.isd.databinding.ItemTrackRecordItemBinding

import java.text.SimpleDateFormat

class TrackRecordListAdapter : BaseQuickAdapter<TrackRecorder.TrackRecord, BaseViewHolder>(R.layout.item_track_record_item, null) {

    companion object {
        /**
         * One Gson instance is shared by all rows; pretty printing puts each params field on its
         * own indented line.
         */
        val prettyJson: Gson = GsonBuilder().setPrettyPrinting().create()
    }
    override fun convert(holder: BaseViewHolder, item: TrackRecorder.TrackRecord) {
        val binding = ItemTrackRecordItemBinding.bind(holder.itemView)
        binding.tvEventTime.text = SimpleDateFormat.getDateTimeInstance().format(item.eventTime)
        binding.tvEventParams.text = prettyJson.toJson(item.params)
    }
}
