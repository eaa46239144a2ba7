/*
 * Handles SelectCountryMode emissions from a LoginData flow. It shows the chosen ccc in the phone
 * layout and stores the ccc and regex in the login params; other variants are ignored.
 */
package im.whale.isd.newlogin.ui

import im.whale.isd.newlogin.ui.mode.LoginData
import kotlinx.coroutines.flow.FlowCollector

class SelectCountryCollector(private val fragment: PhoneLoginFragment) :
    FlowCollector<LoginData> {
    override suspend fun emit(value: LoginData) {
        when (value) {
            is LoginData.SelectCountryMode -> {
                fragment.binding.layoutPhone.tvCountryCode.text = value.data.ccc
                // The displayed code and the stored params are set from the same data, which keeps
                // them in step.
                fragment.viewModel.mLoginParams.ccc = value.data.ccc
                fragment.viewModel.mLoginParams.regex = value.data.regex
            }
            else -> {
            }
        }
    }

}
