/*
 * Fetches the bind list for the current company and user, reports the outcome to analytics, and
 * emits the payload into the enclosing flow. Failures surface as exceptions: ApiException for
 * business errors on HTTP 200, HttpException for everything else, while coroutine cancellation
 * passes through unchanged.
 */
package im.whale.isd.customerService.ui.activity

import android.util.Log
import im.whale.isd.common.DataCenter
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.customerService.api.ServerApi
import im.whale.isd.customerService.bean.BindBadeListRes
import im.whale.isd.deviceCenter.entitys.req.BindBadeListRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<BindBadeListRes>.requestBindBadeList(api: BaseApi) {
    var traceId: String? = null
    var path: String? = null
    var result: BindBadeListRes? = null
    try {
        val req = BindBadeListRequest().apply {
            company_id = DataCenter.getInstance().companyID
            user_id = DataCenter.getInstance().uid
        }
        // The cast requires a ServerApi; any other BaseApi throws ClassCastException, which the
        // catch below turns into HttpException.
        val resp = (api as ServerApi).getBindBadeList(req)
        traceId = resp.headers()["whale_trace_id"]
        // The path lookup has its own try, so a failure here only leaves the path empty in
        // analytics and does not fail the request.
        path = try {
            resp.raw().request().url().encodedPath()
        } catch (e: Exception) {
            Log.e("retro-flow", "get request url failed", e)
            null
        }
        val body = resp.body()
        val code = body?.errorCode
        // Success needs HTTP 200, a body, errorCode exactly 10000 and non-null data. For example,
        // a 200 response with errorCode 20001 is tracked as biz_err and thrown as ApiException.
        if (resp.code() != 200 || null == body || code == null || code != 10000 || body.data == null) {
            Log.e("RetrofitFlow", "response.code() is ${resp.code()}.request bapiRes is $body")
            AnalyticsHelper.trackApiRequestFailed(
                traceId ?: "",
                if (resp.code() == 200) "biz_err" else "http_err",
                path ?: "",
                body?.errorCode ?: resp.code(),
                body?.errorMsg ?: resp.message() ?: "server error",
            )
            if (resp.code() != 200) {
                throw HttpException()
            } else {
                throw ApiException(
                    body?.errorCode ?: resp.code(),
                    body?.errorMsg ?: resp.message() ?: "response error",
                )
            }
        }
        AnalyticsHelper.trackApiRequestSuccess(traceId ?: "", path ?: "", body.errorCode ?: 0, "")
        result = body.data
    } catch (e: Exception) {
        // Cancellation is rethrown first so it is never turned into HttpException.
        if (e is CancellationException) throw e
        Log.e("RetrofitFlow", "Exception is $e")
        // Errors thrown in the try were already tracked, so only unexpected exceptions are
        // reported here, with code -1.
        if (e !is ApiException && e !is HttpException) {
            AnalyticsHelper.trackApiRequestFailed(traceId ?: "", "http_err", path ?: "", -1, e.message ?: "unknown error")
        }
        if (e is ApiException) {
            throw e
        } else {
            throw HttpException()
        }
    }
    // This line runs only after the success path has set result, so the non-null assertion holds.
    emit(result!!)
}
