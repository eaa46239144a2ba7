/*
 * Shows capture groups, each as a titled row holding its own four-column grid of captures. Every
 * bind creates a fresh TaskOnlineInspectionDeviceImgChildListAdapter for that grid. The pair index
 * and childIndex picks the single cell to mask, since only the group at layout position index
 * passes childIndex down. Cell taps and checkbox changes are forwarded to one ItemClickListener,
 * and taps also carry the group and cell positions.
 */
package im.whale.isd.task.adapter

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.videoShop.api.entitys.CapturesGroup
import im.whale.isd.videoShop.api.entitys.CapturesItem
import im.whale.isd.videoShop.widget.GridSpaceItemDecoration

class TaskOnlineInspectionDeviceImgListAdapter :
  BaseQuickAdapter<CapturesGroup, BaseViewHolder>(R.layout.item_vide_capture_first) {
  var index = 0
  var childIndex = 0
  private var childClick: ItemClickListener? = null
  fun setItemClick(childClick: ItemClickListener) {
    this.childClick = childClick
  }

  override fun convert(holder: BaseViewHolder, item: CapturesGroup) {
    val pos = holder.layoutPosition
    holder.setIsRecyclable(false)
    holder.setText(R.id.tv_title, item.sort_key)
    val captureList = holder.getView<RecyclerView>(R.id.capture_list)
    captureList.itemAnimator = null
    // The decoration is added only once, because binding the same holder again would otherwise
    // stack the spacing.
    if (captureList.itemDecorationCount == 0) {
      captureList.addItemDecoration(
        GridSpaceItemDecoration(
          4,
          captureList.resources.getDimensionPixelSize(R.dimen.dp_4),
          false
        )
      )
    }
    val adapter = TaskOnlineInspectionDeviceImgChildListAdapter()
    // For example, index 2 and childIndex 5 mask cell 5 of group 2, and every other group gets -1.
    if (index == pos) {
      adapter.index = childIndex
    } else {
      adapter.index = -1
    }
    adapter.setNewInstance(item.list)
    adapter.setOnItemClickListener { _, _, childPos ->
      adapter.notifyItemChanged(childPos)
      childClick?.onClick(pos, childPos, adapter.data[childPos])
    }
    adapter.setItemClick(object :
      TaskOnlineInspectionDeviceImgChildListAdapter.ItemClickListener {
      override fun onSelected(isSelect: Boolean, bean: CapturesItem) {
        childClick?.onSelected(isSelect, bean)
      }
    })
    captureList.adapter = adapter
  }

  interface ItemClickListener {
    fun onClick(position: Int, childPosition: Int, bean: CapturesItem)
    fun onSelected(isSelect: Boolean, bean: CapturesItem)
  }
}
