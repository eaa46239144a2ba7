package im.whale.isd.task.ui.activity

import com.tellalor.XApp

/**
 * The saved ids are unused. Event 15401 goes to both screens, then drafts open.
 */
internal class SaveRecordDoneHandler(private val activity: TaskOnlineInspectionRefactorActivity) : (List<Long>) -> Unit {
    override fun invoke(ids: List<Long>) {
        XApp.sendEvent(15401, "TaskDraftActivity")
        XApp.sendEvent(15401, "TaskShareActivity")
        TaskDraftActivity.startActivity(activity, 1)
        activity.finish()
    }
}
