/*
 * Handles a date picked on the inspection calendar. It stores the date on the activity and closes
 * the calendar. When a video fragment exists, it also moves playback to that date at the
 * fragment's current time offset. A null date does nothing.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.task.ui.fragment.TaskEvaluationOnlineInspectionDetailVideoFragment
import im.whale.isd.task.widget.calendar.asCalendar
import im.whale.isd.task.widget.calendar.resetTime
import org.joda.time.LocalDateTime

internal class DateClickCalendarListener(
    private val activity: TaskEvaluationOnlineInspectionDetailActivity,
    private val fragment: TaskEvaluationOnlineInspectionDetailVideoFragment,
) : (
    LocalDateTime?
) -> Unit {

    override fun invoke(it: LocalDateTime?) {
        it?.run {
            activity.dataSelectCalendar = resetTime().asCalendar()
            val wCal = activity.whaleCalendar
            wCal?.dismiss()
            activity.selectDateTime = activity.dataSelectCalendar.time.time
            val video = activity.getTaskOnlineVideoFragment()
            if (video != null) {
                val device = video.config
                val sn = device?.sn!!
                // The fragment's current time is used as a count of seconds added to the chosen
                // date below, and it is also kept on the activity as selectSecondTime.
                val int = fragment.getCurrentTime().toInt()
                activity.selectSecondTime = int
                // Example: a date value of D ms with an offset of 3600 gives D + 3,600,000. If
                // that lies past the system clock, initToAlive is called instead of jumping to the
                // recording.
                val temp = activity.selectDateTime + int * 1000L
                if (temp > System.currentTimeMillis()) {
                    // 不能选择当前时间之后
                    activity.initToAlive()
                } else {
                    video.jumpToVideoRecord(temp, sn)
                    fragment.setSelectDate(activity.selectDateTime)
                }
            }
        }
    }

}
