/*
 * Sends show-choice-list events to the fragment: a year flag opens the year list, otherwise the
 * month list opens.
 */
package im.whale.isd.task.widget.calendar

import im.whale.isd.task.widget.calendar.mode.CalendarData

import kotlinx.coroutines.flow.FlowCollector

internal class ShowListCollector(
    private val fragment: TaskDateTimeFragment,
) : FlowCollector<CalendarData> {

    override suspend fun emit(value: CalendarData) {
        // Every other CalendarData kind is ignored.
        if (value is CalendarData.ShowChoiceListEvent) {
            if (value.isYear) {
                fragment.showYearList()
            } else {
                fragment.showMonthList()
            }
        }
    }
}
