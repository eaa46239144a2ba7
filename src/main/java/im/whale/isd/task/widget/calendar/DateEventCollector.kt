package im.whale.isd.task.widget.calendar

class DateEventCollector(
    private val taskDateTimeFragment: TaskDateTimeFragment
) {
    suspend fun collect() {
        // Each restart gets a fresh SelectedTimeCollector, so no collector state carries over.
        taskDateTimeFragment.viewModel.changeDateEvent.collect(
            SelectedTimeCollector(taskDateTimeFragment)
        )
    }
}
