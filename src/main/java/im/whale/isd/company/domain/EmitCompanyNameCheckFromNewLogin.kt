/*
 * Calls the company-name check through the API, cast to NewLoginApi, and emits the response data
 * to the collector only on success. Success needs status 200 and a non-null body with errorCode
 * 10000 and non-null data. Each failure is tracked at most once, using the whale_trace_id header
 * and the encoded path, then thrown as ApiException or HttpException.
 */
package im.whale.isd.company.domain

import android.util.Log
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.login.http.login.response.CompanyNameCheckResp
import im.whale.isd.newlogin.api.NewLoginApi
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.cancellation.CancellationException

/**
 * The result is emitted only after the try block, so an exception thrown by the downstream
 * collector is never caught or tracked as a request failure.
 */
private suspend fun FlowCollector<CompanyNameCheckResp>.emitCompanyNameCheckFromNewLogin(api: BaseApi, name: String) {
    var traceId: String? = null
    var urlPath: String? = null
    var reported = false
    var result: CompanyNameCheckResp? = null
    try {
        val response = (api as NewLoginApi).checkCompanyNameResp(name)

        traceId = response.headers()["whale_trace_id"]
        // Reading the path is guarded on its own so that a failure here only leaves urlPath null,
        // tracked as an empty string.
        try { urlPath = response.raw().request().url().encodedPath() } catch (e: Exception) { Log.e("retro-flow","get request url failed",e) }

        val bapiResponse = response.body()
        if (response.code() == 200 && bapiResponse != null && bapiResponse.errorCode == 10000 && bapiResponse.data != null) {
            AnalyticsHelper.trackApiRequestSuccess(traceId ?: "", urlPath ?: "", bapiResponse.errorCode ?: 0, "")
            result = bapiResponse.data!!
        } else {
            Log.e("RetrofitFlow","response.code() is ${response.code()}" + ".request bapiRes is $bapiResponse")
            AnalyticsHelper.trackApiRequestFailed(
                traceId ?: "",
                if (response.code() == 200) "biz_err" else "http_err",
                urlPath ?: "",
                bapiResponse?.errorCode ?: response.code(),
                bapiResponse?.errorMsg ?: (response.message() ?: "server error")
            )
            // This stops the catch block, which receives the exception thrown next, from tracking
            // the same failure again with code -1.
            reported = true
            if (response.code() != 200) throw HttpException() else throw ApiException(bapiResponse?.errorCode ?: response.code(), bapiResponse?.errorMsg ?: response.message() ?: "response error")
        }

    } catch (e: Exception) {
        if (e is CancellationException) throw e
        Log.e("RetrofitFlow","Exception is $e")

        // Only failures not yet tracked reach this call, such as a network error from the call
        // itself.
        if (!reported) AnalyticsHelper.trackApiRequestFailed(
            traceId ?: "",
            "http_err",
            urlPath ?: "",
            -1,
            e.message ?: "unknown error"
        )

        if (e is ApiException) throw e
        throw HttpException()
    }
    emit(result!!)
}
