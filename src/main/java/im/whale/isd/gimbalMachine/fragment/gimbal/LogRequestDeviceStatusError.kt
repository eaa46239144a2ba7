/*
 * Logs a failed device-status request to the Android error log under tag retro-flow when a
 * throwable is given; null is ignored.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.util.Log
import im.whale.isd.gimbalMachine.bean.DeviceStatusInPlatformResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<DeviceStatusInPlatformResponse>.logRequestDeviceStatusError(e: Throwable?) {
    e?.let {
        Log.e("retro-flow", "request error", e)
    }
}
