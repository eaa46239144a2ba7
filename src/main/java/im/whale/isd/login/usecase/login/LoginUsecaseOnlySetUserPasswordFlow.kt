/*
 * Sends the set-password request in a cold flow that emits the response's JsonObject data once or
 * fails, with the same tracking and error mapping as the mail quick login flow.
 */
package im.whale.isd.login.usecase.login

import android.util.Log
import com.google.gson.JsonObject
import im.whale.isd.login.WhaleLogin
import im.whale.isd.common.ext.ApiException
import im.whale.isd.login.http.HttpException
import im.whale.isd.login.http.base.BaseResponse
import im.whale.isd.login.http.base.WhaleLoginBaseApi
import im.whale.isd.login.http.login.WhaleACLoginApi
import im.whale.isd.newlogin.data.NewLoginRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion

internal fun LoginUsecase.onlySetUserPasswordFlowImpl(api: WhaleLoginBaseApi, req: NewLoginRequest.SetRealNameReq): Flow<JsonObject> = flow {
    var traceId: String? = null
    var path: String? = null
    val data = try {
        val response = (api as WhaleACLoginApi).setUserPassword(req)
        traceId = response.headers()["whale_trace_id"]
        // A failed path lookup is only logged and leaves path null, so it never fails the request.
        path = try {
            response.raw().request().url().encodedPath()
        } catch (e: Exception) {
            Log.e("retro-flow", "get request url failed", e)
            null
        }
        // Success needs all four conditions: HTTP 200, a body, errorCode 10000 and non-null data;
        // anything else throws.
        val body = response.body() as BaseResponse<JsonObject>?
        if (response.code() == 200 && body != null && body.errorCode == 10000 && body.data != null) {
            WhaleLogin.trackApiRequestSuccess(traceId ?: "", path ?: "", body.errorCode ?: 0, "")
            body.data
        } else {
            val bizCode = body?.errorCode ?: response.code()
            val errorMsg = body?.errorMsg ?: response.message()
            WhaleLogin.trackApiRequestFailed(traceId ?: "", if (response.code() == 200) "biz_err" else "http_err", path ?: "", bizCode, errorMsg ?: "server error")
            throw ApiException(bizCode, errorMsg ?: "response error")
        }
    } catch (e: Exception) {
        if (e is CancellationException || e is ApiException) throw e
        // Only unexpected errors reach here, tracked with code -1 and the exception's message.
        WhaleLogin.trackApiRequestFailed(traceId ?: "", "http_err", path ?: "", -1, e.message ?: "unknown error")
        when (e) {
            is ApiException -> throw e
            else -> throw HttpException()
        }
    }
    // Emitted once, after tracking has already recorded the success.
    emit(data)
}.onCompletion { e ->
    if (e != null) {
        Log.e("retro-flow", "request error", e)
    }
}
