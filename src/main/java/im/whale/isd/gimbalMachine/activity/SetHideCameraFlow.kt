/*
 * Sends a deviceSeniorUpdate for activity.mSn with HiddenCam(true, value) and emits the returned
 * EmptyResponse to the collector. A response counts as success only with HTTP 200, a body,
 * errorCode 10000 and non-null data. Both success and failure are reported through AnalyticsHelper
 * with the trace id and request path. Failures surface as ApiException or HttpException, and the
 * api passed in must be a DeviceApi for the cast to succeed.
 */
package im.whale.isd.gimbalMachine.activity

import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.api.EmptyResponse
import im.whale.isd.gimbalMachine.bean.HiddenCam
import im.whale.isd.gimbalMachine.bean.QueryDeviceDetailResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

class SetHideCameraFlow(
    private val api: BaseApi,
    private val activity: DeviceDetailActivity,
    private val value: Boolean
) {

    suspend fun collect(collector: FlowCollector<EmptyResponse>) {
        // Declared outside the try so the catch block can still report whatever trace id and path
        // were captured before a failure.
        var reqPath: String? = null
        var traceId: String? = null
        var result: EmptyResponse? = null
        try {
            val response =

                (api as DeviceApi).deviceSeniorUpdate(
                    QueryDeviceDetailResponse(
                        activity.mSn,
                        HiddenCam(true, value),
                        null,
                        null,
                        null,
                        null
                    )

                ).apply {
                    // A missing header leaves traceId null, which is reported to analytics as an
                    // empty string.
                    traceId = headers()["whale_trace_id"]
                    try {
                        // Guarded on its own, so failing to read the path only logs and does not
                        // abort handling of the response.
                        reqPath = raw().request().url().encodedPath()
                    } catch (e: Exception) {
                        android.util.Log.e("retro-flow", "get request url failed", e)
                    }
                }
            val bapiRes: BapiResponse<EmptyResponse?>? = response.body()
            val bizCode = bapiRes?.errorCode
            // Example: HTTP 200 with errorCode 10001 fails this check and is thrown as an
            // ApiException carrying 10001. HTTP 500 becomes an HttpException whatever the body
            // holds.
            if (response.code() != 200 || bapiRes == null || bizCode == null || bizCode != 10000 || bapiRes.data == null) {
                android.util.Log.e("RetrofitFlow", "response.code() is ${response.code()}.request bapiRes is $bapiRes")
                AnalyticsHelper.trackApiRequestFailed(traceId ?: "", if (response.code() == 200) "biz_err" else "http_err", reqPath ?: "", bapiRes?.errorCode ?: response.code(), bapiRes?.errorMsg ?: response.message() ?: "server error")
                when (response.code()) {
                    200 -> throw ApiException(
                        bapiRes?.errorCode ?: response.code(),
                        bapiRes?.errorMsg ?: response.message() ?: "response error"
                    )
                    else -> throw HttpException()
                }
            } else {
                AnalyticsHelper.trackApiRequestSuccess(traceId ?: "", reqPath ?: "", bizCode, "")
                result = bapiRes.data
            }
        } catch (e: Exception) {
            // Coroutine cancellation and the exceptions thrown deliberately above are rethrown
            // untouched, so they are not tracked a second time or rewrapped.
            if (e is CancellationException || e is ApiException || e is HttpException) throw e
            android.util.Log.e("RetrofitFlow", "Exception is $e")
            AnalyticsHelper.trackApiRequestFailed(traceId ?: "", "http_err", reqPath ?: "", -1, e.message ?: "unknown error")
            throw if (e is ApiException) e else HttpException()
        }
        // Non-null here, because this line is reached only through the success branch, which
        // assigned non-null data.
        collector.emit(result!!)
    }
}
