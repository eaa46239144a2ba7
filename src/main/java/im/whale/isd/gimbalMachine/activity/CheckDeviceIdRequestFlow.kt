/*
 * Sends the activity's deviceId and mShopId through DeviceApi and emits the response data only
 * when the HTTP status and the business code both succeed. Each outcome is reported to
 * AnalyticsHelper with the trace id and request path. Failures leave as ApiException or
 * HttpException for a downstream catch handler.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.bean.FindDeviceStatusNewReq
import im.whale.isd.gimbalMachine.bean.FindDeviceStatusNewResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

class CheckDeviceIdRequestFlow(
    private val api: BaseApi,
    private val activity: ScanDevice2Activity
) {

    suspend operator fun invoke(
        collector: FlowCollector<FindDeviceStatusNewResponse>
    ) {
        var traceId: String? = null
        var reqUrl: String? = null
        try {

            // The cast expects the given BaseApi to be a DeviceApi; a ClassCastException lands in
            // the generic catch and becomes HttpException.
            val response = (api as DeviceApi).findDeviceStatusNew(FindDeviceStatusNewReq(activity.deviceId, activity.mShopId))

            traceId = response.headers()["whale_trace_id"]
            // Reading the path is guarded separately, so a failure here only leaves reqUrl empty
            // for analytics.
            try {
                reqUrl = response.raw().request().url().encodedPath()
            } catch (ex: Exception) {
                Log.e("retro-flow", "get request url failed", ex);
            }
            val bapiRes = response.body()
            // All three must hold; for example, HTTP 200 with errorCode 10000 but null data still
            // fails, tracked as "biz_err".
            if (response.code() == 200 && bapiRes?.errorCode == 10000  && bapiRes?.data != null) {
                // 请求成功
                AnalyticsHelper.Companion.trackApiRequestSuccess(
                    traceId ?: "",
                    reqUrl ?: "",
                    bapiRes.errorCode ?: 0,
                    ""
                )
                collector.emit(bapiRes.data!!)
            } else {
                Log.e("RetrofitFlow", "response.code() is ${response.code()}.request bapiRes is $bapiRes")
                // 请求失败
                AnalyticsHelper.Companion.trackApiRequestFailed(
                    traceId ?: "",
                    if (response.code() == 200) {
                        "biz_err"
                    } else {
                        "http_err"
                    },
                    reqUrl ?: "",
                    bapiRes?.errorCode ?: response.code(),
                    bapiRes?.errorMsg ?: response.message() ?: "server error"
                )
                // A non-200 status becomes HttpException; a 200 with a bad body becomes
                // ApiException with the server code and message, falling back to the HTTP ones.
                if (response.code() != 200) {
                    throw HttpException()
                } else {
                    throw ApiException(bapiRes?.errorCode?: response.code(), bapiRes?.errorMsg ?: response.message() ?: "response error")
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("RetrofitFlow", "Exception is $e")
            // These were already tracked above, so they pass through without a second failure
            // event.
            if (e is ApiException || e is HttpException) {
                throw e
            }
            // 请求出错
            AnalyticsHelper.Companion.trackApiRequestFailed(
                traceId ?: "",
                "http_err",
                reqUrl ?: "",
                -1,
                e.message ?: "unknown error"
            )
            // 请求出错，抛出异常给外面处理
            if (e is ApiException) {
                throw e
            } else {
                throw HttpException()
            }
        }
    }
}
