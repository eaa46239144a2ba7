/*
 * Handles media preview states: a media change event shows the loading text and marks the next
 * load as a refresh, and all other states are ignored.
 */
package im.whale.isd.media

import im.whale.isd.R

import kotlinx.coroutines.flow.FlowCollector

class MediaPreViewCollector(private val fragment: LocalSourceFragment) :
    FlowCollector<MediaPreViewUiState> {
    override suspend fun emit(value: MediaPreViewUiState) {
        when (value) {
            is MediaPreViewUiState.MediaChangeEvent -> {
                fragment.viewModel.showLoading(isLoading = true, txt = R.string.data_loading)
                fragment.viewModel.isRefresh = (true)
            }
            else -> {}
        }
    }
}
