package im.whale.isd.videoShop.demo.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

// Restarts the collection each time the view lifecycle reaches minActiveState.
internal suspend fun AiEnableDemoFragment.repeatFeedbackResultEvent(
    fragment: Fragment,
    minActiveState: Lifecycle.State,
) {
    // The passed fragment's view lifecycle, not the receiver's, controls when collection runs.
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        collectFeedbackResultEvent()
    }
}
