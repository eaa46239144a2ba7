/*
 * Reruns remoteSourceBlock each time the view lifecycle reaches the given state and cancels it
 * below that state; it reads viewLifecycleOwner, so call it only once the view exists.
 */
package im.whale.isd.media

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.remoteSourceBlockRepeat(
    fragment: Fragment, state: Lifecycle.State, remoteSourceFragment: RemoteSourceFragment
) {
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        remoteSourceBlock(remoteSourceFragment)
    }
}
