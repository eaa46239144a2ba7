/*
 * Suspends while collecting correctionDetail, and hands each state to a CorrectionDetailCollector
 * bound to the activity.
 */
package im.whale.isd.task.ui.correctiond.ui

class CorrectionDetailObserver(
    private val activity: CorrectionActivity,
) {
    suspend fun observe() {
        activity.viewModel.correctionDetail
            .collect(CorrectionDetailCollector(activity))
    }
}
