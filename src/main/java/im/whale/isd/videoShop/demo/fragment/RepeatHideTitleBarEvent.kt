/*
 * Collects the passed fragment's hide-title-bar events, cancelling when the receiver's view
 * lifecycle drops below minActiveState and restarting when it returns.
 */
package im.whale.isd.videoShop.demo.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun Fragment.repeatHideTitleBarEvent(minActiveState: Lifecycle.State,mediaPreviewViewModel: PreViewDemoFragment) {
    this.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        mediaPreviewViewModel.collectHideTitleBarEvent()
    }
}
