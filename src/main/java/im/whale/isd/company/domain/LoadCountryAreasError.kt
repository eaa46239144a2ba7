/*
 * Logs a non-null request failure with its stack trace; ignores null.
 */
package im.whale.isd.company.domain

import android.util.Log

fun logRequestError(e: Throwable?) {
    if (e == null) {
        return
    }
    Log.e("retro-flow", "request error", e)
}
