/*
 * Calls the bind-device endpoint once with the serial, the current company ID and the fragment's
 * shop ID, and emits the parsed response into the collector. Each outcome is reported to analytics
 * with the trace ID and request path when they were read. A failure ends the call with an
 * exception instead of an emission, so collectors see either one value or an error.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.util.Log
import im.whale.isd.common.DataCenter
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.bean.BindSpaceResponse
import im.whale.isd.gimbalMachine.bean.DeviceBindShopReq
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

/**
 * 直接请求绑定设备并发出结果
 */
internal suspend fun FlowCollector<BindSpaceResponse>.requestBindDevice(
    api: BaseApi,
    fragment: Wireless2StepFourFragment,
    sn: String
) {
    // These are declared outside the try so the catch block can still report whatever trace ID and
    // path were read before a failure.
    var path: String? = null
    var traceId: String? = null
    var data: BindSpaceResponse? = null
    try {
        val request =
            DeviceBindShopReq(sn, DataCenter.getInstance().companyID, fragment.shopId)
        val response = (api as DeviceApi).bindDevice(request)
        traceId = response.headers()["whale_trace_id"]
        try {
            path = response.raw().request().url().encodedPath()
        } catch (e: Exception) {
            Log.e("retro-flow", "get request url failed", e)
        }
        val body = response.body()
        val code = body?.errorCode
        // Success needs all four conditions: HTTP 200, a body, error code 10000 and non-null data.
        // For example, HTTP 200 with error code 20001 falls into the biz_err branch.
        if (response.code() == 200 && body != null && code == 10000 && body.data != null) {
            AnalyticsHelper.trackApiRequestSuccess(traceId ?: "", path ?: "", body.errorCode ?: 0, "")
            data = body.data!!
        } else {
            Log.e(
                "RetrofitFlow",
                "response.code() is ${response.code()}.request bapiRes is $body"
            )
            val realCode = body?.errorCode ?: response.code()
            val message = body?.errorMsg ?: response.message()
            AnalyticsHelper.trackApiRequestFailed(
                traceId ?: "",
                if (response.code() == 200) "biz_err" else "http_err",
                path ?: "",
                realCode,
                message ?: "server error"
            )
            // A status other than 200 becomes HttpException. A 200 whose body was rejected becomes
            // ApiException with the body's code and message.
            if (response.code() != 200) {
                throw HttpException()
            } else {
                throw ApiException(realCode, message ?: "response error")
            }
        }
    } catch (e: Exception) {
        // Exceptions thrown just above pass through unchanged, so they are not tracked a second
        // time. Cancellation is also rethrown so that coroutine cancellation still propagates.
        if (e is CancellationException || e is ApiException || e is HttpException) throw e
        Log.e("RetrofitFlow", "Exception is $e")
        // Any other exception is tracked as http_err with code -1; only ApiException keeps its
        // type.
        AnalyticsHelper.trackApiRequestFailed(traceId ?: "", "http_err", path ?: "", -1, e.message ?: "unknown error")
        when (e) {
            is ApiException -> throw e
            else -> throw HttpException()
        }
    }
    // This is reached only after the success branch has set data, because every other path throws.
    emit(data!!)
}
