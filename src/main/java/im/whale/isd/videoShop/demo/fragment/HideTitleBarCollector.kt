/*
 * Shows or hides the preview title bar when a hide-title event arrives, and ignores every other
 * state.
 */
package im.whale.isd.videoShop.demo.fragment

import im.whale.isd.common.ext.setVisibility
import im.whale.isd.databinding.FragmentMediaDemoPreviewBinding
import im.whale.isd.videoShop.demo.viewmodel.MediaDemoPreViewUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 隐藏标题接收者
 */
internal class HideTitleBarCollector(private val fragment: PreViewDemoFragment) :
    FlowCollector<MediaDemoPreViewUiState> {
    override suspend fun emit(state: MediaDemoPreViewUiState) {
        // The fragment's binding is cast to FragmentMediaDemoPreviewBinding, so a fragment with
        // another binding type would throw ClassCastException here; isShowTitle is passed as the
        // visibility flag.
        when (state) {
            is MediaDemoPreViewUiState.HideTitleBarEvent -> {
                (fragment.binding as FragmentMediaDemoPreviewBinding).llPreviewTitle.setVisibility(
                    state.isShowTitle
                )
            }
            else -> {}
        }
    }

}
