/*
 * Collects refresh-finished events only while the given fragment's view lifecycle is at least
 * minActiveState, and cancels and restarts collection as the lifecycle crosses that state.
 */
package im.whale.isd.media

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun RemoteSourceFragment.finishRemoteRefreshRepeat(
    fragment: Fragment,
    minActiveState: Lifecycle.State
) {
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        finishRemoteRefreshCollect()
    }
}
