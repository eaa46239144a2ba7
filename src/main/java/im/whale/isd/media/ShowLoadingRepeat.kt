/*
 * Restarts loading-event collection whenever the receiver's view lifecycle reaches minActiveState,
 * and cancels it when the lifecycle falls below.
 */
package im.whale.isd.media

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun Fragment.showLoadingRepeat(
  minActiveState: Lifecycle.State,
  mediaFragment: MediaSourceFragment
) = viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
  // The lifecycle comes from the receiver, which may differ from mediaFragment.
  mediaFragment.showLoadingEventCollect()
}
