/*
 * Applies a day picked in the P2P calendar. It stores the start of that day and closes the
 * calendar. It then adds the fragment's current playback second and either seeks the recording to
 * that moment or, if the moment is in the future, returns to live.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.task.ui.fragment.TaskOnlineInspectionDetailVideoFragment
import im.whale.isd.task.widget.calendar.asCalendar
import im.whale.isd.task.widget.calendar.resetTime

import org.joda.time.LocalDateTime

private class P2PDateSelectedAction(
    private val activity: TaskOnlineInspectionDetailActivity,
    private val fragment: TaskOnlineInspectionDetailVideoFragment
) : (LocalDateTime?) -> Unit {
    override fun invoke(time: LocalDateTime?) {
        time ?: return
        activity.dataSelectCalendar = time.resetTime().asCalendar()
        activity.whaleCalendar?.dismiss()
        // This must run after the calendar is reset on the line above, because it reads that new
        // value.
        activity.selectDateTime = activity.dataSelectCalendar.time.time

        activity.getTaskOnlineVideoFragment()?.let {
            // Needs a P2P config with a serial number, because a null value throws here.
            val sn = it.p2PConfig?.sn!!

            activity.selectSecondTime = fragment.currentTime.toInt()
            // For example, the day start plus a currentTime of 3600 gives 01:00 on that day.
            val selectTime = activity.selectDateTime + activity.selectSecondTime * 1000L

            if (selectTime > System.currentTimeMillis()) {
                activity.initToAlive()
                return
            }
            it.jumpToVideoRecord(selectTime, sn)
            fragment.setSelectDate(activity.selectDateTime)
        }
    }
}
