/*
 * Restarts device-control collection each time the receiver's view lifecycle reaches
 * minActiveState, and cancels it when the lifecycle drops below.
 */
package im.whale.isd.media

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun Fragment.deviceControlRepeat(
  minActiveState: Lifecycle.State,
  mediaFragment: MediaSourceFragment
) = viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
  // This collect returns Nothing, so it ends only when the lifecycle drop cancels it.
  mediaFragment.deviceControlCollect()
}
