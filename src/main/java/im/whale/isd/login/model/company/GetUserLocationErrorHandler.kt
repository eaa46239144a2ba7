/*
 * Handles a failed IP location lookup by ending loading and logging the error; no toast is sent.
 */
package im.whale.isd.login.model.company

import android.util.Log
import im.whale.isd.login.http.login.response.UserLocationByIPResp
import kotlinx.coroutines.flow.FlowCollector

internal class GetUserLocationErrorHandler(
    private val viewModel: CompanyViewModel
) : suspend (FlowCollector<UserLocationByIPResp>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<UserLocationByIPResp>, cause: Throwable) {
        viewModel.setLoadingEvent(false)
        // The handler does not rethrow, so the failure stops here.
        Log.e("create_team", "requestGetUserLocation", cause)
    }
}
