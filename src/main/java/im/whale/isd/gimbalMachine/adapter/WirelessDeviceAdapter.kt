/*
 * Lists wireless devices for the first connection step, showing each device's type, QR code text
 * and image. convert stores the row's views in the adapter's fields and then calls addItemInfo,
 * which fills them, so the fields hold the most recently bound row. A single Callback set through
 * setCallback receives row clicks together with the position captured at bind time.
 */
package im.whale.isd.gimbalMachine.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.gimbalMachine.bean.WirelessDeviceItem

/**
 * 无线设备适配器
 * 用于展示无线连接步骤一的设备列表
 */
class WirelessDeviceAdapter : BaseQuickAdapter<WirelessDeviceItem, BaseViewHolder>(
    R.layout.item_wireless2_step_one
) {

    // 回调接口
    private var callback: Callback? = null

    // UI组件引用
    var deviceTypeTextView: TextView? = null
    var deviceSsidTextView: TextView? = null
    var deviceImageView: ImageView? = null

    /**
     * 设置回调
     */
    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * The views must be assigned before addItemInfo, which reads the fields rather than the
     * holder.
     */
    override fun convert(holder: BaseViewHolder, item: WirelessDeviceItem) {
        val position = holder.layoutPosition

        // 初始化UI组件
        deviceTypeTextView = holder.getView(R.id.rv_tv_step_one_devices_type)
        deviceSsidTextView = holder.getView(R.id.rv_tv_step_one_devices_ssid)
        deviceImageView = holder.getView(R.id.rv_iv_step_one_device)

        // 设置数据
        addItemInfo(item)

        // 设置点击事件
        holder.itemView.setOnClickListener {
            // position is captured at bind time, not read at click time.
            callback?.onItemClick(position, item)
        }
    }

    /**
     * 设置项目信息
     */
    private fun addItemInfo(item: WirelessDeviceItem) {
        // 设置设备类型
        deviceTypeTextView?.text = item.deviceType

        // 设置设备二维码
        deviceSsidTextView?.text = item.qrCode

        // 设置设备图片
        if (item.imageResource != 0) {
            // An imageResource of 0 means no resource, so the demo camera drawable is shown
            // instead; either branch overwrites the image left by a recycled row.
            deviceImageView?.setImageResource(item.imageResource)
        } else {
            //设置默认图片
            deviceImageView?.setImageResource(R.drawable.img_large_camera_demo)
        }
    }

    /**
     * 无线设备回调接口
     */
    interface Callback {
        /**
         * 点击项目回调
         */
        fun onItemClick(position: Int, item: WirelessDeviceItem)
    }
}
