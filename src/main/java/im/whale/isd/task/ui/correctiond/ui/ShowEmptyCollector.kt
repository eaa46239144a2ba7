/*
 * Handles a ShowEmptyEvent by hiding the bottom group and disabling confirm; nothing here shows
 * them again, and other states are ignored.
 */
package im.whale.isd.task.ui.correctiond.ui

import im.whale.isd.common.ext.setVisibility

import kotlinx.coroutines.flow.FlowCollector

class ShowEmptyCollector(
    private val activity: CorrectionActivity
) : FlowCollector<CorrectionUiState> {

    override suspend fun emit(value: CorrectionUiState) {
        if (value is CorrectionUiState.ShowEmptyEvent) {
            activity.binding.groupBottom.setVisibility(false)
            activity.binding.tvConfirm.isEnabled = false
        }
    }
}
