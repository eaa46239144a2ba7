/*
 * Applies each page of capture groups to the fragment. A refresh replaces the adapter list and the
 * historyCaptureGroup cache, and any other emission appends to both. The collector then stops the
 * indicators, shows the list instead of the empty view, and passes the whole cache to the view
 * model.
 */
package im.whale.isd.videoShop.demo.fragment

import im.whale.isd.common.ext.setVisibility
import im.whale.isd.media.asMediaGroupList
import im.whale.isd.videoShop.api.entitys.CapturesGroup
import kotlinx.coroutines.flow.FlowCollector

internal class HistoryCaptureCollector(
    private val demoFragment: RemoteSourceDemoFragment
) : FlowCollector<List<CapturesGroup>> {
    override suspend fun emit(value: List<CapturesGroup>) {
        if (demoFragment.viewModel.isRefresh) {
            // Clearing before the addAll below keeps the cache equal to the adapter. For example,
            // after pages of 3 and 2 groups the cache holds 5, and a refresh emitting 4 groups
            // leaves it holding 4.
            demoFragment.historyCaptureGroup.clear()

            demoFragment.remoteMediaAdapter?.setList(
                value.asMediaGroupList()
            )
        } else {
            demoFragment.remoteMediaAdapter?.addData(
                value.asMediaGroupList()
            )
        }
        demoFragment.remoteMediaAdapter?.notifyDataSetChanged()
        demoFragment.historyCaptureGroup.addAll(value)
        demoFragment.binding.refreshLayout.finishRefresh()
        demoFragment.binding.refreshLayout.finishLoadMore()
        demoFragment.binding.llEmpty.setVisibility(false)
        demoFragment.binding.rvAll.setVisibility(true)
        demoFragment.viewModel.setAdapterPicData(demoFragment.historyCaptureGroup)
    }
}
