/*
 * Sets the confirm button's enabled flag from a ConfirmEnable state; any other CorrectionUiState
 * is ignored, so the button keeps its current state.
 */
package im.whale.isd.task.ui.correctiond.ui

import kotlinx.coroutines.flow.FlowCollector

class SetBottomEnableCollector(
    private val activity: CorrectionActivity,
) : FlowCollector<CorrectionUiState> {

    override suspend fun emit(value: CorrectionUiState) {
        if (value is CorrectionUiState.ConfirmEnable) {
            activity.binding.tvConfirm.isEnabled = value.isEnable
        }
    }
}
