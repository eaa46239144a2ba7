/*
 * Sends a bind request for the device serial number, the current company ID and the shop ID, and
 * emits the returned empty payload only when the server confirms success. The trace ID and request
 * path read from the response feed the analytics calls. Every failure throws instead of emitting:
 * CancellationException, ApiException and HttpException pass through as is, while any other
 * exception is tracked and rethrown as HttpException.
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

class BindSpaceFlow(
    private val api: BaseApi,
    private val sn: String,
    private val shopId: String,
) {
    suspend operator fun invoke(collector: FlowCollector<EmptyResponse>) {
        // These are declared outside try so the catch block can report whatever trace ID and path
        // were read; both stay null if the call itself throws.
        var traceId: String? = null
        var apiPath: String? = null
        var result: EmptyResponse? = null
        try {
            val companyID = DataCenter.getInstance().companyID
            val req = BindSpaceReq(
                sn,
                companyID,
                shopId
            )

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
            // Success needs HTTP 200, a body, code 10000 and non-null data. A 200 with code 10000
            // but null data is still tracked as "biz_err".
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
                // Business fields win over HTTP ones. A 500 with no body reports 500 and the HTTP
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
                if (response.code() != 200) throw HttpException()
                throw ApiException(
                    finalErrorCode,
                    finalErrorMsg ?: "response error"
                )
            }
        } catch (e: Exception) {
            if (e is CancellationException || e is ApiException || e is HttpException) throw e
            // Only ApiException passes through; everything else becomes HttpException.
            Log.e("RetrofitFlow", "Exception is $e")
            AnalyticsHelper.trackApiRequestFailed(
                traceId ?: "",
                "http_err",
                apiPath ?: "",
                -1,
                e.message ?: "unknown error"
            )
            if (e is ApiException) throw e else throw HttpException()
        }
        // This line is reached only through the success branch, because every other path throws,
        // so result is non-null here.
        collector.emit(result!!)
    }
}
