/*
 * Routes the result of the email existence check to the next step.
 */
package im.whale.isd.login.model.login

import im.whale.isd.login.R
import im.whale.isd.login.http.login.response.SignUpEmailExistsResp

import kotlinx.coroutines.flow.FlowCollector

class CheckEmailExistsCollector(
    private val model: LoginViewModel
) : FlowCollector<SignUpEmailExistsResp> {

    override suspend fun emit(value: SignUpEmailExistsResp) {
        // Only an exact true counts as registered and sends the event that navigates to email code
        // entry; false or null shows the not-registered toast.
        if (value.exist == true) {
            model._navToVerifyEmailCode.trySend(Unit)
        } else {
            model.showToast(model.context.getString(R.string.whale_login_mail_not_registered))
        }
    }

}
