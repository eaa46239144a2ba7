/*
 * Suspends while collecting setBottomEnable, and hands each state to a SetBottomEnableCollector,
 * which toggles the confirm button.
 */
package im.whale.isd.task.ui.correctiond.ui

class SetBottomEnableObserver(
    private val activity: CorrectionActivity,
) {
    suspend fun observe() {
        activity.viewModel.setBottomEnable
            .collect(SetBottomEnableCollector(activity))
    }
}
