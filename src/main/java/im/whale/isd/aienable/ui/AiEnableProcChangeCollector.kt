/*
 * Forwards only ProcChangeEvent states to the fragment's update, passing their time, process id
 * and event id, and ignores every other UI state.
 */
package im.whale.isd.aienable.ui

import im.whale.isd.aienable.ui.AiEnableViewModel.AiEnableUiStat
import kotlinx.coroutines.flow.FlowCollector

class AiEnableProcChangeCollector(
    private val fragment: AiEnableFragment
) : FlowCollector<AiEnableUiStat> {
    override suspend fun emit(value: AiEnableUiStat) {
        if (value is AiEnableUiStat.ProcChangeEvent) {
            fragment.update(value.time, value.procId, value.eventId)
        }
    }
}
