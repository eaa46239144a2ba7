/*
 * Collects the view model's correctionDetail flow into a DetailFlowCollector for the fragment.
 */
package im.whale.isd.task.ui.correctiond.ui

class DetailCollectionTask(
    private val owner: CorrectionFragment
) {
    suspend fun collectDetail() {
        owner.viewModel.correctionDetail.collect(DetailFlowCollector(owner))
    }
}
