/*
 * Logs a request error under the retro-flow tag when one is given; a null error produces no
 * output.
 */
package im.whale.isd.customerService.ui.activity

import android.util.Log
import im.whale.isd.customerService.bean.ServerSceneResponse
import kotlinx.coroutines.flow.FlowCollector

class ServerSceneRequestErrorHandler {
    fun handle(flowCollector: FlowCollector<ServerSceneResponse>, e: Throwable?) {
        if (e != null) {
            Log.e("retro-flow", "request error", e)
        }
    }
}
