/*
 * Logs a failed space-binding request's message under the setup-complete tag and emits nothing, so
 * the collector gets no value.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log
import im.whale.isd.gimbalMachine.bean.BindSpaceResponse
import kotlinx.coroutines.flow.FlowCollector

internal class BindSpaceErrorHandler {
    suspend fun FlowCollector<BindSpaceResponse>.handle(e: Throwable) {
        Log.e("SetupCompleteActivity", "bindDevice error is ${e.message}")
    }
}
