package im.whale.isd.media

import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns pull-up paging on or off as each event says (LocalSourceFragment, RemoteSourceFragment);
 * pull-to-refresh is left as it is.
 */
class LoadMoreEnableCollector(private val refreshLayout: () -> RefreshLayout) :
    FlowCollector<MediaUIState.LoadMoreEnableEvent> {
    constructor(fragment: LocalSourceFragment) : this({ fragment.binding.refreshLayout })
    constructor(remoteSourceFragment: RemoteSourceFragment) : this({ remoteSourceFragment.binding.refreshLayout })

    override suspend fun emit(value: MediaUIState.LoadMoreEnableEvent) {
        refreshLayout().setEnableLoadMore(value.isEnable)
    }
}
