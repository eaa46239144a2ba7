/*
 * Catch handler for the email existence check that only turns the loading state off on any error,
 * with no toast.
 */
package im.whale.isd.login.model.login

import im.whale.isd.login.http.login.response.SignUpEmailExistsResp

import kotlinx.coroutines.flow.FlowCollector

internal class CheckEmailExistsCatch(private val model: LoginViewModel) {

    suspend operator fun invoke(collector: FlowCollector<SignUpEmailExistsResp>, e: Throwable) {
        model.setLoadingEvent(false)
    }

}
