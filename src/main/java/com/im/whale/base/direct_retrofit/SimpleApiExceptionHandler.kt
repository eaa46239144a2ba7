package com.im.whale.base.direct_retrofit

import android.util.Log

/**
 * Gets the errmsg and errno of a 2xx response whose body is not a success.
 */
open class SimpleApiExceptionHandler {

    companion object {
        const val TAG = "ApiExceptionHandler"
    }

    open fun process(errmsg: String, errno: Int) {
        Log.d(TAG, "process: errno = $errno, errmsg = $errmsg")
    }
}
