/*
 * Logs a failed server-history request's error with the retro-flow tag and full stack trace; a
 * null throwable produces no log entry.
 */
package im.whale.isd.customerService.ui.activity

import android.util.Log
import im.whale.isd.customerService.bean.ServerHistoryResponse
import kotlinx.coroutines.flow.FlowCollector

class ServerHistoryErrorLogger {
    suspend fun invoke(collector: FlowCollector<ServerHistoryResponse?>, throwable: Throwable?) {
        throwable?.let {
            Log.e("retro-flow", "request error", it)
        }
    }
}
