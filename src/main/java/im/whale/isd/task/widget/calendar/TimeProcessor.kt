/*
 * Builds a start and end date-time range from an end time, a selection mode and a TimeType period,
 * returning the pair, or null.
 */
package im.whale.isd.task.widget.calendar

import org.joda.time.LocalDateTime

object TimeProcessor {

    // selectedModel 1：按天往前推；2：按月取整；3：按年取整
    fun changeTimeWhenSelectType(
        selectedModel: Int,
        timeType: Int,
        selectedEndTime: LocalDateTime?
    ): Pair<LocalDateTime?, LocalDateTime?>? {
        return when (selectedModel) {
            // Mode 1 counts back from the end and includes the end day: MONTH spans 30 days (an
            // end on the 30th starts on the 1st), HALF_YEAR 180 and YEAR 365; other types give a
            // null start.
            1 -> {
                val startTime = when (timeType) {
                    TimeType.MONTH -> {
                        selectedEndTime?.minusDays(29)
                    }
                    TimeType.HALF_YEAR -> {
                        selectedEndTime?.minusDays(179)
                    }
                    TimeType.YEAR -> {
                        selectedEndTime?.minusDays(364)
                    }
                    else -> null
                }
                Pair(startTime, selectedEndTime)
            }
            2 -> {
                // Moves the end to the last day of its month and keeps the time of day, then
                // passes it through compareWithNow; a null end gives nulls throughout.
                val endTime = selectedEndTime?.dayOfMonth()?.withMaximumValue()?.compareWithNow()
                // In mode 2, a timeType other than MONTH or HALF_YEAR makes the whole method
                // return null, not a pair.
                val startTime = when (timeType) {
                    TimeType.MONTH -> {
                        endTime?.dayOfMonth()?.withMinimumValue()
                    }
                    TimeType.HALF_YEAR -> {
                        // Five months back plus the end's own month make six whole months: an end
                        // in June starts on January 1st.
                        endTime?.minusMonths(5)?.dayOfMonth()?.withMinimumValue()
                    }
                    else -> return null
                }
                Pair(startTime, endTime)
            }
            3 -> {
                // Mode 3 spans the end's calendar year: the end moves to December 31st through
                // compareWithNow, and the start moves to January 1st of that year.
                val endTime = selectedEndTime?.dayOfYear()?.withMaximumValue()?.compareWithNow()
                val startTime = endTime?.dayOfYear()?.withMinimumValue()
                Pair(startTime, endTime)
            }
            else -> {
                // Unknown modes give a pair of nulls rather than null.
                Pair(null, null)
            }
        }
    }

}
