/*
 * Receives pages of video record groups. On refresh a page replaces both the adapter contents and
 * historyVideoGroup, and on load-more it is appended to both. It then stops the refresh and
 * load-more indicators, shows the list, and passes the accumulated groups to the view model.
 */
package im.whale.isd.media

import im.whale.isd.common.ext.setVisibility
import im.whale.isd.videoDevice.bean.VideoRecordGroup
import kotlinx.coroutines.flow.FlowCollector

internal class HistoryVideoCollector(
    private val remoteSourceFragment: RemoteSourceFragment,
) : FlowCollector<List<VideoRecordGroup>> {

    override suspend fun emit(value: List<VideoRecordGroup>) {
        if (remoteSourceFragment.viewModel.isRefresh) {
            remoteSourceFragment.historyVideoGroup.clear()
            remoteSourceFragment.remoteMediaAdapter?.setList(value.asMediaGroup())
        } else {
            remoteSourceFragment.remoteMediaAdapter?.addData(value.asMediaGroup())
        }
        // This runs on both branches, so historyVideoGroup holds every page since the last
        // refresh, and that whole list is what setVideoAdapterData receives.
        remoteSourceFragment.historyVideoGroup.addAll(value)

        remoteSourceFragment.binding.refreshLayout.finishRefresh()
        remoteSourceFragment.binding.refreshLayout.finishLoadMore()
        remoteSourceFragment.binding.llEmpty.setVisibility(false)
        remoteSourceFragment.binding.rvAll.setVisibility(true)

        remoteSourceFragment.viewModel.setVideoAdapterData(remoteSourceFragment.historyVideoGroup)
    }
}
