/*
 * Builds a cold Flow that sends the phone-and-password login request once per collection and emits
 * the login data from the response body. The trace id header and request path are read first and
 * passed to WhaleLogin tracking. A success is reported only for HTTP 200 with error code 10000 and
 * non-null data; any other reply is reported and thrown as ApiException. Other non-cancellation
 * exceptions are reported with code -1 and replaced by HttpException.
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
 * 手机号密码登录
 */
fun phonePswLoginFlow(api: WhaleLoginBaseApi, req: NewLoginRequest.PhoneLoginReq): Flow<LoginInfoResponse> =
    flow {
        // These sit outside the try so the outer catch can report whatever was read before a
        // failure; both stay null if the request call itself throws.
        var traceId: String? = null
        var url: String? = null
        val data = try {
            // If api does not implement WhaleACLoginApi, the cast throws ClassCastException, which
            // the outer catch reports and replaces with HttpException.
            val response = (api as WhaleACLoginApi).phoneLogin(req)
            traceId = response.headers()["whale_trace_id"]
            try {
                // Reading the path has its own guard, so a failure here only leaves url null and
                // does not fail the login.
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
                // A null body falls back to the HTTP status and reason phrase, so a 500 with no
                // body gives errCode 500.
                val errCode = body?.errorCode ?: response.code()
                val errMsg = body?.errorMsg ?: response.message()
                WhaleLogin.trackApiRequestFailed(
                    traceId.orEmpty(),
                    if (response.code() == 200) "biz_err" else "http_err",
                    errorCode = errCode,
                    errorMsg = errMsg?:"server error",
                    errorUrl = url.orEmpty()
                )
                throw ApiException(errCode, errMsg?:"response error")
            }
        } catch (ex: Exception) {
            // Cancellation must reach the coroutine machinery unchanged, and an ApiException was
            // already tracked in the else branch, so neither is reported again.
            if (ex is CancellationException || ex is ApiException) throw ex
            WhaleLogin.trackApiRequestFailed(
                traceId.orEmpty(),
                "http_err",
                errorCode = -1,
                errorMsg = ex.message?:"unknown error",
                errorUrl = url.orEmpty()
            )
            // The catch operator below logs it and passes it on to collectors.
            throw ex as? ApiException ?: HttpException()
        }
        // Emitting outside the try keeps exceptions thrown by the collector from being tracked as
        // request failures.
        emit(data)
    }.catch { e ->
        Log.e("retro-flow", "request error", e)
        throw e
    }
