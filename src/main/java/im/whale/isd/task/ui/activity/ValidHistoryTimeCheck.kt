/*
 * Validates a picked hour, minute and second for history playback. It returns false and shows a
 * toast when that time of day is later than now and the chosen day is today or later. Otherwise it
 * returns true.
 */
package im.whale.isd.task.ui.activity

import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R

import java.util.Date

import org.joda.time.LocalDateTime

internal class ValidHistoryTimeCheck(private val activity: TaskOnlineInspectionRefactorActivity) : (Int?, Int?, Int?) -> Boolean {
    override fun invoke(hour: Int?, minute: Int?, second: Int?): Boolean {
        // Midnight today in local time; its millisecond part is still the current one, which the
        // comparison below truncates.
        val day = Date(System.currentTimeMillis())
        day.hours = 0
        day.minutes = 0
        day.seconds = 0
        // With no video fragment the chosen day defaults to now, which counts as today or later.
        var currentChooseDay = System.currentTimeMillis()
        activity.taskOnlineVideoFragment?.run {
            currentChooseDay = selectDate
        }
        // Null hour, minute or second throws here before any check.
        val time = LocalDateTime.now().withHourOfDay(hour!!).withMinuteOfHour(minute!!).withSecondOfMinute(second!!)
        //判断选择的时间有没有大于当前时间
        if (time.isAfter(LocalDateTime.now()) && currentChooseDay >= day.time / 1000 * 1000) {
            ToastUtil.toastMsg(activity.getString(R.string.select_history_time_invalid))
            return false
        }
        return true
    }
}
