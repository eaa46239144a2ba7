package im.whale.isd.videoShop.demo.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal suspend fun RemoteSourceDemoFragment.repeatCollectRemoteScreenShotList(): Unit {
    // inside the block, `this` is the CoroutineScope, so keep a reference to the fragment
    val fragment = this
    repeatCollectRemoteScreenShotList(this, Lifecycle.State.STARTED) {
        collectRemoteScreenShotList(fragment)
    }
}

/**
 * The block restarts on every return to STARTED, so each restart collects the screenshot list
 * again from the start.
 */
private suspend fun repeatCollectRemoteScreenShotList(
    owner: Fragment,
    state: Lifecycle.State,
    block: suspend CoroutineScope.() -> Unit
): Unit = owner.viewLifecycleOwner.lifecycle.repeatOnLifecycle(state, block)
