/*
 * Ties bottom-status collection to a fragment's view lifecycle: it is cancelled below
 * minActiveState and restarted on reaching it.
 */
package im.whale.isd.media

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun LocalSourceFragment.repeatCollectBottomStatus(
    fragment: Fragment,
    minActiveState: Lifecycle.State
) {
    // The fragment argument's view must exist, or viewLifecycleOwner throws; this suspends until
    // that lifecycle is destroyed.
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        collectBottomStatus()
    }
}
