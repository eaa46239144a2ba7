/*
 * Shows one row per MediaGroup: a date title above a four-column grid of MediaEntityData, drawn by
 * a new TaskOnlineMediaItemVideoAdapter. Selection and image taps from each inner grid are
 * forwarded to the single OnPicLongClickListener set on this adapter. Unlike the source adapter,
 * it passes no selection limits or counts into the inner grid.
 */
package im.whale.isd.task.adapter

import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.videoShop.api.entitys.CapturesItem
import im.whale.isd.videoShop.api.entitys.MediaGroup
import im.whale.isd.videoShop.engine.response.MediaEntityData
import im.whale.isd.videoShop.widget.GridSpaceItemDecoration
import org.joda.time.LocalDate

class TaskOnlineMediaVideoAdapter :
    BaseQuickAdapter<MediaGroup, BaseViewHolder>(R.layout.item_task_online_media_source) {

    private var mLongClickListener: OnPicLongClickListener? = null

    /**
     * Setting a listener replaces any earlier one; with none set, forwarded events are dropped by
     * the safe calls.
     */
    fun addOnPicLongClickListener(listener: OnPicLongClickListener) {
        mLongClickListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: MediaGroup) {
        // The title is the group's time as an ISO calendar date from Joda LocalDate, such as
        // 2020-01-31.
        holder.getView<TextView>(R.id.tv_title).text = LocalDate(item.time).toString()
        // A new inner adapter is made on each bind, so the row's grid starts from the given list
        // every time it is rebound.
        val adapter = TaskOnlineMediaItemVideoAdapter()
        val rvView = holder.getView<RecyclerView>(R.id.capture_list)
        rvView.layoutManager = GridLayoutManager(rvView.context, 4)
        // Recycled holders keep their decorations, so adding only when none exist keeps the
        // spacing from stacking.
        if (rvView.itemDecorationCount == 0) {
            rvView.addItemDecoration(
                GridSpaceItemDecoration(
                    4,
                    rvView.resources.getDimensionPixelSize(R.dimen.dp_4),
                    false
                )
            )
        }
        rvView.adapter = adapter
        adapter.setItemClick(object : TaskOnlineMediaItemVideoAdapter.ItemClickListener {
            override fun onSelected(isSelect: Boolean, bean: MediaEntityData) {
                mLongClickListener?.onSelected(isSelect, bean)
            }

            override fun onImageOnClick(position: Int, bean: MediaEntityData) {
                mLongClickListener?.onImageOnclick(position, bean)
            }
        })
        // The same group list is handed to the inner adapter through both setList and setData,
        // after its listener is in place.
        adapter.setList(item.list)
        adapter.setData(item.list)
    }

    interface OnPicLongClickListener {
        fun onSelected(isSelect: Boolean, bean: MediaEntityData)

        fun onLonClickListener(
            adapter: BaseQuickAdapter<*, *>,
            position: Int,
            capturesItem: CapturesItem
        ): Boolean

        fun onImageOnclick(position: Int, bean: MediaEntityData)
    }

}
