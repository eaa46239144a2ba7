/*
 * Wraps a LoginEngine so callers get one entry point for phone, mail, quick, WeChat-bind and token
 * login, plus real-name and password updates. Most methods forward straight to loginEngine, some
 * first packing their arguments into NewLoginRequest objects. onlySetUserPassword is the
 * exception: it builds its own Flow around a Retrofit call. That Flow picks one of two lazily
 * created APIs, emits the response data once on success, reports each outcome to AnalyticsHelper,
 * and fails with HttpException or ApiException.
 */
package im.whale.isd.newlogin.domain

import android.util.Log

import com.google.gson.JsonObject

import im.whale.isd.branch.BranchManager
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.login.engine.LoginEngine
import im.whale.isd.newlogin.api.NewLoginApi
import im.whale.isd.newlogin.api.PrivateLoginApi
import im.whale.isd.newlogin.data.NewLoginRequest

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

class LoginUsecase(private val loginEngine: LoginEngine) {

    /**
     * Created on first use from the AC Retrofit instance; the synchronized lazy makes concurrent
     * first calls share one proxy.
     */
    private val loginApi: NewLoginApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        RetrofitFlow.getACRetrofit().create(NewLoginApi::class.java)
    }
    /**
     * Same lazy, synchronized creation, but from RetrofitFlow.getRetrofit(); only the
     * private-deployment branch of onlySetUserPassword uses it.
     */
    private val bapiLoginApi: PrivateLoginApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
        RetrofitFlow.getRetrofit().create(PrivateLoginApi::class.java)
    }

    fun queryZone(phone: String) = loginEngine.queryZone(phone)
    fun phonePswLogin(ccc: String, phone: String, psw: String) =
        loginEngine.phoneLogin(NewLoginRequest.PhoneLoginReq(phone, psw, ccc))

    fun quickLogin(phone: String, code: String, ccc: String) =
        loginEngine.quickLogin(phone, code, ccc)

    fun mailQuickLogin(mail: String, code: String) =
        loginEngine.mailQuickLogin(mail, code)

    fun emailPswLogin(mail: String, psw: String) =
        loginEngine.mailLogin(NewLoginRequest.MailLoginReq(mail, psw))

    fun createTokenByAcToken(token: String) =
        loginEngine.createTokenByAcToken(NewLoginRequest.CreateTokenByAcTokenReq(token))

    fun setRealName(id: String, name: String) =
        loginEngine.setRealName(NewLoginRequest.SetRealNameReq(id, name))

    /**
     * setRealName serves this method and the next one too; they differ only in which fields of
     * SetRealNameReq are filled.
     */
    fun setRealNameAndPsw(id: String, name: String, password: String) =
        loginEngine.setRealName(NewLoginRequest.SetRealNameReq(id, name, password))

    /**
     * Passes null for the name, so the request carries only the id and the password.
     */
    fun setPassword(id: String, password: String) =
        loginEngine.setRealName(NewLoginRequest.SetRealNameReq(id, null, password))

    fun refreshToken() = loginEngine.refreshToken()

    fun wechatBindPhone(phone: String, ccc: String, code: String, unionId: String, openId: String) =
        loginEngine.bindUser(phone, ccc, code, unionId, openId)

    fun requestCheckPhoneExists(phone: String) = loginEngine.checkPhoneExists(phone)

    // Private deployments go through the bapi service, others through the AC service.
    fun onlySetUserPassword(req: NewLoginRequest.SetRealNameReq): Flow<JsonObject?> {
        // The branch is chosen when this method is called, not when the returned flow is
        // collected.
        if (BranchManager.isPrivate()){
            // A cold flow: no request is sent until it is collected, and each collection sends it
            // again. It runs on Dispatchers.IO, and onCompletion only logs a failure cause without
            // catching it.
            return flow<JsonObject?> {
                // Declared outside the try so the catch block can report whatever was captured
                // before the failure; if the call itself throws, both stay null and are reported
                // as "".
                var traceId: String? = null
                var path: String? = null
                try {
                    val resp = bapiLoginApi.setUserPassword(req)

                    traceId = resp.headers().get("whale_trace_id")

                    // A failure to read the URL path is only logged, so it never aborts the
                    // request; path then stays null.
                    try {
                        path = resp.raw().request().url().encodedPath()
                    } catch (e: Exception) {
                        Log.e("retro-flow", "get request url failed", e)
                    }

                    val bapiRes = resp.body()
                    // Success needs HTTP 200, a body, errorCode 10000 and non-null data. For
                    // example, HTTP 200 with errorCode 20001 goes to the else branch and is
                    // tracked as "biz_err" with code 20001.
                    if (resp.code() == 200 && bapiRes != null && bapiRes.errorCode != null && bapiRes.errorCode == 10000 && bapiRes.data != null) {
                        AnalyticsHelper.trackApiRequestSuccess(traceId ?: "", path ?: "", bapiRes.errorCode ?: 0, "")
                        emit(bapiRes.data)
                    } else {
                        Log.e("RetrofitFlow", "response.code() is ${resp.code()}.request bapiRes is ${bapiRes}")
                        // The tracked code falls back to the HTTP status when there is no body.
                        // For example, HTTP 500 with a null body is reported as "http_err", code
                        // 500, with the response message.
                        AnalyticsHelper.trackApiRequestFailed(traceId
                            ?: "", if (resp.code() == 200) "biz_err" else "http_err", path
                            ?: "", bapiRes?.errorCode
                            ?: resp.code(), bapiRes?.errorMsg ?: resp.message() ?: "server error")
                        // A non-200 status throws HttpException, which carries no detail. A 200
                        // with an unusable body throws ApiException, which carries the error code
                        // and message.
                        if (resp.code() != 200) {
                            throw HttpException()
                        } else {
                            throw ApiException(bapiRes?.errorCode
                                ?: resp.code(), bapiRes?.errorMsg ?: resp.message() ?: "response error")
                        }

                    }

                }  catch (e : Exception){
                    // Cancellation and the two exceptions thrown above pass through unchanged, so
                    // they are not tracked a second time. Any other exception, such as a network
                    // error from the suspend call, is tracked with code -1.
                    if (e is CancellationException || e is ApiException || e is HttpException) throw e
                    Log.e("RetrofitFlow", "Exception is ${e}")
                    AnalyticsHelper.trackApiRequestFailed(traceId
                        ?: "", "http_err", path ?: "", -1, e.message ?: "unknown error")
                    if (e is ApiException) {
                        throw e
                    } else {
                        // The caller sees every unexpected exception as a plain HttpException; the
                        // original is only logged and tracked.
                        throw HttpException()
                    }
                }
            }.flowOn(Dispatchers.IO)
                .onCompletion { cause -> if (cause != null) Log.e("retro-flow", "request error", cause) }
        }else{
            // Same request, reporting and exception handling as the private branch, but sent
            // through loginApi on the AC Retrofit instance.
            return flow<JsonObject?> {
                var traceId: String? = null
                var path: String? = null
                try {
                    val resp = loginApi.setUserPassword(req)

                    traceId = resp.headers().get("whale_trace_id")

                    try {
                        path = resp.raw().request().url().encodedPath()
                    } catch (e: Exception) {
                        Log.e("retro-flow", "get request url failed", e)
                    }

                    val bapiRes = resp.body()
                    if (resp.code() == 200 && bapiRes != null && bapiRes.errorCode != null && bapiRes.errorCode == 10000 && bapiRes.data != null) {
                        AnalyticsHelper.trackApiRequestSuccess(traceId ?: "", path ?: "", bapiRes.errorCode ?: 0, "")
                        emit(bapiRes.data)
                    } else {
                        Log.e("RetrofitFlow", "response.code() is ${resp.code()}.request bapiRes is ${bapiRes}")
                        AnalyticsHelper.trackApiRequestFailed(traceId
                            ?: "", if (resp.code() == 200) "biz_err" else "http_err", path
                            ?: "", bapiRes?.errorCode
                            ?: resp.code(), bapiRes?.errorMsg ?: resp.message() ?: "server error")
                        if (resp.code() != 200) {
                            throw HttpException()
                        } else {
                            throw ApiException(bapiRes?.errorCode
                                ?: resp.code(), bapiRes?.errorMsg ?: resp.message() ?: "response error")
                        }

                    }

                }  catch (e : Exception){
                    if (e is CancellationException || e is ApiException || e is HttpException) throw e
                    Log.e("RetrofitFlow", "Exception is ${e}")
                    AnalyticsHelper.trackApiRequestFailed(traceId
                        ?: "", "http_err", path ?: "", -1, e.message ?: "unknown error")
                    if (e is ApiException) {
                        throw e
                    } else {
                        throw HttpException()
                    }
                }
            }.flowOn(Dispatchers.IO)
                .onCompletion { cause -> if (cause != null) Log.e("retro-flow", "request error", cause) }
        }
    }

}
