/*
 * Restarts rule-type collection each time the receiver's view lifecycle reaches minActiveState,
 * and cancels it below that state.
 */
package im.whale.isd.media

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun Fragment.ruleTypeListRepeat(
  minActiveState: Lifecycle.State,
  mediaFragment: MediaSourceFragment
) = viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
  // This collect returns Nothing, so only that cancellation stops it.
  mediaFragment.ruleTypeListCollect()
}
