/*
 * Logs a failure cause under the retro-flow tag when one is given. A null cause logs nothing, and
 * nothing is emitted to the collector.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log

import im.whale.isd.gimbalMachine.api.EmptyResponse

import kotlinx.coroutines.flow.FlowCollector

class ReReportConfigErrorHandler {

    suspend operator fun invoke(collector: FlowCollector<EmptyResponse>, cause: Throwable?) {
        cause?.let { Log.e("retro-flow", "request error", it) }
    }


}
