/*
 * Lists screenshots in groups, one CapturesGroup per row. Each row shows the group's sort_key as
 * its title and a four-column grid of its captures through a new ScreenShotAdapter. Tapping a
 * capture opens VideoPicDetailActivity with the flat list of all captures, the tapped capture's
 * index, and the shop id and name given to the constructor.
 */
package im.whale.isd.videoShop.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.videoShop.api.entitys.CapturesGroup
import im.whale.isd.videoShop.api.entitys.CapturesItem
import im.whale.isd.videoShop.ui.activity.VideoPicDetailActivity
import im.whale.isd.videoShop.widget.GridSpaceItemDecoration

class ScreenShotListAdapter(var allPicData:ArrayList<CapturesItem>, val shopId:String, val shopName:String) : BaseQuickAdapter<CapturesGroup, BaseViewHolder>(R.layout.item_vide_capture_first) {

    private var mLongClickListener: OnPicLongClickListener? = null

    fun addOnPicLongClickListener(listener: OnPicLongClickListener) {
        mLongClickListener = listener
    }

    /**
     * Receives the adapter, the position and the capture that was long-pressed, and returns a
     * Boolean.
     */
    interface OnPicLongClickListener {
        fun onLonClickListener(
            adapter: BaseQuickAdapter<*, *>,
            position: Int,
            capturesItem: CapturesItem
        ): Boolean
    }

    override fun convert(holder: BaseViewHolder, item: CapturesGroup) {
        holder.setIsRecyclable(false)
        holder.setText(R.id.tv_title,item.sort_key)
        var capture_list=holder.getView<RecyclerView>(R.id.capture_list)
        val count: Int = 4
        // Only the first bind of a row adds the spacing decoration, so rebinding does not widen
        // the gaps between cells.
        if (capture_list.itemDecorationCount == 0) { //这个时候需要设置
            val seace: Int =
                capture_list.resources.getDimensionPixelSize(R.dimen.dp_4)
            capture_list.addItemDecoration(
                GridSpaceItemDecoration(count, seace, false)
            )
        }
        val adapter = ScreenShotAdapter()
        adapter.setNewInstance(item.list)
        adapter.setOnItemClickListener { adapter, view, position ->
            VideoPicDetailActivity.startActivity(holder.itemView.context,allPicData,(item.list[position] as CapturesItem).index,shopId,shopName)
        }
        capture_list.adapter=adapter
    }
}
