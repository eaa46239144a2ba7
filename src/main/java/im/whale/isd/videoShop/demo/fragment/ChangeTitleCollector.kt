/*
 * Collects preview UI states and forwards only title-change events to the fragment.
 */
package im.whale.isd.videoShop.demo.fragment

import im.whale.isd.videoShop.demo.viewmodel.MediaDemoPreViewUiState
import kotlinx.coroutines.flow.FlowCollector

internal class ChangeTitleCollector(
    private val fragment: PreViewDemoFragment
) : FlowCollector<MediaDemoPreViewUiState> {

    override suspend fun emit(value: MediaDemoPreViewUiState) {
        // Every other state is dropped without effect.
        if (value is MediaDemoPreViewUiState.ChangeTitleEvent) {
            // Passes the event's index unchanged.
            fragment.changeTitle(value.index)
        }
    }
}
