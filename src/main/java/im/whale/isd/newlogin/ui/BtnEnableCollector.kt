/*
 * Mirrors the BtnEnable values of a LoginData flow onto the enabled state of the fragment's login
 * button.
 */
package im.whale.isd.newlogin.ui

import im.whale.isd.newlogin.ui.mode.LoginData
import kotlinx.coroutines.flow.FlowCollector

class BtnEnableCollector(private val fragment: PhoneLoginFragment) : FlowCollector<LoginData> {
    override suspend fun emit(value: LoginData) {
        // Any other LoginData variant is ignored, so the button keeps its current state.
        when (value) {
            is LoginData.BtnEnable -> {
                fragment.binding.btnLogin.isEnabled = value.isEnable
            }
            else -> {
            }
        }
    }
}
