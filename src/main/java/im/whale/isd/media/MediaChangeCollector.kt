/*
 * On a media change event, shows a loading indicator and sets isRefresh so that the next loaded
 * page replaces the list rather than appending. All other states are ignored.
 */
package im.whale.isd.media

import im.whale.isd.R
import kotlinx.coroutines.flow.FlowCollector

internal class MediaChangeCollector(
    private val remoteSourceFragment: RemoteSourceFragment,
) : FlowCollector<MediaPreViewUiState> {

    override suspend fun emit(value: MediaPreViewUiState) {
        if (value is MediaPreViewUiState.MediaChangeEvent) {
            remoteSourceFragment.viewModel.showLoading(true, R.string.data_loading)
            remoteSourceFragment.viewModel.isRefresh = true
        }
    }
}
