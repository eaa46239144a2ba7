/*
 * Passes the login info from a successful second SMS login to onLoginSuccess, the same handling as
 * SmsLoginCollector.
 */
package im.whale.isd.login.model.login

import im.whale.isd.login.http.login.response.LoginInfoResponse
import kotlinx.coroutines.flow.FlowCollector

internal class SmsLoginSecondCollector(private val viewModel: LoginViewModel) :
    FlowCollector<LoginInfoResponse> {
    override suspend fun emit(value: LoginInfoResponse) {
        // 登录成功的响应参数
        viewModel.onLoginSuccess(value)
    }
}
