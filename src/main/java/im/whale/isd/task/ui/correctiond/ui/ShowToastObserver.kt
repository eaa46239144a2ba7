/*
 * Suspends while collecting showToast, and sends each message to the shared ShowToastCollector.
 */
package im.whale.isd.task.ui.correctiond.ui

class ShowToastObserver(
    private val activity: CorrectionActivity,
) {
    suspend fun observe() {
        activity.viewModel.showToast.collect(ShowToastCollector)
    }
}
