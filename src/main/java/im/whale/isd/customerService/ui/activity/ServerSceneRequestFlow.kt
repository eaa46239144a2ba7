/*
 * Runs the queryServerScene request and turns its outcome into one emitted ServerSceneResponse or
 * an exception, both through ServerSceneRequestFlow.collect and through the requestServerScene
 * extension on FlowCollector. Both read the whale_trace_id header and the encoded URL path, and
 * report success or failure to AnalyticsHelper. They emit only for HTTP 200 with error code 10000
 * and non-null data. Otherwise they throw ApiException for business errors or HttpException for
 * HTTP and other failures, and cancellation is rethrown unchanged.
 */
package im.whale.isd.customerService.ui.activity

import android.util.Log
import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.customerService.api.ServerApi
import im.whale.isd.customerService.bean.ServerSceneResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class ServerSceneRequestFlow(private val requestFlow: BaseApi) {

    suspend fun collect(flowCollector: FlowCollector<ServerSceneResponse>) {
        var bapiTraceId: String? = null
        var urlPath: String? = null
        // Set just before emit so that an exception thrown by the downstream collector is rethrown
        // untouched instead of being tracked as a request failure.
        var emitting = false
        try {
            // requestFlow must really be a ServerApi; a failed cast lands in the catch below and
            // becomes an HttpException.
            val response: Response<BapiResponse<ServerSceneResponse>> = (requestFlow as ServerApi).queryServerScene()
            bapiTraceId = response.headers().get("whale_trace_id")
            try {
                // A failure reading the path only leaves urlPath null, which is then tracked as an
                // empty string.
                urlPath = response.raw().request().url().encodedPath()
            } catch (e: Exception) {
                Log.e("retro-flow", "get request url failed", e)
            }

            val bapiRes = response.body()
            val bapiCode = bapiRes?.errorCode
            if (response.code() == 200 && bapiRes != null && bapiCode != null) {
                // bapi error code 10000 marks a successful business response
                if (bapiCode == 10000 && bapiRes.data != null) {
                    AnalyticsHelper.trackApiRequestSuccess(
                        bapiTraceId ?: "",
                        urlPath ?: "",
                        bapiCode.toInt(),
                        ""
                    )
                    emitting = true
                    flowCollector.emit(bapiRes.data!!)
                    return
                }
            }
            Log.e("RetrofitFlow",
                "response.code() is ${response.code()}.request bapiRes is ${bapiRes}")

            // Example: HTTP 200 with errorCode 20001 tracks biz_err with code 20001 and throws
            // ApiException, while HTTP 500 with no body tracks http_err with code 500 and throws
            // HttpException.
            AnalyticsHelper.trackApiRequestFailed(
                bapiTraceId ?: "",
                if (response.code() == 200) "biz_err" else "http_err",
                urlPath ?: "",
                if (bapiRes == null || bapiCode == null) response.code() else bapiCode!!.toInt(),
                bapiRes?.errorMsg ?: response.message() ?: "server error"
            )
            if (response.code() != 200) {
                throw HttpException()
            }

            throw ApiException(
                if (bapiRes == null || bapiCode == null) response.code() else bapiCode!!.toInt(),
                bapiRes?.errorMsg ?: response.message() ?: "response error"
            )
        } catch (e: Exception) {
            // Exceptions raised above after tracking pass through, as does cancellation; anything
            // else, such as an I/O error, is tracked as http_err with code -1 and rethrown as
            // HttpException.
            if (emitting || e is CancellationException || e is ApiException || e is HttpException) throw e
            Log.e("RetrofitFlow", "Exception is ${e}")
            AnalyticsHelper.trackApiRequestFailed(
                bapiTraceId ?: "",
                "http_err",
                urlPath ?: "",
                -1,
                e.message ?: "unknown error"
            )

            if (e is ApiException) {
                throw e
            } else {
                throw HttpException()
            }
        }
    }
}

/**
 * Same outcome as ServerSceneRequestFlow.collect, but the result is held in a local and emitted
 * after the try, so collector exceptions never reach the tracking catch.
 */
suspend fun FlowCollector<ServerSceneResponse>.requestServerScene(api: BaseApi){
    var traceId: String? = null
    var requestUrl: String? = null
    var result: ServerSceneResponse? = null

    try {
        val response = (api as ServerApi).queryServerScene()

        /**
         * traceId
         */
        traceId = response.headers()["whale_trace_id"]
        /**
         * requestUrl
         */
        try {
            requestUrl = response.raw().request().url().encodedPath()
        } catch (e: java.lang.Exception) {
            Log.e("retro-flow", "get request url failed", e)
        }
        val bapiRes = response.body()
        if (response.code() == 200 && bapiRes != null && bapiRes.errorCode == 10000 && bapiRes.data != null) {
            AnalyticsHelper.trackApiRequestSuccess(traceId ?: "", requestUrl ?: "", bapiRes.errorCode ?: 0, "")
            result = bapiRes.data!!

        }else{
            Log.e("RetrofitFlow", "response.code() is ${response.code()}" +
                    ".request bapiRes is ${bapiRes}")
            //5.1、接口DataTrace
            val resultType = if (response.code() == 200) "biz_err" else "http_err"
            // Falls back to the HTTP status when the body or its errorCode is null, so a 404 with
            // no body reports code 404.
            val code = bapiRes?.errorCode ?: response.code()
            val msg = bapiRes?.errorMsg ?: response.message()
            AnalyticsHelper.trackApiRequestFailed(
                traceId ?: "", resultType, requestUrl ?: "",
                code, msg ?: "server error"
            )
            //5.2、throw业务异常or网络异常
            when (response.code() == 200) {
                true -> throw ApiException(
                    bapiRes?.errorCode ?: response.code(),
                    bapiRes?.errorMsg ?: response.message() ?: "response error"
                )
                else -> throw HttpException()
            }
        }

    }catch (e:Exception){
        // ApiException and HttpException thrown by the else branch pass through here without a
        // second tracking call.
        if (e is CancellationException || e is ApiException || e is HttpException) throw e
        /*2、出错，包含网络请求和返回值解析异常抛出的异常*/
        Log.e("RetrofitFlow", "Exception is ${e}")
        /**
         * 1.1、接口DataTrace
         */
        AnalyticsHelper.trackApiRequestFailed(
            traceId ?: "", "http_err", requestUrl ?: "",
            -1, e.message ?: "unknown error"
        )
        if(e is ApiException){
            throw e
        }
        throw HttpException()
    }
    // result is non-null here because every path that leaves it null throws before reaching this
    // line.
    emit(result!!)
}
