/*
 * Drives the activity's bottom sheet from the view model's changeBottomStatus flow and keeps the
 * AI panel's visibility in step with it. Each value sets the sheet state and notifies
 * aiEnableFragment, only while the launching fragment's view lifecycle is at least minActiveState.
 * If the activity has another type or no behavior, the value is ignored.
 */
package im.whale.isd.media

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import im.whale.isd.videoDevice.ui.VideoInspectionSingleScreenActivity

class ChangeBottomStatusRepeat(
    private val launchFragment: Fragment,
    private val minActiveState: Lifecycle.State,
    private val mediaFragment: MediaSourceFragment
) {
    suspend fun start() {
        launchFragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
            mediaFragment.viewModel.changeBottomStatus.collect {
                try {
                    val activity =
                        (mediaFragment.requireActivity() as? VideoInspectionSingleScreenActivity)
                    val bottomSheetBehavior = activity?.bottomSheetBehavior
                    // A null behavior means the sheet is not available, so neither the sheet nor
                    // the panel is touched.
                    if (bottomSheetBehavior != null) {
                        // Collapsing the sheet hides the AI panel, expanding it shows the panel
                        if (it) {
                            // The flag is inverted here: true collapses the sheet and false
                            // expands it.
                            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                            mediaFragment.aiEnableFragment.notifyUpdateUi(false)
                        } else {
                            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                            mediaFragment.aiEnableFragment.notifyUpdateUi(true)
                        }
                    }
                } catch (e: Exception) {
                    // Failures such as a detached fragment in requireActivity are only logged, so
                    // later values are still handled.
                    e.printStackTrace()
                }
            }
        }
    }
}
