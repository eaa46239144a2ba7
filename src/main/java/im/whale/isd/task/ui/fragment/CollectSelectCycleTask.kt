/*
 * Collects isSelectCycleTask with a SelectCycleTaskCollector bound to this fragment.
 */
package im.whale.isd.task.ui.fragment

/**
 * 监听选择周期的任务.
 *
 * @receiver TaskListFragment
 *
 */
suspend fun TaskListFragment.collectSelectCycleTask() {
    // Suspends the caller for as long as collection runs.
    viewModel.isSelectCycleTask.collect(
            SelectCycleTaskCollector(this)
    )
}
