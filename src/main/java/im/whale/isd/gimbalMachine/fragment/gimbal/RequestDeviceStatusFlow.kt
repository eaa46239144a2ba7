/*
 * Performs one device-status query for the fragment's serial number and shop, and emits the
 * returned payload on success. Every other outcome is recorded with the analytics helper and then
 * turned into an exception. The trace header and encoded path are captured first, so both success
 * and failure tracking can report them. A non-200 status raises HttpException, and a 200 without a
 * valid business result raises ApiException. Other exceptions from the call are tracked as
 * http_err and rethrown as HttpException, while cancellation passes straight through.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.util.Log
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.bean.DeviceStatusInPlatformReq
import im.whale.isd.gimbalMachine.bean.DeviceStatusInPlatformResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<DeviceStatusInPlatformResponse>.requestDeviceStatusFlow(
    httpApi: BaseApi,
    fragment: Wireless2StepFourFragment
) {
    // These are declared outside the try so the catch block can still report whatever was captured
    // before a failure; null becomes an empty string when tracked.
    var currentUrl: String? = null
    var errorData: String? = null
    var result: DeviceStatusInPlatformResponse? = null
    try {
        // The cast throws ClassCastException if httpApi is not a DeviceApi, which the catch below
        // tracks as http_err and converts to HttpException.
        val api = httpApi as DeviceApi
        val req = DeviceStatusInPlatformReq(
            listOf(fragment.mSn),
            false,
            false,
            false,
            false,
            false,
            listOf(fragment.shopId),
            -1,
            0
        )
        val response = api.getDeviceStatusInPlatform(req)
        errorData = response.headers()["whale_trace_id"]
        // The URL lookup has its own try, so a failure here only logs and leaves currentUrl null
        // instead of failing the request.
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
            bapiRes.data != null
        ) {
            AnalyticsHelper.trackApiRequestSuccess(errorData ?: "", currentUrl ?: "", bapiRes.errorCode ?: 0, "")
            result = bapiRes.data!!
        } else {
            Log.e("RetrofitFlow", "response.code() is ${response.code()}.request bapiRes is $bapiRes")
            // For example, a 200 with errorCode 500 is tracked as biz_err with code 500, while a
            // 404 with no body is tracked as http_err with code 404 and the HTTP message.
            AnalyticsHelper.trackApiRequestFailed(
                errorData ?: "",
                "${if (response.code() == 200) "biz_err" else "http_err"}",
                currentUrl ?: "",
                bapiRes?.errorCode ?: response.code(),
                bapiRes?.errorMsg ?: response.message() ?: "server error"
            )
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
    // result is set only on the success branch; every other path throws before reaching this
    // point.
    emit(result!!)
}
