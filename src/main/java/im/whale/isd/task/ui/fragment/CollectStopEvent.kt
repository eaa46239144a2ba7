/*
 * Stops or resumes playback on viewModel's stop events while the given fragment's view lifecycle
 * is at least minActiveState.
 */
package im.whale.isd.task.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import im.whale.isd.media.MediaUIState

private suspend fun VideoInspectionSingleScreenFragment.collectStopEvent(
    fragment: Fragment,
    minActiveState: Lifecycle.State
) {
    // This call suspends until the view lifecycle is destroyed.
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        viewModel.stopEvent.collect {
            when (it) {
                is MediaUIState.StopPlayEvent -> {
                    // True means stop playback; false means resume it.
                    if (it.isStopOrResume) {
                        stopPlay()
                    } else {
                        resumePlay()
                    }
                }
                else -> {}
            }
        }
    }
}
