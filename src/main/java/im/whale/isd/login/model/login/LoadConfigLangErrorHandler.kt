/*
 * When loading the language list fails, clears loading and sets _langInfo to ErrorMode so
 * observers see the failure. A toast with the error's msg appears only for an ApiException.
 */
package im.whale.isd.login.model.login

import im.whale.isd.common.ext.ApiException
import im.whale.isd.login.http.login.response.LanguageListResponse
import kotlinx.coroutines.flow.FlowCollector

internal class LoadConfigLangErrorHandler(private val viewModel: LoginViewModel) {
    suspend operator fun invoke(collector: FlowCollector<LanguageListResponse>, e: Throwable) {
        viewModel.setLoadingEvent(false)
        viewModel._langInfo.value = LoginData.ErrorMode();

        (e as? ApiException)?.let {
            viewModel.showToast(it.msg)
        }
    }
}
