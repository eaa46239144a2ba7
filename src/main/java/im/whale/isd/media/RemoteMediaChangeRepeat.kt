/*
 * Collects media change events only while the fragment's view lifecycle is at least the given
 * state, and restarts collection each time it returns.
 */
package im.whale.isd.media

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.remoteMediaChangeRepeat(
    fragment: Fragment, state: Lifecycle.State, remoteSourceFragment: RemoteSourceFragment
) {
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        remoteMediaChangeCollect(remoteSourceFragment)
    }
}
