/*
 * Passes the open flag of each TabOpenEvent state to the fragment's setOpenTab and ignores every
 * other UI state.
 */
package im.whale.isd.aienable.ui

import im.whale.isd.aienable.ui.AiEnableViewModel.AiEnableUiStat
import kotlinx.coroutines.flow.FlowCollector

class AiEnableTabOpenCollector(private val fragment: AiEnableFragment) :
    FlowCollector<AiEnableUiStat> {
    override suspend fun emit(value: AiEnableUiStat) {
        if (value is AiEnableUiStat.TabOpenEvent) {
            fragment.setOpenTab(value.isOpen)
        }
    }
}
