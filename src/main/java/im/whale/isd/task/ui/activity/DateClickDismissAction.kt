/*
 * Closes the activity's calendar popup when one is showing; nothing happens if whaleCalendar is
 * null.
 */
package im.whale.isd.task.ui.activity

internal class DateClickDismissAction(
    private val activity: TaskEvaluationOnlineInspectionDetailActivity,
) : () -> Unit {

    override fun invoke() {
        val wCal = activity.whaleCalendar
        wCal?.dismiss()
    }

}
