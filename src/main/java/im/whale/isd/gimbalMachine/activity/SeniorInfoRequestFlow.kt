package im.whale.isd.gimbalMachine.activity

import android.util.Log
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.bean.QueryDeviceDetailReq
import im.whale.isd.gimbalMachine.bean.QueryDeviceDetailResponse
import kotlinx.coroutines.flow.FlowCollector

class SeniorInfoRequestFlow(
    private val api: BaseApi,
    private val activity: CameraDetailActivity,
) {
    suspend fun emitTo(collector: FlowCollector<QueryDeviceDetailResponse>) {
        var traceId: String? = null
        var path: String? = null
        try {
            // If api is not a DeviceApi, the cast throws here, and the catch below turns it into
            // an HttpException.
            val response = (api as DeviceApi).deviceSeniorQuery(QueryDeviceDetailReq(activity.mSn))
            // The trace id and path are read before any check, so the failure tracking below can
            // also carry them.
            traceId = response.headers().get("whale_trace_id")
            // If the path lookup fails, it is only logged and tracked as an empty string. The
            // request result still counts.
            path = try {
                response.raw().request().url().encodedPath()
            } catch (e: Exception) {
                Log.e("retro-flow", "get request url failed", e)
                null
            }
            val bapiRes = response.body()
            val bizCode = bapiRes?.errorCode // 业务码
            // Success needs HTTP 200, a body, business code 10000 and non-null data. Anything else
            // is a failure.
            if (response.code() == 200 && bapiRes != null && bizCode == 10000 && bapiRes.data != null) {
                AnalyticsHelper.trackApiRequestSuccess(traceId.orEmpty(), path.orEmpty(), bapiRes.errorCode ?: 0, "")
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
                // Only HTTP 200 keeps the business code and message in an ApiException. Other
                // statuses become a bare HttpException.
                if (response.code() == 200) {
                    throw ApiException(
                        bapiRes?.errorCode ?: response.code(),
                        bapiRes?.errorMsg ?: response.message() ?: "response error",
                    )
                } else {
                    throw HttpException()
                }
            }
            collector.emit(bapiRes.data!!)
        } catch (e: Exception) {
            Log.e("RetrofitFlow", "Exception is $e")
            AnalyticsHelper.trackApiRequestFailed(traceId.orEmpty(), "http_err", path.orEmpty(), -1, e.message ?: "unknown error")
            if (e is ApiException) {
                throw e
            } else {
                throw HttpException()
            }
        }
    }
}
