/*
 * Turns a history detail response into pager content for the current server. When the response
 * carries a batch, it shows the tab layout and gives the pager adapter two pages plus the seconds
 * elapsed since the item's start time.
 */
package im.whale.isd.customerService.fragment

import androidx.core.view.isVisible
import im.whale.isd.customerService.bean.ServerHistoryDetailResponse
import im.whale.isd.customerService.bean.ServerItem
import im.whale.isd.customerService.bean.ServerVpBean
import im.whale.isd.databinding.FragmentServerBinding
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector for [ServerFragment.refreshCurrentServer]: shows the tab layout
 * and fills the pager adapter with the current server item and its batch.
 */
internal class RefreshCurrentServerCollector(
    private val fragment: ServerFragment,
    private val serverItem: ServerItem,
) : FlowCollector<ServerHistoryDetailResponse> {

    override suspend fun emit(value: ServerHistoryDetailResponse) {
        // Without a batch nothing changes, not even the tab layout's visibility.
        value.receptionDetail?.batch?.let { serverHistoryBatch ->
            val batchType = serverItem.batch?.batchType ?: 2
            (fragment.binding as FragmentServerBinding).llTabLayout.isVisible = true
            // The second argument is elapsed seconds: now 5000 and startTime "4900" give 100; an
            // unparseable startTime counts as 0, yielding full epoch seconds.
            fragment.vpAdapter.setData(
                listOf(
                    ServerVpBean("tab1", serverItem),
                    ServerVpBean("tab2", serverItem.apply {
                        // apply mutates serverItem itself, so both pages share one object.
                        // batchType is read from the item's previous batch, defaulting to 2,
                        // before the batch is replaced.
                        serverHistoryBatch.batchType = batchType
                        batch = serverHistoryBatch
                    })
                ),
                System.currentTimeMillis() / 1000 -
                    (serverItem.startTime.toLongOrNull() ?: 0)
            )
        }
    }
}
