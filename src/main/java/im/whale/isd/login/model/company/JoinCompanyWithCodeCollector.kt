/*
 * Forwards each join-by-code response unchanged to the view model's joinCompanyWithCodeSuccess. No
 * loading or other state is touched here.
 */
package im.whale.isd.login.model.company

import im.whale.isd.login.http.company.response.JoinCompanyWithCodeResp
import kotlinx.coroutines.flow.FlowCollector

internal class JoinCompanyWithCodeCollector(private val model: CompanyViewModel) :
    FlowCollector<JoinCompanyWithCodeResp> {
    override suspend fun emit(value: JoinCompanyWithCodeResp) {
        val resp = value
        model.joinCompanyWithCodeSuccess(resp)
    }
}
