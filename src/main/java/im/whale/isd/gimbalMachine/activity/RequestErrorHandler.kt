/*
 * Logs errors from a device-info flow request; the collector is passed in but gets no value here.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log
import im.whale.isd.gimbalMachine.bean.DeviceInfo
import kotlinx.coroutines.flow.FlowCollector

class RequestErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<DeviceInfo?>, e: Throwable?) {
        // A null throwable means no failure occurred, so nothing is logged.
        if (e != null) {
            Log.e("retro-flow", "request error", e)
        }
    }
}
