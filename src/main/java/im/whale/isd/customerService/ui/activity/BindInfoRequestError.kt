/*
 * Logs a failed bind-info request with its stack trace; null logs nothing.
 */
package im.whale.isd.customerService.ui.activity

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

/**
 * 绑定信息请求错误
 */
internal suspend fun FlowCollector<Any>.logBindInfoError(e: Throwable?) {
    if (e != null) {
        Log.e("retro-flow", "request error", e)
    }
}
