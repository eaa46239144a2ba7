/*
 * On each ShowEmptyEvent, switches the fragment to its empty layout by hiding the mark and scroll
 * content and showing the empty placeholder; other states are ignored.
 */
package im.whale.isd.task.ui.correctiond.ui

import im.whale.isd.common.ext.setVisibility

import kotlinx.coroutines.flow.FlowCollector

class EmptyStateCollector(private val owner: CorrectionFragment): FlowCollector<CorrectionUiState> {
    override suspend fun emit(value: CorrectionUiState) {
        if (value is CorrectionUiState.ShowEmptyEvent) {
            owner.binding.mark.setVisibility(false)
            owner.binding.scrollView.setVisibility(false)
            owner.binding.includeEmpty.llEmpty.setVisibility(true)
        }
    }
}
