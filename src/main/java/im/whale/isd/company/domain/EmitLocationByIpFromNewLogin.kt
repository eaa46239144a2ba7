/*
 * Requests the user's location by IP through NewLoginApi and emits the returned data. A response
 * succeeds only with HTTP 200, a non-null body, errorCode 10000 and non-null data. That case is
 * tracked as success and its data is kept in result. Every other outcome is tracked as a failure
 * once, guarded by tracked, and rethrown as ApiException or HttpException. The emit comes after
 * the try block, so exceptions from downstream collectors are neither caught nor tracked.
 */
package im.whale.isd.company.domain

import android.util.Log
import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.company.bean.rsp.UserLocationByIPResp
import im.whale.isd.newlogin.api.NewLoginApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<UserLocationByIPResp>.emitLocationByIpFromNewLogin(api: BaseApi) {
    var traceId: String? = null
    var path: String? = null
    var tracked = false
    var result: UserLocationByIPResp? = null
    try {
        val response = (api as NewLoginApi).getLocationByIP() // 这里发起真正的请求
        // Read before any check can fail, so both success and failure tracking carry the trace id.
        // A missing header gives null, which is sent as an empty string.
        traceId = response.headers()["whale_trace_id"]
        try {
            val raw = response.raw()
            path = raw.request().url().encodedPath()
        } catch (e: Exception) {
            Log.e("retro-flow", "get request url failed", e)
        }
        val bapiRes = response.body() as BapiResponse<UserLocationByIPResp>?
        if (response.code() == 200 && bapiRes != null &&
            bapiRes.errorCode == 10000 && bapiRes.data != null
        ) {
            AnalyticsHelper.trackApiRequestSuccess(
                traceId ?: "",
                path ?: "",
                bapiRes.errorCode ?: 0,
                ""
            )
            result = bapiRes.data
        } else {
            // 这里抛异常
            Log.e(
                "RetrofitFlow",
                "response.code() is ${response.code()}.request bapiRes is $bapiRes",
            )
            // Uses biz_err when HTTP succeeded but the body failed a check, such as code 200 with
            // errorCode 10001, and http_err otherwise. A null body falls back to the HTTP code and
            // message.
            AnalyticsHelper.trackApiRequestFailed(
                traceId ?: "",
                if (response.code() == 200) "biz_err" else "http_err",
                path ?: "",
                bapiRes?.errorCode ?: response.code(),
                bapiRes?.errorMsg ?: response.message() ?: "server error"
            )
            tracked = true
            // Both throws land in the catch below, which does not track the failure again.
            if (response.code() == 200) {
                throw ApiException(
                    bapiRes?.errorCode ?: response.code(),
                    bapiRes?.errorMsg ?: (response.message() ?: "response error")
                )
            } else {
                throw HttpException()
            }
        }
    } catch (e: Exception) {
        // Cancellation passes through without being logged, tracked or turned into an
        // HttpException.
        if (e is CancellationException) {
            throw e
        }
        Log.e("RetrofitFlow", "Exception is $e")
        if (!tracked) AnalyticsHelper.trackApiRequestFailed(
            traceId ?: "",
            "http_err",
            path ?: "",
            -1,
            e.message ?: "unknown error"
        )
        if (e is ApiException) {
            throw e
        }
        throw HttpException()
    }
    // Only the success branch completes the try without throwing, and it stores data that was just
    // checked for null, so the assertion holds on that path.
    emit(result!!)

}
