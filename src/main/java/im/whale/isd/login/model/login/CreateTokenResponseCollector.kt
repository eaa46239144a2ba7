/*
 * Handles a created token: it resets loading, the button and the shared retry counter. It stores
 * the user id and access token in mLoginParams, then hands the response to
 * WhaleLogin.loginCallback.
 */
package im.whale.isd.login.model.login

import androidx.appcompat.app.AppCompatActivity
import im.whale.isd.login.WhaleLogin
import im.whale.isd.login.http.login.response.BapiLoginInfoResponse
import kotlinx.coroutines.flow.FlowCollector

class CreateTokenResponseCollector(private val viewModel: LoginViewModel) :
    FlowCollector<BapiLoginInfoResponse> {
    override suspend fun emit(value: BapiLoginInfoResponse) {
        viewModel.setLoadingEvent(false)
        viewModel.setButtonEnable(true)
        viewModel.tokenRefreshRetry = 0
        //保存用户信息
        viewModel.mLoginParams.id = value.userInfo.id ?: ""
        viewModel.mLoginParams.token = value.accessToken
        //回调返回true时关闭登录界面
        (viewModel.context as? AppCompatActivity)?.let {
            val loginCallback = WhaleLogin.loginCallback
            val result = loginCallback?.onBapiTokenCreateSuccess(it, value)
            if (result == true) {
                viewModel._closeLoginEvent.trySend(Unit)
            }
        }
    }
}
