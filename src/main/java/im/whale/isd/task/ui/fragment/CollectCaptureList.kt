/*
 * Forwards capture list events from viewModel to onGetAIEventList while the given fragment's view
 * lifecycle is at least minActiveState.
 */
package im.whale.isd.task.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import im.whale.isd.media.MediaUIState

private suspend fun VideoInspectionSingleScreenFragment.collectCaptureList(
    fragment: Fragment,
    minActiveState: Lifecycle.State
) {
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        viewModel.captureListEvent.collect {
            // Events of any other type are dropped without effect.
            when (it) {
                is MediaUIState.CaptureListEvent -> {
                    onGetAIEventList(it)
                }
                else -> {}
            }
        }
    }
}
