package im.whale.isd.gimbalMachine.fragment.gimbal

import android.util.Log

import im.whale.isd.R
import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.api.EmptyResponse
import im.whale.isd.gimbalMachine.bean.SetDeviceNameReq

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<EmptyResponse>.emitSetDeviceName(
    api: BaseApi,
    fragment: CommonStepConnectFragment,
) {
    // Declared outside the try so the catch block can report whichever trace id and path were read
    // before the failure.
    var traceId: String? = null
    var requestPath: String? = null
    try {
        val bapiRes =
            (api as DeviceApi).setDeviceName(
                SetDeviceNameReq(
                    sn = fragment.mSn,
                    deviceName = fragment.getString(R.string.device_camera),
                ),
            )
        // The trace id is read before the body is checked, so failed responses still carry it into
        // tracking.
        traceId = bapiRes.headers()["whale_trace_id"]
        try {
            // A failure here is only logged, so a missing request URL cannot turn a valid response
            // into an error.
            requestPath = bapiRes.raw().request().url().encodedPath()
        } catch (e: Exception) {
            Log.e("retro-flow", "get request url failed", e)
        }
        val res: BapiResponse<EmptyResponse>? = bapiRes.body()
        // Success needs all four: HTTP 200, a body, errorCode 10000 and non-null data.
        if (bapiRes.code() == 200 && res != null && res.errorCode == 10000 && res.data != null) {
            AnalyticsHelper.trackApiRequestSuccess(
                whaleTraceId = traceId ?: "",
                requestPath = requestPath ?: "",
                errorCode = res.errorCode ?: 0,
                "",
            )
            emit(res.data!!)
        } else {
            Log.e("RetrofitFlow", "response.code() is ${bapiRes.code()}.request bapiRes is $res")
            AnalyticsHelper.trackApiRequestFailed(
                whaleTraceId = traceId ?: "",
                errorType = if (bapiRes.code() == 200) {
                    "biz_err"
                } else {
                    "http_err"
                },
                requestPath = requestPath ?: "",
                errorCode = res?.errorCode ?: bapiRes.code(),
                errorMsg = res?.errorMsg ?: bapiRes.message() ?: "server error",
            )
            // A 200 with a bad body becomes ApiException with the server's errorCode; any other
            // status becomes HttpException.
            if (bapiRes.code() == 200) {
                throw ApiException(code = res?.errorCode ?: bapiRes.code(), msg = res?.errorMsg ?: bapiRes.message() ?: "response error")
            }
            throw HttpException()
        }
    } catch (e: Exception) {
        Log.e("RetrofitFlow", "Exception is $e")
        // The failure branch's own exceptions also land here and are tracked again as http_err
        // with code -1.
        AnalyticsHelper.trackApiRequestFailed(
            traceId ?: "",
            errorType = "http_err",
            requestPath = requestPath ?: "",
            errorCode = -1,
            errorMsg = e.message ?: "unknown error",
        )
        // Only ApiException keeps its type; every other exception is rethrown as HttpException.
        if (e is ApiException) {
            throw e
        }
        throw HttpException()
    }
}
