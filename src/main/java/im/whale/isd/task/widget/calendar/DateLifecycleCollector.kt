/*
 * Restarts DateEventCollector each time the fragment's view lifecycle reaches minActiveState and
 * cancels it when it falls below; collect returns only once that lifecycle is destroyed.
 */
package im.whale.isd.task.widget.calendar

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class DateLifecycleCollector(
    private val fragment: Fragment,
    private val minActiveState: Lifecycle.State,
    private val taskDateTimeFragment: TaskDateTimeFragment
) {
    suspend fun collect() {
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
            DateEventCollector(taskDateTimeFragment).collect()
        }
    }
}
