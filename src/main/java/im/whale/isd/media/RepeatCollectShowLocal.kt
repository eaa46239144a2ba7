/*
 * Ties showLocal collection to a fragment's view lifecycle, cancelling it below minActiveState and
 * relaunching it on reaching it.
 */
package im.whale.isd.media

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun LocalSourceFragment.repeatCollectShowLocal(
    fragment: Fragment,
    minActiveState: Lifecycle.State
) {
    // The fragment argument's view must exist, or viewLifecycleOwner throws; this returns only
    // once that lifecycle is destroyed.
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
        collectShowLocal()
    }
}
