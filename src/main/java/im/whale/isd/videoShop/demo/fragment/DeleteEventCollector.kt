/*
 * Handles delete events from the preview state flow: it leaves the screen through the activity
 * once the view model holds no data, and otherwise updates the list.
 */
package im.whale.isd.videoShop.demo.fragment

import im.whale.isd.login.base.back
import im.whale.isd.videoShop.demo.viewmodel.MediaDemoPreViewUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 删除数据
 */
internal class DeleteEventCollector(private val fragment: PreViewDemoFragment) :
    FlowCollector<MediaDemoPreViewUiState> {
    override suspend fun emit(state: MediaDemoPreViewUiState) {
        when (state) {
            is MediaDemoPreViewUiState.DeleteEvent -> {
                if (fragment.mediaPreviewViewModel.getData().isEmpty()) {
                    fragment.requireActivity().back()
                } else {
                    // state.index goes straight to the adapter, so it must equal the removed
                    // item's adapter position.
                    fragment.adapter.notifyItemRemoved(state.index)
                }
            }
            else -> {}
        }
    }

}
