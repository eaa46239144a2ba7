/*
 * Logs a request failure with its stack trace under the retro-flow tag; a null throwable is
 * ignored, and nothing is emitted.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log
import im.whale.isd.gimbalMachine.bean.SetDeviceNameResponse
import kotlinx.coroutines.flow.FlowCollector

internal class RequestFlowErrorHandler {
    suspend fun FlowCollector<SetDeviceNameResponse>.handle(e: Throwable?) {
        e?.let {
            Log.e("retro-flow", "request error", it)
        }
    }
}
