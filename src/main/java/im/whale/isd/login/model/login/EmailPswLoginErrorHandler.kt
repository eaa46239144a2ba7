/*
 * Forwards every email/password login failure to the view model's onLoginFailed, with false as its
 * second argument.
 */
package im.whale.isd.login.model.login

import im.whale.isd.login.http.login.response.LoginInfoResponse
import kotlinx.coroutines.flow.FlowCollector

internal class EmailPswLoginErrorHandler(private val viewModel: LoginViewModel) {
    suspend operator fun invoke(
        collector: FlowCollector<LoginInfoResponse>,
        e: Throwable,
    ) {
        viewModel.onLoginFailed(e, false)
    }
}
