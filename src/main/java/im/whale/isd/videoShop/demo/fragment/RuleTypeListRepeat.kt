package im.whale.isd.videoShop.demo.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

// Restarts the collection each time the view lifecycle reaches minActiveState.
internal suspend fun AiEnableDemoFragment.repeatRuleTypeList(
    fragment: Fragment,
    minActiveState: Lifecycle.State,
) {
    // Uses the view lifecycle, so collection also stops when the view is destroyed.
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        collectRuleTypeList()
    }
}
