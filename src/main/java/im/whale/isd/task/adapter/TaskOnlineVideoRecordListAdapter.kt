/*
 * Shows video records grouped by date: each row prints the group's createTime as yyyy-MM-dd and
 * fills a nested four-column grid with that group's records. Tapping a grid cell caches the
 * complete allVideoData list in MemoryCache under "video_record_list_data" and then opens the
 * preview activity for that record. Selection changes from the nested adapter go to the listener
 * registered through addOnPicLongClickListener.
 */
package im.whale.isd.task.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.MemoryCache
import im.whale.isd.R
import im.whale.isd.task.ui.activity.TaskOnlineVideoRecordPreviewActivity
import im.whale.isd.videoDevice.bean.VideoRecordGroup
import im.whale.isd.videoDevice.engine.response.VideoRecordListResponse
import im.whale.isd.videoShop.api.entitys.CapturesItem
import im.whale.isd.videoShop.widget.GridSpaceItemDecoration
import java.text.SimpleDateFormat

class TaskOnlineVideoRecordListAdapter(var allVideoData : ArrayList<VideoRecordListResponse.VideoRecordItem>, val shopId :String, val shopName: String) :
    BaseQuickAdapter<VideoRecordGroup, BaseViewHolder>(
            R.layout.item_task_online_video_capture_first, null) {

    override fun convert(holder: BaseViewHolder, item: VideoRecordGroup) {
        // The holder is never returned to the recycled pool, so each bound row keeps its own
        // nested grid and inner adapter.
        holder.setIsRecyclable(false)
        holder.setText(R.id.tv_title,
                SimpleDateFormat("yyyy-MM-dd").format(item.createTime))
        val recyclerView = holder.getView<RecyclerView>(R.id.capture_list)
        // The decoration is added only the first time, because rebinding the same RecyclerView
        // would otherwise stack another spacing decoration and widen the gaps.
        if (recyclerView.itemDecorationCount == 0) {
            val itemDecoration = GridSpaceItemDecoration(
                    4,
                    recyclerView.resources.getDimensionPixelSize(R.dimen.dp_4),
                    false)
            //添加分割线
            recyclerView.addItemDecoration(itemDecoration)
        }
        // A new inner adapter is built on every bind, and a null group list becomes an empty grid.
        val itemadapter = TaskOnlineCameraVideoAdapter()
        itemadapter.setNewInstance(item.list ?: arrayListOf())
        itemadapter.setOnItemClickListener { _, _, position ->
            MemoryCache.getInstance().set("video_record_list_data",allVideoData)
            TaskOnlineVideoRecordPreviewActivity.startActivity(holder.itemView.context, item.list[position].index ,shopId, shopName)
        }
        itemadapter.setItemClick(object :TaskOnlineCameraVideoAdapter.ItemClickListener{
            override fun onSelected(isSelect: Boolean, bean: VideoRecordListResponse.VideoRecordItem) {
                // The selection is dropped if no listener has been added.
                mLongClickListener?.onSelected(isSelect,bean)
            }

        })
        recyclerView.adapter = itemadapter
    }

    interface OnPicLongClickListener {
        fun onLonClickListener(adapter: BaseQuickAdapter<*, *>, position: Int, capturesItem: CapturesItem): Boolean

        fun onSelected(isSelect: Boolean, bean: VideoRecordListResponse.VideoRecordItem)
    }

    /**
     * Of the two interface methods, only onSelected is called from this adapter.
     */
    private var mLongClickListener: OnPicLongClickListener? = null

    /**
     * 添加点击监听
     */
    fun addOnPicLongClickListener(listener: OnPicLongClickListener) {
        mLongClickListener = listener
    }

}
