/*
 * Queries device details for activity.mSn through DeviceApi.queryDeviceDetail and emits the
 * resulting DeviceInfo to the collector. Validation, analytics and exception mapping follow the
 * same rules as SetHideCameraFlow. Only HTTP 200 with errorCode 10000 and non-null data succeeds.
 * Non-200 responses become HttpException, a 200 with a rejected body becomes ApiException, and any
 * other exception is tracked with code -1 and rethrown as HttpException.
 */
package im.whale.isd.gimbalMachine.activity

import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.bean.DeviceInfo
import im.whale.isd.gimbalMachine.bean.QueryDeviceDetailReq
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

class TryConnectFlow(private val api: BaseApi, private val activity: DeviceDetailActivity) {
    suspend fun collect(collector: FlowCollector<DeviceInfo>) {
        var reqPath: String? = null
        var traceId: String? = null
        var result: DeviceInfo? = null
        try {
            val response =

                (api as DeviceApi).queryDeviceDetail(QueryDeviceDetailReq(activity.mSn)).apply {
                    traceId = headers()["whale_trace_id"]
                    try {
                        reqPath = raw().request().url().encodedPath()
                    } catch (e: Exception) {
                        android.util.Log.e("retro-flow", "get request url failed", e)
                    }
                }
            val bapiRes: BapiResponse<DeviceInfo?>? = response.body()
            val bizCode = bapiRes?.errorCode
            // Example: HTTP 200 whose body has errorCode 10000 but null data still fails here and
            // is thrown as an ApiException with code 10000.
            if (response.code() != 200 || bapiRes == null || bizCode == null || bizCode != 10000 || bapiRes.data == null) {
                android.util.Log.e("RetrofitFlow", "response.code() is ${response.code()}.request bapiRes is $bapiRes")
                // The failure kind is biz_err when HTTP succeeded but the body was rejected, and
                // http_err otherwise. The reported code prefers the body's errorCode over the HTTP
                // status.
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
            // Cancellation and the mapped exceptions thrown above pass straight through. Anything
            // else, such as an I/O failure during the call, is logged and tracked with code -1.
            if (e is CancellationException || e is ApiException || e is HttpException) throw e
            android.util.Log.e("RetrofitFlow", "Exception is $e")
            AnalyticsHelper.trackApiRequestFailed(traceId ?: "", "http_err", reqPath ?: "", -1, e.message ?: "unknown error")
            throw if (e is ApiException) e else HttpException()
        }
        // The emit sits outside the try, so an exception thrown by the collector is neither
        // tracked nor converted to HttpException.
        collector.emit(result!!)
    }
}
