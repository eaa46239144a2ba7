/*
 * Passes the type of each LoginMode emission to the fragment's changeLoginType; all other
 * LoginData subtypes are ignored.
 */
package im.whale.isd.login.ui.login

import im.whale.isd.login.model.login.LoginData
import kotlinx.coroutines.flow.FlowCollector

class LoginModeCollector(private val fragment: PhoneLoginFragment) : FlowCollector<LoginData> {
    override suspend fun emit(value: LoginData) {
        if (value is LoginData.LoginMode) {
            fragment.changeLoginType(value.type)
        }
    }

}
