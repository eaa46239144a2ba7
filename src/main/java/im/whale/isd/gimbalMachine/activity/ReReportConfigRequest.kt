/*
 * Sends the device's mSn together with the network and advanced config JSON to the report
 * endpoint. It checks the HTTP status and the business code, records the outcome through
 * AnalyticsHelper, and emits the response data to the collector on success. Failures are thrown
 * rather than emitted: HttpException for non-200 statuses or unexpected errors, and ApiException
 * for a 200 response whose body fails the checks. The trace id and request path are read first so
 * that both success and failure tracking can include them.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log

import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.api.EmptyResponse
import im.whale.isd.gimbalMachine.bean.DeviceInfo

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

class ReReportConfigRequest(private val api: BaseApi,private val activity:DeviceDetailActivity,
    private val netJson:String,
    private val advanceJson:String) {
    suspend operator fun invoke(collector: FlowCollector<EmptyResponse>) {
        var reqPath: String? = null
        var traceId: String? = null

        var result: EmptyResponse? = null
        try {
            // request
            val deviceInfo = DeviceInfo(activity.mSn,netJson,advanceJson)
            val rapRes =
                (api as DeviceApi).reportDeviceInfo(deviceInfo)
            traceId = rapRes.headers().get("whale_trace_id")
            try {
                reqPath = rapRes.raw().request().url().encodedPath()
            } catch (e: Exception) {
                Log.e("retro-flow", "get request url failed", e)
            }

            val bapiRes = rapRes.body()
            // Success needs status 200, a body, errorCode exactly 10000 and non-null data. For
            // example, status 200 with errorCode 10001 is tracked as biz_err and throws
            // ApiException(10001, errorMsg). Status 500 with no body is tracked as http_err with
            // code 500 and throws HttpException.
            if (rapRes.code() != 200 || bapiRes == null || bapiRes.errorCode == null || bapiRes.errorCode != 10000
                || bapiRes.data == null
            ) {
                Log.e("RetrofitFlow", "response.code() is ${rapRes.code()}.request bapiRes is $bapiRes")
                val errType = if (rapRes.code() == 200) {
                    "biz_err"
                } else {
                    "http_err"
                }
                AnalyticsHelper.trackApiRequestFailed(
                    traceId ?: "", errType, reqPath ?: "",
                    bapiRes?.errorCode ?: rapRes.code(),
                    bapiRes?.errorMsg ?: rapRes.message() ?: "server error"
                )

                if (rapRes.code() != 200) {
                    throw HttpException()
                }
                throw ApiException(
                    bapiRes?.errorCode ?: rapRes.code(),
                    bapiRes?.errorMsg ?: rapRes.message() ?: "response error"
                )
            }
            AnalyticsHelper.trackApiRequestSuccess(
                traceId ?: "", reqPath ?: "", bapiRes.errorCode ?: 0, ""
            )
            result = bapiRes.data as EmptyResponse
        } catch (e: Exception) {
            // Cancellation and the exceptions thrown by the check above are rethrown at once, so a
            // failure already tracked is not tracked a second time as http_err with code -1.
            if (e is CancellationException || e is ApiException || e is HttpException) throw e
            Log.e("RetrofitFlow", "Exception is $e")
            // ApiException is rethrown unchanged, and every other exception becomes a bare
            // HttpException.
            AnalyticsHelper.trackApiRequestFailed(
                traceId ?: "", "http_err", reqPath ?: "", -1, e.message ?: "unknown error"
            )
            if (e is ApiException) {
                throw e
            }
            throw HttpException()
        }
        // The try either assigned result or threw, so result is non-null here. Emitting outside
        // the try means an exception from the collector is not caught and converted by the handler
        // above.
        collector.emit(result!!)
    }
}
