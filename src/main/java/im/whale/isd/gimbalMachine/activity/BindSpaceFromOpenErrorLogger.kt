/*
 * Logs a non-null throwable with its stack trace under the "retro-flow" tag. A null throwable is
 * ignored, and nothing is emitted or rethrown.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log
import im.whale.isd.gimbalMachine.api.EmptyResponse
import kotlinx.coroutines.flow.FlowCollector

class BindSpaceFromOpenErrorLogger {
    suspend operator fun invoke(
        collector: FlowCollector<EmptyResponse>,
        e: Throwable?
    ) {
        e?.let {
            Log.e("retro-flow", "request error", it)
        }
    }
}
