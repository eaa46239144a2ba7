/*
 * Clears the loading state, then publishes a loaded language list to _langInfo as a LangMode.
 */
package im.whale.isd.login.model.login

import im.whale.isd.login.http.login.response.LanguageListResponse
import kotlinx.coroutines.flow.FlowCollector

class LoadConfigLangCollector(private val viewModel: LoginViewModel) :
    FlowCollector<LanguageListResponse> {
    override suspend fun emit(value: LanguageListResponse) {
        viewModel.setLoadingEvent(false)
        // An empty list leaves the previous _langInfo value untouched.
        if (value.languageList.isNotEmpty()) {
            viewModel._langInfo.value = LoginData.LangMode(value.languageList)
        }
    }
}
