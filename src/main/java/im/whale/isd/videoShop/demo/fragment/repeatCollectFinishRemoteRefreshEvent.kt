/*
 * Runs the refresh-finished collector only while the fragment's view lifecycle is at least
 * STARTED, cancelling it on stop and restarting it on the next start.
 */
package im.whale.isd.videoShop.demo.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

/**
 * Suspends until the view lifecycle is destroyed, so launch it in its own coroutine.
 */
internal suspend fun RemoteSourceDemoFragment.repeatCollectFinishRemoteRefreshEvent(): Unit {
    // inside the block, `this` is the CoroutineScope, so keep a reference to the fragment
    val fragment = this
    repeatCollectFinishRemoteRefreshEvent(this, Lifecycle.State.STARTED) {
        collectFinishRemoteRefreshEvent(fragment)
    }
}

/**
 * Uses viewLifecycleOwner, so collection also ends when the view is destroyed.
 */
private suspend fun repeatCollectFinishRemoteRefreshEvent(
    owner: Fragment,
    state: Lifecycle.State,
    block: suspend CoroutineScope.() -> Unit
): Unit = owner.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state, block)
