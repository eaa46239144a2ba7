/*
 * Runs the demo fragment's set-tab-open collection while the view lifecycle is at least
 * minActiveState, cancelling below it and restarting on return.
 */
package im.whale.isd.videoShop.demo.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun repeatSetTabOpenEvent(fragment: Fragment, minActiveState: Lifecycle.State, demoFragment: AiEnableDemoFragment) = fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
    this.collectSetTabOpenEvent(demoFragment)
}
