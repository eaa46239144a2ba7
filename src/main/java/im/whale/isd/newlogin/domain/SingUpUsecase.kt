/*
 * Runs the sign-up step and the checks for whether a phone number or email is already taken. The
 * two sign-up methods only pack their arguments and hand them to the LoginEngine passed in. The
 * two check methods each return a cold Flow that, once collected, makes one call on Dispatchers.IO
 * through one of two lazily built Retrofit APIs, picked by BranchManager.isPrivate() at call time.
 * Each flow checks the HTTP status and the business error code, reports the outcome to
 * AnalyticsHelper, then emits the response data once or throws HttpException or ApiException to
 * the collector.
 */
package im.whale.isd.newlogin.domain

import android.util.Log
import im.whale.isd.branch.BranchManager
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.login.engine.LoginEngine
import im.whale.isd.newlogin.api.NewLoginApi
import im.whale.isd.newlogin.api.PrivateLoginApi
import im.whale.isd.newlogin.data.NewLoginRequest
import im.whale.isd.newlogin.data.response.SignUpEmailExistsResp
import im.whale.isd.newlogin.data.response.SignUpPhoneExistsResp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

/**
 * Holds no mutable state of its own; the only shared pieces are the two API proxies below, created
 * on first use and reused by later calls on the same branch.
 */
class SingUpUsecase(private val loginEngine: LoginEngine) {

    /**
     * SYNCHRONIZED lets concurrent first callers share one proxy. The check methods read this
     * property before building their flow, so create() runs on the caller's thread, not on
     * Dispatchers.IO.
     */
    private val loginApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        RetrofitFlow.getACRetrofit().create(NewLoginApi::class.java)
    }

    /**
     * Proxy for PrivateLoginApi, used on the private branch; it is created once in the same lazy
     * way as loginApi.
     */
    private val bapiLoginApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        RetrofitFlow.getRetrofit().create(PrivateLoginApi::class.java)
    }

    /**
     * Returns nothing: the five values go to loginEngine.register in the same order, so any
     * outcome has to be observed through the engine.
     */
    fun signUp(
        code: String,
        password: String,
        phone: String,
        real_name: String,
        ccc: String
    ) {
        loginEngine.register(code, password, phone, real_name, ccc)
    }

    fun signUpByEmail(
        mail: String,
        username: String?,
        nick_name: String?,
        phone: String?,
        avatar: String?,
        password: String,
        code: String,
        real_name: String
    ) {
        // EmailSignUpReq is built positionally and almost every argument is a String, so its
        // parameter order must match this list; swapping two would still compile but send values
        // in the wrong fields. username, nick_name, phone and avatar may be null.
        loginEngine.mailRegister(
            NewLoginRequest.EmailSignUpReq(
                mail,
                username,
                nick_name,
                phone,
                avatar,
                password,
                code,
                real_name
            )
        )
    }

    /**
     * Nothing is sent until the returned flow is collected, and each collection sends a new
     * request.
     */
    fun checkPhoneExist(phone: String): Flow<SignUpPhoneExistsResp> {
        // The branch is chosen when checkPhoneExist is called, not when the flow is collected. The
        // private branch goes through RetrofitFlow.getRetrofit(), the other through
        // RetrofitFlow.getACRetrofit().
        return if (BranchManager.isPrivate()){
            val api = bapiLoginApi
            flow<SignUpPhoneExistsResp> {
                // Declared outside the try so the catch block can still report them; both stay
                // null if the call itself throws, and are then sent as empty strings.
                var traceId: String? = null
                var path: String? = null
                try {
                    // The call returns the whole Retrofit Response, so non-2xx statuses arrive
                    // here as values rather than exceptions, while network failures throw and land
                    // in the catch.
                    val response = api.checkPhoneExistResp(phone)
                    traceId = response.headers()["whale_trace_id"]
                    try {
                        // Guarded on its own, so failing to read the path only loses it for
                        // analytics and does not fail the request.
                        path = response.raw().request().url().encodedPath()
                    } catch (e: Exception) {
                        Log.e("retro-flow", "get request url failed", e)
                    }
                    val bapiRes = response.body()
                    // 10000 marks a successful business response
                    if (response.code() != 200 || bapiRes == null || bapiRes.errorCode != 10000 || bapiRes.data == null) {
                        // Example: status 500 gives a null body, so it is tracked as http_err with
                        // code 500; status 200 with errorCode 20001 is biz_err with 20001; status
                        // 200 with errorCode 10000 but null data is also biz_err.
                        Log.e("RetrofitFlow", "response.code() is ${response.code()}.request bapiRes is $bapiRes")
                        AnalyticsHelper.trackApiRequestFailed(
                            traceId ?: "",
                            if (response.code() == 200) "biz_err" else "http_err",
                            path ?: "",
                            bapiRes?.errorCode ?: response.code(),
                            bapiRes?.errorMsg ?: response.message() ?: "server error"
                        )
                        // Any non-200 status, including other 2xx codes such as 204, ends here;
                        // HttpException is built with no arguments, so no status or message is
                        // passed to the collector.
                        if (response.code() != 200) {
                            throw HttpException()
                        }
                        // Reached only with status 200, so the code comes from the body; with a
                        // null body it falls back to 200 and the message to the HTTP reason phrase
                        // or "response error".
                        throw ApiException(
                            bapiRes?.errorCode ?: response.code(),
                            bapiRes?.errorMsg ?: response.message() ?: "response error"
                        )
                    }
                    // At this point errorCode equals 10000, so that is the code reported as a
                    // success.
                    AnalyticsHelper.trackApiRequestSuccess(traceId ?: "", path ?: "", bapiRes.errorCode ?: 0, "")
                    // data was checked non-null above, so the flow emits exactly one value and
                    // then completes.
                    emit(bapiRes.data!!)
                } catch (e: Exception) {
                    // Cancellation and the two errors thrown above pass through untouched, so they
                    // are not tracked a second time and cancellation still stops the coroutine.
                    if (e is CancellationException || e is ApiException || e is HttpException) throw e
                    Log.e("RetrofitFlow", "Exception is $e")
                    // Any other exception, such as a network failure, is tracked as http_err with
                    // code -1 and then turned into HttpException.
                    AnalyticsHelper.trackApiRequestFailed(traceId ?: "", "http_err", path ?: "", -1, e.message ?: "unknown error")
                    if (e is ApiException) {
                        throw e
                    }
                    throw HttpException()
                }
            }.flowOn(Dispatchers.IO).onCompletion { e ->
                if (e != null) {
                    // Placed after flowOn, so it runs in the collector's context; it only logs,
                    // and the exception still reaches the collector.
                    Log.e("retro-flow", "request error", e)
                }
            }
        }else {
            // Same steps as the private branch but through loginApi; trace header, validation,
            // tracking and thrown types are identical.
            val api = loginApi
            flow<SignUpPhoneExistsResp> {
                var traceId: String? = null
                var path: String? = null
                try {
                    val response = api.checkPhoneExistResp(phone)
                    traceId = response.headers()["whale_trace_id"]
                    try {
                        path = response.raw().request().url().encodedPath()
                    } catch (e: Exception) {
                        Log.e("retro-flow", "get request url failed", e)
                    }
                    val bapiRes = response.body()
                    // Only status 200 with errorCode 10000 and non-null data goes on to emit;
                    // everything else is tracked and thrown.
                    if (response.code() != 200 || bapiRes == null || bapiRes.errorCode != 10000 || bapiRes.data == null) {
                        Log.e("RetrofitFlow", "response.code() is ${response.code()}.request bapiRes is $bapiRes")
                        AnalyticsHelper.trackApiRequestFailed(
                            traceId ?: "",
                            if (response.code() == 200) "biz_err" else "http_err",
                            path ?: "",
                            bapiRes?.errorCode ?: response.code(),
                            bapiRes?.errorMsg ?: response.message() ?: "server error"
                        )
                        if (response.code() != 200) {
                            throw HttpException()
                        }
                        throw ApiException(
                            bapiRes?.errorCode ?: response.code(),
                            bapiRes?.errorMsg ?: response.message() ?: "response error"
                        )
                    }
                    AnalyticsHelper.trackApiRequestSuccess(traceId ?: "", path ?: "", bapiRes.errorCode ?: 0, "")
                    emit(bapiRes.data!!)
                } catch (e: Exception) {
                    // As in the private branch, only exceptions other than cancellation,
                    // ApiException and HttpException are tracked here and mapped to HttpException.
                    if (e is CancellationException || e is ApiException || e is HttpException) throw e
                    Log.e("RetrofitFlow", "Exception is $e")
                    AnalyticsHelper.trackApiRequestFailed(traceId ?: "", "http_err", path ?: "", -1, e.message ?: "unknown error")
                    if (e is ApiException) {
                        throw e
                    }
                    throw HttpException()
                }
            }.flowOn(Dispatchers.IO).onCompletion { e ->
                if (e != null) {
                    Log.e("retro-flow", "request error", e)
                }
            }
        }
    }

    /**
     * Works like checkPhoneExist, calling checkUserEmailExists and emitting SignUpEmailExistsResp;
     * the branch is likewise fixed when this method is called.
     */
    fun checkEmailExist(email: String): Flow<SignUpEmailExistsResp> {
        return if (BranchManager.isPrivate()) {
            val api = bapiLoginApi
            flow<SignUpEmailExistsResp> {
                var traceId: String? = null
                var path: String? = null
                try {
                    // email is passed as given; no format or empty check is made here, so an empty
                    // string still sends a request.
                    val response = api.checkUserEmailExists(email)
                    traceId = response.headers()["whale_trace_id"]
                    try {
                        path = response.raw().request().url().encodedPath()
                    } catch (e: Exception) {
                        Log.e("retro-flow", "get request url failed", e)
                    }
                    val bapiRes = response.body()
                    // Success needs status 200, a parsed body, errorCode 10000 and non-null data;
                    // failing any one of them tracks the failure and throws.
                    if (response.code() != 200 || bapiRes == null || bapiRes.errorCode != 10000 || bapiRes.data == null) {
                        Log.e("RetrofitFlow", "response.code() is ${response.code()}.request bapiRes is $bapiRes")
                        AnalyticsHelper.trackApiRequestFailed(
                            traceId ?: "",
                            if (response.code() == 200) "biz_err" else "http_err",
                            path ?: "",
                            bapiRes?.errorCode ?: response.code(),
                            bapiRes?.errorMsg ?: response.message() ?: "server error"
                        )
                        if (response.code() != 200) {
                            throw HttpException()
                        }
                        throw ApiException(
                            bapiRes?.errorCode ?: response.code(),
                            bapiRes?.errorMsg ?: response.message() ?: "response error"
                        )
                    }
                    // Success is tracked before the value is emitted.
                    AnalyticsHelper.trackApiRequestSuccess(traceId ?: "", path ?: "", bapiRes.errorCode ?: 0, "")
                    emit(bapiRes.data!!)
                } catch (e: Exception) {
                    // Errors raised by the checks above are rethrown without a second tracking
                    // event.
                    if (e is CancellationException || e is ApiException || e is HttpException) throw e
                    Log.e("RetrofitFlow", "Exception is $e")
                    AnalyticsHelper.trackApiRequestFailed(traceId ?: "", "http_err", path ?: "", -1, e.message ?: "unknown error")
                    if (e is ApiException) {
                        throw e
                    }
                    throw HttpException()
                }
            }.flowOn(Dispatchers.IO).onCompletion { e ->
                if (e != null) {
                    Log.e("retro-flow", "request error", e)
                }
            }
        }else{
            // Non-private branch of the email check, using loginApi with the same handling.
            val api = loginApi
            flow<SignUpEmailExistsResp> {
                var traceId: String? = null
                var path: String? = null
                try {
                    val response = api.checkUserEmailExists(email)
                    // The trace id comes from the whale_trace_id response header and stays null if
                    // the header is absent.
                    traceId = response.headers()["whale_trace_id"]
                    try {
                        path = response.raw().request().url().encodedPath()
                    } catch (e: Exception) {
                        Log.e("retro-flow", "get request url failed", e)
                    }
                    val bapiRes = response.body()
                    if (response.code() != 200 || bapiRes == null || bapiRes.errorCode != 10000 || bapiRes.data == null) {
                        Log.e("RetrofitFlow", "response.code() is ${response.code()}.request bapiRes is $bapiRes")
                        AnalyticsHelper.trackApiRequestFailed(
                            traceId ?: "",
                            if (response.code() == 200) "biz_err" else "http_err",
                            path ?: "",
                            bapiRes?.errorCode ?: response.code(),
                            bapiRes?.errorMsg ?: response.message() ?: "server error"
                        )
                        if (response.code() != 200) {
                            throw HttpException()
                        }
                        throw ApiException(
                            bapiRes?.errorCode ?: response.code(),
                            bapiRes?.errorMsg ?: response.message() ?: "response error"
                        )
                    }
                    AnalyticsHelper.trackApiRequestSuccess(traceId ?: "", path ?: "", bapiRes.errorCode ?: 0, "")
                    emit(bapiRes.data!!)
                } catch (e: Exception) {
                    // Unexpected exceptions are reported with code -1 and surface to the collector
                    // as HttpException.
                    if (e is CancellationException || e is ApiException || e is HttpException) throw e
                    Log.e("RetrofitFlow", "Exception is $e")
                    AnalyticsHelper.trackApiRequestFailed(traceId ?: "", "http_err", path ?: "", -1, e.message ?: "unknown error")
                    if (e is ApiException) {
                        throw e
                    }
                    throw HttpException()
                }
            }.flowOn(Dispatchers.IO).onCompletion { e ->
                if (e != null) {
                    // Logs only; the error still propagates to the collector of the email flow.
                    Log.e("retro-flow", "request error", e)
                }
            }
        }
    }

}
