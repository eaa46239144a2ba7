/*
 * Fetches the cloud audio list once, passing the fixed arguments 0 and 10, and emits the response
 * data as the flow's only value. It collects the whale_trace_id header and the request path first,
 * so that success and every failure can be reported through AnalyticsHelper. Only HTTP 200 with
 * errorCode 10000 and non-null data counts as success. A business error throws ApiException, while
 * transport problems and unexpected exceptions throw HttpException; cancellation is rethrown as
 * is.
 */
package im.whale.isd.customerService.ui.activity

import android.util.Log
import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.customerService.api.ServerApi
import im.whale.isd.customerService.bean.GetCloudAudioListReq
import im.whale.isd.customerService.bean.GetCloudAudioListResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

/**
 * 云录音列表请求
 */
internal suspend fun FlowCollector<GetCloudAudioListResponse>.collectCloudAudioList(api: BaseApi?) {
    var whaleTraceId: String? = null
    var requestUrlPath: String? = null
    var data: GetCloudAudioListResponse? = null
    try {
        // A null or wrong-type api fails here; the outer catch tracks it with code -1 and converts
        // it to HttpException.
        val bindApi: ServerApi = api as ServerApi
        val result: Response<BapiResponse<GetCloudAudioListResponse>> = bindApi.getCloudAudioList(
            GetCloudAudioListReq(0, 10)
        )

        whaleTraceId = result.headers().get("whale_trace_id")

        try {
            // A failure reading the path is logged and ignored, so tracking falls back to an empty
            // path.
            requestUrlPath = result.raw().request().url().encodedPath()
        } catch (e: Exception) {
            Log.e("retro-flow", "get request url failed", e)
        }

        val bapiRes = result.body()
        val bapiErrorCode: Int? = bapiRes?.errorCode

        // Example: HTTP 404 with a null body is tracked as "http_err" with code 404. HTTP 200 with
        // errorCode 10002 is tracked as "biz_err" and throws ApiException.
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
        // Cancellation and the exceptions thrown above skip the second tracking call and keep
        // their type.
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
    // Only the success branch assigns data, so emission happens only after a successful response.
    this.emit(data!!)
}
