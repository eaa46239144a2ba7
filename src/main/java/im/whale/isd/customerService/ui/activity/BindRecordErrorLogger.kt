/*
 * Writes the failed bind-record request's throwable to the error log under the retro-flow tag, and
 * skips logging when the throwable is null.
 */
package im.whale.isd.customerService.ui.activity

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

class BindRecordErrorLogger {
    suspend fun invoke(collector: FlowCollector<Any?>, throwable: Throwable?) {
        throwable?.let {
            Log.e("retro-flow", "request error", it)
        }
    }
}
