/*
 * Runs the device-type request, records success or failure in analytics, and either emits the
 * response data or throws. A failure surfaces as an ApiException for a 200 reply with a bad body
 * and as an HttpException otherwise, and it is tracked exactly once.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.bean.QueryDeviceTypeOnAppResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

class DeviceTypeRequestFlow(private val api: BaseApi) {
    suspend fun invoke(collector: FlowCollector<QueryDeviceTypeOnAppResponse>) {
        var miniFmFtsId: String? = null
        var url: String? = null
        var failureTracked = false
        var result: QueryDeviceTypeOnAppResponse? = null
        try {
            // If api is not a DeviceApi, the cast throws here and the catch block tracks it as
            // http_err with code -1.
            val response = (api as DeviceApi).queryDeviceTypeOnApp()
            val whaleTraceId = response.headers().get("whale_trace_id")
            miniFmFtsId = whaleTraceId
            // A failing path lookup is only logged, so url stays null and is tracked as an empty
            // string.
            try {
                url = response.raw().request().url().encodedPath()
            } catch (e: Exception) {
                Log.e("retro-flow", "get request url failed", e)
            }
            val bapiRes = response.body()
            val errCode = bapiRes?.errorCode
            // For example, HTTP 200 with error code 10001 fails this check and is tracked as
            // biz_err.
            if (response.code() == 200
                && null != bapiRes
                && null != errCode
                && errCode == 10000
                && null != bapiRes.data
            ) {
                AnalyticsHelper.trackApiRequestSuccess(
                    miniFmFtsId ?: "",
                    url ?: "", errCode, ""
                )
                result = bapiRes.data!!
            } else {
                Log.e("RetrofitFlow", "response.code() is ${response.code()}." + "request bapiRes is $bapiRes")
                val type = if (response.code() == 200) "biz_err" else "http_err"
                AnalyticsHelper.trackApiRequestFailed(
                    miniFmFtsId ?: "",
                    type, url ?: "", bapiRes?.errorCode ?: response.code(), bapiRes?.errorMsg ?: response.message() ?: "server error"
                )
                failureTracked = true
                if (response.code() != 200) {
                    throw HttpException()
                }
                throw ApiException(
                    bapiRes?.errorCode ?: response.code(),
                    bapiRes?.errorMsg ?: response.message() ?: "response error"
                )
            }
        } catch (e: Exception) {
            // Cancellation is rethrown unchanged, so it is neither tracked nor turned into an
            // HttpException.
            if (e is CancellationException) throw e
            Log.e("RetrofitFlow", "Exception is $e")
            // The exceptions thrown above also pass through here; a failure already tracked there
            // is not tracked again.
            if (!failureTracked) {
                AnalyticsHelper.trackApiRequestFailed(
                    miniFmFtsId ?: "",
                    "http_err", url ?: "", -1, e.message ?: "unknown error"
                )
            }
            // Only an ApiException keeps its details; anything else, including the HttpException
            // thrown above, is replaced by a new HttpException.
            if (e is ApiException) {
                throw e
            } else {
                throw HttpException()
            }
        }
        // Emitting outside the try keeps collector errors out of request-failure tracking.
        collector.emit(result!!)
    }
}
