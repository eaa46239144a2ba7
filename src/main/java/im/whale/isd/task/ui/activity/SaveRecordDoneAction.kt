/*
 * When invoked, sends finish events naming two other activities, opens TaskDraftActivity with
 * argument 1 and finishes the given detail activity. The list of ids passed in is never read.
 */
package im.whale.isd.task.ui.activity

import com.tellalor.XApp
import im.whale.isd.common.EventConst

class SaveRecordDoneAction(
    private val activity: TaskEvaluationOnlineInspectionDetailActivity,
) : (
    List<Long>
) -> Unit {

    override fun invoke(it: List<Long>) {
        XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskEvaluationSignInOfflineActivity")
        XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskDraftActivity")
        TaskDraftActivity.startActivity(activity, 1)
        activity.finish()
    }

}
