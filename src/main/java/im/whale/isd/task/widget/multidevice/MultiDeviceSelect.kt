/*
 * Shows a bottom dialog for picking video devices grouped by shop, with a shop list on the left
 * and the chosen shop's devices on the right. setShopList fills the shop list, the map from shop
 * id to devices and the preselected devices, whose sn matches the given sn; onViewCreated then
 * reads that state, so setShopList goes before the view is built. Tapping a shop changes shopId
 * and reloads the device list. Device taps and the select-all button add to or remove from the
 * shared selectDevices list, capped at MAX_DEVICES. In single mode a tap passes the device to
 * onConfirmCallback and closes the dialog; otherwise the confirm button does that.
 */
package im.whale.isd.task.widget.multidevice

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellalor.base.utils.ToastUtil
import com.tellalor.base.utils.ViewUtils
import im.whale.isd.R
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.utils.BarUtils
import im.whale.isd.databinding.MultiDeivceSelectBinding
import im.whale.isd.videoDevice.adapter.DeviceSelectionLeftAdapter
import im.whale.isd.videoShop.bean.VideoDeviceBean
import im.whale.isd.videoShop.bean.VideoShopBean
import java.util.Locale

class MultiDeviceSelect(val isSingle: Boolean = false, val title: String) :
    BaseDialogFragment<MultiDeivceSelectBinding>(), View.OnClickListener {

    /** Lets the system recreate the dialog (rotation, process restore); shops and callback are not kept. */
    constructor() : this(false, "")

    companion object {
        // Upper bound on selectDevices across all shops, enforced by checkCount and by select-all;
        // the confirm button is disabled above it.
        const val MAX_DEVICES = 20
        // Arguments key that onCreate reads into canUnSelectDefaultDevice.
        const val KEY_CAN_UNSELECT_DEFAULT_DEVICE = "KEY_CAN_UNSELECT_DEFAULT_DEVICE"
    }

    /**
     * Index in shops of the highlighted shop, so a tap on another shop can clear the old
     * highlight.
     */
    private var prePosition = 0
    private val shops = mutableListOf<VideoShopBean>()
    private val shopAdapter = DeviceSelectionLeftAdapter(shops)
    /**
     * Receives isSingle once, at construction; its rows are replaced by updateDevices on each shop
     * switch.
     */
    private val deviceAdapter = DeviceAdapter(mutableListOf(), isSingle)

    /**
     * When true, a tap may deselect the device whose sn matches sn; the clearing pass of
     * select-all skips that device either way.
     */
    var canUnSelectDefaultDevice:Boolean = false
    private var sn: String = ""
    private var shopId: String = ""
    /**
     * Holds the same device objects as each shop's devices list, so isSelect flags set here show
     * in the adapter.
     */
    private val devices = mutableMapOf<String, List<VideoDeviceBean>>() // 商铺id - 设备list
    private val selectStatus = mutableMapOf<String, Boolean>() // 商铺id - 全选状态
    /**
     * Shared by all shops, so the MAX_DEVICES limit counts selections from every shop together.
     */
    private val selectDevices = mutableListOf<VideoDeviceBean>()
    var onConfirmCallback: ((list: List<VideoDeviceBean>) -> Unit)? = null

    override fun init() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments exist only if the caller set a bundle; otherwise the flag stays false.
        arguments?.let {
            canUnSelectDefaultDevice = it.getBoolean(KEY_CAN_UNSELECT_DEFAULT_DEVICE, false)
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.text = title
        deviceAdapter.defaultSn = sn
        binding.groupTitle.setVisibility(!isSingle)
        binding.groupBottom.setVisibility(!isSingle)

        initRecyclerView()

        binding.tvConfirm.setOnClickListener(this)
        binding.tvAll.setOnClickListener(this)
        binding.close.setOnClickListener(this)

        // Bottom margin equals the navigation bar height, so the confirm bar sits above the system
        // navigation bar.
        val layoutParams = (binding.confirmBg.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(
                0, 0, 0, BarUtils.getNavBarHeight(requireActivity())
            )
        }
        binding.confirmBg.layoutParams = layoutParams

        updateConfirmButton()
        setCount(devices[shopId]?.size ?: 0)
        updateDevices(shopId)
    }

    private fun initRecyclerView() {
        shopAdapter.setOnItemClickListener { _, _, pos ->
            if (prePosition == pos && shops[pos].isSelect) {
                return@setOnItemClickListener
            } else {
                shopId = shops[pos].id
                shops[prePosition].isSelect = false
                shopAdapter.notifyItemChanged(prePosition)
                shops[pos].isSelect = true
                shopAdapter.notifyItemChanged(pos)
                prePosition = pos
            }
            // Runs after shopId changes, so the device list and the select-all label follow the
            // new shop.
            updateDevices(shops[pos].id)
            updateSelectStatus()
        }

        deviceAdapter.setOnItemClickListener { _, _, pos ->
            val currentList = devices[shopId] ?: listOf()
            if (isSingle) {
                // Single mode replaces the selection with the tapped device, reports it and
                // closes; if pos is out of range, the dialog closes without the callback.
                try {
                    selectDevices.clear()
                    selectDevices.add(currentList[pos])
                    onConfirmCallback?.invoke(selectDevices)
                    dismissAllowingStateLoss()
                } catch (ignored: IndexOutOfBoundsException) {
                    dismissAllowingStateLoss()
                }
                return@setOnItemClickListener
            }
            // Devices with alive_status 2 ignore taps in multi mode.
            if (currentList[pos].alive_status == 2) {
                return@setOnItemClickListener
            }
            // The default device is locked unless canUnSelectDefaultDevice is set.
            if (currentList[pos].sn != sn || canUnSelectDefaultDevice) {
                if (currentList[pos].isSelect) {
                    selectDevices.remove(currentList[pos])
                    currentList[pos].isSelect = !currentList[pos].isSelect
                    deviceAdapter.notifyItemChanged(pos)
                    updateConfirmButton()
                    updateSelectStatus()
                } else {
                    // With 20 devices already selected, 20 + 1 > 20, so checkCount shows a toast
                    // and nothing changes.
                    if (checkCount(1)) {
                        selectDevices.add(currentList[pos])
                        currentList[pos].isSelect = !currentList[pos].isSelect
                        deviceAdapter.notifyItemChanged(pos)
                        updateConfirmButton()
                    }
                }
            }
        }
        // 初始化左侧商铺recyclerview
        binding.shop.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = shopAdapter
        }

        // 初始化右侧设备 recyclerview, 初始设备为当前 shopId 的 devices
        binding.device.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = deviceAdapter
        }
        shopAdapter.setList(shops)
        deviceAdapter.setList(devices[shopId])
    }

    private fun updateDevices(shopId: String) {
        deviceAdapter.setList(devices[shopId] ?: listOf())
        setCount(devices[shopId]?.size ?: 0)
    }

    private fun updateConfirmButton() {
        // Enabled only for 1 to 20 selected devices; with 3 selected the label gets "3/20".
        binding.tvConfirm.isEnabled = selectDevices.size <= MAX_DEVICES && selectDevices.isNotEmpty()
        binding.tvConfirm.text = String.format(Locale.getDefault(), getString(R.string.button_confirm_count, "${selectDevices.size}/$MAX_DEVICES"))
    }

    override fun getWindowBackground(): Drawable = ColorDrawable(Color.TRANSPARENT)

    override fun canCancelable(): Boolean = true

    override fun getStyle() = R.style.AppTheme_Dialog_Bottom

    /**
     * Each shop's select-all state starts false. Only the shop whose id equals shopId is
     * highlighted, and prePosition takes its index; if none matches, prePosition keeps its old
     * value. Devices whose sn equals sn are flagged and added to selectDevices.
     */
    fun setShopList(shopList: List<VideoShopBean>, sn: String = "", shopId: String = "") {
        this.sn = sn
        this.shopId = shopId
        this.shops.clear()
        if (shopList.isNotEmpty()) {
            this.shops.addAll(shopList)
            shops.forEachIndexed { index, item ->
                selectStatus[item.id] = false
                item.isSelect = item.id == shopId
                if (item.isSelect)
                    prePosition = index
                devices[item.id] = item.devices
                item.devices.forEach {
                    it.isSelect = sn == it.sn
                    if (it.isSelect)
                        selectDevices.add(it)
                }
            }
        }
    }

    /**
     * Full width and a fixed height of 650 dp, converted to pixels.
     */
    override fun getSize(): IntArray = intArrayOf(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(context, 650f))

    override fun getPosition(): IntArray = intArrayOf(Gravity.BOTTOM, 0, 0)

    private fun setCount(count: Int) {
        binding.tvCount.text = String.format(Locale.getDefault(), getString(R.string.shop_list_total_device_num, count.toString()))
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.tvConfirm.id -> {
                onConfirmCallback?.invoke(selectDevices)
                dismissAllowingStateLoss()
            }
            binding.tvAll.id -> {
                val deviceList = devices[shopId]
                if (deviceList != null) {
                    // The clearing pass deselects only live devices (alive_status 1) that are not
                    // the default device; any other selected devices stay selected.
                    if (selectStatus[shopId] == true) { // 之前为全选状态
                        deviceList.forEach {
                            if (it.alive_status == 1 && sn != it.sn) {
                                it.isSelect = false
                                selectDevices.remove(it)
                            }
                        }
                        selectStatus[shopId] = false
                        setSelectAllText(false)
                    } else {
                        // Select-all acts only when the shop has a live device; otherwise neither
                        // the state nor the label changes.
                        val itemOfLive = devices[shopId]?.firstOrNull {
                            it.alive_status == 1
                        }
                        itemOfLive?.let {
                            // 只有有直播中的设备才有全选操作
                            if (selectDevices.size >= MAX_DEVICES) {
                                context?.let {
                                    MultiLanguages.resetDefaultLanguage(it)
                                    ToastUtil.toastMsg(it.getString(R.string.video_shop_watch_video_upper_limit))
                                }
                                return
                            }
                            var isOverLimit = false
                            // Adds live, unselected, non-default devices while room remains. With
                            // 18 selected and 5 candidates, 2 are added and the other 3 set
                            // isOverLimit, which gives one toast.
                            deviceList.forEach {
                                if (it.alive_status == 1 && sn != it.sn && !it.isSelect) {
                                    if (selectDevices.size < MAX_DEVICES){
                                        selectDevices.add(it)
                                        it.isSelect = true
                                    }else{
                                        isOverLimit = true
                                    }

                                }
                            }
                            if (isOverLimit){
                                context?.let {
                                    MultiLanguages.resetDefaultLanguage(it)
                                    ToastUtil.toastMsg(it.getString(R.string.video_shop_watch_video_upper_limit))
                                }
                            }
                            // Marked as all selected even when the limit stopped the pass early.
                            selectStatus[shopId] = true
                            setSelectAllText(true)
                        }
                    }
                }

                // Runs for both branches, since either one may have changed selectDevices and
                // flags across the whole list.
                updateConfirmButton()
                deviceAdapter.notifyDataSetChanged()
            }
            binding.close.id -> {
                dismissAllowingStateLoss()
            }
        }
    }

    private fun setSelectAllText(isAll: Boolean) {
        if (isAll)
            binding.tvAll.text = getString(R.string.mine_switch_shop_all_unselect)
        else
            binding.tvAll.text = getString(R.string.mine_switch_shop_all_select)
    }

    /**
     * Returns whether adding toBeAddedCount keeps the selection within max; on failure it shows
     * the upper-limit toast.
     */
    private fun checkCount(toBeAddedCount: Int, max: Int = MAX_DEVICES): Boolean {
        if (selectDevices.size + toBeAddedCount > max) {
            context?.let {
                MultiLanguages.resetDefaultLanguage(it)
                ToastUtil.toastMsg(it.getString(R.string.video_shop_watch_video_upper_limit))
            }
            return false
        } else {
            return true
        }
    }

    /**
     * If no device in the current shop is selected, the label reverts to select-all and the stored
     * state is reset; otherwise the label follows the stored state.
     */
    private fun updateSelectStatus() {
        if (devices[shopId]?.firstOrNull { it.isSelect } != null) {
            if (selectStatus[shopId] == true) {
                binding.tvAll.text = getString(R.string.mine_switch_shop_all_unselect)
            } else {
                binding.tvAll.text = getString(R.string.mine_switch_shop_all_select)
            }
        } else {
            binding.tvAll.text = getString(R.string.mine_switch_shop_all_select)
            selectStatus[shopId] = false
        }
    }
}
