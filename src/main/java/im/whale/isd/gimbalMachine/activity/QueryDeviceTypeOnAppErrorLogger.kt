/*
 * Logs a request error under the "retro-flow" tag when a throwable is present; a null throwable
 * does nothing, and the collector is not touched.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log
import im.whale.isd.gimbalMachine.bean.QueryDeviceTypeOnAppResponse
import kotlinx.coroutines.flow.FlowCollector

class QueryDeviceTypeOnAppErrorLogger {
    suspend operator fun invoke(
        collector: FlowCollector<QueryDeviceTypeOnAppResponse>,
        throwable: Throwable?
    ) {
        throwable?.let {
            Log.e("retro-flow", "request error", it)
        }
    }
}
