/*
 * While the launch fragment's view lifecycle is at least minActiveState, collects delete results
 * from the preview view model and shows a success or failure toast for each. A successful delete
 * also sets isRefresh, so the next loaded page replaces the list.
 */
package im.whale.isd.media

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R

internal class RemoteSourceLaunchBlock(
    private val launchFragment: Fragment,
    private val minActiveState: Lifecycle.State,
    private val remoteSourceFragment: RemoteSourceFragment,
) {

    suspend operator fun invoke() {
        // repeatOnLifecycle cancels collection when the view drops below the state and restarts it
        // on return, suspending until that lifecycle is destroyed.
        launchFragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
            remoteSourceFragment.preViewModel.deleteSuccessEvent.collect { event ->
                if (event is MediaPreViewUiState.DeleteResultEvent) {
                    if (event.isSuccess) {
                        ToastUtil.toastMsg(
                            remoteSourceFragment.getString(R.string.camera_screent_shot_tip_2)
                        )
                        remoteSourceFragment.viewModel.isRefresh = true
                    } else {
                        ToastUtil.toastMsg(
                            remoteSourceFragment.getString(R.string.camera_screent_shot_tip_3)
                        )
                    }
                }
            }
        }
    }
}
