/*
 * Queries the AI abilities of the device identified by the activity's mQrCode and emits the
 * AiAbilityResponse data to the collector only on success. The trace id and URL path read from the
 * response go to AnalyticsHelper for both success and failure tracking. Errors are thrown, not
 * emitted: non-200 as HttpException, a 200 with a bad body as ApiException, and anything else as
 * HttpException after tracking with errCode -1.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log
import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.bean.AiAbilityResponse
import im.whale.isd.gimbalMachine.bean.QueryDeviceDetailReq
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

suspend fun getAiAbilityRequestFlow(
    collector: FlowCollector<AiAbilityResponse>,
    api: BaseApi,
    activity: WirelessConnection2SetupCompleteActivity
) {
    var traceId: String? = null
    var endpoint: String? = null

    var result: AiAbilityResponse? = null
    // If api is not a DeviceApi, the cast fails with ClassCastException, which the catch below
    // tracks and rethrows as HttpException.
    try {
        // 网络请求
        val response =
            (api as DeviceApi).getHeadShakeCameraAiAbility(QueryDeviceDetailReq(activity.mQrCode))
        traceId = response.headers()["whale_trace_id"]
        try {
            // Wrapped separately so a failure reading the path leaves endpoint null, tracked as an
            // empty string.
            endpoint = response.raw().request().url().encodedPath()
        } catch (e: Exception) {
            Log.e("retro-flow", "get request url failed", e)
        }
        val bapiRes: BapiResponse<AiAbilityResponse?>? = response.body()
        // All four checks must hold; e.g. a 503 status gives errorType http_err, and with no body
        // errCode falls back to 503.
        if (response.code() == 200 && bapiRes != null && bapiRes.errorCode != null && bapiRes.errorCode == 10000 && bapiRes.data != null) {
            // 埋点 api请求成功
            AnalyticsHelper.trackApiRequestSuccess(
                traceId = traceId ?: "",
                path = endpoint ?: "",
                errCode = bapiRes.errorCode ?: 0,
                ""
            )
            result = bapiRes.data!!
        } else {
            Log.e("RetrofitFlow", "response.code() is ${response.code()}.request bapiRes is $bapiRes")
            // 埋点 api请求失败
            val errorType = if (response.code() == 200) "biz_err" else "http_err"
            AnalyticsHelper.trackApiRequestFailed(
                traceId = traceId ?: "",
                type = errorType,
                path = endpoint ?: "",
                errCode = bapiRes?.errorCode ?: response.code(),
                errMsg = bapiRes?.errorMsg ?: response.message() ?: "server error"
            )
            if (response.code() != 200) {
                //HTTP请求错误
                throw HttpException()
            } else {
                //接口返回业务错误
                throw ApiException(
                    bapiRes?.errorCode ?: response.code(),
                    bapiRes?.errorMsg ?: response.message() ?: "response error"
                )
            }
        }
    } catch (e: Exception) {
        // Exceptions thrown just above were already tracked, so they leave unchanged rather than
        // being tracked again.
        if (e is CancellationException || e is ApiException || e is HttpException) throw e
        Log.e("RetrofitFlow", "Exception is $e")
        // 埋点 api请求失败
        AnalyticsHelper.trackApiRequestFailed(
            traceId = traceId ?: "",
            type = "http_err",
            path = endpoint ?: "",
            errCode = -1,
            errMsg = e.message ?: "unknown error"
        )
        // Only ApiException passes through unchanged. Anything else becomes a new HttpException.
        if (e is ApiException) {
            throw e
        } else {
            throw HttpException()
        }
    }
    // Outside the try, so an exception from the collector is not reported as a request failure.
    collector.emit(result!!)
}
