/*
 * Logs a non-null request error under the tag "retro-flow" and emits nothing, so the collector
 * receives no value.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log
import im.whale.isd.gimbalMachine.bean.QueryDeviceTypeOnAppResponse
import kotlinx.coroutines.flow.FlowCollector

class DeviceTypeRequestErrorHandler {
    suspend fun invoke(collector: FlowCollector<QueryDeviceTypeOnAppResponse>, e: Throwable?) {
        if (e != null) {
            Log.e("retro-flow", "request error", e)
        }
    }
}
