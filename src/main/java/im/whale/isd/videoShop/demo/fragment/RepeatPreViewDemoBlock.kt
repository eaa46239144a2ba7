/*
 * Runs PreViewDemoBlock as the repeatOnLifecycle body, restarting it each time the view lifecycle
 * reaches minActiveState.
 */
package im.whale.isd.videoShop.demo.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun PreViewDemoFragment.repeatPreViewDemoBlock(
    minActiveState: Lifecycle.State
) {
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState, PreViewDemoBlock(this))
}
