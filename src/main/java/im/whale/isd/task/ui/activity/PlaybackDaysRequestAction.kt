/*
 * Asks the video fragment to request playback days for the given date; nothing happens when there
 * is no fragment.
 */
package im.whale.isd.task.ui.activity

private class PlaybackDaysRequestAction(
    private val activity: TaskOnlineInspectionDetailActivity
) : (Long) -> Unit {
    override fun invoke(date: Long) {
        activity.getTaskOnlineVideoFragment()?.requestNewPlaybackDays(date)
    }
}
