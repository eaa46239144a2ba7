/*
 * Listener for the portrait hour dialog. On selection it closes the dialog, allowing state loss.
 * If a fragment is present, it shows the live view area, stores the picked millis and seeks the
 * recording there.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.common.widget.dialog.date.DateForHourDialog
import im.whale.isd.task.ui.fragment.TaskOnlineInspectionRefactorFragment

import java.util.Calendar

class P2PHourDateSelectListener(
    private val activity: TaskOnlineInspectionRefactorActivity,
    private val fragment: TaskOnlineInspectionRefactorFragment?,
) : DateForHourDialog.DateSelectListener {
    override fun onSelected(calendar: Calendar) {
        // dateForHourDialog must already be set on the activity when a selection arrives,
        // otherwise this throws.
        activity.dateForHourDialog!!.dismissAllowingStateLoss()
        if (fragment != null) {
            fragment.setLiveViewVisibility(true)
            fragment.setSelectTime(calendar.timeInMillis)
            fragment.jumpToVideoRecord(calendar.timeInMillis)
        }
    }

    /**
     * Reset requests are ignored.
     */
    override fun onReset() {
    }
}
