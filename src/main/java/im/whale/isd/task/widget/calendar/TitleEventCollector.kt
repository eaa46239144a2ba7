/*
 * Passes each changeTitleEvent value from the view model to a new TitleCollector.
 */
package im.whale.isd.task.widget.calendar

class TitleEventCollector(
    private val taskDateTimeFragment: TaskDateTimeFragment
) {
    suspend fun collect() {
        taskDateTimeFragment.viewModel.changeTitleEvent.collect(
            TitleCollector(taskDateTimeFragment)
        )
    }
}
