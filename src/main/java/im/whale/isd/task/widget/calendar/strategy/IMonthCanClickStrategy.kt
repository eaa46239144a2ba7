/*
 * Contract that each month-level click rule implements: given the view model and a date, return
 * whether that date is clickable.
 */
package im.whale.isd.task.widget.calendar.strategy

import im.whale.isd.task.widget.calendar.WhaleCalendarViewModel
import org.joda.time.LocalDateTime

//月层面判断是否可点击

interface IMonthCanClickStrategy {
    fun canClick(
        viewModel: WhaleCalendarViewModel,
        time: LocalDateTime
    ): Boolean
}
