/*
 * Feeds each showNoDataEvent value to an EmptyStateCollector, restarting collection whenever the
 * fragment's view lifecycle climbs back to minActiveState.
 */
package im.whale.isd.videoShop.demo.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun repeatShowNoDataEvent(
    fragment: Fragment,
    minActiveState: Lifecycle.State,
    demoFragment: RemoteSourceDemoFragment
) {
    // --- 异步、状态敏感的 ---
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        // A new collector is built on every restart.
        demoFragment.viewModel.showNoDataEvent.collect(EmptyStateCollector(demoFragment))
    }
}
