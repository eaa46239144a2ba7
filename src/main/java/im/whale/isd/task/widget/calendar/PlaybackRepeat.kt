/*
 * Forwards each playback-data request event from the calendar's view model to
 * onNoPlaybackDateCallback while the fragment's view is at least minActiveState.
 */
package im.whale.isd.task.widget.calendar

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collect

suspend fun playbackRepeat(
    fragment: Fragment,
    minActiveState: Lifecycle.State,
    calendar: WhaleCalendarFragment
) {
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        calendar.viewModel.requestPlaybackDataEvent.collect {
            // Events are dropped when no callback is set.
            calendar.onNoPlaybackDateCallback?.invoke(it)
        }
    }
}
