/*
 * Starts a coroutine that collects the fragment's show-today events until the scope is cancelled.
 */
package im.whale.isd.task.widget.calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchShowToday(fragment: WhaleCalendarFragment) {
    launch {
        fragment.observeShowToday()
    }
}
