/*
 * Restarts showLoadingEvent collection whenever the fragment's view lifecycle reaches
 * minActiveState, and cancels it when the lifecycle drops below that state.
 */
package im.whale.isd.videoShop.demo.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * viewLifecycleOwner throws if the fragment has no view, so call this only while one exists.
 */
suspend fun repeatShowLoadingEvent(fragment: Fragment, minActiveState: Lifecycle.State, demoFragment: AiEnableDemoFragment) = fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
    this.collectAiEnableShowLoadingEvent(demoFragment)
}
