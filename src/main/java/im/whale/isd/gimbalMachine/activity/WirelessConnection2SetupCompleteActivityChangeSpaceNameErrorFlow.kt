/*
 * Logs the throwable from the space-name change request, skipping null, and never emits anything
 * to the collector.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log
import im.whale.isd.gimbalMachine.bean.BindSpaceResponse
import kotlinx.coroutines.flow.FlowCollector

suspend fun changeSpaceNameErrorFlow(
    collector: FlowCollector<BindSpaceResponse>, e: Throwable?
) {
    if (e != null) {
        Log.e("retro-flow", "request error", e)
    }
}
