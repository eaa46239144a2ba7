/*
 * Each Unit event from the view model resyncs the owner fragment's year and month labels and the
 * calendar pager with viewModel.curCalendarYearMonth. For styles 7 and 8, timeType decides what
 * happens. While day selection is active, the year and month list fragments are hidden. Otherwise
 * selectedStartTime and selectedEndTime become a whole year, a six-month span or a whole month,
 * and changeBottomTime follows. Other styles only hide both lists and move the pager. The pager
 * lookup depends on mMonthDays having been filled by MonthDaysCollector.
 */
package im.whale.isd.task.widget.calendar

import android.util.Log
import im.whale.isd.common.ext.hideFragment
import kotlinx.coroutines.flow.FlowCollector
import org.joda.time.LocalDateTime

class ChoiceListItemCollector(
    private val owner: TaskDateTimeFragment,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        with(owner) {

            binding.tvYear.text = getYear(viewModel.curCalendarYearMonth?.year)
            binding.tvMonth.text = getMonth(viewModel.curCalendarYearMonth?.monthOfYear)
            if (viewModel.style == 7 || viewModel.style == 8) {
                when (viewModel.timeType) {
                    5 -> {
                        // With day selection active, timeType 5 computes no range and only closes
                        // both lists.
                        if (binding.tvSelectByDay.isSelected) {
                            childFragmentManager.hideFragment(yearFragment)
                            childFragmentManager.hideFragment(monthFragment)
                        } else {
                            // A null curCalendarYearMonth falls back to year 0 here and on the
                            // next line.
                            viewModel.selectedStartTime = LocalDateTime(viewModel.curCalendarYearMonth?.year ?: 0, 1, 1, 0, 0, 0)
                            viewModel.selectedEndTime = LocalDateTime(viewModel.curCalendarYearMonth?.year ?: 0, 12, 31, 0, 0, 0).compareWithNow()
                        }
                    }
                    4 -> {
                        if (binding.tvSelectByDay.isSelected) {
                            childFragmentManager.hideFragment(yearFragment)
                            childFragmentManager.hideFragment(monthFragment)
                        } else {
                            // If the year list is still open, this event only closes it and keeps
                            // the current range.
                            if (yearFragment?.isVisible == true) {
                                childFragmentManager.hideFragment(yearFragment)
                                viewModel.showYearOrMonthList(false)
                            } else {
                                // The span is anchored on its end. It starts at the last day of
                                // the shown month and is moved to the half-year end for trend
                                // cards.
                                viewModel.selectedEndTime = viewModel.curCalendarYearMonth?.dayOfMonth()?.withMaximumValue().compareWithNow()
                                // Trend cards end at the last day of the current half year
                                if (viewModel.isTrendCard() == 1) {
                                    val lastEndTime = LocalDateTime(viewModel.curCalendarYearMonth?.year ?: 0, viewModel.curCalendarYearMonth?.monthOfYear ?: 0, 1, 0, 0, 0)
                                    // For example, month 3 gives month 6 and month 9 gives month
                                    // 12.
                                    viewModel.selectedEndTime = if (lastEndTime.monthOfYear in 1..6) {
                                        lastEndTime.withMonthOfYear(6).dayOfMonth().withMaximumValue().compareWithNow()
                                    } else {
                                        lastEndTime.withMonthOfYear(12).dayOfMonth().withMaximumValue().compareWithNow()
                                    }
                                }
                                Log.d(TaskDateTimeFragment.TAG, "start=${viewModel.selectedStartTime.toString()}=end=${viewModel.selectedEndTime.toString()}")
                                // Subtracting five months and taking day one gives six calendar
                                // months in total. An end in month 3 gives a start on day 1 of
                                // month 10 of the previous year, and an end in month 6 gives a
                                // start in month 1.
                                viewModel.selectedStartTime = viewModel.selectedEndTime?.minusMonths(5)?.dayOfMonth()?.withMinimumValue()
                                monthFragment?.choiceHalfYear(viewModel.isTrendCard() == 1)
                            }

                        }
                    }
                    3 -> {
                        if (binding.tvSelectByDay.isSelected) {
                            childFragmentManager.hideFragment(yearFragment)
                            childFragmentManager.hideFragment(monthFragment)
                        } else {
                            if (yearFragment?.isVisible == true) {
                                childFragmentManager.hideFragment(yearFragment)
                                viewModel.showYearOrMonthList(false)
                            } else {
                                // Spans the whole displayed month, from day 1 at midnight to its
                                // last day.
                                viewModel.selectedStartTime = LocalDateTime(viewModel.curCalendarYearMonth?.year ?: 0, viewModel.curCalendarYearMonth?.monthOfYear ?: 0, 1, 0, 0, 0)
                                viewModel.selectedEndTime = LocalDateTime(
                                        viewModel.curCalendarYearMonth?.year ?: 0,
                                        viewModel.curCalendarYearMonth?.monthOfYear ?: 0,
                                        viewModel.selectedStartTime?.dayOfMonth()?.withMaximumValue()?.dayOfMonth ?: 0,
                                        0, 0, 0
                                    ).compareWithNow()
                            }
                        }
                    }
                    else -> {
                        childFragmentManager.hideFragment(yearFragment)
                        childFragmentManager.hideFragment(monthFragment)
                    }
                }

                // Jumps without animation to the first page whose year and month match. If none
                // matches, the pager stays where it is.
                for ((index, monthDay) in mMonthDays.withIndex()) {
                    if (viewModel.curCalendarYearMonth?.year == monthDay.year && viewModel.curCalendarYearMonth?.monthOfYear == monthDay.monthOfYear) {
                        binding.vpCalendar.setCurrentItem(index, false)
                        break
                    }
                }
                viewModel.changeBottomTime(false, false)
            } else {
                // Styles other than 7 and 8 never change the selected times.
                childFragmentManager.hideFragment(yearFragment)
                childFragmentManager.hideFragment(monthFragment)
                for ((index, monthDay) in mMonthDays.withIndex()) {
                    if (viewModel.curCalendarYearMonth?.year == monthDay.year && viewModel.curCalendarYearMonth?.monthOfYear == monthDay.monthOfYear) {
                        binding.vpCalendar.setCurrentItem(index, false)
                        break
                    }
                }
            }
        }
    }
}
