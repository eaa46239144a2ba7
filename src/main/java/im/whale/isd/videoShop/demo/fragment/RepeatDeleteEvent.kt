/*
 * Collects the given fragment's delete events while the receiver's view lifecycle is at least
 * minActiveState, restarting collection whenever that state returns.
 */
package im.whale.isd.videoShop.demo.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun Fragment.repeatDeleteEvent(minActiveState: Lifecycle.State, mediaPreviewViewModel: PreViewDemoFragment) {
    // viewLifecycleOwner throws if the receiver's view does not exist yet or has been destroyed.
    this.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        mediaPreviewViewModel.collectDeleteEvent()
    }
}
