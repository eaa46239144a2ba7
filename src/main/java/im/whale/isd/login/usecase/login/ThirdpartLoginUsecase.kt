/*
 * Wraps several account-backend calls in cold Flows that each emit the response's data field once:
 * an app id lookup by slug, five logins that exchange a companyId and authorization code, and a
 * phone binding. Every method takes the same path. It calls the shared lazily created API and
 * reads the trace id header and request path. It accepts the body only when HTTP is 200 and the
 * body's error code is 10000 with non-null data, and reports the outcome to WhaleLogin's success
 * or failure tracker. Collectors see server-reported errors as ApiException and any other failure
 * as HttpException, while cancellation passes through untouched. The work runs on Dispatchers.IO,
 * and any terminal error is also logged.
 */
package im.whale.isd.login.usecase.login

import android.util.Log
import im.whale.isd.login.WhaleLogin
import im.whale.isd.common.ext.ApiException
import im.whale.isd.login.http.HttpException
import im.whale.isd.login.http.RetrofitFlow
import im.whale.isd.login.http.login.WhaleACLoginApi
import im.whale.isd.newlogin.data.NewLoginRequest
import im.whale.isd.login.http.login.response.GetAppIDBySlugResp
import im.whale.isd.login.http.login.response.ThirdpartLoginResp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlin.LazyThreadSafetyMode

class ThirdpartLoginUsecase {
    /**
     * Created once, on first access and under a lock, because the flows below run on IO pool
     * threads and may reach it at the same time; all six methods share this one instance.
     */
    private val loginApi: WhaleACLoginApi by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        RetrofitFlow.getACRetrofit().create(WhaleACLoginApi::class.java)
    }

    /**
     * Each collection of the returned flow sends a fresh request, and nothing is cached between
     * collections.
     */
    fun getAppIdBySlug(slug: String, type: Int): Flow<GetAppIDBySlugResp?> {
        return flow {
                // Declared outside the try so the catch block can report whatever was captured; if
                // the API call itself throws, both stay null and the failure is tracked without a
                // trace id or path.
                var traceId: String? = null
                var path: String? = null
                val data = try {
                    val response = loginApi.getAppIdBySlug(slug, type)
                    // Read before any success check so that failed responses are tracked under the
                    // same trace id as successful ones.
                    traceId = response.headers()["whale_trace_id"]

                    // Guarded on its own so that a failure here only loses the path in tracking
                    // and does not fail the request.
                    path = try {
                        response.raw().request().url().encodedPath()
                    } catch (e: Exception) {
                        Log.e("retro-flow","get request url failed", e)
                        null
                    }

                    val body = response.body()
                    val errCond = body?.errorCode

                    // All five conditions must hold. For example, HTTP 200 with errorCode 10000
                    // but null data falls to the else branch and is reported as "biz_err" with
                    // code 10000.
                    if (response.code() == 200 && body != null && errCond != null && errCond == 10000 && body.data != null) {
                        WhaleLogin.trackApiRequestSuccess(traceId ?: "", path ?: "", body.errorCode ?: 0x00, "")
                        body.data
                    } else {
                        // Prefers the server's code and message. With Retrofit a non-2xx response
                        // has a null body, so HTTP 503 gives errCode 503, the HTTP status message
                        // and category "http_err".
                        val errCode = body?.errorCode ?: response.code()
                        val errMsg = body?.errorMsg ?: response.message()

                        WhaleLogin.trackApiRequestFailed(
                            traceId ?: "",
                            if (response.code() == 200) "biz_err" else "http_err",
                            path ?: "",
                            errCode,
                            errMsg ?: "server error"
                        )

                        // Thrown inside the try, so the catch below sees it and must rethrow it
                        // unchanged to avoid tracking the same failure a second time.
                        throw ApiException(errCode, errMsg ?: "response error")
                    }
                } catch (e: Exception) {
                    // Cancellation is rethrown so it is neither tracked as a failure nor
                    // converted, and ApiException keeps its code and message for the caller.
                    if (e is CancellationException || e is ApiException) throw e
                    // 上报失败，非业务异常统一转为 HttpException
                    WhaleLogin.trackApiRequestFailed(traceId ?: "", "http_err", path ?: "", -1, e.message ?: "unknown error")
                    if (e is ApiException) {
                        throw e
                    }
                    // Any other exception, such as a network error from the call, is tracked with
                    // code -1 and its message. It is then replaced by an HttpException built with
                    // no arguments, so the original message survives only in the tracked report.
                    throw HttpException()
                }
                // Emission sits outside the try, so only the request and its checks are covered by
                // the failure tracking above.
                emit(data)
            }
            .flowOn(Dispatchers.IO)
            .onCompletion {
                // Only logs. The error still reaches the collector after this runs, and
                // cancellation causes are logged here too.
                if (it != null) {
                    Log.e("retro-flow","request error", it)
                }
            }
    }

    /**
     * 飞书登录
     * @param companyId 公司id
     * @param code 授权后获取的 code
     */
    fun feishuLogin(companyId: String, code: String): Flow<ThirdpartLoginResp?> {
        // Follows the same request, check, tracking and error-mapping steps as getAppIdBySlug,
        // applied to this login call; the flow emits the login response data.
        return flow {
                var traceId: String? = null
                var path: String? = null
                val data = try {
                    // companyId and code go to the API unchanged, with no checks on this side.
                    val response = loginApi.feishuLogin(companyId, code)
                    traceId = response.headers()["whale_trace_id"]

                    path = try {
                        response.raw().request().url().encodedPath()
                    } catch (e: Exception) {
                        Log.e("retro-flow","get request url failed", e)
                        null
                    }

                    val body = response.body()
                    val errCond = body?.errorCode

                    // Success is tracked with the body's errorCode, which at this point can only
                    // be 10000, and an empty detail field.
                    if (response.code() == 200 && body != null && errCond != null && errCond == 10000 && body.data != null) {
                        WhaleLogin.trackApiRequestSuccess(traceId ?: "", path ?: "", body.errorCode ?: 0x00, "")
                        body.data
                    } else {
                        val errCode = body?.errorCode ?: response.code()
                        val errMsg = body?.errorMsg ?: response.message()

                        WhaleLogin.trackApiRequestFailed(
                            traceId ?: "",
                            if (response.code() == 200) "biz_err" else "http_err",
                            path ?: "",
                            errCode,
                            errMsg ?: "server error"
                        )

                        throw ApiException(errCode, errMsg ?: "response error")
                    }
                } catch (e: Exception) {
                    // The else branch has already tracked its ApiException, so this early rethrow
                    // keeps each failure reported exactly once.
                    if (e is CancellationException || e is ApiException) throw e
                    // 上报失败，非业务异常统一转为 HttpException
                    WhaleLogin.trackApiRequestFailed(traceId ?: "", "http_err", path ?: "", -1, e.message ?: "unknown error")
                    if (e is ApiException) {
                        throw e
                    }
                    throw HttpException()
                }
                emit(data)
            }
            .flowOn(Dispatchers.IO)
            .onCompletion {
                if (it != null) {
                    Log.e("retro-flow","request error", it)
                }
            }
    }

    /**
     * 钉钉登录
     * @param companyId 公司id
     * @param code 授权后获取的 code
     */
    fun dingdingLogin(companyId: String, code: String): Flow<ThirdpartLoginResp?> {
        // Shares the same flow shape. Only the API method and its arguments differ from
        // feishuLogin.
        return flow {
                var traceId: String? = null
                var path: String? = null
                val data = try {
                    // The third argument is a fixed true, unlike the other login calls, which take
                    // only companyId and code.
                    val response = loginApi.dingdingLogin(companyId, code, true)
                    traceId = response.headers()["whale_trace_id"]

                    path = try {
                        response.raw().request().url().encodedPath()
                    } catch (e: Exception) {
                        Log.e("retro-flow","get request url failed", e)
                        null
                    }

                    val body = response.body()
                    val errCond = body?.errorCode

                    if (response.code() == 200 && body != null && errCond != null && errCond == 10000 && body.data != null) {
                        WhaleLogin.trackApiRequestSuccess(traceId ?: "", path ?: "", body.errorCode ?: 0x00, "")
                        body.data
                    } else {
                        // Example: HTTP 200 with body errorCode 40001 is tracked as "biz_err" with
                        // code 40001 and fails the flow with ApiException(40001, the body's
                        // message).
                        val errCode = body?.errorCode ?: response.code()
                        val errMsg = body?.errorMsg ?: response.message()

                        WhaleLogin.trackApiRequestFailed(
                            traceId ?: "",
                            if (response.code() == 200) "biz_err" else "http_err",
                            path ?: "",
                            errCode,
                            errMsg ?: "server error"
                        )

                        // The message fallbacks differ. Tracking uses "server error" while the
                        // thrown exception uses "response error", and both apply only when the
                        // body and the status message give none.
                        throw ApiException(errCode, errMsg ?: "response error")
                    }
                } catch (e: Exception) {
                    if (e is CancellationException || e is ApiException) throw e
                    // 上报失败，非业务异常统一转为 HttpException
                    WhaleLogin.trackApiRequestFailed(traceId ?: "", "http_err", path ?: "", -1, e.message ?: "unknown error")
                    if (e is ApiException) {
                        throw e
                    }
                    // The collector sees this HttpException for timeouts, connection failures or
                    // parse errors alike, with no code to tell them apart.
                    throw HttpException()
                }
                emit(data)
            }
            .flowOn(Dispatchers.IO)
            .onCompletion {
                if (it != null) {
                    Log.e("retro-flow","request error", it)
                }
            }
    }

    /**
     * 企业微信登录
     * @param companyId 公司id
     * @param code 授权后获取的 code
     */
    fun workWechatLogin(companyId: String, code: String): Flow<ThirdpartLoginResp?> {
        // Cold like the others, so collecting twice sends the same authorization code twice.
        return flow {
                var traceId: String? = null
                var path: String? = null
                val data = try {
                    val response = loginApi.workWechatLogin(companyId, code)
                    // The header is read by exact name; if the server omits it, tracking proceeds
                    // without a trace id.
                    traceId = response.headers()["whale_trace_id"]

                    path = try {
                        response.raw().request().url().encodedPath()
                    } catch (e: Exception) {
                        Log.e("retro-flow","get request url failed", e)
                        null
                    }

                    val body = response.body()
                    val errCond = body?.errorCode

                    if (response.code() == 200 && body != null && errCond != null && errCond == 10000 && body.data != null) {
                        WhaleLogin.trackApiRequestSuccess(traceId ?: "", path ?: "", body.errorCode ?: 0x00, "")
                        body.data
                    } else {
                        val errCode = body?.errorCode ?: response.code()
                        val errMsg = body?.errorMsg ?: response.message()

                        WhaleLogin.trackApiRequestFailed(
                            traceId ?: "",
                            if (response.code() == 200) "biz_err" else "http_err",
                            path ?: "",
                            errCode,
                            errMsg ?: "server error"
                        )

                        throw ApiException(errCode, errMsg ?: "response error")
                    }
                } catch (e: Exception) {
                    // Cancellation from an IO-side cancel also passes through here untracked.
                    if (e is CancellationException || e is ApiException) throw e
                    // 上报失败，非业务异常统一转为 HttpException
                    WhaleLogin.trackApiRequestFailed(traceId ?: "", "http_err", path ?: "", -1, e.message ?: "unknown error")
                    if (e is ApiException) {
                        throw e
                    }
                    throw HttpException()
                }
                emit(data)
            }
            .flowOn(Dispatchers.IO)
            .onCompletion {
                if (it != null) {
                    Log.e("retro-flow","request error", it)
                }
            }
    }

    /**
     * 微信登录
     * @param companyId 公司id
     * @param code 微信授权后获取的 code
     */
    fun wechatLogin(companyId: String, code: String): Flow<ThirdpartLoginResp?> {
        // Same flow shape as the other code-exchange logins, using wechatLogin on the shared API.
        return flow {
                var traceId: String? = null
                var path: String? = null
                val data = try {
                    val response = loginApi.wechatLogin(companyId, code)
                    traceId = response.headers()["whale_trace_id"]

                    path = try {
                        response.raw().request().url().encodedPath()
                    } catch (e: Exception) {
                        Log.e("retro-flow","get request url failed", e)
                        null
                    }

                    val body = response.body()
                    val errCond = body?.errorCode

                    if (response.code() == 200 && body != null && errCond != null && errCond == 10000 && body.data != null) {
                        // Tracking happens before emission, so a success is recorded even if the
                        // collector is cancelled before receiving the data.
                        WhaleLogin.trackApiRequestSuccess(traceId ?: "", path ?: "", body.errorCode ?: 0x00, "")
                        body.data
                    } else {
                        val errCode = body?.errorCode ?: response.code()
                        val errMsg = body?.errorMsg ?: response.message()

                        WhaleLogin.trackApiRequestFailed(
                            traceId ?: "",
                            if (response.code() == 200) "biz_err" else "http_err",
                            path ?: "",
                            errCode,
                            errMsg ?: "server error"
                        )

                        // Ends the flow with an error, so collectors must handle ApiException to
                        // show the server's message.
                        throw ApiException(errCode, errMsg ?: "response error")
                    }
                } catch (e: Exception) {
                    if (e is CancellationException || e is ApiException) throw e
                    // 上报失败，非业务异常统一转为 HttpException
                    WhaleLogin.trackApiRequestFailed(traceId ?: "", "http_err", path ?: "", -1, e.message ?: "unknown error")
                    if (e is ApiException) {
                        throw e
                    }
                    throw HttpException()
                }
                emit(data)
            }
            .flowOn(Dispatchers.IO)
            .onCompletion {
                if (it != null) {
                    Log.e("retro-flow","request error", it)
                }
            }
    }

    /**
     * 微信登录需要绑定手机号
     * @param phone 手机号
     * @param ccc 手机号国家码
     * @param code 手机验证码
     * @param unionId 微信unionid
     * @param openId 微信openid
     */
    fun wechatBindPhone(phone: String, ccc: String, code: String, unionId: String, openId: String): Flow<ThirdpartLoginResp?> {
        // Built once when the method is called, outside the flow, so every collection of the
        // returned flow sends this same request object.
        val bindPhoneReq = NewLoginRequest.BindOpenIdReq(
            phone,
            ccc,
            code,
            unionId,
            openId
        )

        return flow {
                var traceId: String? = null
                var path: String? = null
                val data = try {
                    // Unlike the login calls, the inputs travel as one request object rather than
                    // separate arguments.
                    val response = loginApi.bindPhoneAndUserId(bindPhoneReq)
                    traceId = response.headers()["whale_trace_id"]

                    path = try {
                        response.raw().request().url().encodedPath()
                    } catch (e: Exception) {
                        Log.e("retro-flow","get request url failed", e)
                        null
                    }

                    val body = response.body()
                    val errCond = body?.errorCode

                    // On success this returns the same ThirdpartLoginResp type as the login calls,
                    // so callers can finish binding along the same path as a direct login.
                    if (response.code() == 200 && body != null && errCond != null && errCond == 10000 && body.data != null) {
                        WhaleLogin.trackApiRequestSuccess(traceId ?: "", path ?: "", body.errorCode ?: 0x00, "")
                        body.data
                    } else {
                        val errCode = body?.errorCode ?: response.code()
                        val errMsg = body?.errorMsg ?: response.message()

                        WhaleLogin.trackApiRequestFailed(
                            traceId ?: "",
                            if (response.code() == 200) "biz_err" else "http_err",
                            path ?: "",
                            errCode,
                            errMsg ?: "server error"
                        )

                        throw ApiException(errCode, errMsg ?: "response error")
                    }
                } catch (e: Exception) {
                    if (e is CancellationException || e is ApiException) throw e
                    // 上报失败，非业务异常统一转为 HttpException
                    WhaleLogin.trackApiRequestFailed(traceId ?: "", "http_err", path ?: "", -1, e.message ?: "unknown error")
                    if (e is ApiException) {
                        throw e
                    }
                    throw HttpException()
                }
                // The emitted value is non-null here because the success branch requires body.data
                // to be present, even though the flow's type allows null.
                emit(data)
            }
            .flowOn(Dispatchers.IO)
            .onCompletion {
                // Terminal errors from binding are logged under the same tag as every other
                // request in this class.
                if (it != null) {
                    Log.e("retro-flow","request error", it)
                }
            }
    }

}
