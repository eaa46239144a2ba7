/*
 * Listens for calendar events and asks the fragment's view model to close the calendar when a
 * close-list event requests it.
 */
package im.whale.isd.task.widget.calendar

import im.whale.isd.task.widget.calendar.mode.CalendarData

import kotlinx.coroutines.flow.FlowCollector

/**
 * 关闭列表事件的观察者
 */
internal class CloseListCollector(
    private val fragment: TaskDateTimeFragment,
) : FlowCollector<CalendarData> {

    override suspend fun emit(value: CalendarData) {
        // Other CalendarData kinds are ignored, and so are close-list events whose flag is false.
        if (value is CalendarData.CloseListEvent && value.isShouldCloseCalendar) {
            fragment.viewModel.closeCalendar()
        }
    }
}
