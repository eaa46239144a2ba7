/*
 * Turns each user-and-company creation result into either status-based navigation or a code error
 * on the activity's view model.
 */
package im.whale.isd.company.ui

import im.whale.isd.company.bean.rsp.CreateUserAndCompanyResp

import kotlinx.coroutines.flow.FlowCollector

internal class CreateUserResultCollector(
    private val activity: CompanyActivity
) : FlowCollector<CreateUserAndCompanyResp> {
    override suspend fun emit(value: CreateUserAndCompanyResp) {
        // Only statuses 4 and 5 navigate; any other, such as 3, calls showCodeError with null.
        if (value.status == 4 || value.status == 5) {
            activity.navigateByStatus(value.status, 0, value.companyName)
        } else {
            activity.viewModel.showCodeError(null)
        }
    }
}
