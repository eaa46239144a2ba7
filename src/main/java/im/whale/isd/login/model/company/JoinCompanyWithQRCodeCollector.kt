/*
 * Handles a QR-code join response exactly like a typed-code join. The same JoinCompanyWithCodeResp
 * type goes to joinCompanyWithCodeSuccess on the view model.
 */
package im.whale.isd.login.model.company

import im.whale.isd.login.http.company.response.JoinCompanyWithCodeResp
import kotlinx.coroutines.flow.FlowCollector

internal class JoinCompanyWithQRCodeCollector(private val model: CompanyViewModel) :
    FlowCollector<JoinCompanyWithCodeResp> {
    override suspend fun emit(value: JoinCompanyWithCodeResp) {
        val resp = value
        model.joinCompanyWithCodeSuccess(resp)
    }
}
