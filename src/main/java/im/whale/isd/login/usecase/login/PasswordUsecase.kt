/*
 * Wraps two password-reset HTTP calls as cold Kotlin Flows that emit one result each. Each method
 * builds its request up front. On collection it calls the shared API on the IO dispatcher and
 * reads the trace id header and the encoded request path. It reports success or failure to
 * WhaleLogin tracking, then emits the payload or throws. A non-success response becomes an
 * ApiException, and other non-cancellation exceptions become an HttpException, with errors logged
 * on completion before they reach the collector.
 */
package im.whale.isd.login.usecase.login

import android.util.Log

import com.google.gson.JsonObject

import im.whale.isd.login.WhaleLogin
import im.whale.isd.common.ext.ApiException
import im.whale.isd.login.http.HttpException
import im.whale.isd.login.http.RetrofitFlow
import im.whale.isd.login.http.login.WhaleACLoginApi
import im.whale.isd.newlogin.data.NewLoginRequest
import im.whale.isd.login.http.login.request.ResetPswReq
import im.whale.isd.login.http.login.response.LoginInfoResponse

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

class PasswordUsecase {
    /**
     * Created once on first access under a lock, so both methods share one API instance built from
     * the AC Retrofit client.
     */
    private val loginApi: WhaleACLoginApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        RetrofitFlow.getACRetrofit().create(WhaleACLoginApi::class.java)
    }

    fun resetPasswordByMail(mail: String, code: String, psw: String): Flow<LoginInfoResponse> {
        val req = NewLoginRequest.FindPswByMailReq(mail, code, psw)
        // Reading the property here, outside the flow builder, runs the lazy creation when the
        // method is called rather than when the flow is collected.
        val api = loginApi
        return flow {
            var request: String? = null
            var traceId: String? = null
            val result = try {
                val response = api.resetPasswordByMail(req)
                // The trace id is read before the path so that failure tracking can still report
                // it if the path lookup throws.
                traceId = response.headers()["whale_trace_id"]
                try {
                    // This lookup has its own try so that a failure here only logs and leaves
                    // request null, which is then tracked as an empty string.
                    request = response.raw().request().url().encodedPath()
                } catch (e: Exception) {
                    Log.e("retro-flow", "get request url failed", e)
                }
                val data = response.body()
                // All conditions must hold for success, e.g. HTTP 200 with errorCode 10001 takes
                // the else branch and is tracked as "biz_err" with code 10001.
                if (response.code() == 200 && data != null && data.errorCode != null && data.errorCode == 10000 && data.data != null) {
                    WhaleLogin.trackApiRequestSuccess(traceId ?: "", request ?: "", data.errorCode ?: 0, "")
                    data.data
                } else {
                    // A 200 response that fails the checks is "biz_err" and anything else is
                    // "http_err", e.g. a 500 with no body reports code 500 and the HTTP status
                    // message.
                    WhaleLogin.trackApiRequestFailed(
                        traceId ?: "", if (response.code() == 200) "biz_err" else "http_err", request
                            ?: "", data?.errorCode ?: response.code(), data?.errorMsg ?: response.message()
                            ?: "server error"
                    )
                    throw ApiException(
                        data?.errorCode ?: response.code(),
                        data?.errorMsg ?: response.message() ?: "response error"
                    )
                }
            } catch (e: Exception) {
                // Cancellation passes through untracked, and an ApiException is rethrown as is
                // because the else branch already tracked it.
                if (e is CancellationException || e is ApiException) throw e
                // Any other failure, such as a network error from the call, is tracked with code
                // -1 and then replaced by an HttpException without the original cause.
                WhaleLogin.trackApiRequestFailed(
                    traceId ?: "",
                    "http_err",
                    request ?: "",
                    -1,
                    e.message ?: "unknown error"
                )
                when (e) {
                    is ApiException -> throw e
                    else -> throw HttpException()
                }
            }
            emit(result)
        }.flowOn(Dispatchers.IO)
            .onCompletion { e ->
                if (e != null) {
                    // Logging here does not consume the error, so collectors still receive it, and
                    // cancellation is logged too.
                    Log.e("retro-flow", "request error", e)
                }
            }
    }

    /**
     * Runs the same request and tracking pipeline as resetPasswordByMail, but emits the raw
     * JsonObject payload.
     */
    fun resetPasswordByPhone(
        phone: String,
        code: String,
        oldPasswd: String,
        psw: String,
        ccc: String,
    ): Flow<JsonObject> {
        val req = ResetPswReq(code, psw, phone, ccc)
        val api = loginApi
        return flow {
            var request: String? = null
            var traceId: String? = null
            val result = try {
                val response = api.resetPassword(req)
                traceId = response.headers()["whale_trace_id"]
                try {
                    request = response.raw().request().url().encodedPath()
                } catch (e: Exception) {
                    Log.e("retro-flow", "get request url failed", e)
                }
                val data = response.body()
                // Uses the same success rule as the mail variant: HTTP 200, a body, errorCode
                // 10000 and non-null data.
                if (response.code() == 200 && data != null && data.errorCode != null && data.errorCode == 10000 && data.data != null) {
                    WhaleLogin.trackApiRequestSuccess(traceId ?: "", request ?: "", data.errorCode ?: 0, "")
                    data.data
                } else {
                    WhaleLogin.trackApiRequestFailed(
                        traceId ?: "", if (response.code() == 200) "biz_err" else "http_err", request
                            ?: "", data?.errorCode ?: response.code(), data?.errorMsg ?: response.message()
                            ?: "server error"
                    )
                    throw ApiException(
                        data?.errorCode ?: response.code(),
                        data?.errorMsg ?: response.message() ?: "response error"
                    )
                }
            } catch (e: Exception) {
                // As in the mail variant, cancellation and already-tracked ApiExceptions skip the
                // generic tracking below.
                if (e is CancellationException || e is ApiException) throw e
                WhaleLogin.trackApiRequestFailed(
                    traceId ?: "",
                    "http_err",
                    request ?: "",
                    -1,
                    e.message ?: "unknown error"
                )
                when (e) {
                    is ApiException -> throw e
                    else -> throw HttpException()
                }
            }
            emit(result)
        }.flowOn(Dispatchers.IO)
            .onCompletion { e ->
                if (e != null) {
                    Log.e("retro-flow", "request error", e)
                }
            }
    }
}
