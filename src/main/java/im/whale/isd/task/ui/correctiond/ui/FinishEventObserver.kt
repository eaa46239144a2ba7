/*
 * Suspends while collecting finishEvent; each emission runs a FinishEventCollector, which closes
 * the activity.
 */
package im.whale.isd.task.ui.correctiond.ui

class FinishEventObserver(
    private val activity: CorrectionActivity,
) {
    suspend fun observe() {
        activity.viewModel.finishEvent.collect(FinishEventCollector(activity))
    }
}
