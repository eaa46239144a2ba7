/*
 * Logs a request error under the retro-flow tag, skipping null.
 */
package im.whale.isd.login.usecase.company

import android.util.Log

/**
 * 请求错误日志
 */
fun logRequestError(ex: Throwable?) {
    ex ?: return
    Log.e("retro-flow", "request error", ex)
}
