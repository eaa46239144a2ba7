/*
 * Passes a time to the video fragment's requestNewPlaybackDays; the call is skipped when the
 * activity has no video fragment.
 */
package im.whale.isd.task.ui.activity

internal class DateClickPlaybackAction(
    private val activity: TaskEvaluationOnlineInspectionDetailActivity,
) : (
    Long
) -> Unit {

    override fun invoke(time: Long) {
        activity.getTaskOnlineVideoFragment()?.requestNewPlaybackDays(time)
    }

}
