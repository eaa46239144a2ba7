/*
 * Applies a SelectedComplete state, redraws the whole list, then sets the confirm button from the
 * view model's isEnableSubmit result.
 */
package im.whale.isd.task.ui.correctiond.ui

import kotlinx.coroutines.flow.FlowCollector

class SelectedCompleteCollector(
    private val activity: CorrectionActivity,
) : FlowCollector<CorrectionUiState> {

    override suspend fun emit(value: CorrectionUiState) {
        if (value is CorrectionUiState.SelectedComplete) {
            // index must lie within data, or the lookup throws.
            activity.data[value.index].isSelected = value.isSelected
            activity.adapter.notifyDataSetChanged()

            activity.binding.tvConfirm.isEnabled = activity.viewModel.isEnableSubmit()
        }
    }
}
