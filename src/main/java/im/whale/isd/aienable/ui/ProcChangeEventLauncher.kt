/*
 * Runs process-change event collection only while the fragment's view is at least STARTED.
 */
package im.whale.isd.aienable.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

/**
 * 收听进程变化事件
 */
internal fun AiEnableFragment.listenProcChangeEvent() {
    lifecycleScope.launch {
        // Collection is cancelled when the view drops below STARTED and restarted on return; call
        // this only while the view exists.
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectProcChangeEvents(this@listenProcChangeEvent)
        }
    }
}
