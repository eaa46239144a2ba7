/*
 * Finishes a successful password reset by email and returns the user toward the login screen.
 */
package im.whale.isd.login.model.login

import im.whale.isd.login.R
import im.whale.isd.login.http.login.response.LoginInfoResponse

import kotlinx.coroutines.flow.FlowCollector

class ResetPasswordByMailCollector(
    private val model: LoginViewModel
) : FlowCollector<LoginInfoResponse> {

    /**
     * It toasts the reset message, turns loading off and enables the button again.
     */
    override suspend fun emit(value: LoginInfoResponse) {
        model.showToast(model.context.getString(R.string.whale_login_pwd_reset))
        model.setLoadingEvent(false)
        model.setButtonEnable(true)
        // The navigation event goes out with trySend, which does not suspend, and the result is
        // ignored.
        model._navigationToLoginAction.trySend(Unit)
    }

}
