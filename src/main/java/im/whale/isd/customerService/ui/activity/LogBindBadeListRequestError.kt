/*
 * Logs a non-null request error with its stack trace; null is ignored.
 */
package im.whale.isd.customerService.ui.activity

import android.util.Log

internal fun logBindBadeListRequestError(e: Throwable?) {
    e?.let {
        Log.e("retro-flow", "request error", it)
    }
}
