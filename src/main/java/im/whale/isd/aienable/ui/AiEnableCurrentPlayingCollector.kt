/*
 * Reacts to each new playing event id by closing any open feedback popup, then copying the id into
 * the view model and both adapters.
 */
package im.whale.isd.aienable.ui

import kotlinx.coroutines.flow.FlowCollector

class AiEnableCurrentPlayingCollector(
    private val fragment: AiEnableFragment
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        fragment.hideFeedbackPopup()
        fragment.viewModel.currentPlayingId = value
        fragment.aiFindVerticalAdapter.currentPlayingId = value
        fragment.aiFindHorizontalAdapter.currentPlayingId = value
    }
}
