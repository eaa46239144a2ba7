/*
 * Applies each page of video record groups to the fragment. A refresh replaces the adapter list
 * and the historyVideoGroup cache, and any other emission appends to both. The collector then
 * stops the indicators, shows the list instead of the empty view, and passes the whole cache to
 * the view model.
 */
package im.whale.isd.videoShop.demo.fragment

import im.whale.isd.common.ext.setVisibility
import im.whale.isd.media.asMediaGroup
import im.whale.isd.videoDevice.bean.VideoRecordGroup
import kotlinx.coroutines.flow.FlowCollector

internal class HistoryVideoCollector(
    private val demoFragment: RemoteSourceDemoFragment
) : FlowCollector<List<VideoRecordGroup>> {
    override suspend fun emit(value: List<VideoRecordGroup>) {
        if (demoFragment.viewModel.isRefresh) {
            demoFragment.historyVideoGroup.clear()
            demoFragment.remoteMediaAdapter?.setList(value.asMediaGroup())
        } else {
            demoFragment.remoteMediaAdapter?.addData(value.asMediaGroup())
        }
        demoFragment.remoteMediaAdapter?.notifyDataSetChanged()
        // Done after the branch so the cache ends up holding the same groups the adapter was just
        // given, in both the refresh and the append case.
        demoFragment.historyVideoGroup.addAll(value)
        demoFragment.binding.refreshLayout.finishRefresh()
        demoFragment.binding.refreshLayout.finishLoadMore()
        demoFragment.binding.llEmpty.setVisibility(false)
        demoFragment.binding.rvAll.setVisibility(true)
        demoFragment.viewModel.setVideoAdapterData(demoFragment.historyVideoGroup)
    }
}
