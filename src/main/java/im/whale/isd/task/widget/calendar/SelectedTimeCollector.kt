/*
 * On each signal, pushes the view model's selected start and end times into the fragment's
 * display.
 */
package im.whale.isd.task.widget.calendar

import kotlinx.coroutines.flow.FlowCollector

internal class SelectedTimeCollector(
    private val fragment: TaskDateTimeFragment,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // Nothing happens while no start time is selected; the end time is passed on even when it
        // is null.
        fragment.viewModel.selectedStartTime?.let {
            fragment.changeSelectedTime(
                it,
                fragment.viewModel.selectedEndTime
            )
        }
    }
}
