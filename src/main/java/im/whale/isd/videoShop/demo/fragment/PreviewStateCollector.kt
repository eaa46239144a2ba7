/*
 * Reacts only to MediaChangeEvent states by showing the data-loading indicator and setting
 * isRefresh, so a later list received by MediaListCollector replaces the list rather than
 * appending to it.
 */
package im.whale.isd.videoShop.demo.fragment

import im.whale.isd.R
import im.whale.isd.videoShop.demo.viewmodel.MediaDemoPreViewUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 本地数据变化。清除刷新列表数据
 */
internal class PreviewStateCollector(private val fragment:RemoteSourceDemoFragment):FlowCollector<MediaDemoPreViewUiState>{

    override suspend fun emit(value: MediaDemoPreViewUiState) {
        if (value is MediaDemoPreViewUiState.MediaChangeEvent) {
            fragment.viewModel.showLoading(true, R.string.data_loading)
            fragment.viewModel.isRefresh = true
        }
    }

}
