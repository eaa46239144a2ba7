/*
 * Collects the view model's showSelect flow into a SelectPhotoCollector for the fragment.
 */
package im.whale.isd.task.ui.correctiond.ui

class ShowSelectCollectionTask(
    private val owner: CorrectionFragment
) {
    suspend fun collectShowSelect() {
        owner.viewModel.showSelect.collect(SelectPhotoCollector(owner))
    }
}
