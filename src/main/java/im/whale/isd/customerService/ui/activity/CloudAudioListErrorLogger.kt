/*
 * Logs a request failure with its stack trace; a null error is ignored.
 */
package im.whale.isd.customerService.ui.activity

import android.util.Log

internal fun logRequestError(e: Throwable?) {
    if (e != null) {
        Log.e("retro-flow", "request error", e)
    }
}
