/*
 * Collects the view model's selectIndex flow into a SelectIndexCollector for the fragment.
 */
package im.whale.isd.task.ui.correctiond.ui

class SelectIndexCollectionTask(
    private val owner: CorrectionFragment
) {
    suspend fun collectSelectIndex() {
        owner.viewModel.selectIndex.collect(SelectIndexCollector(owner))
    }
}
