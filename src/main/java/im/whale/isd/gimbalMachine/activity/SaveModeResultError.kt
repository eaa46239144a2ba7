/*
 * Logs a failed save-mode result request with its stack trace; null logs nothing.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log

/**
 * 失败时的统一方法
 */
fun logSaveModeResultError(e: Throwable?) {
    e?.let { Log.e("retro-flow", "request error", it) }
}
