/*
 * Routes updateSelectEvent values to a MediaTypeCollector while the view lifecycle is at least
 * minActiveState, suspending until that lifecycle is destroyed.
 */
package im.whale.isd.videoShop.demo.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * The fragment must already have a view, since viewLifecycleOwner throws otherwise.
 */
suspend fun repeatUpdateSelectEvent(
    fragment: Fragment,
    minActiveState: Lifecycle.State,
    demoFragment: RemoteSourceDemoFragment
) {
    // --- 异步、状态敏感的 ---
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        demoFragment.viewModel.updateSelectEvent.collect(MediaTypeCollector(demoFragment))
    }
}
