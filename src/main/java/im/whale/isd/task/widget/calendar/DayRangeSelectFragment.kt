// BaseQuickAdapter.data only has an internal setter
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package im.whale.isd.task.widget.calendar

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R
import im.whale.isd.common.base.BaseDialogFragment
import im.whale.isd.common.utils.ResourceUtil
import im.whale.isd.databinding.FragmentSelectDayRangeBinding
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.videoShop.widget.GridSpaceItemDecoration

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import org.joda.time.LocalDateTime

/**
 * Bottom-sheet dialog for picking a date range, either from a grid of presets or as a custom span
 * from a calendar picker, and it reports the choice through one of two listeners. Arguments read
 * in onViewCreated choose the mode. With source "space_overview", a two-column grid of comparison
 * presets sends a type number and a time to onItemChoiceListener at once. Otherwise a three-column
 * grid plus a custom range waits for Confirm and sends a DayRangeResult to onSelectedListener. A
 * preset click sets currentDayRange, the picker sets customStartDate and customEndDate, and
 * clearDayRanceSelect resets the preset side.
 */
class DayRangeSelectFragment : BaseDialogFragment<im.whale.isd.databinding.FragmentSelectDayRangeBinding>(),
    View.OnClickListener {

    /**
     * Formats dates as yyyy-MM-dd in the device's default time zone, for the range labels in
     * setSelectedDayRange and the picker callback.
     */
    private val dateFormatter = SimpleDateFormat("yyyy-MM-dd")
    private var callSource = ""
    /**
     * Set only from the "source" argument; it chooses the grid, the click behavior and the
     * picker's arguments.
     */
    private var isSpaceOverview = false
    /**
     * Per OnItemChoiceListener, 0 is a custom date and 1 to 4 are the comparison presets;
     * rangeList2 reads it to mark its selected item.
     */
    private var selectedType = -1
    /**
     * Epoch milliseconds from the "start" argument; used for the custom-date label and as the
     * picker's initial date in space overview mode.
     */
    private var startTime = -1L
    private var endTime = -1L
    /**
     * Kept so the picker callbacks can dismiss the calendar they belong to.
     */
    private var whaleCalendar: WhaleCalendar? = null

    var onItemChoiceListener: OnItemChoiceListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.run {
            callSource = getString("source", "")
            // Bundle.getInt and getLong return 0 for a missing key, so absent values read as type
            // 0 and time 0.
            selectedType = getInt("selected_type")
            startTime = getLong("start")
            endTime = getLong("end")
            // Must run before rangeList2 is first read at the adapter setup below, because its
            // lazy initializer reads selectedType to set each item's selected flag.
            isSpaceOverview = callSource == "space_overview"
        }

        if (isSpaceOverview) {
            binding.tvTitle.text = getString(R.string.compare_date)
            binding.list.layoutManager = GridLayoutManager(context, 2)
            adapter.setNewInstance(rangeList2)
            // The reset and confirm row is hidden here because in this mode a tap reports the
            // choice immediately.
            binding.llBottom.setVisibility(false)
            binding.list.addItemDecoration(
                GridSpaceItemDecoration(
                    2, resources.getDimensionPixelSize(R.dimen.dp_6),
                    true

                )
            )
        } else {
            binding.list.layoutManager = GridLayoutManager(context, 3)
            adapter.setNewInstance(rangeList)
            binding.list.addItemDecoration(
                GridSpaceItemDecoration(
                    3, resources.getDimensionPixelSize(R.dimen.dp_6),
                    true
                )
            )
        }

        // Type 0 means a custom date was chosen earlier, so the custom box is shown as selected
        // with the start day, e.g. startTime at any hour of a day shows just that day's
        // yyyy-MM-dd.
        if (selectedType == 0) {
            binding.llSelectDayRangeDisplay.setBackgroundResource(im.whale.isd.R.drawable.bg_date_select_custom_range_selected)
            binding.tvSelectedCustomDayRange.setVisibility(true)
            binding.tvSelectCustomDayRange.setVisibility(false)
            val localDateTime = LocalDateTime.fromDateFields(Date(startTime))
            binding.tvSelectedCustomDayRange.text = localDateTime.toString("yyyy-MM-dd")

        } else {
            binding.llSelectDayRangeDisplay.setBackgroundResource(im.whale.isd.R.drawable.bg_date_select_custom_range_unselected)
            binding.tvSelectCustomDayRange.setVisibility(true)
            binding.tvSelectedCustomDayRange.setVisibility(false)
        }

        binding.list.adapter = adapter

        adapter.setOnItemClickListener { _, _, position ->
            if (isSpaceOverview) {
                // Maps grid positions 0 to 3 to types 1 to 4, matching the order of rangeList2 and
                // the selectedType checks in it; time is 0 because no date was picked.
                onItemChoiceListener?.onItemChoice(position + 1, 0)
                dismissAllowingStateLoss()
                return@setOnItemClickListener
            }
            // Marks exactly one item selected: apply runs on the Boolean, so this is true only for
            // the clicked index, and only that item becomes currentDayRange and fills the summary
            // text.
            rangeList.forEachIndexed { index, dayRange ->
                dayRange.selected = (position == index).apply {
                    if (this) {
                        currentDayRange = dayRange
                        setSelectedDayRange(dayRange)
                    }
                }
            }
            // A full refresh is needed because the previously selected cell must also redraw
            // unselected.
            adapter.notifyDataSetChanged()
        }
        binding.llSelectDayRangeDisplay.setOnClickListener(this)
        binding.btnDateDayRangeReset.setOnClickListener(this)
        binding.btnDateDayRangeConfirm.setOnClickListener(this)
        binding.ivDateSelectDayRangeClear.setOnClickListener(this)
        binding.ivClose.setOnClickListener(this)
    }

    /**
     * Presets for the normal mode. key picks the date math in setSelectedDayRange and is sent as
     * the shortcut; amountStart, amountEnd and unit become the TimeRange; num is the day offset
     * for the last-N entries.
     */
    private val rangeList: MutableList<DayRange> by lazy {
        mutableListOf(
            DayRange(R.string.date_select_day_range_today, "today", "today", 0, 0, "DAY", 0),
            DayRange(
                R.string.date_select_day_range_yesterday, "yesterday", "yesterday", 1, 1, "DAY", 0
            ),
            DayRange(R.string.date_select_day_range_week, "week", "this_week", 0, 0, "WEEK", 0),
            DayRange(
                R.string.date_select_day_range_lastWeek, "lastWeek", "last_week", 1, 1, "WEEK", 0
            ),
            DayRange(R.string.date_select_day_range_month, "month", "this_month", 0, 0, "MONTH", 0),
            DayRange(
                R.string.date_select_day_range_lastMonth, "lastMonth", "last_month", 1, 1, "MONTH", 0
            ),
            DayRange(
                R.string.date_select_day_range_last5, "last5", "past_days", 5, 1, "DAY", 5
            ),
            DayRange(
                R.string.date_select_day_range_last7, "last7", "past_days", 7, 1, "DAY", 7
            ),
            DayRange(
                R.string.date_select_day_range_last14, "last14", "past_days", 14, 1, "DAY", 14
            ),
            DayRange(
                R.string.date_select_day_range_last30, "last30", "past_days", 30, 1, "DAY", 30
            ),
            DayRange(
                R.string.date_select_day_range_last60, "last60", "past_days", 60, 1, "DAY", 60
            ),
            DayRange(
                R.string.date_select_day_range_last180, "last180", "past_days", 180, 1, "DAY", 180
            )
        )
    }

    /**
     * Comparison presets for space overview mode; their order must stay aligned with the position
     * + 1 type mapping in the click listener.
     */
    private val rangeList2: MutableList<DayRange> by lazy {
        mutableListOf(
            DayRange(R.string.yesterday, "yesterday", "yesterday", 0, 0, "DAY", 0).apply {
                this.selected = selectedType == 1
            },
            DayRange(
                R.string.date_select_day_range_lastWeek_today,
                "lastWeekToday",
                "lastWeekToday",
                1,
                1,
                "DAY",
                0
            ).apply {
                this.selected = selectedType == 2
            },
            DayRange(
                R.string.date_select_day_range_lastMonth_today,
                "lastMonthToday",
                "lastMonthToday",
                0,
                0,
                "WEEK",
                0
            ).apply {
                this.selected = selectedType == 3
            },
            DayRange(
                R.string.date_select_day_range_lastYear_today,
                "lastYearToday",
                "lastYearToday",
                1,
                1,
                "WEEK",
                0
            ).apply {
                this.selected = selectedType == 4
            }
        )
    }

    private val adapter: DataRangeSelectAdapter by lazy {
        DataRangeSelectAdapter()
    }

    /**
     * Holds the preset chosen in the grid; on Confirm it takes precedence over any custom dates,
     * and clearDayRanceSelect sets it back to null.
     */
    private var currentDayRange: DayRange? = null
    var onSelectedListener: OnDayRangeSelectedListener? = null

    override fun getStyle(): Int {
        return R.style.AppTheme_Dialog
    }

    override fun canCancelable(): Boolean {
        return true
    }

    override fun init() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.llSelectDayRangeDisplay.id -> {
                showDatePicker()
            }
            // Reset both clears the local selection and tells the listener to clear, then closes;
            // the clear icon below only clears locally.
            binding.btnDateDayRangeReset.id -> {
                clearDayRanceSelect()
                onSelectedListener?.onClearDayRange()
                dismissAllowingStateLoss()
            }
            binding.btnDateDayRangeConfirm.id -> {
                val range = currentDayRange
                // A missing custom date becomes 0, which fails the positive checks below, so no
                // interval is built.
                val start = customStartDate?.time ?: 0L
                val end = customEndDate?.time ?: 0L
                var endCal = 0L
                // Moves end to the last second of its day: e.g. an end at 10:30 becomes 00:00:00,
                // then the next day's 00:00:00, then 23:59:59 of the original day, so the interval
                // covers the whole end day.
                if (end > 0) {
                    val calendar = Calendar.getInstance()
                    calendar.run {
                        timeInMillis = end
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                        set(Calendar.SECOND, 0)
                        add(Calendar.DAY_OF_MONTH, 1)
                        add(Calendar.SECOND, -1)
                    }
                    endCal = calendar.timeInMillis
                }
                // A preset wins; otherwise a custom interval needs both ends positive and endCal
                // after start; otherwise result is null, the listener is not called, and the
                // dialog still closes.
                val result = if (range != null) {
                    DayRangeResult(
                        shortcut = range.key,
                        timeRange = TimeRange(
                            intArrayOf(range.amountStart, range.amountEnd), range.unit
                        )
                    )
                } else if (start > 0 && endCal > 0 && endCal > start) {
                    DayRangeResult(interval = longArrayOf(start, endCal))
                } else {
                    null
                }
                result?.apply {
                    onSelectedListener?.onDayRangeSelected(this)
                }
                dismissAllowingStateLoss()
            }
            binding.ivDateSelectDayRangeClear.id -> {
                clearDayRanceSelect()
            }
            binding.ivClose.id -> {
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Called for a preset click; it first resets the custom-range box so that a preset and a
     * custom range never appear selected together.
     */
    private fun setSelectedDayRange(dayRange: DayRange?) {
        if (dayRange == null) {
            return
        }
        binding.tvSelectedCustomDayRange.visibility = View.GONE
        binding.tvSelectedCustomDayRange.text = ""
        binding.tvSelectCustomDayRange.visibility = View.VISIBLE
        binding.llSelectDayRangeDisplay.setBackgroundResource(im.whale.isd.R.drawable.bg_date_select_custom_range_unselected)

        var date = ""
        val calendar = Calendar.getInstance()
        when (dayRange.key) {
            "today" -> {
                val monthDay = dateFormatter.format(calendar.time)
                date = "$monthDay - $monthDay"
            }
            "yesterday" -> {
                calendar.add(Calendar.DAY_OF_MONTH, -1)
                val lastDay = dateFormatter.format(calendar.time)
                date = "$lastDay - $lastDay"
            }
            "week" -> {
                val toDay = dateFormatter.format(calendar.time)
                // Calendar numbers Sunday as 1 through Saturday as 7, so (day + 5) % 7 is the
                // number of days since Monday: Monday gives 0, Wednesday 9 % 7 = 2, Sunday 6.
                calendar.add(Calendar.DAY_OF_MONTH, -((calendar[Calendar.DAY_OF_WEEK] + 5) % 7))
                val monday = dateFormatter.format(calendar.time)
                date = "$monday - $toDay"
            }
            "lastWeek" -> {
                // Steps back to this week's Monday, then 7 more days to last Monday; adding 6 then
                // gives last Sunday.
                calendar.add(Calendar.DAY_OF_MONTH, -((calendar[Calendar.DAY_OF_WEEK] + 5) % 7))
                calendar.add(Calendar.DAY_OF_MONTH, -7)
                val lastMonday = dateFormatter.format(calendar.time)
                calendar.add(Calendar.DAY_OF_MONTH, 6)
                val lastSunday = dateFormatter.format(calendar.time)
                date = "$lastMonday - $lastSunday"
            }
            "month" -> {
                val toDay = dateFormatter.format(calendar.time)
                calendar[Calendar.DAY_OF_MONTH] = 1
                val firstDay = dateFormatter.format(calendar.time)
                date = "$firstDay - $toDay"
            }
            "lastMonth" -> {
                // Day 1 minus one day lands on the last day of the previous month; setting day 1
                // again gives that month's first day.
                calendar[Calendar.DAY_OF_MONTH] = 1
                calendar.add(Calendar.DAY_OF_MONTH, -1)
                val lastDayOfMonth = dateFormatter.format(calendar.time)
                calendar[Calendar.DAY_OF_MONTH] = 1
                val firstDayOfMonth = dateFormatter.format(calendar.time)
                date = "$firstDayOfMonth - $lastDayOfMonth"
            }
            "last5", "last7", "last14", "last30", "last60", "last180" -> {
                val toDay = dateFormatter.format(calendar.time)
                // The start is num days before today, e.g. last7 shows today minus 7 through
                // today.
                calendar.add(Calendar.DAY_OF_MONTH, -dayRange.num)
                val start = dateFormatter.format(calendar.time)
                date = "$start - $toDay"
            }
        }
        binding.tvSelectDayRangeDate.text = date
        binding.tvSelectDayRangeTitle.setText(dayRange.title)
    }

    /**
     * Payload for onSelectedListener: a preset fills shortcut and timeRange, and a custom range
     * fills interval with start and end epoch milliseconds; granularity and timezone keep their
     * defaults.
     */
    data class DayRangeResult(
        val granularity: String = "Day",
        val timezone: String = "UTC + 8",
        val shortcut: String? = null,
        val timeRange: TimeRange? = null,
        val interval: LongArray? = null
    ) {
        /**
         * Written out because a data class compares arrays by reference; interval is compared by
         * content, and null only equals null.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as DayRangeResult

            if (granularity != other.granularity) return false
            if (timezone != other.timezone) return false
            if (shortcut != other.shortcut) return false
            if (timeRange != other.timeRange) return false
            if (interval != null) {
                if (other.interval == null) return false
                if (!interval.contentEquals(other.interval)) return false
            } else if (other.interval != null) return false

            return true
        }

        /**
         * Mirrors equals, hashing interval by content so equal results hash the same.
         */
        override fun hashCode(): Int {
            var result = granularity.hashCode()
            result = 31 * result + timezone.hashCode()
            result = 31 * result + (shortcut?.hashCode() ?: 0)
            result = 31 * result + (timeRange?.hashCode() ?: 0)
            result = 31 * result + (interval?.contentHashCode() ?: 0)
            return result
        }
    }

    data class TimeRange(
        val amount: IntArray = IntArray(2),
        val unit: String = "DAY"
    ) {
        // Only the amount takes part in equality
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as TimeRange

            if (!amount.contentEquals(other.amount)) return false

            return true
        }

        /**
         * Hashes only amount, matching equals, so two ranges that differ only in unit are equal
         * and share a hash.
         */
        override fun hashCode(): Int {
            return amount.contentHashCode()
        }
    }

    data class DayRange(
        @StringRes val title: Int,
        val key: String,
        val content: String,
        val amountStart: Int,
        val amountEnd: Int,
        val unit: String,
        val num: Int
    ) {
        /**
         * Kept outside the constructor, so it is mutable and ignored by the data class's equals
         * and hashCode; the adapter reads it to style the cell.
         */
        var selected = false
    }

    /**
     * Resets rangeList and the summary texts, but leaves customStartDate and customEndDate as they
     * were, so Confirm after a clear can still send a previously picked custom interval.
     */
    private fun clearDayRanceSelect() {
        currentDayRange = null
        rangeList.forEachIndexed { index, dayRange ->
            dayRange.selected = false
        }
        adapter.notifyDataSetChanged()
        binding.tvSelectDayRangeTitle.text = ""
        binding.tvSelectDayRangeDate.text = ""
        binding.tvSelectCustomDayRange.visibility = View.VISIBLE
        binding.tvSelectedCustomDayRange.visibility = View.GONE
        binding.tvSelectedCustomDayRange.text = ""
        binding.llSelectDayRangeDisplay.setBackgroundResource(im.whale.isd.R.drawable.bg_date_select_custom_range_unselected)
    }

    /**
     * Set only by the picker's range callback; they seed the picker the next time it opens and
     * supply the custom interval on Confirm.
     */
    private var customStartDate: Date? = null
    private var customEndDate: Date? = null
    private fun showDatePicker() {
        // The calendar is shown with an AppCompatActivity, so any other context makes this a
        // silent no-op.
        val activity = context as? AppCompatActivity ?: return
        val dateLocalStart = LocalDateTime.fromDateFields(customStartDate ?: Date())
        val dateLocalEnd = LocalDateTime.fromDateFields(customEndDate ?: Date())
        // Space overview passes mode 1 with only a start date from the arguments and a limit of
        // yesterday; the normal mode passes mode 2 with the last custom dates, or today, and a
        // limit of now.
        val calendarMode = if (isSpaceOverview) {
            1
        } else {
            2
        }
        val leftCalendarTime = if (isSpaceOverview) {
            spaceStartTime()
        } else {
            dateLocalStart
        }
        whaleCalendar = WhaleCalendarManager.showCalendar(
            activity,
            "DashboardDatePicker",
            calendarMode,
            leftCalendarTime,
            if (isSpaceOverview) {
                null
            } else {
                dateLocalEnd
            },
            null,
            if (isSpaceOverview) {
                LocalDateTime.now().minusDays(1)
            } else {
                LocalDateTime.now()
            },
            {
                // Single-date callback: reports type 0 with the picked time in epoch milliseconds,
                // then closes both the calendar and this dialog.
                it?.run {
                    onItemChoiceListener?.onItemChoice(0, it.toDate().time)
                    whaleCalendar?.dismiss()
                    dismissAllowingStateLoss()
                }
            },
            { startDate, endDate, _ ->
                endDate?.run {
                    this@DayRangeSelectFragment.customStartDate = startDate.toDate()
                    this@DayRangeSelectFragment.customEndDate = endDate.toDate()
                    val start = dateFormatter.format(startDate.toDate())
                    val end = dateFormatter.format(endDate.toDate())
                    val date = "$start - $end"
                    // Runs before the custom box is styled, because the clear resets that box to
                    // unselected; afterwards only the custom range shows as chosen.
                    clearDayRanceSelect()
                    binding.llSelectDayRangeDisplay.setBackgroundResource(im.whale.isd.R.drawable.bg_date_select_custom_range_selected)
                    binding.tvSelectCustomDayRange.visibility = View.GONE
                    binding.tvSelectedCustomDayRange.visibility = View.VISIBLE
                    binding.tvSelectedCustomDayRange.text = date
                }
                whaleCalendar?.dismiss()
            },
            {
                whaleCalendar?.dismiss()
            },
            { start, end ->
                if (end.isBefore(start)) {
                    ToastUtil.toastMsg(R.string.end_before_start)
                    true
                } else {
                    false
                }
            }
        )
    }

    private fun spaceStartTime(): LocalDateTime? {
        // A non-positive start, including a missing argument that reads as 0, gives null, so the
        // picker gets no initial date.
        return if (startTime <= 0) null else LocalDateTime(startTime)
    }

    override fun getSize(): IntArray {
        // The dialog spans the full width and wraps its height.
        return intArrayOf(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getWindowBackground(): Drawable? {
        return ResourceUtil.getDrawable(im.whale.isd.R.drawable.shape_white_4radius)
    }

    override fun getPosition(): IntArray {
        // Anchors the dialog to the bottom of the screen.
        return intArrayOf(Gravity.BOTTOM, 0, 0)
    }

    class DataRangeSelectAdapter :
        BaseQuickAdapter<DayRange, BaseViewHolder>(R.layout.item_data_select_day_range) {
        /**
         * Redraws each cell from its selected flag alone, so callers must update the flags and
         * notify the adapter for a change to show.
         */
        override fun convert(holder: BaseViewHolder, item: DayRange) {
            val titleView = holder.getView<TextView>(im.whale.isd.R.id.day_range_title)
            val dayRangeLayout = holder.getView<LinearLayout>(im.whale.isd.R.id.ll_day_range_layout)
            titleView.setText(item.title)
            if (item.selected) {
                dayRangeLayout.setBackgroundResource(im.whale.isd.R.drawable.bg_date_select_custom_range_selected)
                titleView.setTextColor(Color.parseColor("#2D76FF"))
            } else {
                dayRangeLayout.setBackgroundResource(im.whale.isd.R.drawable.bg_date_select_custom_range_unselected)
                titleView.setTextColor(ContextCompat.getColor(context, im.whale.isd.R.color.black_a_85))
            }
        }
    }

    /**
     * Used only in the normal mode: Confirm delivers a result and Reset asks the host to clear its
     * range.
     */
    interface OnDayRangeSelectedListener {
        fun onDayRangeSelected(dayRangeResult: DayRangeResult)
        fun onClearDayRange()
    }

    /**
     * Used only in space overview mode, by a grid tap or a single date from the picker.
     */
    interface OnItemChoiceListener {
        /**
         * 0 自定义日期（time 为所选日期）
         * 1 昨天
         * 2 上周今日
         * 3 上月今日
         * 4 去年今日
         */
        fun onItemChoice(type: Int, time: Long)
    }

}
