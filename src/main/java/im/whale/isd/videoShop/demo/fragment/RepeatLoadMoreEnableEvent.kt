/*
 * Runs the demo fragment's load-more-enable collection while the view lifecycle is at least
 * minActiveState, cancelling below it and restarting on return.
 */
package im.whale.isd.videoShop.demo.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun repeatLoadMoreEnableEvent(fragment: Fragment, minActiveState: Lifecycle.State, demoFragment: AiEnableDemoFragment) = fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
    this.collectLoadMoreEnableEvent(demoFragment)
}
