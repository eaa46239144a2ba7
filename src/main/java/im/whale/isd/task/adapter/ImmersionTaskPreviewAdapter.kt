/*
 * Shows a strip of image and video thumbnails for file entries and keeps at most one of them
 * selected, with a border drawn on the selected cell. Each bind records the holder in holderList
 * at its adapter position, so later selection changes can toggle borders directly without a
 * rebind. Selection happens through a click, or through selectedItemInPosition, which fakes a
 * click, and it calls Callback with the file and the index that was selected before. setList must
 * run before any bind so that holderList is sized to the data, and deleteItemInPosition keeps data
 * and holderList aligned while the registered observer moves the selection to a nearby item.
 */
package im.whale.isd.task.adapter

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.task.immersive.bean.ImmersionTaskBean

/**
 * 预览图片和视频的adapter
 *
 */
class ImmersionTaskPreviewAdapter :
    BaseQuickAdapter<ImmersionTaskBean.FileInfo, BaseViewHolder>(R.layout.item_immersion_task_preview,null) {

    /**
     * Receives image-edit or video-preview requests; stays null until setCallback is called.
     */
    private var clickCallback: Callback? = null
    /**
     * Maps adapter position to the holder currently bound there, with null for positions that have
     * no bound holder, so its indexes must match the indexes of data.
     */
    private var holderList = mutableListOf<BaseViewHolder?>()

    /**
     * -1 means nothing is selected.
     */
    private var _curIndex: Int = -1
    val curSelectedIndex: Int
        get() = _curIndex

    private lateinit var dataObserver: RecyclerView.AdapterDataObserver

    init {
        dataObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                // Runs after data has already shortened, so data.size is the new count. Example
                // with 3 items: if the selection is 2 and item 0 is removed, 1 <= 2 gives 1. If
                // the selection is 2 and item 2 is removed, 2 == data.size gives the new last
                // item, 1. If the selection is 1 and item 1 is removed, it stays 1, which is the
                // item that moved up.
                val lastSelected = if(positionStart + itemCount <= _curIndex) {
                    _curIndex - itemCount
                } else if(_curIndex == data.size) {
                    data.size - 1
                } else {
                    _curIndex
                }
                // Clearing the selection first lets the faked click pass its "different position"
                // check, so the click handler reselects the cell and fires the callback.
                _curIndex = -1
                if(lastSelected != -1) selectedItemInPosition(lastSelected)
            }
        }
        registerAdapterDataObserver(dataObserver)
    }

    override fun convert(holder: BaseViewHolder, item: ImmersionTaskBean.FileInfo) {
        val drawee = holder.getView<ImageView>(R.id.image_iv)
        val videoPlay = holder.getView<ImageView>(R.id.video_play_iv)
        val border = holder.getView<ImageView>(R.id.selected_border_iv)

        border.visibility = if(_curIndex == holder.adapterPosition) View.VISIBLE else View.GONE
        videoPlay.visibility = if(item.fileType == "video") View.VISIBLE else View.GONE
        Glide.with(drawee)
            .load(item.file)
            .placeholder(R.drawable.ic_offline_table_item_photo)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(drawee)

        // A recycled holder may still sit in its previous slot, so that slot is cleared before the
        // holder is stored under its new position.
        val oldSlot = holderList.indexOf(holder)
        if(oldSlot != -1) holderList[oldSlot] = null
        holderList[holder.adapterPosition] = holder
        holder.itemView.setOnClickListener {
            if (_curIndex != holder.adapterPosition) {
                val lastSelected = _curIndex
                if(lastSelected != -1) {
                    setSelectedState(lastSelected, false)
                }
                _curIndex = holder.adapterPosition
                setSelectedState(_curIndex, true)
                // The play icon's visibility tells images from videos here; oldIndex is -1 when
                // nothing was selected before.
                if(videoPlay.visibility == View.GONE) { //图片
                    clickCallback?.onImageEdit(item.file,lastSelected)
                } else {//视频
                    clickCallback?.onVideoPreview(item.file,lastSelected)
                }
            }
        }
    }

    private fun setSelectedState(position: Int, selected: Boolean) {
        // Positions whose holder is unbound hold null and are skipped, so their border is set on
        // the next bind from _curIndex.
        val holder = holderList[position]
        val border = holder?.getView<ImageView>(R.id.selected_border_iv) ?: return
        border.visibility = if(selected) View.VISIBLE else View.GONE
    }

    fun resetSelectedState() {
        holderList.forEach {holder ->
            val border = holder?.getView<ImageView>(R.id.selected_border_iv) ?: return@forEach
            border.visibility = View.GONE
        }
        _curIndex = -1
    }

    // 在set the adapter list 之前把 holderList初始化一下
    override fun setList(list: Collection<ImmersionTaskBean.FileInfo>?) {
        // Pre-sizes holderList with nulls so that convert can assign by index, and drops holders
        // left over from the old list.
        holderList = MutableList<BaseViewHolder?>(list?.size ?: 0) { null }
        super.setList(list)
        _curIndex = -1
    }

    fun setCallback(callback: Callback) {
        this.clickCallback = callback
    }

    /**
     * 手动选中某个item
     * */
    fun selectedItemInPosition(position: Int) {
        // Does nothing when the slot has no bound holder, because the selection comes only from
        // that holder's click listener.
        if(position < holderList.size) {
            holderList[position]?.itemView?.callOnClick()
        }
    }

    fun updateItemInPosition(position: Int,item: ImmersionTaskBean.FileInfo) {
        // Out-of-range positions are ignored, and only that row is rebound.
        if(position >= 0 && position < data.size) {
            data[position] = item
            notifyItemChanged(position)
        }
    }

    fun deleteItemInPosition(position: Int) {
        if(position < holderList.size) {
            // Removing the entry from both lists keeps their indexes matched, and the removal
            // notice then triggers the observer, which reselects an item.
            data.removeAt(position)
            holderList.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    interface Callback{
        fun onImageEdit(imgUrl: String,oldIndex: Int)   //进行图片编辑
        fun onVideoPreview(videoUrl: String,oldIndex: Int) //进行视频预览
    }
}
