/*
 * A stateless singleton collector for calendar data that checks each emitted value for the
 * card-type state.
 */
package im.whale.isd.task.widget.calendar

import im.whale.isd.task.widget.calendar.mode.CalendarData
import kotlinx.coroutines.flow.FlowCollector

internal object CardTypeCollector : FlowCollector<CalendarData> {

    override suspend fun emit(value: CalendarData) {
        if (value is CalendarData.CardTypeState) {
        }
    }
}
