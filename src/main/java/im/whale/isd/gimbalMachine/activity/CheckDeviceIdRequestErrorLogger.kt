/*
 * Logs a failed device-status request with its stack trace under the "retro-flow" tag, and logs
 * nothing for a null throwable.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log
import im.whale.isd.gimbalMachine.bean.FindDeviceStatusNewResponse
import kotlinx.coroutines.flow.FlowCollector

class CheckDeviceIdRequestErrorLogger {
    suspend fun invoke(collector: FlowCollector<FindDeviceStatusNewResponse>, e: Throwable?) {
        if (e != null) {
            Log.e("retro-flow", "request error", e);
        }

    }
}
