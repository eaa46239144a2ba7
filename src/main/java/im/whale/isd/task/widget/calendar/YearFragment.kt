/*
 * Shows a four-column grid of the years 1930 to 2032 for a calendar picker and rebuilds it
 * whenever the view is created or the fragment is unhidden. Each year is marked selected when it
 * equals the year of the activity-scoped view model's curCalendarYearMonth, and clickable
 * depending on whether that year has ended or is the current one. Tapping a clickable year writes
 * it back into the view model, moves the selection, clears the selected start and end times in one
 * trend mode, and calls choiceYearOrMonthAction. onVisible recomputes only the selection flags and
 * redraws.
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
import im.whale.isd.task.widget.calendar.adapter.YearListAdapter
import im.whale.isd.task.widget.calendar.mode.Year
import org.joda.time.LocalDateTime

class YearFragment: BFragment<FragmentYearMonthBinding>() {
    private val viewModel by activityViewModels<WhaleCalendarViewModel>()
    private val adapter by lazy { YearListAdapter(viewModel.theme) }
    private val years = mutableListOf<Year>()

    /**
     * Builds midnight on the last day of December for the year, so 2020 becomes 2020-12-31T00:00,
     * and passes it to checkLast.
     */
    private fun canClickable(year: Int): Boolean {
        val lastDay = LocalDateTime(year, 12, 1, 0, 0, 0).dayOfMonth().withMaximumValue()
        return checkLast(lastDay)
    }

    /**
     * When isTrendCard() is 1 and timeType is 5, a year is clickable only once now is past its Dec
     * 31 midnight; otherwise the current year also counts. With now in mid-2024, 2024 is clickable
     * in the default branch but not in the trend branch, and 2025 is in neither.
     */
    private fun checkLast(lastDay: LocalDateTime): Boolean {
        return if (viewModel.isTrendCard() == 1 && viewModel.timeType == 5) {
            LocalDateTime.now().isAfter(lastDay.withMonthOfYear(12).dayOfMonth().withMaximumValue())
        } else {
            return LocalDateTime.now().isAfter(lastDay)
                    || LocalDateTime.now().year == lastDay.year
        }
    }

    override fun initData() {
    }

    override fun initView() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showYearInfo()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            showYearInfo()
        }
    }

    private fun showYearInfo() {
        // Cleared first so repeated calls from onViewCreated and onHiddenChanged do not append a
        // second run of years.
        years.clear()
        for (i in 1930..2032) {
            //是否选中
            val selected = viewModel.curCalendarYearMonth?.year == i
            //是否可点击
            val canClickable = canClickable(i)
            years.add(Year(selected, i, canClickable))
        }

        // Reassigned on every rebuild; only tapping a clickable year has any effect. If
        // curCalendarYearMonth is null, it stays null after withYear.
        this.adapter.onSelectedCallBack = {
            if (it.canClickable) {
                viewModel.curCalendarYearMonth =
                    viewModel.curCalendarYearMonth?.withYear(it.year)
                years.forEach { y ->
                    y.isSelected = it.year == y.year
                }
                // Only when isTrendCard() is 1 and timeType is 4 is the chosen range reset, before
                // the view model is notified.
                if (
                    viewModel.isTrendCard() == 1
                    && viewModel.timeType == 4
                ) {
                    viewModel.selectedStartTime = null
                    viewModel.selectedEndTime = null
                }
                adapter.notifyDataSetChanged()
                viewModel.choiceYearOrMonthAction()
            }
        }

        // Layout manager and adapter are set again on each call; the new years list is handed to
        // the adapter after it is attached.
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(context, 4)
            adapter = this@YearFragment.adapter
        }.also { this.adapter.setList(years) }
        updateTheme()
    }

    /**
     * Theme 2 gets the dark background color; any other value gets white. Nothing is set while the
     * fragment has no activity.
     */
    private fun updateTheme() {
        if (viewModel.theme == 2) {
            activity?.let {
                binding.recyclerView.setBackgroundColor(
                    ContextCompat.getColor(
                        it,
                        R.color.color_E6_313131
                    )
                )
            }

        } else {
            activity?.let {
                binding.recyclerView.setBackgroundColor(
                    ContextCompat.getColor(
                        it,
                        R.color.white
                    )
                )
            }
        }
    }

    /**
     * Unlike showYearInfo, a year counts as selected here only if both selectedStartTime and
     * selectedEndTime are also non-null.
     */
    override fun onVisible() {
        super.onVisible()
        years.forEach {
            //是否选中
            it.isSelected =
                viewModel.curCalendarYearMonth?.year == it.year
                        && viewModel.selectedStartTime != null
                        && viewModel.selectedEndTime != null
        }
        adapter.notifyDataSetChanged()

    }

}
