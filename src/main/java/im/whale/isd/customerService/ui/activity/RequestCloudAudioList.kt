/*
 * Fetches one page of cloud audio records and emits the response data to the receiving collector.
 * Along the way it captures the trace id and request path for analytics and reports either success
 * or failure. Every failure is rethrown as ApiException or HttpException, and cancellation passes
 * through untouched. The emit sits outside the try, so exceptions from downstream collectors are
 * not reported as request failures.
 */
package im.whale.isd.customerService.ui.activity

import android.util.Log
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.customerService.api.ServerApi
import im.whale.isd.customerService.bean.GetCloudAudioListReq
import im.whale.isd.customerService.bean.GetCloudAudioListResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

private const val TAG = "RetrofitFlow"

internal suspend inline fun FlowCollector<GetCloudAudioListResponse>.requestCloudAudioList(
    api: BaseApi,
    offset: Int,
    limit: Int,
) {
    var traceId: String? = null
    var url: String? = null
    // Marks that the failure branch already reported, so the catch block does not report the same
    // failure twice.
    var failureTracked = false
    var result: GetCloudAudioListResponse? = null

    try {
        val response = (api as ServerApi).getCloudAudioList(
            GetCloudAudioListReq(offset, limit)
        )

        traceId = response.headers()["whale_trace_id"]
        try {
            // Guarded on its own so a failed path lookup only leaves url null rather than failing
            // the request.
            url = response.raw().request().url().encodedPath()
        } catch (e: Exception) {
            Log.e("retro-flow", "get request url failed", e)
        }
        val bapiRes = response.body()
        val errorCode = bapiRes?.errorCode
        // Success needs HTTP 200, a body, errorCode exactly 10000 and non-null data; for example
        // HTTP 200 with errorCode 10001 counts as biz_err.
        if (response.code() != 200 || bapiRes == null || //http err
            errorCode == null || errorCode != 10000 || bapiRes.data == null //biz err
        ) {
            Log.e(TAG, "response.code() is ${response.code()}." +
                    "request bapiRes is $bapiRes")

            // Track API request failure
            val type = if (response.code() == 200) {
                "biz_err"
            } else {
                "http_err"
            }
            // Prefers the server's code; with no body the HTTP status is used, e.g. 500.
            val statusCode = bapiRes?.errorCode ?: response.code()
            val msg = bapiRes?.errorMsg ?: response.message()
            AnalyticsHelper.trackApiRequestFailed(traceId ?: "", type, url ?: "", statusCode, msg ?: "server error")
            failureTracked = true

            if (response.code() != 200) {
                throw HttpException()
            }
            throw ApiException(statusCode, msg ?: "response error")
        }

        // Track API request success
        AnalyticsHelper.trackApiRequestSuccess(traceId ?: "", url ?: "", bapiRes.errorCode ?: 0, "")
        result = bapiRes.data
    } catch (e: Exception) {
        // Cancellation is rethrown as is so it is neither reported nor converted.
        if (e is CancellationException) throw e
        Log.e(TAG, "Exception is $e")

        // Track API request failure for exceptions
        if (!failureTracked) {
            AnalyticsHelper.trackApiRequestFailed(traceId ?: "", "http_err", url ?: "", -1, e.message ?: "unknown error")
        }

        // A business ApiException keeps its code and message; anything else, including the
        // HttpException thrown above, becomes a fresh HttpException.
        if (e is ApiException) {
            throw e
        } else {
            throw HttpException()
        }
    }
    // result is non-null here because every failing path has already thrown.
    emit(result!!)
}
