/*
 * Passes the throwable from the join-by-code flow straight to the view model's
 * joinCompanyWithCodeFailed, which gets the error itself, unlike the business-info handler.
 */
package im.whale.isd.login.model.company

import im.whale.isd.login.http.company.response.JoinCompanyWithCodeResp
import kotlinx.coroutines.flow.FlowCollector

internal class JoinCompanyWithCodeErrorHandler(private val model: CompanyViewModel) {
    suspend operator fun invoke(
        collector: FlowCollector<JoinCompanyWithCodeResp>,
        e: Throwable
    ) {
        model.joinCompanyWithCodeFailed(e)
    }
}
