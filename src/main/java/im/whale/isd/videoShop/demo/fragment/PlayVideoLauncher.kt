/*
 * Collects the view model's play-video events only while the fragment's view lifecycle is at least
 * minActiveState, passing each one to a PlayVideoEventCollector for the demo fragment.
 */
package im.whale.isd.videoShop.demo.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import im.whale.isd.common.utils.XLog

class PlayVideoLauncher constructor(
    private val fragment: Fragment,
    private val minActiveState: Lifecycle.State,
    private val demoFragment: AiEnableDemoFragment
) {
    suspend fun launch() {
        val lifecycle = fragment.viewLifecycleOwner.lifecycle
        // Suspends until the view is destroyed, and restarts the block each time minActiveState is
        // reached again.
        lifecycle.repeatOnLifecycle(minActiveState) {
            XLog.d("playVideoEvent==========playVideoEvent")
            // A StateFlow never completes, so this collect only ends by cancellation.
            demoFragment.viewModel.playVideoEvent
                .collect(PlayVideoEventCollector<Int>(demoFragment))
        }
    }
}
