/*
 * Takes the DeviceInfo from a device-detail query and parses its network and advance JSON strings
 * with Moshi into the activity's bean fields. It then shows the Wi-Fi IP on the first fragment and
 * calls tryConnectDevice.
 */
package im.whale.isd.gimbalMachine.activity

import im.whale.isd.common.MoshiManager
import im.whale.isd.gimbalMachine.bean.DeviceInfo
import im.whale.isd.gimbalMachine.bean.ReportDeviceAdvanceBean
import im.whale.isd.gimbalMachine.bean.ReportDeviceNetBean
import im.whale.isd.gimbalMachine.fragment.gimbal.DeviceDetailFragment
import kotlinx.coroutines.flow.FlowCollector

class TryConnectDeviceInfoCollector(private val activity: DeviceDetailActivity) : FlowCollector<DeviceInfo> {
    override suspend fun emit(value: DeviceInfo) {
        val deviceInfo = value
        val moshi = MoshiManager.getInstance()
        val netAdapter = moshi.adapter(
            ReportDeviceNetBean::class.java
        )
        // A null network string leaves deviceNetBean null, and the Wi-Fi label then falls back to
        // an empty string.
        activity.deviceNetBean = deviceInfo.network?.let { netAdapter.fromJson(it) }
        val advanceAdapter = moshi.adapter(
            ReportDeviceAdvanceBean::class.java
        )
        activity.deviceAdvanceBean = deviceInfo.advance?.let { advanceAdapter.fromJson(it) }
        (activity.fragments[0] as? DeviceDetailFragment)?.updateWifiInfo(
            activity.deviceNetBean?.wifiIp ?: ""
        )
        // Called after both beans are assigned, so the connect attempt sees the newly parsed
        // values.
        activity.tryConnectDevice()
    }
}
