/*
 * Wraps four verification-code endpoints, sending and checking codes for mail and for phone, as
 * cold Flows that each emit one JsonObject. Each method builds its request object right away. On
 * collection it calls the shared, lazily created API, reads the trace id header and the request
 * path, and reports success or failure through WhaleLogin before it emits or throws. Business and
 * HTTP failures reach the collector as ApiException, other exceptions are replaced by
 * HttpException, and cancellation passes through unchanged. The request runs on Dispatchers.IO,
 * and any terminal error is logged in the collector's context.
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
import im.whale.isd.login.http.login.request.SendPhoneReq

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

import kotlin.LazyThreadSafetyMode

/**
 * Holds no state apart from the lazy API, so its methods can be called in any order.
 */
class VerificationCodeUsecase {

    /**
     * Created once, on first access, from the AC Retrofit instance. SYNCHRONIZED mode keeps two
     * collections that start at the same time on IO threads from each building an instance.
     */
    private val loginApi: WhaleACLoginApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        with(RetrofitFlow.getACRetrofit()) {
            create(WhaleACLoginApi::class.java)
        }
    }

    /**
     * 发送邮箱验证码
     *
     * @param mail 邮箱
     * @param type 类型
     */
    fun sendMailCode(mail: String, type: Int): Flow<JsonObject> {
        // Built when the method is called, not when the flow is collected, so every collection of
        // the returned flow sends this same request object again.
        val req = NewLoginRequest.SendMailCodeReq(mail, type)
        return flow {
            // Declared outside the try so that the catch block can still report any trace id and
            // path read before an exception.
            var traceId: String? = null
            var path: String? = null
            val data = try {
                val response = loginApi.sendMailCode(req)
                // Read before the body checks so that both success and failure tracking carry it.
                // A missing header is tracked as an empty string.
                traceId = response.headers()["whale_trace_id"]
                try {
                    // Guarded on its own so that failing to read the path only drops it from
                    // tracking instead of failing the whole request.
                    path = response.raw().request().url().encodedPath()
                } catch (e: Exception) {
                    Log.e("retro-flow", "get request url failed", e)
                }
                val body = response.body()
                // Success needs all four conditions: HTTP 200, a body, errorCode 10000 and
                // non-null data. For example, HTTP 200 with errorCode 20001 is tracked as biz_err
                // with code 20001. HTTP 500 with no body is tracked as http_err with code 500 and
                // the HTTP status message.
                if (response.code() == 200 && body != null && body.errorCode == 10000 && body.data != null) {
                    WhaleLogin.trackApiRequestSuccess(traceId ?: "", path ?: "", body.errorCode ?: 0, "")
                    // Already checked non-null in the condition above; this value becomes data.
                    body.data!!
                } else {
                    // The failure is tracked here before the throw. That is why the catch below
                    // rethrows ApiException without tracking it again, which keeps one failure
                    // from being reported twice.
                    WhaleLogin.trackApiRequestFailed(traceId ?: "", if (response.code() == 200) "biz_err" else "http_err", path ?: "", body?.errorCode ?: response.code(), body?.errorMsg ?: response.message() ?: "server error")
                    throw ApiException(body?.errorCode ?: response.code(), body?.errorMsg ?: response.message() ?: "response error")
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that stopping a collector is not reported as a
                // request failure.
                if (e is CancellationException || e is ApiException) throw e
                // Any other exception, such as one from the API call itself, is tracked as
                // http_err with code -1. Collectors then see only a bare HttpException, and the
                // original message survives only in tracking.
                WhaleLogin.trackApiRequestFailed(traceId ?: "", "http_err", path ?: "", -1, e.message ?: "unknown error")
                if (e is ApiException) throw e else throw HttpException()
            }
            // Placed outside the try so that an exception thrown by the downstream collector is
            // not caught and reported as a request failure.
            emit(data)
        }.flowOn(Dispatchers.IO)
            .onCompletion { cause ->
                cause?.also { Log.e("retro-flow", "request error", cause) }
            }
    }

    /**
     * 发送手机号验证码
     *
     * @param ccc 未随请求发送
     * @param type 类型
     * @param phone 手机号
     */
    fun sendPhoneCode(ccc: String, type: Int, phone: String): Flow<JsonObject> {
        // ccc is left out; only phone and type go into the request. The response handling that
        // follows is the same as in sendMailCode.
        val req = SendPhoneReq(phone, type)
        return flow {
            var traceId: String? = null
            var path: String? = null
            val data = try {
                val response = loginApi.sendPhoneCode(req)
                traceId = response.headers()["whale_trace_id"]
                try {
                    path = response.raw().request().url().encodedPath()
                } catch (e: Exception) {
                    Log.e("retro-flow", "get request url failed", e)
                }
                val body = response.body()
                if (response.code() == 200 && body != null && body.errorCode == 10000 && body.data != null) {
                    WhaleLogin.trackApiRequestSuccess(traceId ?: "", path ?: "", body.errorCode ?: 0, "")
                    body.data!!
                } else {
                    WhaleLogin.trackApiRequestFailed(traceId ?: "", if (response.code() == 200) "biz_err" else "http_err", path ?: "", body?.errorCode ?: response.code(), body?.errorMsg ?: response.message() ?: "server error")
                    throw ApiException(body?.errorCode ?: response.code(), body?.errorMsg ?: response.message() ?: "response error")
                }
            } catch (e: Exception) {
                // As in sendMailCode, an ApiException here was already tracked before it was
                // thrown.
                if (e is CancellationException || e is ApiException) throw e
                WhaleLogin.trackApiRequestFailed(traceId ?: "", "http_err", path ?: "", -1, e.message ?: "unknown error")
                if (e is ApiException) throw e else throw HttpException()
            }
            emit(data)
        }.flowOn(Dispatchers.IO)
            .onCompletion { cause ->
                cause?.also { Log.e("retro-flow", "request error", cause) }
            }
    }

    /**
     * 校验邮箱验证码
     *
     * @param mail 邮箱
     * @param code 验证码
     * @param type 类型
     * @param check_mail_exist 是否校验邮箱已存在
     */
    fun checkMailCode(mail: String, code: String, type: Int, check_mail_exist: Boolean): Flow<JsonObject> {
        // The existence-check flag goes into the request unchanged, and the response is classified
        // exactly as in sendMailCode.
        val req = NewLoginRequest.CheckVCodeReq(
            mail,
            code,
            type,
            check_mail_exist
        )
        return flow {
            var traceId: String? = null
            var path: String? = null
            val data = try {
                val response = loginApi.checkMailCode(req)
                traceId = response.headers()["whale_trace_id"]
                try {
                    path = response.raw().request().url().encodedPath()
                } catch (e: Exception) {
                    Log.e("retro-flow", "get request url failed", e)
                }
                val body = response.body()
                // Any errorCode other than 10000, even with HTTP 200, ends the flow with
                // ApiException instead of emitting.
                if (response.code() == 200 && body != null && body.errorCode == 10000 && body.data != null) {
                    WhaleLogin.trackApiRequestSuccess(traceId ?: "", path ?: "", body.errorCode ?: 0, "")
                    body.data!!
                } else {
                    WhaleLogin.trackApiRequestFailed(traceId ?: "", if (response.code() == 200) "biz_err" else "http_err", path ?: "", body?.errorCode ?: response.code(), body?.errorMsg ?: response.message() ?: "server error")
                    throw ApiException(body?.errorCode ?: response.code(), body?.errorMsg ?: response.message() ?: "response error")
                }
            } catch (e: Exception) {
                if (e is CancellationException || e is ApiException) throw e
                WhaleLogin.trackApiRequestFailed(traceId ?: "", "http_err", path ?: "", -1, e.message ?: "unknown error")
                if (e is ApiException) throw e else throw HttpException()
            }
            emit(data)
        }.flowOn(Dispatchers.IO)
            .onCompletion { cause ->
                cause?.also { Log.e("retro-flow", "request error", cause) }
            }
    }

    /**
     * 校验手机号验证码
     *
     * @param phone 手机号
     * @param type 类型
     * @param code 验证码
     * @param check_phone_exist 是否校验手机号已存在
     */
    fun checkPhoneCode(phone: String, type: Int, code: String, check_phone_exist: Boolean, ccc: String): Flow<JsonObject> {
        // Unlike sendPhoneCode, this request carries the code, ccc and the existence-check flag
        // along with phone and type.
        val req = SendPhoneReq(phone, type, code, ccc, check_phone_exist)
        return flow {
            var traceId: String? = null
            var path: String? = null
            val data = try {
                val response = loginApi.checkPhoneCode(req)
                traceId = response.headers()["whale_trace_id"]
                try {
                    path = response.raw().request().url().encodedPath()
                } catch (e: Exception) {
                    Log.e("retro-flow", "get request url failed", e)
                }
                val body = response.body()
                if (response.code() == 200 && body != null && body.errorCode == 10000 && body.data != null) {
                    WhaleLogin.trackApiRequestSuccess(traceId ?: "", path ?: "", body.errorCode ?: 0, "")
                    body.data!!
                } else {
                    WhaleLogin.trackApiRequestFailed(traceId ?: "", if (response.code() == 200) "biz_err" else "http_err", path ?: "", body?.errorCode ?: response.code(), body?.errorMsg ?: response.message() ?: "server error")
                    throw ApiException(body?.errorCode ?: response.code(), body?.errorMsg ?: response.message() ?: "response error")
                }
            } catch (e: Exception) {
                // Only unexpected exceptions get past this line. They are tracked with code -1 and
                // turned into HttpException.
                if (e is CancellationException || e is ApiException) throw e
                WhaleLogin.trackApiRequestFailed(traceId ?: "", "http_err", path ?: "", -1, e.message ?: "unknown error")
                if (e is ApiException) throw e else throw HttpException()
            }
            // Emits at most one value; every failure path above throws before reaching this line.
            emit(data)
        }.flowOn(Dispatchers.IO)
            .onCompletion { cause ->
                cause?.also { Log.e("retro-flow", "request error", cause) }
            }
    }
}
