/*
 * Closes the inspection activity's calendar dialog when invoked, and throws if mWhaleCalendar is
 * null.
 */
package im.whale.isd.task.ui.activity

internal class DatePickerDismissListener(val activity: TaskVideoAiCameraInspectionActivity) : () -> Unit {
    override fun invoke() {
        activity.mWhaleCalendar!!.dismiss()
    }
}
