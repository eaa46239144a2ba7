/*
 * Binds each CaptureBean to a thumbnail cell, marking the cell whose layout position equals index
 * and loading either the capture's url or a fixed background image, decided by isSelect and the
 * item's own isSelected flag. Taps on the image reach the registered ItemClickListener with the
 * current layout position. Changing index or isSelect does not redraw cells by itself, so the
 * caller must trigger a rebind.
 */
package im.whale.isd.task.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import im.whale.isd.R
import im.whale.isd.common.bean.CaptureBean

class TaskInspectionDeviceImgSmallListAdapter :
    BaseQuickAdapter<CaptureBean, BaseViewHolder>(R.layout.item_task_inspection_device_img_small_list, null) {

    /**
     * When true, every cell loads its url whatever the item's own isSelected flag says.
     */
    var isSelect: Boolean = false

    /**
     * Layout position that shows the iv_select marker; the default 0 marks the first cell.
     */
    var index: Int = 0

    private var itemClick: ItemClickListener? = null

    override fun convert(helper: BaseViewHolder, item: CaptureBean) {
        val data = item

        var ivImg = helper.getView<ImageView>(R.id.iv_img)
        if(index == helper.layoutPosition){
            helper.setVisible(R.id.iv_select,true)
        }else{
            helper.setGone(R.id.iv_select,true)
        }
        if(isSelect){
            Glide.with(ivImg).load(data.url).placeholder(R.drawable.ic_video_device_defalut)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivImg)
        }else{
            // With isSelect false, a capture not marked selected shows the fixed background
            // drawable instead of its url.
            if(!data.isSelected){
                Glide.with(ivImg).load(R.drawable.ic_task_online_bg).placeholder(R.drawable.ic_video_device_defalut)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivImg)
            }else{
                Glide.with(ivImg).load(data.url).placeholder(R.drawable.ic_video_device_defalut)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivImg)
            }
        }


        // The position is read when the tap happens, not at bind time, so it follows later moves
        // of the row.
        ivImg.setOnClickListener {
            itemClick?.let {
                it.onClick(helper.layoutPosition)
            }
        }

    }

    interface ItemClickListener {
        fun onClick(position: Int)
    }

    fun setItemClickListener(itemClick: ItemClickListener) {
        this.itemClick = itemClick
    }

}
