/*
 * Passes every clearSelectedDate value from the fragment's view model to a new
 * MonthDaysResetCollector, suspending while collecting.
 */
package im.whale.isd.task.widget.calendar

class ClearDateEventCollector(
    private val taskDateTimeFragment: TaskDateTimeFragment
) {
    suspend fun collect() {
        taskDateTimeFragment.viewModel.clearSelectedDate.collect(
            MonthDaysResetCollector(taskDateTimeFragment)
        )
    }
}
