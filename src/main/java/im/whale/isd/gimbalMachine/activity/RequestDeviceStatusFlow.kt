/*
 * Fetches one device's platform status as a flow step, querying by the activity's serial and shop
 * id. It checks the HTTP and business result codes, reports success or failure to analytics, and
 * emits the payload only on success. Failures are thrown to the flow as HttpException or
 * ApiException, and the completion hook only logs them.
 */
package im.whale.isd.gimbalMachine.activity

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

internal suspend fun FlowCollector<DeviceStatusInPlatformResponse>.requestDeviceStatus(api: BaseApi, activity: CameraDetailActivity) {
    var traceId: String? = null
    var urlPath: String? = null
    var result: DeviceStatusInPlatformResponse? = null
    try {
        // The api is cast to DeviceApi, so any other BaseApi fails with ClassCastException, which
        // the catch below turns into HttpException.
        val response =
            (api as DeviceApi).getDeviceStatusInPlatform(
                DeviceStatusInPlatformReq(listOf(activity.mSn), false,false,false,false,
                        false,listOf(activity.shopId),-1,0)
            )
            // The trace id and path are read before validation so both reports carry them; a
            // failure reading the URL is only logged and leaves urlPath null.
            traceId = response.headers()["whale_trace_id"]
            try { urlPath = response.raw().request().url().encodedPath() } catch (e: Exception) { Log.e("retro-flow","get request url failed", e) }
            val bapiRes = response.body()
            val requestState = bapiRes?.errorCode
            // a business success also needs a payload, otherwise it is reported as a failure
            if (response.code() == 200 && bapiRes != null && requestState != null &&
                requestState == 10000 && bapiRes.data != null) {
                AnalyticsHelper.trackApiRequestSuccess(traceId ?: "", urlPath ?: "", bapiRes.errorCode ?: 0, "")
                result = bapiRes.data ?: error("is null")
            } else {
                Log.e("RetrofitFlow", "response.code() is ${response.code()}.request bapiRes is $bapiRes")
                // A 200 with a bad business result is tagged biz_err with its errorCode; for
                // example, a 404 with no body is tagged http_err with code 404.
                AnalyticsHelper.trackApiRequestFailed(
                        traceId ?: "",
                        if (response.code() == 200) "biz_err" else "http_err",
                        urlPath ?: "",
                        bapiRes?.errorCode ?: response.code(),
                        bapiRes?.errorMsg ?: response.message() ?: "server error")
                if (response.code() != 200) {
                    throw HttpException()
                } else {
                    throw ApiException(bapiRes?.errorCode ?: response.code(), bapiRes?.errorMsg ?: response.message() ?: "response error")
                }

            }

    } catch (e: Exception) {
        // Errors already classified above, and cancellation, pass through untouched so they are
        // not tracked twice; any other exception is reported with code -1 and becomes
        // HttpException.
        if (e is CancellationException || e is ApiException || e is HttpException) throw e
        Log.e("RetrofitFlow", "Exception is $e")
        AnalyticsHelper.trackApiRequestFailed(
                traceId ?: "",
                "http_err",
                urlPath ?: "",
                -1,
                e.message ?: "unknown error")
        if(e is ApiException){
            throw e
        }else{
            throw HttpException()
        }

    }
    // Reached only after the success branch has set result.
    emit(result!!)
}

/**
 * Completion hook; a normal completion does nothing.
 */
internal fun FlowCollector<DeviceStatusInPlatformResponse>.onDeviceStatusRequestComplete(e: Throwable?) {
    if (e != null) {
        Log.e("retro-flow", "request error", e)
    }
}
