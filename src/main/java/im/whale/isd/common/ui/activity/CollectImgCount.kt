/*
 * Sends image-count updates to one shared collector, suspending until cancelled.
 */
package im.whale.isd.common.ui.activity

internal suspend inline fun ImgBrowserSelectActivity.collectImgCount(): Nothing =
    viewModel.imgCount.collect(ImgCountCollector)
