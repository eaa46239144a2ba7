/*
 * Closes the activity's whaleCalendar when invoked; does nothing while that calendar is null.
 */
package im.whale.isd.task.ui.activity

private class DismissCalendarAction(
    private val activity: TaskOnlineInspectionDetailActivity
) : () -> Unit {
    override fun invoke() {
        activity.whaleCalendar?.dismiss()
    }
}
