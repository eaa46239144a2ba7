/*
 * Fetches the scan screen's device status and emits it into the collecting flow only when the HTTP
 * code is 200 and the body has error code 10000 and non-null data. Each outcome is reported to
 * AnalyticsHelper with the trace ID header and request path, when these were obtained. Non-200
 * responses surface as HttpException, and other bad responses surface as ApiException.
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

import java.net.HttpURLConnection

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<FindDeviceStatusNewResponse>.requestDeviceStatus(api: BaseApi, activity: ScanDeviceActivity) {

    // Declared outside the try so the catch blocks can still report whatever was captured before
    // the failure.
    var traceId: String? = null
    var path :String? = null

    try {
        // Casts to DeviceApi, so any other BaseApi throws ClassCastException, which is reported as
        // an http_err with code -1.
        val response = (api as DeviceApi).findDeviceStatusNew(FindDeviceStatusNewReq(activity.deviceId, activity.mShopId))
        traceId = response!!.headers()["whale_trace_id"]
        // Reading the path is optional, so a failure here is only logged and the request
        // continues.
        try {
            path = response.raw().request().url().encodedPath()
        } catch (e: Exception) {
            Log.e("retro-flow", "get request url failed", e)
        }
        val bapiRes = response.body()
        val errorCode = bapiRes?.errorCode
        if (response.code() == HttpURLConnection.HTTP_OK && bapiRes != null && errorCode == 10000 && bapiRes.data != null) {
            AnalyticsHelper.trackApiRequestSuccess(traceId ?: "", path ?: "", errorCode ?: 0, "")
            emit(bapiRes.data!!)
        } else {
            Log.e("RetrofitFlow", "response.code() is ${response.code()}.request bapiRes is $bapiRes")
            AnalyticsHelper.trackApiRequestFailed(
                traceId = traceId ?: "",
                type = if (response.code() == HttpURLConnection.HTTP_OK) "biz_err" else "http_err",
                path = path ?: "",
                errCode = bapiRes?.errorCode ?: response.code(),
                errMsg = bapiRes?.errorMsg ?: response.message() ?: "server error"
            )
            if (response.code() != HttpURLConnection.HTTP_OK) {
                throw HttpException()
            } else {
                throw ApiException(bapiRes?.errorCode ?: response.code(), bapiRes?.errorMsg ?: response.message() ?: "response error")
            }
        }
    } catch (e: CancellationException) {
        // Rethrown first so that cancellation is never tracked or converted to HttpException.
        throw e
    } catch (e: Exception) {
        Log.e("RetrofitFlow", "Exception is $e")
        // Errors thrown above were already tracked, so rethrowing them here avoids a second
        // failure record.
        if (e is ApiException || e is HttpException) {
            throw e
        }
        AnalyticsHelper.trackApiRequestFailed(
            traceId = traceId ?: "",
            type = "http_err",
            path = path ?: "",
            errCode = -1,
            errMsg = e.message ?: "unknown error"
        )
        // Errors from the downstream emit are tracked here too. Only ApiException passes
        // through; anything else becomes HttpException.
        if (e is ApiException) {
            throw e
        } else {
            throw HttpException()
        }
    }
}

// Logs the error, if any, once the request flow completes
fun onRequestDeviceStatusCompletion(e: Throwable?) {
    if (e != null) {
        Log.e("retro-flow", "request error", e)
    }
}
