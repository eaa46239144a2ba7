/*
 * Collects the view model's refreshEvent through an AutoRefreshCollector while the fragment's view
 * lifecycle stays at least minActiveState.
 */
package im.whale.isd.videoShop.demo.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class RefreshEventLauncher constructor(
    private val fragment: Fragment,
    private val minActiveState: Lifecycle.State,
    private val demoFragment: AiEnableDemoFragment
) {
    suspend fun launch() {
        val lifecycle = fragment.viewLifecycleOwner.lifecycle
        // Each restart builds a fresh collector for the new collection.
        lifecycle.repeatOnLifecycle(minActiveState) {
            demoFragment.viewModel.refreshEvent
                .collect(AutoRefreshCollector<Unit>(demoFragment))
        }
    }
}
