/*
 * Collects load-more status only while the given fragment's view lifecycle is at least
 * minActiveState, restarting collection each time it returns there.
 */
package im.whale.isd.media

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun RemoteSourceFragment.loadRemoteMoreRepeat(
    fragment: Fragment,
    minActiveState: Lifecycle.State
) {
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        loadRemoteMoreCollect()
    }
}
