/*
 * Looks up the user's location by IP once and emits the unwrapped data from a cold flow. A result
 * counts as success only with HTTP 200, a non-null body, business code 10000 and non-null data.
 * Every other outcome is reported to WhaleLogin with the header trace id and the request path,
 * then thrown as an exception.
 */
package im.whale.isd.login.usecase.company

import android.util.Log
import im.whale.isd.login.WhaleLogin
import im.whale.isd.common.ext.ApiException
import im.whale.isd.login.http.HttpException
import im.whale.isd.login.http.base.WhaleLoginBaseApi
import im.whale.isd.login.http.login.WhaleACLoginApi
import im.whale.isd.login.http.login.response.UserLocationByIPResp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun userLocationByIpFlow(api: WhaleLoginBaseApi): Flow<UserLocationByIPResp> = flow {
    var traceId: String? = null
    var urlPath: String? = null
    val data = try {
        val response = (api as WhaleACLoginApi).getLocationByIP()
        traceId = response.headers()["whale_trace_id"]
        try {
            urlPath = response.raw().request().url().encodedPath()
        } catch (e: Exception) {
            Log.e("retro-flow", "get request url failed", e)
        }
        val body = response.body()
        val bizCode = body?.errorCode
        val isSuccess = response.code() == 200 && body != null && bizCode == 10000 && body.data != null
        if (isSuccess) {
            WhaleLogin.trackApiRequestSuccess(traceId.orEmpty(), urlPath.orEmpty(), bizCode ?: 0, "")
            body.data!!
        } else {
            // The body's code and message take priority over the HTTP status. For example, a 200
            // response with errorCode 40001 is tracked as biz_err with 40001, and a 502 response
            // without a body is tracked as http_err with 502.
            val finalErrCode = body?.errorCode ?: response.code()
            val finalErrMsg = body?.errorMsg ?: response.message()
            val failType = if (response.code() == 200) "biz_err" else "http_err"
            WhaleLogin.trackApiRequestFailed(
                traceId.orEmpty(),
                failType,
                urlPath.orEmpty(),
                finalErrCode,
                finalErrMsg ?: "server error"
            )
            throw ApiException(finalErrCode, finalErrMsg ?: "response error")
        }
    } catch (e: Exception) {
        // An ApiException was already reported in the branch above, so it is rethrown along with
        // cancellation and is not tracked twice. Network errors or a failed cast are tracked with
        // code -1 and rethrown as HttpException.
        if (e is CancellationException || e is ApiException) throw e
        WhaleLogin.trackApiRequestFailed(
            traceId.orEmpty(),
            "http_err",
            urlPath.orEmpty(),
            -1,
            e.message ?: "unknown error"
        )
        if (e is ApiException) {
            throw e
        } else {
            throw HttpException()
        }
    }
    emit(data)
}
