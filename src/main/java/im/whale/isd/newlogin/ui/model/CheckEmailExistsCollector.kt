/*
 * Reacts to an email-exists check by opening email code verification for a registered address, or
 * otherwise showing a not-registered toast.
 */
package im.whale.isd.newlogin.ui.model

import im.whale.isd.R
import im.whale.isd.newlogin.data.response.SignUpEmailExistsResp
import kotlinx.coroutines.flow.FlowCollector

class CheckEmailExistsCollector(private val viewModel: LoginViewModel) :
    FlowCollector<SignUpEmailExistsResp> {
    override suspend fun emit(value: SignUpEmailExistsResp) {
        with(viewModel) {
            val result = value
            // Comparing with true makes a null flag count as not registered, so it shows the
            // toast.
            if (result.exist == true) {
                _navToVerifyEmailCode.trySend(Unit)
            } else {
                showToast(context.getString(R.string.login_mail_not_registered))
            }
        }
    }
}
