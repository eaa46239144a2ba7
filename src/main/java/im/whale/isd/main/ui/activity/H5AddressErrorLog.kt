/*
 * Logs a request failure to Android's error log; null errors are ignored.
 */
package im.whale.isd.main.ui.activity

import android.util.Log

fun logH5AddressRequestError(e: Throwable?) {
    if (e != null) {
        Log.e("retro-flow", "request error", e)
    }
}
