/*
 * Collects the remote media list while the view lifecycle is at least the given state; the
 * collector receives the repeat block's scope, which is cancelled below that state.
 */
package im.whale.isd.media

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.remoteMediaListRepeat(

    fragment: Fragment, state: Lifecycle.State, remoteSourceFragment: RemoteSourceFragment
) {
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        remoteMediaListCollect(remoteSourceFragment)
    }
}
