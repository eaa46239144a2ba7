/*
 * Logs a request error under the retro-flow tag and ignores null throwables.
 */
package im.whale.isd.login.usecase.company

import android.util.Log

internal fun logUserLocationByIpError(e: Throwable?) {
    if (e != null) {
        Log.e("retro-flow", "request error", e)
    }
}
