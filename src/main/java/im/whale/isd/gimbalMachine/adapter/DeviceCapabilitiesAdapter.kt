/*
 * Binds each device capability to a list row, showing its type and description and styling the row
 * by the item's isLocked flag. On each bind, convert stores the row's views in the adapter's
 * public fields and then calls addItemInfo, which reads those fields, so they always refer to the
 * row bound most recently. A single DeviceCapabilitiesCallback set through setCallback receives
 * row clicks.
 */
package im.whale.isd.gimbalMachine.adapter

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.gimbalMachine.bean.DeviceCapabilitiesItem

/**
 * 设备能力适配器
 * 用于展示设备的功能列表，包括锁定/未锁定状态和升级功能
 */
class DeviceCapabilitiesAdapter : BaseQuickAdapter<DeviceCapabilitiesItem, BaseViewHolder>(
    R.layout.item_device_capabilities
) {

    // 回调接口
    internal var callback: DeviceCapabilitiesCallback? = null

    // UI组件引用
    var capabilitiesTextView: TextView? = null
    var capabilitiesDesTextView: TextView? = null
    var upgradeButton: Button? = null
    var lockedImageView: ImageView? = null
    var rootView: LinearLayout? = null

    /**
     * 设置回调
     */
    fun setCallback(callback: DeviceCapabilitiesCallback) {
        this.callback = callback
    }

    /**
     * The fields are reassigned before addItemInfo runs because addItemInfo reads them instead of
     * the holder; calling it first would style whichever row was bound previously.
     */
    override fun convert(holder: BaseViewHolder, item: DeviceCapabilitiesItem) {
        val position = holder.layoutPosition

        // 初始化UI组件
        capabilitiesTextView = holder.getView(R.id.tv_capabilities)
        capabilitiesDesTextView = holder.getView(R.id.tv_capabilities_des)
        upgradeButton = holder.getView(R.id.bt_upgrade)
        lockedImageView = holder.getView(R.id.ig_locked)
        rootView = holder.getView(R.id.ll_root)

        // 设置数据
        addItemInfo(position, item)

        // 设置点击事件
        holder.itemView.setOnClickListener {
            // position is taken when the row is bound, so the click reports the layout position
            // the row had at its last bind.
            callback?.onItemClick(position, item)
        }
    }

    /**
     * 设置项目信息
     */
    private fun addItemInfo(position: Int, item: DeviceCapabilitiesItem) {
        // 设置能力类型文本
        capabilitiesTextView?.text = item.capabilitiesType

        // 设置能力描述
        capabilitiesDesTextView?.text = item.capabilitiesDescription


        // 首次绑定时记录布局原有的文字颜色和背景，供复用时恢复
        capabilitiesTextView?.let { if (it.tag == null) { it.tag = it.textColors; rootView?.tag = rootView?.background } }

        // 根据锁定状态显示不同的UI
        if (item.isLocked) {
            // 已锁定状态
            lockedImageView?.setImageResource(R.drawable.img_capabilities_unlocked)
            lockedImageView?.visibility = View.VISIBLE
            (capabilitiesTextView?.tag as? ColorStateList)?.let { capabilitiesTextView?.setTextColor(it) }
            // Restoring from the tags undoes the grey text and background that a recycled holder
            // may still carry from an item with isLocked false; the tags are filled only when the
            // text view's tag is still null on first bind.
            rootView?.let { it.background = it.tag as? Drawable }
        } else {
            // 未锁定状态
            lockedImageView?.apply {
                // INVISIBLE keeps the image's space, so the row layout does not shift between the
                // two states.
                visibility = View.INVISIBLE
            }

            // 未锁定时文字置灰
            capabilitiesTextView?.apply {
                setTextColor(ContextCompat.getColor(this@DeviceCapabilitiesAdapter.context, R.color.gray_7B7C7D))
            }

            rootView?.setBackgroundResource(R.drawable.bg_layout_gray_bg_light_gray_border)
        }
    }

    /**
     * 设备能力回调接口
     */
    interface DeviceCapabilitiesCallback {
        /**
         * 点击项目回调
         */
        fun onItemClick(position: Int, item: DeviceCapabilitiesItem)

        /**
         * 点击升级按钮回调
         */
        fun onUpgradeClick(position: Int, item: DeviceCapabilitiesItem)
    }
}
