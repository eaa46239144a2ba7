/*
 * Sends the bind request that attaches the device with serial sn to the current company and
 * shopId, and emits the bound result to the collector. The steps run in order: the call, reading
 * the trace id header, reading the request path, then checking the body. A failure in any step
 * goes to totalResponse, which tracks it and always throws. A success is tracked before it is
 * emitted.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.util.Log
import im.whale.isd.common.DataCenter
import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.bean.BindSpaceResponse
import im.whale.isd.gimbalMachine.bean.DeviceBindShopReq
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

suspend fun CommonStepConnectFragment.requestBindDeviceWithShop(
    flow: FlowCollector<BindSpaceResponse>,
    api: BaseApi,
    sn: String
) {
    var logId: String? = null
    var path: String? = null
    var bapiRes: Response<BapiResponse<BindSpaceResponse>>
    try {
        // A ClassCastException here is caught below and turned into a bare HttpException by
        // totalResponse.
        api as DeviceApi
        bapiRes = api.bindDevice(
            DeviceBindShopReq(
                sn,
                DataCenter.getInstance().companyID,
                spaceId = shopId
            )
        )
    } catch (e: Exception) {
        // totalResponse always throws, so this return is never reached; a cancellation also lands
        // here and is rethrown unchanged.
        totalResponse(e, null,null)
        return
    }
    try {
        logId = bapiRes.headers().get("whale_trace_id")
    } catch (e: Exception) {
        totalResponse(e, null, null)
        return
    }
    try {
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
    var bound: BindSpaceResponse? = null
    try {
        val response = bapiRes.body()
        val result = response?.data
        val code = response?.errorCode
        // Success needs all four conditions: HTTP 200, a body, errorCode 10000 and non-null data.
        // For example, HTTP 200 with errorCode 20001 is tracked as biz_err and throws
        // ApiException(20001, errorMsg), while HTTP 500 is tracked as http_err and throws
        // HttpException.
        if (bapiRes.code() == 200 && response != null && code != null && code == 10000 && result != null) {
            AnalyticsHelper.trackApiRequestSuccess(logId ?: "", path ?: "", code, "")
            bound = result
        } else {
            Log.e("RetrofitFlow", "response.code() is ${bapiRes.code()}.request bapiRes is $response")
            AnalyticsHelper.trackApiRequestFailed(
                logId ?: "",
                if (bapiRes.code() == 200) "biz_err" else "http_err",
                path ?: "",
                response?.errorCode ?: bapiRes.code(),
                response?.errorMsg ?: bapiRes.message() ?: "server error"
            )
            if (bapiRes.code() != 200)
                throw HttpException()
            throw ApiException(response?.errorCode ?: bapiRes.code(),response?.errorMsg ?: bapiRes.message() ?: "response error")
        }
    } catch (e: Exception) {
        // Failures thrown just above were already tracked, so they skip totalResponse; anything
        // else, such as an error from tracking, is tracked with code -1 and rethrown.
        if (e is ApiException || e is HttpException) throw e
        totalResponse(e, logId, path)
    }
    // This line is reached only when bound was set, since every other path throws. The emit sits
    // outside the try, so errors from the collector propagate unchanged.
    flow.emit(bound!!)
}
/**
 * Rethrows a cancellation as is; otherwise tracks the failure with code -1, then rethrows.
 * ApiException keeps its code and message; any other exception becomes a bare HttpException.
 */
private fun totalResponse(e: Exception, logId: String?, path: String?) {
    if (e is CancellationException) throw e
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
