/*
 * While the view lifecycle is at least minActiveState, these suspending observers collect
 * view-model event flows and pass only the matching event types to fragment handlers.
 */
package im.whale.isd.task.ui.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import im.whale.isd.aienable.ui.AiEnableViewModel
import im.whale.isd.media.MediaUIState

internal suspend fun VideoInspectionWirelessConnection2Fragment.observeAiEnableTypeChanges(
    minActiveState: Lifecycle.State
) {
    // Collection is cancelled below the state and restarted on re-entry. The call returns only
    // when the lifecycle is destroyed, so each observer needs its own coroutine.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        aiEnableViewModel.typeChangeEvent.collect { stat ->
            if (stat is AiEnableViewModel.AiEnableUiStat.TypeChangeEvent) setSelectAIEventName(stat.type)
        }
    }
}

internal suspend fun VideoInspectionWirelessConnection2Fragment.observeCaptureListEvents(
    minActiveState: Lifecycle.State
) {
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        viewModel.captureListEvent.collect { state ->
            if (state is MediaUIState.CaptureListEvent) onGetAIEventList(state)
        }
    }
}
