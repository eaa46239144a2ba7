/*
 * Confirm handler for an hour-and-minute picker dialog. It sends the chosen hour and minute to
 * Flutter with action confirm, then dismisses the dialog. The picker argument is not used.
 */
package im.whale.isd.flutter.method_channel

import im.whale.isd.common.widget.dialog.date.DateForHourDialog
import io.flutter.plugin.common.MethodChannel

internal class TimePickerConfirmCallback(private val result: MethodChannel.Result, private val dateForHourDialog: DateForHourDialog) :
    (Int, Int, Int) -> Boolean {
    override fun invoke(picker: Int, hour: Int, minute: Int):Boolean {
        val retsuMap = hashMapOf<String, Any>(
            "success" to true,
            "message" to "",
            "data" to hashMapOf(
                "hour" to hour,
                "minute" to minute,
                "action" to "confirm"
            )
        )
        result.success(retsuMap)
        // Allowing state loss lets the dismissal run even after the activity has saved its state.
        dateForHourDialog.dismissAllowingStateLoss()
        return true

    }
}
