/*
 * Handles a successful first verification-code check: it clears the loading state, re-enables the
 * button, then routes by mLoginParams.type through the view model's channels to either the
 * create-or-join-company screen or the set-password screen.
 */
package im.whale.isd.login.model.login

import com.google.gson.JsonObject
import kotlinx.coroutines.flow.FlowCollector

class CheckVCCodeFirstCollector(
    private val viewModel: LoginViewModel,
) : FlowCollector<JsonObject> {
    override suspend fun emit(value: JsonObject) {
        viewModel.setLoadingEvent(false)
        viewModel.setButtonEnable(true)
        // Type 1 passes phone, code and ccc on with two empty trailing fields; any type other than
        // 1 or 2 only resets the UI.
        when (viewModel.mLoginParams.type) {
            1 -> {
                viewModel._navToCreateOrJoinCompany.trySend(
                    CompanyAndAccountCreateData(
                        "COMPANY_FROM_REGISTER",
                        viewModel.mLoginParams.phone,
                        viewModel.mLoginParams.code,
                        viewModel.mLoginParams.ccc,
                        "",
                        ""
                    )
                )
            }
            2 -> {
                //去设置密码
                viewModel._navigationToSetPsw.trySend(false)
            }
        }
    }
}
