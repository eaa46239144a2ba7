/*
 * Passes each clear event from the view model on to the fragment.
 */
package im.whale.isd.task.widget.calendar

import kotlinx.coroutines.flow.FlowCollector

internal class ClearEventCollector(private val fragment: WhaleCalendarFragment) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // The event is dropped when no clear-click callback is set.
        fragment.onClearClickCallback?.invoke()
    }
}
