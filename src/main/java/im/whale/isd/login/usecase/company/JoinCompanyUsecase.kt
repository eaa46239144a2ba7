/*
 * Wraps three backend calls, each in a cold Flow that makes one Retrofit request on the IO
 * dispatcher, checks the response, reports success or failure to WhaleLogin tracking, and emits
 * the payload once. Two methods call the company API with a JoinCompanyWithCodeReq that has only
 * one of its two fields filled. The third calls the login API, which is built from the separate AC
 * Retrofit instance. A business or HTTP failure becomes an ApiException carrying the server's
 * code, other exceptions become HttpException, and cancellation passes through unchanged. Nothing
 * is sent until the flow is collected.
 */
package im.whale.isd.login.usecase.company

import android.util.Log
import im.whale.isd.login.WhaleLogin
import im.whale.isd.common.ext.ApiException
import im.whale.isd.login.http.HttpException
import im.whale.isd.login.http.RetrofitFlow
import im.whale.isd.login.http.company.WhaleCompanyApi
import im.whale.isd.login.http.company.request.JoinCompanyWithCodeReq
import im.whale.isd.login.http.company.response.JoinCompanyWithCodeResp
import im.whale.isd.login.http.login.WhaleACLoginApi
import im.whale.isd.newlogin.data.NewLoginRequest
import im.whale.isd.login.http.login.response.LoginInfoResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

class JoinCompanyUsecase {

    /**
     * Created once, on first use, from the AC Retrofit instance; the synchronized lazy shares that
     * one proxy across threads.
     */
    private val loginApi: WhaleACLoginApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        RetrofitFlow.getACRetrofit().create(WhaleACLoginApi::class.java)
    }

    /**
     * Built from the shared RetrofitFlow.retrofit instance rather than the AC one used for login
     * calls.
     */
    private val companyApi: WhaleCompanyApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        RetrofitFlow.retrofit.create(WhaleCompanyApi::class.java)
    }

    fun joinCompanyWithCode(code: String): Flow<JoinCompanyWithCodeResp> {
        // The code goes in the first field and the second is left empty; the QR variant below
        // fills only the second.
        val req = JoinCompanyWithCodeReq(code, "")
        return flow {
            // Declared outside the try so the catch block can still report any trace id or path
            // captured before the failure; unset values are reported as empty strings.
            var traceId: String? = null
            var path: String? = null
            val data = try {
                val response = companyApi.joinCompanyWithCode(req)
                traceId = response.headers()["whale_trace_id"]
                try {
                    // A failure while reading the path is only logged, so tracking and result
                    // handling still go ahead with an empty path.
                    path = response.raw().request().url().encodedPath()
                } catch (e: Exception) {
                    Log.e("retro-flow", "get request url failed", e)
                }
                val body = response.body()
                // Success needs all five: HTTP 200, a body, errorCode exactly 10000, and non-null
                // data. For example, HTTP 200 with errorCode 20001 is tracked as "biz_err" with
                // code 20001, while HTTP 500 with no body is tracked as "http_err" with code 500
                // and the HTTP message.
                if (response.code() != 200 || body == null || body.errorCode == null || body.errorCode != 10000 || body.data == null) {
                    WhaleLogin.trackApiRequestFailed(
                        traceId ?: "",
                        if (response.code() == 200) "biz_err" else "http_err",
                        path ?: "",
                        body?.errorCode ?: response.code(),
                        body?.errorMsg ?: response.message() ?: "server error"
                    )
                    // Carries the same code and message that were just tracked, so callers can
                    // branch on the server's error code.
                    throw ApiException(body?.errorCode?:response.code(), body?.errorMsg ?: response.message() ?: "response error")
                } else {
                    WhaleLogin.trackApiRequestSuccess(
                        traceId ?: "",
                        path ?: "",
                        body.errorCode ?: 0,
                        ""
                    )
                    // The condition above already rejected a null data, so this yields the payload
                    // that is emitted.
                    body.data!!
                }
            } catch (e: Exception) {
                // Rethrowing here keeps ApiException from being tracked a second time as
                // "http_err" with -1, and lets coroutine cancellation propagate instead of turning
                // into an HttpException.
                if (e is CancellationException || e is ApiException) throw e
                // Reached for other exceptions, such as a network failure inside the call, which
                // are tracked with code -1 and the exception's message.
                WhaleLogin.trackApiRequestFailed(
                    traceId ?: "",
                    "http_err",
                    path ?: "",
                    -1,
                    e.message ?: "unknown error"
                )
                if (e is ApiException) {
                    throw e
                }
                throw HttpException()
            }
            // Emitting outside the try keeps exceptions thrown by the collector from being caught
            // and tracked as request failures.
            emit(data)
        }.flowOn(Dispatchers.IO).onCompletion {
            // Logs any non-null completion cause, which may be an error or a cancellation; the
            // cause still propagates to the collector.
            it?.let { Log.e("retro-flow", "request error", it) }
        }
    }

    fun joinCompanyWithQRCode(id: String): Flow<JoinCompanyWithCodeResp> {
        // Sends the QR id in the second field with an empty code; response checks and error
        // mapping are the same as for the typed code.
        val req = JoinCompanyWithCodeReq("", id)
        return flow {
            var traceId: String? = null
            var path: String? = null
            val data = try {
                val response = companyApi.joinCompanyWithCode(req)
                traceId = response.headers()["whale_trace_id"]
                try {
                    path = response.raw().request().url().encodedPath()
                } catch (e: Exception) {
                    Log.e("retro-flow", "get request url failed", e)
                }
                val body = response.body()
                if (response.code() != 200 || body == null || body.errorCode == null || body.errorCode != 10000 || body.data == null) {
                    WhaleLogin.trackApiRequestFailed(
                        traceId ?: "",
                        if (response.code() == 200) "biz_err" else "http_err",
                        path ?: "",
                        body?.errorCode ?: response.code(),
                        body?.errorMsg ?: response.message() ?: "server error"
                    )
                    throw ApiException(body?.errorCode?:response.code(), body?.errorMsg ?: response.message() ?: "response error")
                } else {
                    WhaleLogin.trackApiRequestSuccess(
                        traceId ?: "",
                        path ?: "",
                        body.errorCode ?: 0,
                        ""
                    )
                    body.data!!
                }
            } catch (e: Exception) {
                if (e is CancellationException || e is ApiException) throw e
                WhaleLogin.trackApiRequestFailed(
                    traceId ?: "",
                    "http_err",
                    path ?: "",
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
            it?.let { Log.e("retro-flow", "request error", it) }
        }
    }

    // 创建并邀约成员请求
    fun createUserAndInviteToCompany(req: NewLoginRequest.CreateUserAndInviteReq): Flow<LoginInfoResponse> {
        // Same validation and tracking as the join methods, but the request goes through the AC
        // login API and emits a LoginInfoResponse.
        return flow {
            var traceId: String? = null
            var path: String? = null
            val data = try {
                val response = loginApi.createUserAndInviteResp(req)
                traceId = response.headers()["whale_trace_id"]
                try {
                    path = response.raw().request().url().encodedPath()
                } catch (e: Exception) {
                    Log.e("retro-flow", "get request url failed", e)
                }
                val body = response.body()
                if (response.code() != 200 || body == null || body.errorCode == null || body.errorCode != 10000 || body.data == null) {
                    WhaleLogin.trackApiRequestFailed(
                        traceId ?: "",
                        if (response.code() == 200) "biz_err" else "http_err",
                        path ?: "",
                        body?.errorCode ?: response.code(),
                        body?.errorMsg ?: response.message() ?: "server error"
                    )
                    throw ApiException(body?.errorCode?:response.code(), body?.errorMsg ?: response.message() ?: "response error")
                } else {
                    WhaleLogin.trackApiRequestSuccess(
                        traceId ?: "",
                        path ?: "",
                        body.errorCode ?: 0,
                        ""
                    )
                    body.data!!
                }
            } catch (e: Exception) {
                if (e is CancellationException || e is ApiException) throw e
                WhaleLogin.trackApiRequestFailed(
                    traceId ?: "",
                    "http_err",
                    path ?: "",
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
            it?.let { Log.e("retro-flow", "request error", it) }
        }
    }
}
