/*
 * Follows the same lifecycle-bound pattern for the view model's procChangeEvent, whose values go
 * to a UiStateCollector for the demo fragment.
 */
package im.whale.isd.videoShop.demo.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class ProcChangeLauncher constructor(
    private val fragment: Fragment,
    private val minActiveState: Lifecycle.State,
    private val demoFragment: AiEnableDemoFragment
) {
    suspend fun launch() {
        // Binds to the view lifecycle, so collection ends with the view.
        val lifecycle = fragment.viewLifecycleOwner.lifecycle
        lifecycle.repeatOnLifecycle(minActiveState) {
            demoFragment.viewModel.procChangeEvent
                .collect(UiStateCollector<Unit>(demoFragment))
        }
    }
}
