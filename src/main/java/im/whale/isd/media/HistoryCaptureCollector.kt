/*
 * Receives pages of capture groups and merges them into the fragment's list. On refresh the page
 * replaces the list, and otherwise it is appended. It then stops the refresh and load-more
 * indicators, shows the list, and hands all accumulated capture groups to the view model.
 */
package im.whale.isd.media

import im.whale.isd.common.ext.setVisibility
import im.whale.isd.videoShop.api.entitys.CapturesGroup
import kotlinx.coroutines.flow.FlowCollector

internal class HistoryCaptureCollector(
    private val remoteSourceFragment: RemoteSourceFragment,
) : FlowCollector<List<CapturesGroup>> {

    override suspend fun emit(list: List<CapturesGroup>) {
        if (remoteSourceFragment.viewModel.isRefresh) {
            // Clearing here, before the addAll below, makes a refresh page replace the kept groups
            // rather than extend them.
            remoteSourceFragment.historyCaptureGroup.clear()
            remoteSourceFragment.remoteMediaAdapter?.setList(list.asMediaGroupList())
        } else {
            remoteSourceFragment.remoteMediaAdapter?.addData(list.asMediaGroupList())
        }
        remoteSourceFragment.historyCaptureGroup.addAll(list)

        remoteSourceFragment.binding.refreshLayout.finishRefresh()
        remoteSourceFragment.binding.refreshLayout.finishLoadMore()
        remoteSourceFragment.binding.llEmpty.setVisibility(false)
        remoteSourceFragment.binding.rvAll.setVisibility(true)

        remoteSourceFragment.viewModel.setAdapterPicData(remoteSourceFragment.historyCaptureGroup)
    }
}
