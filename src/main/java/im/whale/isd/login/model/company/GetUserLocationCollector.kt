/*
 * Handles a successful IP-based location lookup by ending loading and passing the response to the
 * view model's location channel.
 */
package im.whale.isd.login.model.company

import im.whale.isd.login.http.login.response.UserLocationByIPResp
import kotlinx.coroutines.flow.FlowCollector

class GetUserLocationCollector(
    private val viewModel: CompanyViewModel
) : FlowCollector<UserLocationByIPResp> {
    override suspend fun emit(value: UserLocationByIPResp) {
        viewModel.setLoadingEvent(false)
        viewModel._userLocationByIP.trySend(value)
    }
}
