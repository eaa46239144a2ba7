/*
 * Queries the setting result for the activity's single mSn and emits the body's data into the
 * calling flow, reporting the outcome to analytics. reqNum is incremented before the request is
 * sent, so it also counts attempts that fail. Only HTTP 200 with errorCode 10000 and non-null data
 * emits; every other outcome is tracked once and ends the flow with ApiException or HttpException.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log
import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.bean.GetSetResultReq
import im.whale.isd.gimbalMachine.bean.GetSetResultResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

/**
 * 提取的方法，抛异常时可提前结束，否则执行完给出结果。
 * api: 请求的bean，即定义
 * activity: 提供设备号并记录请求次数的页面
 */
suspend fun FlowCollector<GetSetResultResponse>.emitSaveModeResult(api: BaseApi, activity: CameraDetailActivity) {
    // These are declared outside try so the catch can still track whatever trace id and path were
    // read before the failure.
    var traceId: String? = null
    var eventId: String? = null
    var setResult: GetSetResultResponse? = null
    try {
        // 每次查询都累加请求次数
        activity.reqNum++
        val result = (api as DeviceApi).getSetResult(
            GetSetResultReq(
                arrayListOf(
                    activity.mSn
                )
            )
        )
        traceId = result.headers()["whale_trace_id"]
        eventId = try {
            result.raw().request().url().encodedPath()
        } catch (e: Exception) {
            Log.e("retro-flow", "get request url failed", e)
            null
        }

        val data: BapiResponse<GetSetResultResponse?>? =
            result.body()
        if (result.code() != 200 || data == null || data.errorCode == null || data.errorCode != 10000 || data.data == null) {
            Log.e(
                "RetrofitFlow",
                "response.code() is ${result.code()}.request bapiRes is $data"
            )
            // Example: HTTP 200 with errorCode 20001 tracks biz_err with 20001 and throws
            // ApiException; HTTP 500 tracks http_err with the body's code or 500 and throws
            // HttpException.
            AnalyticsHelper.trackApiRequestFailed(
                traceId ?: "",
                if (result.code() == 200) "biz_err" else "http_err", eventId ?: "",
                data?.errorCode ?: result.code(), data?.errorMsg ?: result.message() ?: "server error"
            )
            if (result.code() != 200)
                throw HttpException()
            throw ApiException(
                data?.errorCode ?: result.code(),
                data?.errorMsg ?: result.message() ?: "response error"
            )
        }
        AnalyticsHelper.trackApiRequestSuccess(traceId ?: "", eventId ?: "", data.errorCode ?: 0, "")
        setResult = data.data!!
    } catch (e: Exception) {
        // The exceptions thrown above land here too; rethrowing them, like cancellation, keeps
        // them from being tracked again as http_err with -1.
        if (e is CancellationException || e is ApiException || e is HttpException) throw e
        Log.e("RetrofitFlow", "Exception is $e")
        AnalyticsHelper.trackApiRequestFailed(
            traceId ?: "", "http_err", eventId ?: "",
            -1, e.message ?: "unknown error"
        )
        if (e is ApiException){
            throw e
        }else {
            // Other exceptions, such as I/O errors or a failed DeviceApi cast, surface as
            // HttpException.
            throw HttpException()
        }
    }
    // Emitting after try keeps exceptions from the downstream collector out of that catch.
    emit(setResult!!)
}
