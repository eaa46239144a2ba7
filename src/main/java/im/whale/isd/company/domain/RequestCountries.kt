/*
 * Fetches the country list through NewLoginApi and emits the response body only for HTTP 200 with
 * a non-null body. Success and failure are both tracked in analytics. Non-200 codes and null
 * bodies become ApiException, and any other failure becomes HttpException.
 */
package im.whale.isd.company.domain

import android.util.Log
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.login.http.login.response.CompanyCountry
import im.whale.isd.newlogin.api.NewLoginApi
import java.net.HttpURLConnection
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<List<CompanyCountry>>.requestCountries(api: BaseApi) {
    var requestUrl: String? = null
    var emitting = false
    try {
        val response = (api as NewLoginApi).getCountry()
        try {
            // If this fails, only a log entry is written and the request still proceeds, with an
            // empty path reported to analytics.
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
                // Marks that the request succeeded, so collector exceptions from emit skip failure
                // tracking below.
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
        // Rethrows collector and cancellation exceptions unchanged, before any failure event is
        // recorded.
        if (emitting || e is CancellationException) throw e
        AnalyticsHelper.trackApiRequestFailed(
            "", "http_err", requestUrl
                ?: "", -1, e.message ?: "unknown error"
        )
        // Keeps the HTTP code for ApiException, for example a 500, and hides every other cause
        // behind HttpException.
        when (e) {
            is ApiException -> throw e
            else -> throw HttpException()
        }
    }
}
