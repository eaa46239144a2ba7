/*
 * Wraps each login endpoint of ThirdLoginApi as a cold Flow that makes one Retrofit call, checks
 * the BapiResponse envelope, reports the outcome to AnalyticsHelper and emits only the data
 * payload. Most public methods hand this work to commonFlow, while dingdingLogin repeats the same
 * steps inline. Each public method moves the upstream work onto Dispatchers.IO and logs any
 * terminal exception in onCompletion, which still lets the exception reach the collector. Nothing
 * is sent until a flow is collected, and each collection sends a new request.
 */
package im.whale.isd.newlogin.api

import android.util.Log
import com.google.gson.JsonObject
import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.ext.injectACApi
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.login.entitys.req.SendPhoneReq
import im.whale.isd.newlogin.data.NewLoginRequest
import im.whale.isd.newlogin.data.response.CountryListResponse
import im.whale.isd.newlogin.data.response.GetAppIDBySlugResp
import im.whale.isd.newlogin.data.response.ThirdpartLoginResp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import retrofit2.Response

class ThirdpartLoginUsecase {

    /**
     * Every method goes through this one instance, which the injectACApi delegate supplies.
     */
    private val loginApi: ThirdLoginApi by injectACApi()

    // Runs the request, reports the outcome to analytics and emits the response data;
    // any failure is rethrown as ApiException or HttpException
    private fun <T> commonFlow(request: suspend () -> Response<BapiResponse<T>>): Flow<T> {
        return flow<T> {
            // These are declared outside the try so the catch block can still report them. If
            // request() throws before they are read, both stay null and are tracked as empty
            // strings.
            var traceId: String? = null
            var requestPath: String? = null
            val data = try {
                val response = request()
                traceId = response.headers()["whale_trace_id"]
                // Reading the URL has its own try, so a failure here is only logged and does not
                // fail an otherwise good response.
                try {
                    requestPath = response.raw().request().url().encodedPath()
                } catch (e: Exception) {
                    Log.e("retro-flow", "get request url failed", e)
                }
                val bapiRes = response.body()
                val responseCode = bapiRes?.errorCode
                // Success needs all of these at once: HTTP 200, a body, errorCode exactly 10000
                // and non-null data. For example, HTTP 200 with errorCode 20001 is a biz_err, and
                // HTTP 500 with no body is an http_err.
                if (response.code() != 200 || bapiRes == null || responseCode == null || responseCode != 10000 || bapiRes.data == null) {
                    Log.e("RetrofitFlow", "response.code() is ${response.code()}.request bapiRes is $bapiRes")
                    // When there is no body, the HTTP status stands in for the code, so the HTTP
                    // 500 example above is tracked with code 500 and response.message().
                    val errorCode = bapiRes?.errorCode ?: response.code()
                    val errorMsg = bapiRes?.errorMsg ?: response.message()
                    AnalyticsHelper.trackApiRequestFailed(
                        traceId ?: "",
                        if (response.code() == 200) "biz_err" else "http_err",
                        requestPath ?: "",
                        errorCode,
                        errorMsg ?: "server error"
                    )
                    // Only a 200 response throws ApiException with the server's code and message.
                    // Any other status becomes an HttpException with no details.
                    if (response.code() == 200) {
                        throw ApiException(errorCode, errorMsg ?: "response error")
                    } else {
                        throw HttpException()
                    }
                }
                // The check above passed, so the code reported here is always 10000.
                AnalyticsHelper.trackApiRequestSuccess(traceId ?: "", requestPath ?: "", bapiRes.errorCode ?: 0, "")
                // The data was checked for null in the condition above.
                bapiRes.data!!
            } catch (e: Exception) {
                // Cancellation and the exceptions thrown above are rethrown unchanged. This keeps
                // cancellation working and stops them from being tracked a second time as
                // http_err.
                if (e is CancellationException || e is ApiException || e is HttpException) throw e
                Log.e("RetrofitFlow", "Exception is $e")
                // Any other exception, such as an I/O failure from request(), is tracked with code
                // -1 and its message, then surfaces as HttpException.
                AnalyticsHelper.trackApiRequestFailed(
                    traceId ?: "",
                    "http_err",
                    requestPath ?: "",
                    -1,
                    e.message ?: "unknown error"
                )
                if (e is ApiException) throw e
                throw HttpException()
            }
            // The emit sits outside the try, so an exception thrown by the downstream collector
            // during emit is not caught and reported as a failed request.
            emit(data)
        }
    }

    fun getCountryList(): Flow<CountryListResponse> {
        return commonFlow<CountryListResponse>({ loginApi.getCountryList() })
            .flowOn(Dispatchers.IO)
            .onCompletion {
                // The cause is null on normal completion. A non-null cause, including
                // cancellation, is logged here and still propagates to the collector.
                it?.run { Log.e("retro-flow", "request error", it) }
            }
    }

    fun sendPhoneCode(ccc: String, type: Int, phone: String): Flow<JsonObject> {
        // ccc is set after construction because the constructor call takes only phone and type.
        val req = SendPhoneReq(phone, type).apply { this.ccc = ccc }
        return commonFlow<JsonObject>({ loginApi.sendPhoneCode(req) })
            .flowOn(Dispatchers.IO)
            .onCompletion {
                it?.run { Log.e("retro-flow", "request error", it) }
            }
    }

    fun getAppIdBySlug(slug: String, type: Int): Flow<GetAppIDBySlugResp> {
        // The payload type is inferred from the return type of loginApi.getAppIdBySlug.
        return commonFlow { loginApi.getAppIdBySlug(slug, type) }
            .flowOn(Dispatchers.IO)
            .onCompletion {
                it?.run { Log.e("retro-flow", "request error", it) }
            }
    }

    fun feishuLogin(companyId: String, code: String): Flow<ThirdpartLoginResp> {
        return commonFlow { loginApi.feishuLogin(companyId, code) }
            .flowOn(Dispatchers.IO)
            .onCompletion {
                it?.run { Log.e("retro-flow", "request error", it) }
            }
    }

    /**
     * Follows the same steps as commonFlow, inlined. The main difference is the extra true
     * argument passed to loginApi.dingdingLogin.
     */
    fun dingdingLogin(companyId: String, code: String): Flow<ThirdpartLoginResp> {
        return flow<ThirdpartLoginResp> {
            var traceId: String? = null
            var requestPath: String? = null
            val data = try {
                // The trace id and path read below feed both the success and the failure tracking.
                val response = loginApi.dingdingLogin(companyId, code, true)
                traceId = response.headers()["whale_trace_id"]
                try {
                    requestPath = response.raw().request().url().encodedPath()
                } catch (e: Exception) {
                    Log.e("retro-flow", "get request url failed", e)
                }
                val bapiRes = response.body()
                val responseCode = bapiRes?.errorCode
                if (response.code() != 200 || bapiRes == null || responseCode == null || responseCode != 10000 || bapiRes.data == null) {
                    Log.e("RetrofitFlow", "response.code() is ${response.code()}.request bapiRes is $bapiRes")
                    val errorCode = bapiRes?.errorCode ?: response.code()
                    val errorMsg = bapiRes?.errorMsg ?: response.message()
                    AnalyticsHelper.trackApiRequestFailed(
                        traceId ?: "",
                        if (response.code() == 200) "biz_err" else "http_err",
                        requestPath ?: "",
                        errorCode,
                        errorMsg ?: "server error"
                    )
                    if (response.code() == 200) {
                        throw ApiException(errorCode, errorMsg ?: "response error")
                    } else {
                        throw HttpException()
                    }

                }
                AnalyticsHelper.trackApiRequestSuccess(traceId ?: "", requestPath ?: "", bapiRes.errorCode ?: 0, "")
                bapiRes.data!!
            } catch (e: Exception) {
                // As in commonFlow, cancellation and the exceptions already thrown are passed
                // through without being tracked again.
                if (e is CancellationException || e is ApiException || e is HttpException) throw e
                Log.e("RetrofitFlow", "Exception is $e")
                AnalyticsHelper.trackApiRequestFailed(
                    traceId ?: "",
                    "http_err",
                    requestPath ?: "",
                    -1,
                    "${e.message ?: "unknown error"}"
                )
                if (e is ApiException) throw e
                throw HttpException()
            }
            // The emit stays outside the try for the same reason as in commonFlow.
            emit(data)
        }.flowOn(Dispatchers.IO)
            .onCompletion {
                it?.run { Log.e("retro-flow", "request error", it) }
            }
    }

    fun workWechatLogin(companyId: String, code: String): Flow<ThirdpartLoginResp> {
        // This has the same flow shape as feishuLogin and differs only in the endpoint called.
        return commonFlow { loginApi.workWechatLogin(companyId, code) }
            .flowOn(Dispatchers.IO)
            .onCompletion {
                it?.run { Log.e("retro-flow", "request error", it) }
            }
    }

    /**
     * The payload is a ThirdpartLoginResp, like the other login methods.
     */
    fun wechatLogin(companyId: String, code: String): Flow<ThirdpartLoginResp> {
        return commonFlow { loginApi.wechatLogin(companyId, code) }
            .flowOn(Dispatchers.IO)
            .onCompletion {
                it?.run { Log.e("retro-flow", "request error", it) }
            }
    }

    fun wechatBindPhone(
        phone: String,
        ccc: String,
        code: String,
        unionId: String,
        openId: String
    ): Flow<ThirdpartLoginResp> {
        // The request object is built as soon as the method is called, but it is only sent when
        // the returned flow is collected. Each collection sends it again.
        val req = NewLoginRequest.BindOpenIdReq(
            phone,
            ccc,
            code,
            unionId,
            openId
        )
        return commonFlow {
            loginApi.bindPhoneAndUserId(req)
        }
            .flowOn(Dispatchers.IO)
            .onCompletion {
                it?.run { Log.e("retro-flow", "request error", it) }
            }
    }


}
