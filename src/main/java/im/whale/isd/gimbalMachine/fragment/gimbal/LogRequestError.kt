/*
 * Logs a request failure under the retro-flow tag and ignores null throwables.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.util.Log

internal fun logRequestError(t: Throwable?) {
    t?.let { Log.e("retro-flow", "request error", it) }
}
