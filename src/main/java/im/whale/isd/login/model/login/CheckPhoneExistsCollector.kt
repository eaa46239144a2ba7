/*
 * Routes the phone existence check for sign-up, the reverse of the email check.
 */
package im.whale.isd.login.model.login

import im.whale.isd.login.R
import im.whale.isd.login.http.login.response.SignUpPhoneExistsResp

import kotlinx.coroutines.flow.FlowCollector

class CheckPhoneExistsCollector(
    private val model: LoginViewModel
) : FlowCollector<SignUpPhoneExistsResp> {

    override suspend fun emit(value: SignUpPhoneExistsResp) {
        // A number that already exists gets a toast; false or null sends the event that navigates
        // to SMS code entry.
        if (value.exist == true) {
            model.showToast(model.context.getString(R.string.whale_login_register_phone_number_exist))
        } else {
            model._navToVerifySmsCode.trySend(Unit)
        }
    }

}
