/*
 * Passes each reset-date event to the fragment; nothing happens when the reset callback is unset.
 */
package im.whale.isd.task.widget.calendar

import kotlinx.coroutines.flow.FlowCollector

internal class ResetDateCollector(private val fragment: WhaleCalendarFragment) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        fragment.onResetDateCallback?.invoke()
    }
}
