/*
 * Rule that allows only dates before the lastTime() of the current month's final day, judged
 * against the device clock; the view model is not consulted.
 */
package im.whale.isd.task.widget.calendar.strategy

import im.whale.isd.task.widget.calendar.WhaleCalendarViewModel
import im.whale.isd.task.widget.calendar.lastTime
import org.joda.time.LocalDateTime

//截止到当前月最后一天的月份可点击

class SelectBeforeMonthStrategy: IMonthCanClickStrategy {
    override fun canClick(viewModel: WhaleCalendarViewModel,time:LocalDateTime): Boolean {
        val endTime=LocalDateTime.now().dayOfMonth().withMaximumValue()
        return time.isBefore(endTime.lastTime())
    }
}
