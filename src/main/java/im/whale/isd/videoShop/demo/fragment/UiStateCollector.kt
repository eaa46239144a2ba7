/*
 * Forwards only process-change UI states to the fragment's update, passing the time, process id
 * and event id, and ignores every other state.
 */
package im.whale.isd.videoShop.demo.fragment

import im.whale.isd.videoShop.demo.viewmodel.AiDemoEnableViewModel.AiDemoEnableUiStat

import kotlinx.coroutines.flow.FlowCollector

internal class UiStateCollector<T>(private val fragment: AiEnableDemoFragment) :
    FlowCollector<AiDemoEnableUiStat> {
    override suspend fun emit(value: AiDemoEnableUiStat) {
        val stat = value
        // The smart cast here exposes time, procId and eventId.
        if (stat is AiDemoEnableUiStat.ProcChangeEvent) {
            fragment.update(stat.time, stat.procId, stat.eventId)
        }
    }
}
