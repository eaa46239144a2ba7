/*
 * Sends the serial number, network JSON and advanced JSON to the device-report endpoint, tracks
 * the outcome through AnalyticsHelper, and emits the unwrapped body only on success. Failures
 * reach the caller as thrown exceptions rather than emissions: a rejected response becomes
 * HttpException or ApiException, any other exception becomes HttpException, and cancellation
 * passes through unchanged.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.util.Log
import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.api.EmptyResponse
import im.whale.isd.gimbalMachine.bean.DeviceInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

/**
 * 设备默认配置上报, 自定义Flow异常捕获
 */
class ReportDefaultConfigRequestFlow(
    private val api: BaseApi,
    private val sn: String,
    private val netJson: String,
    private val advanceJson: String
) {

    // 自定义Flow收集
    suspend fun collect(collector: FlowCollector<EmptyResponse>) {
        // These are declared outside the try so the catch block can still report whatever was
        // captured before a failure.
        var url: String? = null
        var traceId: String? = null
        var result: EmptyResponse? = null
        try {
            // The injected BaseApi must be a DeviceApi; otherwise the ClassCastException is caught
            // below and surfaces as HttpException.
            val response = (api as DeviceApi).reportDeviceInfo(
                DeviceInfo(sn, netJson, advanceJson)
            )
            traceId = response.headers()["whale_trace_id"]
            try {
                // The path is read in its own try so a failure here only leaves the URL empty in
                // analytics instead of failing the request.
                url = response.raw().request().url().encodedPath()
            } catch (e: Exception) {
                Log.e("retro-flow", "get request url failed", e)
            }
            val bapiRes: BapiResponse<EmptyResponse?>? = response.body()
            val errorCode = bapiRes?.errorCode
            when {
                // Success needs HTTP 200, a parsed body, errorCode exactly 10000 and non-null
                // data; for example, a 200 with errorCode 10000 but null data is still tracked as
                // biz_err and thrown as ApiException.
                response.code() != 200 || bapiRes == null || errorCode == null ||
                        errorCode != 10000 || bapiRes.data == null -> {
                    Log.e("RetrofitFlow", "response.code() is " + response.code() + ".request bapiRes is " + bapiRes);
                    // When the body carries no code or message, the HTTP status and message are
                    // reported instead.
                    AnalyticsHelper.trackApiRequestFailed(
                        traceId ?: "",
                        if (response.code() == 200) "biz_err" else "http_err",
                        url ?: "",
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
                else -> {
                    AnalyticsHelper.trackApiRequestSuccess(
                        traceId ?: "",
                        url ?: "",
                        bapiRes.errorCode ?: 0,
                        ""
                    )
                    result = bapiRes.data
                }
            }
        } catch (exception: Exception) {
            // Exceptions thrown deliberately above, and coroutine cancellation, are rethrown
            // untouched so they are not tracked a second time or converted.
            if (exception is CancellationException || exception is ApiException || exception is HttpException) throw exception
            Log.e("RetrofitFlow", "Exception is " + exception);
            // Any other exception, such as a network, parsing or cast failure, is tracked as
            // http_err with code -1.
            AnalyticsHelper.trackApiRequestFailed(
                traceId ?: "",
                "http_err",
                url ?: "",
                -1,
                exception.message ?: "unknown error"
            )
            if (exception is ApiException) {
                throw exception
            } else {
                throw HttpException()
            }
        }
        // This line is reached only from the success branch, where result was set from non-null
        // data.
        collector.emit(result!!)
    }
}
