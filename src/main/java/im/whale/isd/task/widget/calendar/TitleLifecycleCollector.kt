/*
 * Collects title events through TitleEventCollector only while the view lifecycle is at least
 * minActiveState, building a new collector on each restart until the lifecycle is destroyed.
 */
package im.whale.isd.task.widget.calendar

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class TitleLifecycleCollector(
    private val fragment: Fragment,
    private val minActiveState: Lifecycle.State,
    private val taskDateTimeFragment: TaskDateTimeFragment
) {
    suspend fun collect() {
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
            TitleEventCollector(taskDateTimeFragment).collect()
        }
    }
}
