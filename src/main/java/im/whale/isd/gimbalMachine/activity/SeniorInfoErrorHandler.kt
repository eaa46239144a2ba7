/*
 * Logs a failed senior-info request under the "retro-flow" tag; a null error is ignored and
 * nothing is emitted.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log
import im.whale.isd.gimbalMachine.bean.QueryDeviceDetailResponse
import kotlinx.coroutines.flow.FlowCollector

class SeniorInfoErrorHandler {
    suspend fun handle(
        collector: FlowCollector<QueryDeviceDetailResponse>,
        e: Throwable?,
    ) {
        if (e != null) {
            Log.e("retro-flow", "request error", e)
        }
    }
}
