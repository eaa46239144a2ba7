package im.whale.isd.task.ui.activity

import com.tellalor.XApp

class SaveRecordFinishCallback(private val activity: SelfInspectionTableListActivity) :
    (List<Long>) -> Unit {
    /**
     * Runs after the records are saved. It dismisses the dialog if one is shown, sends event 15401
     * to both screens, opens the draft list with 2, then finishes.
     */
    override fun invoke(it: List<Long>) {
        // Uses the state-loss variant so dismissing does not throw if the activity state was
        // already saved.
        activity.dialog?.dismissAllowingStateLoss()
        XApp.sendEvent(15401, "TaskEvaluationSignInOfflineActivity")
        XApp.sendEvent(15401, "TaskDraftActivity")
        TaskDraftActivity.startActivity(
            activity,
            2
        )
        activity.finish()
    }
}
