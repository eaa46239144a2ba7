/*
 * Shows one row per CapturesGroup: a sort_key title above a grid of screenshots drawn by a new
 * TaskOnlineScreenShotAdapter. Tapping a screenshot opens VideoPicDetailActivity with the whole
 * allPicData list, so the detail screen can page across every group, starting at the tapped item.
 */
package im.whale.isd.task.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.videoShop.api.entitys.CapturesGroup
import im.whale.isd.videoShop.api.entitys.CapturesItem
import im.whale.isd.videoShop.ui.activity.VideoPicDetailActivity
import im.whale.isd.videoShop.widget.GridSpaceItemDecoration

class TaskOnlineScreenShotListAdapter(
    var allPicData: ArrayList<CapturesItem>,
    val shopId: String,
    val shopName: String
) :
    BaseQuickAdapter<CapturesGroup, BaseViewHolder>(R.layout.item_task_online_video_capture_first) {

    private var mLongClickListener: OnPicLongClickListener? = null

    fun addOnPicLongClickListener(listener: OnPicLongClickListener) {
        mLongClickListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: CapturesGroup) {
        // Rows are not recycled, so each row keeps its own nested list and decoration; the cost is
        // one live holder for each group on screen.
        holder.setIsRecyclable(false)
        holder.setText(R.id.tv_title, item.sort_key)
        val rvView = holder.getView<RecyclerView>(R.id.capture_list)
        // The check still guards against stacking spacing if the same holder is bound more than
        // once.
        if (rvView.itemDecorationCount == 0) {
            rvView.addItemDecoration(
                GridSpaceItemDecoration(
                    4, rvView.resources.getDimensionPixelSize(R.dimen.dp_4), false
                )
            )
        }
        val adapter = TaskOnlineScreenShotAdapter()
        adapter.setNewInstance(item.list)
        // The position here is counted within this group only, so the item's own index field is
        // passed as the start point into allPicData, which spans every group.
        adapter.setOnItemClickListener { _, _, position ->
            VideoPicDetailActivity.startActivity(
                holder.itemView.context,
                allPicData,
                item.list[position].index,
                shopId,
                shopName
            )
        }
        rvView.adapter = adapter
    }

    interface OnPicLongClickListener {
        fun onLonClickListener(
            adapter: BaseQuickAdapter<*, *>,
            position: Int,
            capturesItem: CapturesItem
        ): Boolean
    }
}
