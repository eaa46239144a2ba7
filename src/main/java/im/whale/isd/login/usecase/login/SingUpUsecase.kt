/*
 * Wraps four sign-up calls (phone registration, phone-exists check, email registration,
 * email-exists check) as cold Flows that each send one request through a lazily built Retrofit API
 * and emit only the response's data payload. Every method follows the same pipeline: read the
 * trace id and request path, accept the body only when the HTTP status, business code and data all
 * pass, and report success or failure to WhaleLogin before returning. Business failures surface as
 * ApiException and transport or parsing failures as HttpException. Work runs on Dispatchers.IO,
 * and any terminal error is logged without being swallowed.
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
import im.whale.isd.login.http.login.request.RegisterReq
import im.whale.isd.login.http.login.response.LoginInfoResponse
import im.whale.isd.login.http.login.response.SignUpEmailExistsResp
import im.whale.isd.login.http.login.response.SignUpPhoneExistsResp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlin.LazyThreadSafetyMode

/**
 * Holds no per-call state, so its methods can be called repeatedly and concurrently; each returned
 * Flow keeps its own traceId and requestUrl locals.
 */
class SingUpUsecase {

    /**
     * Created on first use and then shared by all four methods; SYNCHRONIZED ensures concurrent
     * first collections on IO threads build a single API proxy.
     */
    private val loginApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        RetrofitFlow.getACRetrofit().create(WhaleACLoginApi::class.java)
    }

    /**
     * The RegisterReq is built once, when this method is called, so collecting the returned Flow
     * again resends the same request object.
     */
    fun signUp(
        code: String,
        password: String,
        phone: String,
        real_name: String,
        ccc: String
    ): Flow<JsonObject> = RegisterReq(code, password, phone, real_name, ccc).let {
        // Nothing is sent until the Flow is collected, and each collection performs one full
        // request.
        flow {
            // These are declared outside the try so the catch block can still report whatever was
            // captured before a failure; either may remain null, which becomes "" through orEmpty.
            var traceId: String? = null
            var requestUrl: String? = null
            val data = try {
                val response = loginApi.register(it)
                // Reads the trace id from the response header; a missing header leaves traceId
                // null.
                traceId = response.headers()["whale_trace_id"]
                // The path lookup has its own try so that failing to read the raw request only
                // logs and leaves requestUrl null, without failing a response that was otherwise
                // received.
                try {
                    requestUrl = response.raw().request().url().encodedPath()
                } catch (e: Exception) {
                    Log.e("retro-flow", "get request url failed", e)
                }
                val responseBody = response.body()
                // All three conditions must hold; for example, HTTP 200 with errorCode 10001 takes
                // the else branch and is tracked as "biz_err".
                if (response.code() == 200
                    && responseBody?.errorCode == 10000
                    && responseBody.data != null
                ) {
                    // The success event is sent before the payload is returned, so it is tracked
                    // even if downstream collection fails later.
                    WhaleLogin.trackApiRequestSuccess(
                        traceId.orEmpty(),
                        requestUrl.orEmpty(),
                        responseBody.errorCode ?: 0,
                        ""
                    )
                    // The condition above has already checked data for null, and the !! restates
                    // that for a property that smart casts cannot narrow.
                    responseBody.data!!
                } else {
                    // Falls back to the HTTP status when there is no body; for example, a 500 with
                    // an empty body gives errorCode 500 and the category "http_err".
                    val errorCode = responseBody?.errorCode ?: response.code()
                    // response.message() can still be empty or null here, which is why each use
                    // below supplies its own fallback text.
                    val errMsg = responseBody?.errorMsg ?: response.message()
                    WhaleLogin.trackApiRequestFailed(
                        traceId.orEmpty(),
                        if (response.code() == 200) "biz_err" else "http_err",
                        requestUrl.orEmpty(),
                        errorCode,
                        errMsg ?: "server error"
                    )
                    throw ApiException(errorCode, errMsg ?: "response error")
                }
            } catch (e: Exception) {
                // Cancellation is rethrown untouched so coroutine cancellation is not reported as
                // a network failure. ApiException is rethrown because the else branch has already
                // tracked it, and tracking it here would add a second event with code -1.
                if (e is CancellationException || e is ApiException) throw e
                // Covers exceptions thrown by the call itself or by reading the response, reported
                // with code -1 and the exception message.
                WhaleLogin.trackApiRequestFailed(
                    traceId.orEmpty(),
                    "http_err",
                    requestUrl.orEmpty(),
                    -1,
                    e.message ?: "unknown error"
                )
                if (e is ApiException) {
                    throw e
                }
                // The original exception is not attached, so callers see only a generic
                // HttpException; the cause is visible only through the tracked message.
                throw HttpException()
            }
            // emit sits outside the try, so only the request and its checks are tracked and
            // converted, and exactly one value is emitted per successful collection.
            emit(data)
        }.flowOn(Dispatchers.IO).onCompletion {
            if (it != null) {
                Log.e("retro-flow", "request error", it)
            }
        }
    }

    /**
     * Uses the same pipeline against checkPhoneExistResp; the Flow's element type is inferred from
     * that response's data.
     */
    fun checkPhoneExist(phone: String) = flow {
        var traceId: String? = null
        var requestUrl: String? = null
        val data = try {
            val response = loginApi.checkPhoneExistResp(phone)
            traceId = response.headers()["whale_trace_id"]
            try {
                requestUrl = response.raw().request().url().encodedPath()
            } catch (e: Exception) {
                Log.e("retro-flow", "get request url failed", e)
            }
            val responseBody = response.body()
            if (response.code() == 200
                && responseBody?.errorCode == 10000
                && responseBody.data != null
            ) {
                WhaleLogin.trackApiRequestSuccess(
                    traceId.orEmpty(),
                    requestUrl.orEmpty(),
                    responseBody.errorCode ?: 0,
                    ""
                )
                responseBody.data!!
            } else {
                val errorCode = responseBody?.errorCode ?: response.code()
                val errMsg = responseBody?.errorMsg ?: response.message()
                WhaleLogin.trackApiRequestFailed(
                    traceId.orEmpty(),
                    if (response.code() == 200) "biz_err" else "http_err",
                    requestUrl.orEmpty(),
                    errorCode,
                    errMsg ?: "server error"
                )
                throw ApiException(errorCode, errMsg ?: "response error")
            }
        } catch (e: Exception) {
            if (e is CancellationException || e is ApiException) throw e
            WhaleLogin.trackApiRequestFailed(
                traceId.orEmpty(),
                "http_err",
                requestUrl.orEmpty(),
                -1,
                e.message ?: "unknown error"
            )
            if (e is ApiException) {
                throw e
            }
            throw HttpException()
        }
        emit(data)
    }.flowOn(Dispatchers.IO).onCompletion {
        if (it != null) {
            Log.e("retro-flow", "request error", it)
        }
    }

    /**
     * Nullable profile fields are passed through to EmailSignUpReq unchanged.
     */
    fun signUpByEmail(
        mail: String,
        username: String?,
        nick_name: String?,
        phone: String?,
        avatar: String?,
        password: String,
        code: String,
        real_name: String
    ): Flow<LoginInfoResponse> = flow {
        var traceId: String? = null
        var requestUrl: String? = null
        val data = try {
            // Unlike signUp, the request is built inside the try, so any failure while building it
            // is tracked as "http_err" with -1 and becomes HttpException.
            NewLoginRequest.EmailSignUpReq(
                mail,
                username,
                nick_name,
                phone,
                avatar,
                password,
                code,
                real_name
            ).let {
                val response = loginApi.mailRegister(it)
                traceId = response.headers()["whale_trace_id"]
                try {
                    requestUrl = response.raw().request().url().encodedPath()
                } catch (e: Exception) {
                    Log.e("retro-flow", "get request url failed", e)
                }
                val responseBody = response.body()
                if (response.code() == 200
                    && responseBody?.errorCode == 10000
                    && responseBody.data != null
                ) {
                    WhaleLogin.trackApiRequestSuccess(
                        traceId.orEmpty(),
                        requestUrl.orEmpty(),
                        responseBody.errorCode ?: 0,
                        ""
                    )
                    responseBody.data!!
                } else {
                    val errorCode = responseBody?.errorCode ?: response.code()
                    val errMsg = responseBody?.errorMsg ?: response.message()
                    WhaleLogin.trackApiRequestFailed(
                        traceId.orEmpty(),
                        if (response.code() == 200) "biz_err" else "http_err",
                        requestUrl.orEmpty(),
                        errorCode,
                        errMsg ?: "server error"
                    )
                    throw ApiException(errorCode, errMsg ?: "response error")
                }
            }
        } catch (e: Exception) {
            if (e is CancellationException || e is ApiException) throw e
            WhaleLogin.trackApiRequestFailed(
                traceId.orEmpty(),
                "http_err",
                requestUrl.orEmpty(),
                -1,
                e.message ?: "unknown error"
            )
            if (e is ApiException) {
                throw e
            }
            throw HttpException()
        }
        emit(data)
    }.flowOn(Dispatchers.IO).onCompletion {
        if (it != null) {
            Log.e("retro-flow", "request error", it)
        }
    }

    /**
     * Emits the server's SignUpEmailExistsResp data; a business error from this check arrives as
     * ApiException rather than as an emitted value.
     */
    fun checkEmailExist(
        email: String
    ): Flow<SignUpEmailExistsResp> = flow {
        var traceId: String? = null
        var requestUrl: String? = null
        val data = try {
            val response = loginApi.checkUserEmailExists(email)
            traceId = response.headers()["whale_trace_id"]
            try {
                requestUrl = response.raw().request().url().encodedPath()
            } catch (e: Exception) {
                Log.e("retro-flow", "get request url failed", e)
            }
            val responseBody = response.body()
            if (response.code() == 200
                && responseBody?.errorCode == 10000
                && responseBody.data != null
            ) {
                WhaleLogin.trackApiRequestSuccess(
                    traceId.orEmpty(),
                    requestUrl.orEmpty(),
                    responseBody.errorCode ?: 0,
                    ""
                )
                responseBody.data!!
            } else {
                val errorCode = responseBody?.errorCode ?: response.code()
                val errMsg = responseBody?.errorMsg ?: response.message()
                WhaleLogin.trackApiRequestFailed(
                    traceId.orEmpty(),
                    if (response.code() == 200) "biz_err" else "http_err",
                    requestUrl.orEmpty(),
                    errorCode,
                    errMsg ?: "server error"
                )
                throw ApiException(errorCode, errMsg ?: "response error")
            }
        } catch (e: Exception) {
            if (e is CancellationException || e is ApiException) throw e
            WhaleLogin.trackApiRequestFailed(
                traceId.orEmpty(),
                "http_err",
                requestUrl.orEmpty(),
                -1,
                e.message ?: "unknown error"
            )
            if (e is ApiException) {
                throw e
            }
            throw HttpException()
        }
        emit(data)
    }.flowOn(Dispatchers.IO).onCompletion {
        if (it != null) {
            Log.e("retro-flow", "request error", it)
        }
    }
}
