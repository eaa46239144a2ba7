/*
 * Handles a device-status request error by doing nothing. The throwable is dropped, and nothing is
 * emitted.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import im.whale.isd.gimbalMachine.bean.DeviceStatusInPlatformResponse
import kotlinx.coroutines.flow.FlowCollector

private suspend inline fun FlowCollector<DeviceStatusInPlatformResponse>.onDeviceStatusError(
    e: Throwable
) {
}
