package im.whale.isd.common.ui.activity

/**
 * What the image browser's screens tell each other: the item shown, how many there are, an item
 * deleted (by its url) and an item replaced by an edited file.
 */
sealed class ImgBrowserUiStatus {
    data class CurImgIndex(val index: Int) : ImgBrowserUiStatus()
    data class ImgCount(val count: Int) : ImgBrowserUiStatus()
    data class ImgDeleteEvent(val url: String?) : ImgBrowserUiStatus()
    data class UpdateImgEvent(val index: Int, val filePath: String?) : ImgBrowserUiStatus()
}
