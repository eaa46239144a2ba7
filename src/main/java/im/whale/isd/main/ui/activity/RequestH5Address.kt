/*
 * Fetches an H5 address through the workbench API, tracks the outcome and emits the data into the
 * calling flow. Success needs HTTP 200 and a body with error code 10000 and non-null data; any
 * other result is tracked and thrown, so emit runs only on success.
 */
package im.whale.isd.main.ui.activity

import android.util.Log
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.workbench.api.WorkbenchApi
import im.whale.isd.workbench.model.H5AddressRequest
import im.whale.isd.workbench.model.ResponseH5Address
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ResponseH5Address>.requestH5Address(
    api: BaseApi,
    request: H5AddressRequest,
) {
    // Declared outside the try so the outer catch can still report any trace id and path read
    // before the failure.
    var traceId: String? = null
    var url: String? = null
    val data = try {
        val response = (api as WorkbenchApi).h5Address(request)
        traceId = response.headers()["whale_trace_id"]
        // A failure reading the URL only loses the path in tracking; the request itself goes on.
        try {
            url = response.raw().request().url().encodedPath()
        } catch (e: Exception) {
            Log.e("retro-flow", "get request url failed", e)
        }
        val bapiRes = response.body()
        if (response.code() == 200 && bapiRes != null && bapiRes.errorCode == 10000 && bapiRes.data != null) {
            // request server success, response success
            AnalyticsHelper.trackApiRequestSuccess(traceId ?: "", url ?: "", bapiRes.errorCode ?: 0, "")
            bapiRes.data!!
        } else {
            Log.e("RetrofitFlow", "response.code() is ${response.code()}.request bapiRes is $bapiRes")
            // Business code and message come first, falling back to the HTTP status; e.g. 500 with
            // a null body tracks code 500 as http_err.
            val code = bapiRes?.errorCode ?: response.code()
            val msg = bapiRes?.errorMsg ?: response.message()
            AnalyticsHelper.trackApiRequestFailed(
                traceId ?: "",
                if (response.code() == 200) "biz_err" else "http_err",
                url ?: "",
                code,
                msg ?: "server error",
            )
            if (response.code() != 200) {
                throw HttpException()
            }
            throw ApiException(code, bapiRes?.errorMsg ?: response.message() ?: "response error")
        }
    } catch (e: Exception) {
        // Errors thrown above were already tracked, so they and cancellation pass through
        // unchanged instead of being tracked twice.
        if (e is CancellationException || e is ApiException || e is HttpException) throw e
        Log.e("RetrofitFlow", "Exception is $e")
        AnalyticsHelper.trackApiRequestFailed(traceId ?: "", "http_err", url ?: "", -1, e.message ?: "unknown error")
        if (e is ApiException) {
            throw e
        } else {
            throw HttpException()
        }
    }
    emit(data)
}
