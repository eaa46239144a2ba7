/*
 * Runs refresh-finish collection only while the given fragment's view lifecycle is at least
 * minActiveState, restarting it on each return.
 */
package im.whale.isd.media

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun LocalSourceFragment.repeatCollectFinishLocalRefresh(
    fragment: Fragment,
    minActiveState: Lifecycle.State
) {
    // The fragment argument, not the receiver, supplies the lifecycle; its view must exist when
    // this is called.
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        collectFinishLocalRefresh()
    }
}
