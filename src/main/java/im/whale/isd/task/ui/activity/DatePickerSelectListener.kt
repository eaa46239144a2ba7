/*
 * When a date is picked, stores it on the activity as a Calendar, closes the calendar dialog, then
 * passes that date's epoch milliseconds to setDateBeans.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.task.widget.calendar.asCalendar
import org.joda.time.LocalDateTime

internal class DatePickerSelectListener(val activity: TaskVideoAiCameraInspectionActivity) : (LocalDateTime) -> Unit {
    override fun invoke(time: LocalDateTime) {
        activity.dataSelectCalendar = time.asCalendar()
        activity.mWhaleCalendar!!.dismiss()
        // This reads dataSelectCalendar, so it must stay after the assignment above.
        activity.setDateBeans(activity.dataSelectCalendar.getTime().getTime())
    }

}
