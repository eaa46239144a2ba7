/*
 * Binds each shop row of a filter list: the shop name, its device count, a three-state selection
 * icon, an arrow that toggles expansion, and a nested device list. Each bind builds a fresh child
 * adapter over the shop's devices. It is a two-column grid when showType is 0 and a linear list
 * otherwise. Selection changes flow down from the shop icon to every device, or up from a single
 * device's click, and either path ends by rebinding the shop row through notifyItemChanged and
 * reporting through Callback. Expansion state lives on the bean, so the rebind after a toggle
 * redraws the arrow and shows or hides the nested list.
 */
package im.whale.isd.task.adapter

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import im.whale.isd.R
import im.whale.isd.videoShop.bean.VideoShopBean

/**
 * 筛选：监控设备adapter
 *
 */
class FiltrateDeviceAdapter :
    BaseQuickAdapter<VideoShopBean, BaseViewHolder>(R.layout.item_filtrate_device) {

    /**
     * Picks the nested layout: 0 for the grid of FiltrateDeviceFullAdapter, any other value for
     * the linear FiltrateDeviceListAdapter; it is read on every bind, so a change affects only
     * rows bound afterwards.
     */
    private var showType = 0
    private var callback: Callback? = null
    private var expandedCount = 0

    interface Callback {
        /**
         * Called after any selection change on a shop, whether it came from the shop icon or from
         * one device, with the shop's adapter position.
         */
        fun onSelectListener(position: Int, item: VideoShopBean)
    }


    override fun convert(holder: BaseViewHolder, item: VideoShopBean) {
        val fullRv = holder.getView<RecyclerView>(R.id.list)
        val simpleRv = holder.getView<RecyclerView>(R.id.rv_device_list)
        // Captured at bind time and reused by every click listener below; each notifyItemChanged
        // rebinds the row and captures it again.
        val position = getItemPosition(item)

        holder.setText(R.id.tv_shop_name, item.shop_name)
            .setText(R.id.tv_number, "(${item.devices.size})")

        //选择状态
        val selectIv = holder.getView<ImageView>(R.id.iv_select)
        val lineV = holder.getView<View>(R.id.v_line2)
        // Maps the 0, 1 and 2 results of getSelectShopBean to three different icons.
        when (item.getSelectShopBean()) {
            0 -> {
                selectIv.setImageResource(R.drawable.ic_msg_filtrate_select_default)
            }
            1 -> {
                selectIv.setImageResource(R.drawable.ic_msg_device_select_one)
            }
            2 -> {
                //选中
                selectIv.setImageResource(R.drawable.ic_msg_device_select_all)
            }
        }


        //点击展开监控设备的列表
        val imageView = holder.getView<ImageView>(R.id.iv_down)
        // The arrow sits at 180 degrees when the shop is expanded and at 0 when collapsed, and the
        // rotation is animated on every bind.
        setArrowSpin(imageView, !item.isExpanded, true)
        imageView.setOnClickListener {
            // expandItem flips isExpanded, and the rebind that follows shows or hides the nested
            // list to match.
            expandItem(imageView, item)
            notifyItemChanged(position)
        }

        selectIv.setOnClickListener {
            // States 0 and 1 both mark every device selected, while state 2 clears them all, so
            // repeated taps switch between all and none.
            when (item.getSelectShopBean()) {
                0 -> {
                    item.devices?.let {
                        it.forEach { bean ->
                            //设置选中
                            bean.isSelect = true
                            //改变item是什么状态
                            bean.getSelectDeviceBeanState()
                        }
                    }
                    notifyItemChanged(position)
                }
                1 -> {
                    //门店全选状态
                    item.devices?.let {
                        it.forEach { bean ->
                            //设置选中
                            bean.isSelect = true
                            //改变item是什么状态
                            bean.getSelectDeviceBeanState()
                        }
                    }
                    notifyItemChanged(position)
                }
                2 -> {
                    //全都未选中
                    item.devices?.let {
                        it.forEach { bean ->
                            bean.isSelect = false
                            //改变item是什么状态
                            bean.getSelectDeviceBeanState()
                        }
                    }
                    notifyItemChanged(position)
                }
            }
            // Reported once per tap, after the devices are updated and the row rebind is
            // requested.
            callback?.onSelectListener(position, item)
        }

        if (showType == 0) {
            // The grid layout never shows the divider.
            lineV.visibility = View.GONE
            //全网格布局
            simpleRv.visibility = View.GONE
            fullRv.visibility = View.VISIBLE
            fullRv.visibility = if (item.isExpanded) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // A new adapter and layout manager are made on each bind, so after notifyItemChanged
            // the nested list is rebuilt from the current devices.
            val adapter = FiltrateDeviceFullAdapter()
            fullRv.layoutManager = GridLayoutManager(context, 2)
            fullRv.adapter = adapter
            adapter.setList(item.devices)
            adapter.setItemClickListener(object : FiltrateDeviceFullAdapter.ItemClickListener {
                override fun onBeyondChoice() {

                }

                override fun onClick(position_device: Int, isSelect: Boolean) {
                    // Stores the reported value on the shop's device and then refreshes the device
                    // and shop states, so the shop icon follows the device selection.
                    item.devices[position_device].isSelect = isSelect

                    //改变item是什么状态
                    item.devices[position_device].getSelectDeviceBeanState()
                    item.getSelectShopBean()

                    // Rebinds the shop row, which rebuilds the nested adapter, and also refreshes
                    // the tapped device cell.
                    notifyItemChanged(position)
                    adapter.notifyItemChanged(position_device)
                    callback?.onSelectListener(position, item)
                }
            })
        } else {
            //简易列表
            fullRv.visibility = View.GONE
            simpleRv.visibility = View.VISIBLE
            simpleRv.visibility = if (item.isExpanded) {
                View.VISIBLE
            } else {
                View.GONE
            }
            val adapter = FiltrateDeviceListAdapter()
            simpleRv.layoutManager = LinearLayoutManager(context)
            simpleRv.adapter = adapter

            // In list mode the divider appears only for an expanded shop with at least one device;
            // an expanded shop with no devices shows none.
            if (item.devices.isNotEmpty() && item.isExpanded) {
                lineV.visibility = View.VISIBLE
            }else{
                lineV.visibility = View.GONE
            }

            adapter.setList(item.devices)
            adapter.setItemClickListener(object : FiltrateDeviceListAdapter.ItemClickListener {
                override fun onClick(position_devi: Int, isSelect: Boolean) {
                    item.devices[position_devi].isSelect = isSelect

                    //改变item是什么状态
                    item.devices[position_devi].getSelectDeviceBeanState()
                    item.getSelectShopBean()

                    notifyItemChanged(position)
                    adapter.notifyItemChanged(position_devi)
                    callback?.onSelectListener(position, item)
                }
            })
        }
    }

    /**
     * 展开列表，动画
     */
    private fun expandItem(imageView: ImageView, item: VideoShopBean) {
        // Passes the state from before the flip: an expanded shop rotates back to 0 degrees and a
        // collapsed one to 180, which matches what the rebind in convert then requests.
        setArrowSpin(imageView, item.isExpanded, true)
        val isExpanded = item.isExpanded
        item.isExpanded = !isExpanded
        expandedCount += 1
    }

    /**
     *  布局展示类型
     */
    fun setShowType(type: Int) {
        showType = type
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * 动画
     */
    private fun setArrowSpin(imageView: ImageView, isExpanded: Boolean, isAnimate: Boolean) {
        // true targets 0 degrees and false targets 180; with isAnimate the change runs over 200 ms
        // with deceleration, otherwise it is applied at once.
        if (isExpanded) {
            if (isAnimate) {
                ViewCompat.animate(imageView)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(0F)
                    .start()
            } else {
                imageView.rotation = 0F
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(180F)
                    .start()
            } else {
                imageView.rotation = 180F
            }
        }
    }

}
