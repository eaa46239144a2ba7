/*
 * Sends a senior-settings update for the activity's device with audio set from the constructor
 * flag. It checks both the HTTP status and the body's business code, reports success or failure to
 * analytics, and emits the response data to the collector. Failures are thrown rather than
 * emitted, so a separate error handler must catch them.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log

import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.api.EmptyResponse
import im.whale.isd.gimbalMachine.bean.Audio
import im.whale.isd.gimbalMachine.bean.QueryDeviceDetailResponse

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

class AudioUpdateRequestFlow(private val api: BaseApi, private val activity: DeviceDetailActivity, private val value: Boolean) {
    suspend fun emit(collector: FlowCollector<EmptyResponse>){
        // These start as empty strings so that analytics still receives values if the call throws
        // before they are read.
        var bapiTraceId: String? = ""
        var bapiPath: String? = ""
        var result: EmptyResponse? = null
        try {
            val response = (api as DeviceApi)
                .deviceSeniorUpdate(
                    QueryDeviceDetailResponse(
                        activity.mSn,
                        null,
                        null,
                        null,
                        Audio(true, value),
                        null
                    )
                )

            bapiTraceId = response.headers()["whale_trace_id"]
            try {
                // This read has its own guard, so a failure here loses only the path and not the
                // response.
                bapiPath = response.raw().request().url().encodedPath()
            } catch (e: Exception) {
                Log.e("retro-flow", "get request url failed", e)
            }

            val bapiRes = response.body()

            // The call succeeds only with a body whose errorCode is 10000 and whose data is
            // present. For example, HTTP 200 with errorCode 10001 is tracked as biz_err.
            val bizError = (bapiRes == null
                    || bapiRes.errorCode != 10000
                    || bapiRes.data == null)

            if (response.code() != 200 || bizError) {
                Log.e(
                    "RetrofitFlow",
                    "response.code() is ${ response.code()}.request bapiRes is $bapiRes"
                )
                // The body's code and message come first. With no body, an HTTP 500 is reported
                // with code 500 and the status message.
                val errorCode = bapiRes?.errorCode ?: response.code()
                val errorMsg = bapiRes?.errorMsg ?: response.message()

                AnalyticsHelper.Companion.trackApiRequestFailed(
                    bapiTraceId ?: "",
                    if (response.code() == 200) "biz_err" else "http_err",
                    bapiPath ?: "",
                    errorCode,
                    errorMsg ?: "server error"
                )

                if (response.code() != 200) {
                    throw HttpException()
                }
                throw ApiException(errorCode, errorMsg ?: "response error")
            }
            AnalyticsHelper.Companion.trackApiRequestSuccess(
                bapiTraceId ?: "",
                bapiPath ?: "",
                bapiRes.errorCode ?: 0,
                ""
            )
            result = bapiRes.data!!

        } catch (e: Exception) {
            // Exceptions thrown above were already tracked, and cancellation must propagate, so
            // these are rethrown unchanged instead of being tracked twice.
            if (e is CancellationException || e is ApiException || e is HttpException) throw e
            Log.e("RetrofitFlow", "Exception is $e")
            AnalyticsHelper.Companion.trackApiRequestFailed(
                bapiTraceId ?: "",
                "http_err",
                bapiPath ?: "",
                -1,
                e.message ?: "unknown error"
            )
            throw if (e is ApiException) e else HttpException()
        }
        // This emit sits outside the try, so an exception from the collector is not tracked as a
        // request failure.
        collector.emit(result!!)
    }
}
