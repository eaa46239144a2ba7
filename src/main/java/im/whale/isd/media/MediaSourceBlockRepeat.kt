/*
 * Runs mediaFragment.mediaSourceBlock each time the receiver's view lifecycle reaches
 * minActiveState, and cancels it below that state.
 */
package im.whale.isd.media

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun Fragment.mediaSourceBlockRepeat(
  minActiveState: Lifecycle.State,
  mediaFragment: MediaSourceFragment
) = viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
  // Each return to minActiveState calls this again from scratch.
  mediaFragment.mediaSourceBlock()
}
