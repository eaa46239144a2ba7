/*
 * Binds local media entities to a grid of selectable thumbnails. Tapping the check icon toggles
 * the entity's isSelect flag, and tapping the picture reports its position. Selection limits are
 * not stored in the adapter: checkSelect reads a TaskOnlineSelectImageBean from MemoryCache under
 * the key task_media_select, so the caller must put that bean there before any item can be
 * checked. The adapter only reads the bean's selected counts and never changes them, while the
 * listener hears of every toggle through onSelected.
 */
package im.whale.isd.task.adapter

import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import com.tellalor.base.utils.ViewUtils

import im.whale.isd.R
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.utils.DataTool
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.common.utils.XLog
import im.whale.isd.common.utils.glide.CornerTransform
import im.whale.isd.db.VideoInspectionEntity
import im.whale.isd.task.bean.TaskOnlineSelectImageBean

/**
 * 图片、视频公共选择 itemAdapter
 *
 */
class TaskOnlineMediaItemAdapter :
    BaseQuickAdapter<VideoInspectionEntity, BaseViewHolder>(R.layout.item_media2) {

    private var childClick: ItemClickListener? = null
    var videoList: ArrayList<VideoInspectionEntity> = ArrayList()
    var maxImgNum = 0
    var maxVideoNum = 0
    var selectImgNum = 0
    var selectVideoNum = 0
    var state = 0
    override fun convert(holder: BaseViewHolder, item: VideoInspectionEntity) {
        // Index of the first element in data equal to item, taken at bind time and captured by the
        // picture click listener below.
        val position = data.indexOf(item)
        val tvTime = holder.getView<TextView>(R.id.tv_time)
        // Only sourceType 2 shows the duration label, and its text is cleared when duration is
        // null.
        tvTime.setVisibility(item.sourceType == 2)
        tvTime.text = ""
        item.duration?.let {
            tvTime.text = DataTool.getDurationPlaceholder2(it)

        }
        val ivItemPic = holder.getView<ImageView>(R.id.ivItemPic)
        val ivSelect = holder.getView<ImageView>(R.id.ll_selected)

        // The thumbnail loads from the local filePath with a 1dp rounded corner, and
        // DiskCacheStrategy.ALL caches both the source and the transformed result on disk.
        Glide.with(ivItemPic)
            .load(item.filePath)
            .placeholder(R.drawable.ic_video_device_defalut)
            .transform(CornerTransform(context, ViewUtils.dip2px(context, 1f)))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(ivItemPic)

        // The icon is set from the stored flag so that a recycled holder shows this item's state.
        if (item.isSelect) {
            ivSelect?.setImageResource(R.drawable.ic_checked)
        } else {
            ivSelect?.setImageResource(R.drawable.ic_uncheck_2)
        }
        ivSelect?.setOnClickListener {
            // Unchecking always goes through. Checking passes only when checkSelect finds room for
            // this media type; for example, with maxImage 9 and selectImage 9, tapping an image
            // shows the limit toast and changes nothing.
            if (item.isSelect || checkSelect(item)) {
                item.isSelect = !item.isSelect
                if (item.isSelect) {
                    ivSelect.setImageResource(R.drawable.ic_checked)
                } else {
                    ivSelect.setImageResource(R.drawable.ic_uncheck_2)
                }
                childClick?.onSelected(item.isSelect, item)
            }
        }

        ivItemPic.setOnClickListener {
            childClick?.onImageOnClick(position, item)
        }
    }

    /**
     * 判断是否可选
     */
    private fun checkSelect(bean: VideoInspectionEntity): Boolean {
        // If the key is missing or holds another type, this cast throws instead of returning
        // false.
        val obj = MemoryCache.getInstance().getObj("task_media_select") as TaskOnlineSelectImageBean
        // sourceType 1 is checked against the image limit, and every other sourceType against the
        // video limit. Each toast string is formatted with the limit as its argument.
        if (bean.sourceType == 1) {
            if (obj.selectImage >= obj.maxImage) {
                val string =
                    ResourceUtil.getString(R.string.task_inspection_device_img_add_limit_15)
                val format =
                    String.format(string, obj.maxImage.toString())
                ToastUtil.toastMsg(format)
                return false
            }
        } else {
            if (obj.selectVideo >= obj.maxVideo) {
                val string =
                    ResourceUtil.getString(R.string.task_inspection_device_video_add_limit_num)
                val format = String.format(string, obj.maxVideo.toString())
                ToastUtil.toastMsg(format)
                return false
            }
        }
        return true
    }

    fun setData(list: List<VideoInspectionEntity>) {
        videoList.addAll(list as ArrayList<VideoInspectionEntity>)
    }

    fun setSelect(state: Int) {
        XLog.d("setSelect===$state")

    }


    interface ItemClickListener {
        fun onImageOnClick(position: Int, bean: VideoInspectionEntity)
        fun onSelected(isSelect: Boolean, bean: VideoInspectionEntity)
    }

    fun setItemClick(childClick: ItemClickListener) {
        this.childClick = childClick
    }

}
