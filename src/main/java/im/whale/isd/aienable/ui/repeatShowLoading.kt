/*
 * Restarts showLoadingEvent collection each time the receiver's view lifecycle reaches
 * minActiveState.
 */
package im.whale.isd.aienable.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun Fragment.repeatShowLoading(
    minActiveState: Lifecycle.State,
    aiEnableFragment: AiEnableFragment
) {
    // The lifecycle comes from the receiver, while the view model comes from aiEnableFragment.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        collectShowLoading(aiEnableFragment)
    }
}
