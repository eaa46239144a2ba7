/*
 * Sends a set-real-name request through the AC login API, tracks success or failure with
 * WhaleLogin, and emits the returned data object to the flow collector. The whale_trace_id header
 * and the encoded request path are read before the body is checked, so every tracking call can
 * report them, with empty strings as fallbacks. Business and HTTP failures surface as
 * ApiException. Cancellation propagates unchanged, and other exceptions are tracked as http_err
 * with code -1 and then rethrown as HttpException.
 */
package im.whale.isd.login.usecase.login

import android.util.Log

import com.google.gson.JsonObject

import im.whale.isd.login.WhaleLogin
import im.whale.isd.common.ext.ApiException
import im.whale.isd.login.http.HttpException
import im.whale.isd.login.http.base.WhaleLoginBaseApi
import im.whale.isd.login.http.login.WhaleACLoginApi
import im.whale.isd.newlogin.data.NewLoginRequest

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<JsonObject>.emitSetRealName(api: WhaleLoginBaseApi, req: NewLoginRequest.SetRealNameReq) {
    var trace_id: String? = null
    // Remains empty if reading the URL throws, so tracking still receives a path.
    var reqPath: String = ""
    val data = try {
        val response = (api as WhaleACLoginApi).setRealName(req)
        trace_id = response.headers().get("whale_trace_id")
        try {
            reqPath = response.raw().request().url().encodedPath()
        } catch (exception: Exception) {
            Log.e("retro-flow", "get request url failed", exception)
        }
        val bodyR = response.body()
        // All four conditions must hold: HTTP 200, a body, errorCode 10000 and non-null data.
        if (response.code() == 200 && bodyR != null && bodyR.errorCode == 10000 && bodyR.data != null) {
            WhaleLogin.trackApiRequestSuccess(
                trace_id ?: "",
                reqPath,
                bodyR.errorCode ?: 0,
                ""
            )
            bodyR.data!!
        } else {
            // A 200 response failing these checks is reported as biz_err, and any other status as
            // http_err. The reported code is the body's errorCode when present, otherwise the HTTP
            // status.
            WhaleLogin.trackApiRequestFailed(
                trace_id ?: "",
                if (response.code() == 200) "biz_err" else "http_err",
                reqPath,
                if (bodyR?.errorCode != null) bodyR?.errorCode ?: 0 else response.code(),
                bodyR?.errorMsg ?: response.message() ?: "server error"
            )
            throw ApiException(
                bodyR?.errorCode ?: response.code(),
                bodyR?.errorMsg ?: response.message() ?: "response error"
            )
        }
    } catch (e: Exception) {
        // Rethrowing here stops an ApiException from being counted twice in tracking.
        if (e is CancellationException || e is ApiException) throw e
        WhaleLogin.trackApiRequestFailed(
            trace_id ?: "",
            "http_err",
            reqPath,
            -1,
            e.message ?: "unknown error"
        )
        if (e is ApiException) {
            throw e
        } else {
            throw HttpException()
        }
    }
    // Reached only after the try produces data, so nothing is emitted on failure.
    emit(data)
}
