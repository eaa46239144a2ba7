/*
 * Turns Retrofit responses into three outcomes for subclasses and sends a JSON log event for each
 * one. An HTTP success whose body reports success goes to onSuccess. An HTTP success with a
 * missing or unsuccessful body goes to onUnSuccess. An HTTP error goes to onFail with the real
 * status code, and a transport failure goes to onFail with a negative code. The log sink and token
 * handler live in the companion, so the last one registered applies to every callback instance.
 */
package com.im.whale.base.direct_retrofit

import android.util.Log
import com.google.gson.Gson
import com.tellalor.FLog
import com.tellalor.framework.callback.ExceptionProcess
import com.tellalor.framework.interceptor.NetWorkCheckInterceptor
import java.net.SocketTimeoutException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class BaseDirectRetrofitCallback<T:BaseResponse> : Callback<T> {
    
    companion object {
        const val TAG = "BaseDirectRetrofit"

        /**
         * Receives each log event as a JSON string; when it is null, events are dropped.
         */
        private var callBack:((String) -> Unit)? = null

        /**
         * The negative codes cannot clash with HTTP status codes, so onFail receivers can tell the
         * two kinds of failure apart.
         */
        const val NETWORK_EXCEPTION_SOCKET_TIMEOUT = -1

        const val NETWORK_EXCEPTION_NET_UNAVAILABLE = -2

        const val NETWORK_EXCEPTION_OTHER = -3

        const val NETWORK_ERROR_UNKNOWN = -4
        
        val defaultNetExceptionHandler = SimpleNetExceptionHandler()

        val defaultApiExceptionHandler = SimpleApiExceptionHandler()

        val gson = Gson()

        private var tokenErrorDefaultHandler:(() -> Unit)? = null

        @JvmStatic
        fun setTokenErrorDefaultHandler(handler: () -> Unit) {
            Companion.tokenErrorDefaultHandler = handler
        }

        fun setSlsLogCallBack(slsCallBack: (String) -> Unit) {
            this.callBack = slsCallBack
        }

    }
    
    override fun onResponse(call: Call<T>, response: Response<T>) {
        // An absent header is logged as an empty trace id.
        val traceId = response.headers().get("whale_trace_id") ?: ""
        // Only the encoded path is logged, without the host or query string.
        val apiUrl = response.raw().request().url().encodedPath()
        if (response.isSuccessful) {
            Log.d(TAG, "onResponse: response.isSuccessful")
            // A null body compares unequal to true, so it falls through to the unsuccessful
            // branch.
            if (response.body()?.isSuccess() == true) {
                onSuccess(call, response.body()!!)
                // ************************ add sls log ************************
                 callBack?.invoke(
                     gson.toJson(NetResponse(
                         type = "API",
                         code = "api_succeed",
                         level = "Info",
                         content = gson.toJson(mapOf(
                             "url"  to apiUrl,
                             "traceId" to traceId,
                             "errno" to response.body()?.errno,
                             "msg" to (response.body()?.errmsg ?: ""),
                         )),
                         url = apiUrl,
                     ))
                )
                // Returning here keeps the error log below from running after a success.
                return
            } else {
                // With no body, errno and errmsg default to 0 and an empty string.
                val errno = response.body()?.errno ?: 0
                // Only these two errno values run the globally registered handler, and they run it
                // before the subclass hears about the failure.
                if (errno == 62357 || errno == 65002) {
                    tokenErrorDefaultHandler?.invoke()
                }

                onUnSuccess(
                    call,
                    response.body()?.errmsg ?: "",
                    response.body()?.errno ?: 0
                )
            }
            // The error event is sent after onUnSuccess, and only when a body exists.
            response.body()?.let {
                // ************************ add sls log ************************
                callBack?.invoke(
                    gson.toJson(NetResponse(
                        type = "API",
                        code = "api_response_data_error",
                        level = "Error",
                        content = gson.toJson(mapOf(
                            "url"  to apiUrl,
                            "traceId" to traceId,
                            "errno" to it.errno,
                            "msg" to (it.errmsg ?: ""),
                        )),
                        url = apiUrl,
                    ))
                )
            }

        } else {
            response.body()?.let {
                // ************************ add sls log ************************
                callBack?.invoke(
                    gson.toJson(NetResponse(
                        type = "API",
                        code = "api_response_data_error",
                        level = "Error",
                        content = gson.toJson(mapOf(
                            "url"  to apiUrl,
                            "traceId" to traceId,
                            "errno" to it.errno,
                            "msg" to (it.errmsg ?: ""),
                        )),
                        url = apiUrl,
                    ))
                )
            }
            Log.d(TAG, "onResponse: response.isNotSuccessful")
            // The error body stream can be read only once; a missing body becomes an empty string.
            val errBody = response.errorBody()?.string() ?: ""
            FLog.d("onFail " + errBody)
            // Here httpCode is the real status, for example 404, never one of the negative codes.
            onFail(call, errBody, response.code())
        }
    }

    override fun onFailure(call: Call<T>, throwable: Throwable) {
        Log.d(TAG, "onFailure: ")
        // The shared processing runs before any classification or subclass callback.
        ExceptionProcess.commonProcess(throwable)

        // For example, a SocketTimeoutException becomes -1, the interceptor's
        // NetUnAvailableException becomes -2, and anything else becomes -3.
        val httpCode = if (throwable is SocketTimeoutException) {
            NETWORK_EXCEPTION_SOCKET_TIMEOUT
        } else if (throwable is NetWorkCheckInterceptor.NetUnAvailableException) {
            NETWORK_EXCEPTION_NET_UNAVAILABLE
        } else {
            NETWORK_EXCEPTION_OTHER
        }
        // The trace id is logged as empty, because no response headers exist on a transport
        // failure.
        val apiUrl = call.request().url().encodedPath()
        // ************************ add sls log ************************
        callBack?.invoke(
            gson.toJson(NetResponse(
                type = "API",
                code = "api_error",
                level = "Error",
                content = gson.toJson(mapOf(
                    "url"  to apiUrl,
                    "traceId" to "",
                    "errno" to httpCode,
                    "msg" to (throwable.message ?: ""),
                )),
                url = apiUrl,
            ))
        )
        // errBody is always empty for transport failures.
        onFail(call, "", httpCode)
    }

    abstract fun onSuccess(call: Call<T>, response: T)

    abstract fun onUnSuccess(call: Call<T>, errmsg: String, errno: Int)

    abstract fun onFail(call: Call<T>, errBody: String, httpCode: Int)

}
