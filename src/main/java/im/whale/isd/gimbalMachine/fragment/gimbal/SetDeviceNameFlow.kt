/*
 * Two flow-builder helpers send a set-device-name request for a fragment's serial number and emit
 * the empty result into the collecting flow. Each reads the trace ID header and the request path,
 * and reports success or failure to AnalyticsHelper. A call succeeds only when the HTTP status is
 * 200, the body is present, its errorCode is 10000 and its data is non-null. A failed response
 * becomes ApiException on HTTP 200 and HttpException on any other status. Other exceptions are
 * tracked with code -1 and rethrown as HttpException, while cancellation passes through unchanged.
 * The helpers differ only in the fragment type and the device-name string resource they send.
 */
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

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

/**
 * Must be called inside a flow builder. On success it emits exactly once; otherwise it throws and
 * emits nothing.
 */
internal suspend fun FlowCollector<EmptyResponse>.emitSetDeviceName(
    api: BaseApi,
    fragment: CommonStepConnectFragment,
) {
    // These are declared outside the try so the catch block can still report whatever trace ID and
    // path were read before a failure.
    var traceId: String? = null
    var requestPath: String? = null
    var result: EmptyResponse? = null
    try {
        // The cast throws ClassCastException if api is not a DeviceApi, and the catch turns that
        // into a tracked HttpException.
        val bapiRes =
            (api as DeviceApi).setDeviceName(
                SetDeviceNameReq(
                    hubSn = fragment.mSn,
                    deviceName = fragment.getString(R.string.device_camera),
                ),
            )
        traceId = bapiRes.headers()["whale_trace_id"]
        try {
            // Reading the path is best effort: a failure here is only logged, and the path is then
            // reported as an empty string.
            requestPath = bapiRes.raw().request().url().encodedPath()
        } catch (e: Exception) {
            Log.e("retro-flow", "get request url failed", e)
        }
        val res: BapiResponse<EmptyResponse?>? = bapiRes.body()
        if (bapiRes.code() == 200 && res != null && res.errorCode == 10000 && res.data != null) {
            AnalyticsHelper.trackApiRequestSuccess(
                traceId = traceId ?: "",
                path = requestPath ?: "",
                errCode = res.errorCode ?: 0,
                "",
            )
            result = res.data
        } else {
            Log.e("RetrofitFlow", "response.code() is ${bapiRes.code()}.request bapiRes is $res")
            // Example: HTTP 200 with errorCode 20001 is tracked as biz_err with code 20001, and
            // HTTP 500 with no body as http_err with code 500.
            AnalyticsHelper.trackApiRequestFailed(
                traceId = traceId ?: "",
                type = if (bapiRes.code() == 200) {
                    "biz_err"
                } else {
                    "http_err"
                },
                path = requestPath ?: "",
                errCode = res?.errorCode ?: bapiRes.code(),
                errMsg = res?.errorMsg ?: bapiRes.message() ?: "server error",
            )
            if (bapiRes.code() == 200) {
                throw ApiException(code = res?.errorCode ?: bapiRes.code(), msg = res?.errorMsg ?: bapiRes.message() ?: "response error")
            }
            throw HttpException()
        }
    } catch (e: Exception) {
        // These exceptions were either already tracked in the else branch or are cancellation, so
        // they are rethrown without a second analytics event.
        if (e is CancellationException || e is ApiException || e is HttpException) throw e
        Log.e("RetrofitFlow", "Exception is $e")
        AnalyticsHelper.trackApiRequestFailed(
            traceId ?: "",
            type = "http_err",
            path = requestPath ?: "",
            errCode = -1,
            errMsg = e.message ?: "unknown error",
        )
        if (e is ApiException) {
            throw e
        }
        throw HttpException()
    }
    // This line is reached only on success, where data was checked to be non-null, so the non-null
    // assertion holds.
    emit(result!!)
}

/**
 * Uses the same request and error mapping as emitSetDeviceName, but for Wireless2StepFourFragment,
 * and sends the Wi-Fi camera name resource.
 */
internal suspend fun FlowCollector<EmptyResponse>.setDeviceNameFlow(
    httpApi: BaseApi,
    fragment: Wireless2StepFourFragment
) {
    var currentUrl: String? = null
    var errorData: String? = null
    var result: EmptyResponse? = null
    try {
        val api = httpApi as DeviceApi
        val req = SetDeviceNameReq(fragment.mSn, fragment.getString(R.string.whale_wifi_camera))
        val response = api.setDeviceName(req)

        // errorData holds the trace ID header and is passed as the trace ID to both analytics
        // calls.
        errorData = response.headers()["whale_trace_id"]
        try {
            val request = response.raw().request().url()
            currentUrl = request.encodedPath()
        } catch (e: Exception) {
            Log.e("retro-flow", "get request url failed", e)
        }

        val bapiRes = response.body()
        // Success only for HTTP 200 with business code 10000 and a non-null payload
        if (response.code() == 200 &&
            bapiRes != null &&
            bapiRes.errorCode != null &&
            bapiRes.errorCode == 10000 &&
            bapiRes.data != null)
        {
            AnalyticsHelper.trackApiRequestSuccess(errorData ?: "", currentUrl ?: "", bapiRes.errorCode ?: 0, "")
            result = bapiRes.data
        } else {
            Log.e("RetrofitFlow", "response.code() is ${response.code()}.request bapiRes is $bapiRes")
            AnalyticsHelper.trackApiRequestFailed(
                errorData ?: "",
                "${if (response.code() == 200) "biz_err" else "http_err"}",
                currentUrl ?: "",
                bapiRes?.errorCode ?: response.code(),
                bapiRes?.errorMsg ?: response.message() ?: "server error"
            )
            // Checks the status in the opposite order to emitSetDeviceName but maps each case to
            // the same exception.
            if (response.code() != 200) {
                throw HttpException()
            } else {
                throw ApiException(bapiRes?.errorCode ?: response.code(), bapiRes?.errorMsg ?: response.message() ?: "response error")
            }
        }

    }  catch (e: Exception) {
        if (e is CancellationException || e is ApiException || e is HttpException) throw e
        // Any failure is tracked; only ApiException is passed on as is
        Log.e("RetrofitFlow", "Exception is $e")
        AnalyticsHelper.trackApiRequestFailed(
            errorData ?: "",
            "http_err",
            currentUrl ?: "",
            -1,
            e.message ?: "unknown error"
        )
        if (e is ApiException) {
            throw e
        }
        throw HttpException()
    }
    emit(result!!)
}
