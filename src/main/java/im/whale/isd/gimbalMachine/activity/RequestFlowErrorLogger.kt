/*
 * Logs failures from the AI-ability request flow under the "retro-flow" tag and ignores a null
 * throwable, so calling it always leaves the flow running.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log
import im.whale.isd.gimbalMachine.bean.AiAbilityResponse
import kotlinx.coroutines.flow.FlowCollector

class RequestFlowErrorLogger {



    fun onError(
        collector: FlowCollector<in AiAbilityResponse>,
        e: Throwable?
    ) {
        if (e != null) {
            Log.e("retro-flow", "request error", e)
        }
    }

}
