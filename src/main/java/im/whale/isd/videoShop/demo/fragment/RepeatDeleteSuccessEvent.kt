/*
 * Runs CollectDeleteSuccessEvent while the host's view lifecycle is at least minActiveState. It
 * cancels below that state and restarts on return.
 */
package im.whale.isd.videoShop.demo.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class RepeatDeleteSuccessEvent(
    private val hostFragment: Fragment,
    private val minActiveState: Lifecycle.State,
    private val demoFragment: RemoteSourceDemoFragment
) {
    suspend fun run() {
        // The viewLifecycleOwner getter throws without a view, so call run only while the host
        // fragment has one.
        hostFragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
            CollectDeleteSuccessEvent(demoFragment).run()
        }
    }
}
