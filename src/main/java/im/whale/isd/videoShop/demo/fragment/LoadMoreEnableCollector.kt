/*
 * Turns load-more on or off for a refresh layout from two kinds of state, one for each fragment
 * type. Any other value is ignored.
 */
package im.whale.isd.videoShop.demo.fragment

import com.scwang.smart.refresh.layout.api.RefreshLayout
import im.whale.isd.videoShop.demo.viewmodel.AiDemoEnableViewModel
import im.whale.isd.videoShop.demo.viewmodel.MediaUIDemoState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 根据状态开关上拉加载更多: the AI tab's events (AiEnableDemoFragment) and the cloud album's
 * (RemoteSourceDemoFragment); the flag holds until the next event.
 */
internal class LoadMoreEnableCollector(
    private val refreshLayout: () -> RefreshLayout
) : FlowCollector<Any> {
    /**
     * The layout is read through a lambda at each emit. The binding is therefore looked up when an
     * event arrives, not when the collector is built.
     */
    constructor(owner: AiEnableDemoFragment) : this({ owner.binding.refreshLayout })
    constructor(demoFragment: RemoteSourceDemoFragment) : this({ demoFragment.binding.refreshLayout })

    override suspend fun emit(it: Any) {
        when (it) {
            is AiDemoEnableViewModel.AiDemoEnableUiStat.LoadMoreEnableEvent -> refreshLayout().setEnableLoadMore(it.isEnable)
            is MediaUIDemoState.LoadMoreEnableEvent -> refreshLayout().setEnableLoadMore(it.isEnable)
        }
    }
}
