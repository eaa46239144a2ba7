/*
 * Binds each MediaTypeEntity to a TextView whose selected state mirrors isSelected. Clicks only
 * report the adapter position through onItemClickCallBack, so changing the selection is left to
 * the caller.
 */
package im.whale.isd.media

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R

class MediaTypeAdapter : BaseQuickAdapter<MediaTypeEntity, BaseViewHolder>(R.layout.item_media_type) {
    var selectedIndex = 0
    var onItemClickCallBack: ((Int) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: MediaTypeEntity) {
        val tvType = holder.getView<TextView>(R.id.tv_type)

        tvType.text = item.type;
        tvType.isSelected = item.isSelected

        tvType.setOnClickListener {
            onItemClickCallBack?.invoke(holder.adapterPosition)
        }
    }

    /**
     * Clears the old row before marking the new one, so passing the current index leaves that row
     * selected.
     */
    fun changeSelected(position: Int) {
        data[selectedIndex].isSelected = false
        notifyItemChanged(selectedIndex)
        data[position].isSelected = true
        notifyItemChanged(position)

        selectedIndex = position
    }


}
