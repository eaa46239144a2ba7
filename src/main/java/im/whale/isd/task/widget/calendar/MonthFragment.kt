/*
 * Shows the twelve months of one year in a four-column grid and lets the user pick one, working
 * through the activity-scoped WhaleCalendarViewModel. showMonthInfo rebuilds the Month list when
 * the view is created and whenever the fragment is unhidden, and asks MonthStrategyManager whether
 * each month's last day is allowed. A tap on a clickable month rewrites the month of
 * curCalendarYearMonth, refreshes the marks and calls choiceYearOrMonthAction. With
 * KEY_IS_HALF_YEAR true, choiceHalfYear marks a block of months instead; otherwise onVisible
 * resyncs the marks to the view model's current month.
 */
package im.whale.isd.task.widget.calendar

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.databinding.FragmentYearMonthBinding
import im.whale.isd.task.widget.calendar.adapter.MonthListAdapter
import im.whale.isd.task.widget.calendar.mode.Month
import im.whale.isd.task.widget.calendar.strategy.MonthStrategyManager
import org.joda.time.LocalDateTime
import org.joda.time.Months

class MonthFragment : BFragment<FragmentYearMonthBinding>() {

    /**
     * Month last picked, 0 when none. choiceHalfYear reads it to decide which months to mark.
     */
    private var choiceMonth = 0

    companion object {
        const val TAG = "MonthFragment"
        const val KEY_IS_HALF_YEAR = "key_is_half_year"
        const val KEY_IS_TREND = "key_is_trend"
    }

    private val viewModel: WhaleCalendarViewModel by activityViewModels()

    private val adapter: MonthListAdapter by lazy {
        MonthListAdapter(viewModel.theme)
    }

    private val months: MutableList<Month> = mutableListOf()

    /**
     * Unhiding rebuilds the grid, so it reflects view-model changes made while the fragment was
     * hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            showMonthInfo()
        }
    }

    private fun canClickable(month: Int): Boolean {
        // Takes the last day of the given month in the current calendar year, or in this year when
        // none is set, and lets MonthStrategyManager decide from it. For example, February in a
        // leap year yields the 29th at 00:00.
        val lastDay = LocalDateTime(
            (viewModel.curCalendarYearMonth ?: LocalDateTime.now()).year,
            month,
            1,
            0,
            0,
            0
        ).dayOfMonth().withMaximumValue()
        return checkLast(lastDay)
    }

    private fun checkLast(lastDay: LocalDateTime): Boolean = MonthStrategyManager.checkLast(viewModel, lastDay)

    override fun initView() {
    }

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showMonthInfo()
    }

    private fun showMonthInfo() {
        // Clears the list and reassigns the callback on every call, so repeated calls do not
        // duplicate entries.
        months.clear()
        for (i in 1..12) {
            // True only for the month of curCalendarYearMonth, and only when both a start and an
            // end time are selected.
            val isEnable =
                viewModel.curCalendarYearMonth != null && viewModel.curCalendarYearMonth!!.monthOfYear == i && viewModel.selectedStartTime != null && viewModel.selectedEndTime != null
            months.add(
                Month(
                    isEnable,
                    i,
                    canClickable(i)
                )
            )
        }
        adapter.onSelectedCallBack = {
            if (it.canClickable) {
                choiceMonth = it.month
                viewModel.curCalendarYearMonth =
                    viewModel.curCalendarYearMonth?.withMonthOfYear(it.month)
                for (month in months) {
                    month.isSelected = it.month == month.month
                }
                adapter.notifyDataSetChanged()
                viewModel.choiceYearOrMonthAction()
            }
        }
        val monthRecyclerView = binding.recyclerView
        val layoutManager = GridLayoutManager(monthRecyclerView.context, 4)
        monthRecyclerView.layoutManager = layoutManager
        monthRecyclerView.adapter = adapter
        arguments?.let { bundle ->
            val isHalfYear = bundle.get(KEY_IS_HALF_YEAR)
            // Any value other than Boolean true, including a missing key, falls back to plain
            // month marking. Half-year mode seeds choiceMonth from the current month.
            if (isHalfYear is Boolean && isHalfYear) {
                choiceMonth = viewModel.curCalendarYearMonth?.monthOfYear ?: 0
                choiceHalfYear((bundle.get(KEY_IS_TREND) as? Boolean) == true)
            } else {
                adapter.setList(months)
            }
        } ?: run {
            adapter.setList(months)
        }
        updateTheme()
    }

    fun choiceHalfYear(isTrendCard: Boolean = false) {
        if (isTrendCard) {
            // 查看上下半年数据
            if (choiceMonth in 1..6) {
                months.forEach { month ->
                    month.isSelected = month.month in 1..6 && viewModel.selectedStartTime != null && viewModel.selectedEndTime != null
                }
            } else {
                // Any choiceMonth outside 1..6, including 0, marks months 7 to 12.
                months.forEach { month ->
                    month.isSelected = month.month in 7..12 && viewModel.selectedStartTime != null && viewModel.selectedEndTime != null
                }
            }
        } else {
            // With choiceMonth outside 1..12 nothing is selected, because the LocalDateTime
            // constructor rejects month 0.
            months.forEach { month ->
                if (choiceMonth !in 1..12) {
                    month.isSelected = false
                    return@forEach
                }
                val currentTime =
                    LocalDateTime(viewModel.curCalendarYearMonth?.year ?: 0, month.month, 1, 0, 0, 0)
                val endTime =
                    LocalDateTime(viewModel.selectedEndTime?.year ?: 0, choiceMonth, 1, 0, 0, 0)
                // Counts months from this grid month, taken in the current calendar year, to
                // choiceMonth in the end time's year. A result of 0..5 marks choiceMonth and the
                // five months before it. For example, choiceMonth 8 in the same year marks months
                // 3 to 8, while choiceMonth 3 marks only 1 to 3.
                val months = Months.monthsBetween(currentTime, endTime).months
                month.isSelected = months in 0..5 && viewModel.selectedStartTime != null && viewModel.selectedEndTime != null
            }
        }
        adapter.setList(months)
    }

    private fun updateTheme() {
        // Skipped when the fragment is not attached to an activity.
        this@MonthFragment.activity?.let {
            // theme 2 is the dark theme
            val color =
                if (viewModel.theme == 2)
                    R.color.color_E6_313131
                else
                    R.color.white
            binding.recyclerView.setBackgroundColor(ContextCompat.getColor(it, color))
        }
    }

    override fun onVisible() {
        super.onVisible()
        arguments?.let {
            val isHalfYear = it.get(KEY_IS_HALF_YEAR)
            // Runs only when KEY_IS_HALF_YEAR is explicitly false. The canClickable flags are not
            // recomputed here.
            if (isHalfYear is Boolean && !isHalfYear) {
                for (month in months) {
                    month.isSelected =
                        viewModel.curCalendarYearMonth != null && month.month == viewModel.curCalendarYearMonth!!.monthOfYear && viewModel.selectedStartTime != null && viewModel.selectedEndTime != null
                }
                adapter.notifyDataSetChanged()
            }
        }
    }
}
