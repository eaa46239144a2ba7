/*
 * Handles a newly playing video id by hiding the feedback popup and writing the id to the view
 * model and to both the vertical and horizontal adapters.
 */
package im.whale.isd.videoShop.demo.fragment

import im.whale.isd.common.utils.XLog

import kotlinx.coroutines.flow.FlowCollector

internal class PlayVideoEventCollector<T>(private val fragment: AiEnableDemoFragment) :
    FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        XLog.d("playVideoEvent==========playVideoEvent==$value")
        fragment.hideFeedbackPopup()
        // All three get the same value so the view model and each list agree on which item plays.
        fragment.viewModel.currentPlayingId = (value)
        fragment.aiFindVerticalAdapter.currentPlayingId = value
        fragment.aiFindHorizontalAdapter.currentPlayingId = value
    }
}
