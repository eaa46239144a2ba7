/*
 * Logs a non-null error from a QueryDeviceDetailResponse flow under the retro-flow tag; the
 * collector stays unused and nothing is emitted.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log

import im.whale.isd.gimbalMachine.bean.QueryDeviceDetailResponse

import kotlinx.coroutines.flow.FlowCollector

class SeniorInfoRequestErrorHandler {
    suspend fun emit(collector: FlowCollector<QueryDeviceDetailResponse>, e: Throwable?){
        if (e != null) {
            Log.e("retro-flow", "request error", e)
        }
    }
}
