/*
 * When loading the country list fails, clears loading and sets _countryInfo to ErrorMode so
 * observers see the failure. A toast with the error's msg appears only for an ApiException.
 */
package im.whale.isd.login.model.login

import im.whale.isd.common.ext.ApiException
import im.whale.isd.login.http.login.response.CountryListResponse
import kotlinx.coroutines.flow.FlowCollector

internal class LoadConfigCountryErrorHandler(private val viewModel: LoginViewModel) {
    suspend operator fun invoke(collector: FlowCollector<CountryListResponse>, e: Throwable) {
        viewModel.setLoadingEvent(false)
        viewModel._countryInfo.value = LoginData.ErrorMode();
        (e as? ApiException)?.let {
            viewModel.showToast(it.msg)
        }
    }
}
