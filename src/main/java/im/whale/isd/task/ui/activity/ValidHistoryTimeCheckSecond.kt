/*
 * Same history time check as ValidHistoryTimeCheck written as one if expression. It is false, with
 * a toast, when the picked time of day is past now on a chosen day at or after today's midnight,
 * and true otherwise.
 */
package im.whale.isd.task.ui.activity

import com.tellalor.base.utils.ToastUtil

import im.whale.isd.R

import java.util.Date

import org.joda.time.LocalDateTime

internal class ValidHistoryTimeCheckSecond(private val activity: TaskOnlineInspectionRefactorActivity) : (Int?, Int?, Int?) -> Boolean {
    override fun invoke(hour: Int?, minute: Int?, second: Int?): Boolean {
        // Today at 00:00:00 local time, with the current milliseconds left in place until
        // truncated below.
        val day = Date(System.currentTimeMillis())
        day.hours = 0
        day.minutes = 0
        day.seconds = 0
        // Missing video fragment leaves the chosen day at the current time, so a future time is
        // rejected.
        var currentChooseDay = System.currentTimeMillis()
        activity.taskOnlineVideoFragment?.run {
            currentChooseDay = selectDate
        }
        // The picked time is placed on today's date; a null argument fails at the !! assertion.
        val time = LocalDateTime.now().withHourOfDay(hour!!).withMinuteOfHour(minute!!).withSecondOfMinute(second!!)
        //判断选择的时间有没有大于当前时间
        return if (time.isAfter(LocalDateTime.now()) && currentChooseDay >= day.time / 1000 * 1000) {
            ToastUtil.toastMsg(activity.getString(R.string.select_history_time_invalid))
            false
        } else {
            true
        }
    }
}
