/*
 * Passes each email/password login response to the view model's onLoginSuccess, with false as its
 * second argument.
 */
package im.whale.isd.login.model.login

import im.whale.isd.login.http.login.response.LoginInfoResponse
import kotlinx.coroutines.flow.FlowCollector

class EmailPswLoginResponseCollector(private val viewModel: LoginViewModel) :
    FlowCollector<LoginInfoResponse> {
    override suspend fun emit(value: LoginInfoResponse) {
        viewModel.onLoginSuccess(value, false)
    }
}
