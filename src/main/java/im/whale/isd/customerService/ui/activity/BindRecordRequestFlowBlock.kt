/*
 * Sends the bind-info request for one record through the server API and emits the response data
 * into the given flow collector. The activity supplies the current bind record id, and recordId is
 * sent as a string. A successful reply is reported to analytics and its data is emitted. A non-200
 * status or a rejected body is tracked as a failure and thrown as HttpException or ApiException.
 * Other exceptions raised while requesting are tracked with code -1 and replaced by a new
 * HttpException.
 */
package im.whale.isd.customerService.ui.activity

import android.util.Log
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.customerService.api.ServerApi
import im.whale.isd.customerService.bean.BindInfoReq
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

class BindRecordRequestFlowBlock(
    private val api: BaseApi,
    private val activity: CustomerReceptionServiceActivity,
    private val recordId: Long
) {
    suspend fun invoke(collector: FlowCollector<Any?>) {
        // These are declared outside the try so the catch block can still report any trace id and
        // path read before a failure; null is tracked as an empty string.
        var traceId: String? = null
        var url: String? = null
        var result: Any? = null
        try {
            val response = (api as ServerApi).bindInfo(
                BindInfoReq(
                    activity.currentBindRecordId,
                    "$recordId",
                    4
                )
            )
            traceId = response.headers().get("whale_trace_id")
            try {
                // The path read has its own guard, so a failure here only loses the url for
                // analytics and does not fail the request.
                url = response.raw().request().url().encodedPath()
            } catch (e: Exception) {
                Log.e("retro-flow", "get request url failed", e)
            }
            val bapiRes = response.body()
            // Success needs all four checks: HTTP 200, a body, error code 10000 and non-null data;
            // for example, status 200 with code 10000 but null data goes to the failure branch.
            if (response.code() == 200 && bapiRes != null && bapiRes.errorCode == 10000 && bapiRes.data != null) {
                // Success path
                AnalyticsHelper.trackApiRequestSuccess(
                    traceId ?: "",
                    url ?: "",
                    bapiRes.errorCode ?: 0,
                    ""
                )
                result = bapiRes.data
            } else {
                Log.e("RetrofitFlow", "response.code() is ${response.code()}.request bapiRes is $bapiRes")
                // Failure path -> track and throw
                AnalyticsHelper.trackApiRequestFailed(
                    traceId ?: "",
                    if (response.code() == 200) "biz_err" else "http_err",
                    url ?: "",
                    bapiRes?.errorCode ?: response.code(),
                    bapiRes?.errorMsg ?: response.message() ?: "server error"
                )
                // A 200 reply with a rejected body becomes an ApiException carrying the server's
                // code and message, so error code 5 gives ApiException(5, errorMsg); any other
                // status becomes HttpException, tracked as http_err above.
                if (response.code() != 200) {
                    throw HttpException()
                } else {
                    throw ApiException(
                        bapiRes?.errorCode ?: response.code(),
                        bapiRes?.errorMsg ?: response.message() ?: "response error"
                    )
                }
            }
        } catch (e: Exception) {
            // The exceptions thrown on purpose above, and coroutine cancellation, are rethrown
            // here so they are neither tracked a second time nor replaced.
            if (e is CancellationException || e is ApiException || e is HttpException) throw e
            // Unexpected failures, such as I/O errors or the ServerApi cast failing, are reported
            // with code -1 and reach the caller as a plain HttpException.
            Log.e("RetrofitFlow", "Exception is $e")
            // Exception path -> track and throw mapped exception
            AnalyticsHelper.trackApiRequestFailed(
                traceId ?: "",
                "http_err",
                url ?: "",
                -1,
                e.message ?: "unknown error"
            )
            // ApiException passes through unchanged. Anything else becomes a new HttpException.
            if (e is ApiException) throw e else {
                throw HttpException()
            }
        }
        // This is reached only after the success branch, so the emitted value is the non-null
        // response data.
        collector.emit(result)
    }
}
