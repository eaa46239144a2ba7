/*
 * Builds a cold Flow that sends the verification-code quick-login request on each collection and
 * emits the login data carried in the body. The trace id header and encoded request path are
 * captured for WhaleLogin tracking. HTTP 200 with error code 10000 and non-null data is tracked as
 * success. Every other reply is tracked as "biz_err" or "http_err" and thrown as ApiException.
 * Unexpected exceptions are tracked with code -1, while cancellation passes through untouched.
 */
package im.whale.isd.login.usecase.login

import android.util.Log
import im.whale.isd.login.WhaleLogin
import im.whale.isd.common.ext.ApiException
import im.whale.isd.login.http.HttpException
import im.whale.isd.login.http.base.WhaleLoginBaseApi
import im.whale.isd.login.http.login.WhaleACLoginApi
import im.whale.isd.newlogin.data.NewLoginRequest
import im.whale.isd.login.http.login.response.LoginInfoResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * 快捷登录
 */
fun quickLoginFlow(api: WhaleLoginBaseApi, req: NewLoginRequest.VCodeLoginReq): Flow<LoginInfoResponse> =
    flow {
        // Kept outside the try so failure tracking in the catch can include any values captured
        // before the exception.
        var traceId: String? = null
        var url: String? = null
        val data = try {
            // A non-WhaleACLoginApi instance makes this cast throw, and the outer catch turns that
            // into HttpException.
            val response = (api as WhaleACLoginApi).quickLogin(req)
            traceId = response.headers()["whale_trace_id"]
            try {
                // A failure to read the path is only logged, leaving url null, which tracking then
                // sends as an empty string.
                url = response.raw().request().url().encodedPath()
            } catch (ex: Exception) {
                Log.e("retro-flow", "get request url failed", ex)
            }
            val body = response.body()
            val code = body?.errorCode
            // 10000 is the server's success code
            if (response.code() == 200 && body != null && code == 10000 && body.data != null) {
                WhaleLogin.trackApiRequestSuccess(traceId.orEmpty(), url.orEmpty(), body.errorCode ?: 0, "")
                body.data!!
            } else {
                // The body's code and message win over the HTTP status and reason phrase. For
                // example, a 200 reply with errorCode 20001 is tracked as "biz_err" with code
                // 20001.
                val errCode = body?.errorCode ?: response.code()
                val errMsg = body?.errorMsg ?: response.message()
                WhaleLogin.trackApiRequestFailed(
                    traceId.orEmpty(),
                    if (response.code() == 200) "biz_err" else "http_err",
                    errorCode = errCode,
                    errorMsg = errMsg ?: "server error",
                    errorUrl = url.orEmpty()
                )
                throw ApiException(errCode, errMsg?:"response error")
            }
        } catch (ex: Exception) {
            // Rethrowing these first avoids a second tracking call for ApiException and keeps
            // cancellation intact.
            if (ex is CancellationException || ex is ApiException) throw ex
            WhaleLogin.trackApiRequestFailed(
                traceId.orEmpty(),
                "http_err",
                errorCode = -1,
                errorMsg = ex.message?:"unknown error",
                errorUrl = url.orEmpty()
            )
            // Anything other than ApiException is replaced by HttpException. The catch operator
            // below then logs it and passes it on to the collector.
            throw ex as? ApiException ?: HttpException()
        }
        // Only a value that passed the success check is emitted. An emit failure skips the
        // request-tracking catch and goes to the catch operator below.
        emit(data)
    }.catch { e ->
        Log.e("retro-flow", "request error", e)
        throw e
    }
