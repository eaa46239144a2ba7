/*
 * Runs the device-type query through DeviceApi, reports success or failure to AnalyticsHelper, and
 * emits the response data to the collector only on full success. Business errors leave as
 * ApiException and transport problems as HttpException, so in those cases nothing is emitted.
 * traceId and path live outside the try so the catch block can still report them.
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

class QueryDeviceTypeOnAppRequest (
    private val api: BaseApi
) {
    suspend operator fun invoke(
        collector: FlowCollector<QueryDeviceTypeOnAppResponse>
    ) {
        var traceId: String? = null
        var path: String? = null
        var result: QueryDeviceTypeOnAppResponse? = null
        try {
            // If api is not a DeviceApi, the cast throws, and the catch below reports that as an
            // HttpException.
            val response = (api as DeviceApi).queryDeviceTypeOnApp()
            traceId = response.headers()["whale_trace_id"]
            try {
                // A failed path lookup is only logged, so path stays null and is reported as an
                // empty string.
                path = response.raw().request().url().encodedPath()
            } catch (ex: Exception) {
                Log.e("retro-flow", "get request url failed", ex)
            }
            val bapiRes = response.body()

            // Success needs HTTP 200, errorCode 10000 and non-null data; for example, a 200 with
            // errorCode 10001 goes to the else branch as "biz_err".
            if (response.code() == 200 && bapiRes?.errorCode != null && bapiRes.errorCode == 10000 && bapiRes.data != null) {
                AnalyticsHelper.trackApiRequestSuccess(traceId ?: "", path ?: "",
                    bapiRes.errorCode ?: 0, "")
                result = bapiRes.data!!
            } else {
                Log.e("RetrofitFlow", "response.code() is ${response.code()}.request bapiRes is ${bapiRes}")
                AnalyticsHelper.trackApiRequestFailed(traceId ?: "",
                    if (response.code() == 200) "biz_err" else "http_err", path ?: "",
                    bapiRes?.errorCode ?: response.code(),
                    bapiRes?.errorMsg ?: response.message() ?: "server error")
                if (response.code() != 200) {
                    throw HttpException()
                }
                throw ApiException(bapiRes?.errorCode ?: response.code(), bapiRes?.errorMsg ?: response.message() ?: "response error")
            }
        } catch (ex: Exception) {
            // Exceptions thrown above pass through unchanged so they are not tracked twice;
            // anything else, such as a network failure, is tracked with code -1.
            if (ex is CancellationException || ex is ApiException || ex is HttpException) throw ex
            Log.e("RetrofitFlow", "Exception is $ex")
            AnalyticsHelper.trackApiRequestFailed(traceId ?: "", "http_err", path ?: "",
                -1, ex.message ?: "unknown error")
            if (ex is ApiException) {
                throw ex
            }
            throw HttpException()
        }
        // result is non-null here because every path that does not set it throws first.
        collector.emit(result!!)
    }
}
