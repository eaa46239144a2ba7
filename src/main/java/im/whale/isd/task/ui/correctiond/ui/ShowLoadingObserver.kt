/*
 * Suspends while collecting showLoadingEvent, and hands each state to a ShowLoadingCollector,
 * which shows or dismisses the loading dialog.
 */
package im.whale.isd.task.ui.correctiond.ui

class ShowLoadingObserver(
    private val activity: CorrectionActivity,
) {
    suspend fun observe() {
        activity.viewModel.showLoadingEvent
            .collect(ShowLoadingCollector(activity))
    }
}
