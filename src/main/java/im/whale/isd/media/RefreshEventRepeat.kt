/*
 * Forwards each refresh event from the view model to a RuleTypeRequestCollector, only while the
 * launching fragment's view lifecycle is at least minActiveState.
 */
package im.whale.isd.media

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class RefreshEventRepeat(
    private val launchFragment: Fragment,
    private val minActiveState: Lifecycle.State,
    private val mediaFragment: MediaSourceFragment
) {
    suspend fun start() {
        launchFragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
            // A new collector is built for each collection, including each restart.
            mediaFragment.viewModel.refreshEvent.collect(RuleTypeRequestCollector(mediaFragment))
        }
    }
}
