/*
 * Runs once draft records are saved. It broadcasts finish events naming the draft and share
 * screens, opens the draft screen with argument 1 and closes this activity.
 */
package im.whale.isd.task.ui.activity

import com.tellalor.XApp
import im.whale.isd.common.EventConst

internal class SaveRecordDoneHandler(private val activity: TaskOnlineInspectionRefactorActivity) : (List<Long>) -> Unit {
    override fun invoke(ids: List<Long>) {
        XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskDraftActivity")
        XApp.sendEvent(EventConst.EVENT_ACTIVITY_FINISH, "TaskShareActivity")
        TaskDraftActivity.startActivity(activity, 1)
        activity.finish()
    }
}
