/*
 * Suspends while collecting selectedComplete, and hands each state to a SelectedCompleteCollector
 * bound to the activity.
 */
package im.whale.isd.task.ui.correctiond.ui

class SelectedCompleteObserver(
    private val activity: CorrectionActivity,
) {
    suspend fun observe() {
        activity.viewModel.selectedComplete
            .collect(SelectedCompleteCollector(activity))
    }
}
