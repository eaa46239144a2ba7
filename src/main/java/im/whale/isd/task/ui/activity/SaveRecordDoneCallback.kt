package im.whale.isd.task.ui.activity

import com.tellalor.XApp

internal class SaveRecordDoneCallback(
    private val activity: TaskOfflineInspectionRefactorActivity
) : (List<Long>) -> Unit {

    /**
     * Sends event 15401 to three screens by name, then opens the drafts screen and finishes this
     * one.
     */
    override fun invoke(ids: List<Long>) {
        activity.dialog?.dismissAllowingStateLoss()
        XApp.sendEvent(
            15401,
            "TaskEvaluationSignInOfflineActivity"
        )
        XApp.sendEvent(
            15401,
            "TaskDraftActivity"
        )
        XApp.sendEvent(
            15401,
            "TaskOfflineInspectionDetailActivity"
        )
        TaskDraftActivity.startActivity(activity, 2)
        activity.finish()
    }
}
