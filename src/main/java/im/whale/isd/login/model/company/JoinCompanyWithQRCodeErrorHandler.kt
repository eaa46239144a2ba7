/*
 * Routes QR-code join failures to the same joinCompanyWithCodeFailed used for typed-code joins, so
 * both entry paths share one error handling.
 */
package im.whale.isd.login.model.company

import im.whale.isd.login.http.company.response.JoinCompanyWithCodeResp
import kotlinx.coroutines.flow.FlowCollector

internal class JoinCompanyWithQRCodeErrorHandler(private val model: CompanyViewModel) {
    suspend operator fun invoke(
        collector: FlowCollector<JoinCompanyWithCodeResp>,
        e: Throwable
    ) {
        model.joinCompanyWithCodeFailed(e)
    }
}
