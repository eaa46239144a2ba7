/*
 * Restarts tab-refresh feedback event collection each time the receiver's view lifecycle reaches
 * minActiveState.
 */
package im.whale.isd.aienable.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun Fragment.repeatTabRefreshProcPlayFeedbackEvents(
    minActiveState: Lifecycle.State,
    aiEnableFragment: AiEnableFragment
) {
    // Call only while the fragment's view exists, because viewLifecycleOwner throws otherwise.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        collectTabRefreshProcPlayFeedbackEvents(aiEnableFragment)
    }
}
