/*
 * Handles CorrectionDetail states by storing the detail list as the view model's tasks and showing
 * its first entry.
 */
package im.whale.isd.task.ui.correctiond.ui

import kotlinx.coroutines.flow.FlowCollector

class DetailFlowCollector(private val owner: CorrectionFragment): FlowCollector<CorrectionUiState> {
    override suspend fun emit(value: CorrectionUiState) {
        if (value is CorrectionUiState.CorrectionDetail) {
            owner.viewModel.tasks = value.detail
            // A null or empty list still replaces tasks but leaves the fragment's index and the
            // shown entry unchanged.
            if (!value.detail.isNullOrEmpty()) {
                owner.index = 0
                owner.refreshData(value.detail[0])
            }
        }
    }
}
