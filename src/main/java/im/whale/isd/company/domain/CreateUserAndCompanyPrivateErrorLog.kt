/*
 * Logs a non-null throwable at error level under the retro-flow tag, and ignores null.
 */
package im.whale.isd.company.domain

import android.util.Log

internal fun logPrivateFlowError(e: Throwable?) {
    if (e != null) {
        Log.e("retro-flow", "request error", e)
    }
}
