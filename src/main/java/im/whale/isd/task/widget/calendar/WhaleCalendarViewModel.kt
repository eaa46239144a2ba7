/*
 * Holds the selection state for a calendar dialog and turns it into ready-to-draw month grids plus
 * one-shot UI events. Screens write the public vars (selection times, clickable range, style,
 * playback data), then call generateCalendarData to build a Sunday-first 42-cell grid for every
 * month from 1930 through 2032 into monthDays. Button actions go through conflated channels
 * exposed as flows, while the range labels, title and card type are StateFlows that start at
 * Loading. Selection fields are changed directly by the UI and by changeSelectedDateType and
 * changeTimeWhenSelectType, so grids and labels must be rebuilt or re-emitted after those calls.
 */
package im.whale.isd.task.widget.calendar

import android.util.Log
import androidx.lifecycle.ViewModel
import im.whale.isd.task.widget.calendar.mode.CalendarData
import im.whale.isd.task.widget.calendar.mode.Day
import im.whale.isd.task.widget.calendar.mode.MonthDays
import im.whale.isd.videoDevice.bean.PlaybackDaysBean
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import org.joda.time.DateTime
import org.joda.time.DateTimeConstants
import org.joda.time.LocalDateTime

class WhaleCalendarViewModel : ViewModel() {

    companion object {
        val TAG = WhaleCalendarViewModel::class.simpleName
    }

    /**
     * 是否选择开始时间 否则选择结束时间,通过点击底部开始时间或结束时间的显示来区分点击的对象
     */
    var isSelectStartTime = false

    /**
     * 是否显示清除按钮，清除已采集的两个时间
     */
    var showClear = false

    /**
     * 单选模式下,区分点击的按钮是[我的截图]还是[趋势截图],[0 | 1]
     */
    var selectedModel = 0

    /**
     * 默认选中日期的开始时间
     */
    var selectedStartTime: LocalDateTime? = null

    /**
     * 默认选中日期的结束时间
     * 单选模式下只使用[selectedStartTime]采集时间
     * 双选模式下使用[selectedStartTime]和[selectedEndTime]采集时间
     */
    var selectedEndTime: LocalDateTime? = null

    /**
     * 趋势的时间类型
     */
    var timeType: Int = 0

    /**
     * 可点击的起始时间
     */
    var clickableStartTime: LocalDateTime? = null

    /**
     * 可点击的结束时间
     */
    var clickableEndTime: LocalDateTime? = null

    /**
     * 管理当前选中的年月日时分(弹框选中的年月日)
     */
    var curSelectDay = 0

    /**
     * 管理当前选中的年月日时分
     */
    var curSelectHour = 0

    /**
     * 管理当前选中的年月日时分
     */
    var curSelectMinute = 0

    /**
     * 当前日历视图展示的年月
     */
    var curCalendarYearMonth: LocalDateTime? = null

    /**
     * 当前类型
     */
    var style = 1

    /**
     * 回放数据
     */
    var playbackData: PlaybackDaysBean? = null

    /**
     * 是否显示回到今天
     */
    var isShowToady = false

    /**
     * 是否显示重置日期
     */
    var isShowResetDate = false

    /**
     * 默认是否显示时间
     */
    var isShowDefaultSelectedDate = true

    /**
     * 默认日期卡片类型
     */
    var titleId = 0

    /**
     * 预留参数
     */
    var ext: HashMap<*, *>? = null

    /**
     *  当前横竖屏模式
     */
    var orientation = 2

    /**
     * 主题
     */
    var theme = 1

    /**
     * 起始时间
     */
    private val _rangeStartTime: MutableStateFlow<CalendarData> =
        MutableStateFlow(CalendarData.Loading)
    /**
     * Read-only view of the start label state; it begins at Loading and only changes through
     * changeBottomTime or reset.
     */
    var rangeStartTime = _rangeStartTime as StateFlow<CalendarData>

    /**
     * 结束时间
     */
    private val _rangeEndTime: MutableStateFlow<CalendarData> =
        MutableStateFlow(CalendarData.Loading)
    var rangeEndTime = _rangeEndTime as StateFlow<CalendarData>

    /**
     * 当前日期
     */
    private val _nowDate = MutableStateFlow<DateTime>(DateTime.now())
    var nowDate = _nowDate

    /**
     * 显示选择年/月页面
     */
    private val _showYearListEvent = Channel<CalendarData>(Channel.CONFLATED)
    /**
     * Each event channel is CONFLATED, so a send never suspends and fails only on a closed
     * channel; if several sends happen before collection, only the latest is kept, and
     * receiveAsFlow hands each value to a single collector.
     */
    var showYearListEvent = _showYearListEvent.receiveAsFlow()
    fun showYearOrMonthList(isYear: Boolean) {
        _showYearListEvent.trySend(CalendarData.ShowChoiceListEvent(isYear = isYear))
    }

    /**
     * 选择年/月条目
     */
    private val _choiceListItemEvent = Channel<Unit>(Channel.CONFLATED)
    var choiceListItemEvent = _choiceListItemEvent.receiveAsFlow()
    fun choiceYearOrMonthAction() {
        _choiceListItemEvent.trySend(Unit)
    }

    private val _closeDialogEvent = Channel<Unit>(Channel.CONFLATED)
    var closeDialogEvent = _closeDialogEvent.receiveAsFlow()
    fun closeCalendar() {
        _closeDialogEvent.trySend(Unit)
    }

    private val _closeListEvent = Channel<CalendarData>(Channel.CONFLATED)
    var closeListEvent = _closeListEvent.receiveAsFlow()
    fun closeList(isShouldCloseCalendar: Boolean) {
        _closeListEvent.trySend(
            CalendarData.CloseListEvent(isShouldCloseCalendar)
        )
    }

    private val _selectSingleDateEvent = Channel<Unit>(Channel.CONFLATED)
    var selectSingleDateEvent = _selectSingleDateEvent.receiveAsFlow()
    /**
     * In single-date picking the chosen day is stored in selectedEndTime, not selectedStartTime,
     * before listeners are told.
     */
    fun choiceSingleDate(selectedEndTime: LocalDateTime) {
        this.selectedEndTime = selectedEndTime
        _selectSingleDateEvent.trySend(Unit)
    }

    private val _resetWheelEvent = Channel<Unit>(Channel.CONFLATED)
    var resetWheelEvent = _resetWheelEvent.receiveAsFlow()

    private val _showTodayEvent = Channel<CalendarData>(Channel.CONFLATED)
    var showTodayEvent = _showTodayEvent.receiveAsFlow()
    fun showToday() {
        _showTodayEvent.trySend(CalendarData.ShowToday)
    }

    private val _clearEvent = Channel<Unit>(Channel.CONFLATED)
    var clearEvent = _clearEvent.receiveAsFlow()
    fun clearDate() {
        _clearEvent.trySend(Unit)
    }

    private val _confirmClick = Channel<CalendarData>(Channel.CONFLATED)
    val confirmClick = _confirmClick.receiveAsFlow()
    /**
     * The event carries the start and end values as they are at the moment of the call, so later
     * edits to the fields do not change an event already sent.
     */
    fun confirm() {
        _confirmClick.trySend(
            CalendarData.ConfirmEvent(
                startTime = selectedStartTime,
                endTime = selectedEndTime
            )
        )
    }

    private var _monthDays = MutableStateFlow(listOf<MonthDays>())
    val monthDays = _monthDays

    /**
     * Both label flows are written on every call; isFromConfirm is passed to the end label only,
     * and isHourSelect goes to both.
     */
    fun changeBottomTime(isFromConfirm: Boolean, isHourSelect: Boolean) {
        _rangeStartTime.tryEmit(CalendarData.RangeStartTime(selectedStartTime,isHourSelect))
        _rangeEndTime.tryEmit(
            CalendarData.RangeEndTime(
                selectedEndTime,
                isFromConfirm,
                isHourSelect
            )
        )
    }

    /**
     * Must run after the selection, clickable range, style and playbackData fields are set,
     * because each cell's flags are computed once from their current values.
     */
    fun generateCalendarData() {
        val curDate = LocalDateTime.now()
        val arraysMonthDays = ArrayList<MonthDays>()
        // 103 years of 12 months each gives 1236 MonthDays entries, all built on the calling
        // thread.
        for (year in (1930..2032)) {
            val temp = LocalDateTime(year, 1, 1, 0, 0, 0)
            for (month in (0..<12)) {
                val arrayDays = ArrayList<Day>()
                val tempYearMonth = temp.plusMonths(month)
                val monthMaximum = tempYearMonth.dayOfMonth().withMaximumValue()
                // Joda numbers weekdays Monday=1 through Sunday=7, so dayOfWeek % 7 gives the
                // count of leading blanks in a Sunday-first row: a month starting on Sunday gets 0
                // blanks, one starting on Wednesday gets 3.
                val dayOfWeek = tempYearMonth.dayOfMonth().withMinimumValue().dayOfWeek
                // 月初前的空白占位
                for (i in (1..dayOfWeek % 7)) {
                    arrayDays.add(Day(false, false, false, -1, -1, -1))
                }
                for (day in (0..<monthMaximum.dayOfMonth)) {
                    var isRowStartLocal = false
                    if (day == 0) {
                        // True for the first day of a month only when it follows a blank
                        // placeholder, which is the case for every month not starting on Sunday.
                        if (arrayDays.isNotEmpty()) {
                            isRowStartLocal = !arrayDays[arrayDays.size - 1].isValid
                        }
                    }
                    val availableDateTime = tempYearMonth.plusDays(day)
                    var isSelect = false
                    if (isShowDefaultSelectedDate) {
                        // With an end time set, a day is selected if it shares a day with the
                        // start or end, or lies strictly after the start and before the end; &&
                        // binds tighter than ||, so the isAfter/isBefore pair forms one term.
                        isSelect = if (selectedEndTime != null) {
                            selectedStartTime != null && (availableDateTime.isTheSameDay(selectedStartTime!!)
                                    || availableDateTime.isTheSameDay(selectedEndTime!!)
                                    || availableDateTime.isAfter(selectedStartTime!!)
                                    && availableDateTime.isBefore(
                                selectedEndTime!!
                            ))
                        } else {
                            availableDateTime.isTheSameDay(selectedStartTime)
                        }
                    }
                    val availableStartTime = clickableStartTime
                    val availableEndTime = clickableEndTime
                    val calendarDay: Day
                    // Picks how a day becomes clickable: both bounds set gives an inclusive day
                    // range, only an end bound allows that day and anything earlier, and any other
                    // case, including a start bound alone, allows today and later.
                    if (availableStartTime != null && availableEndTime != null) {
                        val curValidTime =
                            availableDateTime.isAfter(
                                availableStartTime
                            ) && availableDateTime.isBefore(
                                availableEndTime
                            )
                                    || availableDateTime.isTheSameDay(availableStartTime)
                                    || availableDateTime.isTheSameDay(availableEndTime)
                        calendarDay = Day(
                            isSelect,
                            true,
                            curValidTime,
                            availableDateTime.year,
                            availableDateTime.monthOfYear,
                            availableDateTime.dayOfMonth,
                            isRowStartDay(availableDateTime, isRowStartLocal, day),
                            isRowEndDay(
                                availableDateTime,
                                day,
                                monthMaximum
                            ),
                            selectedEndTime
                        )
                    } else if (availableStartTime == null && availableEndTime != null) {
                        calendarDay = Day(
                            isSelect,
                            true,
                            availableDateTime.isTheSameDay(availableEndTime) || availableDateTime.isBefore(
                                availableEndTime
                            ),
                            availableDateTime.year,
                            availableDateTime.monthOfYear,
                            availableDateTime.dayOfMonth,
                            isRowStartDay(
                                availableDateTime,
                                isRowStartLocal,
                                day
                            ) && isTheSameDay().not(),
                            isRowEndDay(
                                availableDateTime,
                                day,
                                monthMaximum
                            ) && isTheSameDay().not(),
                            selectedEndTime
                        )
                    } else {
                        val now = LocalDateTime.now()
                        calendarDay = Day(
                            isSelect,
                            true,
                            now.isTheSameDay(availableDateTime)
                                    || availableDateTime.isAfter(now),
                            availableDateTime.year,
                            availableDateTime.monthOfYear,
                            availableDateTime.dayOfMonth,
                            isRowStartDay(
                                availableDateTime,
                                isRowStartLocal,
                                day
                            ) && isTheSameDay().not(),
                            isRowEndDay(
                                availableDateTime,
                                day,
                                monthMaximum
                            ) && isTheSameDay().not(),
                            selectedEndTime
                        )
                    }
                    // The lookup key has no zero padding: March 2024 reads entry "2024-3", whose
                    // days list holds day-of-month numbers.
                    val playBackList = playbackData?.map?.get("$year-${month + 1}")?.days
                    calendarDay.hasPlayBack = playBackList?.contains(availableDateTime.dayOfMonth) == true
                    calendarDay.isToday =
                        curDate.year == year && curDate.monthOfYear == month + 1 && curDate.dayOfMonth == calendarDay.day
                    arrayDays.add(calendarDay)
                }
                // 补齐 6 行 x 7 列的格子
                for (k in 1..(42 - arrayDays.size)) {
                    arrayDays.add(Day(false, false, false, -1, -1, -1))
                }
                arraysMonthDays.add(MonthDays(year, month + 1, arrayDays))
            }
            // The finished list is published only here, after the months of the last year are
            // built; if the year range changes without this check, monthDays is never set.
            if (year == 2032) {
                _monthDays.value = arraysMonthDays
                break
            }
        }
    }

    /**
     * Row start markers are only produced for styles 2 and 6; for those, Sunday (the first
     * column), the first day of the month, or the selected start day counts as a row start.
     */
    private fun isRowStartDay(
        availableDateTime: LocalDateTime,
        isRowStartLocal: Boolean,
        day: Int
    ): Boolean {
        if (((if (availableDateTime.dayOfWeek == DateTimeConstants.SUNDAY || isRowStartLocal || day == 0 || availableDateTime.isTheSameDay(selectedStartTime)
        ) true else false)) && (style == 2 || style == 6)
        ) {
            return true
        }
        return false
    }

    /**
     * Mirror of isRowStartDay for styles 2 and 6: Saturday, the month's last day, or the selected
     * end day ends a row.
     */
    private fun isRowEndDay(
        availableDateTime: LocalDateTime,
        day: Int,
        monthMaximum: LocalDateTime
    ): Boolean {
        if (((if (availableDateTime.dayOfWeek == DateTimeConstants.SATURDAY || day + 1 == monthMaximum.dayOfMonth || availableDateTime.isTheSameDay(selectedEndTime)
        ) true else false)) && (style == 2 || style == 6)
        ) {
            return true
        }
        return false
    }

    override fun onCleared() {
        super.onCleared()
        Log.d(TAG, "onCleared")
    }

    fun isTheSameDay(): Boolean {
        // False whenever no start time is chosen, whatever the end time holds.
        return (selectedStartTime != null) && selectedStartTime!!.isTheSameDay(selectedEndTime)
    }

    /**
     * Puts the label flows back to Loading and clears the grid so the next generateCalendarData
     * starts from an empty list.
     */
    fun reset() {
        _rangeStartTime.value = CalendarData.Loading
        _rangeEndTime.value = CalendarData.Loading
        _monthDays.value = emptyList()
    }

    /**
     * Keeps the time of day of curSelectDate and swaps in the cell's date: 2024-01-31 10:30 with
     * cell 2024/2/15 gives 2024-02-15 10:30; with no current date the result is midnight of that
     * cell.
     */
    fun updateDate(curSelectDate: LocalDateTime?, day: Day): LocalDateTime {
        return curSelectDate?.withYear(day.year)?.withMonthOfYear(day.month)
            ?.withDayOfMonth(day.day)
            ?: LocalDateTime(day.year, day.month, day.day, 0, 0, 0)
    }

    private val _resetDateEvent = Channel<Unit>(Channel.CONFLATED)
    var resetDateEvent = _resetDateEvent.receiveAsFlow()
    fun resetDate() {
        _resetDateEvent.trySend(Unit)
    }


    private val _clearSelectedDate = Channel<Unit>(Channel.CONFLATED)
    var clearSelectedDate = _clearSelectedDate.receiveAsFlow()


    private val _requestPlaybackDataEvent = Channel<Long>(Channel.CONFLATED)
    var requestPlaybackDataEvent = _requestPlaybackDataEvent.receiveAsFlow()
    fun requestPlaybackData(time: Long) {
        _requestPlaybackDataEvent.trySend(time)
    }


    private var _changeTitleEvent: MutableStateFlow<CalendarData> =
        MutableStateFlow(CalendarData.Loading)
    val changeTitleEvent = this._changeTitleEvent as StateFlow<CalendarData>
    fun setTitle(content: String) {
        _changeTitleEvent.value = CalendarData.ChangeTitle(content)
    }

    /**
     * 保存用户选中的日期卡片类型
     */
    private var _cardType: MutableStateFlow<CalendarData> =
        MutableStateFlow(CalendarData.Loading)
    val cardType = this._cardType as StateFlow<CalendarData>


    /**
     * Yields null when ext is missing, has no "isTrendCard" key, or holds a non-Int value there.
     */
    fun isTrendCard() = ext?.get("isTrendCard") as? Int


    /**
     * 改变了选择的日期类型
     */
    private val _changeDateTypeEvent = Channel<Unit>(Channel.CONFLATED)
    var changeDateTypeEvent = _changeDateTypeEvent.receiveAsFlow()
    /**
     * Type 6 keeps the chosen start time and every other type clears it; style 8 also clears the
     * end time, and listeners are told after the fields change.
     */
    fun changeSelectedDateType(type: Int) {
        timeType = type
        if (timeType != 6) {
            selectedStartTime = null
        }
        if (style == 8) {
            selectedEndTime = null
        }
        _changeDateTypeEvent.trySend(Unit)
    }

    /**
     * 在选择时间类型时,改变了默认的时间
     */
    private val _changeDateEvent = Channel<Unit>(Channel.CONFLATED)
    var changeDateEvent = _changeDateEvent.receiveAsFlow()
    fun changeTimeWhenSelectType() {
        // 确定采集的单个时间
        val singleTime: Pair<LocalDateTime?, LocalDateTime?>? =
            TimeProcessor.changeTimeWhenSelectType(
                selectedModel = selectedModel,
                timeType = timeType,
                selectedEndTime = selectedEndTime
            )

        // 刷新【选择日期类型】弹窗的卡片数据
        _clearSelectedDate.trySend(Unit)

        selectedStartTime = singleTime?.first
        selectedEndTime = singleTime?.second

        // 刷新日历的显示范围
        curCalendarYearMonth = selectedEndTime
        _changeDateEvent.trySend(Unit)
    }


    /**
     * Styles 1, 3, 4 and 5 enable confirm once a start time exists; every other style needs both
     * start and end times.
     */
    fun confirmEnable(): Boolean {
        return when (style) {
            1,
            3,
            4,
            5 -> {
                /**
                 * 只要选择了开始时间就可以点击确定
                 */
                selectedStartTime != null
            }
            else -> {
                selectedStartTime != null && selectedEndTime != null
            }
        }
    }
}
