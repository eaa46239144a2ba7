/*
 * Sends a senior-settings update for the activity's mSn that carries only bean.edge_abilities,
 * with every other field null. It then checks the HTTP status and the business body, reports
 * success or failure to AnalyticsHelper, and emits the returned data to the collector. A 200 reply
 * with a bad body surfaces as ApiException, while any other status or unexpected error surfaces as
 * HttpException. The tracked flag keeps a failure from being reported twice.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.api.EmptyResponse
import im.whale.isd.gimbalMachine.bean.QueryDeviceDetailResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

class SaveModeRequestFlow(
    private val api: BaseApi,
    private val activity: CameraDetailActivity,
    private val bean: QueryDeviceDetailResponse,
) {
    suspend fun emitTo(collector: FlowCollector<EmptyResponse>) {
        var traceId: String? = null
        var path: String? = null
        var tracked = false
        try {
            // If api is not a DeviceApi, the cast throws, and the catch below reports that failure
            // with code -1 and turns it into HttpException.
            val response = (api as DeviceApi).deviceSeniorUpdate(
                QueryDeviceDetailResponse(
                activity.mSn,
                null,
                null,
                bean.edge_abilities,
                null,
                null,
            )
            )
            traceId = response.headers().get("whale_trace_id")
            // A failed URL lookup only leaves path null, so analytics gets an empty path and the
            // request result is still handled.
            path = try {
                response.raw().request().url().encodedPath()
            } catch (e: Exception) {
                Log.e("retro-flow", "get request url failed", e)
                null
            }
            val bapiRes = response.body()
            val bizCode = bapiRes?.errorCode
            // Success needs all four conditions; for example, a 200 reply with errorCode 10001
            // takes the failure branch as "biz_err".
            if (response.code() == 200 && bapiRes != null && bizCode == 10000 && bapiRes.data != null) {
                AnalyticsHelper.trackApiRequestSuccess(traceId.orEmpty(), path.orEmpty(), bapiRes.errorCode ?: 0, "")
                tracked = true
            } else {
                Log.e(
                    "RetrofitFlow",
                    "response.code() is ${response.code()}.request bapiRes is $bapiRes",
                )
                AnalyticsHelper.trackApiRequestFailed(
                    traceId.orEmpty(),
                    if (response.code() == 200) "biz_err" else "http_err",
                    path.orEmpty(),
                    bapiRes?.errorCode ?: response.code(),
                    bapiRes?.errorMsg ?: response.message() ?: "server error",
                )
                tracked = true
                if (response.code() == 200) {
                    throw ApiException(
                        bapiRes?.errorCode ?: response.code(),
                        bapiRes?.errorMsg ?: response.message() ?: "response error",
                    )
                } else {
                    throw HttpException()
                }
            }
            // Emitting inside the try means an exception from the collector reaches the catch with
            // tracked already true.
            collector.emit(bapiRes.data!!)
        } catch (e: Exception) {
            // These exceptions were already reported above, or are cancellations, so they are
            // rethrown without another log or report.
            if (e is CancellationException || e is ApiException || e is HttpException) throw e
            Log.e("RetrofitFlow", "Exception is $e")
            // Here tracked means either the failure was already reported or the collector threw
            // after a success; neither is reported again.
            if (tracked) throw e
            AnalyticsHelper.trackApiRequestFailed(traceId.orEmpty(), "http_err", path.orEmpty(), -1, e.message ?: "unknown error")
            if (e is ApiException) {
                throw e
            } else {
                throw HttpException()
            }
        }
    }
}
