/*
 * Passes a successful phone-and-password login response unchanged to the view model's
 * onLoginSuccess.
 */
package im.whale.isd.login.model.login

import im.whale.isd.login.http.login.response.LoginInfoResponse

import kotlinx.coroutines.flow.FlowCollector

class PhonePswLoginCollector(
    private val model: LoginViewModel
) : FlowCollector<LoginInfoResponse> {

    override suspend fun emit(value: LoginInfoResponse) {
        model.onLoginSuccess(value)
    }

}
