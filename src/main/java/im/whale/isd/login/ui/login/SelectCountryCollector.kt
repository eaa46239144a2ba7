/*
 * When a SelectCountryMode value arrives, shows the country's ccc in the phone layout and saves
 * its ccc and regex into the view model's login params.
 */
package im.whale.isd.login.ui.login

import im.whale.isd.login.model.login.LoginData
import kotlinx.coroutines.flow.FlowCollector

class SelectCountryCollector(private val fragment: PhoneLoginFragment) : FlowCollector<LoginData> {
    override suspend fun emit(value: LoginData) {
        if (value is LoginData.SelectCountryMode) {
            val data = value.data
            fragment.binding.layoutPhone.tvCountryCode.text = data.ccc
            // The label and both params are read from the same emission, so they always match one
            // country.
            fragment.viewModel.mLoginParams.ccc = value.data.ccc
            fragment.viewModel.mLoginParams.regex = value.data.regex
        }
    }
}
