/*
 * Sends the device's audio setting to the server and emits the response data to the collector on
 * success. A response counts as successful only with HTTP 200, error code 10000 and non-null data.
 * Anything else is tracked as a failure and thrown: HttpException for non-200 codes, ApiException
 * for a business error on 200. Other exceptions are tracked as http_err and turned into
 * HttpException, while cancellation propagates unchanged.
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

suspend fun FlowCollector<EmptyResponse>.requestSetAudio(api: BaseApi, activity: CameraDetailActivity, value: Boolean) {
    var traceId: String? = null
    var path: String? = null
    try {
        // Only the serial number and Audio(true, value) are filled in; all other update fields are
        // left null.
        val res = (api as DeviceApi).deviceSeniorUpdate(
            QueryDeviceDetailResponse(
                activity.mSn,
                null,
                null,
                null,
                Audio(true, value),
                null
            )
        )
        traceId = res.headers().get("whale_trace_id")
        try {
            // Reading the URL path can fail, and the path is used only for analytics, so a failure
            // here is just logged.
            path = res.raw().request().url().encodedPath()
        } catch (e: java.lang.Exception) {
            Log.e("retro-flow", "get request url failed", e)
        }
        val bapiRes = res.body()
        // Example: HTTP 200 with errorCode 10003 fails this check and is thrown as
        // ApiException(10003, errorMsg).
        val isSuccessful =
            res.code() == 200 && bapiRes?.errorCode != null && bapiRes.errorCode == 10000 && bapiRes.data != null
        if (!isSuccessful) {
            Log.e("RetrofitFlow", "response.code() is ${res.code()}.request bapiRes is $bapiRes")
            AnalyticsHelper.trackApiRequestFailed(
                traceId ?: "",
                if (res.code() == 200) "biz_err" else "http_err",
                path ?: "",
                bapiRes?.errorCode ?: res.code(),
                bapiRes?.errorMsg ?: res.message() ?: "server error"
            )
            throw if (res.code() != 200) {
                HttpException()
            } else {
                ApiException(
                    bapiRes?.errorCode ?: res.code(),
                    bapiRes?.errorMsg ?: res.message() ?: "response error"
                )
            }
        }
        AnalyticsHelper.trackApiRequestSuccess(traceId ?: "", path ?: "", bapiRes!!.errorCode ?: 0, "")
        emit(bapiRes.data!!)
    } catch (e: java.lang.Exception) {
        Log.e("RetrofitFlow", "Exception is $e")
        // Cancellation must propagate for coroutine cancellation to work, and errors thrown and
        // tracked above are rethrown without being tracked again.
        if (e is CancellationException || e is ApiException || e is HttpException) {
            throw e
        }
        AnalyticsHelper.trackApiRequestFailed(
            traceId ?: "",
            "http_err",
            path ?: "",
            -1,
            e.message ?: "unknown error",
        )
        if (e is ApiException) {
            throw e
        }
        throw HttpException()
    }
}
