/*
 * Handles the outcome of binding a BLE device, for the device center activity and for the
 * reception activity. On success, each callback counts the connection, asks the Bade device to set
 * the system time, requests device info and reports status 1; a failed time sync then reports
 * status 2, disconnects and rescans. On bind failure, each callback reports status 2, disconnects,
 * restarts the scan, and records the error code, device and address in analytics and the log. Only
 * the device center callback also refreshes the Bade info view after success.
 */
package im.whale.isd.customerService.ui.activity

import android.util.Log
import com.tellalor.base.utils.ToastUtil
import im.whale.device.NODATA
import im.whale.device.bade.BadeDeviceManager
import im.whale.device.bade.BaseDeviceCallback
import im.whale.device.bluetooth.BLEDevice
import im.whale.device.bluetooth.BLEDeviceManager
import im.whale.isd.R
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.utils.WhaleLogUtils

internal class BindDeviceCallback(
    private val activity: CustomerDeviceCenterActivity,
    private val device: BLEDevice
) : BaseDeviceCallback<NODATA> {
    override fun onError(code: Int) {
        Log.e("CustomerDeviceCenter", "==bindDevice onError== $code")
        // 链接失败(异常回调)后,断开连接，然后流程走连接失败流程
        activity.updateServiceFragmentConnectStatus(2)
        BLEDeviceManager.getInstance().disconnect(device)
        activity.startScan() //重新开启一轮循环
        // The try wraps only the reporting, so an error there cannot skip the disconnect and
        // rescan already done above.
        try {
            val params: MutableMap<String, String> = HashMap()
            params["error_code"] = code.toString() + ""
            params["device"] = device.device.toString() + ""
            params["address"] = device.device.address
            AnalyticsHelper.trackEvent("bleCard_bind_device_fail", params)
            WhaleLogUtils.i(
                "BleCard",
                "bleCard_bind_device_fail",
                params,
                "工牌绑定失败"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSuccess(result: NODATA) {
        Log.e("CustomerDeviceCenter", "==bindDevice onSuccess==")
        //上传绑定成功的次数
        AnalyticsHelper.trackEvent("device_connect_num")
        // Status 1 below is set without waiting for this callback; a sync error reports status 2,
        // disconnects and starts a new scan.
        BadeDeviceManager.getInstance().device
            .setSystemTime(object : BaseDeviceCallback<NODATA?> {
                override fun onError(code: Int) {
                    ToastUtil.toastMsg(activity.getString(R.string.device_bade_sync_system_error))
                    activity.updateServiceFragmentConnectStatus(
                        2
                    )
                    // 同步系统时间失败，则认为连接失败
                    BLEDeviceManager.getInstance().disconnect(device)
                    activity.startScan() //重新开启一轮循环
                }

                // A successful sync needs no further action.
                override fun onSuccess(result: NODATA?) {
                    // no-op
                }
            })
        activity.getBadeDeviceInfo()
        activity.updateServiceFragmentConnectStatus(1)
        activity.updateBadeInfoView()
    }
}

class ReceptionBindDeviceCallback(
    private val activity: CustomerReceptionServiceActivity,
    private val device: BLEDevice
) : BaseDeviceCallback<NODATA> {
    /**
     * Follows the device center flow, except that updateBadeInfoView is not called afterwards.
     */
    override fun onSuccess(data: NODATA) {
        Log.e("CustomerDeviceService", "==bindDevice onSuccess==")
        AnalyticsHelper.trackEvent("device_connect_num")
        BadeDeviceManager.getInstance().getDevice()
            .setSystemTime(object : BaseDeviceCallback<NODATA> {
                override fun onError(code: Int) {
                    ToastUtil.toastMsg(activity.getString(R.string.device_bade_sync_system_error))
                    activity.updateServiceFragmentConnectStatus(2)
                    BLEDeviceManager.getInstance().disconnect(device)

                    activity.startScan()
                }

                override fun onSuccess(data: NODATA) {
                }
            })
        activity.getBadeDeviceInfo()
        activity.updateServiceFragmentConnectStatus(1)
    }

    /**
     * Keeps the same order as BindDeviceCallback.onError: status 2, then disconnect, then a new
     * scan, and only after these the reporting.
     */
    override fun onError(code: Int) {
        Log.e("CustomerDeviceService", "==bindDevice onError== $code")
        activity.updateServiceFragmentConnectStatus(2)
        BLEDeviceManager.getInstance().disconnect(device)
        activity.startScan()
        // Reporting errors are caught here so they cannot escape the callback after recovery has
        // already started.
        try {
            val extraData: MutableMap<String, String> = hashMapOf()
            extraData["error_code"] = code.toString()
            extraData["device"] = device.device.toString()
            extraData["address"] = device.device.address
            AnalyticsHelper.trackEvent("bleCard_bind_device_fail", extraData)
            WhaleLogUtils.i(
                "BleCard",
                "bleCard_bind_device_fail",
                extraData,
                "工牌绑定失败"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
