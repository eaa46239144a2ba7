/*
 * Logs a device-name failure's message under tag StepFourFragment, without the stack trace.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.util.Log
import im.whale.isd.gimbalMachine.api.EmptyResponse
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<EmptyResponse>.logSetDeviceNameFailure(e: Throwable) {
    Log.e("StepFourFragment", "setDeviceName error is ${e.message}")
}
