/*
 * Lists every state and event the media preview screen can receive. Because the class is sealed, a
 * `when` over it can cover all subclasses without an `else` branch. `Loading` and `MediaInfo`
 * describe what the screen shows, and the `*Event` subclasses carry single signals such as toasts,
 * title changes and delete requests and their results.
 */
package im.whale.isd.videoShop.demo.viewmodel

import androidx.annotation.StringRes
import im.whale.isd.media.MediaInfoBean

/**
 * UI states and one-off events emitted to the media preview screen.
 */
sealed class MediaPreViewUiStateDemo {

    /**
     * A single shared instance, so every emission of `Loading` is equal to every other.
     */
    object Loading : MediaPreViewUiStateDemo()

    data class LoadingEvent(val isShowLoading: Boolean, val content: Int) :
        MediaPreViewUiStateDemo()


    /**
     * Data-class equality compares the list's contents, so a later change to the list also changes
     * what this state equals.
     */
    data class MediaInfo(val list: MutableList<MediaInfoBean>) : MediaPreViewUiStateDemo()

    data class ChangeTitleEvent(
        val index: Int
    ) : MediaPreViewUiStateDemo()

    data class ShowToastEvent(
        @StringRes val resId: Int
    ) : MediaPreViewUiStateDemo()

    data class MediaChangeEvent(val time: Long) : MediaPreViewUiStateDemo()

    data class HideTitleBarEvent(val isShowTitle: Boolean) : MediaPreViewUiStateDemo()

    data class DownLoadSuccessEvent(val url: String) : MediaPreViewUiStateDemo()

    data class DeleteEvent(val index: Int, val id: Long, val type: Int) : MediaPreViewUiStateDemo()

    data class DeleteResultEvent(val isSuccess: Boolean) : MediaPreViewUiStateDemo()
}
