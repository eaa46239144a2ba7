package im.whale.isd.media

import kotlinx.coroutines.flow.FlowCollector

class LoadMoreEnableCollector(private val fragment: LocalSourceFragment) :
    FlowCollector<MediaUIState.LoadMoreEnableEvent> {
    override suspend fun emit(value: MediaUIState.LoadMoreEnableEvent) {
        // Turns pull-up paging on or off as each event says.
        fragment.binding.refreshLayout.setEnableLoadMore(value.isEnable)
    }
}
