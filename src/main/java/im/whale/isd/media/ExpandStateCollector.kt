/*
 * Mirrors expand events from the media UI state flow onto the fragment, storing the expanded flag
 * and swapping the arrow icon. Any other state is ignored.
 */
package im.whale.isd.media

import im.whale.isd.R
import kotlinx.coroutines.flow.FlowCollector

internal class ExpandStateCollector(
    private val mediaFragment: MediaSourceFragment,
) : FlowCollector<MediaUIState> {
    override suspend fun emit(value: MediaUIState) {
        when (value) {
            is MediaUIState.ExpandEvent -> {
                // The stored flag and the icon are set together, so the arrow always matches
                // isExpand after an event.
                if (value.isExpand) {
                    mediaFragment.isExpand = true
                    mediaFragment.binding.ivArrow.setImageResource(R.drawable.ic_camera_vi_arrow_2)
                } else {
                    mediaFragment.isExpand = false
                    mediaFragment.binding.ivArrow.setImageResource(R.drawable.ic_camera_vi_arrow)
                }
            }
            else -> {}
        }
    }

}
