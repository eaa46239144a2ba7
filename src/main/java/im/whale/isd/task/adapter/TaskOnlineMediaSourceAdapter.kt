/*
 * Shows one row per MediaSourceBean: a date title above a four-column grid of
 * VideoInspectionEntity items, drawn by a new TaskOnlineMediaItemAdapter. The outer adapter holds
 * the image and video limits and selected counts. It copies them into each inner adapter when a
 * row is bound, so new values reach a row only after that row is bound again. Selection changes
 * and image taps from every inner grid go to the one OnPicLongClickListener set on this adapter.
 */
package im.whale.isd.task.adapter

import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.db.VideoInspectionEntity
import im.whale.isd.media.MediaSourceBean
import im.whale.isd.videoShop.api.entitys.CapturesItem
import im.whale.isd.videoShop.widget.GridSpaceItemDecoration
import org.joda.time.LocalDate

class TaskOnlineMediaSourceAdapter :
    BaseQuickAdapter<MediaSourceBean, BaseViewHolder>(R.layout.item_task_online_media_source) {

    var state: Int = 0
    /**
     * These Int values are copied into the inner adapter in convert, so changing them afterwards
     * leaves already bound rows with the old numbers until they are rebound.
     */
    var maxImgNum: Int = 0
    var maxVideoNum: Int = 0
    var selectVideoNum: Int = 0
    var selectImgNum: Int = 0
    private var mLongClickListener: OnPicLongClickListener? = null

    /**
     * Only one listener is kept, so a second call replaces the first rather than adding to it.
     */
    fun addOnPicLongClickListener(listener: OnPicLongClickListener) {
        mLongClickListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: MediaSourceBean) {
        // Joda LocalDate.toString gives the ISO form, for example 2020-01-31, with no time part.
        holder.getView<TextView>(R.id.tv_title).text = LocalDate(item.date).toString()
        // A fresh inner adapter is built on every bind, so whatever the previous one held for this
        // row is dropped when the row is recycled or rebound.
        val adapter = TaskOnlineMediaItemAdapter().apply {
            maxImgNum = this@TaskOnlineMediaSourceAdapter.maxImgNum
            maxVideoNum = this@TaskOnlineMediaSourceAdapter.maxVideoNum
            selectImgNum = this@TaskOnlineMediaSourceAdapter.selectImgNum
            selectVideoNum = this@TaskOnlineMediaSourceAdapter.selectVideoNum
        }
        val rvView = holder.getView<RecyclerView>(R.id.capture_list)
        rvView.layoutManager = GridLayoutManager(rvView.context, 4)
        // A recycled holder keeps its decorations, so this check stops a second spacing decoration
        // being added, which would double the 4 dp gaps.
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
        adapter.setItemClick(object : TaskOnlineMediaItemAdapter.ItemClickListener {
            override fun onSelected(isSelect: Boolean, bean: VideoInspectionEntity) {
                mLongClickListener?.onSelected(isSelect, bean)
            }

            override fun onImageOnClick(position: Int, bean: VideoInspectionEntity) {
                mLongClickListener?.onImageOnclick(position, bean)
            }
        })
        // The data is set last, after the inner adapter is attached and its click listener is
        // wired.
        adapter.setList(item.source)
    }

    interface OnPicLongClickListener {
        fun onSelected(isSelect: Boolean, bean: VideoInspectionEntity)

        fun onLonClickListener(
            adapter: BaseQuickAdapter<*, *>,
            position: Int,
            capturesItem: CapturesItem
        ): Boolean

        fun onImageOnclick(position: Int, bean: VideoInspectionEntity)
    }
}
