package im.whale.isd.videoShop.demo.fragment

import im.whale.isd.videoShop.demo.viewmodel.MediaUIDemoState
import kotlinx.coroutines.flow.FlowCollector

internal class LoadMoreEnableCollector(
    private val demoFragment: RemoteSourceDemoFragment
) : FlowCollector<MediaUIDemoState.LoadMoreEnableEvent> {
    override suspend fun emit(value: MediaUIDemoState.LoadMoreEnableEvent) {
        // Applies the event's flag as is; it holds until the next event.
        demoFragment.binding.refreshLayout.setEnableLoadMore(value.isEnable)
    }
}
