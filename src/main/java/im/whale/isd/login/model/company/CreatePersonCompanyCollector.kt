/*
 * Handles a successful create-person-company response: ends loading, stores the login info, then
 * queues navigation and notifies any register callback.
 */
package im.whale.isd.login.model.company

import im.whale.isd.login.WhaleLogin
import im.whale.isd.login.http.login.response.LoginInfoResponse
import kotlinx.coroutines.flow.FlowCollector

class CreatePersonCompanyCollector(
    private val viewModel: CompanyViewModel
) : FlowCollector<LoginInfoResponse> {
    override suspend fun emit(value: LoginInfoResponse) {
        viewModel.setLoadingEvent(false)
        viewModel.saveLoginInfo(value)
        viewModel._navigateAfterUserCreated.trySend(value)
        // Reported as CreateGroup; skipped when no callback is registered.
        WhaleLogin.registerCallback?.onRegisterSuccess(WhaleLogin.RegisterCallback.RegisterType.CreateGroup)
    }
}
