/*
 * Checks the hour, minute and second picked in the portrait dialog against the clock. When the
 * selected date is today or later, it refuses a time of day later than now, shows a toast and
 * returns false.
 */
package im.whale.isd.task.ui.activity

import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R

import java.util.Date

import org.joda.time.LocalDateTime

internal class PortraitHourValidator(private val activity: TaskOnlineInspectionDetailActivity)
    : (Int?, Int?, Int?) -> Boolean {

    override fun invoke(hour: Int?, minute: Int?, second: Int?): Boolean {
        // Builds the start of today: the seconds are zeroed here, and the leftover milliseconds
        // are dropped below by dividing and multiplying by 1000.
        val today0Time = Date(System.currentTimeMillis()).apply {
            hours = 0
            minutes = 0
            seconds = 0
        }.time

        val now = System.currentTimeMillis()
        val currentSelectDate = activity.getTaskOnlineVideoFragment()?.selectDate

        val selectTimeSecond = currentSelectDate ?: now
        val selectTime = LocalDateTime.now()
            .withHourOfDay(hour!!)
            .withMinuteOfHour(minute!!)
            .withSecondOfMinute(second!!)
        // For example, at 10:00 a pick of 11:30 with today selected is refused, while the same
        // pick with yesterday selected passes.
        if (selectTime.isAfter(LocalDateTime.now()) && selectTimeSecond >= ((today0Time / 1000) * 1000)) {
            ToastUtil.toastMsg(activity.getString(R.string.select_history_time_invalid))
            return false
        }

        return true
    }
}
