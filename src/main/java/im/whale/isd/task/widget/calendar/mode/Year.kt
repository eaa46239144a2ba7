/*
 * Holds a year, which defaults to -1 if none is given, plus selection and clickability flags.
 */
package im.whale.isd.task.widget.calendar.mode

data class Year(var isSelected: Boolean = false, var year: Int = -1, val canClickable: Boolean = false)
