/*
 * Hands each reset-date event to a ResetDateCollector bound to the calendar while the fragment's
 * view is at least minActiveState.
 */
package im.whale.isd.task.widget.calendar

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun resetDateRepeat(
    fragment: Fragment,
    minActiveState: Lifecycle.State,
    calendar: WhaleCalendarFragment
) {
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        // A new collector is built each time the block restarts.
        calendar.viewModel.resetDateEvent.collect(ResetDateCollector(calendar))
    }
}
