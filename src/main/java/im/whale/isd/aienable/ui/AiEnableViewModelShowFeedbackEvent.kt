/*
 * Schedules feedback for a playing event by emitting it on the feedback channel after a two second
 * wait.
 */
package im.whale.isd.aienable.ui

import androidx.lifecycle.viewModelScope
import im.whale.isd.aienable.mode.AiEnableResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun AiEnableViewModel.showFeedbackEvent(event: AiEnableResponse.AiActorEvent) {
    // 两秒后若该事件仍在播放且有效，则显示反馈
    viewModelScope.launch {
        withContext(Dispatchers.IO) {
            Thread.sleep(2 * 1000L)
            // Checked after the wait, so switching to another event within those two seconds drops
            // this one.
            if (event.id == currentPlayingId) {
                if (!event.isInvalid()) {
                    // trySend does not suspend; if the channel cannot take the value, it is not
                    // delivered.
                    _showFeedbackEvent.trySend(event)
                }
            }
        }
    }
}
