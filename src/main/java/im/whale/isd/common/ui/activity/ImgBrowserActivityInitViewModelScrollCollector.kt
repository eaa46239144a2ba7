/*
 * Flow collector that scrolls the browser activity's image list whenever a status arrives.
 */
package im.whale.isd.common.ui.activity

import kotlinx.coroutines.flow.FlowCollector

internal class ImgBrowserActivityInitViewModelScrollCollector(private val activity: ImgBrowserActivity) :
    FlowCollector<ImgBrowserUiStatus> {
    override suspend fun emit(status: ImgBrowserUiStatus) {
        // Other status kinds are ignored and cause no scrolling.
        if (status is ImgBrowserUiStatus.CurImgIndex) {
            activity.binding.list.scrollToPosition(status.index)
        }
    }
}
