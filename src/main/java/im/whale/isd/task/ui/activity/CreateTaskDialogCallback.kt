package im.whale.isd.task.ui.activity

/**
 * No-op callback for the create-task dialog.
 */
object CreateTaskDialogCallback : (String, Long, Int) -> Unit {
    /**
     * All three arguments are ignored, so this object fits any place that needs this callback type
     * but should do nothing.
     */
    override fun invoke(procId: String, value: Long, type: Int) {
    }

}
