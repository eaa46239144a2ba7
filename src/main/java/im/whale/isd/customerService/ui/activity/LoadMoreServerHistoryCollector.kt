/*
 * Receives each server-history page, stops the server tab's refresh, and appends non-empty pages
 * to the activity's shared list before redrawing the tab from that list.
 */
package im.whale.isd.customerService.ui.activity

import im.whale.isd.customerService.bean.ServerHistoryResponse
import im.whale.isd.customerService.fragment.ServerFragment
import kotlinx.coroutines.flow.FlowCollector

class LoadMoreServerHistoryCollector(
    private val activity: CustomerReceptionServiceActivity,
) : FlowCollector<ServerHistoryResponse> {
    override suspend fun emit(value: ServerHistoryResponse) {
        // The page is dropped when tab index 1 is not a ServerFragment.
        val serverFragment = activity.fragments.getOrNull(1) as? ServerFragment ?: return
        serverFragment.finishRefresh()
        if (value.receptions.isNotEmpty()) {
            activity.serverItems.addAll(value.receptions)
            serverFragment.refreshPage(activity.serverItems)
        }
    }
}
