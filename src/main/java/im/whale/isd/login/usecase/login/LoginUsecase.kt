package im.whale.isd.login.usecase.login

import android.util.Log
import im.whale.isd.login.WhaleLogin
import im.whale.isd.login.http.ApiException
import im.whale.isd.login.http.HttpException
import im.whale.isd.login.http.base.BaseResponse
import im.whale.isd.login.http.base.WhaleLoginBaseApi
import im.whale.isd.login.http.login.WhaleACLoginApi
import im.whale.isd.login.http.login.WhaleBapiLoginApi
import im.whale.isd.login.http.login.request.NewLoginRequest
import im.whale.isd.login.http.login.response.BapiLoginInfoResponse
import im.whale.isd.login.http.login.response.LoginInfoResponse
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class LoginUsecase {
    /**
     * Emits the token data once on success. Every error is only logged by the trailing catch, so
     * collectors see the flow finish with no value.
     */
    fun createTokenByAcToken(api: WhaleLoginBaseApi, req: NewLoginRequest.CreateTokenByAcTokenReq) =
        flow {
            var trace : String? = null
            var path : String? = null
            // The api must be a WhaleBapiLoginApi. A failed cast lands in the outer catch and
            // surfaces as HttpException.
            try {
                (api as WhaleBapiLoginApi).createTokenByAcToken(req)
                    .also { response ->
                        trace = response.headers()["whale_trace_id"]
                        try {
                            // A failure here is only logged. The path then stays null and is
                            // tracked as "".
                            path = response.raw().request().url().encodedPath()
                        } catch (e: Exception) {
                            Log.e("retro-flow", "get request url failed" , e)
                        }

                        val body = response.body()
                        val code = body?.errorCode
                        // Success needs HTTP 200, a body, errorCode exactly 10000 and non-null
                        // data. Anything else fails: "biz_err" if HTTP was 200, else "http_err".
                        if (response.code() != 200 || body == null || code == null || code != 10000 || body.data == null) {
                            // HTTP 500 with no body tracks code 500 and the status message.
                            WhaleLogin.trackApiRequestFailed(trace ?: "", if (response.code() == 200) "biz_err" else "http_err", path ?: "", body?.errorCode ?: response.code(), body?.errorMsg ?: response.message() ?: "server error")
                            throw ApiException(
                                body?.errorCode ?: response.code(),
                                body?.errorMsg ?: response.message() ?: "response error"
                            )
                        } else {
                            WhaleLogin.trackApiRequestSuccess(trace ?: "", path ?: "", code, "")
                        }
                        emit(body.data)
                    }
            } catch (e: Exception) {
                // The ApiException thrown above also reaches here, so it is tracked again with
                // code -1 before being rethrown.
                WhaleLogin.trackApiRequestFailed(trace ?: "", "http_err", path ?: "", -1, e.message ?: "unknown error")
                if (e is ApiException) {
                    throw e
                }
                // Other exceptions become a bare HttpException. Their message survives only in
                // tracking.
                throw HttpException()
            }
        }.catch {  e ->
            Log.e("retro-flow", "request error" , e)
        }

    fun emailPswLogin(api: WhaleLoginBaseApi, req: NewLoginRequest.MailLoginReq) =
        flow {
            var trace : String? = null
            var path : String? = null
            // Same flow as createTokenByAcToken, but api must be a WhaleACLoginApi.
            try {
                (api as WhaleACLoginApi).mailLogin(req)
                    .also { response ->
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
                        emit(body.data)
                    }
            } catch (e: Exception) {
                WhaleLogin.trackApiRequestFailed(trace ?: "", "http_err", path ?: "", -1, e.message ?: "unknown error")
                if (e is ApiException) {
                    throw e
                }
                throw HttpException()
            }

        }.catch {  e ->
            Log.e("retro-flow", "request error" , e)
        }
}
