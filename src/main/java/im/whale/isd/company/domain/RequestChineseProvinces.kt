/*
 * Fetches Chinese provinces through NewLoginApi and emits the response body only for HTTP 200 with
 * a non-null body. Success and failure are both recorded in analytics. Non-200 codes and null
 * bodies become ApiException, and any other request failure becomes a plain HttpException.
 */
package im.whale.isd.company.domain

import android.util.Log
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.login.http.login.response.CompanyAreaItem
import im.whale.isd.newlogin.api.NewLoginApi
import java.net.HttpURLConnection
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<List<CompanyAreaItem>>.requestChineseProvinces(api: BaseApi) {
    // Stays null if reading the path fails, so analytics records an empty path instead.
    var requestUrl: String? = null
    var emitting = false
    try {
        val response = (api as NewLoginApi).getChineseProvincesResp()
        try {
            requestUrl = response.raw().request().url().encodedPath()
        } catch (e: Exception) {
            Log.e("retro-flow", "get request url failed", e)
        }
        if (response.code() != HttpURLConnection.HTTP_OK) {
            throw ApiException(
                response.code(),
                response.message() ?: "response error"
            )
        } else {
            val body = response.body()
            if (body != null) {
                AnalyticsHelper.trackApiRequestSuccess(
                    "", requestUrl ?: "", -1, ""
                )
                // Set before emit so that an exception thrown by the downstream collector is
                // rethrown unchanged and not tracked as a request failure.
                emitting = true
                emit(body)
            } else {
                throw ApiException(
                    response.code(),
                    response.message() ?: "response error"
                )
            }
        }
    } catch (e: Exception) {
        // Cancellation passes through untouched, so a cancelled coroutine is never reported as an
        // HTTP error.
        if (emitting || e is CancellationException) throw e
        AnalyticsHelper.trackApiRequestFailed(
            "", "http_err", requestUrl
                ?: "", -1, e.message ?: "unknown error"
        )
        // For example, a 404 is rethrown as its ApiException with code 404, while an IOException
        // turns into HttpException.
        when (e) {
            is ApiException -> throw e
            else -> throw HttpException()
        }
    }
}
