/*
 * Runs ClearDateEventCollector only while the fragment's view lifecycle is at least
 * minActiveState, cancelling it when the state drops and restarting it when the state returns.
 */
package im.whale.isd.task.widget.calendar

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class ClearDateLifecycleCollector(
    private val fragment: Fragment,
    private val minActiveState: Lifecycle.State,
    private val taskDateTimeFragment: TaskDateTimeFragment
) {
    suspend fun collect() {
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
            ClearDateEventCollector(taskDateTimeFragment).collect()
        }
    }
}
