/*
 * Handles a failed password reset by email and restores the screen so the user can try again.
 */
package im.whale.isd.login.model.login

import im.whale.isd.login.R
import im.whale.isd.common.ext.ApiException
import im.whale.isd.login.http.login.response.LoginInfoResponse

import kotlinx.coroutines.flow.FlowCollector

internal class ResetPasswordByMailFailure(private val model: LoginViewModel) {

    suspend operator fun invoke(collector: FlowCollector<LoginInfoResponse>, e: Throwable) {
        // The generic reset-failed toast always shows first, then loading is turned off and the
        // button enabled.
        model.showToast(model.context.getString(R.string.whale_login_pwd_reset_failed))
        model.setLoadingEvent(false)
        model.setButtonEnable(true)
        // An ApiException adds a second toast with the server's own message.
        if (e is ApiException) {
            model.showToast(e.msg)
        }
    }

}
