/*
 * Queries a device's senior settings by the activity's mSn and checks the HTTP status and the
 * business body. Both success and failure are reported to AnalyticsHelper. Valid data is emitted
 * to the collector only after the try block ends. A 200 reply with a bad body becomes
 * ApiException, and other statuses or unexpected errors become HttpException. Cancellation passes
 * through unchanged. One class serves CameraDetailActivity and the other serves
 * DeviceDetailActivity, and both follow the same sequence.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.bean.QueryDeviceDetailReq
import im.whale.isd.gimbalMachine.bean.QueryDeviceDetailResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

class SeniorInfoRequestFlow(
    private val api: BaseApi,
    private val activity: CameraDetailActivity,
) {
    suspend fun emitTo(collector: FlowCollector<QueryDeviceDetailResponse>) {
        var traceId: String? = null
        var path: String? = null
        // The result is held outside the try so that emit runs after error handling, and collector
        // exceptions are not counted as request failures.
        var result: QueryDeviceDetailResponse? = null
        try {
            val response = (api as DeviceApi).deviceSeniorQuery(QueryDeviceDetailReq(activity.mSn))
            traceId = response.headers().get("whale_trace_id")
            path = try {
                response.raw().request().url().encodedPath()
            } catch (e: Exception) {
                Log.e("retro-flow", "get request url failed", e)
                null
            }
            val bapiRes = response.body()
            val bizCode = bapiRes?.errorCode // 业务码
            // Success needs HTTP 200, a body, errorCode 10000 and non-null data; for example, a
            // 200 reply with null data is reported as "biz_err".
            if (response.code() == 200 && bapiRes != null && bizCode == 10000 && bapiRes.data != null) {
                AnalyticsHelper.trackApiRequestSuccess(traceId.orEmpty(), path.orEmpty(), bapiRes.errorCode ?: 0, "")
            } else {
                Log.e(
                    "RetrofitFlow",
                    "response.code() is ${response.code()}.request bapiRes is $bapiRes",
                )
                AnalyticsHelper.trackApiRequestFailed(
                    traceId.orEmpty(),
                    if (response.code() == 200) "biz_err" else "http_err",
                    path.orEmpty(),
                    bapiRes?.errorCode ?: response.code(),
                    bapiRes?.errorMsg ?: response.message() ?: "server error",
                )
                if (response.code() == 200) {
                    throw ApiException(
                        bapiRes?.errorCode ?: response.code(),
                        bapiRes?.errorMsg ?: response.message() ?: "response error",
                    )
                } else {
                    throw HttpException()
                }
            }
            result = bapiRes.data!!
        } catch (e: Exception) {
            // These exceptions were already reported in the try, or are cancellations, so they
            // propagate untouched.
            if (e is CancellationException || e is ApiException || e is HttpException) throw e
            Log.e("RetrofitFlow", "Exception is $e")
            // Other errors, such as I/O failures or a failed cast, are reported with code -1. They
            // are rethrown as HttpException, so the original exception survives only in the log.
            AnalyticsHelper.trackApiRequestFailed(traceId.orEmpty(), "http_err", path.orEmpty(), -1, e.message ?: "unknown error")
            if (e is ApiException) {
                throw e
            } else {
                throw HttpException()
            }
        }
        // This line is reached only on success, because every failure path above throws.
        collector.emit(result!!)
    }
}

class DeviceDetailSeniorInfoRequestFlow(private val api: BaseApi, private val activity: DeviceDetailActivity) {
    suspend fun emit(collector: FlowCollector<QueryDeviceDetailResponse>){
        // These start as "" rather than null, but the header lookup can set the value to null,
        // hence the ?: "" fallbacks below.
        var bapiTraceId: String? = ""
        var bapiPath: String? = ""
        var result: QueryDeviceDetailResponse? = null
        try {
            val req = QueryDeviceDetailReq(sn = activity.mSn)

            val bapiRes = (api as DeviceApi)
                .deviceSeniorQuery(req)

            bapiTraceId = bapiRes.headers()["whale_trace_id"]
            // If the URL lookup throws, bapiPath keeps its earlier value of "".
            try {
                bapiPath = bapiRes.raw().request().url().encodedPath()
            } catch (e: Exception) {
                Log.e("retro-flow", "get request url failed", e)
            }

            val response = bapiRes.body()

            // bizError is true when there is no body, when errorCode is not 10000, or when data is
            // missing.
            val bizError = (response == null
                    || response.errorCode != 10000
                    || response.data == null)

            if (bapiRes.code() != 200 || bizError) {
                Log.e(
                    "RetrofitFlow",
                    "response.code() is ${ bapiRes.code()}.request bapiRes is $response"
                )
                // The code falls back to the HTTP status when the body is null; for example, a 502
                // with no body reports 502.
                val errorCode = response?.errorCode ?: bapiRes.code()
                val errorMsg = response?.errorMsg ?: bapiRes.message()

                AnalyticsHelper.Companion.trackApiRequestFailed(
                    bapiTraceId ?: "",
                    if (bapiRes.code() == 200) "biz_err" else "http_err",
                    bapiPath ?: "",
                    errorCode,
                    errorMsg ?: "server error"
                )

                // A non-200 status throws HttpException first, so ApiException is raised only for
                // 200 replies.
                if (bapiRes.code() != 200) {
                    throw HttpException()
                }
                throw ApiException(errorCode, errorMsg ?: "response error")
            }
            // Reaching here means bizError is false, so response is known to be non-null.
            AnalyticsHelper.Companion.trackApiRequestSuccess(
                bapiTraceId ?: "",
                bapiPath ?: "",
                response.errorCode ?: 0,
                ""
            )
            result = response.data!!

        } catch (e: Exception) {
            if (e is CancellationException || e is ApiException || e is HttpException) throw e
            Log.e("RetrofitFlow", "Exception is $e")
            AnalyticsHelper.Companion.trackApiRequestFailed(
                bapiTraceId ?: "",
                "http_err",
                bapiPath ?: "",
                -1,
                e.message ?: "unknown error"
            )
            throw if (e is ApiException) e else HttpException()
        }
        // Emitting after the catch keeps exceptions from the collector out of the failure
        // reporting above.
        collector.emit(result!!)
    }
}
