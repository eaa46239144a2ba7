/*
 * Reacts to the view model's bottom-sheet expand flag by telling the AI panel fragment to update
 * its UI, but only while the hosting activity is a VideoInspectionSingleScreenActivity exposing a
 * bottom sheet behavior.
 */
package im.whale.isd.media

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import im.whale.isd.videoDevice.ui.VideoInspectionSingleScreenActivity

class BottomStatusExpandRepeat(
    private val launchFragment: Fragment,
    private val minActiveState: Lifecycle.State,
    private val mediaFragment: MediaSourceFragment
) {
    suspend fun start() {
        // repeatOnLifecycle collects only while the view lifecycle is at least minActiveState,
        // cancels below it, restarts on re-entry, and suspends until that lifecycle is destroyed.
        launchFragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
            mediaFragment.viewModel.bottomStatusExpand.collect {
                try {
                    val activity =
                        (mediaFragment.requireActivity() as? VideoInspectionSingleScreenActivity)
                    val bottomSheetBehavior = activity?.bottomSheetBehavior
                    if (bottomSheetBehavior != null) {
                        if (it) {
                            // The flag passes through unchanged, so true asks the panel to update
                            // as shown and false as hidden.
                            mediaFragment.aiEnableFragment.notifyUpdateUi(true)
                        } else {
                            mediaFragment.aiEnableFragment.notifyUpdateUi(false)
                        }
                    }
                } catch (e: Exception) {
                    // Catches errors such as requireActivity throwing when the fragment is
                    // detached, so collection keeps running.
                    e.printStackTrace()
                }
            }
        }
    }
}
