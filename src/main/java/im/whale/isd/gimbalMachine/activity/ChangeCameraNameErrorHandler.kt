/*
 * Logs a failed rename request's message under the setup-complete tag; nothing is emitted, so the
 * collector gets no value.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log
import im.whale.isd.gimbalMachine.bean.SetDeviceNameResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ChangeCameraNameErrorHandler {
    suspend fun FlowCollector<SetDeviceNameResponse>.handle(e: Throwable) {
        Log.e("SetupCompleteActivity", "setDeviceName error is ${e.message}")
    }
}
