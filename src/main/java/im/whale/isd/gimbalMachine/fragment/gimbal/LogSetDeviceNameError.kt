/*
 * Writes a non-null throwable from the device-name request to the error log under tag retro-flow;
 * null does nothing.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.util.Log
import im.whale.isd.gimbalMachine.api.EmptyResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<EmptyResponse>.logSetDeviceNameError(e: Throwable?) {
    e?.let {
        Log.e("retro-flow", "request error", e)
    }
}
