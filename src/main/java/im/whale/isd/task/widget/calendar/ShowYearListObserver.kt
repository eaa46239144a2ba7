/*
 * Collects the view model's year-list event flow and hands each event to a new ShowListCollector
 * until cancelled.
 */
package im.whale.isd.task.widget.calendar

internal class ShowYearListObserver(
    private val fragment: TaskDateTimeFragment,
) {

    suspend fun observe() {
        fragment.viewModel.showYearListEvent.collect {
            ShowListCollector(fragment).emit(it)
        }
    }
}
