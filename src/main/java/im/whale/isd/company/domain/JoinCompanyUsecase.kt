/*
 * Joins a company by invite code or QR id through CompanyEngine, and creates a user invited to a
 * company through a network call wrapped in a cold Flow. The join methods hand off to the engine
 * and pass an empty string for whichever identifier is not used. The create call picks one of two
 * lazily built Retrofit APIs by branch. It checks both the HTTP status and the wrapped business
 * code, and reports success or failure to AnalyticsHelper. It then emits the data or throws
 * HttpException or ApiException, running on Dispatchers.IO and logging any terminal error on
 * completion.
 */
package im.whale.isd.company.domain

import android.util.Log
import im.whale.isd.branch.BranchManager
import im.whale.isd.common.api.BapiResponse
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.company.bean.rsp.CreateUserAndCompanyResp
import im.whale.isd.company.engine.CompanyEngine
import im.whale.isd.newlogin.api.NewLoginApi
import im.whale.isd.newlogin.api.PrivateLoginApi
import im.whale.isd.newlogin.data.NewLoginRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

class JoinCompanyUsecase(private val companyEngine: CompanyEngine) {

    /**
     * Built on first use; SYNCHRONIZED means only one proxy is created even if two threads reach
     * it at once.
     */
    private val loginApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        RetrofitFlow.getACRetrofit().create(NewLoginApi::class.java)
    }

    private val bapiLoginApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        RetrofitFlow.getRetrofit().create(PrivateLoginApi::class.java)
    }

    /**
     * An invite code goes in the first argument, with the QR id left empty.
     */
    fun joinCompanyWithCode(code: String) {
        companyEngine.joinCompanyWithCode(code, "")
    }

    /**
     * A QR id goes in the second argument, with the code left empty.
     */
    fun joinCompanyWithQRCode(id: String) {
        companyEngine.joinCompanyWithCode("", id)
    }

    /**
     * Nothing is sent until the flow is collected, and each collection sends the request again; it
     * either emits one value or fails.
     */
    fun createUserAndInviteToCompany(req: NewLoginRequest.CreateUserAndInviteReq): Flow<CreateUserAndCompanyResp> {
        // Private branches call PrivateLoginApi on RetrofitFlow.getRetrofit(), and others call
        // NewLoginApi on ACRetrofit. Both flows handle the response the same way.
        return if (BranchManager.isPrivate()) {
            flow<CreateUserAndCompanyResp> {
                // These start null so the catch block can report whatever was captured before a
                // failure; if the call itself throws, both stay null and are tracked as empty
                // strings.
                var resTraceId: String? = null
                var latestRequestUrl: String? = null
                var result: CreateUserAndCompanyResp? = null
                try {
                    val response = bapiLoginApi.createUserAndInviteResp(req)
                    resTraceId = response.headers().get("whale_trace_id")
                    try {
                        // Only the encoded path is kept, without host or query; the inner try
                        // keeps a failure here from failing the request.
                        latestRequestUrl = response.raw().request().url().encodedPath()
                    } catch (e: Exception) {
                        Log.e("retro-flow", "get request url failed", e)
                    }
                    // The body may be null, so the cast is to a nullable type and is checked
                    // below.
                    val bapiRes = response.body() as BapiResponse<CreateUserAndCompanyResp>?
                    if (response.code() != 200 || null == bapiRes || null == bapiRes.errorCode
                        || bapiRes.errorCode != 10000 || null == bapiRes.data
                    ) {
                        // Success needs HTTP 200, a body, errorCode exactly 10000 and non-null
                        // data. For example, a 200 with errorCode 20001 is tracked as biz_err and
                        // thrown as ApiException(20001, errorMsg), while a 500 is tracked as
                        // http_err and thrown as HttpException.
                        Log.e(
                            "RetrofitFlow",
                            "response.code() is " + response.code() + ".request bapiRes is " + bapiRes
                        )
                        // With no body, the tracked code falls back to the HTTP status and the
                        // message to the response message, then to "server error".
                        AnalyticsHelper.trackApiRequestFailed(
                            resTraceId ?: "",
                            if (response.code() == 200) {
                                "biz_err"
                            } else {
                                "http_err"
                            },
                            latestRequestUrl ?: "",
                            bapiRes?.errorCode ?: response.code(),
                            bapiRes?.errorMsg ?: response.message() ?: "server error"
                        )

                        if (response.code() != 200) {
                            throw HttpException()
                        } else {
                            throw ApiException(
                                bapiRes?.errorCode ?: response.code(),
                                bapiRes?.errorMsg ?: response.message() ?: "response error"
                            )
                        }
                    }
                    // At this point errorCode is 10000, so the fallback to 0 is never taken.
                    AnalyticsHelper.trackApiRequestSuccess(
                        resTraceId ?: "",
                        latestRequestUrl ?: "",
                        bapiRes.errorCode ?: 0,
                        ""
                    )
                    // The check above has already proven data non-null.
                    result = bapiRes.data!!
                } catch (e: Exception) {
                    // The exceptions thrown above were already tracked, so they pass straight through.
                    if (e is ApiException || e is HttpException || e is CancellationException) throw e
                    // Other exceptions, such as network failures from the call or a failed cast,
                    // are tracked here as http_err with code -1 and then surfaced as
                    // HttpException. Callers therefore see only HttpException, ApiException or
                    // cancellation.
                    Log.e("RetrofitFlow", "Exception is $e")
                    AnalyticsHelper.trackApiRequestFailed(
                        resTraceId ?: "",
                        "http_err",
                        latestRequestUrl ?: "",
                        -1,
                        e.message ?: "unknown error"
                    )
                    if (e is ApiException) {
                        throw e
                    } else {
                        throw HttpException()
                    }
                }
                // result is set only on the success path, since every other path has thrown, so it
                // is non-null here.
                emit(result!!)
            }.flowOn(Dispatchers.IO).onCompletion { e ->
                if (e != null) {
                    // The error is only logged and not swallowed, so the collector still receives
                    // it; cancellation also arrives here as a non-null cause.
                    Log.e("retro-flow", "request error", e)
                }
            }
        } else {
            // Same steps as the private branch but through loginApi on ACRetrofit; a change to one
            // flow has to be mirrored in the other.
            flow<CreateUserAndCompanyResp> {
                var resTraceId: String? = null
                var latestRequestUrl: String? = null
                var result: CreateUserAndCompanyResp? = null
                try {
                    val response = loginApi.createUserAndInviteResp(req)
                    resTraceId = response.headers().get("whale_trace_id")
                    try {
                        latestRequestUrl = response.raw().request().url().encodedPath()
                    } catch (e: Exception) {
                        Log.e("retro-flow", "get request url failed", e)
                    }
                    val bapiRes = response.body() as BapiResponse<CreateUserAndCompanyResp>?
                    if (response.code() != 200 || null == bapiRes || null == bapiRes.errorCode
                        || bapiRes.errorCode != 10000 || null == bapiRes.data
                    ) {
                        Log.e(
                            "RetrofitFlow",
                            "response.code() is " + response.code() + ".request bapiRes is " + bapiRes
                        )
                        AnalyticsHelper.trackApiRequestFailed(
                            resTraceId ?: "",
                            if (response.code() == 200) {
                                "biz_err"
                            } else {
                                "http_err"
                            },
                            latestRequestUrl ?: "",
                            bapiRes?.errorCode ?: response.code(),
                            bapiRes?.errorMsg ?: response.message() ?: "server error"
                        )

                        if (response.code() != 200) {
                            throw HttpException()
                        } else {
                            throw ApiException(
                                bapiRes?.errorCode ?: response.code(),
                                bapiRes?.errorMsg ?: response.message() ?: "response error"
                            )
                        }
                    }
                    AnalyticsHelper.trackApiRequestSuccess(
                        resTraceId ?: "",
                        latestRequestUrl ?: "",
                        bapiRes.errorCode ?: 0,
                        ""
                    )
                    result = bapiRes.data!!
                } catch (e: Exception) {
                    // Rethrowing without tracking keeps an already reported failure from being
                    // counted twice.
                    if (e is ApiException || e is HttpException || e is CancellationException) throw e
                    Log.e("RetrofitFlow", "Exception is $e")
                    AnalyticsHelper.trackApiRequestFailed(
                        resTraceId ?: "",
                        "http_err",
                        latestRequestUrl ?: "",
                        -1,
                        e.message ?: "unknown error"
                    )
                    if (e is ApiException) {
                        throw e
                    } else {
                        throw HttpException()
                    }
                }
                // Only reached after a successful response, so the non-null assertion holds.
                emit(result!!)
            }.flowOn(Dispatchers.IO).onCompletion { e ->
                if (e != null) {
                    // Logged under the same tag as the private branch so both paths show up
                    // together in logs.
                    Log.e("retro-flow", "request error", e)
                }
            }
        }
    }
}
