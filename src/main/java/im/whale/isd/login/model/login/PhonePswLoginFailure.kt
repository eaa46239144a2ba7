/*
 * Sends every phone-password login error to onLoginFailed with false as the second argument,
 * leaving messages to it.
 */
package im.whale.isd.login.model.login

import im.whale.isd.login.http.login.response.LoginInfoResponse

import kotlinx.coroutines.flow.FlowCollector

internal class PhonePswLoginFailure(private val model: LoginViewModel) {

    suspend operator fun invoke(collector: FlowCollector<LoginInfoResponse>, e: Throwable) {
        model.onLoginFailed(e, false)
    }

}
