/*
 * Handles a day picked from the playback calendar. It stores the chosen day on the activity and
 * closes the calendar. It then either returns to live view or seeks the video fragment's recording
 * to that day. A null time does nothing.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.task.ui.fragment.TaskOnlineInspectionRefactorFragment
import im.whale.isd.task.widget.calendar.asCalendar
import im.whale.isd.task.widget.calendar.resetTime

import org.joda.time.LocalDateTime

internal class P2PDateSelectHandler(private val activity: TaskOnlineInspectionRefactorActivity, private val fragment: TaskOnlineInspectionRefactorFragment) : (LocalDateTime?) -> Unit {
    override fun invoke(time: LocalDateTime?) {
        time?.run {
            activity.dataSelectCalendar = time.resetTime().asCalendar()
            activity.whaleCalendar?.dismiss()
            activity.selectDateTime = activity.dataSelectCalendar.time.time
            // Without a video fragment the method stops here, though the day is already stored and
            // the calendar closed.
            val videoFragment = activity.taskOnlineVideoFragment ?: return
            val sn = videoFragment.config?.sn!!
            activity.selectSecondTime = fragment.currentTime.toInt()
            // Start instant is the chosen day's millis plus the fragment's current seconds, e.g.
            // currentTime 3600 adds 3,600,000 ms.
            val selectStartTime = activity.selectDateTime + activity.selectSecondTime * 1000L
            // A start later than the current clock has no recording yet, so live view is restored
            // instead of seeking.
            if (selectStartTime > System.currentTimeMillis()) {
                activity.initToAlive()
            } else {
                videoFragment.jumpToVideoRecord(selectStartTime, sn)
                fragment.selectDate = activity.selectDateTime
            }
        }
    }
}
