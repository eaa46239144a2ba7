/*
 * Handles the result of a DingDing authorization, which arrives as intent extras, by exchanging
 * the auth code for a login result through the third-party login API. When both the code and the
 * state are non-empty, a coroutine in a new main scope runs a flow that calls the API on the IO
 * dispatcher. The flow records success or failure through AnalyticsHelper and turns every failure
 * except cancellation into ApiException or HttpException. The collector passes the result on to
 * the login managers, and any upstream failure ends in a toast. If the code or state is missing, a
 * failure toast and a log are shown instead.
 */
package im.whale.isd.ddauth

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.tellalor.XApp
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.common.EventConst
import im.whale.isd.common.ext.ApiException
import im.whale.isd.common.ext.HttpException
import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.common.track.AnalyticsHelper
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.login.WhaleLogin
import im.whale.isd.newlogin.api.ThirdLoginApi
import im.whale.isd.thirdparty.DingDingSDK
import im.whale.isd.thirdparty.ThirdPartyLoginManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class DDAuthActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        val authCode = intent.getStringExtra("authCode")
        val stage = intent.getStringExtra("state")
        val error = intent.getStringExtra("error")

        if (!TextUtils.isEmpty(authCode) && !TextUtils.isEmpty(stage)) {
            // In this branch authCode is non-empty, so the ternary always logs "***" rather than
            // the code itself.
            Log.e("DDAuth", "auth code: ${if (authCode.isNullOrEmpty()) authCode else "***"}, stage: $stage, error: $error")
            MainScope().launch {
                authCode?.apply {
                    // Created on first access inside the flow body, which flowOn moves onto the IO
                    // dispatcher.
                    val mApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                        RetrofitFlow.getACRetrofit().create(ThirdLoginApi::class.java)
                    }
                    flow {
                        var traceId: String? = null
                        var path: String? = null
                        // Set once the failure branch has reported to analytics, so the outer
                        // catch does not report the same request a second time.
                        var failureTracked = false

                        val data = try {
                            //获取traceId,用于埋点
                            //这里的回参是用Response包装
                            val response = mApi.dingdingLogin(DingDingSDK.companyId, this@apply, true)
                            traceId = response.headers()["whale_trace_id"]
                            // Reading the URL is guarded so that a failure here only leaves path
                            // null, which is then tracked as an empty string.
                            path = try {
                                response.raw().request().url().encodedPath()
                            } catch (e: Exception) {
                                Log.e("retro-flow", "get request url failed", e)
                                null
                            }
                            val bapiRes = response.body()
                            /**
                             * 服务端认为是接口异常时的处理，input:网络错误，服务器内部异常等
                             */
                            if (response.code() != 200 || bapiRes == null || bapiRes.errorCode != 10000 || bapiRes.data == null
                            ) {
                                // A 200 with an invalid body is tracked as "biz_err", anything
                                // else as "http_err"; the code prefers the body's errorCode, so a
                                // 500 with no body is tracked with code 500.
                                Log.e("RetrofitFlow", "response.code() is ${response.code()}.request bapiRes is $bapiRes")
                                AnalyticsHelper.trackApiRequestFailed(
                                    traceId.orEmpty(),
                                    if (response.code() == 200) "biz_err" else "http_err",
                                    path.orEmpty(),
                                    bapiRes?.errorCode ?: response.code(),
                                    bapiRes?.errorMsg ?: response.message() ?: "server error"
                                )
                                failureTracked = true
                                // A non-200 status becomes HttpException, while a 200 whose body
                                // fails the checks becomes ApiException carrying the body's code
                                // and message.
                                if (response.code() != 200) {
                                    throw HttpException()
                                } else {
                                    throw ApiException(
                                        bapiRes?.errorCode ?: response.code(),
                                        bapiRes?.errorMsg ?: response.message() ?: "response error"
                                    )
                                }
                            } else {
                                AnalyticsHelper.trackApiRequestSuccess(
                                    traceId.orEmpty(),
                                    path.orEmpty(),
                                    bapiRes.errorCode ?: 0,
                                    ""
                                )
                                // The condition above has already rejected a null data, so this
                                // branch only runs with data present.
                                bapiRes.data!!
                            }
                        } catch (e: Exception) {
                            // Cancellation is rethrown untouched, so it is neither tracked nor
                            // converted.
                            if (e is CancellationException) throw e
                            //如果不是接口异常,input:Retrofit生成的 sdk或api自定义异常，客户端计算出现异常，网络库出现异常等
                            Log.e("RetrofitFlow", "Exception is $e")
                            if (!failureTracked) AnalyticsHelper.trackApiRequestFailed(
                                traceId.orEmpty(),
                                "http_err",
                                path.orEmpty(),
                                -1,
                                e.message ?: "unknown error"
                            )
                            // ApiException is kept as it is, while any other exception, including
                            // IO or parsing errors, is replaced by a plain HttpException.
                            throw if (e is ApiException) {
                                e
                            } else {
                                HttpException()
                            }
                        }
                        // emit sits outside the try, so exceptions thrown by the collector are not
                        // caught or tracked here.
                        emit(data)
                    }
                        .flowOn(Dispatchers.IO) //这里有异常默认会抛到Main线程，避免Main线程闪退我们做一个捕获
                        .onCompletion { cause ->
                            if (cause != null) {
                                // onCompletion comes before catch, so it still sees the upstream
                                // cause before catch swallows it.
                                Log.e("retro-flow", "request error", cause)
                            }
                        }
                        .catch {
                            //如果不是接口异常input：对应 Exception ，异常处理
                            ToastUtil.toastMsg(getString(R.string.login_failed_retry))
                        }
                        .collect {
                            // The result is registered first, then its token is used to create the
                            // login token, and finally the close event is sent.
                            ThirdPartyLoginManager.thirdLoginSuccess(it)
                            WhaleLogin.createTokenByThirdToken(it.token)
                            XApp.sendEvent(EventConst.EVENT_CLOSE_APPID_ACTIVITY)
                        }
                }
            }
        } else {
            Log.e("DDAuth", "auth code: ${if (authCode.isNullOrEmpty()) authCode else "***"}, stage: $stage, error: $error")
            // The error extra is only logged and never changes which toast is shown.
            ToastUtil.toastMsg(getString(R.string.third_login_failed))
            WhaleLogUtils.e("login", "dingding_login_auth_failed")
        }
        // Runs straight after launching in both branches and does not wait for the request to
        // finish.
        finish()
    }
}
