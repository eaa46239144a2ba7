/*
 * Restarts actor-list collection each time the receiver's view lifecycle reaches minActiveState.
 */
package im.whale.isd.aienable.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun Fragment.repeatAiActorList(
    minActiveState: Lifecycle.State,
    aiEnableFragment: AiEnableFragment
) {
    // Collection is cancelled whenever the view lifecycle falls below that state.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        collectAiActorList(aiEnableFragment)
    }
}
