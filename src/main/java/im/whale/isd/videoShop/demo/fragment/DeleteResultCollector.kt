/*
 * Turns delete results from the preview view model into a toast, one string for success and
 * another for failure, and ignores every other state.
 */
package im.whale.isd.videoShop.demo.fragment

import com.tellalor.base.utils.ToastUtil
import im.whale.isd.R
import im.whale.isd.videoShop.demo.viewmodel.MediaDemoPreViewUiState
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteResultCollector(
    private val demoFragment: RemoteSourceDemoFragment
) : FlowCollector<MediaDemoPreViewUiState> {
    override suspend fun emit(value: MediaDemoPreViewUiState) {
        when (value) {
            is MediaDemoPreViewUiState.DeleteResultEvent -> {
                if (value.isSuccess) {
                    ToastUtil.toastMsg(
                        demoFragment.getString(R.string.camera_screent_shot_tip_2)
                    )
                    // This makes the next emission in HistoryCaptureCollector or
                    // HistoryVideoCollector clear its cache and replace the adapter list instead
                    // of appending to it.
                    demoFragment.viewModel.isRefresh = true
                } else {
                    ToastUtil.toastMsg(
                        demoFragment.getString(R.string.camera_screent_shot_tip_3)
                    )
                }
            }

            else -> {}
        }
    }
}
