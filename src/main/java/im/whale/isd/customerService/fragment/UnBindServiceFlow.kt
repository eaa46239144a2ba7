/*
 * Asks ServerApi to unbind a resource from a service record with request type 4, then emits the
 * returned data to the collector. The response goes through the same checks as the other requests:
 * HTTP 200, a body, errorCode 10000 and non-null data. Each result is tracked in AnalyticsHelper
 * along with the trace id and path read from the response.
 */
package im.whale.isd.customerService.fragment

import android.util.Log
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.customerService.api.ServerApi
import im.whale.isd.customerService.bean.UnBindServiceReq
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.emitUnBindService(
    api: BaseApi,
    recordId: String,
    resourceId: String
) {
    // These live outside the try so the catch can report the trace id and path captured before a
    // failure, or empty strings if nothing was read.
    var traceId: String? = ""
    var reqUrl: String? = ""
    var result: Any? = null
    try {
        val response = (api as ServerApi).unbindService(
            UnBindServiceReq(
                recordId = recordId,
                resourceId = resourceId,
                type = 4
            )
        ).also {
            traceId = it.headers()["whale_trace_id"]
            try {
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
            // For example, an HTTP 200 whose body has errorCode 10000 but null data is still a
            // failure: it is tracked as biz_err with 10000 and thrown as ApiException.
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
        // Errors already tracked above, and coroutine cancellation, pass through untouched. Other
        // exceptions are tracked once with code -1 and converted to HttpException.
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
    // This is reached only after every check has passed, so the emitted value is the non-null
    // data.
    emit(result)
}
