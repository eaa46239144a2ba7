/*
 * On each selection event, passes the selected end time, if set, to onSingleTimeSelected.
 */
package im.whale.isd.task.widget.calendar

import kotlinx.coroutines.flow.FlowCollector

internal class SingleDateCollector(private val fragment: WhaleCalendarFragment) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        fragment.viewModel.selectedEndTime?.let { fragment.onSingleTimeSelected?.invoke(it) }
    }
}
