/*
 * Fetches the country list through ThirdLoginApi and checks both the HTTP status and the business
 * envelope. It reports success or failure to AnalyticsHelper, then emits the payload to the
 * collector. A failed check is tracked once and thrown as HttpException or ApiException. Any other
 * non-cancellation exception is tracked as http_err with code -1 and rethrown as HttpException.
 * Emission happens only after the whole try block succeeds.
 */
package im.whale.isd.newlogin.api

import android.util.Log
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.newlogin.data.response.CountryListResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<CountryListResponse>.emitCountryList(api: BaseApi) {
    var path: String? = null
    var traceId: String? = null
    // set once the response headers were read; earlier failures report no trace id or path
    var urlStage = false
    val data = try {
        // The cast requires the given BaseApi to be a ThirdLoginApi. Any other type throws
        // ClassCastException, which the catch below tracks with an empty trace id and path.
        val response = (api as ThirdLoginApi).getCountryList()

        traceId = response.headers().get("whale_trace_id")
        urlStage = true
        try {
            path = response.raw().request().url().encodedPath()
        } catch (e: Exception) {
            Log.e("retro-flow", "get request url failed", e)
        }

        val bapiRes = response.body()
        // Success needs HTTP 200, a body, errorCode exactly 10000 and non-null data. For example,
        // a 200 response with errorCode 10001 is tracked as biz_err and thrown as
        // ApiException(10001, its message).
        if (response.code() != 200 || bapiRes == null || bapiRes.errorCode == null || bapiRes.errorCode != 10000 || bapiRes.data == null) {
            Log.e(
                "RetrofitFlow",
                "response.code() is " + response.code() + ".request bapiRes is " + bapiRes
            )
            AnalyticsHelper.trackApiRequestFailed(
                traceId ?: "",
                if (response.code() != 200) "http_err" else "biz_err",
                path ?: "",
                bapiRes?.errorCode ?: response.code(),
                bapiRes?.errorMsg ?: response.message() ?: "server error"
            )
            if (response.code() != 200) {
                throw HttpException()
            } else {
                throw ApiException(
                    bapiRes?.errorCode ?: response.code(),
                    bapiRes?.errorMsg ?: response.message() ?: "response error"
                )
            }
        }
        AnalyticsHelper.trackApiRequestSuccess(
            traceId ?: "",
            path ?: "",
            bapiRes.errorCode ?: 0,
            ""
        )
        bapiRes.data!!
    } catch (e: Exception) {
        // Exceptions already tracked above, and coroutine cancellation, propagate unchanged here,
        // so nothing is tracked twice and cancellation is never reported.
        if (e is CancellationException || e is ApiException || e is HttpException) throw e
        Log.e("RetrofitFlow", "Exception is " + e)
        AnalyticsHelper.trackApiRequestFailed(
            (if (urlStage) traceId else null) ?: "",
            "http_err",
            (if (urlStage) path else null) ?: "",
            -1,
            e.message ?: "unknown error"
        )
        if (e is ApiException) {
            throw e
        }
        throw HttpException()
    }
    emit(data)
}
