/*
 * Shows a toast for toast events from the preview state flow; as a stateless object, one instance
 * serves every collection.
 */
package im.whale.isd.videoShop.demo.fragment

import com.tellalor.base.utils.ToastUtil
import im.whale.isd.videoShop.demo.viewmodel.MediaDemoPreViewUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 显示吐司消息
 */
internal object ShowToastCollector : FlowCollector<MediaDemoPreViewUiState> {
    override suspend fun emit(state: MediaDemoPreViewUiState) {
        // Other states are ignored, so this collector can share a flow that carries other event
        // types.
        when (state) {
            is MediaDemoPreViewUiState.ShowToastEvent -> {
                ToastUtil.toastMsg(state.resId)
            }
            else -> {}
        }
    }

}
