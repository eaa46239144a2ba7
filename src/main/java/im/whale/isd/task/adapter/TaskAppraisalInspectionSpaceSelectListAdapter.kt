/*
 * Binds one shop or space row for a selection list: a thumbnail, the name and address, and a
 * status icon, and toggles the row's isSelect flag on tap. The thumbnail is loaded by Glide into a
 * custom target that is kept on the image view, so each rebind first cancels the load left over
 * from the view's last item. Whether a row can be toggled depends on taskType, which the owner
 * sets before binding: type 1 needs non-null devices, type 2 needs a location and a non-zero
 * scope. After a toggle the row is redrawn and the registered listener, if any, gets the item and
 * position.
 */
package im.whale.isd.task.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.mine.bean.ShopDetail

/**
 * 任务评估 巡检空间 选择空间
 */
class TaskAppraisalInspectionSpaceSelectListAdapter :
    BaseQuickAdapter<ShopDetail.ShopBean, BaseViewHolder>(R.layout.item_appraisa_switch_shop_list) {
    /**
     * Null until setItemClickListener is called; taps still toggle rows without it, they just go
     * unreported.
     */
    private var itemClick: ItemClickListener? = null

    // 1: selecting needs devices; 2: selecting needs a location and scope
    var taskType = 1

    override fun convert(holder: BaseViewHolder, item: ShopDetail.ShopBean) {
        // Looked up once per bind and reused by the click handler below for both the redraw and
        // the callback.
        val position = this.getItemPosition(item)
        val iv_img: ImageView = holder.getView(R.id.iv_img)
        iv_img.setImageBitmap(null)
        (iv_img.getTag(R.id.iv_img) as? Target<*>)?.let { Glide.with(context).clear(it) }
        iv_img.setTag(R.id.iv_img, null)
        // A failed load leaves "<id>_img_error" on the plain tag, so rebinding the same item on
        // the same view shows the empty state instead of retrying; e.g. if id 7 failed the tag is
        // "7_img_error", and binding id 8 to that view still loads.
        if (iv_img.tag == "${item.id}_img_error") {
            holder.setVisible(R.id.rl_empty, true)
        } else {
            holder.setGone(R.id.rl_empty, true)
            // The bitmap is decoded at the dp_106 by dp_60 size and handed to the target below,
            // which sets it on the view.
            val loadTarget = Glide.with(context).asBitmap().load(item.image)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        holder.setVisible(R.id.rl_empty, true)
                        iv_img.tag = "${item.id}_img_error"
                        return false   //返回true表示自己处理 不再走正常流程 false 正常流程
                    }

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                })
                .override(ResourceUtil.getDimen(R.dimen.dp_106), ResourceUtil.getDimen(R.dimen.dp_60))
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        iv_img.setImageBitmap(resource)
                        iv_img.tag = "${item.id}_img_finish"//成功
                    }

                    // Nothing is released here; the bitmap stays on the view until the next bind
                    // sets it to null.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
            // Saved so the next bind of this view can clear it.
            iv_img.setTag(R.id.iv_img, loadTarget)
        }
        holder.setText(R.id.tv_shop_name, item.shop_name)
        holder.setText(R.id.tv_shop_address, item.address)
        val iv = holder.getView<ImageView>(R.id.iv_select_status)
        if (taskType == 2) {
            // && binds tighter than ||, so the row is blocked when both coordinates are 0.0 or
            // when scope is 0.0; latitude 0.0, longitude 120.5, scope 50.0 counts as selectable.
            if (item.latitude == 0.0 && item.longitude == 0.0 || item.scope == 0.0) {
                iv.setImageResource(R.drawable.ic_not_selecte)
            } else {
                if (item.isSelect) {
                    iv.setImageResource(R.drawable.ic_task_appraisa_selected)
                } else {
                    iv.setImageResource(R.drawable.ic_task_appraisa_default)
                }
            }
        } else {
            if (item.isSelect) {
                iv.setImageResource(R.drawable.ic_task_appraisa_selected)
            } else {
                iv.setImageResource(R.drawable.ic_task_appraisa_default)
            }
        }
        holder.itemView.setOnClickListener {
            when (taskType) {
                1 -> {
                    // A missing device list blocks selection; the icon is forced back to
                    // unselected while isSelect itself is left unchanged.
                    if (item.devices == null) {
                        ToastUtil.toastMsg(ResourceUtil.getString(R.string.task_online_device_info))
                        iv.setImageResource(R.drawable.ic_task_appraisa_default)
                        return@setOnClickListener
                    }
                }
                2 -> {
                    // Same test as the icon above, so a row drawn as not selectable also refuses
                    // the tap.
                    if (item.latitude == 0.0 && item.longitude == 0.0 || item.scope == 0.0) {
                        ToastUtil.toastMsg(context.getString(R.string.task_space_no_select))
                        return@setOnClickListener
                    }
                }

                else -> {}
            }
            // The flag is flipped on the bean itself, so the caller's list sees the change;
            // notifyItemChanged then redraws the row from it.
            item.isSelect = !item.isSelect
            notifyItemChanged(position)
            itemClick?.onClick(item, position)
        }
    }

    fun setItemClickListener(itemClick: ItemClickListener) {
        this.itemClick = itemClick
    }

    interface ItemClickListener {
        fun onClick(bean: ShopDetail.ShopBean, position: Int)
    }

}
