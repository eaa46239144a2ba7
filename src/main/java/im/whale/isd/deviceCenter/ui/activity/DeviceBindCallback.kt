/*
 * Second step after a BLE connection: it handles the bind reply. On error it disconnects, rescans
 * and reports a failure event with the code and device address. On success it counts a connection,
 * asks the badge to set its system time and requests device info from the activity.
 */
package im.whale.isd.deviceCenter.ui.activity

import android.util.Log
import im.whale.device.NODATA
import im.whale.device.bade.BadeDeviceManager
import im.whale.device.bade.BaseDeviceCallback
import im.whale.device.bluetooth.BLEDevice
import im.whale.device.bluetooth.BLEDeviceManager
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.utils.WhaleLogUtils

class DeviceBindCallback(private val bleDevice: BLEDevice, val activity: DeviceCenterActivity): BaseDeviceCallback<NODATA> {
    override fun onError(code: Int) {
        Log.e("DeviceCenterActivity", "==bindDevice onError== "+ code)
        BLEDeviceManager.getInstance().disconnect(bleDevice)
        activity.startScan()
        // The disconnect and rescan have already run, so an exception while building or sending
        // the report is only printed and does not escape the callback.
        try {
            val map = HashMap<String, String>()
            map["error_code"] = code.toString()
            map["device"] = bleDevice.device.toString()
            map["address"] = bleDevice.device.address
            AnalyticsHelper.trackEvent("bleCard_bind_device_fail", map)
            WhaleLogUtils.i("BleCard", "bleCard_bind_device_fail", map, "工牌绑定失败")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSuccess(data: NODATA) {
        Log.e("DeviceCenterActivity", "==bindDevice onSuccess==")
        AnalyticsHelper.trackEvent("device_connect_num")
        // getBadeDeviceInfo is called right away without waiting for the time reply, which
        // DeviceSystemTimeCallback only uses to toast on error.
        BadeDeviceManager.getInstance().device.setSystemTime(
            DeviceSystemTimeCallback(
                activity
            )
        )
        activity.getBadeDeviceInfo()
    }

}
