/*
 * Fetches the AVP default config through DeviceApi and emits it to the collector only when the
 * HTTP status is 200, the body's errorCode is 10000 and data is non-null. Each outcome is reported
 * to AnalyticsHelper with the whale_trace_id header and the request's encoded path. Other outcomes
 * throw ApiException for a business error or HttpException otherwise, while CancellationException
 * propagates unchanged.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.util.Log
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.bean.AvpDefaultConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<AvpDefaultConfig>.requestAvpDefaultConfig(api: BaseApi) {
    var trackId: String? = null
    var url: String? = null
    var result: AvpDefaultConfig? = null
    try {
        val response = (api as DeviceApi).getAvpDefaultConfig()
        // The header may be absent; a null trace id is reported to analytics as an empty string.
        trackId = response.headers()["whale_trace_id"]
        try {
            // This lookup has its own try so that a failure only logs and leaves url null, which
            // is later reported as "".
            url = response.raw().request().url().encodedPath()
        } catch (e: Exception) {
            Log.e("retro-flow", "get request url failed", e)
        }

        val bapiRes = response.body()
        val data = bapiRes?.data
        // Example: status 200 with errorCode 10001 is tagged "biz_err" and throws ApiException;
        // status 500 is tagged "http_err" and throws HttpException.
        if (response.code() == 200 &&
            bapiRes != null &&
            bapiRes.errorCode != null &&
            bapiRes.errorCode == 10000 &&
            data != null
        ) {
            AnalyticsHelper.trackApiRequestSuccess(
                trackId ?: "", url ?: "", bapiRes.errorCode ?: 0, ""
            )
            result = data
        } else {
            Log.e(
                "RetrofitFlow", "response.code() is ${response.code()}." +
                        "request bapiRes is $bapiRes"
            )
            // The reported code prefers the body's errorCode and falls back to the HTTP status.
            AnalyticsHelper.trackApiRequestFailed(
                trackId ?: "",
                if (response.code() == 200) "biz_err" else "http_err",
                url ?: "",
                bapiRes?.errorCode ?: response.code(),
                bapiRes?.errorMsg ?: response.message() ?: "server error"
            )

            if (response.code() != 200) {
                throw (HttpException())
            } else {
                throw (ApiException(
                    bapiRes?.errorCode ?: response.code(),
                    bapiRes?.errorMsg ?: response.message() ?: "response error",
                ))
            }
        }
    } catch (e: Exception) {
        // The exceptions thrown at 53 and 55 land here and leave without a second analytics
        // record, and cancellation must propagate for coroutine cancellation to work.
        if (e is CancellationException || e is ApiException || e is HttpException) throw e
        // Only ApiException keeps its type; anything else is rethrown as HttpException.
        Log.e("RetrofitFlow", "Exception is $e")
        // Other failures, such as network errors or a failed cast at 19, are tracked with code -1.
        AnalyticsHelper.trackApiRequestFailed(
            trackId ?: "", "http_err", url ?: "", -1, e.message ?: "unknown error"
        )
        if (e is ApiException) {
            throw e
        } else {
            throw HttpException()
        }
    }
    // Every path that leaves result unset throws first, so the non-null assertion holds.
    emit(result!!)
}
