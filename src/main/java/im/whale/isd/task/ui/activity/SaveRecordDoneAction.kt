package im.whale.isd.task.ui.activity

import com.tellalor.XApp

class SaveRecordDoneAction(
    private val activity: TaskEvaluationOnlineInspectionDetailActivity,
) : (
    List<Long>
) -> Unit {

    /**
     * The list of saved ids is ignored. Both screens are notified before the drafts screen opens.
     */
    override fun invoke(it: List<Long>) {
        XApp.sendEvent(15401, "TaskEvaluationSignInOfflineActivity")
        XApp.sendEvent(15401, "TaskDraftActivity")
        TaskDraftActivity.startActivity(activity, 1)
        activity.finish()
    }

}
