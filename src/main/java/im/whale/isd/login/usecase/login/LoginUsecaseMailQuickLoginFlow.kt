/*
 * Runs the quick mail login call inside a cold flow that emits the login info once or fails. Each
 * outcome is reported through WhaleLogin tracking; rejected responses become ApiException, and
 * other errors become HttpException.
 */
package im.whale.isd.login.usecase.login

import android.util.Log
import im.whale.isd.login.WhaleLogin
import im.whale.isd.common.ext.ApiException
import im.whale.isd.login.http.HttpException
import im.whale.isd.login.http.base.BaseResponse
import im.whale.isd.login.http.base.WhaleLoginBaseApi
import im.whale.isd.login.http.login.WhaleACLoginApi
import im.whale.isd.newlogin.data.NewLoginRequest
import im.whale.isd.login.http.login.response.LoginInfoResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion

internal fun LoginUsecase.mailQuickLoginFlowImpl(api: WhaleLoginBaseApi, req: NewLoginRequest.MailQuickLoginReq): Flow<LoginInfoResponse> = flow {
    // Kept outside the try so the catch can still report any trace id and path read before a
    // failure.
    var traceId: String? = null
    var path: String? = null
    val data = try {
        val response = (api as WhaleACLoginApi).mailQuickLogin(req)
        traceId = response.headers()["whale_trace_id"]
        path = try {
            response.raw().request().url().encodedPath()
        } catch (e: Exception) {
            Log.e("retro-flow", "get request url failed", e)
            null
        }
        val body = response.body() as BaseResponse<LoginInfoResponse>?
        if (response.code() == 200 && body != null && body.errorCode == 10000 && body.data != null) {
            WhaleLogin.trackApiRequestSuccess(traceId ?: "", path ?: "", body.errorCode ?: 0, "")
            body.data
        } else {
            // The server errorCode wins over the HTTP status: a 200 with errorCode 20001 is
            // tracked as biz_err with 20001, and a 500 without a body as http_err with 500.
            val bizCode = body?.errorCode ?: response.code()
            val errorMsg = body?.errorMsg ?: response.message()
            WhaleLogin.trackApiRequestFailed(traceId ?: "", if (response.code() == 200) "biz_err" else "http_err", path ?: "", bizCode, errorMsg ?: "server error")
            throw ApiException(bizCode, errorMsg ?: "response error")
        }
    } catch (e: Exception) {
        // Rethrown untouched so cancellation propagates and the ApiException above is not tracked
        // twice.
        if (e is CancellationException || e is ApiException) throw e
        // Only ApiException keeps its code; everything else becomes HttpException.
        WhaleLogin.trackApiRequestFailed(traceId ?: "", "http_err", path ?: "", -1, e.message ?: "unknown error")
        when (e) {
            is ApiException -> throw e
            else -> throw HttpException()
        }
    }
    // Kept outside the try so exceptions raised by the collector are not reported as request
    // failures.
    emit(data)
}.onCompletion { e ->
    if (e != null) {
        Log.e("retro-flow", "request error", e)
    }
}
