/*
 * Runs the bind-info call as a single flow emission: it sends a BindInfoReq built from the
 * activity's currentBindRecordId plus the given value and type, then emits the response data. It
 * reads the whale_trace_id header and the request path so that every outcome can be reported
 * through AnalyticsHelper. Any result other than HTTP 200 with errorCode 10000 and non-null data
 * ends in an exception instead of an emission. Business errors become ApiException, while
 * transport and unexpected errors become HttpException; coroutine cancellation passes through
 * unchanged.
 */
package im.whale.isd.customerService.ui.activity

import android.util.Log
import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.customerService.api.ServerApi
import im.whale.isd.customerService.bean.BindInfoReq
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

/**
 * 绑定信息请求
 */
internal suspend fun FlowCollector<Any>.collectBindInfo(
    api: BaseApi?,
    activity: CustomerReceptionServiceActivity,
    bindValue: String,
    type: Int
) {
    var whaleTraceId: String? = null
    var requestUrlPath: String? = null
    var data: Any? = null
    try {
        // A null api, or one that is not a ServerApi, fails this cast; the outer catch then tracks
        // it with code -1 and throws HttpException.
        val bindApi: ServerApi = api as ServerApi
        val result: Response<BapiResponse<Any?>> = bindApi.bindInfo(
            BindInfoReq(
                activity.currentBindRecordId,
                bindValue,
                type
            )
        )

        whaleTraceId = result.headers()["whale_trace_id"]

        try {
            // A failure here is only logged, so the request still completes and tracking records
            // an empty path.
            requestUrlPath = result.raw().request().url().encodedPath()
        } catch (e: Exception) {
            Log.e("retro-flow", "get request url failed", e)
        }

        val bapiRes = result.body()
        val bapiErrorCode: Int? = bapiRes?.errorCode

        // Example: HTTP 500 usually has a null body, so "http_err" is tracked with code 500. HTTP
        // 200 with errorCode 10001 is tracked as "biz_err" and throws ApiException(10001,
        // errorMsg).
        if (result.code() == 200
            && bapiRes != null
            && bapiErrorCode != null
            && bapiErrorCode == 10000
            && bapiRes.data != null
        ) {
            // 埋点：API 接口请求成功
            AnalyticsHelper.trackApiRequestSuccess(whaleTraceId ?: "", requestUrlPath ?: "", bapiRes.errorCode ?: 0, "")
            data = bapiRes.data!!
        } else {
            Log.e("RetrofitFlow", "response.code() is " + result.code() + "." + "request bapiRes is " + bapiRes)
            // 埋点：API 接口请求失败 - 响应错误
            AnalyticsHelper.trackApiRequestFailed(whaleTraceId ?: "", if (result.code() == 200) "biz_err" else "http_err", requestUrlPath ?: "", bapiRes?.errorCode ?: result.code(), bapiRes?.errorMsg ?: result.message() ?: "server error")
            if (result.code() != 200) {
                throw HttpException()
            } else {
                throw ApiException(
                    bapiRes?.errorCode ?: result.code(),
                    bapiRes?.errorMsg ?: result.message() ?: "response error"
                )
            }
        }
    } catch (e: Exception) {
        // Already classified errors and cancellation are rethrown unchanged, so they are not
        // tracked a second time or turned into HttpException.
        if (e is CancellationException || e is ApiException || e is HttpException) throw e
        Log.e("RetrofitFlow", "Exception is " + e)
        // 埋点：API 接口请求异常
        AnalyticsHelper.trackApiRequestFailed(whaleTraceId ?: "", "http_err", requestUrlPath ?: "", -1, e.message ?: "unknown error")
        if (e is ApiException) {
            throw e
        } else {
            throw HttpException()
        }
    }
    // This line is reached only on the success branch, which is the only place data is assigned.
    this.emit(data!!)
}
