/*
 * First step of joining a badge: once BLE connects it builds a BindDeviceInfo and starts binding.
 * The bind reply goes to a DeviceBindCallback carrying the same bleDevice and activity. On a
 * connect error it disconnects, rescans and reports the failure under its own event name.
 */
package im.whale.isd.deviceCenter.ui.activity

import android.util.Log
import im.whale.device.bade.BadeDeviceManager
import im.whale.device.bade.BindDeviceInfo
import im.whale.device.bluetooth.BLEConnectCallback
import im.whale.device.bluetooth.BLEDevice
import im.whale.device.bluetooth.BLEDeviceManager
import im.whale.isd.common.DataCenter
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.utils.WhaleLogUtils

class DeviceConnectCallback(private val bleDevice: BLEDevice, val activity: DeviceCenterActivity): BLEConnectCallback {


    override fun onSuccess() {
        Log.e("DeviceCenterActivity", "==connect onSuccess==")
        val bindDeviceInfo = BindDeviceInfo().apply {
            // The user id is "whale" plus the logged-in real_name; if loginInfo or user_info is
            // null, Kotlin string concatenation yields "whalenull".
            userId = "whale"+ DataCenter.getInstance().loginInfo?.user_info?.real_name
        }
        BadeDeviceManager.getInstance().device.bindDevice(bindDeviceInfo, DeviceBindCallback(bleDevice, activity))
    }

    override fun onError(code: Int) {
        Log.e("DeviceCenterActivity", "==connect onError==")
        BLEDeviceManager.getInstance().disconnect(bleDevice)
        activity.startScan()
        // The report is built after the disconnect and rescan, and any exception in it is only
        // printed.
        try {
            val map = HashMap<String, String>()
            map["error_code"] = code.toString()
            map["device"] = bleDevice.device.toString()
            map["address"] = bleDevice.device.address
            AnalyticsHelper.trackEvent("bleCard_connect_fail", map)
            WhaleLogUtils.i("BleCard", "bleCard_connect_fail", map, "工牌连接失败")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
