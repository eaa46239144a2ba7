/*
 * Sends a failure code to one of three overridable handlers, which by default only log it. process
 * itself cannot be overridden, so subclasses change behaviour through the deal methods. Any code
 * other than -1 or -2 ends in dealOtherError, including real HTTP statuses such as 500 and the
 * unused -4.
 */
package com.im.whale.base.direct_retrofit

import android.util.Log

open class SimpleNetExceptionHandler {
    
    companion object {
        const val TAG = "NetExceptionHandler"
    }
    
    fun process(errBody: String, errorCode: Int) {
        when (errorCode) {
            BaseDirectRetrofitCallback.NETWORK_EXCEPTION_SOCKET_TIMEOUT -> {
                dealSocketTimeout(errBody, errorCode)
            }
            BaseDirectRetrofitCallback.NETWORK_EXCEPTION_NET_UNAVAILABLE -> {
                dealNetUnavailable(errBody, errorCode)
            }
            // This branch and the else branch do the same thing; the explicit case only names -3.
            BaseDirectRetrofitCallback.NETWORK_EXCEPTION_OTHER -> {
                dealOtherError(errBody, errorCode)
            }
            else -> {
                dealOtherError(errBody, errorCode)
            }
        }
    }


    open fun dealOtherError(errBody: String, errorCode: Int) {
        // Only the code is logged; errBody is ignored by all three default handlers.
        Log.d(TAG, "dealOtherError: dealOtherError: httpCode = $errorCode")
    }

    open fun dealNetUnavailable(errBody: String, errorCode: Int) {
        Log.d(TAG, "dealNetUnavailable: ")
    }

    open fun dealSocketTimeout(errBody: String, errorCode: Int) {
        Log.d(TAG, "dealSocketTimeout: ")
    }


}
