/*
 * Asks the server for the status of the device identified by qrCode in shopId and passes a
 * successful result to the collector. It follows the same ordered steps as the bind flow: the
 * call, the trace id header, the request path, then the body check. Cancellations are rethrown as
 * they are, and other failures go to totalResponse, which tracks them with code -1 and always
 * throws.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.util.Log
import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.bean.FindDeviceStatusReq
import im.whale.isd.gimbalMachine.bean.FindDeviceStatusResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

suspend fun CommonStepConnectFragment.requestFindDeviceStatus(
    flow: FlowCollector<FindDeviceStatusResponse>,
    api: BaseApi
) {
    var logId: String? = null
    var path: String? = null
    var bapiRes: Response<BapiResponse<FindDeviceStatusResponse?>>
    try {
        // A wrong api type fails this cast and ends as an HttpException via totalResponse.
        api as DeviceApi
        bapiRes = api.findDeviceStatus(
            FindDeviceStatusReq(
                outId = qrCode,
                shopID = shopId
            )
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        totalResponse(e,null,null)
        return
    }
    try {
        logId = bapiRes.headers().get("whale_trace_id")
    } catch (e: Exception) {
        totalResponse(e,null,null)
        return
    }
    try {
        // If reading the path fails, it is only logged and the flow continues with a null path,
        // which is tracked as an empty string.
        path = bapiRes.raw().request().url().encodedPath()
    } catch (e: Exception) {
        // A missing path is only logged; the request result is still handled
        try {
            Log.e("retro-flow", "get request url failed", e)
        } catch (logError: Exception) {
            totalResponse(logError, logId, null)
            return
        }
    }
    try {
        val response = bapiRes.body()
        val result = response?.data
        val code = response?.errorCode
        if (bapiRes.code() == 200 && response != null && code != null && code == 10000 && result != null) {
            AnalyticsHelper.trackApiRequestSuccess(logId ?: "", path ?: "", code, "")
            // The emit is inside the try, so any exception from the downstream collector is
            // tracked and rethrown as HttpException unless it is an ApiException.
            flow.emit(result)
        } else {
            Log.e("RetrofitFlow", "response.code() is ${bapiRes.code()}.request bapiRes is $response")
            AnalyticsHelper.trackApiRequestFailed(
                logId ?: "",
                if (bapiRes.code() == 200) "biz_err" else "http_err",
                path ?: "",
                response?.errorCode ?: bapiRes.code(),
                response?.errorMsg ?: bapiRes.message() ?: "server error"
            )
            // Non-200 gives HttpException; a 200 with another code or missing data gives
            // ApiException carrying the server's code and message.
            if (bapiRes.code() != 200)
                throw HttpException()
            throw ApiException(response?.errorCode ?: bapiRes.code(),response?.errorMsg ?: bapiRes.message() ?: "response error")
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // The exceptions thrown above also end here, so they are tracked a second time as http_err
        // with code -1 before being rethrown.
        totalResponse(e, logId, path)
    }
}
/**
 * Always throws: ApiException keeps its code and message, and any other exception becomes a bare
 * HttpException.
 */
private fun totalResponse(e: Exception, logId: String?, path: String?) {
    Log.e("RetrofitFlow", "Exception is $e")
    AnalyticsHelper.trackApiRequestFailed(
        logId ?: "",
        "http_err",
        path ?: "",
        -1,
        e.message ?: "unknown error"
    )
    when (e) {
        is ApiException -> throw e
        else -> throw HttpException()
    }
}
