/*
 * Sends debug, info and error messages to Android Log under one fixed tag, but only while isIsLog
 * is true, which it is not by default.
 */
package im.whale.isd.utils

import android.util.Log

/**
 * Description: Video Log
 *
 */
object VideoLogUtils {
    private const val TAG = "YCVideoPlayer"
    var isIsLog = false

    fun d(message: String? ) {
        if (isIsLog) {
            // A null message reaches the !! and throws only while logging is on; the Throwable
            // overload passes null straight to Log.e instead.
            Log.d(TAG, message!!)
        }
    }

    fun i(message: String? ) {
        if (isIsLog) {
            Log.i(TAG, message!!)
        }
    }

    fun e(msg: String?) {
        if (isIsLog) {
            Log.e(TAG, msg!!)
        }
    }

    fun e( message: String?, throwable: Throwable?) {
        if (isIsLog) {
            Log.e(TAG, message, throwable)
        }
    }
}
