/*
 * Groups a changeable list of Day cells under one year and month of the year.
 */
package im.whale.isd.task.widget.calendar.mode

data class MonthDays(
    val year: Int,
    val monthOfYear: Int,
    val daysOfMonth: MutableList<Day>
)
