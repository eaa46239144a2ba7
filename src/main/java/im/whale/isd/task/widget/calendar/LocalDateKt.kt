/*
 * Converts between Joda LocalDateTime and java.util.Calendar, and snaps a time to the first or
 * last second of its day.
 */
package im.whale.isd.task.widget.calendar

import java.util.Calendar
import org.joda.time.LocalDateTime

/**
 * Calendar.getInstance starts from the current instant. MILLISECOND is never set, so the result
 * keeps the current millisecond.
 */
fun LocalDateTime.asCalendar(): Calendar = Calendar.getInstance().also {
    it.set(Calendar.YEAR, year)
    // Calendar months are zero-based, so monthOfYear 3 is stored as 2; asLocalDateTime adds the 1
    // back.
    it.set(Calendar.MONTH, monthOfYear - 1)
    it.set(Calendar.DAY_OF_MONTH, dayOfMonth)
    it.set(Calendar.HOUR_OF_DAY, hourOfDay)
    it.set(Calendar.MINUTE, minuteOfHour)
    it.set(Calendar.SECOND, secondOfMinute)
}

fun Calendar.asLocalDateTime(): LocalDateTime = LocalDateTime(
    get(Calendar.YEAR),
    get(Calendar.MONTH) + 1,
    get(Calendar.DAY_OF_MONTH),
    get(Calendar.HOUR_OF_DAY),
    get(Calendar.MINUTE),
    get(Calendar.SECOND)
)

fun LocalDateTime.resetTime(): LocalDateTime = this.withHourOfDay(0)
    .withMinuteOfHour(0)
    .withSecondOfMinute(0)
    .withMillisOfSecond(0)

fun LocalDateTime.lastTime(): LocalDateTime = this.withHourOfDay(23)
    .withMinuteOfHour(59)
    .withSecondOfMinute(59)
    .withMillisOfSecond(0)
