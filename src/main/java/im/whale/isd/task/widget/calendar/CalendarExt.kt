/*
 * Extension helpers that compare a Joda LocalDateTime and the calendar's Day model by year, month,
 * day or minute, convert between the two, and test whether a time falls within a selected
 * start–end range. The day-level checks ignore the time of day. The range helpers combine them
 * with isAfter/isBefore, which compare full timestamps.
 */
package im.whale.isd.task.widget.calendar

import im.whale.isd.task.widget.calendar.mode.Day
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

fun LocalDateTime.asDay(): Day {
    return Day(true, true, true, year, monthOfYear, dayOfMonth)
}

fun LocalDateTime.isTheSameDay(time: LocalDateTime?) =
    time != null && year == time.year && monthOfYear == time.monthOfYear && dayOfMonth == time.dayOfMonth

fun Day.isTheSameDay(localDateTime: LocalDateTime): Boolean {
    return year == localDateTime.year && month == localDateTime.monthOfYear && day == localDateTime.dayOfMonth
}

fun Day.isTheSameDay(day: Day?): Boolean {
    return day != null && year == day.year && month == day.month && this.day == day.day
}

fun LocalDateTime.isTheSameMinute(time: LocalDateTime?): Boolean {
    return time != null && year == time.year
            && monthOfYear == time.monthOfYear
            && dayOfMonth == time.dayOfMonth
            && hourOfDay == time.hourOfDay
            && minuteOfHour == time.minuteOfHour
}

fun LocalDateTime.isTheSameYear(time: LocalDateTime?): Boolean {
    return time != null && year == time.year
}

fun LocalDateTime.isTheSameMonth(time: LocalDateTime?): Boolean {
    return time != null && year == time.year
            && monthOfYear == time.monthOfYear
}

/**
 * A null receiver gives an empty string. With no formatter, the pattern yyyy-MM-dd is used.
 */
fun LocalDateTime?.formatTime(dateTimeFormat: DateTimeFormatter? = null): String {
    val dateFormat: DateTimeFormatter = dateTimeFormat ?: DateTimeFormat.forPattern("yyyy-MM-dd")
    return this?.toString(dateFormat) ?: ""
}

/**
 * The result is midnight of that day. Joda rejects an impossible day, such as month 2, day 30.
 */
fun Day.transformToLocalData(): LocalDateTime {
    return LocalDateTime(year, month, day, 0, 0, 0)
}

/**
 * 判断范围
 */
fun LocalDateTime.isRange(startTime: LocalDateTime, endTime: LocalDateTime): Boolean {
    // Boundary days count whatever the hour. With start at 10:00 on day D, a time of 08:00 on D is
    // in range even though isAfter(startTime) is false.
    return startTime.isTheSameDay(this)
            || endTime.isTheSameDay(this)
            || (isAfter(startTime) && isBefore(endTime))
}

/**
 * 判断是否可按月去选择
 */
fun LocalDateTime.isValidMonths(startTime: LocalDateTime, endTime: LocalDateTime): Boolean {
    // Any time in the start's or end's calendar month qualifies even when it lies outside the
    // range, so a whole boundary month stays selectable.
    return (year == startTime.year && monthOfYear == startTime.monthOfYear)
            || (year == endTime.year && monthOfYear == endTime.monthOfYear)
            || isTheSameDay(startTime)
            || isTheSameDay(endTime)
            || (isAfter(startTime) && isBefore(endTime))
}

fun LocalDateTime.isRangeNotIncludedStart(startTime: LocalDateTime, endTime: LocalDateTime): Boolean {
    // On the start day, only times strictly after startTime count, while the whole end day counts.
    return endTime.isTheSameDay(this) || (isAfter(startTime) && isBefore(endTime))
}

/**
 * 时间和现在对比取最小时间
 */
fun LocalDateTime?.compareWithNow(): LocalDateTime? {
    if (this == null) return null
    // Returns the earlier of this and now. When this equals now or is later, a fresh now is
    // returned.
    return if (LocalDateTime.now().isAfter(this)) {
        this
    } else {
        LocalDateTime.now()
    }
}

fun LocalDateTime?.copyOf() = this?.run {
    // The millisecond field is dropped, and a null receiver gives null.
    LocalDateTime(year, monthOfYear, dayOfMonth, hourOfDay, minuteOfHour, secondOfMinute)
}
