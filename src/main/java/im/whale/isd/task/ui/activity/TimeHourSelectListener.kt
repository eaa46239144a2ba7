/*
 * Applies a time chosen in the hour dialog. It dismisses the dialog first. Then, if a video
 * fragment was given, it shows the live view, records the chosen time and jumps to the recording
 * at that moment. onReset does nothing.
 */
package im.whale.isd.task.ui.activity

import im.whale.isd.common.widget.dialog.date.DateForHourDialog
import im.whale.isd.task.ui.fragment.TaskEvaluationOnlineInspectionDetailVideoFragment
import java.util.Calendar

class TimeHourSelectListener(
    private val activity: TaskEvaluationOnlineInspectionDetailActivity,
    private val fragment: TaskEvaluationOnlineInspectionDetailVideoFragment?,
) : DateForHourDialog.DateSelectListener {

    override fun onSelected(calendar: Calendar) {
        // dismissAllowingStateLoss lets the dialog close even after the activity has saved its
        // state.
        activity.dateForHourDialog!!.dismissAllowingStateLoss()
        if (fragment != null) {
            fragment.setLiveViewVisibility(true)
            fragment.setSelectTime(calendar.time.time)
            fragment.jumpToVideoRecord(calendar.timeInMillis)
        }
    }

    override fun onReset() = Unit

}
