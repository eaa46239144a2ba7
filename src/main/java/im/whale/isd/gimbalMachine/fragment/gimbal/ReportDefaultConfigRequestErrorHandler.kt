/*
 * Logs a default-config report error under the "retro-flow" tag; nothing is emitted to the
 * collector.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.util.Log
import im.whale.isd.gimbalMachine.api.EmptyResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 设备默认配置上报, 请求错误处理
 */
class ReportDefaultConfigRequestErrorHandler {

    suspend fun handle(
        collector: FlowCollector<EmptyResponse>,
        e: Throwable?
    ) {
        // A null throwable logs nothing.
        e?.let {
            Log.e("retro-flow", "request error", it)
        }
    }
}
