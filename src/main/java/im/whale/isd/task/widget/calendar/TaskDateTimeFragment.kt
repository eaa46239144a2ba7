/*
 * Shows a vertically paged month calendar and turns day taps into a single date, a free date
 * range, or a fixed-length range of 1, 7, 30, 180 or 365 days, chosen by viewModel.style and
 * viewModel.timeType. Each pager page is one MonthDays entry in mMonthDays. Taps from
 * CalendarPagerAdapter reach onItemClick, which flips isSelected and the row flags on Day objects
 * in place. It then calls notifyItemChanged for the pages it touched and writes selectedStartTime
 * and selectedEndTime back to the activity-scoped view model. Collector and observer objects
 * launched in onViewCreated receive this fragment and react to view-model events. The year and
 * month pickers are child fragments placed in fl_year and fl_month.
 */
package im.whale.isd.task.widget.calendar

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.tellalor.base.utils.SpUtils
import im.whale.isd.R
import im.whale.isd.common.base.BFragment
import im.whale.isd.common.ext.addFragment
import im.whale.isd.common.ext.hideFragment
import im.whale.isd.common.ext.setVisibility
import im.whale.isd.common.ext.showFragment
import im.whale.isd.common.i18n.MultiLanguages
import im.whale.isd.common.resource.ResourcesProxy
import im.whale.isd.common.utils.WhaleLogUtils
import im.whale.isd.databinding.FragmentTaskDateTimeBinding
import im.whale.isd.task.widget.calendar.adapter.CalendarPagerAdapter
import im.whale.isd.task.widget.calendar.adapter.MonthListAdapter
import im.whale.isd.task.widget.calendar.mode.Day
import im.whale.isd.task.widget.calendar.mode.MonthDays
import kotlinx.coroutines.launch
import org.joda.time.DateTimeConstants
import org.joda.time.LocalDateTime
import java.util.Locale

/**
 * Implements View.OnClickListener itself, so every header button and time-type tab goes through
 * the one onClick dispatcher, which is keyed on view id.
 */
class TaskDateTimeFragment : BFragment<FragmentTaskDateTimeBinding>(), View.OnClickListener {
    companion object {
        /**
         * simpleName is non-null for a named class, so the !! cannot fail; the tag is used only
         * for Log.d output.
         */
        val TAG: String = TaskDateTimeFragment::class.simpleName!!
        /**
         * Tags under which the year and month child fragments are added. showYearList and
         * showMonthList use them with findFragmentByTag to reuse an existing instance instead of
         * adding a second one.
         */
        const val TAG_YEAR = "YearFragment"
        const val TAG_MONTH = "MonthFragment"
    }

    /**
     * Scoped to the activity, so every fragment of that activity that uses activityViewModels gets
     * this same instance. The selection state lives there, not in the fragment.
     */
    internal val viewModel: WhaleCalendarViewModel by activityViewModels()
    /**
     * Created on first access, which happens in onViewCreated, so viewModel.theme is read once at
     * that moment. A later theme value does not reach the adapter.
     */
    internal val calendarPagerAdapter: CalendarPagerAdapter by lazy {
        CalendarPagerAdapter(viewModel.theme)
    }
    /**
     * One entry per calendar page, in pager order. An index here is used as the adapter position
     * in every notifyItemChanged call, and the Day objects inside are mutated in place to change
     * highlights.
     */
    internal val mMonthDays: MutableList<MonthDays> = mutableListOf()
    /**
     * Range check used by choiceScopeDateTime. A second tap becomes the end date only when this
     * returns false for (start, tapped day), or when style is 6. If it is left null and style is
     * not 6, no end is set on that path.
     */
    var validationFailed: ((LocalDateTime?, LocalDateTime?) -> Boolean)? = null

    /**
     * Resolved once per fragment instance on first use. getMonth and getYear compare it with en-US
     * to choose between English month names and the localized format strings.
     */
    private val localLang: String by lazy {
        getCurrentLanguage()
    }
    /**
     * -1 means no custom close icon. Any other value is applied in onViewCreated, so it has to be
     * set through setBackDrawble before the view is created.
     */
    private var backDrawable = -1
    /**
     * When false, showTimeTypeInfo hides both time-type rows even for styles 7 and 8. Change it
     * through showTimeScope before showTimeTypeInfo runs.
     */
    private var isShowTimeScope = true

    /**
     * The child list fragments this class created itself. They stay null until first added, and an
     * instance found only by tag is not stored back into these fields.
     */
    internal var yearFragment: YearFragment? = null
    internal var monthFragment: MonthFragment? = null

    override fun initData() {

    }

    override fun initView() {

    }

    /**
     * Builds the screen in a fixed order: layout and theme, then pager wiring, then the event
     * collectors. Only after that come generateCalendarData, the title, and the click listeners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Routes every day tap from any page to onItemClick.
        calendarPagerAdapter.onItemClick = {
            onItemClick(it)
        }
        // For orientation 1, a height of 0 means MATCH_CONSTRAINT in ConstraintLayout. Once the
        // bottom is tied to the parent, the pager stretches over the space left below the header.
        if (viewModel.orientation == 1) {
            val layoutParams: ViewGroup.LayoutParams = binding.vpCalendar.layoutParams
            layoutParams.height = 0
            binding.vpCalendar.layoutParams = layoutParams
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.root)
            constraintSet.connect(R.id.vp_calendar, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            constraintSet.applyTo(binding.root)
        }
        // Runs before the backDrawable check below, so a custom close icon replaces the themed one
        // and is not overwritten by it.
        updateTheme()
        // The label depends on showClear. The tvToday branch in onClick checks the same flag, so
        // with showClear true the button clears the date rather than jumping to today.
        binding.tvToday.text = if (viewModel.showClear) {
            getString(R.string.dialog_date_reset)
        } else {
            getString(R.string.dialog_date_today)
        }
        binding.tvReset.setVisibility(viewModel.isShowResetDate)
        if (backDrawable != -1) {
            binding.ivClose.setImageResource(backDrawable)
        }
        // Provisional title. updateTitle, at the end of this method, replaces it using titleId or
        // the start/end state.
        viewModel.setTitle(getString(R.string.dialog_date_title))
        binding.vpCalendar.orientation = ViewPager2.ORIENTATION_VERTICAL
        binding.vpCalendar.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
        binding.vpCalendar.adapter = calendarPagerAdapter
        // Each page change moves the header text and viewModel.curCalendarYearMonth to the page
        // shown. It may then ask for playback data for that month.
        binding.vpCalendar.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Guards the indexing while the page list is still empty.
                if (mMonthDays.size > 0) {
                    val monthDays = mMonthDays[position]
                    Log.d(TAG, "position=$position")
                    // First day of the page's month at midnight. It is used both for the future
                    // check and, converted to seconds, as the request argument.
                    viewModel.curCalendarYearMonth = LocalDateTime(monthDays.year, monthDays.monthOfYear, 1, 0, 0, 0)
                    binding.tvMonth.text = getMonth(monthDays.monthOfYear)
                    binding.tvYear.text = getYear(monthDays.year)
                    val curCalendar = (viewModel.curCalendarYearMonth?.toDate()?.time ?: 0L)
                    // A page whose first day is later than now never triggers a request. The
                    // current month still qualifies, because its first day is already past.
                    if (curCalendar > System.currentTimeMillis()) {
                        // 时间超过当前时间,不加载
                        return
                    }
                    // Keys have the form year-monthOfYear with no padding, the same form
                    // updatePlayBack splits. A request is sent only when the map exists and has no
                    // entry for this page, so a null map or an already loaded month sends nothing.
                    val map = viewModel.playbackData?.map
                    if (map != null && map["${monthDays.year}-${monthDays.monthOfYear}"] == null) {
                        val time = viewModel.curCalendarYearMonth?.toDate()?.time ?: return
                        // Milliseconds are divided by 1000, so the request receives epoch seconds.
                        viewModel.requestPlaybackData(time / 1000)
                    }
                }
            }
        })
        calendarPagerAdapter.setList(mMonthDays)
        // Style 5 always shows the bottom button. Other styles show it only with showClear, and
        // isShowToady forces it visible with the today label. The click action still follows
        // showClear, not the label.
        if (viewModel.style == 5) {
            binding.tvToday.setVisibility(true)
        } else {
            binding.tvToday.setVisibility(viewModel.showClear)
            if (viewModel.isShowToady) {
                binding.tvToday.text = getString(R.string.dialog_date_today)
                binding.tvToday.setVisibility(true)
            }
        }
        // Each collector below runs while the view lifecycle is at least CREATED (or STARTED where
        // marked). It restarts when the lifecycle returns to that state and is cancelled when it
        // drops below.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                collectMonthDays(this)
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                TitleEventCollector(this@TaskDateTimeFragment).collect()
            }
        }
        // viewLifecycleOwner throws IllegalStateException when the fragment has no view. The catch
        // logs that case instead of letting it crash the screen.
        try {
            // Launched on the view's own lifecycleScope, unlike the plain lifecycleScope launches,
            // so this coroutine ends together with the view.
            viewLifecycleOwner.lifecycleScope.launch {
                // With STARTED, year-list requests are handled only while the view is at least
                // started, and collection pauses when it stops.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    ShowYearListObserver(this@TaskDateTimeFragment).observe()
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e("isd", "BaseFragment", "Fragment \u534f\u7a0b\u751f\u547d\u5468\u671f\u5f02\u5e38",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                this.toString())
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Paging to the selected month is done by MonthDaysCollector; a closed year or
                // month list may close the whole calendar.
                CloseListObserver(this@TaskDateTimeFragment).observe()
            }
        }
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    collectChoiceListItemEvents()
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e("isd", "BaseFragment", "Fragment \u534f\u7a0b\u751f\u547d\u5468\u671f\u5f02\u5e38",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                this.toString())
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                DateEventCollector(this@TaskDateTimeFragment).collect()
            }
        }
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                // Also STARTED, so clear-date events are consumed only while the view is at least
                // started.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    ClearDateEventCollector(this@TaskDateTimeFragment).collect()
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            WhaleLogUtils.e("isd", "BaseFragment", "Fragment \u534f\u7a0b\u751f\u547d\u5468\u671f\u5f02\u5e38",
                "Fragment.launchAndRepeatWithViewLifecycle throw IllegalStateException", true, false,
                this.toString())
        }
        // Called only after every collector above has been launched; any return value is ignored
        // here.
        viewModel.generateCalendarData()
        updateTitle()
        // The time-type tabs get this listener only in showTimeTypeInfo, so their onClick branches
        // do nothing until that method runs.
        binding.ivClose.setOnClickListener(this)
        binding.tvToday.setOnClickListener(this)
        binding.tvYear.setOnClickListener(this)
        binding.tvMonth.setOnClickListener(this)
        binding.tvReset.setOnClickListener(this)
    }

    /**
     * An explicit titleId wins; otherwise isSelectStartTime picks the start or end title.
     * choiceScopeDateTime calls this after every range tap, so the title follows which end comes
     * next.
     */
    private fun updateTitle() {
        when {
            viewModel.titleId != 0 -> {
                viewModel.setTitle(getString(viewModel.titleId))
            }
            viewModel.isSelectStartTime -> viewModel.setTitle(getString(R.string.p2p_video_download_start_time_title))
            else -> viewModel.setTitle(getString(R.string.p2p_video_download_end_time_title))
        }
    }

    /**
     * Shows or hides the month tab, except for timeType 1 and 2, where it keeps its current
     * visibility.
     */
    private fun controlTab(isShow: Boolean) {
        if (viewModel.timeType != 1 && viewModel.timeType != 2) {
            binding.tvMonth.setVisibility(isShow)
        }

    }

    /**
     * theme 2 gets the dark palette and every other value the light one. Both branches need an
     * attached activity for ContextCompat; with none, nothing is restyled.
     */
    private fun updateTheme() {
        if (viewModel.theme == 2) {
            activity?.let {
                binding.ivClose.setImageResource(R.drawable.ic_close_2_white)
                binding.rootView.setBackgroundColor(ContextCompat.getColor(it, R.color.color_E6_313131))
                binding.tvYear.background = ContextCompat.getDrawable(it, R.drawable.bg_ffffff_a10_4)
                binding.tvMonth.background = ContextCompat.getDrawable(it, R.drawable.bg_ffffff_a10_4)
                binding.tvYear.setTextColor(ContextCompat.getColor(it, R.color.white))
                binding.tvMonth.setTextColor(ContextCompat.getColor(it, R.color.white))
                binding.tvTitle.setTextColor(ContextCompat.getColor(it, R.color.white))
                binding.textView.setTextColor(ContextCompat.getColor(it, R.color.color_808090))
                binding.textView2.setTextColor(ContextCompat.getColor(it, R.color.color_808090))
                binding.textView3.setTextColor(ContextCompat.getColor(it, R.color.color_808090))
                binding.textView4.setTextColor(ContextCompat.getColor(it, R.color.color_808090))
                binding.textView5.setTextColor(ContextCompat.getColor(it, R.color.color_808090))
                binding.textView6.setTextColor(ContextCompat.getColor(it, R.color.color_808090))
                binding.textView7.setTextColor(ContextCompat.getColor(it, R.color.color_808090))
                binding.tvToday.setTextColor(ContextCompat.getColor(it, R.color.color_72a3ff))
                binding.line1.setBackgroundColor(ContextCompat.getColor(it, R.color.white_a_5))
            }
        } else {
            activity?.let {
                binding.ivClose.setImageResource(R.drawable.ic_close_2)
                binding.rootView.setBackgroundColor(ContextCompat.getColor(it, R.color.white))
                binding.tvYear.background = ContextCompat.getDrawable(it, R.drawable.bg_006bd6_a10_4)
                binding.tvMonth.background = ContextCompat.getDrawable(it, R.drawable.bg_006bd6_a10_4)
                binding.tvYear.setTextColor(ContextCompat.getColor(it, R.color.blue))
                binding.tvMonth.setTextColor(ContextCompat.getColor(it, R.color.blue))
                binding.tvTitle.setTextColor(ContextCompat.getColor(it, R.color.black_a_85))
                binding.textView.setTextColor(ContextCompat.getColor(it, R.color.black_a_65))
                binding.textView2.setTextColor(ContextCompat.getColor(it, R.color.black_a_65))
                binding.textView3.setTextColor(ContextCompat.getColor(it, R.color.black_a_65))
                binding.textView4.setTextColor(ContextCompat.getColor(it, R.color.black_a_65))
                binding.textView5.setTextColor(ContextCompat.getColor(it, R.color.black_a_65))
                binding.textView6.setTextColor(ContextCompat.getColor(it, R.color.black_a_65))
                binding.textView7.setTextColor(ContextCompat.getColor(it, R.color.black_a_65))
                binding.tvToday.setTextColor(ContextCompat.getColor(it, R.color.color_2d76ff))
                binding.line1.setBackgroundColor(ContextCompat.getColor(it, R.color.color_F2F2F2))
            }
        }
    }

    /**
     * Dispatches a tapped day by style. Styles 1 and 5 pick one date and 2 and 6 pick a range.
     * Styles 7 and 8 follow timeType: 6 gives a custom range, other values a preset length. Other
     * styles ignore the tap.
     */
    private fun onItemClick(days: Day) {
        // Midnight of the tapped day, used for the same-day comparison and passed on to the range
        // handlers.
        val time = LocalDateTime(days.year, days.month, days.day,0,0,0)
        when (viewModel.style) {
            1, 5 -> {
                // When a start already exists, a tap on that same day does nothing while
                // isShowDefaultSelectedDate is true. Any other tap moves the highlight to the
                // tapped day.
                viewModel.selectedStartTime?.let { startDate->
                    if (!startDate.isTheSameDay(time) || !viewModel.isShowDefaultSelectedDate) {
                        binding.tvYear.text = getYear(days.year)
                        binding.tvMonth.text = getMonth(days.month)
                        // Marks the tapped day on its page. The second loop then sets the old
                        // start day's isSelected to whether it equals the tapped day, so it is
                        // deselected unless the same day was tapped again.
                        mMonthDays.forEachIndexed { index, monthDays ->
                            if (monthDays.year == days.year && monthDays.monthOfYear == days.month) {
                                monthDays.daysOfMonth.find {
                                    it.day == days.day
                                }?.apply {
                                    isSelected = true
                                    calendarPagerAdapter.notifyItemChanged(index)
                                }
                            }
                        }
                        mMonthDays.forEachIndexed { index, monthDays ->
                            if (monthDays.year == startDate.year && monthDays.monthOfYear == startDate.monthOfYear) {
                                monthDays.daysOfMonth.find {
                                    it.day == startDate.dayOfMonth
                                }?.apply {
                                    isSelected = startDate.isTheSameDay(time)
                                    calendarPagerAdapter.notifyItemChanged(index)
                                }
                            }
                        }
                        // The view model gets the new date only after the highlights have moved.
                        // choiceSingleDate is called only when updateDate returns non-null.
                        viewModel.selectedStartTime = viewModel.updateDate(viewModel.selectedStartTime, days)
                        viewModel.selectedStartTime?.let { viewModel.choiceSingleDate(it) }
                    }
                } ?: kotlin.run {
                    viewModel.selectedStartTime = viewModel.updateDate(viewModel.selectedStartTime, days)
                    viewModel.selectedStartTime?.let { viewModel.choiceSingleDate(it) }
                }
            }
            2, 6 -> {
                choiceScopeDateTime(time)
            }
            7, 8 -> {
                // timeType 6 is the free custom range. Every other timeType is handed to
                // dealTimeTypeClick, which handles the presets 1 to 5.
                if (viewModel.timeType == 6) {
                    choiceCustomScopeDateTime(time)
                } else {
                    dealTimeTypeClick(days)
                }
            }
        }
    }

    /**
     * When an end exists without a start, the tapped day becomes the start and the old end is
     * replayed as a second tap. The end is cleared first, so choiceScopeDateTime takes its
     * start-present path and orders the pair. In every other case, the tap goes straight to
     * choiceScopeDateTime.
     */
    private fun choiceCustomScopeDateTime(time: LocalDateTime) {
        if (viewModel.selectedEndTime != null) { // 已经选择结束时间
            if (viewModel.selectedStartTime == null) {
                viewModel.selectedStartTime = time
                val selectedEndTime = viewModel.selectedEndTime!!
                viewModel.selectedEndTime = null
                choiceScopeDateTime(selectedEndTime)
                return
            }
        }
        choiceScopeDateTime(time)
    }

    /**
     * Three-tap cycle over the view-model pair. With an end set, the tap drops the old range and
     * starts a new one; with only a start, it tries to become the end; with neither, it becomes
     * the start. The title is refreshed at the end in every case.
     */
    private fun choiceScopeDateTime(time: LocalDateTime) {
        val days = time.asDay()
        // temp is Unit when the old-range branch ran and null otherwise, so the elvis chain below
        // runs only when no end was set on entry.
        val temp: Unit? = if (viewModel.selectedEndTime != null) {
            // Only pages whose first or last day passes isValidMonths for the old range are
            // touched. Days inside the range are deselected and those pages notified.
            mMonthDays.forEachIndexed { index, monthDays ->
                val fistDay = LocalDateTime(monthDays.year, monthDays.monthOfYear, 1, 0, 0, 0)
                val lastDay = fistDay.dayOfMonth().withMaximumValue()
                viewModel.selectedEndTime?.let { endTime->
                    viewModel.selectedStartTime?.let { selectStartTime->
                        if (fistDay.isValidMonths(selectStartTime, endTime) || lastDay.isValidMonths(selectStartTime, endTime)) {
                            monthDays.daysOfMonth.forEach { days->
                                if (days.isValid) {
                                    val data = LocalDateTime(
                                        days.year,
                                        days.month,
                                        days.day,
                                        0,
                                        0,
                                        0
                                    )
                                    viewModel.selectedEndTime?.let {
                                        if (data.isRange(selectStartTime, it)) {
                                            days.isSelected = false
                                        }
                                    }
                                }
                            }
                            calendarPagerAdapter.notifyItemChanged(index)
                        }
                    }
                }
            }
            // The end is cleared before the start is rewritten, so changeSelectedTime receives a
            // null end and marks only the new single start day.
            viewModel.selectedEndTime = null
            viewModel.selectedStartTime = viewModel.updateDate(viewModel.selectedStartTime, days)
            viewModel.isSelectStartTime = true
            viewModel.selectedStartTime?.let { changeSelectedTime(it, viewModel.selectedEndTime) }
            viewModel.changeBottomTime(false, false)
            Unit
        } else {
            null
        }
        // The run block is reached at least when no start exists; the let branch handles the
        // second tap of a pair.
        temp ?: viewModel.selectedStartTime?.let { startTime ->
            // 只有自定义范围样式或校验通过时才更新结束时间
            if (viewModel.style == 6 || validationFailed?.invoke(startTime, time) == false) {
                // A tap on the start day itself is accepted as a one-day range only for style 2 or
                // 6 or for timeType 6. Otherwise the tap changes nothing, though
                // changeBottomTime(true, false) below is still called.
                if (!days.transformToLocalData().isTheSameDay(viewModel.selectedStartTime) || viewModel.style == 6 || viewModel.style == 2 || viewModel.timeType == 6) {
                    // Same day: the end reuses the start value rather than going through
                    // updateDate.
                    if (days.transformToLocalData().isTheSameDay(viewModel.selectedStartTime)) {
                        viewModel.selectedEndTime = viewModel.selectedStartTime
                    } else {
                        viewModel.selectedEndTime = viewModel.updateDate(viewModel.selectedEndTime, days)
                    }
                    // Taps in either order give an ordered pair. If updateDate keeps the tapped
                    // day, a start on the 20th and a tap on the 5th become start 5th, end 20th
                    // with isSelectStartTime true. Tapping the 25th instead keeps the order and
                    // sets isSelectStartTime false.
                    if (startTime.isAfter(viewModel.selectedEndTime)) {
                        val startData = viewModel.selectedStartTime
                        viewModel.selectedStartTime = viewModel.selectedEndTime!!
                        viewModel.selectedEndTime = startData
                        viewModel.isSelectStartTime = true
                    } else {
                        viewModel.isSelectStartTime = false
                    }
                    changeSelectedTime(viewModel.selectedStartTime!!, viewModel.selectedEndTime)
                }
                viewModel.changeBottomTime(true, false)
            }
        } ?: kotlin.run {
            viewModel.selectedEndTime = null
            viewModel.selectedStartTime = viewModel.updateDate(viewModel.selectedStartTime, days)
            viewModel.isSelectStartTime = true
            viewModel.selectedStartTime?.let { changeSelectedTime(it, viewModel.selectedEndTime) }
            viewModel.changeBottomTime(false, false)
        }
        updateTitle()
    }

    /**
     * Sets isSelected on one day in the page for the month of time and notifies that page. A null
     * time, or a month missing from mMonthDays, changes nothing.
     */
    private fun setDateTimeChoice(time: LocalDateTime?, isSelected: Boolean) {
        time ?: return
        mMonthDays.forEachIndexed { index, monthDays ->
            if (monthDays.year == time.year && monthDays.monthOfYear == time.monthOfYear) {
                monthDays.daysOfMonth.find {
                    it.day == time.dayOfMonth
                }?.apply {
                    this.isSelected = isSelected
                    calendarPagerAdapter.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Maps timeType to a preset. Type 1 selects only the tapped day. Types 2 to 5 pass offsets of
     * 6, 29, 179 and 364 days, so with the tapped day included the ranges span 7, 30, 180 and 365
     * days. Other values ignore the tap.
     */
    private fun dealTimeTypeClick(days: Day) {
        when (viewModel.timeType) {
            1 -> {
                // Both old ends are deselected before the new day is selected, so a one-day pick
                // leaves no old highlight. Start and end then hold the same day.
                setDateTimeChoice(viewModel.selectedEndTime, false)
                setDateTimeChoice(viewModel.selectedStartTime, false)
                setDateTimeChoice(days.transformToLocalData(), true)
                viewModel.selectedStartTime = days.transformToLocalData()
                viewModel.selectedEndTime = days.transformToLocalData()
                viewModel.changeBottomTime(false, false)
            }
            2 -> {
                choiceDateWithTimeType(days, 6)
            }
            3 -> {
                choiceDateWithTimeType(days, 29)
            }
            4 -> {
                choiceDateWithTimeType(days, 179)
            }
            5 -> {
                choiceDateWithTimeType(days, 364)
            }
        }
    }

    /**
     * Builds a range of type + 1 days that ends on the tapped day by recursing once. The tap sets
     * the start; the day type days earlier then goes back through dealTimeTypeClick, finds a start
     * without an end, becomes the end, and the pair is swapped. Example with type 6 and a tap on
     * the 10th: start 10th, recursive tap on the 4th, result start 4th and end 10th.
     */
    private fun choiceDateWithTimeType(days: Day, type: Int) {
        val temp: Unit? = if (viewModel.selectedEndTime != null) {
            // When a range is already shown, its pages are cleared first so the new range does not
            // mix with the old highlight.
            mMonthDays.forEachIndexed { index, monthDays ->
                val fistDay = LocalDateTime(monthDays.year, monthDays.monthOfYear, 1, 0, 0, 0)
                val lastDay = fistDay.dayOfMonth().withMaximumValue()
                viewModel.selectedEndTime?.let { endTime->
                    viewModel.selectedStartTime?.let { selectStartTime->
                        if (fistDay.isValidMonths(selectStartTime, endTime) || lastDay.isValidMonths(selectStartTime, endTime)) {
                            monthDays.daysOfMonth.forEach { days ->
                                if (days.isValid) {
                                    val data = LocalDateTime(
                                        days.year,
                                        days.month,
                                        days.day,
                                        0,
                                        0,
                                        0
                                    )
                                    viewModel.selectedEndTime?.let {
                                        if (data.isRange(selectStartTime, it)) {
                                            days.isSelected = false
                                        }
                                    }
                                }
                            }
                            calendarPagerAdapter.notifyItemChanged(index)
                        }
                    }
                }
            }
            viewModel.selectedEndTime = null
            viewModel.selectedStartTime = viewModel.updateDate(viewModel.selectedStartTime, days)
            viewModel.isSelectStartTime = true
            viewModel.selectedStartTime?.let { changeSelectedTime(it, viewModel.selectedEndTime) }
            viewModel.changeBottomTime(false, false)
            if (type > 0) {
                // The recursive second tap lands type days earlier and closes the range, as in the
                // example above.
                val data = days.transformToLocalData().minusDays(type)
                dealTimeTypeClick(data.asDay())
            } else if(type < 0) {
                val data = days.transformToLocalData().plusDays(type)
                dealTimeTypeClick(data.asDay())
            }
            Unit
        } else {
            null
        }
        // Second tap of the pair, normally the recursive one. The end is set without any
        // validationFailed check, then the pair is ordered and painted.
        temp ?: viewModel.selectedStartTime?.let { startTime ->
            viewModel.selectedEndTime = viewModel.updateDate(viewModel.selectedEndTime, days)
            if (startTime.isAfter(viewModel.selectedEndTime)) {
                val startData = viewModel.selectedStartTime
                viewModel.selectedStartTime = viewModel.selectedEndTime!!
                viewModel.selectedEndTime = startData
                viewModel.isSelectStartTime = true
            } else {
                viewModel.isSelectStartTime = false
            }
            changeSelectedTime(viewModel.selectedStartTime!!, viewModel.selectedEndTime)
            viewModel.changeBottomTime(true, false)
        } ?: kotlin.run {
            viewModel.selectedEndTime = null
            viewModel.selectedStartTime = viewModel.updateDate(viewModel.selectedStartTime, days)
            viewModel.isSelectStartTime = true
            viewModel.selectedStartTime?.let { changeSelectedTime(it, viewModel.selectedEndTime) }
            viewModel.changeBottomTime(false, false)
            // 选中周期的起始日期
            val data = days.transformToLocalData().minusDays(type)
            dealTimeTypeClick(data.asDay())
        }
    }

    /**
     * Handles the header buttons and, once showTimeTypeInfo has attached them, the six time-type
     * tabs; a tab's label and its icon share one branch.
     */
    override fun onClick(v: View) {
        when (v.id) {
            binding.ivClose.id -> {
                viewModel.closeList(true)
            }
            binding.tvToday.id -> {
                if (viewModel.showClear) {
                    viewModel.clearDate()
                } else {
                    viewModel.showToday()
                }
            }
            binding.tvYear.id -> {
                viewModel.showYearOrMonthList(true)
            }
            binding.tvMonth.id -> {
                // The month tab toggles: a visible month list is hidden directly, otherwise the
                // view model is asked to show the list.
                if (monthFragment?.isVisible == true) {
                    childFragmentManager.hideFragment(monthFragment)
                } else {
                    viewModel.showYearOrMonthList(false)
                }
            }
            binding.tvReset.id -> {
                viewModel.resetDate()
            }
            binding.tvTimeTypeDay.id, binding.ivTimeTypeDay.id-> { // 天
                // Re-tapping the active tab does nothing. resetSelectedStatus chooses the tab to
                // clear from viewModel.timeType, so it runs before changeSelectedDateType is given
                // the new type.
                if (viewModel.timeType != 1) {
                    resetSelectedStatus()
                    binding.ivTimeTypeDay.setImageResource(R.drawable.icon_time_type_day_selected)
                    binding.tvTimeTypeDay.isSelected = true
                    viewModel.changeSelectedDateType(1)
                }
            }
            binding.tvTimeTypeWeek.id, binding.ivTimeTypeWeek.id-> { // 周
                if (viewModel.timeType != 2) {
                    resetSelectedStatus()
                    binding.tvTimeTypeWeek.isSelected = true
                    binding.ivTimeTypeWeek.setImageResource(R.drawable.icon_time_type_week_selected)
                    viewModel.changeSelectedDateType(2)
                }
            }
            binding.tvTimeTypeMonth.id, binding.ivTimeTypeMonth.id-> { // 月
                if (viewModel.timeType != 3) {
                    resetSelectedStatus()
                    binding.tvTimeTypeMonth.isSelected = true
                    binding.ivTimeTypeMonth.setImageResource(R.drawable.icon_time_type_month_selected)
                    viewModel.changeSelectedDateType(3)
                }
            }
            binding.tvTimeTypeHalfYear.id, binding.ivTimeTypeHalfYear.id-> { // 半年
                if (viewModel.timeType != 4) {
                    resetSelectedStatus()
                    binding.tvTimeTypeHalfYear.isSelected = true
                    binding.ivTimeTypeHalfYear.setImageResource(R.drawable.icon_time_type_half_year_selected)
                    viewModel.changeSelectedDateType(4)
                }
            }
            binding.tvTimeTypeYear.id, binding.ivTimeTypeYear.id-> {
                if (viewModel.timeType != 5) {
                    resetSelectedStatus()
                    binding.tvTimeTypeYear.isSelected = true
                    binding.ivTimeTypeYear.setImageResource(R.drawable.icon_time_type_year_selected)
                    viewModel.changeSelectedDateType(5)
                }
            }
            binding.ivTimeTypeCustom.id, binding.tvTimeTypeCustom.id-> {
                if (viewModel.timeType != 6) {
                    resetSelectedStatus()
                    binding.tvTimeTypeCustom.isSelected = true
                    binding.ivTimeTypeCustom.setImageResource(R.drawable.icon_time_type_custome_selected)
                    viewModel.changeSelectedDateType(6)
                }
            }
        }
    }

    /**
     * Clears the selected look of whichever tab viewModel.timeType currently names; values outside
     * 1 to 6 clear nothing.
     */
    private fun resetSelectedStatus() {
        when(viewModel.timeType) {
            1 -> {
                binding.ivTimeTypeDay.setImageResource(R.drawable.icon_time_type_day)
                binding.tvTimeTypeDay.isSelected = false
            }
            2 -> {
                binding.tvTimeTypeWeek.isSelected = false
                binding.ivTimeTypeWeek.setImageResource(R.drawable.icon_time_type_week)
            }
            3 -> {
                binding.tvTimeTypeMonth.isSelected = false
                binding.ivTimeTypeMonth.setImageResource(R.drawable.icon_time_type_month)
            }
            4 -> {
                binding.tvTimeTypeHalfYear.isSelected = false
                binding.ivTimeTypeHalfYear.setImageResource(R.drawable.icon_time_type_half_year)
            }
            5 -> {
                binding.tvTimeTypeYear.isSelected = false
                binding.ivTimeTypeYear.setImageResource(R.drawable.icon_time_type_year)
            }
            6 -> {
                binding.tvTimeTypeCustom.isSelected = false
                binding.ivTimeTypeCustom.setImageResource(R.drawable.icon_time_type_custome_unselected)
            }
        }
    }

    private fun refreshCaleander() {
    }

    /**
     * On trend cards (isTrendCard() == 1), the year and month lists trade places. A visible year
     * list gives way to the month list, except under timeType 5, where it stays. A hidden year
     * list replaces the month list. Elsewhere the year list toggles, and the month-mode case below
     * decides what follows a hide.
     */
    internal fun showYearList() {
        val childFragmentManager = childFragmentManager
        if (viewModel.isTrendCard() == 1) {
            if (yearFragment?.isVisible == true) {
                if (viewModel.timeType == 5) return
                childFragmentManager.hideFragment(yearFragment)
                // Looks up by tag before creating, so repeated taps do not add a second fragment
                // under TAG_MONTH.
                val tagFragment = childFragmentManager.findFragmentByTag(TAG_MONTH)
                if (tagFragment != null) {
                    childFragmentManager.showFragment(tagFragment, true)
                } else {
                    monthFragment = MonthFragment()
                    childFragmentManager.addFragment(
                        monthFragment!!,
                        R.id.fl_month,
                        TAG_MONTH,
                        false,
                        true
                    )
                }
            } else {
                // Year list not visible: the month list is hidden and the year list is shown, or
                // added the first time.
                childFragmentManager.hideFragment(monthFragment)
                val tagFragment = childFragmentManager.findFragmentByTag(TAG_YEAR)
                if (tagFragment != null) {
                    childFragmentManager.showFragment(tagFragment, true)
                } else {
                    yearFragment = YearFragment()
                    childFragmentManager.addFragment(
                        yearFragment!!,
                        R.id.fl_year,
                        TAG_YEAR,
                        false,
                        true
                    )
                }
            }
        } else {
            if (yearFragment?.isVisible == true) {
                childFragmentManager.hideFragment(yearFragment)
                // In month mode, a month fragment that exists but is hidden is shown again, by tag
                // or newly added. Otherwise the year list is shown again.
                if (binding.tvSelectByMonth.isSelected) {
                    if (monthFragment != null && monthFragment?.isVisible == false) {
                        val tagFragment = childFragmentManager.findFragmentByTag(TAG_MONTH)
                        if (tagFragment != null) {
                            childFragmentManager.showFragment(tagFragment, true)
                        } else {
                            monthFragment = MonthFragment()
                            childFragmentManager.addFragment(
                                monthFragment!!,
                                R.id.fl_month,
                                TAG_MONTH,
                                false,
                                true
                            )
                        }
                    } else {
                        val tagFragment = childFragmentManager.findFragmentByTag(TAG_YEAR)
                        if (tagFragment != null) {
                            childFragmentManager.showFragment(tagFragment, true)
                        } else {
                            yearFragment = YearFragment()
                            childFragmentManager.addFragment(
                                yearFragment!!,
                                R.id.fl_year,
                                TAG_YEAR,
                                false,
                                true
                            )
                        }
                    }
                }
            } else {
                childFragmentManager.hideFragment(monthFragment)
                val tagYearFragment = childFragmentManager.findFragmentByTag(TAG_YEAR)
                if (tagYearFragment != null) {
                    childFragmentManager.showFragment(tagYearFragment, true)
                } else {
                    yearFragment = YearFragment()
                    childFragmentManager.addFragment(
                        yearFragment!!,
                        R.id.fl_year,
                        TAG_YEAR,
                        false,
                        true
                    )
                }
            }
        }
    }

    /**
     * Opens the month list in fl_month. Outside trend cards the year list is hidden first; on
     * trend cards an already visible month list makes this return early.
     */
    internal fun showMonthList() {
        if (viewModel.isTrendCard() == 1) {
            if (monthFragment?.isVisible == true) {
                return
            }
            val tagFragment = childFragmentManager.findFragmentByTag(TAG_MONTH)
            if (tagFragment != null) {
                // Arguments are rewritten on each show so the list sees the current half-year flag
                // (timeType 4) and the trend flag. Fragment.setArguments throws
                // IllegalStateException once the fragment's state is saved, so this must run
                // before that point.
                childFragmentManager.showFragment(tagFragment.apply {
                    val bundle = Bundle()
                    bundle.putBoolean("key_is_half_year", viewModel.timeType == 4)
                    bundle.putBoolean("key_is_trend", viewModel.isTrendCard() == 1)
                    arguments = bundle
                }, true)
            } else {
                monthFragment = MonthFragment().apply {
                    val bundle = Bundle()
                    bundle.putBoolean("key_is_half_year", viewModel.timeType == 4)
                    bundle.putBoolean("key_is_trend", viewModel.isTrendCard() == 1)
                    arguments = bundle
                }
                childFragmentManager.addFragment(
                    monthFragment!!,
                    R.id.fl_month,
                    TAG_MONTH,
                    false,
                    true
                )
            }
        } else {
            childFragmentManager.hideFragment(yearFragment)
            val tagFragment = childFragmentManager.findFragmentByTag(TAG_MONTH)
            if (tagFragment != null) {
                childFragmentManager.showFragment(tagFragment.apply {
                    val bundle = Bundle()
                    bundle.putBoolean("key_is_half_year", viewModel.timeType == 4)
                    bundle.putBoolean("key_is_trend", viewModel.isTrendCard() == 1)
                    arguments = bundle
                }, true)
            } else {
                monthFragment = MonthFragment().apply {
                    val bundle = Bundle()
                    bundle.putBoolean("key_is_half_year", viewModel.timeType == 4)
                    bundle.putBoolean("key_is_trend", viewModel.isTrendCard() == 1)
                    arguments = bundle
                }
                childFragmentManager.addFragment(
                    monthFragment!!,
                    R.id.fl_month,
                    TAG_MONTH,
                    false,
                    true
                )
            }
        }

    }

    /**
     * Repaints the calendar for a selection. With an end, every valid day on each overlapping page
     * gets isSelected from isRange(start, end), plus endTime and the row flags. With no end, only
     * the start day is marked, with its row flags and endTime cleared. Other days keep their
     * flags, so callers clear an old range first.
     */
    internal fun changeSelectedTime(startTime: LocalDateTime, endTime: LocalDateTime?) {
        val temp: Unit? = if (endTime != null) {
            mMonthDays.forEachIndexed { index, monthDays ->
                val fistDay = LocalDateTime(monthDays.year, monthDays.monthOfYear, 1, 0, 0, 0)
                val lastDay = fistDay.dayOfMonth().withMaximumValue()
                // A page is repainted when its first or last day passes isValidMonths, and only
                // those pages are notified.
                if (fistDay.isValidMonths(startTime, endTime) || lastDay.isValidMonths(startTime, endTime)) {
                    monthDays.daysOfMonth.forEach { days ->
                        if (days.isValid) {
                            val data =
                                days.transformToLocalData()
                            days.isSelected = data.isRange(startTime, endTime)
                            // endTime is written only on selected days; a day that leaves the
                            // range keeps any earlier value.
                            if (days.isSelected) {
                                days.endTime = endTime
                            }
                            // For styles 2 and 6 the highlight is drawn in per-week segments. A
                            // segment starts on the range start, on a Sunday, or on the 1st, and
                            // ends on the range end, on a Saturday, or on the month's last day.
                            // Skipped when viewModel.isTheSameDay() is true.
                            days.isRowStart = !viewModel.isTheSameDay() && (days.isTheSameDay(startTime) || data.dayOfWeek == DateTimeConstants.SUNDAY || days.day == 1) && viewModel.style.let {
                                    it == 2 || it == 6
                                }
                            // Row flags are computed for every valid day on the page, selected or
                            // not. Take style 2 in a month whose 3rd is a Wednesday, with the
                            // range 3rd to 16th. Row starts fall on the 3rd, 7th and 14th, and row
                            // ends on the 6th, 13th and 16th.
                            days.isRowEnd = !viewModel.isTheSameDay() && (days.isTheSameDay(endTime) || data.dayOfWeek == DateTimeConstants.SATURDAY || (days.day == data.dayOfMonth().withMaximumValue().dayOfMonth)) && viewModel.style.let {
                                    it == 2 || it == 6
                                }
                            Log.d(TAG, "isSelected=${days.isSelected}")
                        }
                    }
                    calendarPagerAdapter.notifyItemChanged(index)
                }
            }
        } else {
            null
        }

        // With no end, only the start's page is touched and notified; other days on it keep their
        // current flags.
        temp ?: mMonthDays.forEachIndexed { index, monthDays ->
            if (monthDays.year == startTime.year && monthDays.monthOfYear == startTime.monthOfYear) {
                monthDays.daysOfMonth.forEach { days ->
                    if (days.day == startTime.dayOfMonth) {
                        days.isSelected = true
                        days.isRowStart = false
                        days.isRowEnd = false
                        days.endTime = null
                    }
                }
                calendarPagerAdapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Sets up the time-type tabs for styles 7 and 8. When the fragment's resources are a
     * ResourcesProxy, the tab labels come from it; any exception there is printed and the existing
     * labels stay.
     */
    internal fun showTimeTypeInfo() {
        try {
            val resources = resources
            val proxy = if (resources !is ResourcesProxy) null else resources
            proxy?.apply {
                binding.tvTimeTypeDay.text = getDynamicLangByKey("space_overview_day")
                binding.tvTimeTypeWeek.text = getDynamicLangByKey("space_overview_week")
                binding.tvTimeTypeMonth.text = getDynamicLangByKey("space_overview_month")
                binding.tvTimeTypeHalfYear.text = getDynamicLangByKey("space_overview_half_year")
                binding.tvTimeTypeYear.text = getDynamicLangByKey("space_overview_year")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // For any other style the method ends after the label step, leaving the tabs without
        // listeners.
        if (viewModel.style == 7 || viewModel.style == 8) {
            binding.groupTimeType.setVisibility(true) // 显示时间类型显示
            binding.tvToday.setVisibility(false) // 隐藏清空和今日按钮
            if (!isShowTimeScope) {
                binding.groupTimeType.setVisibility(false)
            }
            // selectedModel goes with the picker shown. It is 1 with the by-day button, 2 with the
            // by-month label, 3 with the by-year label under timeType 5, and 4 for custom.
            when(viewModel.timeType) {
                1 -> {
                    binding.ivTimeTypeDay.setImageResource(R.drawable.icon_time_type_day_selected)
                    binding.tvTimeTypeDay.isSelected = true

                    binding.groupSelect.setVisibility(false)
                    viewModel.selectedModel = 1
                }
                2 -> {
                    binding.tvTimeTypeWeek.isSelected = true
                    binding.ivTimeTypeWeek.setImageResource(R.drawable.icon_time_type_week_selected)

                    binding.groupSelect.setVisibility(false)
                    viewModel.selectedModel = 1
                }
                3 -> {
                    binding.tvTimeTypeMonth.isSelected = true
                    binding.ivTimeTypeMonth.setImageResource(R.drawable.icon_time_type_month_selected)

                    binding.groupSelect.setVisibility(viewModel.isTrendCard() != 1)
                    // The by-day label shows the preset length: 30 here, 180 for timeType 4 and
                    // 365 for timeType 5. These match the 29, 179 and 364 day offsets plus the
                    // tapped day.
                    binding.tvSelectByDay.text = String.format(Locale.getDefault(), getString(R.string.selected_by_day_android), 30)
                    binding.tvSelectByDay.isSelected = viewModel.isTrendCard() != 1
                    binding.tvSelectByMonth.isSelected = viewModel.isTrendCard() == 1
                    binding.tvSelectByMonth.text = getString(R.string.selected_by_month)
                    // Example: on a trend card, timeType 3 hides the toggle group, selects
                    // by-month and sets selectedModel 2. On any other card, by-day is selected and
                    // selectedModel is 1.
                    viewModel.selectedModel = if (viewModel.isTrendCard() == 1) 2 else 1
                }
                4 -> {
                    binding.tvTimeTypeHalfYear.isSelected = true
                    binding.ivTimeTypeHalfYear.setImageResource(R.drawable.icon_time_type_half_year_selected)

                    binding.groupSelect.setVisibility(viewModel.isTrendCard() == null || viewModel.isTrendCard() != 1)
                    binding.tvSelectByDay.text = String.format(Locale.getDefault(), getString(R.string.selected_by_day_android), 180)
                    binding.tvSelectByDay.isSelected = viewModel.isTrendCard() == null || viewModel.isTrendCard() != 1
                    binding.tvSelectByMonth.isSelected = viewModel.isTrendCard() == 1
                    binding.tvSelectByMonth.text = getString(R.string.selected_by_month)
                    viewModel.selectedModel = if (viewModel.isTrendCard() == null || viewModel.isTrendCard() != 1) 1 else 2
                }
                5 -> {
                    binding.tvTimeTypeYear.isSelected = true
                    binding.ivTimeTypeYear.setImageResource(R.drawable.icon_time_type_year_selected)

                    binding.groupSelect.setVisibility(viewModel.isTrendCard() == null || viewModel.isTrendCard() != 1)
                    binding.tvSelectByDay.text = String.format(Locale.getDefault(), getString(R.string.selected_by_day_android), 365)
                    binding.tvSelectByDay.isSelected = viewModel.isTrendCard() == null || viewModel.isTrendCard() != 1
                    binding.tvSelectByMonth.isSelected = viewModel.isTrendCard() == 1
                    binding.tvSelectByMonth.text = getString(R.string.selected_by_year)
                    viewModel.selectedModel = if (viewModel.isTrendCard() == null || viewModel.isTrendCard() != 1) 1 else 3
                }
                6 -> {
                    binding.tvTimeTypeCustom.isSelected = true
                    binding.ivTimeTypeCustom.setImageResource(R.drawable.icon_time_type_custome_selected)

                    binding.groupSelect.setVisibility(false)
                    viewModel.selectedModel = 4
                }
            }
            // Switches back to day picking. Both lists are hidden first; if the mode is already 1,
            // nothing else happens.
            binding.tvSelectByDay.setOnClickListener {
                childFragmentManager.hideFragment(yearFragment)
                childFragmentManager.hideFragment(monthFragment)
                if (viewModel.selectedModel == 1) return@setOnClickListener
                viewModel.selectedModel = 1

                viewModel.changeTimeWhenSelectType()
                controlTab(true)

                binding.tvSelectByDay.isSelected = true
                binding.tvSelectByMonth.isSelected = false
                viewModel.closeList(false)
                viewModel.changeBottomTime(false, false)
                // Both values are captured before replaying, because choiceScopeDateTime reassigns
                // the two view-model fields. The first call drops the old highlight and starts at
                // the old start. The second offers the old end, which is kept only when
                // validationFailed returns false, because style here is 7 or 8.
                val startDate = viewModel.selectedStartTime?.let { it.copyOf() }
                val endData = viewModel.selectedEndTime?.let { it.copyOf() }
                if (startDate != null && endData != null) {
                    choiceScopeDateTime(startDate)
                    choiceScopeDateTime(endData)
                }
                // getYear returns an empty string when no end is set.
                binding.tvYear.text = getYear(viewModel.selectedEndTime?.year)
            }
            // Switches to list picking. timeType 3 and 4 use mode 2 and the month list, and 5 uses
            // mode 3 and the year list. Other types keep selectedModel but still call
            // changeTimeWhenSelectType and changeBottomTime.
            binding.tvSelectByMonth.setOnClickListener {
                if (viewModel.selectedModel == 2 || viewModel.selectedModel == 3) {
                    return@setOnClickListener
                }
                childFragmentManager.hideFragment(yearFragment)
                childFragmentManager.hideFragment(monthFragment)
                when(viewModel.timeType) {
                    3, 4 -> {
                        if (monthFragment?.isVisible == true) return@setOnClickListener
                        viewModel.selectedModel = 2
                    }
                    5 -> {
                        if (yearFragment?.isVisible == true) return@setOnClickListener
                        viewModel.selectedModel = 3
                    }
                }
                viewModel.changeTimeWhenSelectType()
                // Hides the month tab while a list is the picker, except for timeType 1 and 2.
                controlTab(false)
                when(viewModel.timeType) {
                    3, 4 -> {
                        viewModel.showYearOrMonthList(false)
                    }
                    5 -> {
                        viewModel.showYearOrMonthList(true)
                    }
                }
                binding.tvSelectByDay.isSelected = false
                binding.tvSelectByMonth.isSelected = true
                viewModel.changeBottomTime(false, false)
            }
            // Trend cards open the matching list immediately and hide the month tab.
            if (viewModel.isTrendCard() == 1) {
                controlTab(false)
                when(viewModel.timeType) {
                    3 -> {
                        viewModel.showYearOrMonthList(false)
                    }
                    4 -> {
                        viewModel.showYearOrMonthList(false)
                    }
                    5 -> {
                        viewModel.showYearOrMonthList(true)
                    }
                }
            }
            // Style 8 hides the second tab row, and isShowTimeScope false hides it for every
            // style.
            binding.groupTimeType2.setVisibility(viewModel.style != 8)
            if (!isShowTimeScope) {
                binding.groupTimeType2.setVisibility(false)
            }
            binding.tvTimeTypeDay.setOnClickListener(this)
            binding.tvTimeTypeWeek.setOnClickListener(this)
            binding.tvTimeTypeMonth.setOnClickListener(this)
            binding.tvTimeTypeHalfYear.setOnClickListener(this)
            binding.tvTimeTypeYear.setOnClickListener(this)
            binding.ivTimeTypeDay.setOnClickListener(this)
            binding.ivTimeTypeWeek.setOnClickListener(this)
            binding.ivTimeTypeMonth.setOnClickListener(this)
            binding.ivTimeTypeHalfYear.setOnClickListener(this)
            binding.ivTimeTypeYear.setOnClickListener(this)
            binding.ivTimeTypeCustom.setOnClickListener(this)
            binding.tvTimeTypeCustom.setOnClickListener(this)
            // Replays the stored end as a tap, so the preset range ending on that day is painted
            // when the tabs open; style 8 skips this.
            viewModel.selectedEndTime?.let { if (viewModel.style != 8) dealTimeTypeClick(it.asDay()) }
        }
    }

    /**
     * Tries the saved lang preference first and falls back to the system tag when it is null or
     * empty. If the system tag is also null, it returns zh-CN.
     */
    private fun getCurrentLanguage(): String {
        var countryTag = SpUtils.getString("lang")
        // 如果从sp中取不到或者为空,则用系统语言
        if (countryTag.isNullOrEmpty()) {
            countryTag = MultiLanguages.getSystemLanguageTagFormat() ?: "zh-CN"
        }
        return countryTag
    }

    /**
     * en-US uses MonthListAdapter.monthList with a 1-based index; for example, 3 reads
     * monthList[2], so index must lie between 1 and the list size. Other languages fill
     * R.string.date_month with the number. A null index gives an empty string.
     */
    internal fun getMonth(index: Int?): String = index?.let { if(localLang == "en-US") MonthListAdapter.monthList.get(it - 1) else String.format(Locale.getDefault(), getString(R.string.date_month, index.toString())) } ?: ""
    /**
     * en-US shows the bare number and other languages use R.string.date_year; a null index gives
     * an empty string.
     */
    internal fun getYear(index: Int?): String = index?.let { if (localLang == "en-US") index.toString() else String.format(Locale.getDefault(), getString(R.string.date_year, index.toString())) } ?: ""

    /**
     * Read only in onViewCreated, so it must be called before the view is created to have any
     * effect.
     */
    fun setBackDrawble(drawable: Int) {
        backDrawable = drawable
    }

    /**
     * Copies playback availability onto Day.hasPlayBack. Each map key is split on '-' into year
     * and month, and both are parsed with toInt, so a key without '-' or with non-numeric parts
     * throws. A month whose entry value is null gets false on every day.
     */
    fun updatePlayBack() {
        viewModel.playbackData?.let {
            it.map?.forEach { entry ->
                val year = entry.key.split("-")[0]
                val month = entry.key.split("-")[1]
                mMonthDays.find { it.year == year.toInt() && it.monthOfYear == month.toInt() }?.daysOfMonth?.forEach { day ->
                    day.hasPlayBack = entry.value?.days?.contains(day.day) == true
                }
            }
        }
        // Only the current page is notified here; the other pages receive no notification.
        calendarPagerAdapter.notifyItemChanged(binding.vpCalendar.currentItem)
    }

    /**
     * showTimeTypeInfo reads this value, so call this method before that one runs.
     */
    fun showTimeScope(isShow: Boolean) {
        this.isShowTimeScope = isShow
    }

}
