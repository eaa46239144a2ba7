/*
 * Copies each BtnEnable emission's flag onto the login button's enabled state; all other LoginData
 * subtypes are ignored.
 */
package im.whale.isd.login.ui.login

import im.whale.isd.login.model.login.LoginData
import kotlinx.coroutines.flow.FlowCollector

class BtnEnableCollector(private val fragment: PhoneLoginFragment) : FlowCollector<LoginData> {
    override suspend fun emit(value: LoginData) {
        if (value is LoginData.BtnEnable) {
            fragment.binding.btnLogin.isEnabled = value.isEnable
        }
    }
}
