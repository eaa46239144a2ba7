/*
 * Fetches a further batch of server history, using the size of the activity's list as a request
 * argument, and emits it into the receiving flow. HTTP 200 with errorCode 10000 and non-null data
 * counts as success. Other responses are tracked as biz_err or http_err and thrown as ApiException
 * or HttpException, and unexpected exceptions are tracked with code -1 and rethrown as
 * HttpException. The emit runs after the try, so collector failures stay out of request tracking.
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

suspend fun FlowCollector<ServerHistoryResponse>.requestMoreServerHistory(api: BaseApi,activity: CustomerReceptionServiceActivity) {
    var traceId: String? = null
    var bizPath: String? = null
    var result: ServerHistoryResponse? = null
    try {
        // With 40 items held, the request carries 40 and 20. Once the collector appends a 20-item
        // page, the next call carries 60.
        val request = ServerHistoryReq(null, null, activity.serverItems.size, 20, false)
        val response = (api as ServerApi).queryServerHistory(request)

        // The trace id and path are captured before the body checks, so failure tracking also
        // carries them. They remain null if the call threw.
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
            // A non-200 status throws a bare HttpException. A 200 with a bad body throws an
            // ApiException with the business code, falling back to the HTTP code.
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
        // Cancellation must keep propagating, and the exceptions thrown above skip a second
        // tracking call.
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
    // result is non-null here because each path that leaves it unset throws.
    emit(result!!)
}
