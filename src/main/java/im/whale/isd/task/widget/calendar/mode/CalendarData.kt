/*
 * Lists, as a sealed hierarchy, every event or state the calendar widget passes around, so a when
 * over CalendarData can cover every case without an else branch. Objects carry no data, while data
 * classes carry times, flags, a title or a card type.
 */
package im.whale.isd.task.widget.calendar.mode

import org.joda.time.LocalDateTime

sealed class CalendarData {
    object Loading : CalendarData()
    object CloseCalendar : CalendarData()

    data class CloseListEvent(val isShouldCloseCalendar: Boolean) : CalendarData()

    object ShowToday : CalendarData()
    /**
     * Both ends are nullable, so a confirm can carry a range with either end missing.
     */
    data class ConfirmEvent(val startTime: LocalDateTime?, val endTime: LocalDateTime?) : CalendarData()

    data class ChoiceSingleDate(
        val localDateTime: LocalDateTime
    ) : CalendarData()

    data class ShowChoiceListEvent(
        val isYear: Boolean
    ) : CalendarData()
    data class RangeStartTime(
        val startTime: LocalDateTime?,
        val isHourSelected: Boolean
    ) : CalendarData()

    data class RangeEndTime(
        val endTime: LocalDateTime?,
        val isClickConfirm: Boolean,
        val isHourSelected: Boolean
    ) : CalendarData()

    data class ClickTime(
        val dateTime: LocalDateTime
    ) : CalendarData()

    data class ChoiceDate(
        val dateTime: LocalDateTime?
    ) : CalendarData()

    data class ChangeTitle(
        val title: String
    ) : CalendarData()

    data class CardTypeState(
        val cardType: Int
    ) : CalendarData()
}
