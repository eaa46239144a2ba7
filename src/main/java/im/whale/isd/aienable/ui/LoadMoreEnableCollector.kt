/*
 * Copies LoadMoreEnableEvent.isEnable onto the refresh layout's load-more switch and ignores every
 * other UI state.
 */
package im.whale.isd.aienable.ui

import kotlinx.coroutines.flow.FlowCollector

/**
 * uiStat 收集器，处理 uiStat 为 [AiEnableViewModel.AiEnableUiStat.LoadMoreEnableEvent] 的逻辑。
 * 主要是启用或禁用刷新组件的加载更多
 */
internal class LoadMoreEnableCollector(
    private val fragment: AiEnableFragment
) : FlowCollector<AiEnableViewModel.AiEnableUiStat> {
    override suspend fun emit(value: AiEnableViewModel.AiEnableUiStat) {
        if (value is AiEnableViewModel.AiEnableUiStat.LoadMoreEnableEvent) {
            // Only load-more is switched here; pull-to-refresh is not touched.
            fragment.binding.refreshLayout.setEnableLoadMore(value.isEnable)
        }
    }
}
