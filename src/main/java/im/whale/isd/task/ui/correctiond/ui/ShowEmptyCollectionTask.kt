/*
 * Collects the view model's showEmpty flow into an EmptyStateCollector for the fragment.
 */
package im.whale.isd.task.ui.correctiond.ui

class ShowEmptyCollectionTask(
    private val owner: CorrectionFragment
) {
    suspend fun collectShowEmpty() {
        owner.viewModel.showEmpty.collect(EmptyStateCollector(owner))
    }
}
