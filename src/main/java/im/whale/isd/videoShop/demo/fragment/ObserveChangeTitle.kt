/*
 * Collects title-change events with a ChangeTitleCollector while the view lifecycle is at least
 * minActiveState.
 */
package im.whale.isd.videoShop.demo.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * 改变标题
 */
internal suspend fun PreViewDemoFragment.observeChangeTitle(minActiveState: Lifecycle.State) {
    // repeatOnLifecycle cancels collection when the view drops below minActiveState, restarts it
    // on return, and suspends until the lifecycle is destroyed.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        mediaPreviewViewModel.changeTitleEvent.collect(ChangeTitleCollector(this@observeChangeTitle))
    }
}
