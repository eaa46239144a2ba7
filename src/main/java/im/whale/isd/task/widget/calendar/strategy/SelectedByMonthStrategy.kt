/*
 * Rule that allows any date already in the past, plus any date in the current month even when it
 * is still ahead of now.
 */
package im.whale.isd.task.widget.calendar.strategy

import im.whale.isd.task.widget.calendar.WhaleCalendarViewModel
import im.whale.isd.task.widget.calendar.isTheSameMonth
import org.joda.time.LocalDateTime

class SelectedByMonthStrategy: IMonthCanClickStrategy {
    override fun canClick(viewModel: WhaleCalendarViewModel,time:LocalDateTime): Boolean {
        return  LocalDateTime.now().isAfter(time)||time.isTheSameMonth(LocalDateTime.now())
    }
}
