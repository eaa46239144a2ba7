/*
 * Collects the passed fragment's toast events only while the receiver's view lifecycle is at or
 * above minActiveState, suspending until that lifecycle is destroyed.
 */
package im.whale.isd.videoShop.demo.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun Fragment.repeatShowToastEvent(minActiveState: Lifecycle.State, mediaPreviewViewModel: PreViewDemoFragment) {
    this.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        mediaPreviewViewModel.collectShowToastEvent()
    }
}
