/*
 * Rule that branches on viewModel.timeType: value 3 allows a date only once its month has ended,
 * value 4 only once its half-year has ended, and every other value is always allowed.
 */
package im.whale.isd.task.widget.calendar.strategy

import im.whale.isd.task.widget.calendar.WhaleCalendarViewModel
import org.joda.time.LocalDateTime

/**
 * 按时间类型判断月份是否可点击：
 * 月 - 当前时间在该月最后一天 23:59:59 之后
 * 半年 - 当前时间在所在半年最后一个月（6月或12月）的最后一天之后
 * 其他类型均可点击
 */
class TrendStrategy: IMonthCanClickStrategy {
    override fun canClick(viewModel: WhaleCalendarViewModel,time:LocalDateTime): Boolean {
        when(viewModel.timeType){
            3->{
                val endTime=time.dayOfMonth().withMaximumValue().withHourOfDay(23).withMinuteOfHour(59)
                    .withSecondOfMinute(59)
                return LocalDateTime.now().isAfter(endTime)
            }
            4->{

                if(time.monthOfYear in 1..6){
                    // withMaximumValue keeps the hour of time, so for 2024-03-10 10:00 this
                    // compares now with 2024-06-30 10:00, not with the end of that day.
                    return LocalDateTime.now().isAfter(time.withMonthOfYear(6).dayOfMonth().withMaximumValue())
                }else{
                    return LocalDateTime.now().isAfter(time.withMonthOfYear(12).dayOfMonth().withMaximumValue())
                }
            }
        }
        return true
    }
}
