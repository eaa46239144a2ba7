/*
 * Binds each shop row of a list where users pick camera devices, showing the shop's selection
 * icon, device count, an expand arrow and a nested list of its devices. Shop-level taps and
 * device-level taps both change the isSelect flags on the shared VideoShopBean and VideoDeviceBean
 * objects, then report through ItemClickListener so the host can track them. Whole-shop selection
 * is capped at 20 devices, read from ViewBigScreenActivity.selectNum, which this adapter reads but
 * never writes. Row state changes are shown by calling notifyItemChanged so convert runs again
 * from the updated beans.
 */
package im.whale.isd.videoShop.adapter

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.isd.videoShop.bean.VideoShopBean
import im.whale.isd.videoShop.ui.activity.ViewBigScreenActivity

/**
 * Describe:观察大屏门店列表适配器
 *
 */
class ViewBigScreenShopListAdapter :
    BaseQuickAdapter<VideoShopBean, BaseViewHolder>(R.layout.item_view_big_screen_shop_list, null) {
    /**
     * Single host callback; every call on it is null-safe, so events are dropped until
     * setItemClickListener is called.
     */
    private var itemClick: ItemClickListener? = null
    override fun convert(holder: BaseViewHolder, item: VideoShopBean) {
        val list = holder.getView<RecyclerView>(R.id.list)
        // Captured once per bind and reused by every click handler below, so those handlers
        // refresh the row position that held the item at bind time.
        val itemPosition = getItemPosition(item)
        holder.setText(R.id.tv_shop_name, item.shop_name)
        val selectStatus = holder.getView<ImageView>(R.id.iv_select_status)

        //1未选择，2选中以全部，3禁用;
        when (item.getSelectStatus()) {
            1 -> {
                // 1未选择，
                selectStatus.setImageResource(R.drawable.ic_unselect)
            }
            2 -> {
                //2选中以全部
                selectStatus.setImageResource(R.drawable.ic_selected)
            }
            3 -> {
                //3禁用;
                selectStatus.setImageResource(R.drawable.ic_cannot_select)
            }
        }

        val ivDown = holder.getView<ImageView>(R.id.iv_down)
        // Points the arrow at 180 degrees when expanded and 0 when collapsed; it animates on every
        // bind, so a rebind that doesn't change state has no visible motion.
        setArrowSpin(ivDown, !item.isExpanded, true)
        ivDown.setOnClickListener {
            // Rotates the arrow from the current state, then flips isExpanded; the rebind after it
            // sets list visibility from the new value.
            expandItem(ivDown, item)
            notifyItemChanged(itemPosition)
        }
        if (item.isExpanded) {
            list.visibility = View.VISIBLE
        } else {
            list.visibility = View.GONE
        }
        holder.setText(R.id.tv_number, item.devices.size.toString())
        // A new device adapter and listener are built on each bind, so each listener closes over
        // the current item and position.
        val adapter = ViewBigScreenDeviceListAdapter()
        adapter.setItemClickListener(object : ViewBigScreenDeviceListAdapter.ItemClickListener {
            override fun onClick(index: Int, isSelect: Boolean) {
                val bean = item.devices[index].also { it.isSelect = isSelect }
                itemClick?.onChildItemClick(bean)
                val selectStatus = item.getSelectStatus()
                // j counts devices not counted in countStatus2 or countStatus3; the row is rebound
                // only when that count is 0 after a select or 1 after a deselect, so the shop icon
                // is refreshed only when the device count may have moved it across that boundary.
                val j = item.devices.size - item.countStatus2 - item.countStatus3
                if (isSelect) {
                    if (j == 0) {
                        notifyItemChanged(itemPosition)
                    }
                } else if (j == 1) {
                    notifyItemChanged(itemPosition)
                }
            }

            override fun onBeyondChoice() {
                // 超出设置的视频数量
                itemClick?.onBeyondChoice()
            }
        })
        adapter.setList(item.devices)
        if (adapter.itemCount == 0) {
            // A shop with no devices hides the divider and expand arrow.
            holder.setGone(R.id.line, true)
            holder.setGone(R.id.iv_down, true)
        } else {
            holder.setVisible(R.id.line, true)
            holder.setVisible(R.id.iv_down, true)
        }
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // Removing the animator stops change animations when nested device rows are rebound.
        list.itemAnimator = null
        //item选择
        selectStatus.setOnClickListener {
            when (item.getSelectStatus()) {
                3 -> {
                    //3禁用;
                    return@setOnClickListener
                }
                else -> {
                    if (item.isSelect) {
                        //是选择状态 则取消状态

                        item.isSelect = !item.isSelect

                        // Only devices with alive_status 1 follow the shop flag; others keep their
                        // own isSelect.
                        item.devices.forEach { device ->
                            if (device.alive_status == 1) {
                                device.isSelect = item.isSelect
                            }
                        }
                        //更新全部选择状态
                        itemClick?.onItemClick(item)
                        notifyItemChanged(itemPosition)
                    } else {
                        var selectNum = ViewBigScreenActivity.selectNum
                        // Example: with selectNum 17 and size 5, 17 + 5 > 20, so the loop selects
                        // online devices until selectNum reaches 20, which is at most three
                        // devices; item.isSelect is left unchanged on that path.
                        if (selectNum != 20) {
                            val size =
                                item.devices.size - item.countStatus2 - item.countStatus3
                            if (selectNum + size > 20) {
                                // 只选中在线设备，直到达到上限
                                val list = ArrayList<VideoDeviceBean>()
                                for (device in item.devices.filter { it.alive_status == 1 }) {
                                    device.isSelect = true
                                    list.add(device)
                                    if (++selectNum >= 20) {
                                        break
                                    }
                                }
                                itemClick?.onCameraAddToSelect(list, true)
                                item.isExpanded = true
                                notifyItemChanged(itemPosition)
                                // Resets the language on the context before the string is read for
                                // the toast.
                                MultiLanguages.resetDefaultLanguage(context)
                                ToastUtil.toastMsg(context.getString(R.string.video_shop_watch_video_upper_limit))
                                return@setOnClickListener
                            }
                            //1未选择，
                            item.isSelect = !item.isSelect

                            item.devices.forEach { device ->
                                if (device.alive_status == 1) {
                                    device.isSelect = item.isSelect
                                }
                            }
                            //更新全部选择状态
                            itemClick?.onItemClick(item)
                            notifyItemChanged(itemPosition)
                        } else {
                            // At exactly 20, nothing is selected and the host is told the limit
                            // was reached.
                            itemClick?.onBeyondChoice()
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears selection and expansion on every shop and device, then rebinds the whole list.
     */
    fun unselectedAll() {
        data.forEach { itemData ->
            itemData.isSelect = false
            itemData.isExpanded = false
            itemData.devices.forEach {
                it.isSelect = false
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Must run before the flag flips, because setArrowSpin reads the old value to choose the
     * direction.
     */
    private fun expandItem(ivDown: ImageView, item: VideoShopBean) {
        setArrowSpin(ivDown, item.isExpanded, true)
        item.isExpanded = !item.isExpanded
    }

    /**
     * onItemClick follows a whole-shop toggle, onChildItemClick follows a device tap,
     * onCameraAddToSelect carries devices selected when the cap was hit, and onBeyondChoice
     * signals the limit.
     */
    interface ItemClickListener {
        fun onItemClick(bean: VideoShopBean)
        fun onBeyondChoice()
        fun onChildItemClick(bean: VideoDeviceBean)
        fun onCameraAddToSelect(devices: List<VideoDeviceBean>, isSelected: Boolean)
    }

    fun setItemClickListener(itemClick: ItemClickListener) {
        this.itemClick = itemClick
    }

    /**
     * isExpanded true gives rotation 0 and false gives 180, animated over 200 ms with deceleration
     * or set at once.
     */
    private fun setArrowSpin(view: ImageView, isExpanded: Boolean, isAnimate: Boolean) {
        if (isExpanded) {
            if (isAnimate) {
                ViewCompat.animate(view).setDuration(200)
                    .setInterpolator(DecelerateInterpolator()).rotation(0f)
                    .start()
            } else {
                view.rotation = 0f
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(view).setDuration(200)
                    .setInterpolator(DecelerateInterpolator()).rotation(180f)
                    .start()
            } else {
                view.rotation = 180f
            }
        }
    }

}
