package im.whale.isd.customerService.ui.activity

import android.util.Log

import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.customerService.api.ServerApi
import im.whale.isd.customerService.bean.ServerSceneResponse

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits at most one value: only HTTP 200 with errorCode 10000 and non-null data succeeds; every
 * other outcome throws.
 */
suspend fun FlowCollector<ServerSceneResponse>.requestServerScene(api: BaseApi){
    // Declared outside the try so the catch can still report whatever was read before the failure.
    var traceId: String? = null
    var requestUrl: String? = null

    try {
        // A non-ServerApi argument fails this cast, and the catch turns that into HttpException.
        val response = (api as ServerApi).queryServerScene()

        /**
         * traceId
         */
        traceId = response.headers()["whale_trace_id"]
        /**
         * requestUrl
         */
        try {
            // Failing to read the path is only logged; requestUrl stays null and is tracked as "".
            requestUrl = response.raw().request().url().encodedPath()
        } catch (e: java.lang.Exception) {
            Log.e("retro-flow", "get request url failed", e)
        }
        val bapiRes = response.body()
        if (response.code() == 200 && bapiRes != null && bapiRes.errorCode == 10000 && bapiRes.data != null) {
            AnalyticsHelper.trackApiRequestSuccess(traceId ?: "", requestUrl ?: "", bapiRes.errorCode ?: 0, "")
            emit(bapiRes.data!!)

        }else{
            Log.e("RetrofitFlow", "response.code() is ${response.code()}" +
                    ".request bapiRes is ${bapiRes}")
            //5.1、接口DataTrace
            val resultType = if (response.code() == 200) "biz_err" else "http_err"
            // With no body the HTTP status stands in, e.g. a 500 with no body reports code 500.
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
        /*2、出错，包含网络请求和返回值解析异常抛出的异常*/
        Log.e("RetrofitFlow", "Exception is ${e}")
        /**
         * 1.1、接口DataTrace
         */
        AnalyticsHelper.trackApiRequestFailed(
            traceId ?: "", "http_err", requestUrl ?: "",
            -1, e.message ?: "unknown error"
        )
        // This catch also receives the exceptions thrown in the else branch. ApiException passes
        // through unchanged; anything else becomes HttpException.
        if(e is ApiException){
            throw e
        }
        throw HttpException()
    }
}
