/*
 * Logs a failed device-availability query's throwable under the "retro-flow" tag; the collector is
 * accepted but nothing is emitted to it.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.util.Log
import im.whale.isd.gimbalMachine.bean.FindDeviceStatusResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 查询设备可用性, 错误处理
 */
class FindDeviceAvailableErrorHandler {

    suspend fun handle(
        collector: FlowCollector<FindDeviceStatusResponse>,
        e: Throwable?
    ) {
        // A null throwable logs nothing.
        e?.let {
            Log.e("retro-flow", "request error", it)
        }
    }
}
