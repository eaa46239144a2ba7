/*
 * Passes the type of each LoginMode emission from a LoginData flow to the fragment's
 * changeLoginType.
 */
package im.whale.isd.newlogin.ui

import im.whale.isd.newlogin.ui.mode.LoginData
import kotlinx.coroutines.flow.FlowCollector

class LoginModeCollector(private val fragment: PhoneLoginFragment) :
    FlowCollector<LoginData> {
    override suspend fun emit(value: LoginData) {
        // Other LoginData variants fall through to the empty branch and have no effect.
        when (value) {
            is LoginData.LoginMode -> {
                fragment.changeLoginType(value.type)
            }
            else -> {
            }
        }
    }

}
