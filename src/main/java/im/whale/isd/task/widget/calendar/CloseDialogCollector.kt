/*
 * Passes each close-dialog event from the view model on to the fragment.
 */
package im.whale.isd.task.widget.calendar

import kotlinx.coroutines.flow.FlowCollector

internal class CloseDialogCollector(private val fragment: WhaleCalendarFragment) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // The event is dropped when no close callback is set.
        fragment.onCloseCalendar?.invoke()
    }
}
