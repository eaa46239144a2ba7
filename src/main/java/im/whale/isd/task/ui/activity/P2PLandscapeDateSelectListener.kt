/*
 * Landscape counterpart of the hour dialog listener. A selection closes the landscape dialog,
 * allowing state loss. If a fragment exists, it shows the live view area, stores the picked millis
 * and jumps the recording to that time.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.common.widget.dialog.date.DateForHourDialogLandscape
import im.whale.isd.task.ui.fragment.TaskOnlineInspectionRefactorFragment

import java.util.Calendar

class P2PLandscapeDateSelectListener(
    private val activity: TaskOnlineInspectionRefactorActivity,
    private val fragment: TaskOnlineInspectionRefactorFragment?,
) : DateForHourDialogLandscape.DateSelectListener {
    override fun onSelected(calendar: Calendar) {
        // Throws if the activity has no landscape dialog set when a selection comes in.
        activity.dateForHourDialogLandscape!!.dismissAllowingStateLoss()
        if (fragment != null) {
            fragment.setLiveViewVisibility(true)
            fragment.setSelectTime(calendar.timeInMillis)
            fragment.jumpToVideoRecord(calendar.timeInMillis)
        }
    }

    override fun onReset() {}
}
