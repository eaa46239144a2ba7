/*
 * Runs one area lookup by country code as a cold flow and reports the outcome to analytics. It
 * emits the body once on HTTP 200 and otherwise fails with ApiException or HttpException.
 */
package im.whale.isd.company.domain

import android.util.Log
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.login.http.login.response.CompanyAreaResp
import im.whale.isd.newlogin.api.NewLoginApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun requestCountryAreas(api: BaseApi, countryCode: String): Flow<List<CompanyAreaResp>> = flow {
    var path: String? = null
    var result: List<CompanyAreaResp>? = null
    try {
        // A non-NewLoginApi api fails this cast, which is reported and rethrown as HttpException.
        val response = (api as NewLoginApi).getAreaByCountryCode(countryCode)

        // request path, reported to analytics
        try {
            // A failed path lookup is only logged, so analytics receives an empty path.
            path = response.raw().request().url().encodedPath()
        } catch (e: Exception) {
            Log.e("retro-flow", "get request url failed", e)
        }
        val body = response.body()
        if (response.code() == 200 && body != null) {
            AnalyticsHelper.trackApiRequestSuccess("", path ?: "", -1, "")
            result = body
        } else {
            throw ApiException(response.code(), response.message() ?: "response error")
        }
    } catch (e: Exception) {
        // Cancellation passes through unreported so the coroutine stops normally.
        if (e is CancellationException) throw e
        AnalyticsHelper.trackApiRequestFailed("", "http_err", path ?: "", -1, e.message ?: "unknown error")
        if (e is ApiException) throw e
        throw HttpException()
    }
    // result is always set when no exception escaped above.
    emit(result!!)
}
