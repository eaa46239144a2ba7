/*
 * Runs play-video event collection only while the fragment's view is at least STARTED.
 */
package im.whale.isd.aienable.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

/**
 * 监听播放视频
 */
internal fun AiEnableFragment.listenPlayVideoEvent() {
    lifecycleScope.launch {
        // Collection is cancelled when the view drops below STARTED and restarted on return; each
        // call adds another collector.
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectPlayVideoEvents(this@listenPlayVideoEvent)
        }
    }
}
