/*
 * Runs one feishuLogin request on a ThirdLoginApi as a cold Flow that emits the response data once
 * or fails. The response counts as success only with HTTP 200, a body, errorCode 10000 and
 * non-null data. Success and failure are both reported to AnalyticsHelper with the whale_trace_id
 * header and request path. Non-200 responses throw HttpException and other bad bodies throw
 * ApiException. Any other exception is tracked with code -1 and rethrown as HttpException.
 */
package im.whale.isd.newlogin.api

import android.util.Log
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.http.BaseApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.newlogin.data.response.ThirdpartLoginResp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion

/**
 * api must be a ThirdLoginApi; otherwise the cast fails and the catch turns that into
 * HttpException.
 */
fun feishuLoginFlow(
    api: BaseApi,
    companyId: String,
    code: String
): Flow<ThirdpartLoginResp?> = flow {
    // These are declared outside the try so the catch can report whatever was read before the
    // failure; they become "" if the call itself threw.
    var resTrackID: String? = null
    var requestPath: String? = null
    val data = try {
        val resp = (api as ThirdLoginApi).feishuLogin(companyId,code)

        resTrackID = resp.headers()["whale_trace_id"]
        try {
            requestPath = resp.raw().request().url().encodedPath()
        } catch (e: Exception) {
            Log.e("retro-flow", "get request url failed", e)
        }
        val bapiRes = resp.body()
        val errorCode = bapiRes?.errorCode

        if (resp.code() == 200 && bapiRes != null && errorCode != null && errorCode == 10000 && bapiRes.data != null) {
            // request success
            AnalyticsHelper.trackApiRequestSuccess(
                resTrackID ?: "",
                requestPath ?: "",
                bapiRes.errorCode ?: 0,
                ""
            )
            bapiRes.data
        } else {
            // request failed
            Log.e(
                "RetrofitFlow",
                "response.code() is ${resp.code()}." +
                        "request bapiRes is $bapiRes"
            )
            // Reaching here with 200 means a bad body: for example, errorCode 20001 gives
            // "biz_err", while 500 gives "http_err" with errorCode 500 unless the body had one.
            val status = if (resp.code() == 200) "biz_err" else "http_err"
            val errorCode = bapiRes?.errorCode ?: resp.code()
            val errorMsg = bapiRes?.errorMsg ?: resp.message()
            AnalyticsHelper.trackApiRequestFailed(
                resTrackID ?: "",
                status,
                requestPath ?: "",
                errorCode,
                errorMsg ?: "server error"
            )
            if (resp.code() != 200) {
                throw HttpException()
            } else {
                throw ApiException(
                    bapiRes?.errorCode ?: resp.code(),
                    bapiRes?.errorMsg ?: resp.message() ?: "response error"
                )
            }
        }
    } catch (e: Exception) {
        // Rethrowing these first avoids tracking the else-branch failures twice and keeps
        // coroutine cancellation intact.
        if (e is CancellationException || e is ApiException || e is HttpException) throw e
        Log.e("RetrofitFlow", "Exception is $e")
        AnalyticsHelper.trackApiRequestFailed(
            resTrackID ?: "",
            "http_err",
            requestPath ?: "",
            -1,
            e.message ?: "unknown error"
        )
        if (e is ApiException) throw e
        else throw HttpException()
    }
    // emit sits outside the try, so collector exceptions are not tracked as request failures.
    emit(data)
}.onCompletion { it ->
    if (it != null) {
        Log.e("retro-flow", "request error", it)
    }
}
