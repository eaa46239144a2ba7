/*
 * Pairs a month number with a changeable selection flag and a fixed clickability flag.
 */
package im.whale.isd.task.widget.calendar.mode

data class Month(var isSelected: Boolean = false, val month: Int, val canClickable: Boolean = false)
