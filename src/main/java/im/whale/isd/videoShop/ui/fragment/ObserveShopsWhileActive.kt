/*
 * Starts observeShops whenever the view lifecycle reaches minActiveState, cancels it below that
 * state, and suspends until the lifecycle is destroyed.
 */
package im.whale.isd.videoShop.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun observeShopsWhileActive(
    fragment: Fragment,
    minActiveState: Lifecycle.State,//监听Lifecycle开始监听的最小活动状态
    videoFragment: VideoShopFragment
) {
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        observeShops(
            videoFragment
        )
    }
}
