/*
 * Waits 200 ms off the main thread, then signals the UI to show feedback for an event id, unless
 * another event is playing by then.
 */
package im.whale.isd.aienable.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun AiEnableViewModel.showFeedbackEvent(id: Int) {
    viewModelScope.launch {
        withContext(Dispatchers.IO) {
            // Blocks an IO pool thread, not just the coroutine, for the pause.
            Thread.sleep(200)
            if (id == currentPlayingId)
                _showFeedbackByEventIdEvent.trySend(AiEnableViewModel.AiEnableUiStat.ShowFeedbackByEventIdEvent(id))
        }
    }
}
