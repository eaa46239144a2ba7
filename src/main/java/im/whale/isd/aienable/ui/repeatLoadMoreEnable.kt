/*
 * Restarts load-more-enable collection each time the receiver's view lifecycle reaches
 * minActiveState.
 */
package im.whale.isd.aienable.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun Fragment.repeatLoadMoreEnable(
    minActiveState: Lifecycle.State,
    aiEnableFragment: AiEnableFragment
) {
    // Suspends until that view lifecycle is destroyed, so run it in its own coroutine.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        collectLoadMoreEnable(aiEnableFragment)
    }
}
