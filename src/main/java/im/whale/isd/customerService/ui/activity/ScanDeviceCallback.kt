/*
 * Scan callback that limits a BLE scan to 30 seconds and connects to the first found device whose
 * address matches an entry in the activity's badge list. The activity shares its handler and
 * stopScanRun, so each start, stop or match cancels the pending timeout first.
 */
package im.whale.isd.customerService.ui.activity

import android.util.Log

import im.whale.device.DeviceUtils
import im.whale.device.bluetooth.BLEDevice
import im.whale.device.bluetooth.BLEScanDeviceCallback

class ScanDeviceCallback(
    private val activity: CustomerReceptionServiceActivity
) : BLEScanDeviceCallback {

    override fun onScanStart() {
        Log.e("CustomerDeviceService", "==onScanStart==")
        activity.updateServiceFragmentConnectStatus(0)
        activity.handler.removeCallbacks(activity.stopScanRun)
        // Removing the pending run just before keeps a single timeout when scans restart.
        activity.handler.postDelayed(activity.stopScanRun, 30000)
    }

    override fun onScanStop() {
        Log.e("CustomerDeviceService", "==onScanStop==")
        activity.handler.removeCallbacks(activity.stopScanRun)
    }

    override fun onDeviceFound(device: BLEDevice) {
        Log.e(
            "CustomerDeviceService",
            "==onDeviceFound== " + DeviceUtils.stringToBigEndian(device.device.address)
        )
        // The address is converted with stringToBigEndian before comparing with bean.mac; the loop
        // breaks on the first match.
        for (bean in activity.mineBadeList) {
            if (bean.mac == DeviceUtils.stringToBigEndian(device.device.address)) {
                Log.e("CustomerDeviceService", "==onDeviceFound==1111")
                activity.currentDeviceBean = bean
                activity.device = device
                activity.handler.removeCallbacks(activity.stopScanRun)
                // Runs the stop task right away, before connecting.
                activity.handler.post(activity.stopScanRun)
                activity.connectDeviceBade()
                break
            }
        }
    }
}
