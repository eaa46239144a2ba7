/*
 * Starts a Work WeChat (WeCom) OAuth sign-in and turns its auth code into an app login. A
 * process-wide singleton holds the session state and the registered SDK client, so repeated calls
 * reuse them. sendAuth registers the SDK for the given schema if needed and sends an auth request.
 * Its callback branches on the result code. On success it posts the code and companyId to the
 * backend in a coroutine, records analytics, and hands the returned login data to the login
 * managers.
 */
package im.whale.isd.thirdparty

import android.content.Context
import android.util.Log

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.tencent.wework.api.IWWAPI
import com.tencent.wework.api.WWAPIFactory
import com.tencent.wework.api.model.WWAuthMessage
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.common.ext.next
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.utils.ActivityUtils
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.login.WhaleLogin
import im.whale.isd.newlogin.api.ThirdLoginApi
import im.whale.isd.newlogin.data.response.ThirdpartLoginResp

import java.net.HttpURLConnection
import java.util.UUID

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

import kotlin.LazyThreadSafetyMode

/**
 * @Description 企业微信登录
 * @FileName   WorkWechatSDK
 */
class WorkWechatSDK private constructor() {

    /**
     * Generated once on first use and sent as the auth state on every later request; nothing shown
     * resets it, so it lasts as long as the singleton.
     */
    var sessionId: String? = null

    /**
     * Schema the current wwxApi was registered with; compared in sendAuth to decide whether to
     * build a new client.
     */
    private var currentSchema: String? = null

    private var wwxApi: IWWAPI? = null

    companion object {

        /**
         * Shared across calls and read when the auth callback fires, so it must be set before a
         * successful response arrives.
         */
        var companyId: String = ""

        @JvmStatic
        fun getInstance(): WorkWechatSDK {
            return InstanceHolder.instance
        }

        /**
         * Holder idiom: the JVM initializes this object on the first getInstance call, which
         * creates exactly one instance lazily.
         */
        private object InstanceHolder{
            val instance = WorkWechatSDK()
        }
    }

    fun sendAuth(context: Context?,schema:String?,corpId:String?,agentId:String?){
        // Any one non-null id among schema, corpId and agentId is enough to proceed; a null
        // context stops the call silently.
        if (context == null || (schema == null && corpId == null && agentId == null)){
            return
        }
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString()
        }
        // The client is rebuilt and registered only when the schema changes. For example, calls
        // with "a", then "a", then "b" create two clients.
        if (schema != currentSchema){
            wwxApi = WWAPIFactory.createWWAPI(context.applicationContext)
            wwxApi?.registerApp(schema)
            currentSchema = schema
        }
        val authMessage = WWAuthMessage.Req()
        authMessage.sch = schema
        authMessage.appId = corpId
        authMessage.agentId = agentId
        authMessage.state = sessionId
        wwxApi?.sendMessage(authMessage){ resp ->
            if (resp is WWAuthMessage.Resp){
                when(resp.errCode){
                    0->{//成功
                        (ActivityUtils.getInstance().topActivity as LifecycleOwner).lifecycleScope.launch {
                            // The lazy value is read at once, so a new service proxy is created on
                            // each successful callback.
                            val api = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                                RetrofitFlow.getACRetrofit().create(ThirdLoginApi::class.java)
                            }.value
                            flow<ThirdpartLoginResp> {
                                var traceId: String? = null
                                var path: String? = null
                                try {
                                    val response = api.workWechatLogin(
                                        companyId,
                                        resp.code
                                    )
                                    // The trace id and path are captured before validation so that
                                    // both the failure and the success tracking can report them.
                                    traceId = response.headers()["whale_trace_id"]
                                    try {
                                        path = response.raw().request().url().encodedPath()
                                    } catch (e: Exception) {
                                        Log.e("retro-flow", "get request url failed", e)
                                    }
                                    val bapiRes = response.body()
                                    val errorCode = bapiRes?.errorCode
                                    // Success needs all four conditions: HTTP 200, a body,
                                    // errorCode 10000, and non-null data. For example, a 200 reply
                                    // with errorCode 20001 is tracked as biz_err and becomes an
                                    // ApiException carrying 20001.
                                    if (response.code() != HttpURLConnection.HTTP_OK || bapiRes == null ||
                                        errorCode == null || errorCode != 10000 || bapiRes.data == null
                                    ) {
                                        Log.e(
                                            "RetrofitFlow",
                                            "response.code() is " + response.code() + ".request bapiRes is " + bapiRes
                                        )
                                        AnalyticsHelper.trackApiRequestFailed(
                                            traceId ?: "",
                                            if (response.code() == HttpURLConnection.HTTP_OK) "biz_err" else "http_err",
                                            path ?: "",
                                            errorCode ?: response.code(),
                                            bapiRes?.errorMsg ?: response.message() ?: "server error"
                                        )
                                        // A non-200 status becomes an HttpException; any other
                                        // failure here becomes an ApiException with the server's
                                        // code and message.
                                        if (response.code() != HttpURLConnection.HTTP_OK) {
                                            throw HttpException()
                                        }
                                        throw ApiException(
                                            errorCode ?: response.code(), bapiRes?.errorMsg
                                                ?: response.message() ?: "response error"
                                        )
                                    }
                                    AnalyticsHelper.trackApiRequestSuccess(
                                        traceId ?: "",
                                        path ?: "",
                                        bapiRes.errorCode ?: 0,
                                        ""
                                    )
                                    emit(bapiRes.data)
                                } catch (e: Exception) {
                                    // Cancellation and the exceptions thrown above pass through
                                    // unchanged, so they are not tracked twice. Anything else,
                                    // such as an I/O error, is tracked as http_err with code -1
                                    // and rethrown as HttpException.
                                    if (e is CancellationException || e is ApiException || e is HttpException) throw e
                                    Log.e("RetrofitFlow", "Exception is $e")
                                    AnalyticsHelper.trackApiRequestFailed(
                                        traceId ?: "", "http_err",
                                        path ?: "", -1,
                                        e.message ?: "unknown error"
                                    )
                                    if (e is ApiException) {
                                        throw e
                                    } else {
                                        throw HttpException()
                                    }
                                }
                            }.flowOn(Dispatchers.IO).onCompletion {
                                // Logs the failure before catch below consumes it.
                                if (it != null) {
                                    Log.e("retro-flow", "request error", it)
                                }
                            }.catch {
                                // Every failure, HTTP, business or unexpected, shows the same
                                // retry toast.
                                ToastUtil.toastMsg(context.getString(R.string.login_failed_retry))
                            }.next {
                                // Runs only when data was emitted: the third-party login is
                                // recorded, the token is exchanged, and then the event that closes
                                // the activity is sent.
                                ThirdPartyLoginManager.thirdLoginSuccess(it)
                                WhaleLogin.createTokenByThirdToken(it.token)
                                XApp.sendEvent(EventConst.EVENT_CLOSE_APPID_ACTIVITY)
                            }
                        }
                    }
                    // errCode 1 means the user cancelled in the Work WeChat app; nothing is
                    // logged.
                    1->{//用户取消
                        ToastUtil.toastMsg(context.getString(R.string.cancel_login))
                    }
                    else->{//失败
                        // Any other code is shown as a generic failure and logged.
                        ToastUtil.toastMsg(context.getString(R.string.third_login_failed))
                        WhaleLogUtils.e("login", "work_wechat_login_auth_failed")
                    }
                }
            }
        }
    }
}
