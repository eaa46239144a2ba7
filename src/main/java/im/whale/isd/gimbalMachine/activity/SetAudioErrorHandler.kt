/*
 * Logs a failed audio request's throwable under the retro-flow tag; a null throwable is ignored.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log
import im.whale.isd.gimbalMachine.api.EmptyResponse
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<EmptyResponse>.handleSetAudioRequestError(e: Throwable?) {
    e?.let { Log.e("retro-flow", "request error", it) }
}
