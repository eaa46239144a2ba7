/*
 * Logs the failure cause of the basic-info request under the retro-flow tag when one is given. A
 * null cause logs nothing and emits nothing.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log

import im.whale.isd.gimbalMachine.bean.QueryDeviceBasicResponse

import kotlinx.coroutines.flow.FlowCollector

class RequestBasicInfoErrorHandler {

    suspend operator fun invoke(collector: FlowCollector<QueryDeviceBasicResponse>, cause: Throwable?) {
        cause?.let { Log.e("retro-flow", "request error", it) }
    }


}
