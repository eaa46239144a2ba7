/*
 * Runs once the records are saved. It closes the activity's dialog, sends finish events naming
 * three screens, opens the draft list with argument 2, and finishes this activity. The saved ids
 * it receives are not read.
 */
package im.whale.isd.task.ui.activity

import com.tellalor.XApp
import im.whale.isd.common.EventConst

internal class SaveRecordDoneCallback(
    private val activity: TaskOfflineInspectionRefactorActivity
) : (List<Long>) -> Unit {

    override fun invoke(ids: List<Long>) {
        // When no dialog is shown, the dismissal is skipped.
        activity.dialog?.dismissAllowingStateLoss()
        XApp.sendEvent(
            EventConst.EVENT_ACTIVITY_FINISH,
            "TaskEvaluationSignInOfflineActivity"
        )
        XApp.sendEvent(
            EventConst.EVENT_ACTIVITY_FINISH,
            "TaskDraftActivity"
        )
        XApp.sendEvent(
            EventConst.EVENT_ACTIVITY_FINISH,
            "TaskOfflineInspectionDetailActivity"
        )
        TaskDraftActivity.startActivity(activity, 2)
        activity.finish()
    }
}
