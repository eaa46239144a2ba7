package im.whale.isd.common.ui.activity

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Shared by the image browser and its preview strip: the item shown and the count are states,
 * deletions and edits are one-off events.
 */
class ImgBrowserViewModel : ViewModel() {

    private val _curImgIndex = MutableStateFlow<ImgBrowserUiStatus>(ImgBrowserUiStatus.CurImgIndex(0))
    val curImgIndex: StateFlow<ImgBrowserUiStatus> = _curImgIndex

    private val _imgCount = MutableStateFlow<ImgBrowserUiStatus>(ImgBrowserUiStatus.ImgCount(0))
    val imgCount: StateFlow<ImgBrowserUiStatus> = _imgCount

    private val _deleteEvent = MutableSharedFlow<ImgBrowserUiStatus>(extraBufferCapacity = 8)
    val deleteEvent: SharedFlow<ImgBrowserUiStatus> = _deleteEvent

    private val _updateImgEvent = MutableSharedFlow<ImgBrowserUiStatus>(extraBufferCapacity = 8)
    val updateImgEvent: SharedFlow<ImgBrowserUiStatus> = _updateImgEvent

    fun setCurImgIndex(index: Int) {
        _curImgIndex.value = ImgBrowserUiStatus.CurImgIndex(index)
    }
}
