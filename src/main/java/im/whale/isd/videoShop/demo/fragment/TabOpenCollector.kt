/*
 * Passes each TabOpenEvent's open flag to the fragment's setOpenTab, so the tab follows the view
 * model. Every other state is ignored.
 */
package im.whale.isd.videoShop.demo.fragment

import im.whale.isd.videoShop.demo.viewmodel.AiDemoEnableViewModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * 同步 Tab 的展开状态。
 */
internal class TabOpenCollector(
    private val owner: AiEnableDemoFragment
) : FlowCollector<AiDemoEnableViewModel.AiDemoEnableUiStat> {
    override suspend fun emit(it: AiDemoEnableViewModel.AiDemoEnableUiStat) {
        if (it is AiDemoEnableViewModel.AiDemoEnableUiStat.TabOpenEvent) {
            owner.setOpenTab(it.isOpen)
        }
    }
}
