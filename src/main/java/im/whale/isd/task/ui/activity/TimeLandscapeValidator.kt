/*
 * Rejects a chosen hour, minute and second that fall later than now when the selected date is
 * today or later, showing a toast and returning false; every other time passes. Without a video
 * fragment the date defaults to now, so it counts as today.
 */
package im.whale.isd.task.ui.activity

import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import java.util.Date
import org.joda.time.LocalDateTime

class TimeLandscapeValidator(
    private val activity: TaskEvaluationOnlineInspectionDetailActivity,
) : (Int?, Int?, Int?) -> Boolean {

    override fun invoke(h: Int?, m: Int?, s: Int?): Boolean {
        val today = Date(System.currentTimeMillis())
        today.hours = 0
        today.minutes = 0
        today.seconds = 0
        val cur = System.currentTimeMillis()
        val video = activity.getTaskOnlineVideoFragment()
        val sel = video?.getSelectDate() ?: cur
        val time = LocalDateTime.now().run {
            withHourOfDay(h!!).withMinuteOfHour(m!!).withSecondOfMinute(s!!)
        }
        // today keeps its leftover milliseconds after the setters, and dividing then multiplying
        // by 1000 trims them. Example: at 10:00, picking 11:30 on today's date fails, while 11:30
        // on yesterday's date passes.
        if (time.isAfter(LocalDateTime.now()) && sel >= today.time / 1000 * 1000) {
            ToastUtil.toastMsg(activity.getString(R.string.select_history_time_invalid))
            return false
        }
        return true
    }

}
