/*
 * Handles a failed create-user-and-company request the same way as the person-company handler:
 * ends loading and queues a toast.
 */
package im.whale.isd.login.model.company

import im.whale.isd.common.ext.ApiException
import im.whale.isd.login.http.login.response.LoginInfoResponse
import kotlinx.coroutines.flow.FlowCollector

internal class CreateUserAndCompanyErrorHandler(
    private val viewModel: CompanyViewModel
) : suspend (FlowCollector<LoginInfoResponse>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<LoginInfoResponse>, cause: Throwable) {
        viewModel.setLoadingEvent(false)
        // ApiException shows its own msg; any other Throwable falls back to the generic
        // submit-failed string.
        val msgStr = if (cause is ApiException) cause.msg
            else viewModel.context.getString(im.whale.isd.login.R.string.whale_login_submit_failed)
        viewModel._showToastEvent.trySend(msgStr)
    }
}
