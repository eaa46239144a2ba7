/*
 * Sends the company id and WeChat code to the login endpoint and emits the returned data only on
 * status 200 with errorCode 10000 and non-null data. Success and failure are both reported to
 * AnalyticsHelper, tagged with the whale_trace_id header and the request path, or empty strings
 * when these are unavailable. A non-200 status raises HttpException, a 200 with another error code
 * raises ApiException, and any other exception is tracked with code -1 before becoming
 * HttpException.
 */
package im.whale.isd.newlogin.api

import android.util.Log
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.newlogin.data.response.ThirdpartLoginResp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ThirdpartLoginResp>.wechatLoginFlow(
    api: BaseApi,
    companyId: String,
    code: String
) {
    var path: String? = null
    var traceId: String? = null
    try {
        // The cast fails for any other BaseApi, and the resulting ClassCastException ends as
        // HttpException through the catch below.
        val response = (api as ThirdLoginApi).wechatLogin(companyId, code)
        traceId = response.headers()["whale_trace_id"]

        // Only logged on failure, leaving path null so analytics records an empty path.
        try {
            path = response.raw().request().url().encodedPath()
        } catch (e: Exception) {
            Log.e("retro-flow", "get request url failed", e)
        }
        val bapiRes = response.body()
        if (response.code() == 200 && null != bapiRes && bapiRes.errorCode == 10000 && null != bapiRes?.data) {
            AnalyticsHelper.trackApiRequestSuccess(traceId ?: "", path ?: "", bapiRes?.errorCode ?: 0, "")
            emit(bapiRes?.data!!)
        } else {
            Log.e(
                "RetrofitFlow",
                """response.code() is ${response.code()}.request bapiRes is $bapiRes"""
            )
            // A 200 response is labelled biz_err and anything else http_err, with errorCode and
            // errorMsg preferred over the HTTP code and message.
            AnalyticsHelper.trackApiRequestFailed(
                traceId ?: "",
                (if (response.code() == 200) "biz_err" else "http_err"),
                path ?: "",
                bapiRes?.errorCode ?: response.code(),
                bapiRes?.errorMsg ?: response.message() ?: "server error"
            )
            if (response.code() != 200) {
                throw HttpException()
            } else {
                throw ApiException(
                    bapiRes?.errorCode ?: response.code(),
                    bapiRes?.errorMsg ?: response.message() ?: "response error"
                )
            }
        }
    } catch (e: java.lang.Exception) {
        // These were already tracked or signal cancellation, so they propagate unchanged.
        if (e is CancellationException || e is ApiException || e is HttpException) throw e
        Log.e("RetrofitFlow", "Exception is ${e}")
        AnalyticsHelper.trackApiRequestFailed(
            traceId ?: "",
            "http_err",
            path ?: "",
            -1,
            e.message ?: "unknown error"
        )
        if (e is ApiException) {
            throw e
        } else {
            throw HttpException()
        }
    }
}
