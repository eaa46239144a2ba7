package im.whale.isd.task.widget.calendar

import org.joda.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Calendar range presets: by day a month back counts the end day (30 days), by month a half
 * year runs from the first day five months back to the end month's last day.
 */
class TimeProcessorTest {

    @Test
    fun rangePresetsByDayAndByMonth() {
        val end = LocalDateTime(2020, 3, 31, 12, 0)
        val byDay = TimeProcessor.changeTimeWhenSelectType(1, TimeType.MONTH, end)!!
        assertEquals(LocalDateTime(2020, 3, 2, 12, 0), byDay.first)

        val byMonth = TimeProcessor.changeTimeWhenSelectType(2, TimeType.HALF_YEAR, LocalDateTime(2020, 6, 10, 12, 0))!!
        assertEquals(LocalDateTime(2020, 1, 1, 12, 0), byMonth.first)
        assertEquals(LocalDateTime(2020, 6, 30, 12, 0), byMonth.second)
    }
}
