/*
 * Maps a ShowLoading state onto the activity's loading dialog: true shows it, false dismisses it,
 * and any other CorrectionUiState leaves the dialog as it is.
 */
package im.whale.isd.task.ui.correctiond.ui

import kotlinx.coroutines.flow.FlowCollector

class ShowLoadingCollector(
    private val activity: CorrectionActivity,
) :

    FlowCollector<CorrectionUiState> {

    override suspend fun emit(value: CorrectionUiState) {
        if (value is CorrectionUiState.ShowLoading) {
            if (value.isShowLoading) {
                activity.showLoadingDialog()
            } else {
                activity.dismissLoadingDialog()
            }
        }
    }
}
