/*
 * Rebuilds the calendar on each date-type change event from its view model: all child fragments
 * are removed first, then refreshCalendar runs.
 */
package im.whale.isd.task.widget.calendar

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import im.whale.isd.common.ext.removeFragment
import kotlinx.coroutines.flow.collect

suspend fun dateTypeRepeat(
    fragment: Fragment,
    minActiveState: Lifecycle.State,
    calendar: WhaleCalendarFragment
) {
    // Suspends until the view lifecycle is destroyed, restarting collection each time it reaches
    // minActiveState again.
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        calendar.viewModel.changeDateTypeEvent.collect {
            calendar.apply {
                // Drop all child pages before the calendar is rebuilt
                childFragmentManager.run {
                    fragments.forEach { removeFragment(it) }
                }
                refreshCalendar()
            }
        }
    }
}
