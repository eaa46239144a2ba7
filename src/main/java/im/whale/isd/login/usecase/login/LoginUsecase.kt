/*
 * Wraps login, registration and account-setup HTTP calls as cold Kotlin Flows that each emit a
 * single payload. Most public methods build a request object and hand a suspend call to
 * requestFlow. requestFlow runs the call on the IO dispatcher and reads the trace header and
 * request path. It reports success or failure through WhaleLogin and emits the body's data only
 * when the HTTP status is 200, the business code is 10000 and data is present. Bad responses
 * become ApiException and thrown errors become HttpException, and both reach the collector after
 * being logged. The two overloads that take an api parameter repeat this logic inline without a
 * dispatcher switch, and they swallow errors after logging, so their flows just complete empty.
 */
package im.whale.isd.login.usecase.login

import android.util.Log
import com.google.gson.JsonObject
import im.whale.isd.login.WhaleLogin
import im.whale.isd.common.ext.ApiException
import im.whale.isd.login.http.HttpException
import im.whale.isd.login.http.RetrofitFlow
import im.whale.isd.login.http.base.BaseResponse
import im.whale.isd.login.http.base.WhaleLoginBaseApi
import im.whale.isd.login.http.login.WhaleACLoginApi
import im.whale.isd.login.http.login.WhaleBapiLoginApi
import im.whale.isd.newlogin.data.NewLoginRequest
import im.whale.isd.login.http.login.response.BapiLoginInfoResponse
import im.whale.isd.login.http.login.response.CountryListResponse
import im.whale.isd.login.http.login.response.LanguageListResponse
import im.whale.isd.login.http.login.response.LoginInfoResponse
import im.whale.isd.login.http.login.response.SignUpPhoneExistsResp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import retrofit2.Response

/**
 * Holds no per-call state; its only field is the lazily built AC login service, so one instance
 * can serve many concurrent flows.
 */
class LoginUsecase {
    /**
     * Casts the caller's api to WhaleBapiLoginApi, so the instance passed in must implement that
     * interface. It emits the data once on success; any error is logged by the trailing catch and
     * not rethrown, so the collector sees completion with no value.
     */
    fun createTokenByAcToken(api: WhaleLoginBaseApi, req: NewLoginRequest.CreateTokenByAcTokenReq) =
        flow {
            // trace and path start as null and are filled while the response is read, so a failure
            // report sends whatever was gathered before the throw, or empty strings.
            var trace : String? = null
            var path : String? = null
            val data = try {
                (api as WhaleBapiLoginApi).createTokenByAcToken(req)
                    .let { response ->
                        trace = response.headers()["whale_trace_id"]
                        // Reading the path has its own try, so a failure to inspect the raw
                        // request only logs and leaves path null instead of failing the request.
                        try {
                            path = response.raw().request().url().encodedPath()
                        } catch (e: Exception) {
                            Log.e("retro-flow", "get request url failed" , e)
                        }

                        val body = response.body()
                        val code = body?.errorCode
                        // All five conditions must pass to count as success. Example: HTTP 200
                        // with errorCode 20001 reports "biz_err" with code 20001 and throws
                        // ApiException(20001, errorMsg). HTTP 500 with no body reports "http_err"
                        // with code 500 and the HTTP status message.
                        if (response.code() != 200 || body == null || code == null || code != 10000 || body.data == null) {
                            WhaleLogin.trackApiRequestFailed(trace ?: "", if (response.code() == 200) "biz_err" else "http_err", path ?: "", body?.errorCode ?: response.code(), body?.errorMsg ?: response.message() ?: "server error")
                            throw ApiException(
                                body?.errorCode ?: response.code(),
                                body?.errorMsg ?: response.message() ?: "response error"
                            )
                        } else {
                            WhaleLogin.trackApiRequestSuccess(trace ?: "", path ?: "", code, "")
                        }
                        body.data
                    }
            } catch (e: Exception) {
                // An ApiException was already reported by the check above, so it is rethrown
                // untouched and not reported twice. Cancellation is rethrown so that the
                // collector's cancellation still propagates.
                if (e is CancellationException || e is ApiException) throw e
                // Any other exception, such as a network error from the call itself, is reported
                // with code -1 and replaced by a bare HttpException. The original cause then shows
                // only in the message sent to tracking.
                WhaleLogin.trackApiRequestFailed(trace ?: "", "http_err", path ?: "", -1, e.message ?: "unknown error")
                if (e is ApiException) {
                    throw e
                }
                throw HttpException()
            }
            emit(data)
        }.catch {  e ->
            Log.e("retro-flow", "request error" , e)
        }

    /**
     * Uses the same pipeline as the bapi overload above, but casts api to WhaleACLoginApi and
     * calls mailLogin. Errors are swallowed by the final catch here too.
     */
    fun emailPswLogin(api: WhaleLoginBaseApi, req: NewLoginRequest.MailLoginReq) =
        flow {
            var trace : String? = null
            var path : String? = null
            val data = try {
                (api as WhaleACLoginApi).mailLogin(req)
                    .let { response ->
                        trace = response.headers()["whale_trace_id"]
                        try {
                            path = response.raw().request().url().encodedPath()
                        } catch (e: Exception) {
                            Log.e("retro-flow", "get request url failed" , e)
                        }

                        val body = response.body()
                        val code = body?.errorCode
                        if (response.code() != 200 || body == null || code == null || code != 10000 || body.data == null) {
                            WhaleLogin.trackApiRequestFailed(trace ?: "", if (response.code() == 200) "biz_err" else "http_err", path ?: "", body?.errorCode ?: response.code(), body?.errorMsg ?: response.message() ?: "server error")
                            throw ApiException(
                                body?.errorCode ?: response.code(),
                                body?.errorMsg ?: response.message() ?: "response error"
                            )
                        }   else {
                            WhaleLogin.trackApiRequestSuccess(trace ?: "", path ?: "", code, "")
                        }
                        body.data
                    }
            } catch (e: Exception) {
                if (e is CancellationException || e is ApiException) throw e
                WhaleLogin.trackApiRequestFailed(trace ?: "", "http_err", path ?: "", -1, e.message ?: "unknown error")
                if (e is ApiException) {
                    throw e
                }
                throw HttpException()
            }
            emit(data)

        }.catch {  e ->
            Log.e("retro-flow", "request error" , e)
        }

    /**
     * The service is built once, on first access, under a lock, so concurrent first callers share
     * a single instance.
     */
    private val acLoginApi: WhaleACLoginApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ACLoginApiProvider() }

    /**
     * 获取国家区号列表
     */
    fun getCountryList(): Flow<CountryListResponse> {
        return requestFlow { acLoginApi.getCountryList() }
    }

    /**
     * 获取语言列表
     */
    fun getLanguageList(): Flow<LanguageListResponse> {
        return requestFlow { acLoginApi.getLangList() }
    }

    /**
     * 手机号密码登录
     */
    fun phonePswLogin(
        ccc: String,
        phone: String,
        psw: String
    ): Flow<LoginInfoResponse> {
        // Arguments go in positionally in the constructor's order (phone, psw, ccc), which differs
        // from this method's parameter order (ccc, phone, psw).
        val req = NewLoginRequest.PhoneLoginReq(
            phone,
            psw,
            ccc
        )
        return requestFlow { acLoginApi.phoneLogin(req) }
    }

    /**
     * 依据手机号以及验证码进行登录
     */
    fun quickLogin(
        phone: String,
        code: String,
        ccc: String
    ): Flow<LoginInfoResponse> {
        // The fourth argument is fixed to true for every quick login.
        val req = NewLoginRequest.VCodeLoginReq(
            phone,
            code,
            ccc,
            true
        )
        return requestFlow { acLoginApi.quickLogin(req) }
    }

    /**
     * 邮箱快捷登录
     */
    fun mailQuickLogin(
        mail: String,
        code: String
    ): Flow<LoginInfoResponse> {
        val req = NewLoginRequest.MailQuickLoginReq(
            mail,
            code
        )
        return requestFlow { acLoginApi.mailQuickLogin(req) }
    }

    /**
     * 邮箱密码登录
     * @param mail 邮箱
     * @param psw 邮箱密码
     */
    fun emailPswLogin(
        mail: String,
        psw: String
    ): Flow<LoginInfoResponse> {
        val req = NewLoginRequest.MailLoginReq(
            mail,
            psw
        )
        return requestFlow { acLoginApi.mailLogin(req) }
    }

    /**
     * 设置昵称
     * @param id 用户id
     * @param name 昵称
     */
    fun setRealName(
        id: String,
        name: String
    ): Flow<JsonObject> {
        // This two-argument form sends only id and name; setRealNameAndPsw below sends the
        // three-argument form to the same setRealName endpoint.
        val req = NewLoginRequest.SetRealNameReq(
            id,
            name
        )
        return requestFlow { acLoginApi.setRealName(req) }
    }

    /**
     * 设置昵称和密码
     * @param id 用户id
     * @param name 昵称
     * @param password 密码
     */
    fun setRealNameAndPsw(
        id: String,
        name: String,
        password: String
    ): Flow<JsonObject> {
        val req = NewLoginRequest.SetRealNameReq(
            id,
            name,
            password
        )
        return requestFlow { acLoginApi.setRealName(req) }
    }

    /**
     * 验证手机号是否已经注册
     * @param phone 手机号
     */
    fun checkPhoneExist(
        phone: String
    ): Flow<SignUpPhoneExistsResp> {
        // Repeats requestFlow's logic inline for checkPhoneExistResp, with the phone string as the
        // only argument. Status checks, business-code checks, tracking and exception mapping match
        // requestFlow.
        return flow<SignUpPhoneExistsResp> {
            var traceId: String? = null
            var requestPath: String? = null
            val result = try {
                val httpResp = acLoginApi.checkPhoneExistResp(phone)
                traceId = httpResp.headers()["whale_trace_id"]
                try {
                    requestPath = httpResp.raw().request().url().encodedPath()
                } catch (e: Exception) {
                    Log.e("retro-flow", "get request url failed", e)
                }
                val body = httpResp.body()
                val code = body?.errorCode
                val data = body?.data
                if (httpResp.code() != 200 || body == null || code == null || code != 10000 || data == null) {
                    val finalCode = code ?: httpResp.code()
                    val msg = body?.errorMsg ?: httpResp.message()
                    WhaleLogin.trackApiRequestFailed(
                        traceId ?: "",
                        if (httpResp.code() == 200) "biz_err" else "http_err",
                        requestPath ?: "",
                        finalCode,
                        msg ?: "server error"
                    )
                    throw ApiException(finalCode, msg ?: "response error")
                }
                WhaleLogin.trackApiRequestSuccess(
                    traceId ?: "",
                    requestPath ?: "",
                    code ?: 0,
                    ""
                )
                data
            } catch (e: Exception) {
                if (e is CancellationException || e is ApiException) throw e
                WhaleLogin.trackApiRequestFailed(
                    traceId ?: "",
                    "http_err",
                    requestPath ?: "",
                    -1,
                    e.message ?: "unknown error"
                )
                if (e is ApiException) {
                    throw e
                } else {
                    throw HttpException()
                }
            }
            emit(result)
        }
            .flowOn(Dispatchers.IO)
            .onCompletion {
                if (it != null) {
                    Log.e("retro-flow", "request error", it)
                }
            }
    }

    /**
     * 仅设置用户密码
     * @param req 设置请求
     */
    fun onlySetUserPassword(
        req: NewLoginRequest.SetRealNameReq
    ): Flow<JsonObject> {
        // Passes the caller's request unchanged to the password endpoint.
        return requestFlow { acLoginApi.setUserPassword(req) }
    }

    /**
     * 用ac的token换取bapi的token
     * @param token ac token
     */
    fun createTokenByAcToken(token: String): Flow<BapiLoginInfoResponse> {
        val req = NewLoginRequest.CreateTokenByAcTokenReq(
            token
        )
        // Creates a new WhaleBapiLoginApi service from the shared Retrofit instance on every call,
        // rather than caching it as acLoginApi does.
        val bapiLoginApi = RetrofitFlow.retrofit.create(WhaleBapiLoginApi::class.java)
        return requestFlow { bapiLoginApi.createTokenByAcToken(req) }
    }

    /**
     * 在IO线程执行请求，上报结果，业务码为10000且有数据时发出数据，否则抛出ApiException或HttpException
     */
    private fun <T> requestFlow(request: suspend () -> Response<out BaseResponse<out T?>>): Flow<T> {
        // The bound accepts responses whose data may be null, but only non-null data is emitted,
        // so the flow's element type is the non-null T.
        return flow<T> {
            var traceId: String? = null
            var requestPath: String? = null
            val result = try {
                // request runs inside the flow body, so nothing is sent until the flow is
                // collected, and each new collection sends a fresh request.
                val httpResp = request()
                traceId = httpResp.headers()["whale_trace_id"]
                try {
                    requestPath = httpResp.raw().request().url().encodedPath()
                } catch (e: Exception) {
                    Log.e("retro-flow", "get request url failed", e)
                }
                val body = httpResp.body()
                val code = body?.errorCode
                val data = body?.data
                if (httpResp.code() != 200 || body == null || code == null || code != 10000 || data == null) {
                    // finalCode prefers the business code and falls back to the HTTP status only
                    // when the body or its errorCode is missing. Example: HTTP 200 with errorCode
                    // 10000 but null data reports "biz_err" with code 10000. The message falls
                    // back to "server error" for tracking and to "response error" for the
                    // exception.
                    val finalCode = code ?: httpResp.code()
                    val msg = body?.errorMsg ?: httpResp.message()
                    WhaleLogin.trackApiRequestFailed(
                        traceId ?: "",
                        if (httpResp.code() == 200) "biz_err" else "http_err",
                        requestPath ?: "",
                        finalCode,
                        msg ?: "server error"
                    )
                    throw ApiException(finalCode, msg ?: "response error")
                }
                // Here code is 10000 and data is non-null, so every success report carries 10000.
                WhaleLogin.trackApiRequestSuccess(
                    traceId ?: "",
                    requestPath ?: "",
                    code,
                    ""
                )
                data
            } catch (e: Exception) {
                // Applies the same rethrow rule as the inline variants: cancellation and
                // already-reported ApiException pass through, and everything else is reported once
                // with code -1.
                if (e is CancellationException || e is ApiException) throw e
                WhaleLogin.trackApiRequestFailed(
                    traceId ?: "",
                    "http_err",
                    requestPath ?: "",
                    -1,
                    e.message ?: "unknown error"
                )
                if (e is ApiException) {
                    throw e
                } else {
                    throw HttpException()
                }
            }
            emit(result)
        }
            .flowOn(Dispatchers.IO)
            .onCompletion {
                if (it != null) {
                    Log.e("retro-flow", "request error", it)
                }
            }
    }
}
