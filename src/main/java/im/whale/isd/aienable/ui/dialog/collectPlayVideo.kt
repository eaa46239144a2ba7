/*
 * Forwards the activity view model's play-video events to a PlayVideoEventCollector bound to this
 * dialog, but only while the fragment's view lifecycle is at least the given state.
 */
package im.whale.isd.aienable.ui.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun CheckDetailDialog.collectPlayVideo(
    fragment: Fragment,
    state: Lifecycle.State,
) {
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state = state) {
        activityViewModel.playVideoEvent.collect(PlayVideoEventCollector(this@collectPlayVideo))
    }
}
