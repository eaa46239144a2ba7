package im.whale.isd.gimbalMachine.activity

import android.util.Log
import im.whale.isd.gimbalMachine.api.EmptyResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * A null error is ignored; a non-null one is only logged, never rethrown.
 */
suspend fun FlowCollector<EmptyResponse>.handleSaveModeError(e: Throwable?) {
    e?.let { Log.e("retro-flow", "request error", it) }
}
