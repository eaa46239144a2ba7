/*
 * Marks the media view model for refresh when a download succeeds; it ignores every other state
 * type.
 */
package im.whale.isd.videoShop.demo.fragment

import im.whale.isd.videoShop.demo.viewmodel.MediaDemoPreViewUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 下载成功收集器
 */
internal class DownLoadSuccessCollector(private val fragment: PreViewDemoFragment) :
    FlowCollector<MediaDemoPreViewUiState> {

    override suspend fun emit(state: MediaDemoPreViewUiState) {
        when(state){
            is MediaDemoPreViewUiState.DownLoadSuccessEvent ->{
                // Only a flag is set here; this collector does not reload anything itself.
                fragment.mediaViewModel.isRefresh = true
            }
            else -> {}
        }
    }
}
