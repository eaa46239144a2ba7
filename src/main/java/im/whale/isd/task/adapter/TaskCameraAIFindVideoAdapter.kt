/*
 * Shows AI find-video records grouped by day, each a yyyy-MM-dd title over a two-column nested
 * grid of TaskCameraAIFindPersonAdapter tiles. A title tap collapses or expands that group's grid
 * and flips its arrow icons, then stores the new state in one flag that every group reads on its
 * next bind. Holders are not recycled, so each group keeps its own views and nested list.
 */
package im.whale.isd.task.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.videoDevice.bean.VideoRecordGroup
import im.whale.isd.videoDevice.engine.response.VideoRecordListResponse
import im.whale.isd.videoShop.api.entitys.CapturesItem
import im.whale.isd.videoShop.widget.GridSpaceItemDecoration
import java.text.SimpleDateFormat

class TaskCameraAIFindVideoAdapter (
    var allVideoData: ArrayList<VideoRecordListResponse.VideoRecordItem>
    ) : BaseQuickAdapter<VideoRecordGroup, BaseViewHolder>(R.layout.item_video_ai_find_capture_first){

    private var mLongClickListener: OnPicLongClickListener? = null

    fun addOnPicLongClickListener(listener: OnPicLongClickListener) {
        mLongClickListener = listener
    }
    interface OnPicLongClickListener {
        fun onLonClickListener(adapter: BaseQuickAdapter<*, *>?, position: Int, capturesItem: CapturesItem?): Boolean
    }

    /**
     * Shared by all groups and starting true; the last tapped title decides how groups bound later
     * first appear.
     */
    private var isExpand = true

    override fun convert(holder: BaseViewHolder, item: VideoRecordGroup) {
        // Opting out of recycling keeps a group's nested grid from being handed to another group.
        holder.setIsRecyclable(false)
        holder.setText(R.id.tv_title, SimpleDateFormat("yyyy-MM-dd").format(item.createTime))
        val iv_ai_up = holder.getView<ImageView>(R.id.iv_ai_up)
        val iv_ai_down = holder.getView<ImageView>(R.id.iv_ai_down)
        val rv_list = holder.getView<RecyclerView>(R.id.capture_list)
        val ll_title = holder.getView<LinearLayout>(R.id.ll_title)
        // Applies the shared flag to this group's list and arrows on each bind.
        if (isExpand) {
            rv_list.visibility = View.VISIBLE
            holder.setVisible(R.id.iv_ai_up, true)
            holder.setGone(R.id.iv_ai_down, true)
        } else {
            rv_list.visibility = View.GONE
            holder.setVisible(R.id.iv_ai_down, true)
            holder.setGone(R.id.iv_ai_up, true)
        }
        ll_title.setOnClickListener(
            View.OnClickListener {
                // Views are changed directly and then the shared flag is set; nothing is
                // notified, so other bound groups keep their look until rebound.
                val wasExpanded = holder.getView<RecyclerView>(R.id.capture_list).visibility == View.VISIBLE
                if (wasExpanded) {
                    holder.getView<RecyclerView>(R.id.capture_list).visibility = View.GONE
                    iv_ai_down.visibility = View.VISIBLE
                    iv_ai_up.visibility = View.GONE
                } else {
                    holder.getView<RecyclerView>(R.id.capture_list).visibility = View.VISIBLE
                    iv_ai_up.visibility = View.VISIBLE
                    iv_ai_down.visibility = View.GONE
                }
                // The flag is set from the state read before the change, so it matches what this
                // group now shows.
                isExpand = !wasExpanded
            }
        )
        val capture_list = holder.getView<RecyclerView>(R.id.capture_list)
        // Only the first bind adds the decoration, so rebinding does not add another 8dp spacing
        // layer.
        if (capture_list.itemDecorationCount == 0) {
            capture_list.addItemDecoration(
                GridSpaceItemDecoration(
                    2,
                    capture_list.resources.getDimensionPixelSize(R.dimen.dp_8),
                    false
                )
            )
        }
        // Each bind builds a new nested adapter from item.list, using an empty list when it is
        // null.
        val capturePersonAdapter = TaskCameraAIFindPersonAdapter()
        capturePersonAdapter.setNewInstance(item.list ?: arrayListOf())
        capturePersonAdapter.setOnItemClickListener { adapter, view, position ->

        }
        capture_list.adapter = capturePersonAdapter
    }

}
