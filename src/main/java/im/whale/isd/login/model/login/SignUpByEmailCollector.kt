/*
 * Forwards a successful email sign-up to signUpSuccess and ignores the returned login info.
 */
package im.whale.isd.login.model.login

import im.whale.isd.login.http.login.response.LoginInfoResponse
import kotlinx.coroutines.flow.FlowCollector

internal class SignUpByEmailCollector(private val viewModel: LoginViewModel) :
    FlowCollector<LoginInfoResponse> {
    override suspend fun emit(value: LoginInfoResponse) {
        //通过邮箱注册成功
        viewModel.signUpSuccess()
    }
}
