/*
 * Whenever the flow emits, stops both the pull-to-refresh and load-more animations without
 * touching the list or the empty view.
 */
package im.whale.isd.media

import kotlinx.coroutines.flow.FlowCollector

internal class RefreshFinishedCollector(
    private val remoteSourceFragment: RemoteSourceFragment,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        remoteSourceFragment.binding.refreshLayout.finishRefresh()
        remoteSourceFragment.binding.refreshLayout.finishLoadMore()
    }
}
