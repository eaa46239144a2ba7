/*
 * Logs a non-null failure under the retro-flow tag; the collector is never used, so nothing is
 * emitted on error.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log

import im.whale.isd.gimbalMachine.api.EmptyResponse

import kotlinx.coroutines.flow.FlowCollector

class AudioUpdateRequestErrorHandler {
    suspend fun emit(collector: FlowCollector<EmptyResponse>, e: Throwable?){
        if (e != null) {
            Log.e("retro-flow", "request error", e)
        }
    }
}
