/*
 * Fetches one service record's history detail through ServerApi and emits its data only when the
 * call fully succeeds. The Retrofit response must have HTTP 200, a body, errorCode 10000 and
 * non-null data. Each outcome is reported to AnalyticsHelper with the trace id and request path.
 * Business failures surface as ApiException, and HTTP or unexpected failures as HttpException,
 * while coroutine cancellation passes through unchanged.
 */
package im.whale.isd.customerService.fragment

import android.util.Log
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.customerService.api.ServerApi
import im.whale.isd.customerService.bean.ServerHistoryDetailReq
import im.whale.isd.customerService.bean.ServerHistoryDetailResponse
import im.whale.isd.customerService.bean.ServerItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ServerHistoryDetailResponse>.emitServerHistoryDetail(
    api: BaseApi,
    serverItem: ServerItem
) {
    // These are declared outside the try so the catch can still report whatever trace id and path
    // were captured; they stay empty if the call throws first.
    var traceId: String? = ""
    var reqUrl: String? = ""
    var result: ServerHistoryDetailResponse? = null
    try {
        val response = (api as ServerApi).queryServerHistoryDetail(
            ServerHistoryDetailReq(recordId = serverItem.recordId)
        ).also {
            traceId = it.headers()["whale_trace_id"]
            try {
                // Reading the path is best effort: a failure is only logged and the response is
                // still checked.
                reqUrl = it.raw().request().url().encodedPath()
            } catch (e: Exception) {
                Log.e("retro-flow", "get request url failed", e)
            }
        }
        val bapiRes = response.body()
        val code = bapiRes?.errorCode
        // http status 不等于200, 无errorCode或errorCode不等于10000, 或 data 为空 , 都属于异常状态, 不给发送数据;
        if (response.code() != 200 || bapiRes == null || code != 10000 || bapiRes.data == null) {
            //response.code() 获取 http status ; bapiRes.errorCode 获取 bapi 的code; bapiRes.errorMsg 获取 bapi 的message
            Log.e(
                "RetrofitFlow",
                "response.code() is " + response.code() + ".request bapiRes is $bapiRes"
            )
            // Body values take priority over HTTP values. A 200 with errorCode 20001 is reported
            // as biz_err with 20001, while a 500 with no body is reported as http_err with 500 and
            // the HTTP reason.
            val finalCode = bapiRes?.errorCode ?: response.code()
            val finalMsg = bapiRes?.errorMsg ?: response.message()
            AnalyticsHelper.trackApiRequestFailed(
                traceId ?: "",
                if (response.code() == 200) "biz_err" else "http_err",
                reqUrl ?: "",
                finalCode,
                finalMsg ?: "server error"
            )
            if (response.code() != 200) throw HttpException() else
                throw ApiException(finalCode, finalMsg ?: "response error")
        }
        AnalyticsHelper.trackApiRequestSuccess(
            traceId ?: "",
            reqUrl ?: "",
            bapiRes.errorCode ?: 0,
            ""
        )
        result = bapiRes.data
    } catch (e: Exception) {
        // Failures thrown above are already tracked, so they are rethrown as they are, and
        // cancellation must keep propagating. Anything else, such as a network error or a failed
        // cast, is tracked with code -1 and becomes HttpException.
        if (e is CancellationException || e is ApiException || e is HttpException) throw e
        Log.e("RetrofitFlow", "Exception is $e");
        AnalyticsHelper.trackApiRequestFailed(
            traceId ?: "",
            "http_err",
            reqUrl ?: "",
            -1,
            e.message ?: "unknown error"
        )
        if (e is ApiException) throw e else throw HttpException()
    }
    emit(result!!)
}
