/*
 * Shows the first wireless-setup step: a list that holds only the device passed in, plus the name
 * of the cached shop whose id matches shopId. Choosing that device, or pressing the
 * network-settings button, passes its qrCode to WirelessConnection2Activity as both the activation
 * code and the QR code, then moves the activity one step on. cntStep records whether turnNext has
 * run, and turnPreStep reads it to decide whether going back undoes that state or leaves this
 * step.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tellalor.base.utils.SpUtils

import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.utils.ShopCacheManager
import im.whale.isd.common.utils.WirelessDeviceItemManager
import im.whale.isd.databinding.FragmentWireless2StepOneBinding
import im.whale.isd.gimbalMachine.activity.WirelessConnection2Activity
import im.whale.isd.gimbalMachine.adapter.WirelessDeviceAdapter
import im.whale.isd.gimbalMachine.bean.WirelessDeviceItem
import im.whale.isd.gimbalMachine.bean.WirelessDeviceItemList

class Wireless2StepOneFragment(
    qrCode: String = "",
    shopId: String = "",
    deviceName: String = ""
) :
    BFragment<FragmentWireless2StepOneBinding>() {
    /**
     * The three values travel in the arguments, so the fragment the system recreates (rotation,
     * process restore) through the no-argument constructor reads them again.
     */
    init {
        arguments = bundleOf("qrCode" to qrCode, "shopId" to shopId, "deviceName" to deviceName)
    }

    /**
     * Each getter reads the arguments bundle on every access and gives an empty string when the
     * key or the bundle is missing.
     */
    val qrCode: String get() = arguments?.getString("qrCode").orEmpty()
    val shopId: String get() = arguments?.getString("shopId").orEmpty()
    val deviceName: String get() = arguments?.getString("deviceName").orEmpty()

    /**
     * 0 means the first state and 1 means the state entered through turnNext. turnPreStep branches
     * on this value.
     */
    private var cntStep = 0

    companion object {
        private const val TAG = "StepOneFragment"
        private const val KEY_WIRELESS_DEVICE = "sp_key_wireless_device"
    }

    private var adapter: WirelessDeviceAdapter? = null

    override fun initView() {

    }

    override fun initData() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addNavAdapter()
        initOnclickListener()
        initText()
    }

    /**
     * setupDeviceList runs after the adapter is created because it pushes the list through
     * adapter?.setList. Called any earlier, the null adapter would drop the list.
     */
    private fun addNavAdapter() {
        adapter = WirelessDeviceAdapter()
        val manager: RecyclerView.LayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        
        // 设置设备列表
        setupDeviceList()
        
        binding.rvStepOne.layoutManager = manager
        binding.rvStepOne.adapter = adapter
    }

    private fun initOnclickListener() {
        binding.btNetworkSettings.setOnClickListener {
            // The button only advances when the first list item has a qrCode. The same value is
            // given to the activity as both the activation code and the QR code.
            if (adapter?.getItem(0)?.qrCode != null) {
                (activity as? WirelessConnection2Activity)?.setActivationCode(adapter?.getItem(0)?.qrCode.toString())
                (activity as? WirelessConnection2Activity)?.setQrCode(adapter?.getItem(0)?.qrCode.toString())
                (activity as? WirelessConnection2Activity)?.turnNextStep()
            }
        }
        adapter?.setCallback(object : WirelessDeviceAdapter.Callback {
            // A tap on a row does the same as the button, but uses the tapped item instead of the
            // first one.
            override fun onItemClick(position: Int, item: WirelessDeviceItem) {
                Log.e(TAG, "onItemClick: $item")
                (activity as? WirelessConnection2Activity)?.setActivationCode(item.qrCode)
                (activity as? WirelessConnection2Activity)?.setQrCode(item.qrCode)
                (activity as? WirelessConnection2Activity)?.turnNextStep()
            }

        })
    }

    private fun turnNext() {
        cntStep = 1
        val remindText = getString(R.string.reset_device_reminder)
        remindText.replace(
            getString(R.string.three_seconds),
            "<font color='#2D76FF'>" + getString(R.string.three_seconds) + "</font>",
            false
        )

        // Setting the title is the only visible change here. cntStep = 1 makes the next
        // turnPreStep call return to the first state instead of leaving.
        val activity = activity as? WirelessConnection2Activity
        activity?.setTitle(getString(R.string.no_alternating_flashing))
    }

    private fun turnBackTips() {
        cntStep = 0
        val activity = activity as? WirelessConnection2Activity
        activity?.setTitle(getString(R.string.prepare_equipment))
        initText()
    }

    /**
     * The shop name comes from the shop cache, matched by id. If the cache is null or no shop
     * matches, the label keeps its layout text. If several shops match, the last one wins.
     */
    private fun initText() {
        val remindText = getString(R.string.start_device_reminder)
        remindText.replace(
            getString(R.string.fourtyfive_seconds),
            "<font color='#2D76FF'>" + getString(R.string.fourtyfive_seconds) + "</font>",
            false
        )

        val shops = ShopCacheManager.getShopCache()
        shops?.forEach {
            if (it.id == shopId) {
                binding.tvStepOneSpaceName.text = it.shop_name
            }
        }
    }

    /**
     * With cntStep 1, back restores the first state's title and text. With 0, the activity goes to
     * its previous step. Any other value does nothing.
     */
    fun turnPreStep() {
        when (cntStep) {
            0 -> (activity as? WirelessConnection2Activity)?.turnPreviousStep()
            1 -> turnBackTips()
        }
    }

    /**
     * 设置设备列表，自动添加当前设备信息
     */
    private fun setupDeviceList() {
        // 创建当前设备信息
        val currentDevice = WirelessDeviceItem(
            deviceName,
            qrCode,
        )

        // 清空现有设备列表，只保留当前设备
        WirelessDeviceItemManager.clearAllDeviceItems()

        // 添加当前设备
        val deviceList = WirelessDeviceItemManager.addDeviceItem(currentDevice)
        
        // 更新适配器数据
        adapter?.setList(deviceList.list)
    }

    /**
     * 获取无线设备列表
     */
    fun getWirelessDeviceList(): WirelessDeviceItemList {
        // The new entry carries a fixed name, this fragment's qrCode and shopId, and 0.
        val newItem = WirelessDeviceItem("Ai摇头机", qrCode, shopId, 0)

        // 读取sp获取
        val list = SpUtils.getObject(KEY_WIRELESS_DEVICE, WirelessDeviceItemList::class.java)

        // 检查是否已经存在此条码
        var needAdd = true
        // An entry counts as a duplicate by qrCode alone. For example, if the stored codes are A
        // and B and qrCode is B, needAdd becomes false.
        list?.list?.forEach {
            if (it.qrCode == qrCode) {
                needAdd = false
            }
        }

        // 如果没有，创建一个list
        val newList =
            if (list == null || list.list == null) {
                // A fresh empty list is used when nothing is stored yet or the stored object has
                // no inner list.
                WirelessDeviceItemList(ArrayList())
            } else {
                list
            }

        // 保存
        if (needAdd) {
            newList.list?.add(newItem)
            SpUtils.saveObject(KEY_WIRELESS_DEVICE, newList)
        }
        return newList
    }
}
