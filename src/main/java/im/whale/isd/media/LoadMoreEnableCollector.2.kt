package im.whale.isd.media

import kotlinx.coroutines.flow.FlowCollector

private class LoadMoreEnableCollector(
    private val remoteSourceFragment: RemoteSourceFragment,
) : FlowCollector<MediaUIState.LoadMoreEnableEvent> {

    override suspend fun emit(value: MediaUIState.LoadMoreEnableEvent) {
        // Only load-more is toggled; pull-to-refresh is left as it is.
        remoteSourceFragment.binding.refreshLayout.setEnableLoadMore(value.isEnable)
    }
}
