/*
 * Runs the Feishu single sign-on flow and, on success, trades the returned authorization code for
 * login data from the backend. A LarkSSO request is built with a fixed permission scope list and
 * started; errors from the SDK only log and show a toast. On success, the code exchange runs as a
 * flow on the IO dispatcher inside the activity's lifecycleScope, so it is tied to that activity's
 * lifecycle. Each request outcome is reported to AnalyticsHelper before the flow either emits the
 * data or throws. Emitted data records the third-party login, creates a token and sends an event;
 * any thrown error ends in a retry toast.
 */
package im.whale.isd.thirdparty

import android.app.Activity
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ss.android.larksso.CallBackData
import com.ss.android.larksso.IGetDataCallback
import com.ss.android.larksso.LarkSSO
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.MApp
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.common.ext.next
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.common.utils.XLog
import im.whale.isd.login.WhaleLogin
import im.whale.isd.newlogin.api.ThirdLoginApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion

/**
 * Singleton: the private constructor forces callers through instance, which InstanceHolder creates
 * once, the first time that object is accessed.
 */
class FeishuSDK private constructor() {
    companion object {
        @JvmStatic
        val instance: FeishuSDK
            get() = InstanceHolder.instance
    }

    private object InstanceHolder {
        val instance = FeishuSDK()
    }

    /**
     * If activity is null, onSuccess does nothing, so no code exchange happens. A non-null
     * activity must also implement LifecycleOwner because of the cast below.
     */
    fun setAuth(activity: Activity?, companyId: String, appId: String) {
        // These permissions are passed to setScopeList on the builder.
        val scope: MutableList<String> = ArrayList()
        scope.add("contact:user.email:readonly")// 用户邮箱
        scope.add("contact:user.phone:readonly")// 用户手机号
        scope.add("contact:contact:readonly_as_app")
        scope.add("im:chat:readonly") // 群信息获取权限
        scope.add("im:message")
        scope.add("tenant:tenant:readonly")
        scope.add("contact:user.id:readonly")

        val builder = LarkSSO.Builder()
            .setAppId(appId) // 飞书application开放平台的application id
            .setServer("Feishu") // 设置服务器, 飞书传入 "Feishu", Lark传入"Lark"
            .setLanguage("zh") // 设置语言
            .setChallengeMode(false)// 不跳转 challenge 页面
            .setScopeList(scope)// 设置权限

            .setContext(activity)

        // 启动SDK的登录信任
        // SDK会处理启动SDK的登录以及对应回调通知
        // 所有回调走IGetDataCallback
        LarkSSO.inst().startSSOVerify(builder, object : IGetDataCallback {
            // The failure path only logs and shows the refusal toast; nothing is retried.
            override fun onError(callBackData: CallBackData) {
                XLog.d(
                    "NewLoginActivity",
                    "Auth Failed, errorCode is" + callBackData.code + ",codeVerifier is:" + callBackData.codeVerifier
                )
                ToastUtil.toastMsg(MApp.app().getString(R.string.feishu_login_refuse))
                WhaleLogUtils.e("login", "feishu_login_auth_failed")
            }

            override fun onSuccess(callBackData: CallBackData) {
                XLog.d("NewLoginActivity", "Auth succeeded")
                if (activity != null) {
                    (activity as LifecycleOwner).lifecycleScope.launch {
                        // The lazy value is read at once, so a new ThirdLoginApi proxy is created
                        // on every successful authorization.
                        val api = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                            RetrofitFlow.getACRetrofit().create(ThirdLoginApi::class.java)
                        }.value
                        // 用授权码换取登录信息，并上报请求结果
                        flow {
                            // Declared outside the try so the catch block can still report them;
                            // they stay null, and are sent as "", if the call fails before they
                            // are set.
                            var traceId: String? = null
                            var path: String? = null
                            val data = try {
                                val response = api.feishuLogin(companyId, callBackData.code)
                                traceId = response.headers()["whale_trace_id"]
                                try {
                                    path = response.raw().request().url().encodedPath()
                                } catch (e: Exception) {
                                    Log.e("retro-flow", "get request url failed", e)
                                }
                                val bapiRes = response.body()
                                // Success needs all four: HTTP 200, a body, errorCode 10000 and
                                // non-null data. For example, HTTP 200 with errorCode 20001 is
                                // tracked as "biz_err" with 20001 and throws ApiException(20001,
                                // errorMsg). HTTP 500 is tracked as "http_err" and throws
                                // HttpException.
                                if (response.code() != 200 || bapiRes == null || bapiRes.errorCode != 10000 || bapiRes.data == null) {
                                    Log.e("RetrofitFlow", "response.code() is " + response.code() + ".request bapiRes is " + bapiRes)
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
                                bapiRes.data!!
                            } catch (e: Exception) {
                                // These were already tracked, or are cancellation, so they
                                // propagate without a second analytics report.
                                if (e is CancellationException || e is ApiException || e is HttpException) throw e
                                Log.e("RetrofitFlow", "Exception is $e")
                                AnalyticsHelper.trackApiRequestFailed(
                                    traceId ?: "",
                                    "http_err",
                                    path ?: "",
                                    -1,
                                    e.message ?: "unknown error"
                                )
                                // ApiException is rethrown unchanged so its code and message
                                // survive. Anything else, including network errors, becomes a new
                                // bare HttpException.
                                if (e is ApiException) {
                                    throw e
                                }
                                throw HttpException()
                            }
                            // emit sits outside the try, so a failure in downstream collection is
                            // not tracked as a request failure.
                            emit(data)
                        }.flowOn(Dispatchers.IO)
                            .onCompletion {
                                // onCompletion runs before catch and still sees the upstream
                                // error, so the failure is logged here before catch handles it.
                                if (it != null) {
                                    Log.e("retro-flow", "request error", it)
                                }
                            }
                            .catch {
                                // Every upstream error, whether API, HTTP or network, is handled
                                // here and shows the same generic retry toast.
                                ToastUtil.toastMsg(activity.getString(R.string.login_failed_retry))
                            }
                            .next {
                                // Runs with the emitted login data. The login is recorded first,
                                // then a session token is created from it.token, then the event is
                                // sent.
                                ThirdPartyLoginManager.thirdLoginSuccess(it)
                                WhaleLogin.createTokenByThirdToken(it.token)
                                XApp.sendEvent(EventConst.EVENT_CLOSE_APPID_ACTIVITY)
                            }
                    }
                }
            }
        })
    }
}
