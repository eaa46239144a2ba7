/*
 * Turns each join-with-code result into status-based navigation or a code error, passing the
 * company name along.
 */
package im.whale.isd.company.ui

import im.whale.isd.login.http.company.response.JoinCompanyWithCodeResp

import kotlinx.coroutines.flow.FlowCollector

internal class JoinResultCollector(
    private val activity: CompanyActivity
) : FlowCollector<JoinCompanyWithCodeResp> {
    override suspend fun emit(value: JoinCompanyWithCodeResp) {
        // Statuses 4 and 5 navigate with 0 as the second argument; every other status reports a
        // code error instead.
        if (value.status == 4 || value.status == 5) {
            activity.navigateByStatus(value.status, 0, value.company_name)
        } else {
            activity.viewModel.showCodeError(null)
        }
    }
}
