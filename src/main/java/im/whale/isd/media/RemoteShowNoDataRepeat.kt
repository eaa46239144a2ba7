/*
 * Collects show-no-data events only while the view lifecycle is at least the given state; the call
 * suspends until the view lifecycle is destroyed.
 */
package im.whale.isd.media

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.remoteShowNoDataRepeat(

    fragment: Fragment, state: Lifecycle.State, remoteSourceFragment: RemoteSourceFragment
) {
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        remoteShowNoDataCollect(remoteSourceFragment)
    }
}
