/*
 * Feeds the detail responses into a CycleDetailCollector while the view lifecycle is at least
 * minActiveState, restarting whenever it re-enters that state.
 */
package im.whale.isd.task.ui.createtask

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun CycleTaskFragment.collectDetailResponse(
    minActiveState: Lifecycle.State
) {
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        taskDetailViewModel.detailResponse.collect(CycleDetailCollector(this@collectDetailResponse))
    }
}
