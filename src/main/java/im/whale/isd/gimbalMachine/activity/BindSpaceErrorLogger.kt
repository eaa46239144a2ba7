/*
 * Error handler that logs a non-null throwable under the "retro-flow" tag; it emits nothing and
 * does not rethrow.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log
import im.whale.isd.gimbalMachine.api.EmptyResponse
import kotlinx.coroutines.flow.FlowCollector

class BindSpaceErrorLogger {
    suspend operator fun invoke(collector: FlowCollector<EmptyResponse>, e: Throwable?) {
        e?.let {
            Log.e("retro-flow", "request error", it)
        }
    }
}
