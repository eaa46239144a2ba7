/*
 * Asks the activity's video fragment, if there is one, to load playback days for the given day
 * value.
 */
package im.whale.isd.task.ui.activity

internal class P2PPlaybackDaysRequester(private val activity: TaskOnlineInspectionRefactorActivity) : (Long) -> Unit {
    override fun invoke(day: Long) {
        activity.taskOnlineVideoFragment?.requestNewPlaybackDays(day)
    }
}
