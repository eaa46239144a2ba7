/*
 * Pauses or resumes playback from view-model stop events, which are collected only while the view
 * lifecycle is at least minActiveState.
 */
package im.whale.isd.task.ui.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import im.whale.isd.media.MediaUIState

internal suspend fun VideoInspectionWirelessConnection2Fragment.observeStopEvents(
    minActiveState: Lifecycle.State
) {
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        viewModel.stopEvent.collect { state ->
            if (state is MediaUIState.StopPlayEvent) {
                // True stops playback, and false resumes it.
                if (state.isStopOrResume) stopPlay() else resumePlay()
            }
        }
    }
}
