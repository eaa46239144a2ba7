/*
 * Holds one calendar day cell: a fixed year, month and day, plus display flags and an optional end
 * time that can change.
 */
package im.whale.isd.task.widget.calendar.mode

import org.joda.time.LocalDateTime

/**
 * Data-class equality compares the mutable flags as well as the date.
 */
data class Day(
    var isSelected: Boolean,
    var isValid: Boolean,
    var clickable: Boolean,
    val year: Int,
    val month: Int,
    val day: Int,
    var isRowStart: Boolean = false,
    var isRowEnd: Boolean = false,
    var endTime: LocalDateTime? = null,
    var hasPlayBack: Boolean = false,
    var isToday: Boolean = false
)
