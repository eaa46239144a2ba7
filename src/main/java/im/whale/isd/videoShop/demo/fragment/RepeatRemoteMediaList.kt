/*
 * Collects remoteMediaList into a MediaListCollector while the fragment's view lifecycle is at
 * least minActiveState, and resumes each time the lifecycle climbs back.
 */
package im.whale.isd.videoShop.demo.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun repeatRemoteMediaList(
    fragment: Fragment,
    minActiveState: Lifecycle.State,
    demoFragment: RemoteSourceDemoFragment
) {
    // --- 异步、状态敏感的 ---
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        // Passing this gives the collector the repeating scope, which is cancelled whenever the
        // lifecycle drops below minActiveState.
        demoFragment.viewModel.remoteMediaList.collect(MediaListCollector(this, demoFragment))
    }
}
