/*
 * Scans for nearby BLE devices, lists each one once per scan, and on a tap connects to it, binds
 * it with a user id, reads its device info and caches it. After that it either finishes, if the
 * device is already in the caller's list, or opens the space-switch screen to bind it to the
 * cloud. One main-thread handler carries three timers: "no result" at 30 s, scan stop at 60 s, and
 * a 10 s connect timeout. App events restart or stop scanning when Bluetooth turns on or off, and
 * can close the screen; onStop cancels every timer and the scan.
 */
package im.whale.isd.deviceCenter.ui.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.tencent.event.UIEventListener
import com.tellalor.XApp
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import im.whale.device.DeviceUtils
import im.whale.device.NODATA
import im.whale.device.bade.BadeDeviceInfo
import im.whale.device.bade.BadeDeviceManager
import im.whale.device.bade.BaseDeviceCallback
import im.whale.device.bade.BindDeviceInfo
import im.whale.device.bluetooth.BLEConnectCallback
import im.whale.device.bluetooth.BLEDevice
import im.whale.device.bluetooth.BLEDeviceManager
import im.whale.device.bluetooth.BLEScanDeviceCallback
import im.whale.isd.R
import im.whale.isd.common.DataCenter
import im.whale.isd.common.EventConst
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.utils.ClickUtil
import im.whale.isd.common.utils.NativeBottomMenuDialog
import im.whale.isd.databinding.ActivityAddBadeBinding
import im.whale.isd.deviceCenter.adapter.AddBadeListListAdapter
import im.whale.isd.mine.ui.activity.SwitchSpaceActivity
import im.whale.isd.web.impl.menu.MenuItemClickListener
import im.whale.isd.web.impl.menu.WebActionMenu
import im.whale.isd.workbench.WebAppReportActivity

/**
 * 扫描并绑定 Bade 设备
 */
class AddBadeActivity : BActivity<ActivityAddBadeBinding>(), UIEventListener {
    /**
     * Created in initData; taps on its rows start the connect-and-bind flow, and onDeviceFound
     * appends rows to it.
     */
    private var adapter: AddBadeListListAdapter? = null

    /**
     * Message codes for the handler; startScan clears all of them, and the connect-flow callbacks
     * remove MSG_CONNECT_DEVICE on every result.
     */
    private val MSG_SCAN_NO_RESULT = 1
    private val MSG_SCAN_CONTINU_TIME = 2
    private val MSG_CONNECT_DEVICE = 3


    /**
     * Set to false whenever a scan is started from initData or the retry button, so EVENT_BLE_OPEN
     * starts a scan only if Bluetooth was off on entry and no retry has run yet.
     */
    private var isFirstScan = true
    /**
     * Addresses from the caller, compared with DeviceUtils.stringToBigEndian of a device's MAC to
     * decide whether the cloud binding step is skipped.
     */
    private var mineBadeList = ArrayList<String>()
    /**
     * MAC addresses already added during the current scan; startScan clears it.
     */
    private val macs = ArrayList<String>()

    private var appId: String = ""
    private var appName: String = ""

    override fun init(bundle: Bundle?) {
        // A missing extra yields the text "null", because toString on a null String? returns
        // "null"; the same holds for appName.
        appId = intent.getStringExtra("appId").toString()
        appName = intent.getStringExtra("name").toString()

        // 初始化界面事件
        initData()
        // 初始化事件监听
        initListener()
    }

    private fun initData() {
        binding.ivTopRightMenuClose.setOnClickListener {
            onBackPressed()
        }
        binding.ivTopRightMenuMore.setOnClickListener {
            showMenu()
        }
        // A missing list becomes empty, so every connected device then goes on to
        // bingDeviceToCloud.
        mineBadeList = intent.getStringArrayListExtra("mine_bade_list") ?: ArrayList()

        adapter = AddBadeListListAdapter()
        adapter?.setItemClickListener(object : AddBadeListListAdapter.ItemClickListener {
            override fun onClick(bean: BLEDevice) {
                // Bluetooth is checked again at tap time because it may have been turned off since
                // the scan.
                if (isBluetoothEnabled()) {
                    connectDeviceBade(bean)
                } else {
                    ToastUtil.toastMsg(getString(R.string.device_ble_unavailable))
                }
            }
        })
        binding.badeList.layoutManager = LinearLayoutManager(this)
        binding.badeList.adapter = adapter
        binding.badeList.itemAnimator = null
        // This is the first scan; if Bluetooth is off, isFirstScan stays true and EVENT_BLE_OPEN
        // starts the scan later.
        if (isBluetoothEnabled()) {
            isFirstScan = false
            startScan()
        } else {
            ToastUtil.toastMsg(getString(R.string.device_ble_unavailable))
        }

    }

    private fun initListener() {
        // Registers for the same five events that onDestroy unregisters.
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_ACTIVITY_FINISH, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_BLE_OPEN, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_BLE_CLOSE, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_DEVICE_BADE_CONNECT, this)
        XApp.self().eventController.addUIEventListener(EventConst.EVENT_DEVICE_BADE_DISCONNECT, this)

        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.tvSearchRetry.setOnClickListener {
            // Taps within 500 ms of the last one are ignored, so a new scan is not restarted
            // twice.
            if (ClickUtil.isFastDoubleClick(it, 500)) {
                return@setOnClickListener
            }
            if (isBluetoothEnabled()){
                isFirstScan = false
                startScan()
            }else{
                ToastUtil.toastMsg(getString(R.string.device_ble_unavailable))
            }

        }
    }

    private fun isBluetoothEnabled(): Boolean {
        return BLEDeviceManager.getInstance().isBluetoothEnabled
    }

    /**
     * Runs on the main looper, so the view updates below are made on the UI thread; messages
     * arriving after finishing are ignored.
     */
    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (isFinishing) return
            // This fires 30 s after the scan starts whether or not devices were found. It stops
            // the scan and cancels the 60 s stop. The end text and retry button sit in llSearch,
            // which onDeviceFound hides, so they are seen only when nothing was found.
            if (msg.what == MSG_SCAN_NO_RESULT) {
                // 搜索无结果
                BLEDeviceManager.getInstance().stopScan(1)
                removeMessages(MSG_SCAN_CONTINU_TIME)
                Glide.with(binding.ivSearch).load(R.drawable.ic_base_search_end)
                    .into(binding.ivSearch)
                binding.tvSearch.text = getString(R.string.device_bade_add_search_end)
                binding.tvSearchRetry.visibility = View.VISIBLE
            } else if (msg.what == MSG_SCAN_CONTINU_TIME) {
                // 扫描时长已到，停止扫描
                BLEDeviceManager.getInstance().stopScan(1)
            } else if (msg.what == MSG_CONNECT_DEVICE) {
                // 连接超时
                dismissLoadingDialog()
                // The connect timeout only closes the dialog and shows a toast; the BLE connection
                // attempt itself is left running.
                ToastUtil.toastMsg(getString(R.string.device_bade_bind_is_open))

            }
        }
    }

    /**
     * onDeviceFound posts its work with runOnUiThread, so the view and list changes happen on the
     * UI thread whatever thread calls back.
     */
    private val bleScanDeviceCallback: BLEScanDeviceCallback =
        object : BLEScanDeviceCallback {
            override fun onScanStart() {
                Log.e("DeviceCenterActivity", "==onScanStart==")
            }

            override fun onScanStop() {
                Log.e("DeviceCenterActivity", "==onScanStop==")
            }

            override fun onDeviceFound(device: BLEDevice) {
                Log.e("DeviceCenterActivity", "==onDeviceFound==")
                runOnUiThread {
                    binding.llSearch.visibility = View.GONE
                    binding.badeList.visibility = View.VISIBLE
                    // The same device is reported many times while scanning; the MAC check adds
                    // each address to the adapter once per scan.
                    if (!macs.contains(device.device.address)) {
                        macs.add(device.device.address)
                        adapter?.addData(device)
                    }
                }
            }
        }

    /**
     * Resets the search state and clears every handler message, including a pending connect
     * timeout. It waits 2 s before the real scan, then sets the 30 s no-result timer and the 60 s
     * stop timer from the moment scanning begins.
     */
    private fun startScan() {
        macs.clear()
        Glide.with(binding.ivSearch).asGif().load(R.drawable.ic_base_search_ing).into(binding.ivSearch)
        binding.tvSearch.text = getString(R.string.device_bade_add_search_start)
        binding.tvSearchRetry.visibility = View.GONE
        handler.removeCallbacksAndMessages(null)

        binding.ivSearch.postDelayed({
            // The 2 s delay can outlive the activity, so the scan is not started once it is
            // finishing or destroyed.
            if (isFinishing || isDestroyed) return@postDelayed
            BLEDeviceManager.getInstance().startScan(1, bleScanDeviceCallback)
            handler.sendEmptyMessageDelayed(MSG_SCAN_NO_RESULT, 30000)
            handler.sendEmptyMessageDelayed(MSG_SCAN_CONTINU_TIME, 60000)
        }, 2000)

    }

    /**
     * Runs three steps in a row: BLE connect, then bindDevice, then getBadeDeviceInfo. Each
     * failure closes the loading dialog and cancels the 10 s timeout.
     */
    private fun connectDeviceBade(device: BLEDevice) {
        // 连接设备，并配置绑定信息
        showLoadingDialog()
        // The timeout is set before connecting, so it also covers a connect call that never calls
        // back.
        handler.sendEmptyMessageDelayed(MSG_CONNECT_DEVICE, 10000)
        // Existing connections are dropped before the new connect call.
        BLEDeviceManager.getInstance().disConnectAllDevice()
        BLEDeviceManager.getInstance().connect(device, object : BLEConnectCallback {
            override fun onSuccess() {
                Log.e("AddBadeActivity", "==connect onSuccess==")
                // 设备连接成功，进行设备绑定

                val badeDevice = BadeDeviceManager.getInstance().device

                val bindDeviceInfo = BindDeviceInfo()
                val userInfo = DataCenter.getInstance().loginInfo
                // If the login info or real_name is null, interpolation gives "whalenull".
                bindDeviceInfo.userId = "whale${userInfo?.user_info?.real_name}"
                badeDevice.bindDevice(bindDeviceInfo,object : BaseDeviceCallback<NODATA> {
                    override fun onSuccess(data: NODATA) {
                        Log.e("AddBadeActivity", "==bindDevice onSuccess==")
                        // The timeout is cancelled once binding succeeds, so the info request that
                        // follows has no timeout of its own.
                        handler.removeMessages(MSG_CONNECT_DEVICE)
                        BadeDeviceManager.getInstance().device.getBadeDeviceInfo(object :
                            BaseDeviceCallback<BadeDeviceInfo>{
                            override fun onSuccess(data: BadeDeviceInfo) {

                                // The info is kept in the shared memory cache under
                                // "bind_bade_info" for whatever reads it next.
                                MemoryCache.getInstance()["bind_bade_info"] = data
                                // In both branches the loading dialog is closed only by onStop,
                                // when this screen stops or another opens over it.
                                if (mineBadeList.contains(DeviceUtils.stringToBigEndian(device.device.address))){
                                    finish()
                                    return
                                }else{
                                    bingDeviceToCloud()
                                }
                            }

                            override fun onError(code: Int) {
                                ToastUtil.toastMsg(getString(R.string.device_bade_get_info_error))
                                dismissLoadingDialog()
                                BLEDeviceManager.getInstance().disconnect(device)
                                handler.removeMessages(MSG_CONNECT_DEVICE)
                            }
                        })



                    }

                    override fun onError(code: Int) {
                        // Error code 10013 gets its own bind-error message; every other code shows
                        // the generic connect error.
                        if (code == 10013){
                            ToastUtil.toastMsg(getString(R.string.device_bade_bind_error))
                        }else{
                            ToastUtil.toastMsg(getString(R.string.device_connect_error))
                        }
                        dismissLoadingDialog()
                        BLEDeviceManager.getInstance().disconnect(device)
                        Log.e("AddBadeActivity", "==bindDevice onError== $code")
                        handler.removeMessages(MSG_CONNECT_DEVICE)
                    }
                })
            }

            // A connect failure leaves the device list as it is; the user can tap a row again.
            override fun onError(code: Int) {
                handler.removeMessages(MSG_CONNECT_DEVICE)
                dismissLoadingDialog()
                ToastUtil.toastMsg(getString(R.string.device_connect_error))
                Log.e("AddBadeActivity", "==connect onError==")
            }
        })
    }

    private fun bingDeviceToCloud() {
        Log.e("AddBadeActivity", "==bingDeviceToCloud==")
        // Opens the space-switch screen with 4 as its argument.
        SwitchSpaceActivity.startActivity(this, 4)
    }


    /**
     * Clearing the handler and stopping the scan here means returning to the screen does not
     * resume scanning; only retry, or EVENT_BLE_OPEN while isFirstScan is true, starts it again.
     */
    override fun onStop() {
        super.onStop()
        dismissLoadingDialog()
        handler.removeCallbacksAndMessages(null)
        BLEDeviceManager.getInstance().stopScan(1)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * Removes the five listeners registered in initListener.
     */
    override fun onDestroy() {
        super.onDestroy()
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_BLE_OPEN)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_BLE_CLOSE)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_DEVICE_BADE_CONNECT)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_DEVICE_BADE_DISCONNECT)
        XApp.self().eventController.removeUIEvent(this, EventConst.EVENT_ACTIVITY_FINISH)
    }

    override fun handleUIEvent(msg: Message) {
        when (msg.what) {
            // A scan starts only if none was started yet; after that, the user must press retry.
            EventConst.EVENT_BLE_OPEN -> {
                if (isFirstScan){
                    startScan()
                }
            }
            EventConst.EVENT_BLE_CLOSE ->{
                ToastUtil.toastMsg(getString(R.string.device_ble_unavailable))
                // Only the scan is stopped; the pending 30 s message still fires and shows the end
                // state.
                BLEDeviceManager.getInstance().stopScan(1)
            }
            EventConst.EVENT_ACTIVITY_FINISH -> {
                // Finishes only when the event's object reads "AddBadeActivity"; a null obj reads
                // as "null" and does not match.
                if (msg.obj.toString() == "AddBadeActivity"){
                    finish()
                }
            }
        }
    }


    /**
     * Shows a one-item bottom menu; any item click opens the problem report screen with the appId
     * and appName read from the intent.
     */
    private fun showMenu(){
        val menus = ArrayList<WebActionMenu>()

        menus.add(
            WebActionMenu(
                title = getString(R.string.web_menu_report_problem) ?: "反馈",
                icon = "",
                iconRes = R.drawable.ic_web_menu_report_problem,
                action = ""
            )
        )
        val menuItemClickListener = object : MenuItemClickListener {
            override fun onMenuClick(menuItem: WebActionMenu) {
                WebAppReportActivity.startActivity(this@AddBadeActivity, appId, appName)
            }
        }

        NativeBottomMenuDialog.openMenus(
            this,
            getString(R.string.device_manager_title),
            "",
            R.drawable.ic_device_center,
            menus,
            menuItemClickListener
        )
    }
}
