/*
 * Feeds BLE scan events into CustomerDeviceCenterActivity through its handler and fields. A scan
 * start resets the service fragment connect status to 0 and arms a 30-second stop timer, and a
 * scan stop cancels that timer. A found device that matches an entry in mineBadeList is stored on
 * the activity, then scanning is stopped and connecting begins.
 */
package im.whale.isd.customerService.ui.activity

import android.util.Log
import im.whale.device.DeviceUtils
import im.whale.device.bluetooth.BLEDevice
import im.whale.device.bluetooth.BLEScanDeviceCallback
import im.whale.isd.customerService.manager.CustomerServiceAudioFileManager

class CustomerDeviceCenterScanCallback(private val activity: CustomerDeviceCenterActivity) : BLEScanDeviceCallback {
    override fun onScanStart() {
        Log.e("CustomerDeviceCenter", "==onScanStart==${CustomerServiceAudioFileManager.getInstance().isConnect}")
        activity.updateServiceFragmentConnectStatus(0)
        activity.handler.removeCallbacks(activity.stopScanRun)
        // Removing the callback first keeps only one pending stop, so scanning ends 30 seconds
        // after the latest start.
        activity.handler.postDelayed(activity.stopScanRun, 30000L);
    }

    override fun onScanStop() {
        Log.e("CustomerDeviceCenter", "==onScanStop==")
        activity.handler.removeCallbacks(activity.stopScanRun)
    }

    override fun onDeviceFound(device: BLEDevice) {
        Log.e("CustomerDeviceCenter", "==onDeviceFound== ${DeviceUtils.stringToBigEndian(device.device.address)}")
        for (deviceBean in activity.mineBadeList) {
            // The mac entries must use the same stringToBigEndian address form, and the break
            // makes the first matching entry win.
            if (deviceBean.mac == DeviceUtils.stringToBigEndian(device.device.address)) {
                Log.e("CustomerDeviceCenter", "==onDeviceFound==1111")
                activity.currentDeviceBean = deviceBean
                activity.device = device
                activity.handler.removeCallbacks(activity.stopScanRun)
                activity.handler.post(activity.stopScanRun)
                activity.connectDeviceBade()
                break
            }
        }
    }
}
