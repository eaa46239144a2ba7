/*
 * Turns the integer codes of a cycle task into localized labels, one extension function for its
 * recurrence type and one for its status. Each function resolves text from string resources
 * through the supplied Context. Only codes 1 to 4 are recognised, and any other value, including 0
 * or a negative number, returns an empty string instead of throwing.
 */
package im.whale.isd.task.ui.cycletask

import android.content.Context
import im.whale.isd.R

/**
 * For example, 2.cycleType(context) gives the weekly label, while 5 falls through to the empty
 * string.
 */
fun Int.cycleType(context: Context): String {
    when (this) {
        1 -> {
            return context.getString(R.string.circulation_type_daily)
        }
        2 -> {
            return context.getString(R.string.circulation_type_weekly)
        }
        3 -> {
            return context.getString(R.string.circulation_type_monthly)
        }
        4 -> {
            return context.getString(R.string.circulation_type_quarterly)
        }
        else -> {
            return ""
        }
    }
}

/**
 * Uses the same codes 1 to 4 as cycleType with a different meaning, 1 not started through 4 ended,
 * so callers must choose the function that matches the field.
 */
fun Int.cycleStatus(context: Context): String {
    when (this) {
        1 -> {
            return context.getString(R.string.task_status_not_started)
        }
        2 -> {
            return context.getString(R.string.task_status_implementation)
        }
        3 -> {
            return context.getString(R.string.task_status_closed)
        }
        4 -> {
            return context.getString(R.string.task_status_ended)
        }
        else -> {
            return ""
        }
    }
}
