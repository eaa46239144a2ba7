package im.whale.isd.gimbalMachine.fragment.gimbal

import im.whale.isd.gimbalMachine.activity.WirelessConnection2Activity
import java.util.concurrent.ScheduledFuture

/**
 * WiFi 连接成功后的配网处理
 */
internal fun Wireless2StepFourFragment.handleWifiConnectionSuccess(
    ssid: String,
    callback: (Boolean, String) -> Unit,
    timeoutTask: ScheduledFuture<*>
) {
    // Only SSIDs starting with IPCWiFi start configuration; credentials are empty when the activity
    // is another type.
    if (ssid.startsWith("IPCWiFi")) {
        val wifiInfo = (activity as? WirelessConnection2Activity)?.getWifiInfo()?.first
        val pass = (activity as? WirelessConnection2Activity)?.getWifiInfo()?.second
        doConfigNetwork(wifiInfo.orEmpty(), pass.orEmpty(), callback, timeoutTask)
    }
}
