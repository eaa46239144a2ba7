/*
 * Receives service-history results for the activity. It marks the load finished, replaces
 * serverItems with the new receptions, stops the ServerFragment refresh at index 1, then runs the
 * completion check.
 */
package im.whale.isd.customerService.ui.activity

import im.whale.isd.customerService.bean.ServerHistoryResponse
import im.whale.isd.customerService.fragment.ServerFragment
import kotlinx.coroutines.flow.FlowCollector

internal class ServerHistoryCollector(
    private val activity: CustomerReceptionServiceActivity
) : FlowCollector<ServerHistoryResponse> {

    override suspend fun emit(value: ServerHistoryResponse) {
        activity.isFinishService = true
        // Clearing first makes each load replace the list rather than append to it.
        activity.serverItems.clear()
        activity.serverItems.addAll(value.receptions)

        val fragment = activity.fragments.getOrNull(1) as? ServerFragment
        fragment?.finishRefresh()
        activity.checkFinishAndRefresh()
    }
}
