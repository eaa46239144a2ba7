/*
 * Shows a bottom sheet that scans for Bluetooth devices, lists each newly seen address, and on a
 * tap connects, binds and reads device info before either closing or opening a shop selector
 * route. init checks Bluetooth and starts a scan. startScan clears the seen addresses, waits two
 * seconds, starts scan 1, and queues two timeouts on the shared main-thread handler. The handler
 * ends the search display, stops the scan, or reports a stalled connect. Dismissing the sheet
 * stops the scan and drops every pending handler message.
 */
package im.whale.isd.customerService.ui.dialog

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tellalor.base.utils.MemoryCache
import com.tellalor.base.utils.ToastUtil
import com.tellalor.flutter.whale_page_router.router.OpenInfo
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
import im.whale.isd.common.base.BActivity
import im.whale.isd.common.base.BaseBottomSheetDialogFragment
import im.whale.isd.common.utils.ClickUtil
import im.whale.isd.customerService.adapter.CustomerServiceAddBadeAdapter
import im.whale.isd.databinding.DialogSearchDevicesBinding
import im.whale.isd.router.Router

class SearchDevicesDialog : BaseBottomSheetDialogFragment<DialogSearchDevicesBinding>() {
    private var adapter: CustomerServiceAddBadeAdapter? = null
    internal var mBActivity: BActivity<*>? = null
    /**
     * Message codes read by handler.handleMessage; MSG_CONNECT_DEVICE is internal so other code in
     * the module can refer to the connect timeout.
     */
    private val MSG_SCAN_NO_RESULT = 1
    private val MSG_SCAN_CONTINU_TIME = 2
    internal val MSG_CONNECT_DEVICE = 3

    /**
     * Owned addresses in the form produced by DeviceUtils.stringToBigEndian; a bound device whose
     * converted address is in this list closes the dialog instead of opening the shop selector.
     */
    internal var mineBadeList = ArrayList<String>()
    /**
     * Raw addresses already added to the adapter during the current scan, so repeated
     * onDeviceFound callbacks for one device add only one row.
     */
    private var macs = ArrayList<String>()

    override fun getStyle() = R.style.CommonBottomSheetDialogTheme

    override fun canCancelable() = true


    override fun init() {
        // The cast throws if the host activity is not a BActivity.
        mBActivity = activity as BActivity<*>
        initView()
        if (isBluetoothEnabled()) {
            startScan()
        } else {
            ToastUtil.toastMsg(getString(R.string.device_ble_unavailable))
            // Closing here still runs onDismiss, which stops scan 1 even though it never started.
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        stopScan()
        // Removes the delayed scan start and both scan timeouts, so none of them fires after the
        // sheet is gone.
        handler.removeCallbacksAndMessages(null)
    }


    private fun initView() {
        binding.ivClose.setOnClickListener { dismiss() }
        binding.tvSearchRetry.setOnClickListener { view ->
            if (!ClickUtil.isFastDoubleClick(view, 500L)) {
                if (isBluetoothEnabled()) {
                    startScan()
                } else {
                    ToastUtil.toastMsg(getString(R.string.device_ble_unavailable))
                }
            }
        }
        adapter = CustomerServiceAddBadeAdapter()
        // A tap on a listed device only tries to connect when Bluetooth is still on at that
        // moment.
        adapter!!.setItemClickListener(object : CustomerServiceAddBadeAdapter.ItemClickListener {
            override fun onClick(bean: BLEDevice) {
                if (isBluetoothEnabled()) {
                    connectDeviceBade(bean)
                } else {
                    ToastUtil.toastMsg(getString(R.string.device_ble_unavailable))
                }
            }
        })
        binding.badeList.layoutManager = LinearLayoutManager(context)
        binding.badeList.adapter = adapter
        binding.badeList.itemAnimator = null
    }

    private fun isBluetoothEnabled() = BLEDeviceManager.getInstance().isBluetoothEnabled


    private fun startScan() {
        Log.i("SearchDevicesDialog", "==startScan==")
        try {
            macs.clear()
            Glide.with(binding.ivSearch).asGif().load(R.drawable.ic_base_search_ing)
                .into(binding.ivSearch)
            binding.tvSearch.text = getString(R.string.device_bade_add_search_start)
            binding.tvSearchRetry.visibility = View.INVISIBLE

            // Clearing first stops a timeout left over from an earlier search from ending this new
            // one early.
            handler.removeCallbacksAndMessages(null)
            // The 30 s and 60 s timers are queued inside this delayed block, so they count from
            // the real scan start; for example, the end-of-search display appears about 32 s after
            // the tap.
            handler.postDelayed({
                BLEDeviceManager.getInstance().startScan(1, bleScanDeviceCallback)
                handler.sendEmptyMessageDelayed(MSG_SCAN_NO_RESULT, 30 * 1000)
                handler.sendEmptyMessageDelayed(MSG_SCAN_CONTINU_TIME, 60 * 1000)
            }, 2000)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun stopScan() {
        Log.i("SearchDevicesDialog", "==stopScan==")
        BLEDeviceManager.getInstance().stopScan(1)
    }

    private fun connectDeviceBade(device: BLEDevice) {
        // The loading dialog is closed by any failure callback or by the MSG_CONNECT_DEVICE
        // timeout.
        mBActivity?.showLoadingDialog()

        // A 10 s guard that each failure path and the bind success path remove; if it fires, the
        // handler hides the loading dialog and shows a toast.
        handler.sendEmptyMessageDelayed(MSG_CONNECT_DEVICE, 10000)

        // Existing links are dropped so that BadeDeviceManager's current device refers to the one
        // about to connect.
        BLEDeviceManager.getInstance().disConnectAllDevice()

        BLEDeviceManager.getInstance().connect(device, object : BLEConnectCallback {
            override fun onSuccess() {
                Log.e("AddBadeActivity", "==connect onSuccess==")
                val dev = BadeDeviceManager.getInstance().device
                val info = BindDeviceInfo()
                // Kotlin string concatenation turns a null name into the text "null", so a missing
                // login gives "whalenull".
                info.userId = "whale" + DataCenter.getInstance().loginInfo?.user_info?.real_name
                dev.bindDevice(info, object : BaseDeviceCallback<NODATA> {
                    override fun onError(code: Int) {
                        // Error 10013 gets its own bind-error toast; every other code gets the
                        // generic connect error.
                        if (code == 10013) {
                            ToastUtil.toastMsg(getString(R.string.device_bade_bind_error))
                        } else {
                            ToastUtil.toastMsg(getString(R.string.device_connect_error))
                        }
                        mBActivity?.dismissLoadingDialog()
                        BLEDeviceManager.getInstance().disconnect(device)

                        Log.e("AddBadeActivity", "==bindDevice onError== $code")
                        handler.removeMessages(MSG_CONNECT_DEVICE)

                    }

                    override fun onSuccess(result: NODATA) {
                        Log.e("AddBadeActivity", "==bindDevice onSuccess==")
                        handler.removeMessages(MSG_CONNECT_DEVICE)
                        BadeDeviceManager.getInstance().device.getBadeDeviceInfo(object : BaseDeviceCallback<BadeDeviceInfo> {
                            override fun onError(code: Int) {
                                ToastUtil.toastMsg(getString(R.string.device_bade_get_info_error))
                                mBActivity?.dismissLoadingDialog()
                                BLEDeviceManager.getInstance().disconnect(device)
                                handler.removeMessages(MSG_CONNECT_DEVICE)
                            }

                            override fun onSuccess(info: BadeDeviceInfo) {
                                // The device info is kept in MemoryCache under "bind_bade_info"
                                // before deciding where to go next.
                                MemoryCache.getInstance().set("bind_bade_info", info)
                                // The address is converted before the lookup, because mineBadeList
                                // holds converted addresses.
                                if (mineBadeList.contains(DeviceUtils.stringToBigEndian(device.device.address))) {
                                    dismiss()
                                } else {
                                    bingDeviceToCloud()
                                }
                            }
                        })
                    }
                })
            }

            override fun onError(code: Int) {
                handler.removeMessages(MSG_CONNECT_DEVICE)
                mBActivity?.dismissLoadingDialog()
                ToastUtil.toastMsg(getString(R.string.device_connect_error))
                Log.e("AddBadeActivity", "==connect onError==")
            }

        })
    }


    internal fun bingDeviceToCloud() {
        Log.e("AddBadeActivity", "==bingDeviceToCloud==")
        // Exits quietly when the fragment has no context or no host activity, because the route
        // needs the host's uniqueId.
        if (context == null || mBActivity == null) return
        val map = LinkedHashMap<String, String>()
        map.put("handlerType", "customer_service_center")
        map.put("type", "bindDevice")
        // The parameters tell the Flutter shop selector page that it was opened to bind a device
        // from the customer service center.
        val openInfo = OpenInfo("whale://flutter/shop_selector", map)
        openInfo.fromPageId = mBActivity?.uniqueId
        Router.getSharedInstance().open(openInfo)
        dismiss()
    }


    private val bleScanDeviceCallback: BLEScanDeviceCallback = object : BLEScanDeviceCallback {
        override fun onScanStart() {
            Log.i("SearchDevicesDialog", "==onScanStart==")
        }

        override fun onScanStop() {
            Log.i("SearchDevicesDialog", "==onScanStop==")
        }

        override fun onDeviceFound(device: BLEDevice) {
            Log.i("SearchDevicesDialog", "==onDeviceFound==" + device.device.address)


            // The view changes are posted to the UI thread. The list and title are shown on every
            // callback, but a row is added and the sheet expanded only for an address not yet in
            // macs.
            mBActivity?.runOnUiThread {
                binding.clSearch.visibility = View.INVISIBLE
                binding.clTitle.visibility = View.VISIBLE
                binding.badeList.visibility = View.VISIBLE
                if (!macs.contains(device.device.address)) {
                    macs.add(device.device.address)
                    adapter?.addData(device)
                    mBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }

    internal val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            try {
                super.handleMessage(msg)
                // Stale messages are ignored once the fragment is detached or the activity is
                // finishing, so they do not touch views that are gone.
                if (isDetached || (mBActivity?.isFinishing == true)) return
                when (msg.what) {
                    MSG_SCAN_NO_RESULT -> {
                        BLEDeviceManager.getInstance().stopScan(1)
                        // The scan is already stopped here, so the 60 s message is cancelled.
                        removeMessages(MSG_SCAN_CONTINU_TIME)
                        Glide.with(binding.ivSearch).load(R.drawable.ic_base_search_end_car)
                            .into(binding.ivSearch)
                        binding.tvSearch.text = getString(R.string.device_bade_add_search_end)
                        binding.tvSearchRetry.visibility = View.VISIBLE
                        // The sheet is expanded so the retry button is visible.
                        mBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                    MSG_SCAN_CONTINU_TIME -> {
                        // Only stops the scan and leaves the UI unchanged; in practice this is
                        // reached only if the 30 s message did not run first.
                        BLEDeviceManager.getInstance().stopScan(1)
                    }
                    MSG_CONNECT_DEVICE -> {
                        mBActivity?.dismissLoadingDialog()
                        ToastUtil.toastMsg(getString(R.string.device_bade_bind_is_open))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
