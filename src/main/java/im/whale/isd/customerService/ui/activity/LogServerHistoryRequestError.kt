/*
 * Logs a non-null request error under the retro-flow tag and ignores null.
 */
package im.whale.isd.customerService.ui.activity

import android.util.Log

suspend fun logServerHistoryRequestError(error: Throwable?) {
    error?.let {
        Log.e("retro-flow", "request error", it)
    }
}
