/*
 * Runs after the record list is saved. It ignores the returned ids, dismisses the activity's
 * dialog, sends finish events for two named activities, opens TaskDraftActivity with 2 and closes
 * the calling activity.
 */
package im.whale.isd.task.ui.activity

import com.tellalor.XApp
import im.whale.isd.common.EventConst

class SaveRecordFinishCallback(private val activity: SelfInspectionTableListActivity) :
    (List<Long>) -> Unit {
    override fun invoke(it: List<Long>) {
        activity.dialog?.dismissAllowingStateLoss()
        XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskEvaluationSignInOfflineActivity")
        XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskDraftActivity")
        TaskDraftActivity.startActivity(
            activity,
            2
        )
        activity.finish()
    }
}
