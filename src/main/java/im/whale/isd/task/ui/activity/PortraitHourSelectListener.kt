/*
 * Handles a time picked in the portrait hour dialog. It closes the dialog first. If a video
 * fragment was given, it then shows the live view, stores the picked time and seeks the recording
 * to it.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.common.widget.dialog.date.DateForHourDialog
import im.whale.isd.task.ui.fragment.TaskOnlineInspectionDetailVideoFragment

import java.util.Calendar

internal class PortraitHourSelectListener(
    private val activity: TaskOnlineInspectionDetailActivity,
    private val fragment: TaskOnlineInspectionDetailVideoFragment?
) : DateForHourDialog.DateSelectListener {
    override fun onSelected(calendar: Calendar) {
        // The activity's portrait dialog must be set before this runs, because a null value throws
        // here.
        activity.dateForHourDialog!!.dismissAllowingStateLoss()

        fragment?.let {
            it.setLiveViewVisibility(true)
            it.setSelectTime(calendar.timeInMillis)
            it.jumpToVideoRecord(calendar.timeInMillis)
        }
    }

    override fun onReset() = Unit
}
