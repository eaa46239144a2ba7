/*
 * Writes a non-null request error to the Android error log and ignores null.
 */
package im.whale.isd.login.usecase.login

import android.util.Log

internal fun logSetRealNameAndPswError(error: Throwable?) {
    error?.let {
        Log.e("retro-flow", "request error", it)
    }
}
