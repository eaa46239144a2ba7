/*
 * Queries basic device details for the activity's mSn and checks for status 200, business code
 * 10000 and non-null data. It tracks success or failure through AnalyticsHelper and emits the
 * QueryDeviceBasicResponse to the collector. A failed check throws HttpException for non-200
 * statuses and ApiException otherwise. Any other exception is tracked with code -1 and rethrown as
 * HttpException, while cancellation passes through.
 */
package im.whale.isd.gimbalMachine.activity

import android.util.Log

import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.gimbalMachine.api.DeviceApi
import im.whale.isd.gimbalMachine.bean.QueryDeviceBasicResponse
import im.whale.isd.gimbalMachine.bean.QueryDeviceDetailReq

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

class RequestBasicInfoRequest(private val api: BaseApi,private val activity:DeviceDetailActivity) {
    suspend operator fun invoke(collector: FlowCollector<QueryDeviceBasicResponse>) {
        var reqPath: String? = null
        var traceId: String? = null

        var result: QueryDeviceBasicResponse? = null
        try {
            // request
            val rapRes =
                (api as DeviceApi).deviceDetailBasicQuery(QueryDeviceDetailReq(activity.mSn))
            traceId = rapRes.headers().get("whale_trace_id")
            // The path lookup has its own try, so a failure here only leaves reqPath null, which
            // is tracked as an empty string, instead of failing the request.
            try {
                reqPath = rapRes.raw().request().url().encodedPath()
            } catch (e: Exception) {
                Log.e("retro-flow", "get request url failed", e)
            }

            val bapiRes = rapRes.body()
            if (rapRes.code() != 200 || bapiRes == null || bapiRes.errorCode == null || bapiRes.errorCode != 10000
                || bapiRes.data == null
            ) {
                Log.e("RetrofitFlow", "response.code() is ${rapRes.code()}.request bapiRes is $bapiRes")
                val errType = if (rapRes.code() == 200) {
                    "biz_err"
                } else {
                    "http_err"
                }
                AnalyticsHelper.trackApiRequestFailed(
                    traceId ?: "", errType, reqPath ?: "",
                    bapiRes?.errorCode ?: rapRes.code(),
                    bapiRes?.errorMsg ?: rapRes.message() ?: "server error"
                )

                if (rapRes.code() != 200) {
                    throw HttpException()
                }
                throw ApiException(
                    bapiRes?.errorCode ?: rapRes.code(),
                    bapiRes?.errorMsg ?: rapRes.message() ?: "response error"
                )
            }
            AnalyticsHelper.trackApiRequestSuccess(
                traceId ?: "", reqPath ?: "", bapiRes.errorCode ?: 0, ""
            )
            // If data is not a QueryDeviceBasicResponse the cast throws, and the catch below
            // tracks that as http_err and turns it into HttpException.
            result = bapiRes.data as QueryDeviceBasicResponse
        } catch (e: Exception) {
            // Exceptions from the check above were already tracked with their real code, so they
            // skip the generic -1 tracking. Cancellation is rethrown so that coroutine
            // cancellation still works.
            if (e is CancellationException || e is ApiException || e is HttpException) throw e
            Log.e("RetrofitFlow", "Exception is $e")
            // ApiException passes through unchanged, and anything else is replaced by
            // HttpException.
            AnalyticsHelper.trackApiRequestFailed(
                traceId ?: "", "http_err", reqPath ?: "", -1, e.message ?: "unknown error"
            )
            if (e is ApiException) {
                throw e
            }
            throw HttpException()
        }
        // result is non-null here because every failing path threw. A collector exception escapes
        // unwrapped.
        collector.emit(result!!)
    }
}
