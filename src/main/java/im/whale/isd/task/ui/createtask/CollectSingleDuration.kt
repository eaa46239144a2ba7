/*
 * Suspends while collecting the view model's singleDuration flow into a SingleDurationCollector
 * bound to this fragment.
 */
package im.whale.isd.task.ui.createtask

internal suspend fun CycleTaskFragment.collectSingleDuration() {
    viewModel.singleDuration.collect(SingleDurationCollector(this))
}
