/*
 * Runs the order search on the IO dispatcher, checks both the HTTP status and the business result,
 * records success or failure in analytics, then passes the data to OrderSearchCollector through
 * next. Failures before emitting become ApiException or HttpException, while cancellation and
 * errors raised during emit pass through unchanged.
 */
package im.whale.isd.aienable.ui

import android.util.Log
import im.whale.isd.aienable.mode.AiEnableRequest
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.ext.next
import im.whale.isd.common.track.AnalyticsHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

internal suspend fun AiEnableFragment.searchOrders(text: String) {
    flow {
        var traceId: String? = null
        var path: String? = null
        var emitting = false
        try {
            // A missing start or end time is sent as 0.
            val response = aiApi.searchOrderIds(
                AiEnableRequest.OrderSearchReq(
                    listOf(viewModel.getDeviceSn()),
                    "ai-search-cash-receipt-no-person",
                    text,
                    viewModel.startTime?.toDate()?.time ?: 0,
                    viewModel.endTime?.toDate()?.time ?: 0,
                )
            )
            traceId = response.headers()["whale_trace_id"]
            try {
                // The path lookup has its own try, so failing here leaves the path empty in
                // analytics instead of failing the request.
                path = response.raw().request().url().encodedPath()
            } catch (e: Exception) {
                Log.e("retro-flow", "get request url failed", e)
            }
            val bapiRes = response.body()
            // Success needs HTTP 200, a body, errorCode 10000 and non-null data; e.g. HTTP 200
            // with errorCode 500 is tracked as biz_err and thrown as ApiException(500, ...).
            if (response.code() != 200 || bapiRes == null || bapiRes.errorCode != 10000 || bapiRes.data == null) {
                Log.e("RetrofitFlow", "response.code() is ${response.code()}.request bapiRes is $bapiRes")
                AnalyticsHelper.trackApiRequestFailed(
                    traceId ?: "",
                    if (response.code() == 200) "biz_err" else "http_err",
                    path ?: "",
                    bapiRes?.errorCode ?: response.code(),
                    bapiRes?.errorMsg ?: response.message() ?: "server error",
                )
                // A non-200 status throws HttpException, which carries neither the code nor the
                // message.
                if (response.code() != 200) {
                    throw HttpException()
                }
                throw ApiException(
                    bapiRes?.errorCode ?: response.code(),
                    bapiRes?.errorMsg ?: response.message() ?: "response error",
                )
            }
            AnalyticsHelper.trackApiRequestSuccess(traceId ?: "", path ?: "", bapiRes.errorCode ?: 0, "")
            // Marks any later exception as coming from downstream collection, so the catch
            // rethrows it without tracking a second failure.
            emitting = true
            emit(bapiRes.data!!)
        } catch (e: Exception) {
            // ApiException and HttpException were already tracked above, and cancellation must
            // propagate, so these are rethrown without another analytics event.
            if (emitting || e is CancellationException || e is ApiException || e is HttpException) throw e
            Log.e("RetrofitFlow", "Exception is $e")
            AnalyticsHelper.trackApiRequestFailed(
                traceId ?: "",
                "http_err",
                path ?: "",
                -1,
                e.message ?: "unknown error",
            )
            // ApiException passes through; anything else becomes a new HttpException.
            if (e is ApiException) {
                throw e
            }
            // Any other failure, such as an IO error, is tracked with code -1 and surfaces as a
            // plain HttpException.
            throw HttpException()
        }
    }
        .flowOn(Dispatchers.IO)
        .onCompletion { cause ->
            cause?.let { Log.e("retro-flow", "request error", it) }
        }
        // 上游 exception 拦截处理 + 数据匹配处理
        .next { OrderSearchCollector(this).emit(it) }
}
