/*
 * Error path of the company-name check. It first turns loading off. It then toasts the
 * ApiException's own msg, or the generic submit-failed string for any other throwable, and emits
 * nothing into the flow.
 */
package im.whale.isd.login.model.company

import im.whale.isd.login.R
import im.whale.isd.common.ext.ApiException
import kotlinx.coroutines.flow.FlowCollector

internal class CheckCompanyNameErrorHandler(private val model: CompanyViewModel) {
    suspend operator fun invoke(
        collector: FlowCollector<Boolean>,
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
