/*
 * Sends the rename request for the activity's QR code, checks the Retrofit response, reports
 * success or failure to analytics, and emits the response data only on success. The trace id and
 * path are read first so failure reports can include them; every failure ends in a thrown
 * exception, not an emission.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.bean.SetDeviceNameReq
import im.whale.isd.gimbalMachine.bean.SetDeviceNameResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

// 请求设备改名接口，上报成功/失败埋点，并发出返回数据
class SetDeviceNameFlow(
    private val api: BaseApi,
    private val activity: WirelessConnection2SetupCompleteActivity,
    private val deviceName: String,
) {
    suspend fun FlowCollector<SetDeviceNameResponse>.emitDeviceName() {
        var traceId: String? = null
        var url: String? = null
        var result: SetDeviceNameResponse? = null
        try {
            val response = (api as DeviceApi).setDeviceNameWithResponse(
                SetDeviceNameReq(activity.mQrCode, deviceName)
            )
            traceId = response.headers()["whale_trace_id"]
            // If reading the path fails, the error is logged and url stays null, so analytics gets
            // an empty path and the request is not aborted.
            url = try {
                response.raw().request().url().encodedPath()
            } catch (e: Exception) {
                Log.e("retro-flow", "get request url failed", e)
                null
            }
            val bapiRes = response.body()
            // Success needs HTTP 200, errorCode 10000 and non-null data. For example, 200 with
            // errorCode 10001 is reported as biz_err and thrown as ApiException(10001, errorMsg),
            // while 500 is reported as http_err and thrown as HttpException.
            if (response.code() != 200 ||
                bapiRes == null || bapiRes.errorCode != 10000
                || bapiRes.data == null
            ) {
                Log.e(
                    "RetrofitFlow",
                    "response.code() is ${response.code()}.request bapiRes is ${bapiRes}"
                )
                AnalyticsHelper.trackApiRequestFailed(
                    traceId.orEmpty(),
                    if (response.code() == 200) "biz_err" else "http_err",
                    url.orEmpty(),
                    bapiRes?.errorCode ?: response.code(),
                    bapiRes?.errorMsg ?: response.message() ?: "server error"
                )
                if (response.code() != 200)
                    throw HttpException()
                throw ApiException(
                    bapiRes?.errorCode ?: response.code(),
                    bapiRes?.errorMsg ?: response.message() ?: "response error"
                )
            }
            AnalyticsHelper.trackApiRequestSuccess(
                traceId.orEmpty(),
                url.orEmpty(),
                bapiRes.errorCode ?: 0,
                ""
            )
            result = bapiRes.data!!
        } catch (e: Exception) {
            // Exceptions thrown above pass through unchanged, so each failure is tracked once. Any
            // other exception, including a failed DeviceApi cast, is reported with code -1 and
            // rethrown as HttpException.
            if (e is CancellationException || e is ApiException || e is HttpException) throw e
            Log.e("RetrofitFlow", "Exception is $e")
            AnalyticsHelper.trackApiRequestFailed(
                traceId.orEmpty(),
                "http_err",
                url.orEmpty(),
                -1,
                e.message ?: "unknown error"
            )
            if (e is ApiException)
                throw e
            throw HttpException()
        }
        // result is set only on the success path, because every failure branch throws before this
        // line.
        emit(result!!)
    }
}
