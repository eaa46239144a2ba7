/*
 * Turns confirm events from the calendar view model into callbacks on the fragment, with the view
 * model's style choosing the callback. Values other than ConfirmEvent are dropped. Each branch
 * reads the selected start and end times held by the view model and reports nothing while the
 * start time is null.
 */
package im.whale.isd.task.widget.calendar

import im.whale.isd.task.widget.calendar.mode.CalendarData
import kotlinx.coroutines.flow.FlowCollector

internal class ConfirmClickCollector(private val fragment: WhaleCalendarFragment) : FlowCollector<CalendarData> {

    override suspend fun emit(value: CalendarData) {
        if (value !is CalendarData.ConfirmEvent) return

        // Styles with no branch here, such as 3 or 4, do nothing on confirm.
        when (fragment.viewModel.style) {
            1 -> {
                fragment.viewModel.selectedStartTime?.let { fragment.onSingleTimeSelected?.invoke(it) }
            }

            5 -> {
                fragment.viewModel.selectedStartTime?.let { fragment.onConfirmCallback?.invoke(it) }
            }

            6 -> {
                val startTime = fragment.viewModel.selectedStartTime
                val endTime = fragment.viewModel.selectedEndTime
                if (startTime != null && endTime != null) {
                    // This is cleared once both ends exist, before validation runs, so it stays
                    // false even when the range is rejected.
                    fragment.viewModel.isSelectStartTime = false
                    // Only reported when a validator is set and it does not reject the range
                    if (fragment.validationFailed?.invoke(startTime, endTime) == false) {
                        fragment.onMultiTimeSelected?.invoke(
                            startTime,
                            endTime,
                            fragment.viewModel.timeType
                        )
                    }
                }
            }

            2, 7, 8 -> {
                // Time type 6 needs both ends and the validator's approval, the same test as style
                // 6, but leaves isSelectStartTime unchanged.
                if (fragment.viewModel.timeType == 6) {
                    val startTime = fragment.viewModel.selectedStartTime
                    val endTime = fragment.viewModel.selectedEndTime
                    if (startTime != null && endTime != null) {
                        if (fragment.validationFailed?.invoke(startTime, endTime) == false) {
                            fragment.viewModel.selectedStartTime?.let {
                                fragment.onMultiTimeSelected?.invoke(
                                    it,
                                    fragment.viewModel.selectedEndTime,
                                    fragment.viewModel.timeType
                                )
                            }
                        }
                    }
                } else {
                    // Other time types skip validation, and the end time is passed as it is, so it
                    // may be null.
                    fragment.viewModel.selectedStartTime?.let {
                        fragment.onMultiTimeSelected?.invoke(it, fragment.viewModel.selectedEndTime, fragment.viewModel.timeType)
                    }
                }
            }
        }
    }
}
