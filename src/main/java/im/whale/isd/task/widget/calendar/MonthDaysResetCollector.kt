/*
 * On each signal, clears the selection on every day of every month held by the fragment, then
 * redraws the calendar pager.
 */
package im.whale.isd.task.widget.calendar

import kotlinx.coroutines.flow.FlowCollector

/**
 * 清除所有日期的选中状态并刷新日历
 */
internal class MonthDaysResetCollector(
    private val fragment: TaskDateTimeFragment,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        fragment.mMonthDays.forEach { monthDay ->
            monthDay.daysOfMonth.forEach { dayOfMonth ->
                dayOfMonth.isSelected = false
            }
        }
        // The adapter is notified after both loops, so the pages redraw once and show no selected
        // day.
        fragment.calendarPagerAdapter.notifyDataSetChanged()
    }
}
