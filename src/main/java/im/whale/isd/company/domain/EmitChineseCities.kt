/*
 * Fetches the city list through NewLoginApi and emits the response body when the request returns
 * HTTP 200 with a non-null body. Success is reported to AnalyticsHelper, and a request failure is
 * tracked once and then rethrown. An ApiException is rethrown unchanged, and any other exception
 * becomes an HttpException.
 */
package im.whale.isd.company.domain

import android.util.Log
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.login.http.login.response.CompanyAreaItem
import im.whale.isd.newlogin.api.NewLoginApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<List<CompanyAreaItem>>.emitChineseCities(api: BaseApi) {
    var path: String? = null
    var emitting = false
    try {
        // The cast throws if api is not a NewLoginApi, and the outer catch then tracks that as
        // http_err and throws HttpException.
        val response = (api as NewLoginApi).getCitiesResp()
        try {
            val raw = response.raw()
            path = raw.request().url().encodedPath()
        } catch (e: Exception) {
            Log.e("retro-flow", "get request url failed", e)
        }
        val bapiRes = response.body()
        if (response.code() == 200 && bapiRes != null) {
            AnalyticsHelper.trackApiRequestSuccess("", path ?: "", -1, "")
            // Set just before emit so that an exception thrown by the downstream collector is
            // rethrown unchanged instead of being tracked as a request failure.
            emitting = true
            emit(bapiRes)
        } else {
            throw ApiException(
                response.code(),
                response.message() ?: "response error"
            )
        }
    } catch (e: Exception) {
        if (emitting || e is CancellationException) throw e
        AnalyticsHelper.trackApiRequestFailed(
            "",
            "http_err",
            path ?: "",
            -1,
            e.message ?: "unknown error"
        )
        if (e is ApiException) {
            throw e
        } else {
            throw HttpException()
        }

    }

}
