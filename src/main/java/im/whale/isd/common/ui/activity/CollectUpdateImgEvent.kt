/*
 * Forwards update-image events to a collector holding this activity.
 */
package im.whale.isd.common.ui.activity

/**
 * 收集更新图片事件
 */
internal suspend inline fun ImgBrowserSelectActivity.collectUpdateImgEvent() {
    viewModel.updateImgEvent.collect(UpdateImgEventCollector(this))
}
