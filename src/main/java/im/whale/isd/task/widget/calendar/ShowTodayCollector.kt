/*
 * Turns show-today events into one fragment callback, chosen by the view model's style and given
 * the current local time.
 */
package im.whale.isd.task.widget.calendar

import im.whale.isd.task.widget.calendar.mode.CalendarData
import kotlinx.coroutines.flow.FlowCollector
import org.joda.time.LocalDateTime

internal class ShowTodayCollector(private val fragment: WhaleCalendarFragment) : FlowCollector<CalendarData> {
    override suspend fun emit(value: CalendarData) {
        // Other calendar data values are ignored.
        if (value is CalendarData.ShowToday) {
            // style 5 confirms directly, styles 7 and 8 report a time range
            when (fragment.viewModel.style) {
                5 -> fragment.onConfirmCallback?.invoke(LocalDateTime.now())
                // Start and end both come from now(), so the range is about zero length.
                7 -> fragment.onMultiTimeSelected?.invoke(
                    LocalDateTime.now(),
                    LocalDateTime.now(),
                    fragment.viewModel.timeType
                )
                // Style 8 makes the same call as 7; any other style, for example 3, gets the
                // single-time callback.
                8 -> fragment.onMultiTimeSelected?.invoke(
                    LocalDateTime.now(),
                    LocalDateTime.now(),
                    fragment.viewModel.timeType
                )
                else -> fragment.onSingleTimeSelected?.invoke(LocalDateTime.now())
            }
        }
    }
}
