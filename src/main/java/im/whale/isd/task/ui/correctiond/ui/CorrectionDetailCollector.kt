/*
 * Fills the activity's list from a CorrectionDetail state and ignores any other state.
 */
package im.whale.isd.task.ui.correctiond.ui

import im.whale.isd.task.ui.correctiond.data.mode.CheckItemBean

import kotlinx.coroutines.flow.FlowCollector

class CorrectionDetailCollector(
    private val activity: CorrectionActivity,
) : FlowCollector<CorrectionUiState> {

    override suspend fun emit(value: CorrectionUiState) {
        if (value is CorrectionUiState.CorrectionDetail) {
            value.detail.forEach {
                // Each detail item becomes an unselected row, added after whatever rows data
                // already holds.
                activity.data.add(CheckItemBean(false, it.item_name))
            }
            activity.adapter.setList(activity.data)
        }
    }
}
