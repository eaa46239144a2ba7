/*
 * Logs a non-null request error under the retro-flow tag; nothing is emitted to the collector.
 */
package im.whale.isd.gimbalMachine.activity

import im.whale.isd.gimbalMachine.api.EmptyResponse
import kotlinx.coroutines.flow.FlowCollector

class SetHideCameraFlowError {
    fun handle(collector: FlowCollector<EmptyResponse>, e: Throwable?) {
        if (e == null) return
        android.util.Log.e("retro-flow", "request error", e)
    }
}
