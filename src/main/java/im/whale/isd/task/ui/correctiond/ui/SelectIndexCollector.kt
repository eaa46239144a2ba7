/*
 * Moves the fragment to a newly selected entry: a SelectIndexState with a different index is
 * stored, and that entry of the current correction detail is shown; a repeated index does nothing.
 */
package im.whale.isd.task.ui.correctiond.ui

import kotlinx.coroutines.flow.FlowCollector

class SelectIndexCollector(private val owner: CorrectionFragment): FlowCollector<CorrectionUiState> {
    override suspend fun emit(value: CorrectionUiState) {
        if (value is CorrectionUiState.SelectIndexState) {
            if (owner.index != value.index) {
                owner.index = value.index
                val correctionDetailUi =
                    owner.viewModel.correctionDetail.value
                            as CorrectionUiState.CorrectionDetail
                // An out-of-range index is still stored as the fragment's index but leaves the
                // shown entry unchanged.
                if (owner.index < correctionDetailUi.detail.size) {
                    owner.refreshData(correctionDetailUi.detail[owner.index])
                }
            }
        }
    }
}
