package im.whale.isd.task.ui.activity

/**
 * Closes the calendar if one exists; does nothing when it is null.
 */
internal class P2PDismissCalendarAction(private val activity: TaskOnlineInspectionRefactorActivity) : () -> Unit {
    override fun invoke() {
        dismissCalendar()
    }

    private fun dismissCalendar() {
        activity.whaleCalendar?.dismiss()
    }
}
