/*
 * Posts a combined create-user-and-company request, tracks the outcome through WhaleLogin and
 * emits the login data on success. The response must be HTTP 200 with a body whose errorCode is
 * 10000 and whose data is present; any other response is tracked as biz_err or http_err and thrown
 * as ApiException. Non-cancellation exceptions from the call itself are tracked with code -1 and
 * surface as HttpException.
 */
package im.whale.isd.login.usecase.company

import android.util.Log

import im.whale.isd.login.WhaleLogin
import im.whale.isd.common.ext.ApiException
import im.whale.isd.login.http.HttpException
import im.whale.isd.login.http.base.WhaleLoginBaseApi
import im.whale.isd.login.http.login.WhaleACLoginApi
import im.whale.isd.newlogin.data.NewLoginRequest
import im.whale.isd.login.http.login.response.LoginInfoResponse

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<LoginInfoResponse>.createUserAndCompanyRequestFlow(
    api: WhaleLoginBaseApi,
    req: NewLoginRequest.CreateUserAndCompanyReq
) {
    // 只埋传递给 error handler， 会有两种异常，一种远端错误，一种链接错误
    var traceId : String ?= null
    var requestUrl : String ?= null
    val data = try {
        // The cast is needed to reach this endpoint; a different implementation throws
        // ClassCastException, which the outer catch handles.
        val response = (api as WhaleACLoginApi).createUserAndCompanyResp(req)
        traceId = response.headers().get("whale_trace_id")
        // Reading the path is guarded separately so a failure only logs and the response is still
        // checked.
        try {
            requestUrl = response.raw().request().url().encodedPath()
        } catch (e : Exception) {
            Log.e( "retro-flow","get request url failed",e )
        }

        val body = response.body()
        //  http code == 200 and biz code == 10000 and biz data ！=null
        if(response.code() != 200 || body == null || body.errorCode != 10000 || body.data == null) {
            val traceId = traceId ?:""
            val errorType = if(response.code() == 200) "biz_err"  else  "http_err"
            val requestUrl = requestUrl ?:""
            // Business code and message take priority; with no body the HTTP status and message
            // are used, so status 502 reports code 502.
            val errorCode = body?.errorCode ?: response.code()
            val errorMessage = body?.errorMsg  ?: response.message()
            WhaleLogin.trackApiRequestFailed(traceId,errorType,requestUrl,errorCode,errorMessage?:"server error")
            throw ApiException(body?.errorCode ?: response.code(),body?.errorMsg  ?: response.message() ?:"response error")
        }else {
            WhaleLogin.trackApiRequestSuccess(traceId?:"",requestUrl?:"",body.errorCode ?: 0,"")
        }
        body.data!!
    } catch (e: Exception) {
        // Cancellation and the already tracked ApiException skip the second tracking call below.
        if (e is CancellationException || e is ApiException) throw e
        WhaleLogin.trackApiRequestFailed(traceId ?:"",
            "http_err"
            , requestUrl?:""
            , -1
            , e.message ?: "unknown error")
        throw if (e is ApiException) e else HttpException()
    }
    // emit sits outside the try, so exceptions thrown by the collector are not tracked as request
    // failures.
    emit(data)
}
