/*
 * Sends a bind request for the device serial number, current company ID and shop ID, and emits the
 * empty payload only when the server confirms success. The response's trace ID and request path
 * feed the analytics calls. The failureTracked flag, shared by the else branch and the catch
 * block, keeps each failure tracked once. Failures never emit: cancellation and ApiException are
 * rethrown as is, and anything else becomes HttpException.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log
import im.whale.isd.common.DataCenter
import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.api.EmptyResponse
import im.whale.isd.gimbalMachine.bean.BindSpaceReq
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class BindSpaceFromOpenFlow(
    private val api: BaseApi,
    private val sn: String,
    private val shopId: String,
) {
    suspend operator fun invoke(collector: FlowCollector<EmptyResponse>) {
        // These are held outside try so the catch block can report what was read before a failure;
        // both stay null if the call itself throws.
        var traceId: String? = null
        var apiPath: String? = null
        var failureTracked = false
        var result: EmptyResponse? = null
        try {
            val companyID = DataCenter.getInstance().companyID
            val req = BindSpaceReq(
                sn,
                companyID,
                shopId
            )

            // If api is not a DeviceApi, the ClassCastException is tracked in the catch block and
            // rethrown as HttpException.
            val response: Response<BapiResponse<EmptyResponse?>> =
                (api as DeviceApi).bindSpace(req)

            traceId = response.headers()["whale_trace_id"]
            apiPath = try {
                response.raw().request().url().encodedPath()
            } catch (e: Exception) {
                Log.e("retro-flow", "get request url failed", e)
                null
            }
            val bapiRes: BapiResponse<EmptyResponse?>? = response.body()
            // Success needs HTTP 200, a parsed body, code 10000 and non-null data. A 200 with code
            // 10000 but null data is tracked as "biz_err".
            if (response.code() == 200 && bapiRes != null && bapiRes.errorCode == 10000 && bapiRes.data != null) {
                AnalyticsHelper.trackApiRequestSuccess(
                    traceId ?: "",
                    apiPath ?: "",
                    bapiRes.errorCode ?: 0,
                    ""
                )
                result = bapiRes.data!!

            } else {
                Log.e(
                    "RetrofitFlow",
                    "response.code() is ${response.code()}.request bapiRes is $bapiRes"
                )
                // Business fields take priority. A 500 with no body reports 500 and the HTTP
                // status message, while a 200 with errorCode 20001 reports 20001.
                val finalErrorCode: Int = bapiRes?.errorCode ?: response.code()
                val finalErrorMsg: String? = bapiRes?.errorMsg ?: response.message()

                AnalyticsHelper.trackApiRequestFailed(
                    traceId ?: "",
                    if (response.code() == 200) "biz_err" else "http_err",
                    apiPath ?: "",
                    finalErrorCode,
                    finalErrorMsg ?: "server error"
                )
                // This must be set before either throw below, or the catch block would track the
                // same failure a second time.
                failureTracked = true
                if (response.code() != 200) throw HttpException()
                throw ApiException(
                    finalErrorCode,
                    finalErrorMsg ?: "response error"
                )
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            // The throws above land here too; their failure is already tracked and is not tracked again.
            // Non-ApiException errors are rethrown as HttpException.
            Log.e("RetrofitFlow", "Exception is $e")
            if (!failureTracked) {
                AnalyticsHelper.trackApiRequestFailed(
                    traceId ?: "",
                    "http_err",
                    apiPath ?: "",
                    -1,
                    e.message ?: "unknown error"
                )
            }
            if (e is ApiException) throw e else throw HttpException()
        }
        // This is reached only after the success branch, because every failure path throws, so
        // result is non-null.
        collector.emit(result!!)
    }
}
