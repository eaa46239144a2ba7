/*
 * Fetches the dashboard list through the given api, which must be a DashboardApi, reports the
 * outcome to AnalyticsHelper and emits only on full success: HTTP 200, a body, errorCode 10000 and
 * non-null data. Anything else is tracked and thrown, so nothing is emitted.
 */
package im.whale.isd.main.ui.activity

import android.util.Log
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.main.api.DashboardApi
import im.whale.isd.main.entity.DashboardItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

// Requests the dashboard list, tracks the result and emits the data on success.
internal suspend fun FlowCollector<List<DashboardItem>>.requestDashboardList(api: BaseApi) {
    // Declared outside the try so the catch block can still report whatever was read before an
    // exception.
    var traceId: String? = null
    var requestUrl: String? = null

    val data = try {
        val response = (api as DashboardApi).getDashboardList()
        traceId = response.headers()["whale_trace_id"]
        try {
            // Failing to read the path is only logged; tracking then sends an empty path.
            requestUrl = response.raw().request().url().encodedPath()
        } catch (ee: Exception) {
            Log.e("retro-flow", "get request url failed", ee)
        }

        val bapiRes = response.body()
        val realCode = bapiRes?.errorCode

        if (response.code() != 200 ||
            bapiRes == null ||
            realCode == null ||
            bapiRes.errorCode != 10000 ||
            bapiRes.data == null
        ) {
            Log.e("RetrofitFlow", "response.code() is ${response.code()}.request bapiRes is $bapiRes")

            // Example: HTTP 200 with errorCode 20001 is tracked as biz_err with code 20001; HTTP
            // 500 without a body is tracked as http_err with code 500.
            AnalyticsHelper.trackApiRequestFailed(
                traceId = traceId ?: "",
                type = if (response.code() == 200) "biz_err" else "http_err",
                path = requestUrl ?: "",
                errCode = bapiRes?.errorCode ?: response.code(),
                errMsg = bapiRes?.errorMsg ?: response.message() ?: "server error"
            )

            if (response.code() != 200) {
                throw HttpException()
            } else {
                // 无报错码服务器出问题了，或者人为处理的
                throw ApiException(
                    bapiRes?.errorCode ?: response.code(),
                    bapiRes?.errorMsg ?: response.message() ?: "response error"
                )
            }
        } else {
            AnalyticsHelper.trackApiRequestSuccess(
                traceId = traceId ?: "",
                path = requestUrl ?: "",
                errCode = realCode ?: 0,
                errMsg = ""
            )
            bapiRes.data
        }
    } catch (e: Exception) {
        // The exceptions thrown above land here too; rethrowing them unchanged keeps them from
        // being tracked a second time, and cancellation still propagates.
        if (e is CancellationException || e is ApiException || e is HttpException) throw e
        // All but ApiException become HttpException.
        Log.e("RetrofitFlow", "Exception is $e")

        AnalyticsHelper.trackApiRequestFailed(
            traceId = traceId ?: "",
            type = "http_err",
            path = requestUrl ?: "",
            errCode = -1,  // 无 bapiRes，设为 -1
            errMsg = e.message ?: "unknown error"
        )

        if (e is ApiException) {
            throw e
        } else {
            // Any other exception is tracked with code -1 and surfaced as HttpException.
            throw HttpException()
        }
    }
    emit(data)
}
