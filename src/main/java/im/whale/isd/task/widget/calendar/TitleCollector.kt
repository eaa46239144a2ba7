/*
 * Shows the title carried by ChangeTitle events in the fragment's title view and ignores every
 * other CalendarData kind.
 */
package im.whale.isd.task.widget.calendar

import im.whale.isd.task.widget.calendar.mode.CalendarData

import kotlinx.coroutines.flow.FlowCollector

internal class TitleCollector(
    private val fragment: TaskDateTimeFragment,
) : FlowCollector<CalendarData> {

    override suspend fun emit(value: CalendarData) {
        if (value is CalendarData.ChangeTitle) {
            fragment.binding.tvTitle.setText(value.title)
        }
    }
}
