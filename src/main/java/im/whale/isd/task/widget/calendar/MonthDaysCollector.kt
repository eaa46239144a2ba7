/*
 * Each emitted month list replaces the fragment's mMonthDays and is handed to
 * calendarPagerAdapter. The pager then jumps without animation to the month of the selected end
 * time, else the selected start time, else a default month. showTimeTypeInfo then refreshes the
 * shown time type.
 */
package im.whale.isd.task.widget.calendar

import im.whale.isd.task.widget.calendar.mode.MonthDays
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import org.joda.time.LocalDateTime

class MonthDaysCollector(
    private val owner: TaskDateTimeFragment,
    private val scope: CoroutineScope,
) : FlowCollector<List<MonthDays>> {
    override suspend fun emit(value: List<MonthDays>) {
        with(owner) {
            // Cleared before filling so mMonthDays holds only the latest emission.
            mMonthDays.clear()
            mMonthDays.addAll(value)
            calendarPagerAdapter.setList(mMonthDays)

            // Jump to the month of the selected end time, else of the selected start time
            val resType = viewModel.selectedEndTime?.let {
                // This let returns Unit whenever selectedEndTime is non-null, even if no page
                // matched, so the start-time branch runs only when the end time is null.
                for ((index, monthDay) in mMonthDays.withIndex()) {
                    if (it.year == monthDay.year && it.monthOfYear == monthDay.monthOfYear) {
                        binding.vpCalendar.setCurrentItem(index, false)
                        break
                    }
                }
            }
                ?: viewModel.selectedStartTime?.let {
                    for ((index, monthDay) in mMonthDays.withIndex()) {
                        if (it.year == monthDay.year && it.monthOfYear == monthDay.monthOfYear) {
                            binding.vpCalendar.setCurrentItem(index, false)
                            break
                        }
                    }
                }
            // resType is null only when both selected times are null. A selected month missing
            // from the list does not reach this fallback.
            if (resType == null) {
                // Style 1 defaults to the month of clickableStartTime and all other styles to the
                // current month. A null clickableStartTime matches no page.
                val curMonthTime = if (viewModel.style == 1) {
                    viewModel.clickableStartTime
                } else {
                    LocalDateTime.now()
                }
                for ((index, monthDay) in mMonthDays.withIndex()) {
                    if (curMonthTime?.year == monthDay.year && curMonthTime?.monthOfYear == monthDay.monthOfYear) {
                        binding.vpCalendar.setCurrentItem(index, false)
                        break
                    }
                }
            }

            showTimeTypeInfo()
        }
    }
}
