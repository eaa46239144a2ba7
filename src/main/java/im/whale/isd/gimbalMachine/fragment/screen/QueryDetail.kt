/*
 * Fetches the detail of the device identified by mSn through deviceApi in a flow that runs on
 * Dispatchers.IO. Each outcome is reported to AnalyticsHelper with the whale_trace_id header and
 * the request path. A failure ends the flow as HttpException or ApiException, which onCompletion
 * logs. The block given to next is empty, so the emitted detail is not used here.
 */
package im.whale.isd.gimbalMachine.fragment.screen

import android.util.Log
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.ext.next
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.gimbalMachine.bean.QueryDeviceDetailReq
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

internal suspend fun ScreenDetailFragment.queryDetail() {
    val api = deviceApi
    flow {
        // These are declared before the try so the catch can still report them. If the call throws
        // before they are set, orEmpty sends empty strings.
        var traceId: String? = null
        var requestPath: String? = null
        val result = try {
            val response = api.queryDeviceDetail(QueryDeviceDetailReq(mSn))
            traceId = response.headers()["whale_trace_id"]
            // This lookup is guarded on its own, so a failure to read the URL loses only the path,
            // not the result.
            requestPath = try {
                response.raw().request().url().encodedPath()
            } catch (e: Exception) {
                Log.e("retro-flow", "get request url failed", e)
                null
            }
            val bapiRes = response.body()
            // All four checks must pass. For example, HTTP 200 with errorCode 10001 or with null
            // data takes the failure branch and is tracked as biz_err.
            if (response.code() == 200 && bapiRes != null && bapiRes.errorCode == 10000 && bapiRes.data != null) {
                AnalyticsHelper.trackApiRequestSuccess(traceId.orEmpty(), requestPath.orEmpty(), bapiRes.errorCode ?: 0, "")
                bapiRes.data
            } else {
                Log.e("RetrofitFlow", "response.code() is ${response.code()}.request bapiRes is $bapiRes")
                AnalyticsHelper.trackApiRequestFailed(
                    traceId.orEmpty(),
                    if (response.code() == 200) "biz_err" else "http_err",
                    requestPath.orEmpty(),
                    bapiRes?.errorCode ?: response.code(),
                    (bapiRes?.errorMsg ?: response.message()) ?: "server error"
                )
                if (response.code() != 200) {
                    throw HttpException()
                } else {
                    // With HTTP 200 but a null body, the HTTP code and message are used instead,
                    // giving ApiException(200, response.message()).
                    val errorCode = bapiRes?.errorCode ?: response.code()
                    val errorMsg = bapiRes?.errorMsg ?: response.message()
                    throw ApiException(errorCode, errorMsg ?: "response error")
                }
            }
        } catch (e: Exception) {
            // Exceptions thrown above were already reported, so they and cancellation pass through
            // without a second report.
            if (e is CancellationException || e is ApiException || e is HttpException) throw e
            // Every failure is reported; only API errors are passed on unchanged
            Log.e("RetrofitFlow", "Exception is $e")
            AnalyticsHelper.trackApiRequestFailed(traceId.orEmpty(), "http_err", requestPath.orEmpty(), -1, e.message ?: "unknown error")
            if (e is ApiException) {
                throw e
            } else {
                throw HttpException()
            }
        }
        emit(result)
    }
        .flowOn(Dispatchers.IO)
        .onCompletion { throwable ->
            throwable?.let { Log.e("retro-flow", "request error", throwable) }
        }
        .next { }
}
