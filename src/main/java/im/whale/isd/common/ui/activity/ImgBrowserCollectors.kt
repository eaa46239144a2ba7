package im.whale.isd.common.ui.activity

import kotlinx.coroutines.flow.FlowCollector

/**
 * Moves the select browser to the item shown.
 */
internal class CurImgIndexCollector(private val activity: ImgBrowserSelectActivity) : FlowCollector<ImgBrowserUiStatus> {
    override suspend fun emit(value: ImgBrowserUiStatus) {
        if (value is ImgBrowserUiStatus.CurImgIndex) {
            activity.binding.list.scrollToPosition(value.index)
        }
    }
}

/**
 * Shows an edited file in place of the item it was made from, in the select browser.
 */
internal class UpdateImgEventCollector(private val activity: ImgBrowserSelectActivity) : FlowCollector<ImgBrowserUiStatus> {
    override suspend fun emit(value: ImgBrowserUiStatus) {
        if (value is ImgBrowserUiStatus.UpdateImgEvent) {
            activity.listData.getOrNull(value.index)?.url = value.filePath
            activity.adapter.notifyItemChanged(value.index)
        }
    }
}

/**
 * The browsers show no count of their own; the preview strip does.
 */
internal object ImgCountCollector : FlowCollector<ImgBrowserUiStatus> {
    override suspend fun emit(value: ImgBrowserUiStatus) {
    }
}

/**
 * The browsers remove deleted items themselves; the preview strip follows the event.
 */
internal object DeleteEventCollector : FlowCollector<ImgBrowserUiStatus> {
    override suspend fun emit(value: ImgBrowserUiStatus) {
    }
}

/**
 * Shows an edited file in place of the item it was made from, in the browser.
 */
internal fun updateImgCollector(activity: ImgBrowserActivity) = FlowCollector<ImgBrowserUiStatus> { value ->
    if (value is ImgBrowserUiStatus.UpdateImgEvent) {
        activity.adapter?.data?.getOrNull(value.index)?.url = value.filePath
        activity.adapter?.notifyItemChanged(value.index)
    }
}
