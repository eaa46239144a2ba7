package im.whale.isd.videoShop.demo.fragment

import im.whale.isd.videoShop.demo.viewmodel.AiDemoEnableViewModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * 根据状态开关上拉加载更多。
 */
internal class LoadMoreEnableCollector(
    private val owner: AiEnableDemoFragment
) : FlowCollector<AiDemoEnableViewModel.AiDemoEnableUiStat> {
    override suspend fun emit(it: AiDemoEnableViewModel.AiDemoEnableUiStat) {
        if (it is AiDemoEnableViewModel.AiDemoEnableUiStat.LoadMoreEnableEvent) {
            // The view model decides whether more pages exist. This collector only copies its flag
            // onto the refresh layout.
            owner.binding.refreshLayout.setEnableLoadMore(it.isEnable)
        }
    }
}
