/*
 * Sends the selected-space-ids request as a FlowCollector extension and emits the payload only
 * when an HTTP 200 response carries errorCode 10000 and non-null data. Each outcome is reported to
 * AnalyticsHelper with the trace id and the request path. Failures surface as ApiException for
 * business errors or as HttpException otherwise.
 */
package im.whale.isd.spaceData

import android.util.Log
import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.spaceData.api.GetSpaceIdsResp
import im.whale.isd.spaceData.api.SpaceApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

internal suspend fun FlowCollector<GetSpaceIdsResp>.requestSelectedSpaceIds(api: BaseApi) {
    var traceId: String? = null
    var requestUrl: String? = null
    // This flag is set just before emit, so exceptions thrown by the downstream collector pass
    // through unchanged instead of being tracked as request failures.
    var emitting = false
    try {
        // The cast throws if api is not a SpaceApi, and the outer catch turns that into
        // HttpException.
        val resp: Response<BapiResponse<GetSpaceIdsResp>> = (api as SpaceApi).getSelectedSpaceIds()
        // 请求链追踪ID
        traceId = resp.headers()["whale_trace_id"]
        // The path lookup has its own try, so a failure here only leaves requestUrl null, which is
        // tracked as an empty string.
        try {
            val url = resp.raw().request().url()
            requestUrl = url.encodedPath()
        } catch (ex: Exception) {
            Log.e("retro-flow", "get request url failed", ex)
        }
        val bapiRes = resp.body()
        if (resp.code() == 200 && bapiRes != null && bapiRes.errorCode == 10000 && bapiRes.data != null) {
            AnalyticsHelper.trackApiRequestSuccess(
                traceId.orEmpty(), requestUrl.orEmpty(), bapiRes.errorCode ?: 0, ""
            )
            emitting = true
            emit(bapiRes.data!!)
        } else {
            Log.e("RetrofitFlow", "response.code() is ${resp.code()}.request bapiRes is $bapiRes")
            // Example: HTTP 200 with errorCode 20001 is tracked as biz_err with code 20001 and
            // throws ApiException, while HTTP 500 is tracked as http_err and throws HttpException.
            AnalyticsHelper.trackApiRequestFailed(
                traceId.orEmpty(),
                if (resp.code() == 200) "biz_err" else "http_err",
                requestUrl.orEmpty(),
                bapiRes?.errorCode ?: resp.code(),
                bapiRes?.errorMsg ?: resp.message() ?: "server error"
            )
            if (resp.code() != 200) throw HttpException()
            else throw ApiException(
                bapiRes?.errorCode ?: resp.code(), bapiRes?.errorMsg ?: resp.message() ?: "response error"
            )
        }
    } catch (ex: Exception) {
        // The exceptions raised in the else branch are rethrown as they are, so they are not
        // tracked a second time, and cancellation is allowed to propagate.
        if (emitting || ex is CancellationException || ex is ApiException || ex is HttpException) throw ex
        Log.e("RetrofitFlow", "Exception is $ex")
        // Remaining errors, such as network failures, are tracked with code -1 and replaced by
        // HttpException.
        AnalyticsHelper.trackApiRequestFailed(
            traceId.orEmpty(),
            "http_err",
            requestUrl.orEmpty(),
            -1,
            ex.message ?: "unknown error"
        )
        if (ex is ApiException) {
            throw ex
        } else {
            throw HttpException()
        }
    }
}
