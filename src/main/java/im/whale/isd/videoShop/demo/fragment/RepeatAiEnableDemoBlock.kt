/*
 * Runs aiEnableDemoBlock each time the fragment's view lifecycle reaches minActiveState, and
 * cancels it when the lifecycle falls below that state.
 */
package im.whale.isd.videoShop.demo.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * repeatOnLifecycle suspends until the view lifecycle is destroyed, so this call returns only
 * then.
 */
suspend fun repeatAiEnableDemoBlock(fragment: Fragment, minActiveState: Lifecycle.State, demoFragment: AiEnableDemoFragment) = fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
    this.aiEnableDemoBlock(demoFragment)
}
