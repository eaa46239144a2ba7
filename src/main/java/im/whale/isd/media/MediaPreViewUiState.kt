/*
 * Sealed set of states and one-shot events for the media preview screen, so a when over
 * MediaPreViewUiState can cover every case without an else branch.
 */
package im.whale.isd.media

sealed class MediaPreViewUiState {
    data class LoadingEvent(val isShowLoading: Boolean, val content: Int) : MediaPreViewUiState()

    data class DeleteResultEvent(val isSuccess: Boolean) : MediaPreViewUiState()

    data class DownLoadSuccessEvent(val url: String) : MediaPreViewUiState()
    data class MediaInfo(val list: List<MediaInfoBean>) : MediaPreViewUiState()
    data class HideTitleBarEvent(val isShowTitle: Boolean) : MediaPreViewUiState()

    data class DeleteEvent(val index: Int, val id: Long, val type: Int) : MediaPreViewUiState()

    data class MediaChangeEvent(val time: Long) : MediaPreViewUiState()
    data class ShowToastEvent(val resId: Int) : MediaPreViewUiState()

    data class ChangeTitleEvent(val index: Int) : MediaPreViewUiState()

    /**
     * A singleton with no fields, unlike LoadingEvent, which also carries a show flag and content.
     */
    object Loading : MediaPreViewUiState()
}
