/*
 * Error path for creating a user and inviting them to a company. Loading is cleared first. An
 * ApiException's msg is then toasted, while any other throwable shows the generic submit-failed
 * string, and no value is emitted.
 */
package im.whale.isd.login.model.company

import im.whale.isd.login.R
import im.whale.isd.common.ext.ApiException
import im.whale.isd.login.http.login.response.LoginInfoResponse
import kotlinx.coroutines.flow.FlowCollector

internal class CreateUserAndInviteToCompanyErrorHandler(private val model: CompanyViewModel) {
    suspend operator fun invoke(
        collector: FlowCollector<LoginInfoResponse>,
        e: Throwable
    ) {
        model.setLoadingEvent(false)
        val exception = e as? ApiException
        if (exception != null) {
            model._showToastEvent.trySend(exception.msg)
        } else {
            model._showToastEvent.trySend(model.context.getString(R.string.whale_login_submit_failed))
        }
    }
}
