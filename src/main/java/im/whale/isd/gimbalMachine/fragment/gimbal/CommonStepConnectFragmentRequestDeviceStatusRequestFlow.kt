/*
 * Makes one device-status request for the fragment's mSn and shopId through the API, cast to
 * DeviceApi, and emits the response data to the flow collector. The trace id header and request
 * path are read for analytics, and success or failure is tracked. Failures leave as ApiException
 * or HttpException, so nothing is emitted. Emission happens only after the try block completes
 * without throwing.
 */
package im.whale.isd.gimbalMachine.fragment.gimbal

import android.util.Log
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.api.BapiResponse
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.bean.DeviceStatusInPlatformReq
import im.whale.isd.gimbalMachine.bean.DeviceStatusInPlatformResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun FlowCollector<DeviceStatusInPlatformResponse>.requestDeviceStatus(
    api: BaseApi,
    fragment: CommonStepConnectFragment
) {
    // These are declared outside try so the catch block can report whatever trace id and path were
    // read before a failure.
    var traceId: String? = null
    var path: String? = null
    var result: DeviceStatusInPlatformResponse? = null
    try {
        // The request lists exactly one serial number and one shop id, with limit -1 and offset 0
        // passed as given.
        val req = DeviceStatusInPlatformReq(
            sns = listOf(fragment.mSn),
            shop_ids = listOf(fragment.shopId),
            limit = -1,
            offset = 0
        )
        val response = (api as DeviceApi).getDeviceStatusInPlatform(req)
        traceId = response.headers()["whale_trace_id"]
        // A failure to read the request path is only logged; the response is still handled
        try {
            path = response.raw().request().url().encodedPath()
        } catch (e: Exception) {
            Log.e("retro-flow", "get request url failed", e)
        }
        val bapiRes =
            response.body() as BapiResponse<DeviceStatusInPlatformResponse>?
        if (response.code() == 200 && bapiRes?.errorCode == 10000 && bapiRes.data != null) {
            AnalyticsHelper.trackApiRequestSuccess(
                traceId.orEmpty(),
                path.orEmpty(),
                bapiRes.errorCode ?: 0,
                ""
            )
            result = bapiRes.data
        } else {
            Log.e(
                "RetrofitFlow",
                "response.code() is ${response.code()}.request bapiRes is $bapiRes"
            )
            // Body fields come first. With HTTP 404 and no body, errorCode is 404 and errorMsg is
            // the HTTP status message.
            val errorCode = bapiRes?.errorCode ?: response.code()
            val errorMsg = bapiRes?.errorMsg ?: response.message()
            AnalyticsHelper.trackApiRequestFailed(
                traceId.orEmpty(),
                if (response.code() == 200) "biz_err" else "http_err",
                path.orEmpty(),
                errorCode,
                errorMsg ?: "server error"
            )
            // A non-200 status becomes HttpException and drops the code. A 200 carries the
            // business errorCode and message in ApiException.
            if (response.code() != 200) {
                throw HttpException()
            } else {
                throw ApiException(errorCode, errorMsg ?: "response error")
            }
        }

    } catch (e: Exception) {
        // Cancellation and the exceptions raised above are rethrown untouched, so they are not
        // tracked twice.
        if (e is CancellationException || e is ApiException || e is HttpException) throw e
        Log.e("RetrofitFlow", "Exception is $e")
        // Any other exception, including a failed DeviceApi cast, is tracked with code -1 and ends
        // as HttpException.
        AnalyticsHelper.trackApiRequestFailed(
            traceId.orEmpty(),
            "http_err",
            path.orEmpty(),
            -1,
            e.message ?: "unknown error"
        )
        if (e is ApiException) {
            throw e
        } else {
            throw HttpException()
        }
    }
    // The non-null assertion holds here because this line runs only after the success branch sets
    // result.
    emit(result!!)
}
