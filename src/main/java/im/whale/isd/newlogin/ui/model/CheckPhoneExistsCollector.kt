/*
 * Reacts to a phone-exists check the opposite way to email: an existing number shows a toast,
 * otherwise SMS code verification opens.
 */
package im.whale.isd.newlogin.ui.model

import im.whale.isd.R
import im.whale.isd.newlogin.data.response.SignUpPhoneExistsResp
import kotlinx.coroutines.flow.FlowCollector

class CheckPhoneExistsCollector(private val viewModel: LoginViewModel) :
    FlowCollector<SignUpPhoneExistsResp> {
    override suspend fun emit(value: SignUpPhoneExistsResp) {
        with(viewModel) {
            val result = value
            // A null flag fails this comparison, so it continues to SMS verification.
            if (result.exist == true) {
                showToast(context.getString(R.string.login_register_phone_number_exist))
            } else {
                _navToVerifySmsCode.trySend(Unit)
            }
        }
    }
}
