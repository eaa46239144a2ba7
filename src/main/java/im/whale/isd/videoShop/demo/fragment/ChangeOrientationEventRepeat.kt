package im.whale.isd.videoShop.demo.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

// Restarts the collection each time the view lifecycle reaches minActiveState.
internal suspend fun AiEnableDemoFragment.repeatChangeOrientationEvent(
    fragment: Fragment,
    minActiveState: Lifecycle.State,
) {
    // This call suspends until the view lifecycle is destroyed, so launch it separately.
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        collectChangeOrientationEvent()
    }
}
