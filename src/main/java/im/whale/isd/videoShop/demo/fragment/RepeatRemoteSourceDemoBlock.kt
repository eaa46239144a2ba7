package im.whale.isd.videoShop.demo.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * 在 view 生命周期至少处于 minActiveState 时重复执行 <code>remoteSourceDemoBlock</code>
 */
suspend fun repeatRemoteSourceDemoBlock(
    fragment: Fragment,
    minActiveState: Lifecycle.State,
    demoFragment: RemoteSourceDemoFragment
) {
    // --- 异步、状态敏感的 ---
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState,
        remoteSourceDemoBlock(demoFragment))
}
