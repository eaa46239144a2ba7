/*
 * Lists video recordings in groups, one VideoRecordGroup per row. Each row's createTime is
 * formatted as yyyy-MM-dd for the title, and its recordings fill a four-column grid through a new
 * CameraVideoAdapter. Tapping a recording opens VideoRecordPreviewActivity with that recording's
 * index and the shop id and name. The full recording list is handed over through MemoryCache
 * rather than the launch call.
 */
package im.whale.isd.videoShop.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.MemoryCache
import im.whale.isd.R
import im.whale.isd.videoDevice.adapter.CameraVideoAdapter
import im.whale.isd.videoDevice.bean.VideoRecordGroup
import im.whale.isd.videoDevice.engine.response.VideoRecordListResponse
import im.whale.isd.videoShop.api.entitys.CapturesItem
import im.whale.isd.videoShop.ui.activity.VideoRecordPreviewActivity
import im.whale.isd.videoShop.widget.GridSpaceItemDecoration
import java.text.SimpleDateFormat

class VideoRecordListAdapter(
    var allVideoData: ArrayList<VideoRecordListResponse.VideoRecordItem>,
    val shopId: String,
    val shopName: String
) : BaseQuickAdapter<VideoRecordGroup, BaseViewHolder>(R.layout.item_vide_capture_first) {

    private var mLongClickListener: OnPicLongClickListener? = null

    fun addOnPicLongClickListener(listener: OnPicLongClickListener) {
        mLongClickListener = listener
    }

    interface OnPicLongClickListener {
        fun onLonClickListener(
            adapter: BaseQuickAdapter<*, *>,
            position: Int,
            capturesItem: CapturesItem
        ): Boolean
    }

    override fun convert(holder: BaseViewHolder, item: VideoRecordGroup) {
        holder.setIsRecyclable(false)
        // A new SimpleDateFormat is made on each bind and uses the device's default locale and
        // time zone.
        holder.setText(R.id.tv_title, SimpleDateFormat("yyyy-MM-dd").format(item.createTime))
        val captureList = holder.getView<RecyclerView>(R.id.capture_list)
        val count = 4
        if (captureList.itemDecorationCount == 0) { //这个时候需要设置
            val seace = captureList.resources.getDimensionPixelSize(R.dimen.dp_4)
            captureList.addItemDecoration(
                GridSpaceItemDecoration(count, seace, false)
            )
        }
        val adapter = CameraVideoAdapter()
        // A null group list becomes an empty grid, so that row has no cells and no taps.
        adapter.setNewInstance(item.list ?: ArrayList())
        adapter.setOnItemClickListener { adapter, view, position ->
            MemoryCache.getInstance().set("video_record_list_data", allVideoData)
            VideoRecordPreviewActivity.startActivity(
                holder.itemView.context,
                item.list[position].index,
                shopId,
                shopName
            )
        }
        captureList.adapter = adapter
    }
}
