/*
 * Fetches the language list, reports the outcome to WhaleLogin tracking and emits the data to the
 * collector. Success needs HTTP 200, a body, errorCode 10000 and non-null data. Any other response
 * is tracked and thrown as ApiException. Other exceptions are tracked as http_err with code -1 and
 * rethrown as HttpException.
 */
package im.whale.isd.login.usecase.login

import android.util.Log
import im.whale.isd.login.WhaleLogin
import im.whale.isd.common.ext.ApiException
import im.whale.isd.login.http.HttpException
import im.whale.isd.login.http.base.WhaleLoginBaseApi
import im.whale.isd.login.http.login.WhaleACLoginApi
import im.whale.isd.login.http.login.response.LanguageListResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<LanguageListResponse>.requestLanguageList(api: WhaleLoginBaseApi) {
    // These are declared outside the try so the catch block can still report the trace id and path
    // gathered before a failure.
    var respTraceId: String? = null
    var url: String? = null
    val result = try {
        val resp = (api as WhaleACLoginApi).getLangList()
        respTraceId = resp.headers()["whale_trace_id"]
        url = try {
            resp.raw().request().url().encodedPath()
        } catch (t: Exception) {
            Log.e("retro-flow", "get request url failed", t)
            null
        }
        val body = resp.body()
        val code = body?.errorCode
        val data = body?.data
        if ((resp.code() == 200 && body != null) && (code == 10000) && (data != null)) {
            WhaleLogin.trackApiRequestSuccess(respTraceId ?: "", url ?: "", body.errorCode ?: 0, "")
            data
        } else {
            // For example, status 200 with errorCode 500 is tracked as biz_err with code 500,
            // while status 404 with no body reports 404 and the HTTP message.
            WhaleLogin.trackApiRequestFailed(
                respTraceId ?: "",
                if (resp.code() == 200) "biz_err" else "http_err",
                url ?: "",
                body?.errorCode ?: resp.code(),
                body?.errorMsg ?: resp.message() ?: "server error"
            )
            throw ApiException(
                body?.errorCode ?: resp.code(),
                body?.errorMsg ?: resp.message() ?: "response error"
            )
        }
    } catch (e: Exception) {
        // This lets cancellation pass through untouched and stops the ApiException from the else
        // branch being tracked again as http_err.
        if (e is CancellationException || e is ApiException) throw e
        WhaleLogin.trackApiRequestFailed(respTraceId ?: "", "http_err", url ?: "", -1, e.message ?: "unknown error")
        if (e is ApiException) {
            throw e
        } else {
            throw HttpException()
        }
    }
    emit(result)
}
