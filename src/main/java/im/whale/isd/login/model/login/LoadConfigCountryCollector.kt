/*
 * Clears the loading state, then publishes a loaded country list to _countryInfo as a CountryMode.
 */
package im.whale.isd.login.model.login

import im.whale.isd.login.http.login.response.CountryListResponse
import kotlinx.coroutines.flow.FlowCollector

class LoadConfigCountryCollector(private val viewModel: LoginViewModel) :
    FlowCollector<CountryListResponse> {
    override suspend fun emit(value: CountryListResponse) {
        viewModel.setLoadingEvent(false)
        // An empty list leaves the previous _countryInfo value untouched.
        if (value.countryList.isNotEmpty()) {
            viewModel._countryInfo.value = LoginData.CountryMode(value.countryList)
        }
    }
}
