/*
 * Fetches the opening batch of server history and emits it into the receiving flow. A success
 * needs HTTP 200, errorCode 10000 and non-null data, and it is tracked as a success. Any other
 * response is tracked as http_err or biz_err and thrown as HttpException or ApiException.
 * Unexpected exceptions are tracked with code -1 and rethrown as HttpException.
 */
package im.whale.isd.customerService.ui.activity

import android.util.Log
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.customerService.api.ServerApi
import im.whale.isd.customerService.bean.ServerHistoryReq
import im.whale.isd.customerService.bean.ServerHistoryResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ServerHistoryResponse>.requestInitialServerHistory(
    api: BaseApi
) {
    var traceId: String? = null
    var bizPath: String? = null
    var result: ServerHistoryResponse? = null
    try {
        // The request carries 0 and 20 here, while the load-more variant passes the activity's
        // current list size in place of the 0.
        val request = ServerHistoryReq(null, null, 0, 20, false)
        val response = (api as ServerApi).queryServerHistory(request)

        // The trace id and path are read before the body is checked, so both success and failure
        // tracking carry them. They stay null when the call itself threw.
        traceId = response.headers()["whale_trace_id"]
        bizPath = try {
            response.raw().request().url().encodedPath()
        } catch (e: Exception) {
            Log.e("retro-flow", "get request url failed", e)
            null
        }

        val bapiRes = response.body()
        val errorCode = bapiRes?.errorCode
        if (response.code() == 200 && bapiRes != null && errorCode != null && errorCode == 10000 && bapiRes.data != null) {
            AnalyticsHelper.trackApiRequestSuccess(
                traceId = traceId.orEmpty(),
                path = bizPath.orEmpty(),
                errCode = bapiRes.errorCode ?: 0,
                errMsg = ""
            )
            result = bapiRes.data
        } else {
            Log.e(
                "RetrofitFlow",
                "response.code() is ${response.code()}.request bapiRes is ${bapiRes}"
            )
            val errCode = bapiRes?.errorCode ?: response.code()           // 业务码优先，其次 HTTP 码
            val errMsg = bapiRes?.errorMsg ?: response.message()
            AnalyticsHelper.trackApiRequestFailed(
                traceId = traceId.orEmpty(),
                type = if (response.code() == 200) "biz_err" else "http_err",
                path = bizPath.orEmpty(),
                errCode = errCode,
                errMsg = errMsg ?: "server error"
            )
            // A non-200 status becomes a bare HttpException. A 200 with a bad body becomes an
            // ApiException holding errorCode, or the HTTP code, plus a message.
            if (response.code() != 200) {
                throw HttpException()
            } else {
                throw ApiException(
                    bapiRes?.errorCode ?: response.code(),
                    bapiRes?.errorMsg ?: response.message() ?: "response error"
                )
            }
        }
    } catch (e: Exception) {
        // Cancellation and the two exceptions thrown above pass through unchanged, so coroutine
        // cancellation still works and those failures are not tracked twice.
        if (e is CancellationException || e is ApiException || e is HttpException) throw e
        Log.e("RetrofitFlow", "Exception is ${e}")
        AnalyticsHelper.trackApiRequestFailed(
            traceId = traceId.orEmpty(),
            type = "http_err",
            path = bizPath.orEmpty(),
            errCode = -1,
            errMsg = e.message ?: "unknown error"
        )
        if (e is ApiException) {
            throw e
        } else {
            throw HttpException()
        }
    }
    // The emit sits outside the try, so a failure inside the collector is not recorded as a
    // request error. result is non-null here because every path that leaves it unset throws first.
    emit(result!!)
}
