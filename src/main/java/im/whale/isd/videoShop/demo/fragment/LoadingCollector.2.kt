package im.whale.isd.videoShop.demo.fragment

import im.whale.isd.common.base.BActivity
import im.whale.isd.videoShop.demo.viewmodel.MediaDemoPreViewUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 显示加载框
 */
internal class LoadingCollector(
    private val fragment: PreViewDemoFragment
) : FlowCollector<MediaDemoPreViewUiState> {

    override suspend fun emit(state: MediaDemoPreViewUiState) {
        when (state) {
            is MediaDemoPreViewUiState.LoadingEvent -> {
                // Throws if the fragment is not attached.
                val activity = fragment.requireActivity()
                // Dialogs need a BActivity host, so the event is dropped for any other activity.
                if (activity is BActivity) {
                    if (state.isShowLoading) {
                        // content 0 means no string resource. Any other value goes through
                        // getString.
                        if (state.content == 0) {
                            activity.showLoadingDialog()
                        } else {
                            activity.showLoadingDialog(fragment.getString(state.content))
                        }
                    } else {
                        activity.dismissLoadingDialog()
                    }
                }
            }
            else -> {}
        }
    }

}
